/*
 * Crop callback for the image picker: configureCrop sets up the cropper, onGetSourceImageUri
 * records the picked source file, and onCropImage optionally deletes that source and hands the
 * cropped file's path to the activity's picker callback. The activity is held weakly, so a result
 * arriving after the activity is gone or finishing is dropped.
 */
package com.valvino.weightdiary.controller;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.dalvevel.commonutils.FileSizeUtils;
import com.dalvevel.commonutils.FileUtils;
import com.dalvevel.commonutils.Result;
import com.dalvevel.commonutils.StorageUtils;
import com.dalvevel.commonutils.media.image.picker.ImagePicker;
import com.dalvevel.commonutils.media.image.picker.cropper.CropImage;
import com.dalvevel.commonutils.media.image.picker.cropper.CropImageView;
import com.valvino.weightdiary.view.base.BaseImagePickerActivity;

import common.logging.core.Logger;

import java.io.File;
import java.lang.ref.WeakReference;

public class ProfileImageCropCallback extends ImagePicker.CropCallback
{
    private static final String TAG = "H";

    private WeakReference<BaseImagePickerActivity> activityRef;
    /**
     * True for camera captures, whose source file is deleted once cropping finishes; false keeps
     * the source.
     */
    private final boolean deleteSource;
    private CropImageView.CropShape cropShape;
    private Uri sourceUri;

    public ProfileImageCropCallback(WeakReference<BaseImagePickerActivity> activityRef,
                                    boolean deleteSource, CropImageView.CropShape cropShape)
    {
        this.activityRef = activityRef;
        this.deleteSource = deleteSource;
        this.cropShape = cropShape;
    }

    @Override
    public void configureCrop(CropImage.ActivityBuilder cropConfig)
    {
        cropConfig.setKeepOriginal(false);
        cropConfig.setCropShape(CropImageView.CropShape.OVAL);

        // Later calls overwrite these: the requested size ends at 900 × 900, and the shape and
        // aspect ratio are set again at the end.
        cropConfig.setRequestedSize(640, 640);
        cropConfig.setAspectRatio(5, 5);

        Logger.info(TAG, "cropConfig");

        try
        {
            Uri uri = Uri.fromFile(StorageUtils.createImageFile());
            // If creating the file throws, the error is logged and no output URI is set.
            cropConfig.setOutputUri(uri);
        } catch (Exception e)
        {
            Logger.error(TAG, "Cannot create file", e);
        }

        cropConfig.setKeepOriginal(false);
        // Use flipping and rotating options
        cropConfig.setAllowFlipping(true);

        cropConfig.setAllowRotation(true);

        cropConfig.setGuidelines(CropImageView.Guidelines.ON_TOUCH);
        cropConfig.setOutputCompressFormat(Bitmap.CompressFormat.JPEG);
        cropConfig.setRequestedSize(900, 900);

        // A null or rectangle shape both yield a 4:7 rectangle; only OVAL keeps the 5:5 ratio set
        // above.
        if (cropShape == CropImageView.CropShape.OVAL)
        {
            cropConfig.setCropShape(CropImageView.CropShape.OVAL);
        } else
        {
            cropConfig.setCropShape(CropImageView.CropShape.RECTANGLE);
            cropConfig.setAspectRatio(4, 7);
        }

        Logger.debug(TAG, "cropConfig() cropShape: " + cropShape);
    }

    @Override
    public void onCropImage(Uri resultUri)
    {
        try
        {
            // Size logging is best effort; any exception here, such as from a null result URI, is
            // ignored so the rest still runs.
            File file = new File(resultUri.getPath());
            long length = file.length();
            String formatted = FileSizeUtils.formatSize(length);
            Logger.info(TAG, "onCropImage size " + formatted + ", path: " + resultUri.getPath());
        } catch (Exception e)
        {
        }

        // Deletion needs onGetSourceImageUri to have recorded a source first.
        if (sourceUri != null && deleteSource)
        {
            FileUtils.deleteFileWithLog(TAG, sourceUri.getPath());
        }

        try
        {
            // If the activity is gone, finishing or has no picker callback, the result is not
            // delivered.
            if (activityRef != null
                    && activityRef.get() != null
                    && !activityRef.get().isFinishing()
                    && activityRef.get().getPickerCallback() != null)
            {
                if (resultUri != null && !TextUtils.isEmpty(resultUri.getPath()))
                {
                    activityRef.get().getPickerCallback().onComplete(new Result<>(true, null, resultUri.getPath()));
                } else
                {
                    // An empty result path is reported as a failure, with a null path.
                    activityRef.get().getPickerCallback().onComplete(new Result<>(false, null, null));
                }
            }
        } catch (Exception e)
        {
            Logger.error(TAG, "onCropImage FAILED", e);
        }
    }

    @Override
    public boolean onGetSourceImageUri(Uri sourceUri)
    {
        // Stored for the deletion in onCropImage.
        this.sourceUri = sourceUri;
        return false;
    }
}
