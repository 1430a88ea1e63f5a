/*
 * Builds a list of switches for the notification channels, kept in two parallel arrays: channels
 * holds each NotificationChannel whose prefKey is non-null, in enum order, and checked holds its
 * enabled state at the same index. MultiSelectAdapter gets the checked array itself, flips the
 * entry on a tap and then calls onChannelClicked, which writes the new value to Prefs under that
 * channel's key. Adapter positions, channels and checked all share indexes, so the three must stay
 * in the same order.
 */
package com.valvino.weightdiary.view.menu.settings;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevel.commonutils.Result;
import com.dalvevel.commonutils.ResultCallback;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.pixplicity.easyprefs.library.Prefs;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.binding.ActivityOptionsListBinding;
import com.valvino.weightdiary.model.AppSettings;
import com.valvino.weightdiary.utils.NotificationUtil;
import com.valvino.weightdiary.view.base.BillingAdsBaseActivity;
import com.valvino.weightdiary.view.profile.choice.MultiSelectAdapter;
import com.valvino.weightdiary.view.profile.choice.Selectable;
import com.valvino.weightdiary.work.WorkScheduler;

import common.logging.core.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the notification channels that have a setting of their own and switches each one on or
 * off. The reminder to weigh has no switch here: it follows the reminder itself.
 */
public class NotificationSettingsActivity extends BillingAdsBaseActivity<ActivityOptionsListBinding> {

    private static final String TAG = NotificationSettingsActivity.class.getSimpleName();

    private Toolbar toolbar;
    private TextView titleTv;
    private RecyclerView optionsRv;

    /**
     * Holds only channels that have a prefKey, so list position i maps to channels[i] and not to
     * the enum ordinal; if the second constant had no key, the third constant would sit at
     * position 1.
     */
    private NotificationUtil.NotificationChannel[] channels;
    /**
     * Starts from AppSettings.isNotificationChannelEnabled; after that it is the screen's own
     * state, written to Prefs on each tap and never read back.
     */
    private boolean[] checked;

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void initViewBinding() {
        binding = ActivityOptionsListBinding.inflate(getLayoutInflater());
        toolbar = binding.toolbar.toolbar;
        titleTv = binding.toolbar.titleTv;
        optionsRv = binding.optionsList;
        binding.bottomBar.backIv.setOnClickListener(v -> onBackPressed());
    }

    @Override
    protected TextView getTitleTextView() {
        return titleTv;
    }

    @Override
    protected int getBannerAdUnitResId() {
        return -1;
    }

    @Override
    protected RelativeLayout getAdViewContainer() {
        return binding.adViewContainer.rootLayout;
    }

    @Override
    protected ImageView getSponsoredAdView() {
        return binding.adViewContainer.adViewSponsoredIv;
    }

    @Override
    protected boolean isSignedInSupported() {
        return false;
    }

    protected void onSignedIn(GoogleSignInAccount account, boolean newSignIn) {
    }

    @Override
    protected void onSignInFailed() {
    }

    public ResultCallback<Result<String>> getPickerCallback() {
        return null;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return optionsRv;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportActionBar(toolbar);
        setTitle(getString(R.string.notifications));

        List<NotificationUtil.NotificationChannel> switchable = new ArrayList<>();
        for (NotificationUtil.NotificationChannel channel : NotificationUtil.NotificationChannel.values()) {
            if (channel.prefKey != null) {
                switchable.add(channel);
            }
        }
        // The zero-length array only fixes the element type; toArray allocates one of the right
        // size.
        channels = switchable.toArray(new NotificationUtil.NotificationChannel[0]);
        checked = new boolean[channels.length];
        for (int i = 0; i < channels.length; i++) {
            checked[i] = AppSettings.isNotificationChannelEnabled(channels[i]);
        }

        optionsRv.setLayoutManager(new LinearLayoutManager(this));
        optionsRv.setAdapter(new MultiSelectAdapter(new WeakReference<Context>(this),
                this::onChannelClicked, checked, channels));
    }

    /**
     * The adapter has already flipped checked[position] when this runs.
     */
    private void onChannelClicked(Selectable item, int position) {
        NotificationUtil.NotificationChannel channel = channels[position];
        boolean enabled = checked[position];
        Logger.info(TAG, "onChannelClicked() " + channel + " enabled: " + enabled);
        // prefKey is non-null for every listed channel because of the filter in onCreate.
        Prefs.putBoolean(channel.prefKey, enabled);

        // The monthly chain stops rescheduling itself while switched off, so switching it back on
        // starts it again.
        if (enabled && channel == NotificationUtil.NotificationChannel.IN_REVIEW_MONTHLY) {
            // Switching a channel off only writes the preference; no scheduling call is made for
            // that case.
            WorkScheduler.scheduleInReviewMonthly(this);
        }
    }
}
