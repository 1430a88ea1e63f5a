/*
 * Shows three action rows for backing up to this device and restoring from it, and runs the backup
 * itself while handing both restore rows to the RestoreController singleton. A backup click checks
 * the storage permission first. If the permission is missing, it sets backupPending and asks for
 * it. onPermissionResult uses that flag to decide whether the answer starts the backup or goes to
 * RestoreController. createBackup opens a loading dialog, whose title tracks the progress, and
 * ends in a success or error dialog. onPause and onResume pass the lifecycle to RestoreController
 * so a restore dialog that was open can be brought back.
 */
package com.valvino.weightdiary.view.profile.data;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelProvider;

import com.dalvevel.commonutils.Result;
import com.dalvevel.commonutils.ResultCallback;
import com.dalvevel.commonutils.permission.Permission;
import com.dalvevel.commonutils.permission.PermissionHelper;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.valvino.sweetalert.SweetAlertDialog;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.binding.ExportImportActivityBinding;
import com.valvino.weightdiary.controller.RestoreController;
import com.valvino.weightdiary.model.DataListener;
import com.valvino.weightdiary.view.base.BindingUnitActivity;
import com.valvino.weightdiary.view.widgets.CallToActionView;
import com.valvino.weightdiary.viewmodel.ChartViewModel;

import java.io.File;
import java.util.List;

import common.logging.core.Logger;

/**
 * Backs the data up to this device and restores it from there (profile → backup options). A
 * backup is the database, the profile and the photos zipped into the backup folder of the public
 * Downloads folder (ChartViewModel.importBackup → Repository.exportDb → CreateBackupTask). A
 * restore looks for those zips in the Downloads folder or on the SD card and goes through the same
 * path as the first-run restore choice (RestoreController).
 */
public class ExportImportActivity extends BindingUnitActivity<ExportImportActivityBinding> {

    private static final String TAG = ExportImportActivity.class.getSimpleName();

    /**
     * Assigned in initViewBinding from the binding; contentContainer is where addCallToAction
     * places every row.
     */
    CoordinatorLayout coordinatorLayout;
    LinearLayout contentContainer;

    private CallToActionView<Void> exportCta;
    private CallToActionView<Void> restoreFromDownloadsCta;
    private CallToActionView<Void> restoreFromSdCardCta;

    private ChartViewModel measurementViewModel;

    /**
     * Set while the storage permission asked for a backup is pending, so its answer starts the
     * backup and is not taken for a restore.
     */
    private boolean backupPending;

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void initViewBinding() {
        binding = ExportImportActivityBinding.inflate(getLayoutInflater());
        coordinatorLayout = binding.coordinatorLayout;
        contentContainer = binding.contentContainer;
        // The bottom bar's back icon acts like the system back button.
        binding.bottomBar.backIv.setOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportActionBar(binding.toolbar.toolbar);
        setTitle(getString(R.string.backup_to_device));

        // Scoped to this activity through ViewModelProvider, so the same instance is returned
        // while the activity lives.
        measurementViewModel = new ViewModelProvider(this).get(ChartViewModel.class);

        // Rows appear in the order they are added: create backup, then the Downloads folder, then
        // the SD card.
        exportCta = addCallToAction(R.string.create_backup, R.drawable.ic_folder_white_24dp);
        exportCta.setOnClickListener(this::onExportClicked);

        restoreFromDownloadsCta = addCallToAction(R.string.downloads_folder, R.drawable.ic_folder_white_24dp);
        // The restore click passes this activity, the current unit and the clicked view to
        // RestoreController; nothing else about the restore is handled in this class.
        restoreFromDownloadsCta.setOnClickListener(
                v -> RestoreController.getInstance().onDownloadsClicked(this, getUnit(), v));

        restoreFromSdCardCta = addCallToAction(R.string.sd_card, R.drawable.ic_sd_card_white_24dp);
        restoreFromSdCardCta.setOnClickListener(
                v -> RestoreController.getInstance().onSdCardClicked(this, getUnit(), v));
    }

