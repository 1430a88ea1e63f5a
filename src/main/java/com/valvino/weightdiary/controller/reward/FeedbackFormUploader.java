package com.valvino.weightdiary.controller.reward;

import android.content.Context;

import com.dalvevel.commonutils.ResultCallback;
import com.valvino.survey.GoogleFormUploader;
import com.valvino.weightdiary.view.base.BillingAdsBaseActivity;

import common.logging.core.Logger;

import java.lang.ref.WeakReference;

/**
 * Sends the review form of the reward flow (name, e-mail, the feature to unlock, device and app
 * version, extra diagnostics) to its Google Form, and reports once whether it arrived.
 * <p>
 * The entries are collected with addEntry; the post goes to GoogleFormUploader.FORMS_BASE_URL
 * followed by {@link #REVIEW_FORM_ID}.
 */
public class FeedbackFormUploader extends GoogleFormUploader {

    private static final String TAG = "FeedbackFormUploader";

    /**
     * Id of the review form. A setting rather than a constant, like FORMS_BASE_URL.
     */
    public static String REVIEW_FORM_ID = "YOUR_REVIEW_GOOGLE_FORM_ID";

    private ResultCallback<Boolean> callback;

    /**
     * The activity is read from the reference only here, for the upload queue's cache folder, so
     * it must still be alive.
     */
    public FeedbackFormUploader(WeakReference<BillingAdsBaseActivity> activityRef) {
        super(new WeakReference<Context>(activityRef.get()), REVIEW_FORM_ID);
    }

    /**
     * Posts the collected entries. The callback gets true once the form has answered, or false on
     * an error; it is called at most once, on the main thread.
     */
    public void submit(ResultCallback<Boolean> callback) {
        Logger.debug(TAG, "submit()");
        this.callback = callback;
        upload();
    }

    @Override
    public void onUploadComplete() {
        super.onUploadComplete();
        deliver(true);
    }

    @Override
    public void onUploadError() {
        super.onUploadError();
        deliver(false);
    }

    private void deliver(boolean uploaded) {
        ResultCallback<Boolean> callback = this.callback;
        // Cleared first, so a second answer for the same upload is not reported again.
        this.callback = null;
        if (callback != null) {
            callback.onComplete(uploaded);
        }
    }
}
