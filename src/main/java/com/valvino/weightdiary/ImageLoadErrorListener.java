/*
 * A single shared Picasso listener that forwards each failed image load, with its Picasso
 * instance, URI and exception, to App.onImageLoadFailed.
 */
package com.valvino.weightdiary;

import android.net.Uri;

import com.squareup.picasso.Picasso;

public final class ImageLoadErrorListener implements Picasso.Listener {
    public static final ImageLoadErrorListener INSTANCE = new ImageLoadErrorListener();

    private ImageLoadErrorListener() {
    }

    public final void onImageLoadFailed(Picasso picasso, Uri uri, Exception e) {
        App.onImageLoadFailed(picasso, uri, e);
    }
}
