/*
 * Manages the link between the app and a Google account for Drive sync: auto sync, linking,
 * unlinking, sync now, and the time of the last sync. refreshViews rebuilds every visible state
 * from three sources: the last signed-in account if isAccountValid accepts it, the auto sync
 * setting in ProfileController, and the last-sync timestamp in Prefs. It runs on create, on resume
 * and after each action. Sync now and a new sign-in both reach syncNow, which builds Drive clients
 * for the account and starts SyncController with this activity as its SyncCallback. The callback
 * methods close the loading dialog, show a toast and refresh the views.
 */
package com.valvino.weightdiary.view.profile.data;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalvevel.commonutils.Result;
import com.dalvevel.commonutils.ResultCallback;
import androidx.annotation.Nullable;

import com.dalvevel.commonutils.widget.CircleImageView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveClient;
import com.google.android.gms.drive.DriveResourceClient;
import com.pixplicity.easyprefs.library.Prefs;
import com.squareup.picasso.Picasso;
import com.valvino.weightdiary.App;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.binding.AccountSyncBinding;
import com.valvino.weightdiary.binding.SyncWithGdriveBinding;
import com.valvino.weightdiary.controller.ProfileController;
import com.valvino.weightdiary.controller.gdrivesync.SyncController;
import com.valvino.weightdiary.controller.sync.DriveSyncManager;
import com.valvino.weightdiary.model.Repository;
import com.valvino.weightdiary.view.base.BindingUnitActivity;
import com.valvino.weightdiary.view.widgets.CallToActionView;

import java.text.DateFormat;
import java.util.Date;

import common.logging.core.Logger;
import io.ghyeok.stickyswitch.widget.StickySwitch;

/**
 * Links a Google account and keeps the data in its Drive app folder (profile → backup options):
 * auto sync on or off, link and unlink the account, sync now, the linked account and the time of
 * the last sync. A sync goes through SyncController: it downloads the profile, the database and
 * the missing photos from Drive unless there are local changes to upload first, then uploads the
 * profile, the database and the photos.
 */
