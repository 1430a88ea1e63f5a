/*
 * Binds a LinearLayout-rooted goal summary that shows start and end values side by side: a date,
 * weight, BMI and fat TextView for each end, plus a RelativeLayout under wg_select_time_btn. bind
 * requires ten children in a fixed order and stops at the first missing one, throwing a
 * NullPointerException that names it. The fields pair up by their start and end prefixes.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class WeightGoalStatsBinding implements ViewBinding {
    
    /**
     * Each TextView field is final and set once from the view under the id of the same name;
     * nothing here writes text into them.
     */
    public final TextView endBmiTv;
    public final TextView endDateTv;
    public final TextView endFatTv;
    public final TextView endWeightTv;
    public final TextView startBmiTv;
    public final TextView startDateTv;
    public final TextView startFatTv;
    public final TextView startWeightTv;
    public final RelativeLayout wgSelectTimeBtn;
    private final LinearLayout rootView;
    
    /**
     * dateTv is a required lookup, but no field keeps it; the other nine views become fields.
     */
    private WeightGoalStatsBinding(LinearLayout rootView, TextView dateTv, TextView endBmiTv, TextView endDateTv, TextView endFatTv, TextView endWeightTv, TextView startBmiTv, TextView startDateTv, TextView startFatTv, TextView startWeightTv, RelativeLayout wgSelectTimeBtn) {
        this.rootView = rootView;
        this.endBmiTv = endBmiTv;
        this.endDateTv = endDateTv;
        this.endFatTv = endFatTv;
        this.endWeightTv = endWeightTv;
        this.startBmiTv = startBmiTv;
        this.startDateTv = startDateTv;
        this.startFatTv = startFatTv;
        this.startWeightTv = startWeightTv;
        this.wgSelectTimeBtn = wgSelectTimeBtn;
    }
    
    public static WeightGoalStatsBinding bind(View rootView) {
        // dateTv is the same id that DateCardBinding uses; findViewById searches only rootView's
        // own subtree, so the match here comes from a view under this root carrying that id.
        int id = R.id.dateTv;
        TextView dateTv = rootView.findViewById(R.id.dateTv);
        if (dateTv != null) {
            // id follows each lookup: with dateTv and end_bmi_tv present but end_date_tv absent,
            // the method stops after three lookups and the message names end_date_tv.
            id = R.id.end_bmi_tv;
            TextView endBmiTv = rootView.findViewById(R.id.end_bmi_tv);
            if (endBmiTv != null) {
                id = R.id.end_date_tv;
                TextView endDateTv = rootView.findViewById(R.id.end_date_tv);
                if (endDateTv != null) {
                    id = R.id.end_fat_tv;
                    TextView endFatTv = rootView.findViewById(R.id.end_fat_tv);
                    if (endFatTv != null) {
                        id = R.id.end_weight_tv;
                        TextView endWeightTv = rootView.findViewById(R.id.end_weight_tv);
                        if (endWeightTv != null) {
                            id = R.id.start_bmi_tv;
                            TextView startBmiTv = rootView.findViewById(R.id.start_bmi_tv);
                            if (startBmiTv != null) {
                                id = R.id.start_date_tv;
                                TextView startDateTv = rootView.findViewById(R.id.start_date_tv);
                                if (startDateTv != null) {
                                    id = R.id.start_fat_tv;
                                    TextView startFatTv = rootView.findViewById(R.id.start_fat_tv);
                                    if (startFatTv != null) {
                                        id = R.id.start_weight_tv;
                                        TextView startWeightTv = rootView.findViewById(R.id.start_weight_tv);
                                        if (startWeightTv != null) {
                                            // The time selector is a RelativeLayout checked last;
                                            // if it alone is missing, all nine TextViews were
                                            // found and then discarded before the throw.
                                            id = R.id.wg_select_time_btn;
                                            RelativeLayout wgSelectTimeBtn = rootView.findViewById(R.id.wg_select_time_btn);
                                            if (wgSelectTimeBtn != null) {
                                                // The root is cast to LinearLayout only after all
                                                // ten lookups succeed.
                                                return new WeightGoalStatsBinding((LinearLayout) rootView, dateTv, endBmiTv, endDateTv, endFatTv, endWeightTv, startBmiTv, startDateTv, startFatTv, startWeightTv, wgSelectTimeBtn);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/name string for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    
    @Override
    public View getRoot() {
        return rootView;
    }
}
