/*
 * Passes each checked-state change of the logo toggle to onLogoCheckedChanged of the
 * before-and-after screen; the cast throws unless the host is a BeforeAndAfterActivity.
 */
package com.valvino.weightdiary.view.beforeandafter;

import android.widget.CompoundButton;

public final class LogoToggleListener implements
        CompoundButton.OnCheckedChangeListener {
    public final ComparisonOptionsPanel.OptionsPanelListener host;

    public LogoToggleListener(
            ComparisonOptionsPanel.OptionsPanelListener host) {
        this.host = host;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        ((BeforeAndAfterActivity) host).onLogoCheckedChanged(checked);
    }
}
