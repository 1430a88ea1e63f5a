/*
 * Turns a tap on one of the ExtraMenuButton's five buttons into the matching call on its callback,
 * which is cast to ExtraActivity; every other boom menu event is ignored.
 */
package com.valvino.weightdiary.view.widgets;

import com.nightonke.boommenu.BoomButtons.BoomButton;
import com.nightonke.boommenu.OnBoomListener;
import com.valvino.weightdiary.view.extra.ExtraActivity;

class ExtraMenuItemListener implements OnBoomListener {

    final ExtraMenuButton owner;

    ExtraMenuItemListener(ExtraMenuButton owner) {
        this.owner = owner;
    }

    @Override
    public void onBackgroundClick() {

    }

    @Override
    public void onBoomWillHide() {

    }

    @Override
    public void onClicked(int index, BoomButton boomButton) {
        // With no callback set yet, taps do nothing.
        if (owner.listener == null) {
            return;
        }

        switch (index) {
            case 0:
                ((ExtraActivity) owner.listener).onYoutubeClicked();
                break;
            case 1:
                ((ExtraActivity) owner.listener).onFacebookClicked();
                break;
            case 2:
                ((ExtraActivity) owner.listener).onTwitterClicked();
                break;
            case 3:
                ((ExtraActivity) owner.listener).onInstagramClicked();
                break;
            case 4:
                ((ExtraActivity) owner.listener).onLinkedinClicked();
                break;
            // Indexes outside 0 to 4 are ignored.
            default:
                break;
        }
    }

    @Override
    public void onBoomDidHide() {

    }

    @Override
    public void onBoomWillShow() {

    }

    @Override
    public void onBoomDidShow() {

    }

}
