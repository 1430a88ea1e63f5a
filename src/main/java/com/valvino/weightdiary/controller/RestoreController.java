/*
 * Runs the flow that restores a user's diary from a backup. A first-run dialog offers a new
 * profile or a restore, and a second dialog picks the source: Downloads, SD card or Google Drive.
 * The chosen local source is stored in boolean Prefs keys so that the choice survives a
 * storage-permission request; the click handlers set the key, and restoreFromLocalStorage or
 * onPermissionResult reads and removes it. Background tasks then chain through callbacks from
 * onBackupsSearched to extractAndImportBackup to importBackup, ending in a success or error
 * dialog. The single shared instance owns every dialog, so the hosting activity must call onPause
 * and onResume in pairs to hide and later rebuild the visible dialog.
 */
package com.valvino.weightdiary.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.dalvevel.commonutils.DeviceUtils;
import com.dalvevel.commonutils.DialogManager;
import com.dalvevel.commonutils.FileUtils;
import com.dalvevel.commonutils.ResultCallback;
import com.dalvevel.commonutils.Result;
import com.dalvevel.commonutils.UiUtils;
import com.dalvevel.commonutils.permission.Permission;
import com.dalvevel.commonutils.permission.PermissionHelper;
import com.valvino.sweetalert.SweetAlertDialog;
import com.valvino.weightdiary.App;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.controller.analytics.FacebookEvents;
import com.valvino.weightdiary.controller.sync.DriveSyncManager;
import com.valvino.weightdiary.event.ConstantTrueEvent;
import com.valvino.weightdiary.event.FlagEvent;
import com.valvino.weightdiary.event.PermissionEvent;
import com.valvino.weightdiary.model.DataListener;
import com.valvino.weightdiary.model.Repository;
import com.valvino.weightdiary.model.sync.ListBackupsTask;
import com.valvino.weightdiary.model.sync.RestoreBackupTask;
import com.valvino.weightdiary.view.profile.userinfo.UserInfoActivity;
import com.valvino.weightdiary.view.widgets.CallToActionView;
import com.valvino.weightdiary.work.WorkScheduler;

import org.greenrobot.eventbus.EventBus;

import common.logging.core.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Singleton whose fields hold each dialog it may show, so dismissAllDialogs, onPause and
 * isAnyDialogShowing all act on the same set of references.
 */
public class RestoreController {

  private static final String TAG = "N";
  public static final int NONE = 0;

  /**
   * Created by the first getInstance call and reused after that, so dialog references and pending
   * flags carry over between activities.
   */
  private static RestoreController instance;

  /**
   * Assigned only in showLoading. updateOrShowLoading and updateLoadingMessage retitle it whenever
   * the reference is non-null instead of building another one.
   */
  private SweetAlertDialog loadingDialog;
  private SweetAlertDialog messageDialog;
  private AlertDialog restoreViewDialog;
  private AlertDialog restoreView2Dialog;
  private AlertDialog autoSyncDialog;
  private AlertDialog backupPickerDialog;
  private Toast toast;
  /**
   * These four flags are set by onPause, at most one per pause, and cleared by onResume when it
   * rebuilds the matching dialog. isAnyDialogShowing also counts them while paused.
   */
  private boolean pendingLoadingDialog;
  private boolean pendingRestoreView;
  private boolean pendingRestoreView2;
  private boolean pendingAutoSyncDialog;
  private boolean paused;

  public static RestoreController getInstance() {
    if (instance == null) {
      instance = new RestoreController();
    }
    return instance;
  }

  /**
   * Closes any progress dialog and goes straight to the source picker, skipping the
   * new-user/restore choice.
   */
  public void showRestoreOptions(Activity activity, int interactionId) {
    DialogManager.dismissDialogs(loadingDialog);
    showRestoreView2(activity, interactionId);
  }

