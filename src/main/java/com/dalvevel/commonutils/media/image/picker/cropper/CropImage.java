/*
 * Crops a picked image file without any screen: activity(source) returns an ActivityBuilder whose
 * setters record options, and crop(context) turns them into one written file. crop() decodes the
 * source within a size bound, cuts the centred aspect-ratio area with cropToAspect(), shrinks it
 * with scaleToRequested(), compresses it to the output Uri or to a generated file beside the
 * source, and copies EXIF for JPEG files. Each failing step logs and returns null. The options are
 * plain fields read when crop() runs, so a setter called after a crop affects only later calls.
 */
package com.dalvevel.commonutils.media.image.picker.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.dalvevel.commonutils.logger.Logger;
import com.dalvevel.commonutils.media.image.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Crops a picked image as its {@link ActivityBuilder} is configured: the largest centred area of
 * the aspect ratio, scaled down to fit the requested size, written in the output format to the
 * output Uri (or next to the source when none is set).
 */
public final class CropImage {

    private static final String TAG = CropImage.class.getSimpleName();

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri source) {
        return new ActivityBuilder(source);
    }

    /**
     * The crop options. Setters that only matter to an interactive crop screen (multi-touch,
     * rotation, auto zoom, guidelines, flipping) are kept so a configuration reads the same.
     */
    public static class ActivityBuilder {

        private final Uri source;
        private Uri outputUri;
        /**
         * Defaults are JPEG at quality 90, so an unconfigured builder writes JPEG and, for file
         * destinations, carries the source's EXIF over.
         */
        private Bitmap.CompressFormat outputCompressFormat = Bitmap.CompressFormat.JPEG;
        private int outputCompressQuality = 90;
        private CropImageView.CropShape cropShape = CropImageView.CropShape.RECTANGLE;
        private CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON_TOUCH;
        /**
         * Zero (the default) on either side means no aspect crop; cropToAspect() treats negative
         * values the same way.
         */
        private int aspectRatioX;
        private int aspectRatioY;
        /**
         * Zero or less on either side turns off the final downscale and makes the decode bound
         * 2048 each way.
         */
        private int requestedWidth;
        private int requestedHeight;
        private boolean multiTouchEnabled;
        private boolean allowRotation = true;
        private boolean allowFlipping = true;
        private boolean autoZoomEnabled = true;
        private boolean keepOriginal;

        public ActivityBuilder(Uri source) {
            this.source = source;
        }

        public ActivityBuilder setOutputUri(Uri outputUri) {
            this.outputUri = outputUri;
            return this;
        }

        public ActivityBuilder setOutputCompressFormat(Bitmap.CompressFormat format) {
            this.outputCompressFormat = format;
            return this;
        }

        public ActivityBuilder setOutputCompressQuality(int quality) {
            this.outputCompressQuality = quality;
            return this;
        }

        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
            this.cropShape = cropShape;
            return this;
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            this.guidelines = guidelines;
            return this;
        }

        /**
         * A ratio with a zero side leaves the aspect free (the whole image is kept).
         */
        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            this.aspectRatioX = aspectRatioX;
            this.aspectRatioY = aspectRatioY;
            return this;
        }

        public ActivityBuilder setRequestedSize(int width, int height) {
            this.requestedWidth = width;
            this.requestedHeight = height;
            return this;
        }

        public ActivityBuilder setMultiTouchEnabled(boolean multiTouchEnabled) {
            this.multiTouchEnabled = multiTouchEnabled;
            return this;
        }

        public ActivityBuilder setAllowRotation(boolean allowRotation) {
            this.allowRotation = allowRotation;
            return this;
        }

        public ActivityBuilder setAllowFlipping(boolean allowFlipping) {
            this.allowFlipping = allowFlipping;
            return this;
        }

        public ActivityBuilder setAutoZoomEnabled(boolean autoZoomEnabled) {
            this.autoZoomEnabled = autoZoomEnabled;
            return this;
        }

        /**
         * When true the source image is not replaced by the crop (no output Uri needed).
         */
        public ActivityBuilder setKeepOriginal(boolean keepOriginal) {
            this.keepOriginal = keepOriginal;
            return this;
        }

        public Uri getSource() {
            return source;
        }

        public Uri getOutputUri() {
            return outputUri;
        }

        public CropImageView.CropShape getCropShape() {
            return cropShape;
        }

        /**
         * Crops the source file and returns the Uri of the written image, or null when the source
         * cannot be decoded or the output cannot be written.
         */
        public Uri crop(Context context) {
            // A Uri without a path, such as an opaque one, cannot be read as a file here, so the
            // crop fails before decoding.
            if (source == null || source.getPath() == null) {
                Logger.e(TAG, "crop() no source");
                return null;
            }
            // The decode bounds are twice the requested size: a request of 500x500 passes
            // 1000x1000, and no request passes 2048x2048.
            Bitmap bitmap = ImageUtils.decodeImageFromFiles(source.getPath(),
                    requestedWidth > 0 ? requestedWidth * 2 : 2048,
                    requestedHeight > 0 ? requestedHeight * 2 : 2048);
            if (bitmap == null) {
                Logger.e(TAG, "crop() cannot decode " + source.getPath());
                return null;
            }
            // Cropping comes first so the scale in scaleToRequested() is measured against the cut
            // area, not the whole image.
            Bitmap cropped = cropToAspect(bitmap);
            Bitmap scaled = scaleToRequested(cropped);

            Uri destination = outputUri;
            // Without an output Uri the crop is written beside the source as cropped_ plus the
            // current millis plus the format's extension, so the source file is not overwritten.
            if (destination == null) {
                File src = new File(source.getPath());
                String name = "cropped_" + System.currentTimeMillis() + extension();
                // A source path with no parent directory, such as a bare file name, falls back to
                // the app's cache directory.
                File parent = src.getParentFile() != null ? src.getParentFile() : context.getCacheDir();
                destination = Uri.fromFile(new File(parent, name));
            }
            // A file or schemeless Uri is opened directly by its path; any other scheme, such as
            // content, goes through the ContentResolver, which can return null.
            try (OutputStream os = "file".equals(destination.getScheme()) || destination.getScheme() == null
                    ? new FileOutputStream(destination.getPath())
                    : context.getContentResolver().openOutputStream(destination)) {
                // A null stream and a failed compress() both give null, and try-with-resources
                // closes the stream on every path.
                if (os == null || !scaled.compress(outputCompressFormat, outputCompressQuality, os)) {
                    Logger.e(TAG, "crop() cannot write " + destination);
                    return null;
                }
            } catch (IOException e) {
                Logger.e(TAG, "crop() FAILED", e);
                return null;
            }
            // EXIF is copied only onto JPEG files, and only after the try block has closed the
            // stream, so the copy sees the complete written image.
            if (outputCompressFormat == Bitmap.CompressFormat.JPEG
                    && ("file".equals(destination.getScheme()) || destination.getScheme() == null)) {
                ImageUtils.copyExif(source.getPath(), destination.getPath());
            }
            Logger.d(TAG, "crop() " + scaled.getWidth() + "x" + scaled.getHeight() + " -> " + destination);
            return destination;
        }

        /**
         * PNG gets .png and every other format .jpeg; the result is used only for the generated
         * file name.
         */
        private String extension() {
            return outputCompressFormat == Bitmap.CompressFormat.PNG ? ".png" : ".jpeg";
        }

        /**
         * Returns the largest centred area of the set ratio. Example: 4000x3000 at 1:1 first gives
         * height 4000, which is too tall, so height becomes 3000 and width 3000, cut from x 500, y
         * 0.
         */
        private Bitmap cropToAspect(Bitmap bitmap) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (aspectRatioX <= 0 || aspectRatioY <= 0) {
                return bitmap;
            }
            int cropWidth = width;
            // The long product keeps width times aspectRatioY from overflowing int before the
            // division.
            int cropHeight = (int) ((long) width * aspectRatioY / aspectRatioX);
            if (cropHeight > height) {
                cropHeight = height;
                cropWidth = (int) ((long) height * aspectRatioX / aspectRatioY);
            }
            // An extreme ratio can round one side down to zero, which createBitmap() rejects, so
            // each side is kept at least 1.
            cropWidth = Math.max(1, cropWidth);
            cropHeight = Math.max(1, cropHeight);
            // When the area equals the whole image, the same bitmap is returned instead of a copy.
            if (cropWidth == width && cropHeight == height) {
                return bitmap;
            }
            return Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2,
                    cropWidth, cropHeight);
        }

        /**
         * Shrinks the bitmap to fit inside the requested box, keeping its proportions and never
         * enlarging it. Example: 3000x3000 into 1080x720 gives scale min(0.36, 0.24) = 0.24, so
         * 720x720; a 600x400 bitmap gives a scale above 1 and is returned as is.
         */
        private Bitmap scaleToRequested(Bitmap bitmap) {
            if (requestedWidth <= 0 || requestedHeight <= 0) {
                return bitmap;
            }
            float scale = Math.min(requestedWidth / (float) bitmap.getWidth(),
                    requestedHeight / (float) bitmap.getHeight());
            if (scale >= 1f) {
                return bitmap;
            }
            // Each rounded side is kept at least 1 so a tiny scale still yields a valid bitmap;
            // the last argument turns on filtering.
            return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
    }
}
