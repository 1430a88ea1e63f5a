/*
 * Click listener that opens InboxActivity from the held MainTabActivity on any click, whichever
 * view the click comes from.
 */
package com.valvino.weightdiary.view.base;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.valvino.weightdiary.inbox.view.inbox.InboxActivity;

public final class InboxOpenClickListener implements View.OnClickListener {
    public final MainTabActivity activity;

    public InboxOpenClickListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        activity.startActivity(new Intent(activity, InboxActivity.class));
    }
}
