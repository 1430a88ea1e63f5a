package com.dalvevel.commonutils.media.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Shows one image full screen on a plain background, with its title at the bottom. Pinching scales
 * the image between its fitted size and five times that; a tap closes the screen.
 * <p>
 * Extras: ARG_IMAGE_URL (a file path), ARG_IMAGE_TITLE (optional), ARG_BG_COLOR_RES_ID (a color
 * resource, black when absent). The image view carries the transition name "picture", so callers
 * can open this screen with a shared-element transition.
 */
public class ZoomableImageActivity extends AppCompatActivity {

    public static final String ARG_IMAGE_URL = "ARG_IMAGE_URL";
    public static final String ARG_IMAGE_TITLE = "ARG_IMAGE_TITLE";
    public static final String ARG_BG_COLOR_RES_ID = "ARG_BG_COLOR_RES_ID";

    private static final float MAX_SCALE = 5f;

    private ImageView imageView;
    private ScaleGestureDetector scaleDetector;
    private float scale = 1f;
    private boolean pinched;

    public static Intent newIntent(Context context, String imageUrl, String imageTitle, int bgColorResId) {
        Intent intent = new Intent(context, ZoomableImageActivity.class);
        intent.putExtra(ARG_IMAGE_URL, imageUrl);
        intent.putExtra(ARG_IMAGE_TITLE, imageTitle);
        intent.putExtra(ARG_BG_COLOR_RES_ID, bgColorResId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        final String imageUrl = intent.getStringExtra(ARG_IMAGE_URL);
        final String imageTitle = intent.getStringExtra(ARG_IMAGE_TITLE);
        final int bgColorResId = intent.getIntExtra(ARG_BG_COLOR_RES_ID, 0);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(bgColorResId != 0 ? getResources().getColor(bgColorResId) : Color.BLACK);

        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ViewCompat.setTransitionName(imageView, "picture");
        root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        TextView titleView = new TextView(this);
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.CENTER);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding, padding);
        titleView.setText(imageTitle);
        titleView.setVisibility(TextUtils.isEmpty(imageTitle) ? android.view.View.GONE : android.view.View.VISIBLE);
        root.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        setContentView(root);

        if (!TextUtils.isEmpty(imageUrl)) {
            Picasso.get().load(new File(imageUrl)).into(imageView);
        }

        scaleDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                imageView.setScaleX(scale);
                imageView.setScaleY(scale);
                return true;
            }
        });
        imageView.setOnClickListener(v -> supportFinishAfterTransition());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            pinched = false;
        }
        // Once a pinch starts, the gesture is a pinch until all fingers lift, not a tap on the image.
        if (scaleDetector.isInProgress() && !pinched) {
            pinched = true;
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
        }
        if (pinched) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }
}
