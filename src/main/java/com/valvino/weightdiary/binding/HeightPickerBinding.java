/*
 * Binds a LinearLayout-rooted height picker tree and requires four children in a fixed order: an
 * image, a placeholder layout, a value TextView and a LengthWheelsView. Only the last three are
 * kept as fields, but the image must also exist for bind to succeed.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.dalvevel.commonutils.widget.wheelpicker.LengthWheelsView;
import com.valvino.weightdiary.R;

public final class HeightPickerBinding implements ViewBinding {
    
    public final LinearLayout heightPlaceholder;
    public final TextView heightValueTv;
    public final LengthWheelsView lengthWheelsView;
    private final LinearLayout rootView;
    
    private HeightPickerBinding(LinearLayout rootView, LinearLayout linearLayout, AppCompatImageView heightIv, LinearLayout heightPlaceholder, TextView heightValueTv, LengthWheelsView lengthWheelsView) {
        this.rootView = rootView;
        this.heightPlaceholder = heightPlaceholder;
        this.heightValueTv = heightValueTv;
        this.lengthWheelsView = lengthWheelsView;
    }
    
    public static HeightPickerBinding bind(View rootView) {
        // The root is cast before any lookup, so a root that is not a LinearLayout throws
        // ClassCastException even when every child is present.
        LinearLayout linearLayout = (LinearLayout) rootView;
        // id follows the current lookup; if height_iv and height_placeholder are found but
        // height_value_tv is not, the exception names height_value_tv and the wheels view is never
        // searched for.
        int id = R.id.height_iv;
        AppCompatImageView heightIv = rootView.findViewById(R.id.height_iv);
        if (heightIv != null) {
            id = R.id.height_placeholder;
            LinearLayout heightPlaceholder = rootView.findViewById(R.id.height_placeholder);
            if (heightPlaceholder != null) {
                id = R.id.height_value_tv;
                TextView heightValueTv = rootView.findViewById(R.id.height_value_tv);
                if (heightValueTv != null) {
                    id = R.id.length_wheels_view;
                    LengthWheelsView lengthWheelsView = rootView.findViewById(R.id.length_wheels_view);
                    if (lengthWheelsView != null) {
                        // The same LinearLayout is passed both as the root and as the second
                        // constructor argument.
                        return new HeightPickerBinding(linearLayout, linearLayout, heightIv, heightPlaceholder, heightValueTv, lengthWheelsView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    
    @Override
    public View getRoot() {
        return rootView;
    }
}
