/*
 * Forwards the BMI checkbox's new state to onBmiCheckedChanged. The host is declared as
 * OptionsPanelListener but is cast to BeforeAndAfterActivity on each change, so it has to be one.
 */
package com.valvino.weightdiary.view.beforeandafter;

import android.widget.CompoundButton;

public final class BmiToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final ComparisonOptionsPanel.OptionsPanelListener host;

    public BmiToggleListener(ComparisonOptionsPanel.OptionsPanelListener host) {
        this.host = host;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        ((BeforeAndAfterActivity) host).onBmiCheckedChanged(checked);
    }
}
