package com.valvino.survey;

import com.android.volley.l;

/**
 * Error listener bound to one GoogleFormUploader, which is fixed at construction.
 */
public final class UploadErrorListener implements l.b {
    public final GoogleFormUploader uploader;

    public UploadErrorListener(GoogleFormUploader uploader) {
        this.uploader = uploader;
    }
}
