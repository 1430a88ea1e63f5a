package com.valvino.weightdiary.view.beforeandafter;

import android.widget.CompoundButton;

public final class StartTogglePhotoListener implements CompoundButton.OnCheckedChangeListener {
    public final ComparisonOptionsPanel.OptionsPanelListener host;

    public StartTogglePhotoListener(ComparisonOptionsPanel.OptionsPanelListener host) {
        this.host = host;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        ((BeforeAndAfterActivity) host).onWeightCheckedChanged(checked);
    }
}
