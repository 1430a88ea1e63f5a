/*
 * Any click on this view opens the store screen of the before-and-after activity with a null view;
 * the host must be a BeforeAndAfterActivity for the cast.
 */
package com.valvino.weightdiary.view.beforeandafter;

import android.view.View;

public final class LogoLockClickListener implements View.OnClickListener {
    public final ComparisonOptionsPanel.OptionsPanelListener host;

    public LogoLockClickListener(ComparisonOptionsPanel.OptionsPanelListener host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        ((BeforeAndAfterActivity) host).showStoreActivity(null);
    }
}
