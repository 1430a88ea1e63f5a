/*
 * Wraps the tracker layout binding so callers can fill twelve rows by position with interval
 * labels, values and icons, and can restyle the whole tracker. The rows become RowViewHolders in
 * one fixed array, index 0 to 11. The title's starting text is saved once at construction, and
 * both setYearInTitle and resetTitle rebuild the title from that saved text. In applyColors a
 * color or resource argument of 0 means leave that part as it is.
 */
package com.valvino.weightdiary.view.weighttracker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.valvino.weightdiary.R;
import com.valvino.weightdiary.binding.TrackerBinding;

import common.logging.core.Logger;

public class TrackerRowsView {

    private static final String TAG = "a";
    View root;
    TextView titleView;
    View firstRow;
    View secondRow;
    View thirdRow;
    View fourthRow;
    View fifthRow;
    View sixthRow;
    View seventhRow;
    View eighthRow;
    View ninthRow;
    View tenthRow;
    View eleventhRow;
    View twelfthRow;
    /**
     * Index i holds binding item i+1; the setters index this array directly, so a position outside
     * 0..11 throws ArrayIndexOutOfBoundsException.
     */
    RowViewHolder[] rows;
    TextView headerTitle;
    View footer;
    /**
     * Root of the brand footer, shown or hidden by setHeaderVisible.
     */
    private LinearLayoutCompat headerLayout;

    /**
     * Title text as laid out, before any year is added.
     */
    private final String titleText;

    public TrackerRowsView(TrackerBinding binding) {

        root = binding.trackerMainView;

        titleView = binding.trackerTitle;

        firstRow = binding.item1.getRoot();
        secondRow = binding.item2.getRoot();
        thirdRow = binding.item3.getRoot();
        fourthRow = binding.item4.getRoot();
        fifthRow = binding.item5.getRoot();
        sixthRow = binding.item6.getRoot();
        seventhRow = binding.item7.getRoot();
        eighthRow = binding.item8.getRoot();
        ninthRow = binding.item9.getRoot();
        tenthRow = binding.item10.getRoot();
        eleventhRow = binding.item11.getRoot();
        twelfthRow = binding.item12.getRoot();

        headerLayout = binding.brandFooter.getRoot();
        headerTitle = binding.brandFooter.madeWithTv;

        footer = binding.rootLayout;

        // Captured before any year is appended; the cast requires the title's text to be a plain
        // String.
        titleText = (String) titleView.getText();

        rows = new RowViewHolder[]{new RowViewHolder(firstRow),
                new RowViewHolder(secondRow),
                new RowViewHolder(thirdRow),
                new RowViewHolder(fourthRow),
                new RowViewHolder(fifthRow),
                new RowViewHolder(sixthRow),
                new RowViewHolder(seventhRow),
                new RowViewHolder(eighthRow),
                new RowViewHolder(ninthRow),
                new RowViewHolder(tenthRow),
                new RowViewHolder(eleventhRow),
                new RowViewHolder(twelfthRow)};
    }

    /**
     * Only the two value labels are blanked; interval labels, icons and visibility stay as they
     * are.
     */
    public void clearValues() {
        for (RowViewHolder row : rows) {
            row.valueText.setText("");
            row.value2Text.setText("");
        }
    }

    public View getFooter() {
        return footer;
    }

    public void resetTitle() {
        titleView.setText(titleText);
    }


    /**
     * Restyles every row and the frame; each argument of 0 is skipped, so callers can change one
     * color without knowing the others.
     */
    public void applyColors(int textColor, int mainBackgroundColor, int mainBackgroundResource, int valueColor, int valueBackgroundColor) {

        // The row loop is skipped when none of the three row-level colors is set.
        if (textColor != 0 || valueColor != 0 || valueBackgroundColor != 0) {

            for (RowViewHolder row : rows) {
                if (textColor != 0) {
                    row.intervalText.setTextColor(textColor);
                }
                if (valueColor != 0) {
                    row.valueText.setTextColor(valueColor);
                    row.value2Text.setTextColor(valueColor);
                }
                if (valueBackgroundColor != 0) {
                    ImageView imageView = row.valueIcon;
                    // Wrapping before setTint lets the tint apply through DrawableCompat; the
                    // wrapped drawable replaces the old background so the tint is visible.
                    Drawable drawable =
                            DrawableCompat.wrap(imageView.getBackground());
                    imageView.setBackground(drawable);
                    drawable.setTint(valueBackgroundColor);
                }
            }
        }

        if (textColor != 0) {
            titleView.setTextColor(textColor);
            headerTitle.setTextColor(textColor);
        }

        if (mainBackgroundColor != 0) {
            root.setBackgroundColor(mainBackgroundColor);
        }

        // This runs after the color step, so when both are nonzero the resource replaces the plain
        // color as the background.
        if (mainBackgroundResource != 0) {
            root.setBackgroundResource(mainBackgroundResource);
        }

        // Runs on every call, whatever the arguments, so the brand title never keeps its own
        // background.
        headerTitle.setBackgroundResource(R.color.transparent);
    }

    public void setIntervalText(int position, String text) {
        RowViewHolder row = rows[position];
        row.intervalText.setText(text);
    }

    /**
     * Each row loads and wraps the drawable separately and tints it with iconColor, which is
     * applied even when it is 0.
     */
    public void setIcons(Context context, int iconResId, int iconColor) {
        for (RowViewHolder row : rows) {
            Drawable drawable =
                    context.getDrawable(iconResId);
            ImageView imageView = row.valueIcon;
            drawable = DrawableCompat.wrap(drawable);
            imageView.setBackground(drawable);
            drawable.setTint(iconColor);
        }
    }

    public void setValueText(int position, String text) {
        RowViewHolder row = rows[position];
        row.valueText.setText(text);
    }

    /**
     * A null text hides the second value with GONE so the row collapses; any non-null text, even
     * an empty one, makes it visible again.
     */
    public void setValue2Text(int position, String text) {
        if (text != null) {
            rows[position].value2Text.setText(text);
            rows[position].value2Text.setVisibility(View.VISIBLE);
        } else {
            rows[position].value2Text.setVisibility(View.GONE);
        }
    }

    public void setVisibility(int visibility) {
        root.setVisibility(visibility);
    }

    /**
     * Built from the saved base text, so calling it twice with different years shows only the
     * later year, never two appended years.
     */
    public void setYearInTitle(int year) {
        Logger.info(TAG, "setYearInTitle() " + year);
        titleView.setText(titleText + " " + year);
    }

    public void setHeaderVisible(boolean visible) {
        headerLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
