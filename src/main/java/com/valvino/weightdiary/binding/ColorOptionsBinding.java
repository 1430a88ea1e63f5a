/*
 * Holds direct references to the color-option views of a layout whose root is a LinearLayout, so
 * callers can reach them without looking them up again. Within this class, only the static bind
 * method creates an instance, because the constructor is private. bind finds each of the eight
 * child views by resource ID under the given root, and the constructor just stores them. If any
 * lookup returns null, bind throws instead of returning a partial binding, so every public field
 * of a built instance is non-null.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class ColorOptionsBinding implements ViewBinding {

    /**
     * Root of the bound layout; it is kept private and reached through getRoot, as the ViewBinding
     * interface requires.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout bgColorContainer;
    @NonNull
    public final ImageView bgColorIv;
    @NonNull
    public final LinearLayout textColorContainer;
    @NonNull
    public final ImageView textColorIv;
    @NonNull
    public final LinearLayout valueBgColorContainer;
    @NonNull
    public final ImageView valueBgColorIv;
    @NonNull
    public final LinearLayout valueColorContainer;
    @NonNull
    public final ImageView valueColorIv;

    private ColorOptionsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bgColorContainer,
            @NonNull ImageView bgColorIv, @NonNull LinearLayout textColorContainer,
            @NonNull ImageView textColorIv, @NonNull LinearLayout valueBgColorContainer,
            @NonNull ImageView valueBgColorIv, @NonNull LinearLayout valueColorContainer,
            @NonNull ImageView valueColorIv) {
        this.rootView = rootView;
        this.bgColorContainer = bgColorContainer;
        this.bgColorIv = bgColorIv;
        this.textColorContainer = textColorContainer;
        this.textColorIv = textColorIv;
        this.valueBgColorContainer = valueBgColorContainer;
        this.valueBgColorIv = valueBgColorIv;
        this.valueColorContainer = valueColorContainer;
        this.valueColorIv = valueColorIv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ColorOptionsBinding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up, so that after a break it still names the view
        // that was missing.
        int id;
        // Each failed lookup breaks out of this labeled block; the first null stops the search, so
        // when several views are absent only the earliest one in this order is reported.
        missingId:
        {
            id = R.id.bg_color_container;
            LinearLayout bgColorContainer = rootView.findViewById(id);
            if (bgColorContainer == null) {
                break missingId;
            }

            id = R.id.bg_color_iv;
            ImageView bgColorIv = rootView.findViewById(id);
            if (bgColorIv == null) {
                break missingId;
            }

            id = R.id.text_color_container;
            LinearLayout textColorContainer = rootView.findViewById(id);
            if (textColorContainer == null) {
                break missingId;
            }

            id = R.id.text_color_iv;
            ImageView textColorIv = rootView.findViewById(id);
            if (textColorIv == null) {
                break missingId;
            }

            id = R.id.value_bg_color_container;
            LinearLayout valueBgColorContainer = rootView.findViewById(id);
            if (valueBgColorContainer == null) {
                break missingId;
            }

            id = R.id.value_bg_color_iv;
            ImageView valueBgColorIv = rootView.findViewById(id);
            if (valueBgColorIv == null) {
                break missingId;
            }

            id = R.id.value_color_container;
            LinearLayout valueColorContainer = rootView.findViewById(id);
            if (valueColorContainer == null) {
                break missingId;
            }

            id = R.id.value_color_iv;
            ImageView valueColorIv = rootView.findViewById(id);
            if (valueColorIv == null) {
                break missingId;
            }

            // The cast assumes the root passed to bind is itself a LinearLayout; any other root
            // type makes it throw ClassCastException.
            return new ColorOptionsBinding((LinearLayout) rootView, bgColorContainer, bgColorIv,
                    textColorContainer, textColorIv, valueBgColorContainer, valueBgColorIv,
                    valueColorContainer, valueColorIv);
        }
        // Reached only through a break: the resource name of the failing ID goes into the
        // exception message, so a missing value_color_iv is reported by that ID's name rather than
        // its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
