/*
 * Binds a view tree whose root is a LinearLayout, checking that both the dateTv text and the
 * dateView container exist before exposing them as fields.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class DateCardBinding implements ViewBinding {
    
    public final TextView dateTv;
    public final RelativeLayout dateView;
    private final LinearLayout rootView;
    
    private DateCardBinding(LinearLayout rootView, TextView dateTv, RelativeLayout dateView) {
        this.rootView = rootView;
        this.dateTv = dateTv;
        this.dateView = dateView;
    }
    
    public static DateCardBinding bind(View rootView) {
        // id is updated before each lookup so the message thrown below names the missing child;
        // checking stops at the first view not found.
        int id = R.id.dateTv;
        TextView dateTv = rootView.findViewById(R.id.dateTv);
        if (dateTv != null) {
            id = R.id.dateView;
            RelativeLayout dateView = rootView.findViewById(R.id.dateView);
            if (dateView != null) {
                // The root cast comes only after both children are found, so a missing child is
                // reported before a wrong root type.
                return new DateCardBinding((LinearLayout) rootView, dateTv, dateView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    
    @Override
    public View getRoot() {
        return rootView;
    }
}
