package com.dalvevel.commonutils.media.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import com.dalvevel.commonutils.logger.Logger;

import java.io.IOException;

/**
 * Decoding of image files at a reduced size, and copying of their EXIF data.
 */
public final class ImageUtils {

    private static final String TAG = ImageUtils.class.getSimpleName();

    private static final String[] EXIF_TAGS = {
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.TAG_DATETIME,
            ExifInterface.TAG_MAKE,
            ExifInterface.TAG_MODEL,
            ExifInterface.TAG_GPS_LATITUDE,
            ExifInterface.TAG_GPS_LATITUDE_REF,
            ExifInterface.TAG_GPS_LONGITUDE,
            ExifInterface.TAG_GPS_LONGITUDE_REF,
    };

    private ImageUtils() {
    }

    /**
     * Decodes the file subsampled by the largest power of two that keeps both sides at least
     * reqWidth x reqHeight. Returns null when the file is missing or is no image.
     */
    public static Bitmap decodeImageFromFiles(String path, int reqWidth, int reqHeight) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            Logger.w(TAG, "decodeImageFromFiles() not an image: " + path);
            return null;
        }
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        while ((height / (inSampleSize * 2)) >= reqHeight && (width / (inSampleSize * 2)) >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * Copies the EXIF attributes (orientation, date, camera, position) of one JPEG to another.
     * Failures are only logged.
     */
    public static void copyExif(String srcPath, String dstPath) {
        try {
            ExifInterface src = new ExifInterface(srcPath);
            ExifInterface dst = new ExifInterface(dstPath);
            boolean changed = false;
            for (String tag : EXIF_TAGS) {
                String value = src.getAttribute(tag);
                if (value != null) {
                    dst.setAttribute(tag, value);
                    changed = true;
                }
            }
            if (changed) {
                dst.saveAttributes();
            }
        } catch (IOException | RuntimeException e) {
            Logger.w(TAG, "copyExif() FAILED " + e.getMessage());
        }
    }
}
