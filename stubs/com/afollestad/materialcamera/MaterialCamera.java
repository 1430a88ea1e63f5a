// Stand-in for afollestad's material-camera (not served by any registry): start(int) asks the system camera for a video (ACTION_VIDEO_CAPTURE) for result.
package com.afollestad.materialcamera;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import java.io.File;

/**
 * Keeps the builder's settings; only the quality reaches the capture intent, the rest
 * belong to the real library's own camera screen. The video's Uri comes back in the result's data.
 */
public class MaterialCamera {

    private final Activity activity;
    private boolean allowRetry = true;
    private boolean autoSubmit;
    private String saveDir;
    private int primaryColorAttr;
    private boolean showPortraitWarning = true;
    private boolean defaultToFrontFacing;
    private boolean retryExits;
    private boolean restartTimerOnRetry;
    private boolean continueTimerInPlayback = true;
    private int qualityProfile = 1;
    private int iconRecord;
    private int iconStop;
    private int iconFrontCamera;
    private int iconRearCamera;
    private int iconPlay;
    private int iconPause;
    private int iconRestart;
    private int labelRetry;
    private int labelConfirm;
    private boolean audioDisabled;

    public MaterialCamera(Activity activity) {
        this.activity = activity;
    }

    public MaterialCamera allowRetry(boolean allowRetry) {
        this.allowRetry = allowRetry;
        return this;
    }

    public MaterialCamera autoSubmit(boolean autoSubmit) {
        this.autoSubmit = autoSubmit;
        return this;
    }

    public MaterialCamera saveDir(File dir) {
        this.saveDir = dir == null ? null : dir.getAbsolutePath();
        return this;
    }

    public MaterialCamera primaryColorAttr(int attr) {
        this.primaryColorAttr = attr;
        return this;
    }

    public MaterialCamera showPortraitWarning(boolean show) {
        this.showPortraitWarning = show;
        return this;
    }

    public MaterialCamera defaultToFrontFacing(boolean frontFacing) {
        this.defaultToFrontFacing = frontFacing;
        return this;
    }

    public MaterialCamera retryExits(boolean exits) {
        this.retryExits = exits;
        return this;
    }

    public MaterialCamera restartTimerOnRetry(boolean restart) {
        this.restartTimerOnRetry = restart;
        return this;
    }

    public MaterialCamera continueTimerInPlayback(boolean continueTimer) {
        this.continueTimerInPlayback = continueTimer;
        return this;
    }

    /** 0 asks for low quality, anything else for high quality. */
    public MaterialCamera qualityProfile(int profile) {
        this.qualityProfile = profile;
        return this;
    }

    public MaterialCamera iconRecord(int res) {
        this.iconRecord = res;
        return this;
    }

    public MaterialCamera iconStop(int res) {
        this.iconStop = res;
        return this;
    }

    public MaterialCamera iconFrontCamera(int res) {
        this.iconFrontCamera = res;
        return this;
    }

    public MaterialCamera iconRearCamera(int res) {
        this.iconRearCamera = res;
        return this;
    }

    public MaterialCamera iconPlay(int res) {
        this.iconPlay = res;
        return this;
    }

    public MaterialCamera iconPause(int res) {
        this.iconPause = res;
        return this;
    }

    public MaterialCamera iconRestart(int res) {
        this.iconRestart = res;
        return this;
    }

    public MaterialCamera labelRetry(int res) {
        this.labelRetry = res;
        return this;
    }

    public MaterialCamera labelConfirm(int res) {
        this.labelConfirm = res;
        return this;
    }

    public MaterialCamera audioDisabled(boolean disabled) {
        this.audioDisabled = disabled;
        return this;
    }

    /**
     * The library opens its own recording screen with these settings. Here the system camera app
     * is asked instead, and no output Uri is passed, so saveDir, the icons, labels, timer options
     * and audioDisabled have no effect.
     */
    public void start(int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, qualityProfile == 0 ? 0 : 1);
        activity.startActivityForResult(intent, requestCode);
    }
}
