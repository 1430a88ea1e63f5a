/*
 * Drives picking or capturing attachments (images, videos, files, audio, recorded video and map
 * locations) for a host activity. Each with* method builds one picker, stores the listener that
 * will get its result and returns this so calls chain; the matching pick or take method then
 * launches it, and only logs an error if that with* call never happened. Results arrive only when
 * the host forwards onRequestPermissionsResult and onActivityResult, which route by request code
 * to the right picker or listener. The activity is held through a weak reference and read each
 * time it is needed.
 */
package com.dalvevel.commonutils.media;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialcamera.MaterialCamera;
import com.dalvevel.commonutils.OnCompletionListener;
import com.dalvevel.commonutils.R;
import com.dalvevel.commonutils.ToastUtil;
import com.dalvevel.commonutils.logger.Logger;
import com.dalvevel.commonutils.media.image.picker.ImagePicker;
import com.google.android.gms.maps.model.LatLng;
import com.kbeanie.multipicker.api.AudioPicker;
import com.kbeanie.multipicker.api.FilePicker;
import com.kbeanie.multipicker.api.Picker;
import com.kbeanie.multipicker.api.VideoPicker;
import com.kbeanie.multipicker.api.callbacks.AudioPickerCallback;
import com.kbeanie.multipicker.api.callbacks.FilePickerCallback;
import com.kbeanie.multipicker.api.callbacks.VideoPickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenAudio;
import com.kbeanie.multipicker.api.entity.ChosenFile;
import com.kbeanie.multipicker.api.entity.ChosenVideo;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class AttachmentController {
    private final static String TAG = "AttachmentController";

    /**
     * Read with get() when configuring and launching; the with* methods pass its value at that
     * moment to the pickers they build.
     */
    private WeakReference<Activity> activityWR;

    private ImagePicker imagePicker;
    private ImagePicker.Callback imagePickerCallback;
    /**
     * Camera output target kept from the last takePicture, reused by the permission retry and
     * attached to image results that carry no data Uri.
     */
    private Uri outputFileUri;

    private VideoPicker videoPicker;
    private FilePicker filePicker;
    private AudioPicker audioPicker;

    private MaterialCamera videoRecorder;
    private OnCompletionListener<Uri> videoRecorderListener;

    private OnCompletionListener<LatLng> locationSelectedListener;

    /**
     * Request codes handled by onRequestPermissionsResult; a granted result retries the matching
     * image action.
     */
    public class PermissionsRequestCode {
        public final static int PICK_IMAGE_PERMISSIONS_REQUEST_CODE = 201;
        public final static int CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE = 2011;
    }

    /**
     * Codes matched in onActivityResult to choose the receiver of a result; file results use
     * Picker.PICK_FILE instead.
     */
    public class ActivityRequestCode {
        public final static int PICK_IMAGE_CHOOSER_REQUEST_CODE = 200;
        public final static int CROP_IMAGE_ACTIVITY = 203;
        public final static int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;
        public final static int PICK_VIDEO = 5333;
        public final static int RECORD_VIDEO = 9696;

        // TODO: delete
        public final static int PICK_AUDIO = 9777;
        public final static int PICK_LOCATION = 9697;
    }

    public AttachmentController(WeakReference<Activity> activityWR) {
        this.activityWR = activityWR;
    }

    /**
     * Only builds the picker, with cropping off, and its callback; nothing starts until pickImage
     * or takePicture. A denial shows a long toast asking for permissions instead of calling the
     * listener.
     */
    public AttachmentController withImagePicker(final OnCompletionListener<Uri> onCompletionListener) {
        imagePicker = new ImagePicker();
        imagePicker.setCropImage(false);
        imagePickerCallback = new ImagePicker.Callback() {
            @Override
            public void onPickImage(Uri imageUri) {
                Logger.i(TAG, "onPickImage " + imageUri);
                onCompletionListener.onComplete(imageUri);
            }

            @Override
            public void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults) {
                Logger.e(TAG, "onPermissionDenied");
                ToastUtil.showLong(activityWR.get(), R.string.please_give_permissions);
            }
        };
        return this;
    }

    /**
     * Each chosen video calls the listener once, with its original path parsed as a Uri, so a
     * plain path gives a Uri with no scheme. Launch with pickVideo; results arrive through
     * onActivityResult under PICK_VIDEO.
     */
    public AttachmentController withVideoPicker(final OnCompletionListener<Uri> onCompletionListener) {
        videoPicker = new VideoPicker(activityWR.get());
        VideoPickerCallback videoPickerCallback = new VideoPickerCallback() {
            @Override
            public void onVideosChosen(List<ChosenVideo> videos) {
                Logger.i(TAG, "onVideosChosen: " + videos.size());
                for (ChosenVideo video : videos) {
                    Logger.d(TAG, "onVideosChosen " + video.getOriginalPath());
                    onCompletionListener.onComplete(Uri.parse(video.getOriginalPath()));
                }
            }

            @Override
            public void onError(String s) {
            }
        };
        videoPicker.setVideoPickerCallback(videoPickerCallback);
        return this;
    }

    /**
     * Works like withVideoPicker, one listener call per chosen file; results come back under
     * Picker.PICK_FILE.
     */
    public AttachmentController withFilePicker(final OnCompletionListener<Uri> onCompletionListener) {
        filePicker = new FilePicker(activityWR.get());
        FilePickerCallback filePickerCallback = new FilePickerCallback() {
            @Override
            public void onFilesChosen(List<ChosenFile> files) {
                Logger.i(TAG, "onFilesChosen: " + files.size());
                for (ChosenFile file : files) {
                    Logger.d(TAG, "onFileChosen " + file.getOriginalPath());
                    onCompletionListener.onComplete(Uri.parse(file.getOriginalPath()));
                }
            }

            @Override
            public void onError(String s) {
            }
        };
        filePicker.setFilePickerCallback(filePickerCallback);
        return this;
    }

    /**
     * Unlike the video and file pickers, the path is wrapped with Uri.fromFile, giving a file Uri;
     * if that throws, the listener still runs, with null. Picker errors are only logged.
     */
    public AttachmentController withAudioPicker(final OnCompletionListener<Uri> onCompletionListener) {
        audioPicker = new AudioPicker(activityWR.get());
        AudioPickerCallback audioPickerCallback = new AudioPickerCallback() {
            @Override
            public void onAudiosChosen(List<ChosenAudio> audios) {
                Logger.i(TAG, "onAudiosChosen: " + audios.size());
                for (ChosenAudio audio : audios) {
                    Logger.d(TAG, "onAudioChosen " + audio.getOriginalPath());
                    Uri uri = null;
                    try {
                        uri = Uri.fromFile(new File(audio.getOriginalPath()));
                    } catch (Exception e) {
                        Logger.e(TAG, "cannot get uri from file with path " + audio.getOriginalPath());
                    }
                    onCompletionListener.onComplete(uri);
                }
            }

            @Override
            public void onError(String s) {
                Logger.e(TAG, "audioPicker error: " + s);
            }
        };
        audioPicker.setAudioPickerCallback(audioPickerCallback);
        return this;
    }

    public AttachmentController withVideoRecorder(OnCompletionListener<Uri> onCompletionListener) {
        videoRecorderListener = onCompletionListener;
        // Configured once here and only started by takeVideo; the recording is saved under the app
        // cache directory and its Uri returns through onActivityResult under RECORD_VIDEO, while
        // recorder errors arrive there with a non-OK result.
        videoRecorder = new MaterialCamera(activityWR.get())
                .allowRetry(true)
                .autoSubmit(false)
                // TODO: replace
                .saveDir(activityWR.get().getCacheDir())
                .primaryColorAttr(R.attr.colorPrimary)
                .showPortraitWarning(false)
                .defaultToFrontFacing(false)
                .retryExits(false)
                .restartTimerOnRetry(false)
                .continueTimerInPlayback(false)
                .qualityProfile(5)
                .iconRecord(R.drawable.mcam_action_capture)
                .iconStop(R.drawable.mcam_action_stop)
                .iconFrontCamera(R.drawable.mcam_camera_front)
                .iconRearCamera(R.drawable.mcam_camera_rear)
                .iconPlay(R.drawable.evp_action_play)
                .iconPause(R.drawable.evp_action_pause)
                .iconRestart(R.drawable.evp_action_restart)
                .labelRetry(R.string.mcam_retry)
                .labelConfirm(R.string.mcam_use_video)
                .audioDisabled(false);
        return this;
    }

    /**
     * Only stores the listener; pickLocation works without it, and the result is then dropped.
     */
    public AttachmentController withLocationPicker(OnCompletionListener<LatLng> listener) {
        locationSelectedListener = listener;
        return this;
    }

    /* In your Fragment or Activity, override this method and add this line:
    *       mAttachmentController.onRequestPermissionsResult(MainActivity.this, requestCode, permissions, grantResults);
    * */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PermissionsRequestCode.PICK_IMAGE_PERMISSIONS_REQUEST_CODE:
                // Only the first grant result is checked, and an empty array counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickImage();
                } else if (imagePickerCallback != null) {
                    imagePickerCallback.onPermissionDenied(requestCode, permissions, grantResults);
                }
                break;
            case PermissionsRequestCode.CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Retries with the Uri kept by the takePicture call that asked for the
                    // permission.
                    takePicture(outputFileUri);
                } else if (imagePickerCallback != null) {
                    imagePickerCallback.onPermissionDenied(requestCode, permissions, grantResults);
                }
                break;
        }
    }

    /* In your Fragment or Activity, override this method and add this line:
    *       mAttachmentController.onActivityResult(MainActivity.this, requestCode, resultCode, data);
    * */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are routed; for any other result the data is checked for a
        // recorder error instead.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ActivityRequestCode.PICK_LOCATION:
                    // Missing extras default to 0, so an absent coordinate becomes 0.0.
                    double lat = data.getDoubleExtra("EXTRA_RES_LAT", 0);
                    double lon = data.getDoubleExtra("EXTRA_RES_LON", 0);
                    Logger.i(TAG, "PICK_LOCATION result lat:" + lat + " lon: " + lon);
                    if (locationSelectedListener != null) {
                        locationSelectedListener.onComplete(new LatLng(lat, lon));
                    }
                    break;
                case ActivityRequestCode.PICK_IMAGE_CHOOSER_REQUEST_CODE:
                case ActivityRequestCode.CROP_IMAGE_ACTIVITY:
                case ActivityRequestCode.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE:
                    // TODO: test this block
                    if (data == null) {
                        data = new Intent();
                    }
                    if (data.getData() == null) {
                        if (outputFileUri != null) {
                            // TODO: not tested yet
                            data.setData(outputFileUri);
                        }
                    }
                    // Requires withImagePicker to have run, just as the video cases below require
                    // their with* calls; only the audio and file cases check for null.
                    imagePicker.onActivityResult(activity, requestCode, resultCode, data);
                    break;
                case ActivityRequestCode.RECORD_VIDEO:
                    videoRecorderListener.onComplete(Uri.parse(data.getDataString()));
                    break;
                case ActivityRequestCode.PICK_VIDEO:
                    videoPicker.submit(data);
                    break;
                case ActivityRequestCode.PICK_AUDIO:
                    if (audioPicker != null) audioPicker.submit(data);
                    break;
                case Picker.PICK_FILE:
                    if (filePicker != null) filePicker.submit(data);
                    break;
            }
        } else if (data != null) {
            // Error delivered by the video recorder
            Exception e = (Exception) data.getSerializableExtra("mcam_error");
            if (e != null) {
                e.printStackTrace();
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    public void takePicture(Uri outputFileUri) {
        if (imagePicker == null || imagePickerCallback == null) {
            Logger.e(TAG, "Attachment controller not initialized for this feature");
            return;
        }

        // Stored before launching so a permission retry or a result without data can reuse it.
        this.outputFileUri = outputFileUri;
        imagePicker.startCamera(activityWR.get(), imagePickerCallback, outputFileUri);
    }

    public void pickImage() {
        if (imagePicker == null || imagePickerCallback == null) {
            Logger.e(TAG, "Attachment controller not initialized for this feature");
            return;
        }

        imagePicker.startGallery(activityWR.get(), imagePickerCallback);
    }

    public void pickVideo() {
        if (videoPicker == null) {
            Logger.e(TAG, "Attachment controller not initialized for this feature");
            return;
        }

        videoPicker.pickVideo();
    }

    public void pickFile() {
        if (filePicker == null) {
            Logger.e(TAG, "Attachment controller not initialized for this feature");
            return;
        }

        filePicker.pickFile();
    }

    public void pickAudio() {
        if (audioPicker == null) {
            Logger.e(TAG, "Attachment controller not initialized for this feature");
            return;
        }

        audioPicker.pickAudio();
    }

    public void takeVideo() {
        if (videoRecorder == null || videoRecorderListener == null) {
            Logger.e(TAG, "Attachment controller not initialized for this feature");
            return;
        }

        // Launched with RECORD_VIDEO so the result is routed to videoRecorderListener.
        videoRecorder.start(ActivityRequestCode.RECORD_VIDEO);
    }

    public void pickLocation(View transition) {
        // Returns without doing anything if the activity is gone or finishing.
        if (activityWR == null || activityWR.get() == null || activityWR.get().isFinishing()) return;
        Intent intent = new Intent(activityWR.get(), PickLocationActivity.class);
        intent.putExtra("EXTRA_TITLE", activityWR.get().getString(R.string.location_picker));
        intent.putExtra("EXTRA_TITLE_SUBTITLE", activityWR.get().getString(R.string.location_picker_subtitle));
        // With a view, the launch uses a shared-element transition named TRANSIT_VIEW; either way
        // the result comes back as PICK_LOCATION, and onActivityResult reads EXTRA_RES_LAT and
        // EXTRA_RES_LON from it.
        if(transition != null) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activityWR.get(), transition, "TRANSIT_VIEW");
            ActivityCompat.startActivityForResult(activityWR.get(), intent, ActivityRequestCode.PICK_LOCATION, options.toBundle());
        } else {
            activityWR.get().startActivityForResult(intent, ActivityRequestCode.PICK_LOCATION);
        }
    }
}
