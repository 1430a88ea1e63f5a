package com.valvino.survey;

import com.android.volley.l;

/**
 * Response listener bound to one GoogleFormUploader, which is fixed at construction.
 */
public final class UploadResponseListener implements l.a {
    public final GoogleFormUploader uploader;

    public UploadResponseListener(GoogleFormUploader uploader) {
        this.uploader = uploader;
    }
}
