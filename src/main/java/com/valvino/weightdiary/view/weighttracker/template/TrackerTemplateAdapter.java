/*
 * Feeds an array of tracker templates to a RecyclerView and broadcasts selection and lock changes
 * to its rows through EventBus instead of notifying single items. Each holder gets a wrapping
 * listener that first records and posts the new selection, then passes it on to the activity's
 * listener. Only the row bound at the last array position receives the lock flag.
 */
package com.valvino.weightdiary.view.weighttracker.template;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valvino.weightdiary.R;
import com.valvino.weightdiary.model.TrackerTemplate;
import com.valvino.weightdiary.view.weighttracker.WeightTrackerActivity;

import com.dalvevel.commonutils.DpPixelConvertor;

import org.greenrobot.eventbus.EventBus;

public class TrackerTemplateAdapter extends RecyclerView.Adapter {

    private static final String TAG = "d";

    private TrackerTemplate[] templates;
    private int selectedIndex;
    private final boolean showLock;
    private WeightTrackerActivity.TemplateListener listener;
    private final int paddingPx;

    public TrackerTemplateAdapter(boolean showLock,
            TrackerTemplate[] selectedTemplates,
            int selectedTemplateIndex,
            WeightTrackerActivity.TemplateListener activityListener) {
        common.logging.core.Logger.debug(TAG, "TrackerTemplateAdapter() showLock: " + showLock + ", selectedTemplateIndex: " + selectedTemplateIndex);
        this.showLock = showLock;
        this.templates = selectedTemplates;
        this.selectedIndex = selectedTemplateIndex;

        // Wraps the activity listener, so a row click updates the adapter's selection and every
        // row before the activity hears of it.
        this.listener = new WeightTrackerActivity.TemplateListener() {
            @Override
            public void onLockedTemplateClick() {
                activityListener.onLockedTemplateClick();
            }

            @Override
            public void onTemplateSelected(int index) {
                setSelectedIndex(index);
                activityListener.onTemplateSelected(selectedIndex);
            }
        };

        // Computed once and shared by every holder as the padding of the selected border.
        this.paddingPx = DpPixelConvertor.toPx(3);
    }

    public void setData(TrackerTemplate[] data) {
        common.logging.core.Logger.debug(TAG, "setData()");
        this.templates = data;
        // Rebinds every row. selectedIndex is not reset, so it keeps its old value against the new
        // array.
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int selectedIndex) {
        common.logging.core.Logger.info(TAG, "setSelectedIndex() " + selectedIndex);
        this.selectedIndex = selectedIndex;
        // Posting restyles every registered row at once, with no notifyItemChanged call.
        EventBus.getDefault().post(new SelectedIndexEvent(selectedIndex));
    }

    public void postShowLock(boolean show) {
        // Only the holder of the last row reacts to this event.
        EventBus.getDefault().post(new ShowLockEvent(show));
    }

    @Override
    public int getItemCount() {
        // Throws if templates is null, so an array must be set before the list lays out.
        return templates.length;
    }

    /** A row listens for the selection only while attached, so it catches up when it comes back. */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        ((TemplateViewHolder) holder).refreshSelection(selectedIndex);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TemplateViewHolder viewHolder = (TemplateViewHolder) holder;
        common.logging.core.Logger.info(TAG, "onBindViewHolder " + position);
        // isLast is true only at the final index, for example position 4 of 5 templates.
        viewHolder.bindData(templates[position], position, selectedIndex, showLock, position == templates.length - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tracker_templates_recycler_view_item, parent, false);

        return new TemplateViewHolder(view, listener, paddingPx);
    }

}
