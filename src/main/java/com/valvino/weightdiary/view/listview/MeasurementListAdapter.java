/*
 * Fills a RecyclerView with a list of Measurement entries, one recycler_view_item row each. Rows
 * are MeasurementViewHolder instances, which get the time format, start weight, goal and current
 * unit when they are created. On each bind the adapter computes the change against the following
 * list entry and formats it with UnitFormatter. The list, the photo flag and the view type are set
 * from outside, and only setMeasurements refreshes the list itself.
 */
package com.valvino.weightdiary.view.listview;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvevel.commonutils.masurementunit.UnitFormatter;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.model.Measurement;
import com.valvino.weightdiary.view.UnitProvider;

import java.text.SimpleDateFormat;
import java.util.List;

public class MeasurementListAdapter extends RecyclerView.Adapter<MeasurementViewHolder> {

    private ListViewActivity.OnItemClickListener listener;
    private List<Measurement> measurements;
    private UnitProvider unitProvider;
    private SimpleDateFormat timeFormatter;
    private final double startWeight;
    private final double weightGoal;
    private boolean showPhotos;
    private ListViewActivity.ViewType viewType;

    public MeasurementListAdapter(ListViewActivity.OnItemClickListener listener, UnitProvider unitProvider,
                                  SimpleDateFormat timeFormatter, double startWeight, double weightGoal) {
        this.listener = listener;
        this.unitProvider = unitProvider;
        this.timeFormatter = timeFormatter;
        this.startWeight = startWeight;
        this.weightGoal = weightGoal;
    }

    @NonNull
    @Override
    public MeasurementViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.recycler_view_item, parent, false);
        // The holder reads the unit once here and keeps it for its analysis values, while
        // onBindViewHolder reads the unit again on every bind.
        MeasurementViewHolder mvh = new MeasurementViewHolder(view,
                timeFormatter, startWeight, weightGoal, unitProvider.getUnit());
        return mvh;
    }

    @Override
    public void onBindViewHolder(@NonNull MeasurementViewHolder holder, int position) {
        if (measurements != null) {
            Measurement measurement = measurements.get(position);
            int unit = unitProvider.getUnit();

            double diff = 0.0;
            String diffString = "0";
            // The last entry has no following entry, so it keeps a zero diff and the text "0".
            // Otherwise the diff is this value minus the next, e.g. 80.0 here and 81.5 next gives
            // -1.5.
            if (position < measurements.size() - 1) {
                Measurement next = measurements.get(position + 1);
                diff = measurement.getValue(unit) - next.getValue(unit);
                diffString = UnitFormatter.formatWeightDiff(unit, measurement.getValue(unit), next.getValue(unit));
            }

            holder.bindData(measurement, UnitFormatter.formatWeight(unit, measurement.getValue(unit)),
                    diffString, diff, listener, showPhotos, viewType);
        } else {
            holder.clearData();
        }
    }

    public void setMeasurements(List<Measurement> measurements) {
        this.measurements = measurements;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (measurements == null) {
            return 0;
        }
        return measurements.size();
    }

    /**
     * Neither setter notifies the adapter, so a change shows only on rows bound afterwards.
     * setViewType must run before the first bind, because bindData switches on the view type.
     */
    public void setShowPhotos(boolean showPhotos) {
        this.showPhotos = showPhotos;
    }

    public void setViewType(ListViewActivity.ViewType viewType) {
        this.viewType = viewType;
    }
}