  /**
   * Returns true when it has put something in front of the user. On first run with an incomplete
   * profile, it shows the restore choice and skips startup prompts for the session. With an
   * incomplete profile after first run, it opens the profile screen. With a complete profile it
   * returns false and the caller continues.
   */
  public boolean restore(Activity activity, int requestCode) {
    Logger.info(TAG, "restore()");

    final boolean isShowing;
    if (com.pixplicity.easyprefs.library.Prefs.getBoolean("com.valvino.weightdiary.IS_FIRST_APP_RUN", true)
        && !ProfileController.isComplete()) {
      StartupPromptManager.getInstance().skipForSession();
      getInstance().showRestoreView(activity, requestCode);
      isShowing = true;
    } else if (!ProfileController.isComplete()) {
      Logger.debug(TAG, "showCompleteProfileView");

      Intent intent = new Intent(activity, UserInfoActivity.class);
      activity.startActivity(intent);

      isShowing = true;
    } else {
      isShowing = false;
    }
    return isShowing;
  }

  /**
   * Shows the source picker, closing any other dialog of this controller first.
   */
  private void showRestoreView2(Activity activity, int requestCode) {
    Logger.info(TAG, "showRestoreView2()");
    dismissAllDialogs();

    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setView(R.layout.restore_view_2);
    builder.setCancelable(true);
    builder.setOnCancelListener(new CancelDialogListener(this, activity, requestCode));

    restoreView2Dialog = builder.create();
    // The dialog is shown before the findViewById calls because AlertDialog inflates a layout
    // given to setView only when the dialog is created.
    showDialog(activity, restoreView2Dialog);

    final CallToActionView restoreViewFromGDriveCallToAction =
        restoreView2Dialog.findViewById(R.id.restore_view_from_google_drive_cta);
    // The Google Drive entry is hidden, though its name, icon and click handler are still set
    // below.
    restoreViewFromGDriveCallToAction.setVisibility(View.GONE);
    final CallToActionView restoreViewFromDownloadsCallToAction =
        restoreView2Dialog.findViewById(R.id.restore_view_from_downloads_cta);
    final CallToActionView restoreViewFromSdCardCallToAction =
        restoreView2Dialog.findViewById(R.id.restore_view_from_sdcard_cta);
    final TextView cancelLayoutButton =
        restoreView2Dialog.findViewById(R.id.restore_view_cancel_tv);

    // If any of these views is missing, the dialog is dismissed at once rather than left on screen
    // without handlers.
    if (restoreViewFromDownloadsCallToAction != null
        && restoreViewFromSdCardCallToAction != null
        && cancelLayoutButton != null) {

      restoreViewFromGDriveCallToAction.setNameResource(R.string.google_drive);
      restoreViewFromGDriveCallToAction.setIconResource(
          R.drawable.ic_insert_drive_file_white_24dp);
      restoreViewFromGDriveCallToAction.setOnClickListener(
          (v) -> onGoogleDriveClicked(activity, v));

      restoreViewFromDownloadsCallToAction
          .setNameResource(R.string.downloads_folder);
      restoreViewFromDownloadsCallToAction
          .setIconResource(R.drawable.ic_folder_white_24dp);
      restoreViewFromDownloadsCallToAction.setOnClickListener(
          (v) -> onDownloadsClicked(activity, requestCode, v));

      restoreViewFromSdCardCallToAction
          .setNameResource(R.string.sd_card);
      restoreViewFromSdCardCallToAction
          .setIconResource(R.drawable.ic_sd_card_white_24dp);
      restoreViewFromSdCardCallToAction.setOnClickListener(
          (v) -> onSdCardClicked(activity, requestCode, v));

      cancelLayoutButton.setOnClickListener((v) -> onCancelRestoreClicked(activity, v));
    } else {
      Logger.error(TAG, "Could not bind restore views 2");
      DialogManager.dismissAlertDialogs(restoreView2Dialog);
    }
  }

  /**
   * Retitles the existing progress dialog when there is one, otherwise creates and shows a new one
   * with this message.
   */
  private void updateOrShowLoading(final String message, final Activity activity) {
    if (loadingDialog != null) {
      loadingDialog.setTitleText(message);
    } else {
      showLoading(message, activity);
    }
  }

  /**
   * Leaving the picker sends the user to the profile screen, the same destination as choosing to
   * start as a new user.
   */
  public void onCancelRestoreClicked(Activity activity, View v) {
    Logger.info(TAG, "Clicked cancel restore");
    dismissAllDialogs();
    Logger.debug(TAG, "showCompleteProfileView");

    Intent intent = new Intent(activity, UserInfoActivity.class);
    activity.startActivity(intent);
  }