    /**
     * Builds one row with the given name and icon, appends it full width to contentContainer and
     * returns it so the caller can attach a listener; it relies on initViewBinding having already
     * set contentContainer.
     */
    private CallToActionView<Void> addCallToAction(int nameResId, int iconResId) {
        final CallToActionView<Void> cta = new CallToActionView<>(this);
        cta.setNameResource(nameResId).setIconResource(iconResId);
        contentContainer.addView(cta, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return cta;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The controller is paused only when one of its dialogs is showing, so a plain pause
        // leaves it untouched.
        if (RestoreController.getInstance().isAnyDialogShowing()) {
            RestoreController.getInstance().onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only a controller that was paused above, passing this activity again so its
        // dialogs are shown on the live instance.
        if (RestoreController.getInstance().isPaused()) {
            RestoreController.getInstance().onResume(this, getUnit());
        }
    }

    //region backup

    public void onExportClicked(View v) {
        Logger.info(TAG, "onExportClicked()");
        if (PermissionHelper.hasPermission(this, Permission.STORAGE)) {
            createBackup();
        } else {
            // Set before the request so the permission answer can be told apart from one asked for
            // by a restore.
            backupPending = true;
            PermissionHelper.requestPermission(this, this, Permission.STORAGE);
        }
    }

    private void createBackup() {
        // The loading dialog opened here is what updateLoadingMessage retitles and onBackupCreated
        // dismisses.
        showLoading(false);
        updateLoadingMessage(getString(R.string.create_backup));
        // The public Downloads directory is handed to the view model as the place to write the
        // backup.
        final File downloadsDir =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // importBackup writes the backup (the name is the view model's).
        measurementViewModel.importBackup(TAG, getApplication(), this, downloadsDir, new DataListener() {
            @Override
            public void onResult(Result result) {
                onBackupCreated(result);
            }

            @Override
            public void onRangeChanged(int current, int max) {
                // Progress is shown in the title, for example current 3 and max 10 give the
                // create-backup text followed by " 3/10".
                updateLoadingMessage(getString(R.string.create_backup) + " " + current + "/" + max);
            }
        });
    }

    private void updateLoadingMessage(String message) {
        // Progress can arrive when no loading dialog exists, so the call is skipped rather than
        // failing.
        if (loadingDialog != null) {
            loadingDialog.setTitleText(message);
        }
    }

    @SuppressWarnings("unchecked")
    private void onBackupCreated(Result result) {
        Logger.info(TAG, "onBackupCreated() " + result.isSuccess() + " - " + result.getMsg());
        // The loading dialog is closed before the finishing check, so it never outlives the
        // activity even when no result dialog is shown.
        dismissLoading();
        if (isFinishing()) {
            return;
        }
        final SweetAlertDialog dialog;
        if (result.isSuccess()) {
            dialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
            dialog.setTitleText(getString(R.string.success));
            // The success data is only read when it is a List, and its items are treated as
            // strings; for example ["a", "b"] becomes the content "a\nb", while any other data
            // gives an empty content.
            final List<String> parts = result.getData() instanceof List ? (List<String>) result.getData() : null;
            dialog.setContentText(parts == null ? "" : TextUtils.join("\n", parts));
        } else {
            dialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
            dialog.setTitleText(getString(R.string.something_went_wrong));
            // A null or empty message becomes an empty content text instead of being passed on.
            dialog.setContentText(TextUtils.isEmpty(result.getMsg()) ? "" : result.getMsg());
        }
        dialog.setConfirmText(getString(R.string.ok));
        dialog.setConfirmButtonTextColor(getCtaTextColor());
        dialog.setConfirmButtonBackground(getDrawable(R.drawable.bg_cta));
        dialog.setConfirmClickListener(SweetAlertDialog::dismissWithAnimation);
        showCustomDialog("onBackupCreated", dialog);
    }

    //endregion

    @Override
    public boolean onPermissionResult(Permission permission, boolean granted) {
        // The base class gets the first chance; if it consumes the answer, no backup or restore
        // reacts to it.
        if (super.onPermissionResult(permission, granted)) {
            return true;
        }
        if (permission == Permission.STORAGE) {
            if (backupPending) {
                // The flag is cleared whether or not access was granted, so the next storage
                // answer is taken as a restore's.
                backupPending = false;
                if (granted) {
                    createBackup();
                } else {
                    showToast(R.string.please_give_permissions);
                }
                return true;
            }
            // A storage answer with no backup pending belongs to a restore, and
            // RestoreController's return value says whether it was consumed.
            return RestoreController.getInstance().onPermissionResult(this, getUnit(), granted);
        }
        // Permissions other than storage are left unconsumed.
        return false;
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

    @Override
    public ResultCallback<Result<String>> getPickerCallback() {
        return null;
    }

    @Override
    protected boolean isSignedInSupported() {
        return false;
    }

    @Override
    protected void onSignedIn(GoogleSignInAccount account, boolean newSignIn) {
    }

    @Override
    protected void onSignInFailed() {
    }
}
