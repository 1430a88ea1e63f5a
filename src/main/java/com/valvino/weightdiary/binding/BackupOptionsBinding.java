/*
 * Binds a LinearLayout that holds three call-to-action views and gives callers typed fields for
 * the Drive backup, import/export and reset entries. bind looks each child up by id under the
 * given root. It stops at the first absent child and throws a NullPointerException naming it;
 * otherwise it passes the views to the private constructor. The menu container is the root itself,
 * so no separate lookup is made for it.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;
import com.valvino.weightdiary.view.widgets.CallToActionView;

/**
 * Backup/reset call-to-action group.
 */
public final class BackupOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CallToActionView backupToGoogleDrive;

  @NonNull
  public final CallToActionView importExportBackupCta;

  @NonNull
  public final CallToActionView resetCta;

  private BackupOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull CallToActionView backupToGoogleDrive,
      @NonNull CallToActionView importExportBackupCta, @NonNull LinearLayout llBackupMenu,
      @NonNull CallToActionView resetCta) {
    this.rootView = rootView;
    this.backupToGoogleDrive = backupToGoogleDrive;
    this.importExportBackupCta = importExportBackupCta;
    this.resetCta = resetCta;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Checks run in the order backup_to_google_drive, import_export_backup_cta, reset_cta. When
   * several are absent, only the first in that order is reported.
   */
  @NonNull
  public static BackupOptionsBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.backup_to_google_drive;
      CallToActionView backupToGoogleDrive = rootView.findViewById(id);
      if (backupToGoogleDrive == null) {
        break missingId;
      }

      id = R.id.import_export_backup_cta;
      CallToActionView importExportBackupCta = rootView.findViewById(id);
      if (importExportBackupCta == null) {
        break missingId;
      }

      // This cast cannot produce a null, but it throws ClassCastException if the root is not a
      // LinearLayout, and that happens before reset_cta is even looked up.
      LinearLayout llBackupMenu = (LinearLayout) rootView;

      id = R.id.reset_cta;
      CallToActionView resetCta = rootView.findViewById(id);
      if (resetCta == null) {
        break missingId;
      }

      return new BackupOptionsBinding((LinearLayout) rootView, backupToGoogleDrive,
          importExportBackupCta, llBackupMenu, resetCta);
    }
    // Only reached after a break; getResourceName turns the failing id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
