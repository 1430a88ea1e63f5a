// Stand-in for SiliCompressor (not served by any registry): "compresses" a video by copying it into the destination folder.
package com.iceteck.silicompressorr;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SiliCompressor {

    private final Context context;

    private SiliCompressor(Context context) {
        this.context = context.getApplicationContext();
    }

    public static SiliCompressor with(Context context) {
        return new SiliCompressor(context);
    }

    /**
     * Copies the video at videoUri into destinationDir as VIDEO_&lt;time&gt;.mp4 and returns the new
     * file's path. Size and bitrate are not applied: the copy is the output.
     */
    public String compressVideo(Uri videoUri, String destinationDir, int outWidth, int outHeight, int bitrate)
            throws IOException {
        File dir = new File(destinationDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        String name = "VIDEO_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".mp4";
        File out = new File(dir, name);
        InputStream in = "file".equals(videoUri.getScheme()) || videoUri.getScheme() == null
                ? new java.io.FileInputStream(videoUri.getPath())
                : context.getContentResolver().openInputStream(videoUri);
        if (in == null) {
            throw new IOException("Cannot open " + videoUri);
        }
        try (InputStream input = in; OutputStream output = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) > 0) {
                output.write(buffer, 0, read);
            }
        }
        return out.getAbsolutePath();
    }
}
