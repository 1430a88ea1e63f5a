/*
 * Writes the byte array from Input to a new file obtained from FileManager.createImageFile and
 * returns that file's Uri, or null on failure. File creation and writing are two stages joined by
 * one success flag. A failure in the first stage skips the write, and either failure leaves the
 * result null.
 */
package com.valvino.weightdiary.command;

import android.net.Uri;

import com.dalvevel.commonutils.FileManager;
import com.dalvevel.commonutils.FileUtils;
import com.dalvevel.commonutils.command.base.Command;
import com.dalvevel.commonutils.logger.Logger;

import java.io.File;
import java.io.IOException;

public class ExportImageToFileCommand extends
        Command<ExportImageToFileCommand.Input, Void, Uri> {

    private static final String TAG = ExportImageToFileCommand.class.getSimpleName();

    @Override
    protected Uri doInBackground(Void... voids) {
        Logger.i(TAG, "START");
        boolean success = true;
        Uri dstUri = null;
        File dstFile = null;
        try {
            dstFile = FileManager.createImageFile();
            Logger.i(TAG, "dstFile " + dstFile.getPath());
        } catch (IOException e) {
            Logger.e(TAG, e);
            success = false;
        }

        if (success) {
            try {
                Input in = getInput();
                // Any exception thrown while writing, not only IOException, is caught here and
                // turns the result into null.
                FileUtils.writeBytesToFile(dstFile, in.data, false);
            } catch (Exception e) {
                Logger.e(TAG, e);
                success = false;
            }
        }

        // A Uri is produced only after both stages succeed; the file created in stage one stays on
        // disk even if the write fails.
        if (success) {
            dstUri = Uri.fromFile(dstFile);
            Logger.i(TAG, "File created: " + dstUri.getPath());
        }

        Logger.i(TAG, "END success: " + success);
        return dstUri;
    }

    //
    // Input
    //

    public static class Input {
        private final String appName;
        private final byte[] data;

        public Input(String appName, byte[] data) {
            this.data = data;
            this.appName = appName;
        }

    }
}
