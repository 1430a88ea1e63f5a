/*
 * Base screen for showing an unlocked achievement. onCreate applies the user's chosen theme,
 * inflates the layout a subclass names through getLayoutResId, and binds the views into the
 * annotated fields. Subclasses then drive the reveal by calling the protected animation helpers,
 * which need onCreate to have run first because each one reads those bound fields. Every helper
 * builds its animator through AnimationUtils and starts it at once, so several calls made together
 * run in parallel, and start delays set the order in which things appear.
 */
package com.valvino.weightdiary.view.achievement;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvevel.commonutils.AnimationUtils;
import com.dalvevel.commonutils.baseactivities.BaseMethodLoggingActivity;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.controller.ProfileController;
import com.valvino.weightdiary.view.profile.AppThemeOption;

/**
 * The base for a screen where to show an unlocked achievement.
 */
public abstract class AchievementUnlockedBaseActivity extends BaseMethodLoggingActivity {

    @BindView(R.id.medal_tv)
    TextView medalTv;
    @BindView(R.id.stars_container)
    ViewGroup starsContainer;
    @BindView(R.id.medal)
    View medal;
    @BindView(R.id.medal_iv)
    ImageView medalIv;
    @BindView(R.id.ach_lines_container)
    View achLinesContainer;
    // Not every layout has the line 0 view.
    @Nullable
    @BindView(R.id.ach_line_0)
    TextView line0Tv;
    @BindView(R.id.ach_line_1)
    TextView line1Tv;
    @BindView(R.id.ach_line_2)
    TextView line2Tv;

    @BindView(R.id.star1)
    ImageView star1Iv;
    @BindView(R.id.star2)
    ImageView star2Iv;
    @BindView(R.id.star3)
    ImageView star3Iv;
    @BindView(R.id.confetti1Iv)
    View confetti1Iv;
    @BindView(R.id.confetti2Iv)
    View confetti2Iv;
    @BindView(R.id.confetti3Iv)
    View confetti3Iv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is applied before super.onCreate().
        int themeColor = ProfileController.getTheme();
        // The stored theme value is used as an index into the enum's declaration order, so it must
        // lie between 0 and the number of options minus one; any other value throws
        // ArrayIndexOutOfBoundsException here, before the screen is built.
        int style = AppThemeOption.values()[themeColor].getStyle();
        // This has to come before super.onCreate and setContentView so that the window and the
        // views inflated from the layout pick up the chosen style.
        setTheme(style);

        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        // Binding has to follow setContentView, because the lookups search the view tree that call
        // creates.
        ButterKnife.bind(this);
    }

    /**
     * Must return a layout holding every id the binding looks up; ach_line_0 is the only one it
     * may leave out.
     */
    protected abstract int getLayoutResId();

    protected void animateStars(){
        // Animates the achievement stars and confetti.
        AnimationUtils.getFadeInWithScaleOutAnimator(starsContainer, 2200).start();
        AnimationUtils.getRotateAnimation(star1Iv).start();
        AnimationUtils.getRotateAnimation(star2Iv).start();
        AnimationUtils.getRotateAnimation(star3Iv).start();
        AnimationUtils.getPulseAnimator(confetti1Iv).start();
        AnimationUtils.getPulseAnimator(confetti2Iv).start();
        AnimationUtils.getPulseAnimator(confetti3Iv).start();
    }

    protected void animateTextLines(final int baseAnimationDuration) {
        ObjectAnimator animator = AnimationUtils.getFadeInWithScaleOutAnimator(achLinesContainer,
                baseAnimationDuration);
        // The text lines start 300 ms after the call, and the listener sets the container visible
        // only once that delay has passed and the animation begins, so this call never reveals the
        // lines before their fade-in.
        animator.setStartDelay(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                achLinesContainer.setVisibility(View.VISIBLE);
            }
        });
        animator.start();
    }

    protected void animateMedal(final int baseAnimationDuration, int delay) {
        // Hide the medal views before animating; the medal is shown when the fade in starts.
        medal.setVisibility(View.INVISIBLE);
        // The listener below makes only medal visible again; medalIv stays invisible when this
        // method returns.
        medalIv.setVisibility(View.INVISIBLE);
        ObjectAnimator animator = AnimationUtils.getFadeInWithScaleOutAnimator(medal,
                baseAnimationDuration);

        // The caller sets this delay, which lets a subclass time the medal against the text lines'
        // fixed 300 ms delay.
        animator.setStartDelay(delay);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                medal.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        animator.start();
    }

    protected void shakeMedalIv() {
        Animation shakeAnimation = AnimationUtils.getShakeAnimation(this,
                medalIv, 120);
        // setFillAfter keeps the view in the animation's final transform once the shake ends, so
        // it does not snap back to its starting position.
        shakeAnimation.setFillAfter(true);
        shakeAnimation.start();
    }
}
