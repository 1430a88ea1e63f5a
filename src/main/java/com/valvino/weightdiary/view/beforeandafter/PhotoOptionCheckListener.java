package com.valvino.weightdiary.view.beforeandafter;

import android.widget.CompoundButton;

public final class PhotoOptionCheckListener implements
        CompoundButton.OnCheckedChangeListener {
    public final ComparisonOptionsPanel.OptionsPanelListener host;

    public PhotoOptionCheckListener(
            ComparisonOptionsPanel.OptionsPanelListener host) {
        this.host = host;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        ((BeforeAndAfterActivity) host).onDifferenceCheckedChanged(checked);
    }
}
