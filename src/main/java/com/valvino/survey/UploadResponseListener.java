/*
 * Volley success callback that passes each String response body unchanged to the held
 * GoogleFormUploader's handleUploadResponse.
 */
package com.valvino.survey;

import com.android.volley.Response;

public final class UploadResponseListener implements Response.Listener<String> {
    public final GoogleFormUploader uploader;

    public UploadResponseListener(GoogleFormUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public final void onResponse(String response) {
        uploader.handleUploadResponse(response);
    }
}
