/*
 * Forwards each change of the dates toggle, with its new checked state, to the before-and-after
 * screen; the cast means the host must be a BeforeAndAfterActivity.
 */
package com.valvino.weightdiary.view.beforeandafter;

import android.widget.CompoundButton;

public final class DatesToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final ComparisonOptionsPanel.OptionsPanelListener host;

    public DatesToggleListener(ComparisonOptionsPanel.OptionsPanelListener host) {
        this.host = host;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        ((BeforeAndAfterActivity) host).onDatesCheckedChanged(checked);
    }
}
