package com.dalvevel.commonutils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Floating action button showing arrows that point down or up. Each click reports the direction
 * the arrows point to, then turns them half a circle to the other direction. The icon comes from
 * the layout (app:srcCompat); without one, two white chevrons are drawn. The arrows start
 * pointing down.
 */
public class RotatingArrowsFab extends FloatingActionButton implements View.OnClickListener {

	/**
	 * The arrows point down: a click means "go to the bottom".
	 */
	public static final int DIRECTION_DOWN = 0;
	/**
	 * The arrows point up: a click means "go to the top".
	 */
	public static final int DIRECTION_UP = 1;

	private static final long ROTATION_DURATION_MS = 300L;

	/**
	 * Receives the direction the arrows pointed to when the button was clicked.
	 */
	public interface OnDirectionChangedListener {
		void onDirectionChanged(int direction);
	}

	private int direction = DIRECTION_DOWN;
	private OnDirectionChangedListener onDirectionChangedListener;

	public RotatingArrowsFab(Context context) {
		super(context);
		init();
	}

	public RotatingArrowsFab(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RotatingArrowsFab(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * Called from every constructor. Subclasses that style the button call super.init() first.
	 */
	protected void init() {
		if (getDrawable() == null) {
			float sizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f,
					getResources().getDisplayMetrics());
			setImageDrawable(new DownArrowsDrawable(Math.round(sizePx)));
		}
		setOnClickListener(this);
		setRotation(0f);
	}

	public void setOnDirectionChangedListener(OnDirectionChangedListener listener) {
		this.onDirectionChangedListener = listener;
	}

	/**
	 * Same as {@link #setOnDirectionChangedListener(OnDirectionChangedListener)}: the callback
	 * replaces the current listener.
	 */
	public void setArrowsCallback(OnDirectionChangedListener callback) {
		setOnDirectionChangedListener(callback);
	}

	@Override
	public void onClick(View v) {
		int clickedDirection = direction;
		direction = clickedDirection == DIRECTION_DOWN ? DIRECTION_UP : DIRECTION_DOWN;
		animate().rotation(direction == DIRECTION_UP ? 180f : 0f)
				.setDuration(ROTATION_DURATION_MS)
				.start();
		if (onDirectionChangedListener != null) {
			onDirectionChangedListener.onDirectionChanged(clickedDirection);
		}
	}

	/**
	 * Two stacked chevrons pointing down, drawn with round white strokes.
	 */
	private static final class DownArrowsDrawable extends Drawable {

		private final int sizePx;
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final Path path = new Path();

		DownArrowsDrawable(int sizePx) {
			this.sizePx = sizePx;
			paint.setColor(Color.WHITE);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setStrokeJoin(Paint.Join.ROUND);
			paint.setStrokeWidth(sizePx / 12f);
		}

		@Override
		protected void onBoundsChange(Rect bounds) {
			super.onBoundsChange(bounds);
			float w = bounds.width();
			float h = bounds.height();
			float left = bounds.left + w * 0.25f;
			float right = bounds.left + w * 0.75f;
			float centerX = bounds.left + w * 0.5f;
			path.reset();
			// upper chevron
			path.moveTo(left, bounds.top + h * 0.25f);
			path.lineTo(centerX, bounds.top + h * 0.45f);
			path.lineTo(right, bounds.top + h * 0.25f);
			// lower chevron
			path.moveTo(left, bounds.top + h * 0.55f);
			path.lineTo(centerX, bounds.top + h * 0.75f);
			path.lineTo(right, bounds.top + h * 0.55f);
		}

		@Override
		public void draw(Canvas canvas) {
			canvas.drawPath(path, paint);
		}

		@Override
		public int getIntrinsicWidth() {
			return sizePx;
		}

		@Override
		public int getIntrinsicHeight() {
			return sizePx;
		}

		@Override
		public void setAlpha(int alpha) {
			paint.setAlpha(alpha);
			invalidateSelf();
		}

		@Override
		public void setColorFilter(ColorFilter colorFilter) {
			paint.setColorFilter(colorFilter);
			invalidateSelf();
		}

		@Override
		public int getOpacity() {
			return PixelFormat.TRANSLUCENT;
		}
	}
}
