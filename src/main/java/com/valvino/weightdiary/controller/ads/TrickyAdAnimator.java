/*
 * Decides whether a tricky ad image may appear and, if so, animates an ImageView with one of three
 * routines chosen by TrickyAd. Eligibility comes from two Prefs timestamps: more than a day since
 * the first app run, and more than a minute since the last consumed ad. onAdConsumed and
 * onAdConsumedShort write that consumed time. showTrickyAd returns the ad once an animation is set
 * up, and null when skipped or when setup threw. The car routine chains animators through
 * listeners: slide across, small shake, image swap, slide back, shake.
 */
package com.valvino.weightdiary.controller.ads;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalvevel.commonutils.AnimationHelper;
import com.valvino.weightdiary.R;

import common.logging.core.Logger;
import com.pixplicity.easyprefs.library.Prefs;
import com.dalvevel.commonutils.DpPixelConvertor;

public class TrickyAdAnimator {

    private static final String TAG = "g";

    /**
     * On tricky ad successfully clicked. The consumed timestamp delays the next tricky ad.
     *
     * @param trickyAd the successfully clicked ad
     */
    public static void onAdConsumed(TrickyAd trickyAd) {
        Logger.debug(TAG, "onAdConsumed() " + trickyAd);
        // Storing now as the consumed time makes showTrickyAd refuse for the next 60 seconds.
        Prefs.putLong("com.valvino.weightdiary.TRICKY_AD_CONSUMED_TIMESTAMP", System.currentTimeMillis());
    }

    public static void onAdConsumedShort(TrickyAd trickyAd) {
        Logger.debug(TAG, "onAdConsumedShort() " + trickyAd);
        // Back-dating the consumed time by 30 seconds leaves only the other half of the 60-second
        // delay. A short consume at time t lets ads show again after t plus 30 s.
        long delay = 30000L;
        Prefs.putLong("com.valvino.weightdiary.TRICKY_AD_CONSUMED_TIMESTAMP", System.currentTimeMillis() - delay);
    }

    /**
     * Display one {@link TrickyAd} if possible (depending on how much time elapsed since the last
     * {@link #onAdConsumed(TrickyAd)})
     *
     * @param trickyAd      the {@link TrickyAd} to show
     * @param context       needed context
     * @param imageViewTrickyAd the view that will be animated
     * @return the {@link TrickyAd} that was shown
     */
    @Nullable
    public static TrickyAd showTrickyAd(@NonNull final TrickyAd trickyAd, Context context,
                                        @NonNull final ImageView imageViewTrickyAd) {

        boolean showTrickyAd;
        // With no first-run timestamp stored, the default 0 makes the elapsed time the full epoch
        // millis, which passes the one-day check.
        final long millisElapsedFirstAppRun = System.currentTimeMillis() - Prefs.getLong("com.valvino.weightdiary.TIMESTAMP_FIRST_APP_RUN", 0L);
        // 60000 × 60 × 24 ms is one day.
        if (millisElapsedFirstAppRun > 60000L * 60L * 24L) {

            long timestampTrickyAdConsumed = Prefs.getLong("com.valvino.weightdiary.TRICKY_AD_CONSUMED_TIMESTAMP", 0L);
            long millisElapsedConsumed = System.currentTimeMillis() - timestampTrickyAdConsumed;
            // Example: consumed at 0 s, a call at 45 s compares 45000 > 60000, which is false, so
            // the ad is skipped; a call at 61 s shows it.
            long millisDelay = 60000L;
            boolean enoughTime = millisElapsedConsumed > millisDelay;
            Logger.debug(TAG, "enoughTime ? " + millisElapsedConsumed + ", delay: " + millisDelay);

            showTrickyAd = enoughTime;
        } else {
            Logger.debug(TAG, "not enough time to show tricky ads (less then 1 day)");
            showTrickyAd = false;
        }

        if (showTrickyAd) {

            try {
                switch (trickyAd) {
                    case MAIN_HANGING:
                        imageViewTrickyAd.setImageResource(R.drawable.ad_7);

                        // The height is only logged; it is 0 when the view has not been laid out
                        // yet.
                        int viewHeight = imageViewTrickyAd.getHeight();
                        Logger.info(TAG, "showTrickyAd() " + trickyAd + ", viewHeight: " + viewHeight);

                        // Clears any view animation still running before the new ones are stacked.
                        imageViewTrickyAd.clearAnimation();

                        int durationMills = 1000;
                        // The slide animator is created here but started only inside the posted
                        // runnable below.
                        final ObjectAnimator slideFromTopAnimator = AnimationHelper.createSlideInFromTopAnimator(imageViewTrickyAd, durationMills);

                        final Animation swingingAnimation = AnimationUtils.loadAnimation(context, R.anim.swinging);

                        // Posting defers both starts to a later pass of the UI thread's queue,
                        // where the property slide and the swinging view animation begin together.
                        imageViewTrickyAd.post(() -> {
                            Logger.info(TAG, "doShowTrickyAd() " + trickyAd);
                            slideFromTopAnimator.start();
                            imageViewTrickyAd.startAnimation(swingingAnimation);
                        });
                        break;
                    case MAIN_FLOAT_UP:
                        // The float distance is the parent's height. A parent that is missing or
                        // not a ViewGroup throws here, and the catch below then returns null.
                        ViewGroup parent = (ViewGroup) (imageViewTrickyAd.getParent());
                        int parentHeight = parent.getHeight();
                        Logger.info(TAG, "showTrickyAd() " + trickyAd + ", parentHeight: " + parentHeight);


                        // TRANSLATION_Y from parentHeight to 0 moves the view from one parent
                        // height below its layout position up to it, linearly over 8 seconds.
                        ObjectAnimator animFloatUp = ObjectAnimator.ofPropertyValuesHolder(
                                imageViewTrickyAd,
                                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, parentHeight, 0));
                        final int durationFloatUp = 8000;
                        animFloatUp.setInterpolator(new LinearInterpolator());
                        animFloatUp.setDuration(durationFloatUp);
                        // Visibility is switched on when the animator starts, inside the posted
                        // run, rather than at setup time.
                        animFloatUp.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                                Logger.debug(TAG, "onAnimationStart()");
                                imageViewTrickyAd.setVisibility(View.VISIBLE);
                            }
                        });

