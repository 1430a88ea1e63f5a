/*
 * Fills SyncWithGDriveActivity's fields for the Google Drive sync screen from its layout, on top
 * of the right-sliding base binding. Every lookup is required, so any missing id or mismatched
 * view type makes the constructor throw an IllegalStateException, and each field is non-null once
 * construction succeeds. This binding attaches no click listeners, so unbind only nulls the same
 * fields once and then defers to the base unbind.
 */
package com.valvino.weightdiary.view.profile.data;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dalvevel.commonutils.widget.CircleImageView;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.view.base.RightSlidingActivityBase_ViewBinding;
import com.valvino.weightdiary.view.widgets.CallToActionView;

import io.ghyeok.stickyswitch.widget.StickySwitch;

public class SyncWithGDriveActivity_ViewBinding extends RightSlidingActivityBase_ViewBinding {

    private SyncWithGDriveActivity target;

    @UiThread
    public SyncWithGDriveActivity_ViewBinding(SyncWithGDriveActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SyncWithGDriveActivity_ViewBinding(SyncWithGDriveActivity target, View source) {
        // The base class binds first from the same root, and unbind reverses this by calling the
        // base last.
        super(target, source);

        this.target = target;

        // The switch comes from a third-party library, and the cast to StickySwitch fails at
        // construction if the layout uses a different widget for this id.
        target.autoSyncSwitch = Utils.findRequiredViewAsType(source, R.id.auto_sync_switch,
                "field 'autoSyncSwitch'", StickySwitch.class);

        target.linkCta = Utils
                .findRequiredViewAsType(source, R.id.link_cta, "field 'linkCta'",
                        CallToActionView.class);
        target.unlinkCta = Utils
                .findRequiredViewAsType(source, R.id.unlink_cta, "field 'unlinkCta'",
                        CallToActionView.class);
        target.syncNowCta = Utils
                .findRequiredViewAsType(source, R.id.sync_now_cta, "field 'syncNowCta'",
                        CallToActionView.class);
        target.accountInfoTv = Utils
                .findRequiredViewAsType(source, R.id.account_info_tv, "field 'accountInfoTv'",
                        TextView.class);
        target.accountIv = Utils
                .findRequiredViewAsType(source, R.id.account_iv, "field 'accountIv'",
                        CircleImageView.class);
        target.noAccountTv = Utils
                .findRequiredViewAsType(source, R.id.no_account_tv, "field 'noAccountTv'",
                        TextView.class);

        // The last-sync container is fetched as a plain View without a cast, so any view type
        // works for this id; only its presence is checked.
        target.lastSyncContainer = Utils
                .findRequiredView(source, R.id.last_sync_container, "field 'lastSyncContainer'");
        target.lastSyncValueTv = Utils
                .findRequiredViewAsType(source, R.id.last_sync_value_tv, "field 'lastSyncValueTv'",
                        TextView.class);

        // The layout id differs from the field name; the quoted field name is what appears in the
        // error if the view is missing.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.sync_scroll_view,
                "field 'scrollView'", ScrollView.class);
    }

    @Override
    public void unbind() {
        // The guard makes a repeated unbind throw instead of writing nulls into an activity that
        // has already been released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.autoSyncSwitch = null;

        target.linkCta = null;
        target.unlinkCta = null;
        target.syncNowCta = null;
        target.accountInfoTv = null;
        target.accountIv = null;
        target.noAccountTv = null;

        target.lastSyncContainer = null;
        target.lastSyncValueTv = null;

        target.scrollView = null;

        target = null;

        super.unbind();
    }
}
