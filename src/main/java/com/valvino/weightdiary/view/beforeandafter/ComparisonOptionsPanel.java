/*
 * Wires the share-options checkboxes to the comparison screen. Each checkbox gets a small listener
 * that forwards its new state to the same host, and the logo lock icon gets a click listener. The
 * constructor also fills three labels from string resources and starts with the logo option
 * locked, which shows the lock icon in place of the logo checkbox. setLogoLocked switches between
 * the locked and unlocked states.
 */
package com.valvino.weightdiary.view.beforeandafter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevel.commonutils.TextAndDateUtils;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.binding.ShareOptionsBinding;

import common.logging.core.Logger;

class ComparisonOptionsPanel {
    private static final String TAG = "H";

    final CheckBox photosCheckBox;
    final CheckBox bmiCheckBox;
    final CheckBox fatCheckBox;
    final CheckBox weightCheckBox;
    final CheckBox datesCheckBox;

    private final TextView photosLabel;
    private final CheckBox diffCheckBox;
    private final CheckBox logoCheckBox;
    private final TextView showLogoLabel;
    private final ImageView logoLockIcon;
    private final TextView onlyWithPremiumLabel;

    @SuppressLint("SetTextI18n")
    public ComparisonOptionsPanel(ShareOptionsBinding binding, OptionsPanelListener listener) {
        this.photosCheckBox = binding.photoCb;
        this.bmiCheckBox = binding.bmiCb;
        this.fatCheckBox = binding.fatCb;
        this.weightCheckBox = binding.weightCb;
        this.datesCheckBox = binding.datesCb;
        this.photosLabel = binding.showPhotoTv;
        this.diffCheckBox = binding.diffCb;
        this.logoCheckBox = binding.logoCb;
        this.showLogoLabel = binding.logoTv;
        this.logoLockIcon = binding.logoLockIv;
        this.onlyWithPremiumLabel = binding.onlyWithPremiumTv;

        photosCheckBox.setOnCheckedChangeListener(new PhotosToggleListener(listener));
        bmiCheckBox.setOnCheckedChangeListener(new BmiToggleListener(listener));
        fatCheckBox.setOnCheckedChangeListener(new FatToggleListener(listener));
        weightCheckBox.setOnCheckedChangeListener(new WeightToggleListener(listener));
        datesCheckBox.setOnCheckedChangeListener(new DatesToggleListener(listener));
        diffCheckBox.setOnCheckedChangeListener(new DifferenceToggleListener(listener));
        logoCheckBox.setOnCheckedChangeListener(new LogoToggleListener(listener));
        logoLockIcon.setOnClickListener(new LogoLockClickListener(listener));

        // Translations
        photosLabel.setText(TextAndDateUtils.capitalize(getString(R.string.photos)));
        // The leading '*' on the premium note matches the trailing '*' added to the logo label on
        // the next line.
        onlyWithPremiumLabel.setText("*" + getString(R.string.premium_feature));
        showLogoLabel.setText(getString(R.string.logo) + "*");

        setLogoLocked(true);
    }

    private String getString(int resId) {
        // Reads resources through the photos checkbox's context, so it only works after that field
        // is set, which the constructor does first.
        return photosCheckBox.getContext().getString(resId);
    }

    public void setLogoLocked(boolean isLocked) {
        Logger.info(TAG, "showLogoLock() " + isLocked);
        // When locked, the checkbox is INVISIBLE and keeps its place in the row; when unlocked,
        // the icon is removed as GONE.
        if (isLocked) {
            logoLockIcon.setVisibility(View.VISIBLE);
            logoCheckBox.setVisibility(View.INVISIBLE);
        } else {
            logoLockIcon.setVisibility(View.GONE);
            logoCheckBox.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Declares no methods; the toggle listeners cast their host to BeforeAndAfterActivity in order
     * to call it.
     */
    interface OptionsPanelListener {

    }
}
