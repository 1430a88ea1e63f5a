/*
 * Shows one measurement row with the date, time, weight, note, a change arrow and text, and an
 * optional photo area. Depending on the list view type it also shows a statistics row with BMI,
 * fat, change from start and weight left to the goal. The adapter creates each holder with a fixed
 * time format, start weight, goal and unit, then calls bindData for each position. bindData stores
 * the measurement and listener that the click handlers later pass on, and
 * MeasurementViewHolder_ViewBinding fills the views and resources through ButterKnife.bind in the
 * constructor.
 */
package com.valvino.weightdiary.view.listview;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindBool;
import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvevel.commonutils.masurementunit.UnitFormatter;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.controller.AchievementsController;
import com.valvino.weightdiary.model.Measurement;
import com.valvino.weightdiary.utils.DateUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

class MeasurementViewHolder extends RecyclerView.ViewHolder {

    /**
     * This resource flag differs by screen configuration; in landscape, FULL and WITH_ANALYSIS
     * modes always show the bottom separator of the statistics row.
     */
    @BindBool(R.bool.is_landscape)
    boolean isLandscape;

    @BindColor(R.color.grey_500)
    int grey500;

    @BindColor(R.color.text_color)
    int textColor;

    @BindView(R.id.dateTv)
    TextView dateTv;
    @BindView(R.id.timeTv) TextView timeTv;
    @BindView(R.id.valueTv) TextView valueTv;
    @BindView(R.id.note_tv) TextView noteTv;
    @BindView(R.id.diff_tv) TextView diffTv;
    @BindView(R.id.arrow_up_iv) ImageView arrowUpIv;
    @BindView(R.id.arrow_down_iv) ImageView arrowDownIv;
    @BindView(R.id.bmi_value_tv) TextView bmiTv;
    @BindView(R.id.fat_value_tv) TextView fatTv;
    @BindView(R.id.from_start_value_tv) TextView fromStartTv;
    @BindView(R.id.remaining_value_tv) TextView remainingTv;
    @BindView(R.id.remaining_header_tv) TextView remainingHeaderTv;
    @BindView(R.id.selfie_iv) ImageView selfieIv;
    @BindView(R.id.selfie_iv_container) View selfieIvContainer;
    @BindView(R.id.selfie_bg_iv) ImageView selfieBgIv;
    @BindView(R.id.selfie_placeholder) View selfiePlaceholder;
    @BindView(R.id.statistics_row) View statisticsRow;
    @BindView(R.id.statistics_row_separator_top) View statisticsRowSeparatorTop;
    @BindView(R.id.statistics_row_separator_bottom) View statisticsRowSeparatorBottom;
    @BindView(R.id.selfie_placeholder_separator_bottom) View selfiePlaceholderSeparatorBottom;

    private ListViewActivity.OnItemClickListener listener;
    private Measurement measurement;
    private SimpleDateFormat sdf;
    private View itemView;
    private final double startWeight;
    private final double weightGoal;
    /**
     * This is the unit captured at creation; initAnalysisViews uses it, not the unit the adapter
     * used for the value and diff texts.
     */
    private int unit;

    MeasurementViewHolder(View itemView, SimpleDateFormat sdf, double startWeight,
                          double weightGoal, int unit) {
        super(itemView);
        this.itemView = itemView;
        this.sdf = sdf;
        this.startWeight = startWeight;
        this.weightGoal = weightGoal;
        this.unit = unit;

        // Fills every bound view, color and the landscape flag; until this runs, all view fields
        // are null.
        ButterKnife.bind(this, itemView);
    }

