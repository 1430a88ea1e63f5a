/*
 * Wires a MeasurementViewHolder to its row layout. Each view field is looked up by id under the
 * given root, and the note text, the photo image and the two add-photo layouts get click listeners
 * that call the holder's handlers. The landscape flag and two colors are read from the root's
 * resources. The holder's constructor triggers this through ButterKnife.bind, and unbind clears
 * every field and listener and may run only once.
 */
package com.valvino.weightdiary.view.listview;

import android.content.Context;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvino.weightdiary.R;

public class MeasurementViewHolder_ViewBinding implements Unbinder {
    /**
     * This is the holder being bound; it is null after unbind, which is how a second unbind is
     * detected.
     */
    private MeasurementViewHolder target;

    /**
     * These are the views that received click listeners, kept so unbind can remove those
     * listeners.
     */
    private View view2131362333;
    private View view2131361845;
    private View view2131361846;
    private View view2131362512;

    /**
     * Only this two-argument form exists here; the root view is the row that the holder passes in.
     */
    @UiThread
    public MeasurementViewHolder_ViewBinding(final MeasurementViewHolder target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails at bind time if the id is missing from the layout or the view
        // has another type, so the layout and the fields must stay in step.
        target.dateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'dateTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
        target.valueTv = Utils.findRequiredViewAsType(source, R.id.valueTv, "field 'valueTv'", TextView.class);
        // The note view is both a field and a click target, so it is found once, cast to TextView
        // and then given the listener.
        view = Utils.findRequiredView(source, R.id.note_tv, "field 'noteTv' and method 'onNoteClicked'");
        target.noteTv = Utils.castView(view, R.id.note_tv, "field 'noteTv'", TextView.class);
        view2131362333 = view;
        // DebouncingOnClickListener drops rapid repeat clicks before they reach doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNoteClicked();
            }
        });
        target.diffTv = Utils.findRequiredViewAsType(source, R.id.diff_tv, "field 'diffTv'", TextView.class);
        target.arrowUpIv = Utils.findRequiredViewAsType(source, R.id.arrow_up_iv, "field 'arrowUpIv'", ImageView.class);
        target.arrowDownIv = Utils.findRequiredViewAsType(source, R.id.arrow_down_iv, "field 'arrowDownIv'", ImageView.class);
        target.bmiTv = Utils.findRequiredViewAsType(source, R.id.bmi_value_tv, "field 'bmiTv'", TextView.class);
        target.fatTv = Utils.findRequiredViewAsType(source, R.id.fat_value_tv, "field 'fatTv'", TextView.class);
        target.fromStartTv = Utils.findRequiredViewAsType(source, R.id.from_start_value_tv, "field 'fromStartTv'", TextView.class);
        target.remainingTv = Utils.findRequiredViewAsType(source, R.id.remaining_value_tv, "field 'remainingTv'", TextView.class);
        target.remainingHeaderTv = Utils.findRequiredViewAsType(source, R.id.remaining_header_tv, "field 'remainingHeaderTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.selfie_iv, "field 'selfieIv' and method 'onPhotoClicked'");
        target.selfieIv = Utils.castView(view, R.id.selfie_iv, "field 'selfieIv'", ImageView.class);
        view2131362512 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so the holder can hand it to showPhotoZoomed.
                target.onPhotoClicked(p0);
            }
        });
        // The container, the placeholder and the separators are only shown or hidden, so they stay
        // plain View without a type check.
        target.selfieIvContainer = Utils.findRequiredView(source, R.id.selfie_iv_container, "field 'selfieIvContainer'");
        target.selfieBgIv = Utils.findRequiredViewAsType(source, R.id.selfie_bg_iv, "field 'selfieBgIv'", ImageView.class);
        target.selfiePlaceholder = Utils.findRequiredView(source, R.id.selfie_placeholder, "field 'selfiePlaceholder'");
        target.statisticsRow = Utils.findRequiredView(source, R.id.statistics_row, "field 'statisticsRow'");
        target.statisticsRowSeparatorTop = Utils.findRequiredView(source, R.id.statistics_row_separator_top, "field 'statisticsRowSeparatorTop'");
        target.statisticsRowSeparatorBottom = Utils.findRequiredView(source, R.id.statistics_row_separator_bottom, "field 'statisticsRowSeparatorBottom'");
        target.selfiePlaceholderSeparatorBottom = Utils.findRequiredView(source, R.id.selfie_placeholder_separator_bottom, "field 'selfiePlaceholderSeparatorBottom'");
        // The add-photo layouts have no field; their views are kept only for unbind.
        view = Utils.findRequiredView(source, R.id.add_photo_from_camera_ll, "method 'addPhotoFromCameraClicked'");
        view2131361845 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addPhotoFromCameraClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.add_photo_from_gallery_ll, "method 'addPhotoFromGalleryClicked'");
        view2131361846 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addPhotoFromGalleryClicked();
            }
        });

        // The resources come from the row's context, so the landscape flag and the colors match
        // the configuration the row was inflated in.
        Context context = source.getContext();
        target.isLandscape = context.getResources().getBoolean(
                R.bool.is_landscape);
        target.grey500 = ContextCompat.getColor(context, R.color.grey_500);
        target.textColor = ContextCompat.getColor(context, R.color.text_color);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Fields are cleared before the listeners are removed; after this the holder's view fields
        // are null and any bindData call on it would fail.
        MeasurementViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dateTv = null;
        target.timeTv = null;
        target.valueTv = null;
        target.noteTv = null;
        target.diffTv = null;
        target.arrowUpIv = null;
        target.arrowDownIv = null;
        target.bmiTv = null;
        target.fatTv = null;
        target.fromStartTv = null;
        target.remainingTv = null;
        target.remainingHeaderTv = null;
        target.selfieIv = null;
        target.selfieIvContainer = null;
        target.selfieBgIv = null;
        target.selfiePlaceholder = null;
        target.statisticsRow = null;
        target.statisticsRowSeparatorTop = null;
        target.statisticsRowSeparatorBottom = null;
        target.selfiePlaceholderSeparatorBottom = null;

        // Removing the listeners keeps these views from calling back into the released holder.
        view2131362333.setOnClickListener(null);
        view2131362333 = null;
        view2131362512.setOnClickListener(null);
        view2131362512 = null;
        view2131361845.setOnClickListener(null);
        view2131361845 = null;
        view2131361846.setOnClickListener(null);
        view2131361846 = null;
    }
}
