/*
 * Forwards the difference checkbox's new state to onDifferenceCheckedChanged. The host is cast to
 * BeforeAndAfterActivity on each change, so it has to be one.
 */
package com.valvino.weightdiary.view.beforeandafter;

import android.widget.CompoundButton;

public final class DifferenceToggleListener implements
        CompoundButton.OnCheckedChangeListener {
    public final ComparisonOptionsPanel.OptionsPanelListener host;

    public DifferenceToggleListener(
            ComparisonOptionsPanel.OptionsPanelListener host) {
        this.host = host;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        ((BeforeAndAfterActivity) host).onDifferenceCheckedChanged(checked);
    }
}
