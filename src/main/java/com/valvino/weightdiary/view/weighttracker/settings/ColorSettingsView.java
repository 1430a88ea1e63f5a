/*
 * Color section of the tracker settings: four swatches, one each for text, background, value and
 * value background color. Each swatch tap opens a color-wheel dialog through the host activity. A
 * picked color is painted on its swatch and passed to the matching setter on the host. The view
 * starts locked; while locked, every tap opens the store instead of a picker, until
 * setLocked(false) is called. The host must be a WeightTrackerActivity that is also a
 * BillingAdsBaseActivity, because every call to it goes through those casts.
 */
package com.valvino.weightdiary.view.weighttracker.settings;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.binding.ColorOptionsBinding;
import com.valvino.weightdiary.model.TrackerTemplate;
import com.valvino.weightdiary.view.base.BillingAdsBaseActivity;
import com.valvino.weightdiary.view.weighttracker.WeightTrackerActivity;

public class ColorSettingsView {
    private final ColorSettingsHost host;
    private final ColorOptionsBinding binding;
    /**
     * Decides whether swatch taps open the store or a color picker.
     */
    private boolean locked;

    public ColorSettingsView(ColorOptionsBinding binding, ColorSettingsHost colorSettingsHost) {
        this.binding = binding;
        host = colorSettingsHost;

        // The title string is passed to showCustomDialog together with the dialog.
        binding.textColorContainer.setOnClickListener(v -> showColorDialog("WT text color", this::onTextColorPicked));

        binding.bgColorContainer.setOnClickListener(v -> showColorDialog("WT bg color", this::onBackgroundColorPicked));

        binding.valueColorContainer.setOnClickListener(v -> showColorDialog("WT value color", this::onValueColorPicked));

        binding.valueBgColorContainer.setOnClickListener(v -> showColorDialog("WT value bg color", this::onValueBackgroundColorPicked));

        // Set after the listeners exist, so taps go to the store from the start; the lock icons
        // only appear once setLocked(true) is called.
        locked = true;
    }

    private void showColorDialog(String title, ColorPickerClickListener callback) {
        if (locked) {
            ((WeightTrackerActivity) host).showStoreActivity(null);
        } else {
            ((BillingAdsBaseActivity) host).dismissAllDialogs();
            ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(binding.getRoot().getContext());
            builder.wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE);
            builder.density(8);
            builder.setPositiveButton(binding.getRoot()
                            .getContext()
                            .getString(R.string.save),
                    callback);
            // Discard has no listener, so the dialog closes and nothing is applied.
            builder.setNegativeButton(R.string.discard, null);
            AlertDialog dialog = builder.build();
            ((WeightTrackerActivity) host).showCustomDialog(title, dialog);
        }
    }

    public boolean isVisible() {
        return binding.getRoot().getVisibility() == View.VISIBLE;
    }

    /**
     * Paints the swatch first, then passes the color to the activity; the dialog and the list of
     * selected colors are not used.
     */
    public void onTextColorPicked(final DialogInterface dialog, final int color,
                                  final Integer[] selectedColors) {
        binding.textColorIv.setBackgroundColor(color);
        ((WeightTrackerActivity) host).setCustomTextColor(color);
    }

    public void onBackgroundColorPicked(final DialogInterface dialog, final int color,
                                        final Integer[] selectedColors) {
        binding.bgColorIv.setBackgroundColor(color);
        ((WeightTrackerActivity) host).setCustomBackgroundColor(color);
    }

    public void onValueColorPicked(final DialogInterface dialog, final int color,
                                   final Integer[] selectedColors) {
        binding.valueColorIv.setBackgroundColor(color);
        ((WeightTrackerActivity) host).setCustomValueColor(color);
    }

    public void onValueBackgroundColorPicked(final DialogInterface dialog, final int color,
                                             final Integer[] selectedColors) {
        binding.valueBgColorIv.setBackgroundColor(color);
        ((WeightTrackerActivity) host).setCustomValueBackgroundColor(color);
    }

    /**
     * Takes color ints, like TrackerRowsView.applyColors; a value of 0 leaves that swatch as it
     * is.
     */
    public void applyColors(int textColor, int mainBackgroundColor, int valueColor, int valueBackgroundColor) {
        if (textColor != 0) {
            binding.textColorIv.setBackgroundColor(textColor);
        }
        if (mainBackgroundColor != 0) {
            binding.bgColorIv.setBackgroundColor(mainBackgroundColor);
        }
        if (valueColor != 0) {
            binding.valueColorIv.setBackgroundColor(valueColor);
        }
        if (valueBackgroundColor != 0) {
            binding.valueBgColorIv.setBackgroundColor(valueBackgroundColor);
        }
    }

    /**
     * Unlike applyColors, the template's values go to setBackgroundResource, so they are used as
     * resource ids rather than color ints; 0 means the template gives none.
     */
    public void applyTemplate(TrackerTemplate template) {
        int mainBackgroundColor = template.getMainBackgroundColor();
        int valueColor = template.getValuesColor();
        int valueBackgroundColor = template.getValueBackgroundColor();
        int textColor = template.getTitlesColor();

        if (textColor != 0) {
            binding.textColorIv.setBackgroundResource(textColor);
        }
        if (mainBackgroundColor != 0) {
            binding.bgColorIv.setBackgroundResource(mainBackgroundColor);
        }
        if (valueColor != 0) {
            binding.valueColorIv.setBackgroundResource(valueColor);
        }
        if (valueBackgroundColor != 0) {
            binding.valueBgColorIv.setBackgroundResource(valueBackgroundColor);
        }
    }

    public void setVisible(boolean visible) {
        binding.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The lock icon is the swatch's image, drawn over its background color; clearing the image
     * shows the color again.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
        if (locked) {
            binding.textColorIv.setImageResource(R.drawable.ic_lock_white_80dp);
            binding.bgColorIv.setImageResource(R.drawable.ic_lock_white_80dp);
            binding.valueColorIv.setImageResource(R.drawable.ic_lock_white_80dp);
            binding.valueBgColorIv.setImageResource(R.drawable.ic_lock_white_80dp);
        } else {
            binding.textColorIv.setImageDrawable(null);
            binding.bgColorIv.setImageDrawable(null);
            binding.valueColorIv.setImageDrawable(null);
            binding.valueBgColorIv.setImageDrawable(null);
        }
    }

    /**
     * Empty marker type; the host is cast to concrete activity classes wherever it is used.
     */
    public interface ColorSettingsHost {

    }
}
