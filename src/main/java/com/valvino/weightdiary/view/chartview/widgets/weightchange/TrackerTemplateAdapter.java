/*
 * Shows tracker templates as tiles in a RecyclerView and keeps one selection frame in sync across
 * them. A tile click goes through listenerWrapper, which stores the new index and posts a
 * SetSelectedIndexEvent on the default EventBus before telling the outer listener. Each holder is
 * registered with the bus while its view is attached, so visible tiles redraw their frame from the
 * event. A tile that attaches later catches up from the stored selectedIndex. When showLock is
 * set, the last position is drawn as an unlock tile, and clicking it asks to unlock templates
 * instead of selecting.
 */
package com.valvino.weightdiary.view.chartview.widgets.weightchange;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvevel.commonutils.DpPixelConvertor;
import com.dalvevel.commonutils.logger.Logger;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.model.TrackerTemplate;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

class TrackerTemplateAdapter extends RecyclerView.Adapter<TrackerTemplateAdapter.TemplateViewHolder> {
    private static final String TAG = TrackerTemplateAdapter.class.getSimpleName();
    /**
     * When true, the last entry of templates is shown as the unlock tile rather than as its
     * template.
     */
    private final boolean showLock;
    private TrackerTemplate[] templates;
    private WeightTrackerActivity.OnTemplateSelectedListener listenerWrapper;
    /**
     * Index of the selected tile. It stays 0 until setSelectedIndex is first called.
     */
    private int selectedIndex;
    private int selectedPadding;

    public TrackerTemplateAdapter(boolean showLock,
                                  TrackerTemplate[] templates,
                                  WeightTrackerActivity.OnTemplateSelectedListener listener) {
        this.showLock = showLock;
        this.templates = templates;
        // Wraps the caller's listener so that the adapter's selection and the bus event are
        // updated first. The caller then receives the stored selectedIndex.
        listenerWrapper = new WeightTrackerActivity.OnTemplateSelectedListener() {
            @Override
            public void onTemplateSelected(int selectedIndex) {
                setSelectedIndex(selectedIndex);
                listener.onTemplateSelected(TrackerTemplateAdapter.this.selectedIndex);
            }

            @Override
            public void onUnlockTemplatesClicked() {
                listener.onUnlockTemplatesClicked();
            }
        };
        // Frame width from DpPixelConvertor.toPx(8), shared by every holder. showBounds moves it
        // between the border view and the content view.
        selectedPadding = DpPixelConvertor.toPx(8);
    }

