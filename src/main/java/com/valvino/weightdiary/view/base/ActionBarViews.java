/*
 * Gives screens one object for filling the action bar from a ToolbarBinding: a title, an optional
 * subtitle and four slot containers, each holding at most one custom view. hideAllViews sets the
 * subtitle and all slots to GONE, and the slot setters show a slot again only when they are given
 * a non-null view.
 */
package com.valvino.weightdiary.view.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.valvino.weightdiary.binding.ToolbarBinding;

/**
 * Holds the views of the action bar.
 */
public class ActionBarViews {

    private final FrameLayout leftContainer;
    private final FrameLayout centerContainer;
    private final FrameLayout rightContainer;
    private final FrameLayout endContainer;
    protected final TextView titleView;
    private final TextView subtitleView;
    protected final Toolbar toolbar;

    public ActionBarViews(ToolbarBinding toolbarBinding) {
        this.titleView = toolbarBinding.titleTv;
        this.subtitleView = toolbarBinding.subtitleTv;
        this.toolbar = toolbarBinding.toolbar;
        // The slots map to the binding as follows: left uses leftButton1Container, right uses
        // leftButton2Container, center uses rightButton1Container and end uses
        // rightButton2Container.
        this.leftContainer = toolbarBinding.leftButton1Container;
        this.rightContainer = toolbarBinding.leftButton2Container;
        this.centerContainer = toolbarBinding.rightButton1Container;
        this.endContainer = toolbarBinding.rightButton2Container;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * The title view is left as it is; only the subtitle and the four slots become GONE.
     */
    public void hideAllViews() {
        subtitleView.setVisibility(View.GONE);
        leftContainer.setVisibility(View.GONE);
        rightContainer.setVisibility(View.GONE);
        centerContainer.setVisibility(View.GONE);
        endContainer.setVisibility(View.GONE);
    }

    public void setSubtitle(String subtitle) {
        // TextUtils.isEmpty treats null and "" alike, so either one hides the subtitle instead of
        // showing a blank line.
        if (!TextUtils.isEmpty(subtitle)) {
            subtitleView.setText(subtitle);
            subtitleView.setVisibility(View.VISIBLE);
        } else {
            subtitleView.setVisibility(View.GONE);
        }
    }

    public void setTitle(int titleResId) {
        titleView.setText(titleResId);
    }

    public void setLeftView(View view) {
        // Old content is removed first, so the slot never holds more than one child. A null view
        // only empties the slot and leaves its visibility unchanged, and the other three slot
        // setters behave the same way.
        leftContainer.removeAllViews();
        if (view != null) {
            leftContainer.addView(view);
            leftContainer.setVisibility(View.VISIBLE);
        }
    }

    public void setRightView(View view) {
        rightContainer.removeAllViews();
        if (view != null) {
            rightContainer.addView(view);
            rightContainer.setVisibility(View.VISIBLE);
        }
    }

    public void setCenterView(View view) {
        centerContainer.removeAllViews();
        if (view != null) {
            centerContainer.addView(view);
            centerContainer.setVisibility(View.VISIBLE);
        }
    }

    public void setEndView(View view) {
        endContainer.removeAllViews();
        if (view != null) {
            endContainer.addView(view);
            endContainer.setVisibility(View.VISIBLE);
        }
    }
}
