/*
 * Binds a photo card under a LinearLayout root: two image views for the photo and its background,
 * a RelativeLayout and a LinearLayout of buttons, and four icon views for camera, gallery, delete
 * and undo. bind requires all eight children, looks them up in a fixed order, and keeps every one
 * of them as a public field. If any is absent it throws an exception naming the first missing id,
 * which is recorded just before each lookup.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class SelfiePhotoBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final AppCompatImageView addPhotoCameraIv;

    public final AppCompatImageView addPhotoGalleryIv;

    public final AppCompatImageView deletePhotoIv;

    public final LinearLayout photoCardButtons;

    public final AppCompatImageView selfieBgIv;

    public final AppCompatImageView selfieIv;

    public final RelativeLayout selfieIvContainer;

    public final AppCompatImageView undoPhotoIv;

    /**
     * Arguments come in bind's lookup order; six share the AppCompatImageView type, so the
     * compiler cannot catch two being swapped, and a swap would silently bind a field to the wrong
     * icon.
     */
    private SelfiePhotoBinding(LinearLayout linearLayout, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, LinearLayout linearLayout2, AppCompatImageView appCompatImageView4, AppCompatImageView appCompatImageView5, RelativeLayout relativeLayout, AppCompatImageView appCompatImageView6) {
        this.rootView = linearLayout;
        this.addPhotoCameraIv = appCompatImageView;
        this.addPhotoGalleryIv = appCompatImageView2;
        this.deletePhotoIv = appCompatImageView3;
        this.photoCardButtons = linearLayout2;
        this.selfieBgIv = appCompatImageView4;
        this.selfieIv = appCompatImageView5;
        this.selfieIvContainer = relativeLayout;
        this.undoPhotoIv = appCompatImageView6;
    }

    public static SelfiePhotoBinding bind(View view) {
        // Trace: with the camera, gallery and delete icons found but photo_card_buttons missing,
        // id was set to R.id.photo_card_buttons just before the null lookup, so the message names
        // that view.
        int id = R.id.add_photo_camera_iv;
        // findViewById also searches nested children, so these icons need not be direct children
        // of the root.
        AppCompatImageView appCompatImageView = (AppCompatImageView) view.findViewById(R.id.add_photo_camera_iv);
        if (appCompatImageView != null) {
            id = R.id.add_photo_gallery_iv;
            AppCompatImageView appCompatImageView2 = (AppCompatImageView) view.findViewById(R.id.add_photo_gallery_iv);
            if (appCompatImageView2 != null) {
                id = R.id.delete_photo_iv;
                AppCompatImageView appCompatImageView3 = (AppCompatImageView) view.findViewById(R.id.delete_photo_iv);
                if (appCompatImageView3 != null) {
                    id = R.id.photo_card_buttons;
                    LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.photo_card_buttons);
                    if (linearLayout != null) {
                        id = R.id.selfie_bg_iv;
                        AppCompatImageView appCompatImageView4 = (AppCompatImageView) view.findViewById(R.id.selfie_bg_iv);
                        if (appCompatImageView4 != null) {
                            id = R.id.selfie_iv;
                            AppCompatImageView appCompatImageView5 = (AppCompatImageView) view.findViewById(R.id.selfie_iv);
                            if (appCompatImageView5 != null) {
                                id = R.id.selfie_iv_container;
                                RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.selfie_iv_container);
                                if (relativeLayout != null) {
                                    id = R.id.undo_photo_iv;
                                    AppCompatImageView appCompatImageView6 = (AppCompatImageView) view.findViewById(R.id.undo_photo_iv);
                                    if (appCompatImageView6 != null) {
                                        // The root is cast to LinearLayout only after all eight
                                        // lookups pass; any other root type throws
                                        // ClassCastException instead of the missing-view error.
                                        return new SelfiePhotoBinding((LinearLayout) view, appCompatImageView, appCompatImageView2, appCompatImageView3, linearLayout, appCompatImageView4, appCompatImageView5, relativeLayout, appCompatImageView6);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Thrown as NullPointerException; getResourceName converts the integer id into its
        // resource name, so the message is readable.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