  /**
   * The progress dialog appears before the permission check, so it stays visible while permission
   * is requested. The SD-card flag lets onPermissionResult and restoreFromLocalStorage know which
   * folder to search once access is available.
   */
  public void onSdCardClicked(Activity activity, final int requestCode,
      View v) {
    Logger.info(TAG, "Clicked restore from SD card");

    DialogManager.dismissAlertDialogs(restoreView2Dialog);
    showRestoringBackupLoading(activity);

    com.pixplicity.easyprefs.library.Prefs.putBoolean("com.valvino.weightdiary.RESTORE_FROM_SD_CARD", true);

    boolean hasPermission = PermissionHelper.hasPermission(activity, Permission.STORAGE);
    if (hasPermission) {
      restoreFromLocalStorage(activity, requestCode);
    } else {
      Logger.error(TAG, "Permission missing");

      requestStoragePermission();
    }
  }

  /**
   * Same as the SD card path but with its own flag. restoreFromLocalStorage checks the Downloads
   * flag first, so if both flags were set, Downloads wins.
   */
  public void onDownloadsClicked(Activity activity, final int requestCode, View v) {
    Logger.info(TAG, "Clicked restore from Downloads");

    DialogManager.dismissAlertDialogs(restoreView2Dialog);
    showRestoringBackupLoading(activity);

    com.pixplicity.easyprefs.library.Prefs.putBoolean("com.valvino.weightdiary.RESTORE_FROM_DOWNLOADS", true);

    boolean hasPermission = PermissionHelper.hasPermission(activity, Permission.STORAGE);
    if (hasPermission) {
      restoreFromLocalStorage(activity, requestCode);
    } else {
      Logger.error(TAG, "Permission missing");

      requestStoragePermission();
    }
  }

  /**
   * The request is posted on the EventBus for a subscriber that can ask the user; the answer is
   * expected back through onPermissionResult.
   */
  private void requestStoragePermission() {
    EventBus.getDefault().post(new PermissionEvent(Permission.STORAGE));
  }

  /**
   * Google Drive also requires storage permission before starting. Tutorials are skipped here, as
   * in restoreFromLocalStorage.
   */
  public void onGoogleDriveClicked(Activity activity, View v) {
    Logger.info(TAG, "Clicked restore from GDrive");

    DialogManager.dismissAlertDialogs(restoreView2Dialog);
    showRestoringBackupLoading(activity);
    TutorialManager.getInstance().skipAllTutorials();

    com.pixplicity.easyprefs.library.Prefs.putBoolean("com.valvino.weightdiary.RESTORE_FROM_GDRIVE", true);
    boolean hasPermission = PermissionHelper.hasPermission(activity, Permission.STORAGE);
    if (hasPermission) {
      startRestoreDataFromGdrive();
    } else {
      Logger.error(TAG, "Permission missing");
      requestStoragePermission();
    }
  }

  /**
   * new Handler() binds to the calling thread's Looper. After 1000 ms it posts ConstantTrueEvent
   * and only then removes the Drive flag, so the flag stays set during the delay.
   */
  private void startRestoreDataFromGdrive() {
    Logger.debug(TAG, "startRestoreDataFromGdrive()");

    new Handler().postDelayed(() -> {
      Logger.debug(TAG, "startRestoreDataFromGdrive() run");

      EventBus.getDefault().post(new ConstantTrueEvent(true));
      com.pixplicity.easyprefs.library.Prefs.remove("com.valvino.weightdiary.RESTORE_FROM_GDRIVE");
    }, 1000);
  }

  /**
   * Moves from the first-run choice to the source picker.
   */
  public void onRestoreDataClicked(Activity activity, int requestCode, View v) {
    Logger.info(TAG, "Clicked restore data");
    showRestoreView2(activity, requestCode);
  }

  public void onNewUserClicked(Activity activity, View v) {
    Logger.info(TAG, "Clicked new user");
    dismissAllDialogs();
    Logger.debug(TAG, "showCompleteProfileView");

    Intent intent = new Intent(activity, UserInfoActivity.class);
    activity.startActivity(intent);
  }

