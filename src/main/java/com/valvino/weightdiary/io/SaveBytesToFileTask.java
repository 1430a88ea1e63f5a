/*
 * Writes a byte array to a newly created image file as a background command and returns the file's
 * Uri. The bytes come from the ByteSource set as the task parameter. Creating the file and writing
 * it are separate steps, and a failure in either one returns null instead of a Uri.
 */
package com.valvino.weightdiary.io;

import android.net.Uri;

import com.dalvevel.commonutils.FileUtils;
import com.dalvevel.commonutils.StorageUtils;
import com.dalvevel.commonutils.command.task.CommandTask;

import java.io.File;
import java.io.IOException;

import common.logging.core.Logger;

public class SaveBytesToFileTask extends CommandTask {

    private static final String TAG = SaveBytesToFileTask.class.getSimpleName();

    @Override
    protected Uri doInBackground(Void... voids) {
        Logger.info(TAG, "START");

        boolean success = true;
        File file = null;
        try {
            file = StorageUtils.createImageFile();
            Logger.info(TAG, "dstFile " + file.getPath());
        } catch (IOException e) {
            success = false;
            Logger.error(TAG, "failed to create or write the image file", e);
        }

        if (success) {
            try {
                // The parameter cast sits inside this try, so a missing or wrongly typed parameter
                // is also logged and ends as a null result.
                FileUtils.writeBytesToFile(file, ((ByteSource) getParam()).bytes, false);
            } catch (Exception e) {
                success = false;
                Logger.error(TAG, "failed to create or write the image file", e);
            }
        }

        Uri uri = null;

        if (success) {
            uri = Uri.fromFile(file);
            Logger.info(TAG, "File created: " + uri.getPath());
        }

        Logger.info(TAG, "END success: " + success);

        return uri;
    }

    public static class ByteSource {
        private final byte[] bytes;

        public ByteSource(String filePath, byte[] bytes) {
            this.bytes = bytes;
        }
    }
}
