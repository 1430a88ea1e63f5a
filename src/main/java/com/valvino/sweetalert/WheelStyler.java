/*
 * Holds ProgressWheel styling values read from resources and pushes them onto a wheel once one is
 * attached. setColor and attachWheel each store their argument and then reapply every property.
 * Before attachWheel, setColor only records the color, which takes effect at attach time. Each
 * wheel setter runs only when the wheel's current value differs.
 */
package com.valvino.sweetalert;

import android.content.Context;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.valvino.survey.R;

public class WheelStyler {
    //wheel properties
    private int barWidth;
    private int circleRadius;
    private ProgressWheel progressWheel;
    private int color;
    private float rimWidth;

    public WheelStyler(Context context) {
        // Set one pixel wider than the common_circle_width dimension.
        barWidth = 1 + context.getResources().getDimensionPixelSize(R.dimen.common_circle_width);
        color = context.getResources().getColor(R.color.success_stroke_color);
        // applyToWheel compares this value with getProgress and passes it to setInstantProgress.
        rimWidth = -1;
        circleRadius = context.getResources().getDimensionPixelOffset(R.dimen.progress_circle_radius);
    }

    private void applyToWheel() {
        // With no wheel attached this does nothing, and the stored values wait for attachWheel.
        if (progressWheel != null) {
            // Spinning is started only if it is not already running, and spin speed is fixed at
            // 0.75 whatever the fields hold.
            if (!progressWheel.isSpinning()) {
                progressWheel.spin();
            }

            if (0.75f != progressWheel.getSpinSpeed()) {
                progressWheel.setSpinSpeed(0.75f);
            }

            if (barWidth != progressWheel.getBarWidth()) {
                progressWheel.setBarWidth(barWidth);
            }

            if (color != progressWheel.getBarColor()) {
                progressWheel.setBarColor(color);
            }

            // Rim width and rim color are reset to 0 on every apply, independent of any field.
            if (progressWheel.getRimWidth() != 0) {
                progressWheel.setRimWidth(0);
            }

            if (progressWheel.getRimColor() != 0) {
                progressWheel.setRimColor(0);
            }

            if (rimWidth != progressWheel.getProgress()) {
                progressWheel.setInstantProgress(rimWidth);
            }

            if (circleRadius != progressWheel.getCircleRadius()) {
                progressWheel.setCircleRadius(circleRadius);
            }
        }
    }

    public void setColor(int color) {
        this.color = color;
        applyToWheel();
    }

    public void attachWheel(ProgressWheel progressWheel) {
        this.progressWheel = progressWheel;
        applyToWheel();
    }
}