    @NonNull
    @Override
    public TemplateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tracker_templates_recycler_view_item, parent, false);
        return new TemplateViewHolder(view, listenerWrapper, selectedPadding);
    }

    @Override
    public void onBindViewHolder(@NonNull TemplateViewHolder holder, int position) {
        Logger.i(TAG, "onBindViewHolder " + position);
        // The lock flag is true only for the last position when showLock is set. For example, with
        // 5 templates and showLock, position 4 becomes the unlock tile and positions 0 to 3 are
        // selectable.
        holder.bindData(templates[position], position, selectedIndex, showLock && position == getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        return templates.length;
    }

    /**
     * Detached holders miss selection events, so an attached holder catches up with the stored
     * selection here. The lock tile keeps the frame hidden.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull TemplateViewHolder holder) {
        if (!holder.showLock) {
            holder.onSelectedIndex(new SetSelectedIndexEvent(selectedIndex));
        }
    }

    public void setSelectedIndex(int selectedIndex) {
        // The event is posted before the field is stored, so subscribers compare against the
        // event's index and not this field.
        EventBus.getDefault().post(new SetSelectedIndexEvent(selectedIndex));
        this.selectedIndex = selectedIndex;
    }

    public static class TemplateViewHolder extends RecyclerView.ViewHolder {
        private static final String TAG = TrackerTemplateAdapter.class.getSimpleName() + "$" + TemplateViewHolder.class.getSimpleName();

        @BindView(R.id.root_view_borders)
        View rootViewBorders;

        @BindView(R.id.title_tv)
        TextView titleTv;

        @BindView(R.id.value_tv)
        TextView valueTv;

        @BindView(R.id.interval_tv)
        TextView intervalTv;

        @BindView(R.id.value_iv)
        ImageView valueIv;

        @BindView(R.id.root_view)
        View rootView;

        @BindView(R.id.lock_iv)
        ImageView lockIv;

        @BindView(R.id.unlock_tv)
        TextView unlockTv;

        /**
         * Position of the last bound template. It is read at click time and when matching
         * selection events.
         */
        private int index;
        private int padding;
        /**
         * Copied from bindData. The click listener reads it to choose between unlocking and
         * selecting.
         */
        private boolean showLock;

        public TemplateViewHolder(View itemView, final WeightTrackerActivity.OnTemplateSelectedListener listener, int padding) {
            super(itemView);
            this.padding = padding;
            ButterKnife.bind(this, itemView);
            // The lambda reads index and showLock at click time, so a recycled holder acts on its
            // latest bind.
            itemView.setOnClickListener(v -> {
                if (showLock) {
                    listener.onUnlockTemplatesClicked();
                } else {
                    listener.onTemplateSelected(index);
                }
            });
            // Registered while the item view is attached, not per bind. An attached holder
            // receives selection events and matches them against its current index.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    EventBus.getDefault().register(TemplateViewHolder.this);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    EventBus.getDefault().unregister(TemplateViewHolder.this);
                }
            });
        }

        /**
         * Both branches set every view's visibility, the root background and the frame. A recycled
         * holder therefore keeps nothing from an earlier lock tile or template tile.
         */
        void bindData(TrackerTemplate trackerTemplate, int index, int selectedIndex, boolean showLock) {
            Logger.i(TAG, "bindData() index: " + index + ", selectedIndex: " + selectedIndex);

            this.index = index;

            this.showLock = showLock;
            if (showLock) {
                lockIv.setVisibility(View.VISIBLE);
                unlockTv.setVisibility(View.VISIBLE);
                titleTv.setVisibility(View.INVISIBLE);
                intervalTv.setVisibility(View.INVISIBLE);
                valueTv.setVisibility(View.INVISIBLE);
                valueIv.setVisibility(View.INVISIBLE);
                rootView.setBackgroundResource(R.drawable.bg_buy);
                showBounds(false);
            } else {
                lockIv.setVisibility(View.INVISIBLE);
                unlockTv.setVisibility(View.INVISIBLE);
                titleTv.setVisibility(View.VISIBLE);
                intervalTv.setVisibility(View.VISIBLE);
                valueTv.setVisibility(View.VISIBLE);
                valueIv.setVisibility(View.VISIBLE);
                titleTv.setTextColor(ContextCompat.getColor(titleTv.getContext(), trackerTemplate.getTitlesColor()));
                intervalTv.setTextColor(ContextCompat.getColor(intervalTv.getContext(), trackerTemplate.getTitlesColor()));
                valueTv.setTextColor(ContextCompat.getColor(valueTv.getContext(), trackerTemplate.getValuesColor()));
                valueIv.setImageResource(trackerTemplate.getValueBackgroundColor());

                // The frame is drawn at bind time from the passed selectedIndex. Later changes
                // arrive through onSelectedIndex.
                final boolean selected = index == selectedIndex;
                rootView.setBackgroundResource(trackerTemplate.getMainBackground());
                showBounds(selected);
            }
        }

        /**
         * Exactly one of the two views carries the padding at any time, so the total inset is the
         * same whether or not the tile is selected.
         */
        private void showBounds(boolean selected) {
            if (selected) {
                rootViewBorders.setPadding(padding, padding, padding, padding);
                rootView.setPadding(0, 0, 0, 0);
            } else {
                rootViewBorders.setPadding(0, 0, 0, 0);
                rootView.setPadding(padding, padding, padding, padding);
            }
        }

        @Subscribe
        public void onSelectedIndex(SetSelectedIndexEvent event) {
            showBounds(event.getIndex() == index);
        }
    }

}
