/*
 * Binds a toolbar layout whose root is an androidx Toolbar, finding two button rows, four button
 * containers and the title and subtitle text views. All eight ids are required and checked in
 * order, and the first absent one stops binding with an exception naming it. getRoot, getToolbar
 * and the toolbar field all return the same Toolbar. ActivityOptionsListBinding and
 * ActivityPromoSmBinding each create one of these from their toolbar view.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class ToolbarBinding implements ViewBinding {
    @NonNull
    private final Toolbar rootView;

    /**
     * This is the same instance as rootView, since bind casts the root view itself rather than
     * searching for a child toolbar.
     */
    @NonNull
    public final Toolbar toolbar;

    /**
     * The left and right sides each have two FrameLayout button containers, numbered 1 and 2,
     * found under toolbar_left_button_1_container and the matching ids.
     */
    @NonNull
    public final FrameLayout leftButton1Container;

    @NonNull
    public final FrameLayout leftButton2Container;

    @NonNull
    public final FrameLayout rightButton1Container;

    @NonNull
    public final FrameLayout rightButton2Container;

    @NonNull
    public final TextView subtitleTv;

    @NonNull
    public final TextView titleTv;

    private ToolbarBinding(
            @NonNull Toolbar rootView,
            @NonNull LinearLayout leftBtns,
            @NonNull LinearLayout rightBtns,
            @NonNull Toolbar toolbar,
            @NonNull FrameLayout leftButton1Container,
            @NonNull FrameLayout leftButton2Container,
            @NonNull FrameLayout rightButton1Container,
            @NonNull FrameLayout rightButton2Container,
            @NonNull TextView subtitleTv,
            @NonNull TextView titleTv
    ) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.leftButton1Container = leftButton1Container;
        this.leftButton2Container = leftButton2Container;
        this.rightButton1Container = rightButton1Container;
        this.rightButton2Container = rightButton2Container;
        this.subtitleTv = subtitleTv;
        this.titleTv = titleTv;
    }

    @NonNull
    public static ToolbarBinding bind(@NonNull View view) {
        int id;
        missingId:
        {
            // left_btns and right_btns must exist for bind to succeed.
            id = R.id.left_btns;
            LinearLayout leftBtns = view.findViewById(id);
            if (leftBtns == null) {
                break missingId;
            }
            id = R.id.right_btns;
            LinearLayout rightBtns = view.findViewById(id);
            if (rightBtns == null) {
                break missingId;
            }

            // Casting the root here means a view that is not a Toolbar fails with
            // ClassCastException after only the two row lookups have run.
            Toolbar toolbar = (Toolbar) view;
            id = R.id.toolbar_left_button_1_container;
            FrameLayout toolbarLeftButton1Container = view.findViewById(id);
            if (toolbarLeftButton1Container == null) {
                break missingId;
            }
            id = R.id.toolbar_left_button_2_container;
            FrameLayout toolbarLeftButton2Container = view.findViewById(id);
            if (toolbarLeftButton2Container == null) {
                break missingId;
            }
            id = R.id.toolbar_right_button_1_container;
            FrameLayout toolbarRightButton1Container = view.findViewById(id);
            if (toolbarRightButton1Container == null) {
                break missingId;
            }
            id = R.id.toolbar_right_button_2_container;
            FrameLayout toolbarRightButton2Container = view.findViewById(id);
            if (toolbarRightButton2Container == null) {
                break missingId;
            }
            id = R.id.toolbar_subtitle_tv;
            TextView toolbarSubtitleTv = view.findViewById(id);
            if (toolbarSubtitleTv == null) {
                break missingId;
            }
            id = R.id.toolbar_title_tv;
            TextView toolbarTitleTv = view.findViewById(id);
            if (toolbarTitleTv == null) {
                break missingId;
            }

            // The cast root is passed twice, as rootView and as toolbar.
            return new ToolbarBinding(toolbar, leftBtns, rightBtns, toolbar, toolbarLeftButton1Container, toolbarLeftButton2Container, toolbarRightButton1Container, toolbarRightButton2Container, toolbarSubtitleTv, toolbarTitleTv);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * This returns rootView, the same Toolbar as the toolbar field and getRoot, only typed as
     * Toolbar.
     */
    @NonNull
    public Toolbar getToolbar() {
        return rootView;
    }
}
