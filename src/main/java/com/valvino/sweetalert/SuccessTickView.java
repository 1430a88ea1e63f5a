package com.valvino.sweetalert;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.valvino.survey.R;

public class SuccessTickView extends View {

    private final float strokeRadius; // corner radius of the success tick marks
    private final float strokeOffset; // thickness of the tick strokes
    private final float tickWidth;     // width of the first tick mark
    private final float tickHeight;    // height of the second tick mark
    // minimum width of left tick on completion (since the more left part of tick
    // has fixed length)
    private final float minStroke;
    // final length of the 2nd tick (right longer one)
    private final float rightLegLength;
    private float leftLegLength;    // final length of the 1st tick (left smaller one)
    private Paint paint;
    private float leftStrokeLength; // current length of the left tick
    private float rightStrokeLength; // current length of the right tick
    private boolean firstStrokeActive; // flag to state whether the left tick is to animated or not
    /**
     * -1 means density has not been read yet. dpToPx fills it on first use.
     */
    private float density = -1;


    public SuccessTickView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // density is already -1 here because field initializers run before the constructor body.
        // That lets dpToPx read the display density lazily.
        strokeRadius = dpToPx(1.2f);
        strokeOffset = dpToPx(3f);
        tickWidth = dpToPx(15f);
        tickHeight = dpToPx(25f);
        minStroke = dpToPx(3.3f);
        rightLegLength = tickHeight + dpToPx(6.7f);

        paint = new Paint();
        paint.setColor(getResources().getColor(
                R.color.success_stroke_color));
        leftStrokeLength = tickWidth;
        rightStrokeLength = tickHeight;
        firstStrokeActive = false;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        int width = getWidth();
        int height = getHeight();

        // Turning the canvas 45 degrees around its center makes the horizontal and vertical bars
        // below form a tick.
        canvas.rotate(45, width / 2, height / 2);

        int leftTickCenterY = (int) (height / 1.4);
        int rightTickCenterX = (int) (width / 1.2);

        // Recomputed on every draw from the view width, and the animation scales by this value.
        // Example at density 2 with width 100: rightTickCenterX 83 and tickWidth 30.5 give 6.5 +
        // 56.75 - 1 = 62.25.
        leftLegLength = strokeOffset + (rightTickCenterX + tickWidth) / 2f - 1;
        float leftTickCenterX = leftLegLength;

        // paint 1st tick mark (from left to right)
        RectF firstTickRect = new RectF();
        // left coordinate depends on the current length of the tick mark
        if (firstStrokeActive) {
            firstTickRect.left = 0;
            firstTickRect.right = firstTickRect.left + leftStrokeLength;
            firstTickRect.top = (leftTickCenterY + tickHeight) / 2;
            firstTickRect.bottom = firstTickRect.top + strokeOffset;
        } else {
            firstTickRect.right = leftTickCenterX;
            firstTickRect.left = firstTickRect.right - leftStrokeLength;
            firstTickRect.top = (leftTickCenterY + tickHeight) / 2;
            firstTickRect.bottom = firstTickRect.top + strokeOffset;
        }
        canvas.drawRoundRect(firstTickRect, strokeRadius, strokeRadius, paint);

        // paint 2nd tick mark (from bottom to top)
        RectF secondTickRect = new RectF();
        secondTickRect.bottom = (leftTickCenterY + tickHeight) / 2 + strokeOffset - 1;
        secondTickRect.top = secondTickRect.bottom - rightStrokeLength;
        secondTickRect.left = (rightTickCenterX + tickWidth) / 2f;
        secondTickRect.right = secondTickRect.left + strokeOffset;
        canvas.drawRoundRect(secondTickRect, strokeRadius, strokeRadius, paint);
    }


    public float dpToPx(float dp) {
        if (density == -1) {
            density = getResources().getDisplayMetrics().density;
        }
        // Adds 0.5 without truncating, so 3dp at density 2.0 returns 6.5.
        return (dp * density + 0.5f);
    }


    /**
     * activates the animation of the tick mark. Basic time plan:<br />
     * 00 ... 54 % -> nothing happening (time for dialog movement)<br />
     * 54 ... 70 % -> 1st tick mark growing<br />
     * 65 ... 84 % -> 2nd tick mark growing<br />
     * 70 ... 84 % -> shrinking of left tick part<br />
     * 84 ... 100 % -> both tick marks settling to their final length
     */
    public void animateTick() {
        // Both bars start at zero length, so nothing shows during the start offset and the first
        // 54 percent.
        leftStrokeLength = 0;
        rightStrokeLength = 0;
        invalidate();

        // draw 1st tick mark
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                super.applyTransformation(interpolatedTime, t);

                // At 54 percent or earlier, no branch runs and the lengths stay zero.
                if ((.54 < interpolatedTime) && (.70 >= interpolatedTime)) {
                    // from 54 % -> 70 % of overall animation
                    firstStrokeActive = true;
                    leftStrokeLength = (interpolatedTime - .54F) / .16F * leftLegLength;
                    // From 65 to 70 percent both bars grow at once, so the right bar starts before
                    // the left one peaks.
                    if (.65 < interpolatedTime)
                        rightStrokeLength = (interpolatedTime - .65F) / .19F * rightLegLength;
                    invalidate();

                } else if ((.70 < interpolatedTime) && (.84 >= interpolatedTime)) {
                    // from 70 % -> 84 % of overall animation
                    firstStrokeActive = false;
                    leftStrokeLength =
                            (1 - ((interpolatedTime - .7F) / .14F)) * leftLegLength;
                    // Keeps the left bar from shrinking below minStroke.
                    leftStrokeLength =
                            leftStrokeLength < minStroke ? minStroke : leftStrokeLength;
                    rightStrokeLength = (interpolatedTime - .65F) / .19F * rightLegLength;
                    invalidate();

                } else if ((.84 < interpolatedTime) && (1 >= interpolatedTime)) {
                    // from 84 % -> 100 % of overall animation
                    firstStrokeActive = false;
                    leftStrokeLength =
                            minStroke + (tickWidth - minStroke)
                                    * ((interpolatedTime - .84F) / .16F);
                    // The right bar settles from rightLegLength back to tickHeight while the left
                    // bar grows from minStroke to tickWidth.
                    rightStrokeLength = (tickHeight) + (rightLegLength - tickHeight)
                            * (1 - (interpolatedTime - .84F) / .16F);
                    invalidate();
                }
            }
        };

        // 750 ms after a 100 ms delay. For example, 54 percent is about 405 ms into the run.
        animation.setDuration(750);
        animation.setStartOffset(100);

        startAnimation(animation);
    }
}
