/*
 * Shows an array of option strings as rows of check-marked text in a RecyclerView, and keeps the
 * selected positions so each row's checked state survives view recycling. Each ViewHolder toggles
 * its check on click and reports to an inner listener built in the constructor. That listener
 * records or removes the position and then forwards the event to the caller's listener.
 * onBindViewHolder makes each reused row match the recorded selection, and clearSelection empties
 * it and rebinds every row.
 */
package com.valvino.survey;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import common.logging.core.Logger;

/**
 * Adapter used to show the options by a multiple or single choice question field.
 */
class OptionsArrayAdapter extends RecyclerView.Adapter<OptionsArrayAdapter.ViewHolder> {

    private static final String TAG = "OptionsArrayAdapter";

    private int layoutId;
    private OnOptionSelectedListener onOptionSelectedListener;
    private String[] optionsList;
    /**
     * Used as a set of selected positions: values are always null and only the keys matter.
     */
    private HashMap<Integer, Void> selectedOptions;

    public OptionsArrayAdapter(
            int layoutId,
            String[] optionsList,
            final OnOptionSelectedListener onOptionSelectedListener) {

        this.layoutId = layoutId;
        this.optionsList = optionsList;
        // Sized to the number of options, since at most one entry per position can be stored.
        this.selectedOptions = new HashMap<>(optionsList.length);

        // inner listener that tracks the selection before notifying the caller's listener
        this.onOptionSelectedListener =
                new OnOptionSelectedListener() {
                    @Override
                    public void onOptionSelected(int option) {

                        Logger.log(TAG, "onOptionSelected() " + option);
                        selectedOptions.put(option, null);
                        onOptionSelectedListener.onOptionSelected(option);
                    }

                    @Override
                    public void onOptionUnSelected(int option) {

                        Logger.log(TAG, "onOptionUnSelected() " + option);
                        selectedOptions.remove(option);
                        onOptionSelectedListener.onOptionUnSelected(option);
                    }
                };
    }

    /**
     * Method to clear all selected options.
     */
    public void clearSelection() {

        Logger.log(TAG, "clearSelection()");
        selectedOptions.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        return optionsList == null ? 0 : optionsList.length;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        // Stored so that onClick reports the position this holder currently shows; rebinding a
        // recycled holder overwrites it.
        viewHolder.index = position;

        String option = optionsList[position];
        // Non-empty text is parsed as HTML; null or empty text is set as is.
        if (!TextUtils.isEmpty(option)) {
            viewHolder.checkedTextView.setText(Html.fromHtml(option));
        } else {
            viewHolder.checkedTextView.setText(option);
        }

        // A recycled CheckedTextView keeps the checked state of the row it showed before, so it is
        // toggled only when that state differs from the recorded selection. For example, a holder
        // that last showed checked position 0 and is rebound to unselected position 7 finds
        // isChecked true and toggles it off.
        if (selectedOptions.containsKey(position)) {
            // the item is selected
            if (!viewHolder.checkedTextView.isChecked()) {
                viewHolder.checkedTextView.toggle();
                Logger.log(TAG, "onBindViewHolder() select " + position);
            }
        } else {
            // the item is unselected
            if (viewHolder.checkedTextView.isChecked()) {
                viewHolder.checkedTextView.toggle();
                Logger.log(TAG, "onBindViewHolder() unSelect " + position);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View contactGroupItemLayoutView =
                LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        // Holders get the inner tracking listener, not the caller's one, so every click also
        // updates selectedOptions.
        return new ViewHolder(contactGroupItemLayoutView, onOptionSelectedListener);
    }

    /**
     * Use to show a checked textView option.
     */
    static class ViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public int index;
        private OnOptionSelectedListener onOptionSelectedListener;
        public CheckedTextView checkedTextView;

        public ViewHolder(View itemView, OnOptionSelectedListener onOptionSelectedListener) {

            super(itemView);

            this.onOptionSelectedListener = onOptionSelectedListener;

            itemView.setOnClickListener(this);
            checkedTextView = (CheckedTextView) itemView.findViewById(R.id.option_tv);

            // fix color
            int[][] colorStateList =
                    new int[][]{
                            new int[]{android.R.attr.state_enabled}, // enabled
                            new int[]{-android.R.attr.state_enabled}, // disabled
                            new int[]{-android.R.attr.state_checked}, // unchecked
                            new int[]{android.R.attr.state_pressed}  // pressed
                    };

            // All four state sets map to white, so the check mark is white in every listed state.
            checkedTextView.setCheckMarkTintList(new ColorStateList(colorStateList,
                    new int[]{Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE}));
        }

        @Override
        public void onClick(View v) {

            // Toggles first and then reads the new state, so a click on a checked row reports an
            // unselect and a click on an unchecked row reports a select.
            checkedTextView.toggle();

            if (checkedTextView.isChecked()) {
                onOptionSelectedListener.onOptionSelected(index);
            } else {
                onOptionSelectedListener.onOptionUnSelected(index);
            }
        }
    }
}
