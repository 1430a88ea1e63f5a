/*
 * Binds one tracker template to a list row and keeps the row's highlight and lock display in step
 * with selection and lock events from EventBus. bindData stores the template, the row's own
 * position and the lock flags, then applyLockState and refreshSelection draw the row. Afterwards a
 * SelectedIndexEvent re-runs refreshSelection on each registered row, and a ShowLockEvent re-runs
 * applyLockState on the last row only, so the adapter can restyle visible rows without rebinding
 * them. A click goes to the listener either as a locked-template click or as a selection of this
 * row's position.
 */
package com.valvino.weightdiary.view.weighttracker.template;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import com.valvino.weightdiary.R;
import com.valvino.weightdiary.model.TrackerTemplate;
import com.valvino.weightdiary.view.weighttracker.WeightTrackerActivity;

import androidx.core.content.ContextCompat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TemplateViewHolder extends RecyclerView.ViewHolder {

    @Keep
    private static final String TAG = TemplateViewHolder.class.getSimpleName();

    View borderView;
    TextView titleTv;
    TextView valueTv;
    TextView numberTv;
    TextView intervalTv;
    ImageView valueIv;
    View rootView;
    ImageView lockIv;
    TextView unlockTv;

    private TrackerTemplate template;
    /**
     * After bindData this holds the row's own position, not the adapter's selection; clicks report
     * it and refreshSelection compares against it.
     */
    private int selectedIndex;
    private boolean showLock;
    /**
     * True only for the final position of the adapter's array, and the lock display applies to
     * that row alone.
     */
    private boolean isLast;
    /**
     * Padding in pixels for the selected border, handed in by the adapter.
     */
    private int padding;

    public TemplateViewHolder(View itemView, WeightTrackerActivity.TemplateListener listener, int paddingPx) {
        super(itemView);
        this.padding = paddingPx;

        borderView = itemView.findViewById(R.id.root_view_borders);
        titleTv = itemView.findViewById(R.id.title_tv);
        valueTv = itemView.findViewById(R.id.value_tv);
        numberTv = itemView.findViewById(R.id.number_tv);
        intervalTv = itemView.findViewById(R.id.interval_tv);
        valueIv = itemView.findViewById(R.id.value_iv);
        rootView = itemView.findViewById(R.id.root_view);
        lockIv = itemView.findViewById(R.id.lock_iv);
        unlockTv = itemView.findViewById(R.id.unlock_tv);

        // Reads the fields at click time, so it reports whatever was last bound to this recycled
        // holder.
        itemView.setOnClickListener(view -> {
            if (isLast && showLock) {
                listener.onLockedTemplateClick();
            } else {
                listener.onTemplateSelected(selectedIndex);
            }
        });

        // Registering here means events arrive from creation on. The isRegistered check matters
        // because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The row listens only while its view is attached, so a dropped row can be collected.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!EventBus.getDefault().isRegistered(TemplateViewHolder.this)) {
                    EventBus.getDefault().register(TemplateViewHolder.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Once unregistered, the row misses selection and lock posts until it is attached
                // again.
                EventBus.getDefault().unregister(TemplateViewHolder.this);
            }
        });
    }

    /**
     * Shows either the lock views or the template views. INVISIBLE rather than GONE keeps the
     * hidden views' space, so the row keeps its size in both states. The locked branch reads
     * nothing from template.
     */
    private void applyLockState() {
        if (isLast && showLock) {
            lockIv.setVisibility(View.VISIBLE);
            unlockTv.setVisibility(View.VISIBLE);

            titleTv.setVisibility(View.INVISIBLE);
            intervalTv.setVisibility(View.INVISIBLE);
            valueTv.setVisibility(View.INVISIBLE);
            valueIv.setVisibility(View.INVISIBLE);

            rootView.setBackgroundResource(R.drawable.bg_buy);
        } else {
            lockIv.setVisibility(View.INVISIBLE);
            unlockTv.setVisibility(View.INVISIBLE);

            titleTv.setVisibility(View.VISIBLE);
            intervalTv.setVisibility(View.VISIBLE);
            valueTv.setVisibility(View.VISIBLE);
            valueIv.setVisibility(View.VISIBLE);

            // Runs only when the row is unlocked, and template must be bound by then. Each color
            // value goes through ContextCompat.getColor with that view's context.
            titleTv.setTextColor(ContextCompat.getColor(titleTv.getContext(), template.getTitlesColor()));
            intervalTv.setTextColor(ContextCompat.getColor(intervalTv.getContext(), template.getTitlesColor()));
            valueTv.setTextColor(ContextCompat.getColor(valueTv.getContext(), template.getValuesColor()));

            valueIv.setImageResource(template.getValueBackgroundColor());
            rootView.setBackgroundResource(template.getMainBackgroundColor());
        }
    }

    void bindData(TrackerTemplate template, int index, int selectedIndex, boolean showLock, boolean isLast) {
        common.logging.core.Logger.info(TAG, "bindData() index: " + index + ", selectedIndex: " + selectedIndex);

        this.template = template;
        this.selectedIndex = selectedIndex;
        this.selectedIndex = index;
        this.showLock = showLock;
        this.isLast = isLast;

        // Row numbers are one-based: position 0 shows "1" and position 4 shows "5".
        numberTv.setText(index + 1 + "");

        // The lock state is drawn first, then the selection; both read the fields set just above.
        applyLockState();
        refreshSelection(selectedIndex);
    }

    /**
     * Highlights the row when its stored position equals the given selection. Example: a row bound
     * at position 2 gets a bold number and the border for selectedIndex 2, and plain styling for
     * any other value.
     */
    void refreshSelection(int selectedIndex) {
        if (this.selectedIndex == selectedIndex) {
            common.logging.core.Logger.info(TAG, "refreshSelection() current: " + this.selectedIndex + " selected: " + selectedIndex);
            highlightSelection(true);
            numberTv.setTypeface(null, Typeface.BOLD);
        } else {
            common.logging.core.Logger.debug(TAG, "refreshSelection() current: " + this.selectedIndex + " selected: " + selectedIndex);
            highlightSelection(false);
            numberTv.setTypeface(null, Typeface.NORMAL);
        }
    }

    /**
     * A selected row gets the border drawable plus equal padding on all sides, so the border shows
     * around the content. Otherwise both the drawable and the padding are cleared to zero.
     */
    private void highlightSelection(boolean select) {
        if (select) {
            borderView.setBackgroundResource(R.drawable.bg_wt_selected);
            borderView.setPadding(padding, padding, padding, padding);
        } else {
            borderView.setBackground(null);
            borderView.setPadding(0, 0, 0, 0);
        }
    }

    @Subscribe
    public void onSelectedIndex(SelectedIndexEvent event) {
        // Every registered row receives this post and decides by itself whether it is the selected
        // one.
        refreshSelection(event.getSelectedIndex());
    }

    @Subscribe
    public void onSetShowLock(ShowLockEvent event) {
        // Rows other than the last ignore the event, since only the last row can be locked.
        if (isLast) {
            this.showLock = event.isShowLock();
            applyLockState();
        }
    }

}
