// Stand-in for nightonke BoomMenu's OnBoomListener (not served by any registry); only the click must be implemented.
package com.nightonke.boommenu;

import com.nightonke.boommenu.BoomButtons.BoomButton;

public interface OnBoomListener {
    void onClicked(int index, BoomButton boomButton);

    default void onBackgroundClick() {
    }

    default void onBoomWillHide() {
    }

    default void onBoomDidHide() {
    }

    default void onBoomWillShow() {
    }

    default void onBoomDidShow() {
    }
}
