/*
 * Drives image selection for a BaseImagePickerActivity: a pick call records the source type and
 * crop shape, asks for the storage permission if missing, and then starts the camera or gallery
 * through a lazily built ImagePicker whose result goes to a ProfileImageCropCallback. The
 * permission callback resumes the pending pick, and onActivityResult forwards the result to the
 * picker, rebuilding it from the stored type and shape when it was lost. The getters and setters
 * expose that state so an activity can save and restore it around recreation.
 */
package com.valvino.weightdiary.controller;

import android.content.Context;
import android.content.Intent;

import com.dalvevel.commonutils.UiUtils;
import com.dalvevel.commonutils.media.image.picker.ImagePicker;
import com.dalvevel.commonutils.media.image.picker.cropper.CropImageView;
import com.dalvevel.commonutils.permission.Permission;
import com.dalvevel.commonutils.permission.PermissionCallback;
import com.dalvevel.commonutils.permission.PermissionHelper;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.view.base.BaseImagePickerActivity;

import common.logging.core.Logger;

import java.lang.ref.WeakReference;

/**
 * Picks an image from the camera (picker type 0) or the gallery (picker type 1)
 * and crops it, asking for the storage permission when needed.
 */

public class ImagePickerController implements PermissionCallback {
    private static final String TAG = "I";

    private ImagePicker imagePicker;
    private WeakReference<BaseImagePickerActivity> activityRef;
    /**
     * 0 for camera, 1 for gallery, -1 for nothing pending; the field starts at 0, which the code
     * treats as camera until setPickerType or a denied permission changes it.
     */
    private int pickerType;
    private CropImageView.CropShape cropShape;

    public ImagePickerController(WeakReference<BaseImagePickerActivity> activityRef) {
        Logger.debug(TAG, "ImagePickerController()");
        this.activityRef = activityRef;
    }

    /**
     * After recreation, setPickerType and setPickerCropShape must run before this so that the
     * picker can be rebuilt.
     */
    public void onActivityResult(BaseImagePickerActivity activity, int requestCode, int resultCode, Intent data) {
        if (imagePicker != null) {
            Logger.info(TAG, "onActivityResult() imagePicker != null");
            imagePicker.onActivityResult(activity, requestCode, resultCode, data);
        } else {
            // the picker is lost when the activity was recreated:
            // rebuild it with the stored picker type and crop shape
            if (pickerType != -1) {
                // Reached only when pickerType is not -1; with -1 the result is ignored and no
                // picker is built.
                Logger.info(TAG, "onActivityResult() imagePicker == null, recreating, pickerType: " + (pickerType == 0 ? "PICKER_TYPE_CAMERA" : pickerType == 1 ? "PICKER_TYPE_GALLERY" : (Object) pickerType) + ", cropShape: " + cropShape);
                if (pickerType == 0) {
                    // Camera results delete their source file after cropping and gallery results
                    // keep it, matching launchCamera and launchGallery.
                    ProfileImageCropCallback profileImageCropCallback = new ProfileImageCropCallback(activityRef, true, cropShape);
                    getImagePicker().setCallback(profileImageCropCallback);
                } else {
                    ProfileImageCropCallback profileImageCropCallback = new ProfileImageCropCallback(activityRef, false, cropShape);
                    getImagePicker().setCallback(profileImageCropCallback);
                }

                getImagePicker().onActivityResult(activity, requestCode, resultCode, data);
            }
        }
    }

    public ImagePickerController pickFromCamera(CropImageView.CropShape cropShape) {
        // Type and shape are stored before the permission check so onPermissionResult can resume
        // this pick after the user answers.
        this.pickerType = 0;
        this.cropShape = cropShape;

        Context context = activityRef.get();
        boolean hasPermission = PermissionHelper.hasPermission(context, Permission.STORAGE);

        if (hasPermission) {
            launchCamera(cropShape);
        } else {
            Logger.warn(TAG, "Permission missing");
            PermissionHelper.requestPermission(activityRef.get(), this, Permission.STORAGE);
        }
        // Returns this for chaining; the pick itself may still be waiting for permission.
        return this;
    }

    public ImagePickerController pickFromGallery(CropImageView.CropShape cropShape) {
        pickerType = 1;
        this.cropShape = cropShape;

        Context context = activityRef.get();

        boolean hasPermission = PermissionHelper.hasPermission(context, Permission.STORAGE);

        if (hasPermission) {
            launchGallery(cropShape);
        } else {
            Logger.warn(TAG, "Permission missing");
            PermissionHelper.requestPermission(activityRef.get(), this, Permission.STORAGE);
        }
        return this;
    }

    private ImagePicker getImagePicker() {
        if (imagePicker == null) {
            imagePicker = new ImagePicker();
            // Every picked image is routed through the cropper, so results arrive via
            // ProfileImageCropCallback.onCropImage.
            imagePicker.setCropImage(true);
        }
        return imagePicker;
    }

    @Override
    public void onPermissionsRequestResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public boolean onPermissionResult(Permission permission, boolean granted) {
        // Handles only a storage result with a pick pending and returns true for it; every other
        // permission result returns false.
        if (pickerType != -1 && permission == Permission.STORAGE) {
            if (granted) {
                if (pickerType == 0) {
                    // just launch the camera
                    launchCamera(cropShape);
                } else if (pickerType == 1) {
                    launchGallery(cropShape);
                }
            } else {
                // On denial the pending pick is cleared only when the activity is not finishing;
                // otherwise type and shape stay as they were.
                boolean finishing = activityRef.get().isFinishing();
                if (!finishing) {
                    UiUtils.showLongToastRes(activityRef.get(), R.string.please_give_permissions);
                    pickerType = -1;
                    cropShape = null;
                }
            }
            return true;
        }

        return false;
    }

    private void launchCamera(CropImageView.CropShape cropShape) {
        // A finishing activity gets no picker started, and the pick is silently skipped.
        if (!activityRef.get().isFinishing()) {
            ProfileImageCropCallback callback = new ProfileImageCropCallback(activityRef, true, cropShape);
            getImagePicker().startCamera(activityRef.get(), callback, null);
        }
    }

    private void launchGallery(CropImageView.CropShape cropShape) {
        if (!activityRef.get().isFinishing()) {
            ProfileImageCropCallback callback = new ProfileImageCropCallback(activityRef, false, cropShape);
            getImagePicker().startGallery(activityRef.get(), callback);
        }
    }

    /**
     * Returns -1 for no shape and otherwise the enum ordinal, which is the form
     * setPickerCropShape reads back.
     */
    public int getCropShapeIndex() {
        return cropShape == null ? -1 : cropShape.ordinal();
    }

    public int getPickerType() {
        return pickerType;
    }

    /**
     * Expects -1 or a valid CropShape ordinal as returned by getCropShapeIndex; any other value
     * throws ArrayIndexOutOfBoundsException.
     */
    public void setPickerCropShape(int cropShape) {
        if (cropShape == -1) {
            this.cropShape = null;
            Logger.debug(TAG, "setPickerCropShape() null");
        } else {
            this.cropShape = CropImageView.CropShape.values()[cropShape];
            Logger.debug(TAG, "setPickerCropShape() " + this.cropShape);
        }
    }

    /**
     * Restores the pending type so onActivityResult can rebuild the picker; -1 makes it ignore
     * results.
     */
    public void setPickerType(int pickerType) {
        Logger.debug(TAG, "setPickerType() " + pickerType);
        this.pickerType = pickerType;
    }
}
