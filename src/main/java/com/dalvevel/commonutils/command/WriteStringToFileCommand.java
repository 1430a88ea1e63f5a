/*
 * Writes a string to the file named by a Uri's path, replacing any file already there, and returns
 * that file's Uri. It returns null when the input is missing, the content is empty, the old file
 * cannot be deleted or writing fails. Timing and the written size are only logged.
 */
package com.dalvevel.commonutils.command;

import android.net.Uri;
import android.text.TextUtils;

import com.dalvevel.commonutils.ByteUtils;
import com.dalvevel.commonutils.FileUtils;
import com.dalvevel.commonutils.FormatUtils;
import com.dalvevel.commonutils.command.base.Command;
import com.dalvevel.commonutils.logger.Logger;

import java.io.File;
import java.io.IOException;

public class WriteStringToFileCommand extends Command<WriteStringToFileCommand.Input, Void, Uri> {

    private static final String TAG = WriteStringToFileCommand.class.getSimpleName();


    public static class Input {
        String content;
        Uri dstFileUri;

        public Input(final Uri dstFileUri, final String content) {
            this.dstFileUri = dstFileUri;
            this.content = content;
        }
    }


    @Override protected Uri doInBackground(Void... params) {
        Logger.d(TAG, "start...");

        if (getInput() == null) {
            Logger.e(TAG, "Input must be provided");
            return null;
        }

        final Input input = getInput();

        // Empty content counts as missing, so this command never writes an empty file.
        if (input.dstFileUri == null
                || TextUtils.isEmpty(input.content)
                || input.dstFileUri.getPath() == null
                ) {
            Logger.e(TAG, "Input dstFileUri and content must be provided");
            return null;
        }

        final long start = System.currentTimeMillis();

        Logger.i(TAG, "PATH: " + input.dstFileUri.getPath());
        // Only the Uri's path is used, taken as a local file path.
        File outFile = new File(input.dstFileUri.getPath());

        // The old file is deleted first. If deletion fails, writing is skipped and null is
        // returned.
        if (outFile.exists()) {
            Logger.d(TAG, outFile.getName() + " already exists");
            FileUtils.deleteFileWithLog(TAG, outFile.getPath());
            if (outFile.exists()) {
                Logger.e(TAG, "Could not delete existing file " + outFile.getPath());
                return null;
            }
        }

        // The block above returns unless the old file is gone, so this check passes whenever it is
        // reached.
        if (!outFile.exists()) {
            Logger.d(TAG, "Creating file " + outFile.getPath());

            try {
                FileUtils.writeInFile(outFile, input.content);
                Logger.d(TAG, "...content exported to file.");
            } catch (IOException e) {
                Logger.e(TAG, "Error writing in file", e);
                // On a write error the partial file is removed and outFile is cleared, so the size
                // log shows null and the method returns null.
                FileUtils.deleteFileWithLog(TAG, outFile.getPath());
                outFile = null;
            }
        }

        // length() gives the bytes now on disk for the file just written.
        final String outputFileSizeStr = outFile != null ? ByteUtils.formatSize(outFile.length()) : null;

        Logger.d(TAG,
                "file writing result:" +
                        "\n   - task duration: " + FormatUtils.getDurationStringFromIntervalInMills(System.currentTimeMillis() - start) +
                        "\n   - outputPath: " + (outFile != null ? outFile.getPath() : "null") +
                        "\n   - outputFileSize: " + outputFileSizeStr
        );

        Logger.d(TAG, "...end ");
        return outFile != null ? Uri.fromFile(outFile) : null;
    }


}
