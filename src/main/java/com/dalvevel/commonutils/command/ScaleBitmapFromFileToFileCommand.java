/*
 * Scales an image file down and writes it as a new JPEG. The picture at the input Uri's path is
 * decoded with 800 by 800 passed as limits, then compressed at quality 90 into memory. The bytes
 * are written to a file from FileManager.createImageFile, which then receives the source's EXIF
 * data. The new file's Uri is returned, or null when the input is missing or an IOException
 * occurs.
 */
package com.dalvevel.commonutils.command;

import android.graphics.Bitmap;
import android.net.Uri;

import com.dalvevel.commonutils.FileManager;
import com.dalvevel.commonutils.command.base.Command;
import com.dalvevel.commonutils.logger.Logger;
import com.dalvevel.commonutils.media.image.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScaleBitmapFromFileToFileCommand extends Command<Uri, Void, Uri> {

    private static final String TAG = ScaleBitmapFromFileToFileCommand.class.getSimpleName();

    @Override protected Uri doInBackground(final Void... params) {
        Logger.d(TAG, "start...");

        if (getInput() == null) {
            Logger.e(TAG, "Input uri must be provided");
            return null;
        }

        final Uri input = getInput();

        FileOutputStream fos = null;

        File outputFile = null;

        try {
            final Bitmap bitmap = ImageUtils.decodeImageFromFiles(input.getPath(), 800, 800);
            final ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // The whole JPEG is built in memory first, so the output file is only opened once
            // encoding is done.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);

            //write the bytes in file
            outputFile = FileManager.createImageFile();
            fos = new FileOutputStream(outputFile);
            fos.write(bos.toByteArray());

            fos.flush();
            // The stream is closed before copyExif, so the EXIF step works on a complete file.
            fos.close();

            ImageUtils.copyExif(input.getPath(), outputFile.getPath());
        } catch (IOException e) {
            Logger.e(TAG, "Error in scaling down and copying image " + input.getPath(), e);
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
            // A partly written file is deleted so no broken image is left behind.
            if (outputFile != null) {
                outputFile.delete();
                outputFile = null;
            }
        }

        Logger.d(TAG, "...end ");
        // outputFile is cleared when writing or copying fails, so only a completed file's Uri
        // is returned.
        return outputFile != null ? Uri.fromFile(outputFile) : null;
    }


}
