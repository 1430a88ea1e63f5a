/*
 * Binds an already inflated view that holds the start and end date buttons; unlike the
 * inflate-based bindings, it creates no views. bind looks up the end button, then the start
 * button, and returns a binding only when both exist.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class DateButtonsBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final TextView endDateButton;
    public final TextView startDateButton;

    private DateButtonsBinding(LinearLayout rootView, TextView endDateButton, TextView startDateButton) {
        this.rootView = rootView;
        this.endDateButton = endDateButton;
        this.startDateButton = startDateButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public LinearLayout getRootLayout() {
        return rootView;
    }

    /**
     * view must be a LinearLayout that contains both button IDs, or the cast below throws a
     * ClassCastException.
     */
    public static DateButtonsBinding bind(View view) {
        int id = R.id.end_date_btn;
        TextView endDateButton = view.findViewById(id);
        if (endDateButton != null) {
            id = R.id.start_date_btn;
            TextView startDateButton = view.findViewById(id);
            if (startDateButton != null) {
                return new DateButtonsBinding((LinearLayout) view, endDateButton, startDateButton);
            }
        }

        // id holds whichever button lookup failed, so the message names that button.
        String error = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(error));
    }
}