  /**
   * Locks the screen orientation while loading. dismissLoading, the multi-backup branch of
   * onBackupsSearched, a denied permission and onRestoreCompleted release the lock.
   */
  private void showLoading(String message, Activity activity) {
    Logger.info(TAG, "showLoading()");

    DeviceUtils.blockOrientation(activity);

    // 5: progress dialog
    loadingDialog = new SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE);
    loadingDialog.getProgressHelper()
        .setColor(activity.getResources().getColor(R.color.colorPrimary));
    loadingDialog.setTitleText(message);
    // Not cancelable, so the user cannot dismiss the progress dialog during extraction or import.
    loadingDialog.setCancelable(false);
    loadingDialog.show();
  }

  /**
   * messageDialog is not in this list, so success and error dialogs survive this call and onPause.
   */
  private void dismissAllDialogs() {
    DialogManager.dismissDialogs(autoSyncDialog,
        restoreViewDialog, restoreView2Dialog, loadingDialog, backupPickerDialog);
  }

  /**
   * Returns true when a local restore was pending and this result was used, false when neither
   * local flag is set, leaving the result to the caller. Example: with the Downloads flag set and
   * permission granted (no Drive flag), it returns what restoreFromLocalStorage returns, true
   * after it starts listing Downloads. On denial it clears both local flags, reopens the first-run
   * choice and shows a toast.
   */
  public boolean onPermissionResult(Activity activity, final int requestCode, boolean granted) {
    if (com.pixplicity.easyprefs.library.Prefs.getBoolean("com.valvino.weightdiary.RESTORE_FROM_DOWNLOADS", false)
        || com.pixplicity.easyprefs.library.Prefs.getBoolean("com.valvino.weightdiary.RESTORE_FROM_SD_CARD", false)) {

      Logger.warn(TAG, "onPermissionResult granted " + granted);

      if (granted) {
        // Checked inside the local-flag branch, so Drive is only started from here when a local
        // flag is also set.
        final boolean restoreFromGDrive =
            com.pixplicity.easyprefs.library.Prefs.getBoolean("com.valvino.weightdiary.RESTORE_FROM_GDRIVE", false);
        if (restoreFromGDrive) {
          startRestoreDataFromGdrive();
        } else {
          return restoreFromLocalStorage(activity, requestCode);
        }
      } else {
        dismissAllDialogs();
        DeviceUtils.unblockOrientation(activity);
        com.pixplicity.easyprefs.library.Prefs.remove("com.valvino.weightdiary.RESTORE_FROM_DOWNLOADS");
        com.pixplicity.easyprefs.library.Prefs.remove("com.valvino.weightdiary.RESTORE_FROM_SD_CARD");
        showRestoreView(activity, requestCode);
        if (!activity.isFinishing()) {
          final String msg = activity.getString(R.string.please_give_permissions);
          if (!activity.isFinishing()) {
            // Cancels the previous toast so repeated denials replace the message instead of
            // queueing copies.
            if (toast != null) {
              toast.cancel();
            }
            toast = UiUtils.showLongToast(activity, msg);
          }
        }
      }
      return true;
    }

    Logger.debug(TAG, "onPermissionResult granted " + granted + " SKIPPED");
    return false;
  }

  /**
   * Progress dialog with the generic restoring-backup title, used by the source clicks and by
   * onResume.
   */
  private void showRestoringBackupLoading(Activity activity) {
    showLoading(activity.getString(R.string.restoring_backup), activity);
  }

  /**
   * The else-if chain records at most one dialog, in this priority: progress, first-run choice,
   * source picker, auto-sync. Then everything is dismissed, so onResume can rebuild the recorded
   * dialog on a live activity.
   */
  public void onPause() {
    Logger.debug(TAG, "onPause()");
    paused = true;

    // Remember which dialog was visible so that onResume can show it again
    if (loadingDialog != null && loadingDialog.isShowing()) {
      Logger.debug(TAG, "onPause() loadingDialog");
      pendingLoadingDialog = true;
    } else if (isDialogShowing(restoreViewDialog)) {
      pendingRestoreView = true;
    } else if (isDialogShowing(restoreView2Dialog)) {
      pendingRestoreView2 = true;
    } else if (isDialogShowing(autoSyncDialog)) {
      pendingAutoSyncDialog = true;
    }

    dismissAllDialogs();
  }

  private boolean isDialogShowing(AlertDialog dialog) {
    return (dialog != null && dialog.isShowing());
  }

  /**
   * The pending flags are included, so during a pause this still reports true for a dialog that
   * onPause hid.
   */
  public boolean isAnyDialogShowing() {
    return (loadingDialog != null && loadingDialog.isShowing())
        || isDialogShowing(restoreViewDialog) || isDialogShowing(restoreView2Dialog)
        || isDialogShowing(autoSyncDialog) || isDialogShowing(backupPickerDialog)
        || pendingLoadingDialog || pendingRestoreView || pendingRestoreView2 || pendingAutoSyncDialog;
  }

  /**
   * Rebuilds only the dialog recorded by onPause. A progress dialog comes back with the generic
   * restoring title, not the last progress text.
   */
  public void onResume(Activity activity, int requestCode) {
    Logger.info(TAG, "resume()");

    paused = false;

    if (pendingLoadingDialog) {
      pendingLoadingDialog = false;
      showRestoringBackupLoading(activity);
    } else if (pendingRestoreView) {
      pendingRestoreView = false;
      showRestoreView(activity, requestCode);
    } else if (pendingRestoreView2) {
      pendingRestoreView2 = false;
      showRestoreView2(activity, requestCode);
    } else if (pendingAutoSyncDialog) {
      pendingAutoSyncDialog = false;
      showAutoSyncDialog(activity);
    } else {
      Logger.debug(TAG, "resume() Noting to do");
    }
  }

  public boolean isPaused() {
    return paused;
  }

  /**
   * Clears pendingLoadingDialog so a later onResume does not reopen a progress dialog on top of
   * this choice. The same show-then-find order as in showRestoreView2 applies.
   */
  public void showRestoreView(Activity activity, final int requestCode) {
    Logger.info(TAG, "showRestoreView()");

    dismissAllDialogs();
    pendingLoadingDialog = false;

    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setView(R.layout.restore_view);
    builder.setCancelable(true);
    builder.setOnCancelListener(new FinishOnCancelListener(activity));

    restoreViewDialog = builder.create();
    showDialog(activity, restoreViewDialog);

    CallToActionView newUserTextView =
        restoreViewDialog.findViewById(R.id.restore_view_new_user_cta);
    CallToActionView restoreDataTextView =
        restoreViewDialog.findViewById(R.id.restore_view_restore_data_cta);
    if (newUserTextView != null && restoreDataTextView != null) {
      newUserTextView.setNameResource(R.string.new_user);
      newUserTextView.setIconResource(
          R.drawable.ic_person_outline_white_24dp);
      newUserTextView.setOnClickListener((v) -> onNewUserClicked(activity, v));

      restoreDataTextView.setNameResource(R.string.restore_data);
      restoreDataTextView.setIconResource(
          R.drawable.ic_insert_drive_file_white_24dp);
      restoreDataTextView.setOnClickListener((v) -> onRestoreDataClicked(activity, requestCode, v));
    } else {
      // The binding failure is logged only when crash reporting is enabled; the dialog is
      // dismissed either way.
      if (Logger.isCrashReportingEnabled()) {
        Logger.error(TAG, "Could not bind restore views" + Logger.getCrashlytics());
      }
      DialogManager.dismissAlertDialogs(restoreViewDialog);
    }
  }

  private void showDialog(Activity activity, AlertDialog dialog) {
    Logger.debug(TAG, "showAlertDialog() " + dialog);
    DialogManager.showAlertDialog(activity, dialog);
  }

  /**
   * Reads one source flag, removes it before starting the async listing so a second call does not
   * start again, and searches that folder: the public Downloads directory or the external storage
   * root. Returns false when neither flag is set, in which case nothing is started.
   */
  public boolean restoreFromLocalStorage(Activity activity, final int requestCode) {
    TutorialManager.getInstance().skipAllTutorials();

    if (com.pixplicity.easyprefs.library.Prefs.getBoolean("com.valvino.weightdiary.RESTORE_FROM_DOWNLOADS", false)) {
      com.pixplicity.easyprefs.library.Prefs.remove("com.valvino.weightdiary.RESTORE_FROM_DOWNLOADS");
      final File backupParentDir =
          Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
      UiUtils.executeAsync(
          new ListBackupsTask(backupParentDir,
              (backupListResult1) -> onBackupsSearched(activity,
                  requestCode, backupParentDir, backupListResult1)));
      return true;
    } else if (com.pixplicity.easyprefs.library.Prefs.getBoolean("com.valvino.weightdiary.RESTORE_FROM_SD_CARD", false)) {
      com.pixplicity.easyprefs.library.Prefs.remove("com.valvino.weightdiary.RESTORE_FROM_SD_CARD");
      final File backupParentDir = Environment.getExternalStorageDirectory();
      UiUtils.executeAsync(
          new ListBackupsTask(backupParentDir,
              (backupListResult) -> onBackupsSearched(activity, requestCode,
                  backupParentDir, backupListResult)));
      return true;
    }
    return false;
  }

  /**
   * Three outcomes. For more than one backup, it releases the progress dialog and orientation and
   * lets the user pick a date. For exactly one backup, it extracts that backup. On a failed or
   * empty search, it imports backupParentDir itself as an unpacked folder, with deletion off so
   * the folder is kept. Example: three backups found gives a picker with three dates.
   */
  public void onBackupsSearched(Activity activity, int requestCode, File backupParentDir,
      ListBackupsTask.BackupListResult backupListResult) {
    if (backupListResult.isSuccess() && backupListResult.getBackupCount() > 0) {

      Logger.info(TAG, "searchBackups() found: "
          + backupListResult.getBackupCount()
          + " in " + backupListResult.getPath());

      if (backupListResult.getBackupCount() > 1) {
        DialogManager.dismissDialogs(loadingDialog);
        DeviceUtils.unblockOrientation(activity);
        final String zipsParentFolder = backupListResult.getPath();
        final List<Date> zipDates = backupListResult.getData();
        showBackupPickerDialog(activity, zipsParentFolder, zipDates, requestCode);
      } else if (backupListResult.getBackupCount() == 1) {
        //noinspection ConstantConditions
        updateOrShowLoading(activity.getString(R.string.loading), activity);
        extractAndImportBackup(backupListResult.getPath(),
            backupListResult.getData().get(0), activity, requestCode);
      }
    } else {
      //noinspection ConstantConditions
      updateOrShowLoading(activity.getString(R.string.loading), activity);
      importBackup(backupParentDir, false, activity, requestCode);
    }
  }

  /**
   * Each entry is the medium date plus the app's time format. Entries are added in zipDates order,
   * so a tapped position indexes straight back into zipDates.
   */
  private void showBackupPickerDialog(final Activity activity,
      final String zipsParentFolder, final List<Date> zipDates, final int requestCode) {
    Logger.debug(TAG, "showBackupPickerDialog()");

    final java.text.DateFormat df = DateFormat.getMediumDateFormat(activity);
    final SimpleDateFormat simpleDateFormat =
        ((App) activity.getApplication()).getTimeFormat();

    final ArrayAdapter<String> dates =
        new ArrayAdapter<>(activity,
            android.R.layout.select_dialog_singlechoice);
    for (Date zipDate : zipDates) {
      dates.add(df.format(zipDate)
          + ", " + simpleDateFormat.format(zipDate));
    }

    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setIcon(R.mipmap.ic_launcher);
    builder.setTitle(R.string.import_multiple_title);
    // The picker is not cancelable, so this negative button is the only way out besides choosing a
    // date.
    builder.setNegativeButton(R.string.cancel, new ClickDismissListener(this, activity, requestCode));
    builder.setAdapter(dates, (di, position) -> {
      // The progress title appends the Date's default string form, not the formatted entry text.
      showLoading(activity.getString(R.string.import_verb)
          + " " + zipDates.get(position), activity);
      extractAndImportBackup(zipsParentFolder,
          zipDates.get(position), activity, requestCode);
      di.dismiss();
    });
    builder.setCancelable(false);

    backupPickerDialog = builder.create();
    showDialog(activity, backupPickerDialog);
  }

  /**
   * RestoreBackupTask extracts the backup for the given date from the folder. On success, the
   * result data is the extracted folder path, which is imported with deletion on so the extracted
   * copy is removed afterwards. On failure, the progress dialog closes and an error dialog shows
   * the task's message.
   */
  private void extractAndImportBackup(final String zipParentFolder, final Date zipDateToExtract,
      final Activity context, final int requestCode) {
    final java.text.DateFormat df = DateFormat.getMediumDateFormat(context);
    String dateFormatted = df.format(zipDateToExtract);
    Logger.debug(TAG, "extractAndImportBackup() " + dateFormatted);

    UiUtils.executeAsync(
        new RestoreBackupTask(zipParentFolder, zipDateToExtract, new ActivityCallbackOwner(this) {
          @Override public void onResult(final Result result) {
            Logger.debug(TAG, "onComplete() extractTask");

            if (result.isSuccess()) {
              updateOrShowLoading(context.getString(R.string.loading), context);
              final String zipPath = (String) result.getData();
              importBackup(new File(zipPath), true, context, requestCode);
            } else {
              dismissLoading(context);
              showErrorDialog(context.getString(R.string.error_restoring_backup) + ".",
                  result.getMsg(), context, new ActivityCompletionWithOwner(this, context,
                      requestCode));
            }
          }

          @Override
          public void onRangeChanged(int current, int max) {
            Logger.debug(TAG,
                "onProgressUpdate() extractTask " + current + "/" + max);
            // Progress reads as the extracting text plus current/max, for example "3/10" after
            // three of ten steps.
            updateLoadingMessage(
                context.getString(R.string.extracting_backup) + " " + current + "/" + max,
                context);
          }
        }));
  }

  /**
   * The positive button only dismisses, leaving auto sync on. The negative button turns auto sync
   * off and posts FlagEvent(false), the same event onRestoreCompleted posts when auto sync is
   * already off. The dialog is not cancelable, so one of the two must be chosen.
   */
  private void showAutoSyncDialog(Activity activity) {
    Logger.info(TAG, "showAutoSyncDialog()");

    dismissAllDialogs();

    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle(R.string.auto_sync);
    builder.setMessage(R.string.auto_sync_explanation);
    builder.setCancelable(false);
    builder.setPositiveButton(R.string.link_google_account,
        (d1, which) -> d1.dismiss());
    builder.setNegativeButton(R.string.disable_sync,
        (di, which) -> {
          Logger.warn(TAG, "auto sync turned off after restore");
          ProfileController.setAutoSync(false);
          EventBus.getDefault().post(new FlagEvent(false));
        });
    autoSyncDialog = builder.create();
    DialogManager.showAlertDialog(activity, autoSyncDialog);
  }

  /**
   * Same logic as updateOrShowLoading; used for progress updates from the extract and import
   * callbacks.
   */
  private void updateLoadingMessage(final String loadingMessage, final Activity activity) {
    if (loadingDialog != null) {
      loadingDialog.setTitleText(loadingMessage);
    } else {
      showLoading(loadingMessage, activity);
    }
  }

  /**
   * Starts a Repository import of the folder's path. The listener closes the progress dialog and
   * deletes the folder when asked, before showing any result. Success records the registration
   * method and shows the success dialog; failure shows the error dialog with the repository's
   * message.
   */
  private void importBackup(final File folderToImport, final boolean deleteMeWhenFinished,
      final Activity context, final int requestCode) {
    DataListener dataListener =
        new FirstRunCallbackOwner(this) {
          @Override
          public void onResult(final Result result) {
            Logger.info(TAG, "importBackup result: "
                + result.isSuccess() + " - " + result.getMsg());

            dismissLoading(context);
            if (deleteMeWhenFinished) FileUtils.deleteRecursively(folderToImport);

            if (result.isSuccess()) {
              FacebookEvents.setRegistrationMethod("Restore from file");
              showSuccessDialog(context.getString(R.string.data_successfully_imported), context,
                  new FirstRunCompletion(this, context));
            } else {
              showErrorDialog(context.getString(R.string.error), result.getMsg(), context,
                  new ActivityCompletion(this, context,
                      requestCode));
            }
          }

          @Override public void onRangeChanged(int current, int max) {
            Logger.debug(TAG,
                "ImportExportDataCallback - onProgressUpdate: " + current + "/" + max);
            // Progress reads as the import text plus current/max, for example "40/120".
            updateLoadingMessage(
                context.getString(R.string.import_verb) + " " + current + "/" + max, context);
          }
        };

    new Repository(TAG, requestCode, context.getApplication(), false)
        .importData(TAG, context, folderToImport.getPath(), dataListener);
  }

  /**
   * Closes the controller's other dialogs first. The confirm button runs the completion with null
   * and then dismisses the dialog; cancel and dismiss are also routed through listeners built from
   * the same completion.
   */
  private void showErrorDialog(String title, String message,
      Activity activity, ResultCallback completion) {
    dismissAllDialogs();

    // 1: error dialog
    messageDialog = new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE);
    messageDialog.setTitleText(title);
    messageDialog.setContentText(message);
    messageDialog.setConfirmText(activity.getString(R.string.close));

    // Resolves the theme's CTA text color; value.data holds the resolved color when the attribute
    // is a color value.
    TypedValue value = new TypedValue();
    activity.getTheme().resolveAttribute(R.attr.cta_text_color, value, true);
    messageDialog.setConfirmButtonTextColor(value.data);
    messageDialog.setConfirmButtonBackground(activity.getDrawable(R.drawable.bg_cta));

    messageDialog.setConfirmClickListener(d -> {
      completion.onComplete(null);
      DialogManager.dismissDialogs(messageDialog);
    });
    messageDialog.setOnCancelListener(new CancelCallbackListener(completion));
    messageDialog.setOnDismissListener(new CompletionOnDismissListener(completion));

    DialogManager.showDialog(activity, messageDialog);
  }

  /**
   * Pairs closing the progress dialog with releasing the orientation lock taken in showLoading.
   */
  private void dismissLoading(Activity activity) {
    DialogManager.dismissDialogs(loadingDialog);
    DeviceUtils.unblockOrientation(activity);
  }

  /**
   * Schedules first-run work before showing the dialog. Unlike showErrorDialog, it does not call
   * dismissAllDialogs first; the caller has already dismissed the progress dialog.
   */
  private void showSuccessDialog(String message, Activity activity,
      ResultCallback completion) {
    WorkScheduler.onFirstRun(activity);
    // 2: success dialog
    messageDialog = new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE);
    messageDialog.setTitleText(message);
    messageDialog.setConfirmText(activity.getString(R.string.close));

    TypedValue value = new TypedValue();
    activity.getTheme().resolveAttribute(R.attr.cta_text_color, value, true);
    messageDialog.setConfirmButtonTextColor(value.data);
    messageDialog.setConfirmButtonBackground(activity.getDrawable(R.drawable.bg_cta));

    messageDialog.setConfirmClickListener(d -> {
      completion.onComplete(null);
      DialogManager.dismissDialogs(messageDialog);
    });
    messageDialog.setOnCancelListener(new CompletionOnCancelListener(completion));
    messageDialog.setOnDismissListener(new DismissCallbackListener(completion));

    DialogManager.showDialog(activity, messageDialog);
  }

  /**
   * Finishes a restore by releasing the orientation lock and writing both local-source flags as
   * false. For getBoolean with a false default, that matches removing them. If the what's-new
   * marker is below 57 and the profile is incomplete, it sets the marker to 57 and turns off the
   * tutorial first-run state.
   */
  void onRestoreCompleted(Activity activity) {
    Logger.info(TAG, "onRestoreCompleted");
    DeviceUtils.unblockOrientation(activity);

    com.pixplicity.easyprefs.library.Prefs.putBoolean("com.valvino.weightdiary.RESTORE_FROM_DOWNLOADS", false);
    com.pixplicity.easyprefs.library.Prefs.putBoolean("com.valvino.weightdiary.RESTORE_FROM_SD_CARD", false);

    TutorialManager.getInstance().skipAllTutorials();
    if (ProfileController.getWhatsNewSeenUntilVersionCode() < 57
        && !ProfileController.isComplete()) {
      ProfileController.setWhatsNewSeenUntilVersionCode(57);
      TutorialManager.getInstance().setIsFirstRun(false);
    }

    // With auto sync on, it marks changes for upload and asks about auto sync. Otherwise it posts
    // FlagEvent(false) right away.
    if (ProfileController.getAutoSync()) {
      Logger.warn(TAG, "show auto sync dialog after restore");
      DriveSyncManager.getInstance().setChangesToUploadToResources(true);
      showAutoSyncDialog(activity);
    } else {
      EventBus.getDefault().post(new FlagEvent(false));
    }
  }
}
