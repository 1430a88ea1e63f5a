package com.valvino.weightdiary.controller;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.dalvevel.commonutils.ByteUtils;
import com.dalvevel.commonutils.FileManager;
import com.dalvevel.commonutils.FileUtils;
import com.dalvevel.commonutils.OnCompletionListener;
import com.dalvevel.commonutils.Result;
import com.dalvevel.commonutils.logger.Logger;
import com.dalvevel.commonutils.media.image.picker.ImagePicker;
import com.dalvevel.commonutils.media.image.picker.cropper.CropImage;
import com.dalvevel.commonutils.media.image.picker.cropper.CropImageView;

import java.io.File;

/**
 * Reports every pick to the listener, failure included: the Result carries the cropped image path,
 * or null when there is no image.
 */
public class ImagePickerCallback extends ImagePicker.Callback {

	private static final String TAG = "ImagePickerCallback";

	private final OnCompletionListener<Result<String>> onCompletionListener;
	private final boolean deleteSrcImageOnCompletion;

	private Uri onPickImageUri;
	/**
	 * Set by onPickImage when the picked file is empty or unreadable; cropConfig then skips its
	 * setup.
	 */
	private boolean abort;

	public ImagePickerCallback(OnCompletionListener<Result<String>> onCompletionListener,
	                           boolean deleteSrcImageOnCompletion) {

		this.onCompletionListener = onCompletionListener;
		this.deleteSrcImageOnCompletion = deleteSrcImageOnCompletion;
	}

	@Override
	public void cropConfig(CropImage.ActivityBuilder activityBuilder) {
		super.cropConfig(activityBuilder);
		Logger.i(TAG, "cropConfig");

		// After an aborted pick the listener has already received a null result, so the crop is
		// not configured.
		if (!abort) {
			//set output file
			try {
				// If the file cannot be created, only the error is logged and the remaining crop
				// options are still applied.
				activityBuilder.setOutputUri(Uri.fromFile(FileManager.createImageFile()));
			} catch (Exception e) {
				Logger.e(TAG, "Cannot create file", e);
			}

			//crop config
			activityBuilder
							//enable or disable multi-touch
							.setMultiTouchEnabled(false)
							//enable or disable rotation during crop
							.setAllowRotation(true)
							//enable auto zoom
							.setAutoZoomEnabled(true)
							//used to control activation of cropping guidelines
							.setGuidelines(CropImageView.Guidelines.ON_TOUCH)
							//the output format of the cropped image
							.setOutputCompressFormat(Bitmap.CompressFormat.JPEG)
							//set shape of crop
							.setCropShape(CropImageView.CropShape.RECTANGLE)
							//set the max width / height for the result of cropping
							// (reduce size of output image if needed)
							.setRequestedSize(900, 900)
							//set a fixed aspect ratio for crop area
							.setAspectRatio(4, 7);
		}
	}

	@Override
	public void onPickImage(Uri imageUri) {

		this.onPickImageUri = imageUri;
		// Reset on every pick so an earlier failure does not suppress cropping of this image.
		abort = false;
		try {
			// File.length() returns 0 for a missing file, and a null path throws, which is caught
			// below.
			final long size = new File(imageUri.getPath()).length();
			Logger.i(TAG, "onPickImage size " + ByteUtils.formatSize(size) + ", path: " + imageUri.getPath());
			if (size <= 0) {
				abort = true;
			}
		} catch (Exception e) {
			Logger.e(TAG, "Cannot load photo", e);
			abort = true;
		}

		if (abort) {
			Logger.e(TAG, "Cannot load photo");

			if (onCompletionListener != null) {
				onCompletionListener.onComplete(new Result<>(false, null, null));
			}
		}
	}

	@Override
	public void onCropImage(Uri imageUri) {
		super.onCropImage(imageUri);

		// Size is logged only; a failure here must not stop the listener from being completed.
		try {
			final long size = new File(imageUri.getPath()).length();
			Logger.i(TAG, "onCropImage size " + ByteUtils.formatSize(size) + ", path: " + imageUri.getPath());
		} catch (Exception e) {
		}

		// The source is deleted before the listener is notified, even when the crop produced no
		// path.
		if (onPickImageUri != null && deleteSrcImageOnCompletion) {
			//delete source image only useful for camera
			FileUtils.deleteFileWithLog(TAG, onPickImageUri.getPath());
		}

		if (onCompletionListener != null) {

			// A missing or empty crop path is reported as a failure with a null result.
			if (imageUri != null && !TextUtils.isEmpty(imageUri.getPath())) {
				onCompletionListener.onComplete(new Result<>(true, null, imageUri.getPath()));
			} else {
				onCompletionListener.onComplete(new Result<>(false, null, null));
			}
		}
	}

	@Override
	public void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults) {
		super.onPermissionDenied(requestCode, permissions, grantResults);
		Logger.e(TAG, "onPermissionDenied");
	}
}
