/*
 * Base activity for screens that let the user pick an image from the gallery or the camera. Each
 * pick creates a new ImagePickerController and keeps it in a field. Activity results and
 * permission results are forwarded to the current controller. Its picker type and crop shape go
 * into the saved state, so onCreate can rebuild a controller after the activity is recreated.
 * Subclasses supply getPickerCallback, which receives the failure when the device has no camera.
 * The class also offers photo zooming and show/hide helpers that ignore a null view.
 */
package com.valvino.weightdiary.view.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevel.commonutils.Result;
import com.dalvevel.commonutils.ResultCallback;
import com.dalvevel.commonutils.media.image.ZoomableImageActivity;
import com.dalvevel.commonutils.media.image.picker.cropper.CropImageView;
import com.dalvevel.commonutils.permission.Permission;
import com.dalvevel.commonutils.permission.PermissionCallback;
import com.dalvevel.commonutils.permission.PermissionHelper;
import com.dalvevel.commonutils.activity.BaseActivity;
import com.valvino.weightdiary.App;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.controller.ImagePickerController;

import common.logging.core.Logger;

import java.lang.ref.WeakReference;

public abstract class BaseImagePickerActivity extends BaseActivity implements PermissionCallback {

    /**
     * This is null until a pick starts or saved state restores a controller, so every method that
     * forwards to it checks for null first.
     */
    private ImagePickerController imagePickerController;

    public abstract ResultCallback<Result<String>> getPickerCallback();

    @Override
    protected RecyclerView getRecyclerView() {
        return null;
    }

    public void startGalleryPicker() {
        // When App.skipIfTestLab returns true, no controller is made and the field keeps its
        // previous value.
        if (App.skipIfTestLab(getTag(), "startGalleryPicker()")) {
            return;
        }

        ImagePickerController imagePickerController = new ImagePickerController(new WeakReference<>(this));
        imagePickerController.pickFromGallery(CropImageView.CropShape.RECTANGLE);
        // The field is assigned after the pick has started, replacing any earlier controller, so
        // results go to the latest pick.
        this.imagePickerController = imagePickerController;
    }

    public void startCameraPicker() {
        // Without the camera feature no controller is made; the subclass callback, if there is
        // one, gets Result(false, error_no_camera) instead.
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) { // this device has a camera
            if (App.skipIfTestLab(getTag(), "startCameraPicker()")) {
                return;
            }

            ImagePickerController imagePickerController = new ImagePickerController(new WeakReference<>(this));
            imagePickerController.pickFromCamera(CropImageView.CropShape.RECTANGLE);
            this.imagePickerController = imagePickerController;

        } else { // no camera on this device
            Logger.warn(getTag(), "This device doesn't have a camera");
            if (getPickerCallback() != null) {
                getPickerCallback().onComplete(new Result<>(false, getString(R.string.error_no_camera)));
            }
        }
    }

    @Override
    public void onPermissionsRequestResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    // came back from gallery or camera picker result
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first; then the current controller, if any, receives the same codes and data.
        super.onActivityResult(requestCode, resultCode, data);
        if (imagePickerController != null) {
            imagePickerController.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    // some permissions are granted OK or KO
    @Override
    public boolean onPermissionResult(Permission permission, boolean isGranted) {
        // Returns false when no picker exists; otherwise it returns whatever the controller
        // returns.
        return imagePickerController != null && imagePickerController.onPermissionResult(permission, isGranted);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // recreate the ImagePickerController
        if (savedInstanceState != null && savedInstanceState.containsKey("IMAGE_PICKER_TYPE")) {
            // The type key exists only if onSaveInstanceState found a controller, so a screen that
            // never picked gets no controller here. The crop shape is always saved together with
            // the type.
            if (imagePickerController == null) {
                Logger.debug(getTag(), "onCreate() recreating ImagePickerController");
                imagePickerController = new ImagePickerController(new WeakReference<>(this));
                imagePickerController.setPickerType(savedInstanceState.getInt("IMAGE_PICKER_TYPE"));
                imagePickerController.setPickerCropShape(savedInstanceState.getInt("IMAGE_PICKER_CROP_SHAPE"));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.handleRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // saving instance state of the ImagePickerController
        if (imagePickerController != null) {
            int pickerType = imagePickerController.getPickerType();
            int cropShapeOrdinal = imagePickerController.getCropShapeIndex();
            // These keys must match the ones onCreate reads back.
            outState.putInt("IMAGE_PICKER_TYPE", pickerType);
            outState.putInt("IMAGE_PICKER_CROP_SHAPE", cropShapeOrdinal);

            Logger.debug(getTag(), "onSaveInstanceState() pickerType: " + pickerType + ", cropShapeOrdinal: " + cropShapeOrdinal);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Zoom photo.
     */
    public void showZoomedPhoto(View view, String photoUri, String photoTitle) {
        Logger.debug(getTag(), "showPhotoZoomedActivity() photoUri: " + photoUri + ", photoTitle: " + photoTitle);
        try {
            Intent intent = new Intent(this, ZoomableImageActivity.class);
            intent.putExtra("ARG_IMAGE_URL", photoUri);
            intent.putExtra("ARG_IMAGE_TITLE", photoTitle);
            intent.putExtra("ARG_BG_COLOR_RES_ID", R.color.bg_zoomable_image_activity);

            // The given view becomes the shared element named "picture" in the scene transition
            // into the zoom activity.
            Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(this, view, "picture").toBundle();
            startActivity(intent, bundle);
        } catch (Exception e) {
            // Any failure to start the zoom screen is swallowed; a stack trace is printed only
            // when logging is enabled.
            if (Logger.isLoggable()) {
                e.printStackTrace();
                Logger.trace(getTag());
            }
        }

    }

    /**
     * A null view is ignored, and visibility is written only when it actually changes; hideView
     * follows the same rule.
     */
    protected void showView(View view) {
        if (view == null) {
            return;
        }
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    protected void hideView(final View view) {
        if (view == null) {
            return;
        }
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }
}
