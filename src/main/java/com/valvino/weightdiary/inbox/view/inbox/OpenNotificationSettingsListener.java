/*
 * Click handler that opens the notification settings screen, starting it from the inbox activity
 * it holds.
 */
package com.valvino.weightdiary.inbox.view.inbox;

import android.content.Intent;
import android.view.View;

import com.valvino.weightdiary.view.menu.settings.NotificationSettingsActivity;

public final class OpenNotificationSettingsListener implements View.OnClickListener {

    public final InboxActivity activity;

    public OpenNotificationSettingsListener(InboxActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // An explicit intent, so only that settings activity receives it.
        activity.startActivity(new Intent(activity, NotificationSettingsActivity.class));
    }
}
