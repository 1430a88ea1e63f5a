/*
 * Builds a toggle button that opens and closes a group of target views with animations. Whether
 * the menu is open is read from the first target's visibility. Clicking a closed menu bounces each
 * hidden target in, making it VISIBLE when its animation starts. Clicking an open menu shrinks and
 * fades each shown target, making it GONE when its animation ends. Each click also swaps the
 * button icon and notifies the MenuListener. hide() runs only the closing animation, with no icon
 * change and no listener call.
 */
package com.valvino.weightdiary.view.base;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dalvevel.commonutils.AnimatorUtils;

import common.logging.core.Logger;

import java.lang.ref.WeakReference;

public class FloatingMenu {

    public interface MenuListener {

        void onMenuClosed();

        void onMenuOpened();

        void onMenuDismissed();
    }

    private final ImageView toggleButton;
    private View[] targets;
    private int contentDescriptionResId;
    private final Object lock = new Object();
    /**
     * The constructor appends the suffix, so the suffix "Top" gives the tag "Menu.Top".
     */
    private String logTag = "Menu.";

    public FloatingMenu(WeakReference<Context> contextWeakReference,
                        String suffix,
                        View[] targets,
                        int closeIconRes,
                        int openIconRes,
                        int closeContentDescriptionRes,
                        MenuListener menuListener) {
        logTag += suffix;
        Logger.debug(logTag, "create");

        this.targets = targets;
        contentDescriptionResId = closeContentDescriptionRes;

        // The context reference is read twice here, so the context must still be alive while the
        // menu is built.
        toggleButton = new ImageView(contextWeakReference.get());
        toggleButton.setContentDescription(contextWeakReference.get().getString(contentDescriptionResId));
        toggleButton.setImageResource(closeIconRes);
        toggleButton.setOnClickListener(view -> onToggleClicked(menuListener, closeIconRes, openIconRes, view));
    }

    private void animateHide(View[] targets) {
        for (View target : targets) {
            if (target == null) {
                Logger.warn(logTag, "target is null");
                continue;
            }
            // Because null and GONE targets are skipped, calling hide() on a menu that is already
            // closed starts no animation.
            if (target.getVisibility() == View.GONE) {
                Logger.warn(logTag, "target already gone");
                continue;
            }

            // Decrease scale and alpha of the view
            PropertyValuesHolder scaleYShowHolder = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1, .3f);
            // Scale on both axes and alpha go from 1 to 0.3 over 300 ms, after which
            // HideViewAnimatorListener sets the target to GONE.
            PropertyValuesHolder scaleXShowHolder = PropertyValuesHolder.ofFloat(View.SCALE_X, 1, .3f);
            PropertyValuesHolder alphaShowHolder = PropertyValuesHolder.ofFloat(View.ALPHA, 1, .3f);
            int animationDuration = 300;
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, scaleXShowHolder, scaleYShowHolder, alphaShowHolder);
            animator.setDuration(animationDuration);
            animator.addListener(new HideViewAnimatorListener(this, target));
            animator.start();
        }
    }

    public void bindTargets(View[] targets) {
        Logger.debug(logTag, "bind()");
        this.targets = targets;
    }

    public void hide() {
        animateHide(targets);
    }

    public View getToggleButton() {
        return toggleButton;
    }

    public boolean isOpen() {
        // This requires a non-empty targets array with a non-null first element; open means that
        // first target is VISIBLE.
        return targets[0].getVisibility() == View.VISIBLE;
    }

    public void onToggleClicked(MenuListener listener, int closeIconRes, int openIconRes, View v) {
        synchronized (lock) {
            // Only the first target decides the direction, and the other targets are moved the
            // same way.
            if (targets[0].getVisibility() == View.VISIBLE) {
                Logger.debug(logTag, "close");

                listener.onMenuClosed();

                toggleButton.setImageResource(closeIconRes);

                animateHide(this.targets);
            } else {
                Logger.debug(logTag, "open");

                listener.onMenuOpened();

                toggleButton.setImageResource(openIconRes);

                for (View target : targets) {
                    if (target == null) {
                        Logger.warn(logTag, "target is null");
                        continue;
                    }

                    if (target.getVisibility() == View.VISIBLE) {
                        Logger.warn(logTag, "target already visible");
                        continue;
                    }

                    int animationDuration = 300;
                    ObjectAnimator animator = AnimatorUtils.createBounceAnimator(target, animationDuration);
                    animator.addListener(new ShowViewAnimatorListener(this, target));
                    animator.start();
                }
            }
        }
    }
}
