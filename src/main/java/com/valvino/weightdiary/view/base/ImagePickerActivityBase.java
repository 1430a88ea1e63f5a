/*
 * Starts a camera or gallery image pick through an ImagePickerController and forwards permission
 * and activity results to it; the outcome reaches an OnCompletionListener of Result<String>. Only
 * the picker type survives recreation. It is saved in onSaveInstanceState, and onCreate builds a
 * fresh controller with the subclass's getPickerCompletionListener, so a result that comes back
 * after the activity is recreated still reaches a listener.
 */
package com.valvino.weightdiary.view.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.dalvevel.commonutils.OnCompletionListener;
import com.dalvevel.commonutils.Result;
import com.dalvevel.commonutils.baseactivities.BaseMethodLoggingActivity;
import com.dalvevel.commonutils.logger.Logger;
import com.dalvevel.commonutils.media.image.ZoomableImageActivity;
import com.dalvevel.commonutils.permission.Permission;
import com.dalvevel.commonutils.permission.PermissionRequestCallback;
import com.dalvevel.commonutils.permission.PermissionsUtils;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.controller.ImagePickerController;

public abstract class ImagePickerActivityBase extends BaseMethodLoggingActivity implements PermissionRequestCallback {
    /**
     * Controller of the most recent pick; each start call replaces it, and while it is null,
     * permission and activity results are not passed on.
     */
    private ImagePickerController imagePickerController;
    private static final String IMAGE_PICKER_TYPE = "IMAGE_PICKER_TYPE";

    @Override
    protected RecyclerView getRecyclerView() {
        return null;
    }

    protected void startCameraPicker(final OnCompletionListener<Result<String>> completionListener) {
        // Without a camera, the listener is called at once with a failed Result carrying the
        // localized error message, and no controller is created.
        if (this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            imagePickerController = new ImagePickerController(this, completionListener)
                    .startCameraPicker();
        } else {
            Logger.w(getTag(), "This device doesn't have a camera");
            completionListener.onComplete(new Result<String>(false, getString(R.string.error_no_camera)));
        }

    }


    protected void startGalleryPicker(final OnCompletionListener<Result<String>> completionListener) {
        imagePickerController = new ImagePickerController(this, completionListener)
                .startGalleryPicker();
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        if (imagePickerController != null) {
            // The listener is not saved, only the picker type, so onCreate has to get a listener
            // again from getPickerCompletionListener.
            outState.putInt(IMAGE_PICKER_TYPE, imagePickerController.getPickerType());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores only when a type was saved and the subclass supplies a listener; if
            // getPickerCompletionListener returns null, the pending pick is not restored.
            if (savedInstanceState.containsKey(IMAGE_PICKER_TYPE) && imagePickerController == null
                    && getPickerCompletionListener() != null) {
                imagePickerController = new ImagePickerController(this, getPickerCompletionListener());
                imagePickerController.setPickerType(savedInstanceState.getInt(IMAGE_PICKER_TYPE));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes this activity, which implements PermissionRequestCallback, so the result can come
        // back through onPermissionResult below.
        PermissionsUtils.onRequestPermissionResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public boolean onPermissionResult(final Permission permission, final boolean result) {
        if (imagePickerController != null) {
            // Returns the controller's answer, or false when no pick has been started or restored.
            return imagePickerController.onPermissionResult(permission, result);
        }

        return false;
    }

    @Override
    public void onUnknownPermissionResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (imagePickerController != null) {
            // Every result is forwarded; the controller gets this activity along with the request
            // code, result code and data.
            imagePickerController.onActivityResult(this, requestCode, resultCode, data);
        }
    }
    
    /**
     * Supplies the listener used when a pick is restored after recreation; returning null skips
     * the restore.
     */
    protected abstract OnCompletionListener<Result<String>> getPickerCompletionListener();

    protected void showPhotoZoomedActivity(final View contentImage, final String photoUrl, final String photoSubject) {
        // Opens the photo in a zoomable screen, animating contentImage into the view whose
        // transition name is "picture".
        final Intent intent = ZoomableImageActivity.newIntent(this, photoUrl, photoSubject, R.color.bg_zoomable_image_activity);
        final Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                contentImage,   // The view which starts the transition
                "picture"    // The transitionName of the view we’re transitioning to
        ).toBundle();
        ActivityCompat.startActivity(this, intent, bundle);
    }
    
}
