/*
 * Volley error callback that passes each VolleyError unchanged to the held GoogleFormUploader's
 * handleUploadError, keeping no state of its own.
 */
package com.valvino.survey;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class UploadErrorListener implements Response.ErrorListener {
    public final GoogleFormUploader uploader;

    public UploadErrorListener(GoogleFormUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        uploader.handleUploadError(error);
    }
}