public class SyncWithGDriveActivity extends BindingUnitActivity<SyncWithGdriveBinding>
        implements SyncController.SyncCallback {

    private static final String TAG = SyncWithGDriveActivity.class.getSimpleName();

    /**
     * All of these are assigned in initViewBinding, mostly from the content binding, so they must
     * not be used before it has run.
     */
    StickySwitch autoSyncSwitch;
    CallToActionView linkCta;
    CallToActionView unlinkCta;
    CallToActionView syncNowCta;
    TextView accountInfoTv;
    CircleImageView accountIv;
    TextView noAccountTv;
    View lastSyncContainer;
    TextView lastSyncValueTv;
    ScrollView scrollView;

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void initViewBinding() {
        binding = SyncWithGdriveBinding.inflate(getLayoutInflater());
        final AccountSyncBinding content = binding.content;
        autoSyncSwitch = content.autoSyncSwitch;
        linkCta = content.linkCta;
        unlinkCta = content.unlinkCta;
        syncNowCta = content.syncNowCta;
        accountInfoTv = content.accountInfo;
        accountIv = content.accountImage;
        noAccountTv = content.noAccountText;
        lastSyncContainer = content.lastSyncContainer;
        lastSyncValueTv = content.lastSyncValue;
        scrollView = binding.syncScrollView;
        // The back icon is looked up by id in the root view instead of through a binding field.
        binding.getRoot().findViewById(R.id.back_iv).setOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportActionBar(binding.toolbar.toolbar);
        setTitle(getString(R.string.google_drive));

        // The section labels are set in code on text views found by id in the content root.
        final View root = binding.content.getRoot();
        ((TextView) root.findViewById(R.id.auto_sync_tv)).setText(R.string.auto_sync);
        ((TextView) root.findViewById(R.id.auto_sync_explanation_tv)).setText(R.string.auto_sync_explanation);
        ((TextView) root.findViewById(R.id.last_sync_tv)).setText(R.string.last_sync);
        ((TextView) root.findViewById(R.id.linked_account_tv)).setText(R.string.linked_account);
        ((TextView) root.findViewById(R.id.manual_sync_tv)).setText(R.string.sync_now);
        noAccountTv.setText(R.string.login_to_google);

        linkCta.setNameResource(R.string.link_google_account)
                .setIconResource(R.drawable.ic_insert_drive_file_white_24dp);
        unlinkCta.setNameResource(R.string.unlink_google_account);
        syncNowCta.setNameResource(R.string.sync_now)
                .setIconResource(R.drawable.ic_insert_drive_file_white_24dp);

        autoSyncSwitch.setLeftText(getString(R.string.disable_sync));
        autoSyncSwitch.setRightText(getString(R.string.auto_sync));
        // The switch's right side means on; the stand-in flips on click, this listener replaces
        // that and flips it here.
        autoSyncSwitch.setOnClickListener(v -> onAutoSyncClicked());
        // Linking passes the current auto sync setting to onLinkAccountClicked.
        linkCta.setOnClickListener(v -> onLinkAccountClicked(ProfileController.getAutoSync()));
        unlinkCta.setOnClickListener(v -> onUnlinkClicked());
        syncNowCta.setOnClickListener(v -> onSyncNowClicked());

        // Fills in the initial state before the first frame.
        refreshViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on resume makes the views show any sign-in or setting change made while the
        // activity was in the background.
        refreshViews();
    }

    @Nullable
    private GoogleSignInAccount getSignedInAccount() {
        // An account that fails isAccountValid is treated exactly like no account, so every check
        // in this class sees null.
        final GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        return isAccountValid(account) ? account : null;
    }

    private void refreshViews() {
        final GoogleSignInAccount account = getSignedInAccount();
        final boolean linked = account != null;

        // The switch only mirrors the stored setting: RIGHT means auto sync on and LEFT means off.
        autoSyncSwitch.setDirection(ProfileController.getAutoSync()
                ? StickySwitch.Direction.RIGHT : StickySwitch.Direction.LEFT);

        // The link row and the unlink and sync-now rows are shown alternately, so exactly one set
        // is visible for a given linked state.
        linkCta.setVisibility(linked ? View.GONE : View.VISIBLE);
        unlinkCta.setVisibility(linked ? View.VISIBLE : View.GONE);
        syncNowCta.setVisibility(linked ? View.VISIBLE : View.GONE);
        binding.content.getRoot().findViewById(R.id.manual_sync_tv).setVisibility(linked ? View.VISIBLE : View.GONE);
        noAccountTv.setVisibility(linked ? View.GONE : View.VISIBLE);
        accountInfoTv.setVisibility(linked ? View.VISIBLE : View.GONE);
        accountIv.setVisibility(linked ? View.VISIBLE : View.GONE);

        if (linked) {
            final StringBuilder info = new StringBuilder();
            // The name and email are joined by a newline, and trim removes the trailing newline
            // when there is no email; for example a name "A" with no email gives "A".
            if (!TextUtils.isEmpty(account.getDisplayName())) {
                info.append(account.getDisplayName()).append("\n");
            }
            if (!TextUtils.isEmpty(account.getEmail())) {
                info.append(account.getEmail());
            }
            accountInfoTv.setText(info.toString().trim());
            // With no photo URL nothing is loaded, so the image view keeps whatever it showed
            // before.
            if (account.getPhotoUrl() != null) {
                Picasso.get().load(account.getPhotoUrl()).into(accountIv);
            }
        }

        // The default of 0 means no sync has been recorded, and that case hides the last-sync row
        // entirely.
        final long lastSync = Prefs.getLong("com.valvino.weightdiary.TIMESTAMP_LAST_GDRIVE_SYNC", 0L);
        lastSyncContainer.setVisibility(lastSync > 0 ? View.VISIBLE : View.GONE);
        if (lastSync > 0) {
            final Date date = new Date(lastSync);
            // Formatted as a medium date in the device locale, then ", ", then the time in the
            // App's time format.
            lastSyncValueTv.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(date)
                    + ", " + ((App) getApplication()).getTimeFormat().format(date));
        }
    }

    private void onAutoSyncClicked() {
        // The new value is the inverse of the stored setting; the switch's own position is never
        // read.
        final boolean autoSync = !ProfileController.getAutoSync();
        Logger.info(TAG, "onAutoSyncClicked() " + autoSync);
        ProfileController.setAutoSync(autoSync);
        // The setting is saved before linking starts, and true is passed so the link request
        // carries auto sync on.
        if (autoSync && getSignedInAccount() == null) {
            // auto sync needs an account
            onLinkAccountClicked(true);
        }
        // Redraws the switch from the saved setting, which is what actually moves it.
        refreshViews();
    }

    private void onUnlinkClicked() {
        Logger.info(TAG, "onUnlinkClicked()");
        // Both sync managers are stopped and auto sync is turned off before signing out, so no
        // sync keeps running for an account being removed.
        SyncController.getInstance().stopSync();
        DriveSyncManager.getInstance().stopSync();
        ProfileController.setAutoSync(false);
        // The sign-out finishes asynchronously, so the immediate refresh on the next line may
        // still show the account; the completion listener refreshes again once the sign-out task
        // is done.
        getGoogleSignInClient().signOut().addOnCompleteListener(this, task -> refreshViews());
        refreshViews();
    }

    private void onSyncNowClicked() {
        final GoogleSignInAccount account = getSignedInAccount();
        if (account == null) {
            Logger.warn(TAG, "onSyncNowClicked() not signed in");
            // Without a valid account, sync now falls back to linking, carrying the current auto
            // sync setting.
            onLinkAccountClicked(ProfileController.getAutoSync());
            return;
        }
        syncNow(account);
    }

    private void syncNow(GoogleSignInAccount account) {
        // While SyncController reports a sync in progress, the call returns before opening a
        // second loading dialog or starting another sync.
        if (SyncController.getInstance().isSyncingResources()) {
            Logger.debug(TAG, "syncNow() already syncing");
            return;
        }
        Logger.info(TAG, "syncNow()");
        // This loading dialog is closed by onSyncCompleted or onBackupFailed.
        showLoading(false);
        final DriveResourceClient driveResourceClient = Drive.getDriveResourceClient(this, account);
        final DriveClient driveClient = Drive.getDriveClient(this, account);
        // A fresh Repository for the current unit is created for every sync, and this activity
        // receives the SyncCallback results.
        SyncController.getInstance().syncDriveAndResource(driveResourceClient, driveClient,
                new Repository(TAG, getUnit(), getApplicationContext(), false), this);
    }

    @Override
    protected DriveResourceClient getDriveResourceClient() {
        final GoogleSignInAccount account = getSignedInAccount();
        // Returns null when there is no valid account, and builds a new client for the account
        // otherwise.
        return account == null ? null : Drive.getDriveResourceClient(this, account);
    }

    //region SyncController.SyncCallback

    @Override
    public void onSyncCompleted(boolean isSuccess) {
        // Called once the upload is done; isSuccess tells whether the Drive client sync ran too.
        Logger.info(TAG, "onSyncCompleted() " + isSuccess);
        // Dismissed before the finishing check so the loading dialog is closed even while the
        // activity is ending.
        dismissLoading();
        if (!isFinishing()) {
            showToast(R.string.sync_completed);
            refreshViews();
        }
    }

    @Override
    public void onBackupDownloaded(int newMeasurementsInserted) {
        Logger.info(TAG, "onBackupDownloaded() " + newMeasurementsInserted);
        if (!isFinishing()) {
            // The count is appended to the message, for example ": 5" after five new measurements
            // are inserted.
            showToast(getString(R.string.data_successfully_imported) + ": " + newMeasurementsInserted);
        }
    }

    @Override
    public void onBackupFailed() {
        Logger.warn(TAG, "onBackupFailed()");
        // A failed sync also ends the loading dialog opened by syncNow, and then refreshes so the
        // views reflect the current account.
        dismissLoading();
        if (!isFinishing()) {
            showToast(R.string.something_went_wrong);
            refreshViews();
        }
    }

    @Override
    public void showToast(String message) {
        // Messages coming through the SyncCallback interface are shown as short toasts.
        showToast(message, android.widget.Toast.LENGTH_SHORT);
    }

    //endregion

    @Override
    protected void onSignedIn(GoogleSignInAccount account, boolean newSignIn) {
        Logger.info(TAG, "onSignedIn() newSignIn " + newSignIn);
        // The views are refreshed for every sign-in, whether or not it is new.
        refreshViews();
        // A new sign-in links the account: bring its Drive data here and upload this device's.
        if (newSignIn) {
            syncNow(account);
        }
    }

    @Override
    protected void onSignInFailed() {
        Logger.warn(TAG, "onSignInFailed()");
        // A failed sign-in shows an error and refreshes, so the screen falls back to the unlinked
        // state if no valid account remains.
        showToast(R.string.error_login);
        refreshViews();
    }

    @Override
    public ResultCallback<Result<String>> getPickerCallback() {
        return null;
    }

    @Override
    protected boolean isSignedInSupported() {
        return true;
    }

    @Override
    protected boolean isAutoSyncSupported() {
        return true;
    }

    @Override
    protected TextView getTitleTextView() {
        return binding.toolbar.titleTv;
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
}
