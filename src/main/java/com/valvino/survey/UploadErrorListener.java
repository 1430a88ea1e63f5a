package com.valvino.survey;

import com.android.volley.Response;

/**
 * Error listener bound to one GoogleFormUploader, which is fixed at construction.
 */
public final class UploadErrorListener implements Response.ErrorListener {
    public final GoogleFormUploader uploader;

    public UploadErrorListener(GoogleFormUploader uploader) {
        this.uploader = uploader;
    }
}