    @SuppressLint("SetTextI18n")
    void bindData(Measurement measurement, String value, String diffString, double diff,
                  ListViewActivity.OnItemClickListener listener, boolean showPhotos,
                  ListViewActivity.ViewType viewType) {
        this.measurement = measurement;
        this.listener = listener;

        // The lambda captures the listener and measurement passed to this bind, so a recycled row
        // always reports the measurement it currently shows.
        itemView.setOnClickListener(view -> listener.onItemClick(measurement));
        dateTv.setText(DateUtils.getDateFormatM(itemView.getContext())
                .format(new Date(measurement.getTimestamp())));

        timeTv.setText(sdf.format(new Date(measurement.getTimestamp())));
        valueTv.setText(value);
        // An empty or null note shows the grey italic add-a-note prompt, otherwise the note in
        // normal style and text color; both are set on every bind because rows are reused.
        if (TextUtils.isEmpty(measurement.getNote())) {
            noteTv.setText(R.string.add_a_note);
            noteTv.setTextColor(grey500);
            noteTv.setTypeface(null, Typeface.ITALIC);
        } else {
            noteTv.setText(measurement.getNote());
            noteTv.setTextColor(textColor);
            noteTv.setTypeface(null, Typeface.NORMAL);
        }
        // A gain lights the red up arrow, a loss lights the green down arrow, and zero leaves both
        // grey.
        if (diff > 0.0) {
            arrowUpIv.setImageResource(R.drawable.ic_arrow_drop_up_red_24dp);
            arrowDownIv.setImageResource(R.drawable.ic_arrow_drop_down_grey_24dp);
        } else if (diff < 0.0) {
            arrowUpIv.setImageResource(R.drawable.ic_arrow_drop_up_grey_24dp);
            arrowDownIv.setImageResource(R.drawable.ic_arrow_drop_down_green_24dp);
        } else {
            arrowUpIv.setImageResource(R.drawable.ic_arrow_drop_up_grey_24dp);
            arrowDownIv.setImageResource(R.drawable.ic_arrow_drop_down_grey_24dp);
        }

        // Only a positive diff gets a "+" prefix, e.g. diff 0.4 with text "0.4" shows "+0.4"; any
        // other diff shows diffString unchanged.
        diffTv.setText((diff > 0.0 ? "+" : "") + diffString);

        // There are three photo states: a photo is shown with the placeholder hidden, photos are
        // enabled but none is taken so the placeholder and its separator show, or photos are
        // disabled and all photo views are hidden.
        if (showPhotos) {
            if (measurement.hasPhoto()) {
                selfiePlaceholder.setVisibility(View.GONE);
                selfiePlaceholderSeparatorBottom.setVisibility(View.GONE);
                selfieIvContainer.setVisibility(View.VISIBLE);

                // The same file is loaded twice, once into the foreground image and once into the
                // background image.
                Picasso.get()
                        .load(new File(measurement.getPhotoUri()))
                        .into(selfieIv);
                Picasso.get()
                        .load(new File(measurement.getPhotoUri()))
                        .into(selfieBgIv);
            } else {
                selfieIvContainer.setVisibility(View.GONE);
                selfiePlaceholder.setVisibility(View.VISIBLE);
                selfiePlaceholderSeparatorBottom.setVisibility(View.VISIBLE);
            }
        } else {
            selfiePlaceholder.setVisibility(View.GONE);
            selfiePlaceholderSeparatorBottom.setVisibility(View.GONE);
            selfieIvContainer.setVisibility(View.GONE);
        }

        // COMPACT and WITH_NOTE hide the statistics row, while FULL and WITH_ANALYSIS show it and
        // fill it through initAnalysisViews. A null view type makes this switch throw.
        switch (viewType) {
            case COMPACT:
                statisticsRowSeparatorBottom.setVisibility(View.GONE);
                statisticsRow.setVisibility(View.GONE);
                noteTv.setVisibility(View.GONE);
                // The top separator stays only while the photo placeholder is showing.
                if (showPhotos && !measurement.hasPhoto()) {
                    statisticsRowSeparatorTop.setVisibility(View.VISIBLE);
                } else {
                    statisticsRowSeparatorTop.setVisibility(View.GONE);
                }
                break;
            case FULL:
                statisticsRow.setVisibility(View.VISIBLE);
                statisticsRowSeparatorTop.setVisibility(View.VISIBLE);
                noteTv.setVisibility(View.VISIBLE);
                // In portrait, the bottom separator is dropped while a photo is shown.
                if (isLandscape) {
                    statisticsRowSeparatorBottom.setVisibility(View.VISIBLE);
                } else if (showPhotos && measurement.hasPhoto()) {
                    statisticsRowSeparatorBottom.setVisibility(View.GONE);
                } else {
                    statisticsRowSeparatorBottom.setVisibility(View.VISIBLE);
                }
                initAnalysisViews();
                break;
            case WITH_ANALYSIS:
                statisticsRow.setVisibility(View.VISIBLE);
                statisticsRowSeparatorTop.setVisibility(View.VISIBLE);
                noteTv.setVisibility(View.GONE);
                if (isLandscape) {
                    statisticsRowSeparatorBottom.setVisibility(View.VISIBLE);
                } else if (showPhotos && measurement.hasPhoto()) {
                    statisticsRowSeparatorBottom.setVisibility(View.GONE);
                } else {
                    statisticsRowSeparatorBottom.setVisibility(View.VISIBLE);
                }
                initAnalysisViews();
                break;
            case WITH_NOTE:
                statisticsRowSeparatorBottom.setVisibility(View.GONE);
                statisticsRow.setVisibility(View.GONE);
                noteTv.setVisibility(View.VISIBLE);
                if (showPhotos && !measurement.hasPhoto()) {
                    statisticsRowSeparatorTop.setVisibility(View.VISIBLE);
                } else {
                    statisticsRowSeparatorTop.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Fills the statistics row from the bound measurement. BMI and fat use INVISIBLE so their
     * slots keep their space, while the from-start value uses GONE.
     */
    private void initAnalysisViews() {
        if (measurement.hasBmi()) {
            bmiTv.setVisibility(View.VISIBLE);
            bmiTv.setText(measurement.getBmiAsFormattedString());
        } else {
            bmiTv.setVisibility(View.INVISIBLE);
        }
        if (measurement.hasFat()) {
            fatTv.setVisibility(View.VISIBLE);
            fatTv.setText(measurement.getFatAsFormattedString());
        } else {
            fatTv.setVisibility(View.INVISIBLE);
        }
        // A start weight or goal of zero or less counts as not set.
        if (startWeight > 0.0) {
            fromStartTv.setVisibility(View.VISIBLE);
            fromStartTv.setText(UnitFormatter.formatWeightDiff(unit,
                    measurement.getValue(unit), startWeight));
        } else {
            fromStartTv.setVisibility(View.GONE);
        }
        if (weightGoal > 0.0) {
            // If the goal is not reached, the text is the difference between goal and current
            // value with any leading minus removed, e.g. "-5.0" becomes "5.0", so only the amount
            // left shows.
            if (AchievementsController.isGoalReached(unit, measurement.getValue(unit))) {
                remainingHeaderTv.setVisibility(View.GONE);
                remainingTv.setText(R.string.goal_reached_2_lines);
            } else {
                remainingHeaderTv.setVisibility(View.VISIBLE);
                String remainingWeight = UnitFormatter.formatWeightDiff(unit,
                        weightGoal, measurement.getValue(unit));
                if (remainingWeight.startsWith("-")) // remove negative number
                    remainingWeight = remainingWeight.substring(1);
                remainingTv.setText(remainingWeight);
            }
        } else {
            // With no goal only the value text is set, so the header keeps whatever visibility an
            // earlier bind gave it.
            remainingTv.setText(R.string.double_dash);
        }
    }
    /**
     * The click handlers use the measurement and listener from the latest bindData; both are null
     * before the first bind.
     */
    @OnClick(R.id.add_photo_from_camera_ll)
    public void addPhotoFromCameraClicked() {
        listener.onAddPhotoFromCameraClicked(measurement);
    }

    @OnClick(R.id.add_photo_from_gallery_ll)
    public void addPhotoFromGalleryClicked() {
        listener.onAddPhotoFromGalleryClicked(measurement);
    }

    @OnClick(R.id.selfie_iv)
    public void onPhotoClicked(View photoImageView) {
        // Passes on the clicked view and a caption made of the shown date and weight, joined by a
        // newline.
        String info = dateTv.getText().toString() + "\n" + valueTv.getText().toString();
        listener.showPhotoZoomed(photoImageView, measurement.getPhotoUri(), info);
    }

    @OnClick(R.id.note_tv)
    public void onNoteClicked() {
        listener.onAddNoteClicked(measurement);
    }

    /**
     * Resets the text views and arrows to a neutral state for a row with no data, and drops the
     * stored itemView reference.
     */
    void clearData() {
        this.itemView = null;
        dateTv.setText("No data");
        valueTv.setText("");
        noteTv.setText("");
        diffTv.setText("");
        arrowUpIv.setImageResource(R.drawable.ic_arrow_drop_up_grey_24dp);
        arrowDownIv.setImageResource(R.drawable.ic_arrow_drop_down_grey_24dp);
    }
}
