/*
 * Binds a LinearLayout row showing custom BMI and fat values, each with a clear button and a
 * RelativeLayout holder, plus a fat percentage text. bind needs all seven children, checks them in
 * order, and throws an exception naming the first missing id. Both holders must exist for binding
 * to succeed, while the binding's fields hold only the buttons and texts.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class CustomValuesBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView clearCustomBmiBt;

    public final ImageView clearCustomFatBt;

    public final TextView customBmiTv;

    public final TextView customFatTv;

    public final TextView fatPercTv;

    /**
     * Parameters match bind's lookup order, with the two RelativeLayouts at positions four and
     * six; the fields take the image views and text views around them.
     */
    private CustomValuesBinding(LinearLayout linearLayout, ImageView imageView, ImageView imageView2, RelativeLayout relativeLayout, TextView textView, RelativeLayout relativeLayout2, TextView textView2, TextView textView3) {
        this.rootView = linearLayout;
        this.clearCustomBmiBt = imageView;
        this.clearCustomFatBt = imageView2;
        this.customBmiTv = textView;
        this.customFatTv = textView2;
        this.fatPercTv = textView3;
    }

    public static CustomValuesBinding bind(View view) {
        // Each id is stored just before its lookup; with both clear buttons present but
        // custom_bmi_rl missing, the throw below reports custom_bmi_rl.
        int id = R.id.clear_custom_bmi_bt;
        ImageView imageView = (ImageView) view.findViewById(R.id.clear_custom_bmi_bt);
        if (imageView != null) {
            id = R.id.clear_custom_fat_bt;
            ImageView imageView2 = (ImageView) view.findViewById(R.id.clear_custom_fat_bt);
            if (imageView2 != null) {
                id = R.id.custom_bmi_rl;
                RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.custom_bmi_rl);
                if (relativeLayout != null) {
                    id = R.id.custom_bmi_tv;
                    TextView textView = (TextView) view.findViewById(R.id.custom_bmi_tv);
                    if (textView != null) {
                        id = R.id.custom_fat_rl;
                        RelativeLayout relativeLayout2 = (RelativeLayout) view.findViewById(R.id.custom_fat_rl);
                        if (relativeLayout2 != null) {
                            id = R.id.custom_fat_tv;
                            TextView textView2 = (TextView) view.findViewById(R.id.custom_fat_tv);
                            if (textView2 != null) {
                                id = R.id.fat_perc_tv;
                                TextView textView3 = (TextView) view.findViewById(R.id.fat_perc_tv);
                                if (textView3 != null) {
                                    // The root is cast only after all seven children are found; a
                                    // root of another type throws ClassCastException.
                                    return new CustomValuesBinding((LinearLayout) view, imageView, imageView2, relativeLayout, textView, relativeLayout2, textView2, textView3);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the stored integer id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
