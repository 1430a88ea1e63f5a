/*
 * Caches the interval label, the two value labels and the value icon of one tracker row, each
 * looked up once by id from the row's root view.
 */
package com.valvino.weightdiary.view.weighttracker;

import android.view.View;
import android.widget.TextView;

import com.dalvevel.commonutils.widget.SquareAsHeightImageView;
import com.valvino.weightdiary.R;

class RowViewHolder {
    TextView intervalText;
    TextView valueText;
    TextView value2Text;
    SquareAsHeightImageView valueIcon;

    /**
     * The view must be one tracker row layout; ids missing from it leave the matching field null.
     */
    public RowViewHolder(View view) {
        intervalText = view.findViewById(R.id.interval_tv);
        valueText = view.findViewById(R.id.value_tv);
        value2Text = view.findViewById(R.id.value_2_tv);
        valueIcon = view.findViewById(R.id.value_iv);
    }
}
