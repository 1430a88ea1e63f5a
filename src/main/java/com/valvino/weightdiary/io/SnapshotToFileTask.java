/*
 * Renders a view into a PNG, saves it to a newly created image file and returns the file's Uri
 * from a background command. The view comes from the BitmapFileTask parameter. Drawing is handed
 * to the main thread and awaited; compression, file creation and writing then run here. A failure
 * while creating or writing the file returns null.
 */
package com.valvino.weightdiary.io;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.dalvevel.commonutils.FileUtils;
import com.dalvevel.commonutils.StorageUtils;
import com.dalvevel.commonutils.command.task.CommandTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.FutureTask;

import common.logging.core.Logger;

public class SnapshotToFileTask extends CommandTask {

    private static final String TAG = SnapshotToFileTask.class.getSimpleName();

    @Override
    protected Uri doInBackground(Void... voids) {
        Logger.info(TAG, "START");

        View view = ((BitmapFileTask) getParam()).view;

        // The bitmap takes the view's measured size; a view not yet measured has a width or height
        // of 0, for which createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        // Lays the view out at its current bounds before drawing so the canvas captures it where
        // it sits. Both run on the UI thread, which owns the view; this thread waits for them.
        FutureTask<Void> drawTask = new FutureTask<>(() -> {
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            view.draw(canvas);
        }, null);
        new Handler(Looper.getMainLooper()).post(drawTask);
        try {
            // Blocks until the main thread has drawn; if this ran on the main thread, the posted
            // task could never run and get would wait forever.
            drawTask.get();
        } catch (Exception e) {
            // Drawing failures are not turned into a null result but thrown out of the task.
            throw new IllegalStateException("failed to draw the view", e);
        }

        ByteArrayOutputStream bytesOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytesOutputStream);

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
                FileUtils.writeBytesToFile(file, bytesOutputStream.toByteArray(), false);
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

    public static class BitmapFileTask {
        private final View view;

        public BitmapFileTask(String filePath, View view) {
            this.view = view;
        }
    }
}
