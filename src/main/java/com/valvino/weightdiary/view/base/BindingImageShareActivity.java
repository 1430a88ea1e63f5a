/*
 * Base activity that turns a view supplied by a subclass into an image file and shares it through
 * a chooser. createImageFile shows a progress dialog and runs a SnapshotToFileTask asynchronously.
 * The task's result is stored in imageUri and passed to the caller's callback. shareImage then
 * exposes that file through the app's FileProvider. The stored file is deleted in onDestroy, and
 * unit and billing behaviour come from BindingUnitActivity.
 */
package com.valvino.weightdiary.view.base;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.dalvevel.commonutils.AppInfoUtils;
import com.dalvevel.commonutils.DialogManager;
import com.dalvevel.commonutils.FileUtils;
import com.dalvevel.commonutils.ResultCallback;
import com.dalvevel.commonutils.TaskExecutor;
import com.dalvevel.commonutils.command.task.CommandTask;
import com.valvino.sweetalert.SweetAlertDialog;
import com.valvino.weightdiary.App;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.io.SnapshotToFileTask;

import common.logging.core.Logger;

import java.io.File;

public abstract class BindingImageShareActivity<B extends androidx.viewbinding.ViewBinding> extends BindingUnitActivity<B> {


    /**
     * Holds the last snapshot file; it is replaced or cleared by each completed createImageFile
     * and deleted in onDestroy.
     */
    private Uri imageUri;
    private SweetAlertDialog progressDialog;

    @Override
    protected void onDestroy() {
        if (imageUri != null) {
            try {
                // A failed delete is logged and swallowed so that super.onDestroy still runs.
                FileUtils.deleteFileWithLog(getTag(), imageUri.getPath());
            } catch (Exception e) {
                Logger.error(getTag(), "Filed to delete picComparison file", e);
            }
        }
        super.onDestroy();
    }

    protected abstract View getSourceView();

    /**
     * Precondition: a previous createImageFile must have produced a non-null Uri, because
     * imageUri's path is read below.
     */
    protected void shareImage() {
        if (App.skipIfTestLab(getTag(), "onImageFileCreated")) {
            return;
        }

        Logger.debug(getTag(), "onImageFileCreated()");

        // The FileProvider authority is the package name plus ".fileprovider", so the provider
        // declared for the app must use that same authority.
        Uri exportedUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", new File(imageUri.getPath()));

        Logger.debug(getTag(), "exportedUri " + exportedUri.getPath());

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, exportedUri);
        shareIntent.setType("image/*");
        startActivity(Intent.createChooser(shareIntent, "Share Image"));
    }

    protected void createImageFile(ResultCallback<Uri> onComplete) {
        Logger.info(getTag(), "startImageFileCreation");
        View bitmapSourceView = getSourceView();
        // With no source view the method returns before any dialog is shown, and onComplete is
        // never called.
        if (bitmapSourceView == null) {
            String message = "getBitmapSourceView is null for " + getTag();
            if (Logger.isCrashReportingEnabled()) {
                common.build.support.outline.OutlineSupport.logMessage(message, Logger.getCrashlytics());
                Logger.reportTag(getTag());
            }
            return;
        }

        progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.getProgressHelper().setColor(getResources().getColor(R.color.colorPrimary));
        progressDialog.setTitleText(getString(R.string.creating_image_file));
        progressDialog.setCancelable(true);
        progressDialog.create();
        progressDialog.show();

        // get image file to share
        CommandTask<SnapshotToFileTask.BitmapFileTask, Void, Uri> commandTask = new SnapshotToFileTask();
        commandTask.setParam(new SnapshotToFileTask.BitmapFileTask(AppInfoUtils.getAppName(this), bitmapSourceView));
        // Runs when the task completes; a null result clears imageUri, so a later shareImage has
        // no file to use.
        commandTask.addCompleteListener(file -> {
            if (file != null) {
                Logger.debug(getTag(), "onImageFileCreated " + file.getPath());
                imageUri = file;
            } else {
                imageUri = null;
            }

            // The progress dialog is dismissed before the caller's callback runs, whether or not a
            // file was produced.
            DialogManager.dismissDialogs(progressDialog);

            onComplete.onComplete(file);
        });

        TaskExecutor.executeAsync(commandTask);
    }
}