                        final Animation swingingAnimationFloatUp = AnimationUtils.loadAnimation(context, R.anim.swinging);

                        imageViewTrickyAd.post(() -> {
                            Logger.info(TAG, "doShowTrickyAd() " + trickyAd);
                            animFloatUp.start();
                            imageViewTrickyAd.startAnimation(swingingAnimationFloatUp);
                        });
                        break;
                    case CAR_LEFT_TO_RIGHT_TOP:
                        // The left-to-right image serves the first leg; the first leg's end
                        // listener swaps in the right-to-left image.
                        imageViewTrickyAd.setImageResource(R.drawable.car_ad_left_to_right);
                        // The parent width bounds both horizontal legs; a parent that is not a
                        // ViewGroup throws and yields null.
                        int parentWidth = ((ViewGroup) imageViewTrickyAd.getParent()).getWidth();

                        //anim from right to left

                        final int toX = parentWidth - imageViewTrickyAd.getHeight() - DpPixelConvertor.toPx(8);
                        // Return leg: runs from toX back to 0 over 2 s with deceleration, and is
                        // started only from the small shake's end listener below.
                        final ObjectAnimator finalAnimRightToLeft = ObjectAnimator.ofPropertyValuesHolder(
                                imageViewTrickyAd,
                                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, toX, 0));
                        finalAnimRightToLeft.setInterpolator(new DecelerateInterpolator());
                        finalAnimRightToLeft.setDuration(2000);
                        finalAnimRightToLeft.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                Logger.debug(TAG, "animRightToLeft onAnimationEnd()");
                                super.onAnimationEnd(animation);

                                //shake
                                Animation shakeAnimationRight = AnimationUtils.loadAnimation(context, R.anim.shake);
                                // The shake's duration is forced to 20 ms after loading the
                                // resource.
                                shakeAnimationRight.setDuration(20);
                                shakeAnimationRight.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                        Logger.debug(TAG, "shake2 onAnimationStart()");
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        Logger.debug(TAG, "shake2 onAnimationEnd()");
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                                // This shake ends the chain; nothing is started after it.
                                imageViewTrickyAd.startAnimation(shakeAnimationRight);
                            }
                        });

                        //anim from left to right

                        //place outside the view to the left
                        final int fromX = parentWidth - imageViewTrickyAd.getHeight() - DpPixelConvertor.toPx(8);
                        // Shifts the view left by its own width, the start point of the first leg.
                        final int toLeftX = -imageViewTrickyAd.getWidth();
                        // First leg: a 200 px wide view in a 1080 px parent, with a 200 px height
                        // and 8 dp as 24 px, travels from -200 to 856.
                        final ObjectAnimator animLeftToRight = ObjectAnimator.ofPropertyValuesHolder(
                                imageViewTrickyAd,
                                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, toLeftX, fromX));
                        animLeftToRight.setInterpolator(new DecelerateInterpolator());
                        animLeftToRight.setDuration(2000);
                        animLeftToRight.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                                Logger.debug(TAG, "animLeftToRight onAnimationStart()");

                                //make view visible when animation starts
                                imageViewTrickyAd.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                Logger.debug(TAG, "animLeftToRight onAnimationEnd()");

                                //shake on finish
                                Animation shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake_small);
                                shakeAnimation.setDuration(20);
                                // The small shake's end is the hand-off point that starts the
                                // return leg.
                                shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                        Logger.debug(TAG, "shake1 onAnimationStart()");

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {

                                        Logger.debug(TAG, "shake1 onAnimationEnd()");

                                        //start animation that come back to the right
                                        finalAnimRightToLeft.start();
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                                imageViewTrickyAd.startAnimation(shakeAnimation);

                                // The image is swapped right after the shake starts, so the car
                                // faces the other way before driving back.
                                imageViewTrickyAd.setImageResource(R.drawable.car_ad_right_to_left);
                            }
                        });
                        // Unlike the other two routines, this one starts immediately rather than
                        // through post.
                        animLeftToRight.start();
                        break;
                    // The default branch is reached by no current constant. Since the return
                    // follows the switch, a skipped constant would still be returned.
                    default:
                        Logger.warn(TAG, "showTrickyAd() " + trickyAd + " SKIPPED");
                }
            } catch (Exception e) {
                // Only exceptions thrown during setup land here; ones thrown later from listeners
                // or posted runnables are outside this try.
                Logger.error(TAG, "Exception in showMainHangingAd()", e);
                return null;
            }

            // The ad is returned once its animations are set up or posted, not when they finish.
            return trickyAd;
        } else {
            Logger.warn(TAG, "showTrickyAd() " + trickyAd + " SKIPPED - Not enough time");
            return null;
        }
    }
}
