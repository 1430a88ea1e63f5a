/*
 * Static helpers for the survey code that copy data from a Uri or File into a destination file,
 * delete files and folder contents, choose a cache folder, measure files, read them into byte
 * arrays and write strings or bytes out. Reads can run synchronously or on an AsyncTask that hands
 * the bytes to an OnCompletionListener on the main thread. copyFileTo does its byte transfer
 * through copyFileStreams, and readFileAsyncFromContentUri sizes its buffer with
 * getFileSizeFromUri. Most methods catch and log their own exceptions, so failure usually shows up
 * as a null, zero, false or failed Result rather than as an exception. The class keeps no state
 * beyond its constants.
 */
package com.valvino.survey;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import common.logging.core.Logger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

/**
 * Every member is static, so the class is used without an instance.
 */
class FileUtils {

    public static final String IMG_NAME_PREFIX = "IMG_";
    private static final String TAG = "FileUtils";

    /**
     * Copies src into dst through a 1 KB buffer. A "content" Uri is opened through the
     * ContentResolver, and any other Uri, including one with no scheme, is read as a plain file
     * path. Nothing is returned: an IOException is logged, and both streams are still closed in
     * the finally block.
     */
    public static void copy(ContentResolver contentResolver, Uri src, File dst) {
        Logger.debug(TAG, "copy " + src.getPath() + " to " + dst.getPath());
        InputStream in = null;
        OutputStream out = null;
        try {
            // The null check on getScheme() keeps a bare path Uri from throwing here and sends it
            // to the file branch.
            if (src.getScheme() != null && src.getScheme().equals("content")) {
                in = contentResolver.openInputStream(src);
            } else {
                in = new FileInputStream(new File(src.getPath()));
            }
            // openInputStream can return null for a content Uri, and in that case dst is never
            // opened or created.
            if (in != null) {
                out = new FileOutputStream(dst);

                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at the end of the stream. It returns 0 only for a zero-length
                // buffer, which never happens with this 1024-byte one, so the "> 0" test ends the
                // loop just at end of stream.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }

        } catch (IOException e) {
            Logger.errorWithCause(TAG, "Failed to copy", e);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignore) {
            }
        }
    }

    /**
     * Copies the whole source file into dest with one FileChannel.transferTo call that starts at
     * position 0, so how far the source stream was already read does not matter. An exception
     * during the transfer gives false. An IOException from closing a channel is thrown to the
     * caller.
     */
    public static boolean copyFileStreams(FileInputStream source, FileOutputStream dest) throws IOException {
        FileChannel sourceChannel = null;
        FileChannel destChannel = null;
        try {
            sourceChannel = source.getChannel();
            destChannel = dest.getChannel();
            sourceChannel.transferTo(0, sourceChannel.size(), destChannel);
        } catch (Exception e) {
            Logger.exception(TAG, e);
            return false;
        } finally {
            try {
                if (sourceChannel != null) {
                    sourceChannel.close();
                }
            } finally {
                if (destChannel != null) {
                    destChannel.close();
                }
            }
        }
        return true;
    }

    /**
     * Copies srcFile to dstParentDir/dstFileName. The Result carries success, an error message and
     * the absolute destination path on success. A caught exception gives failure with its
     * message.
     */
    public static Result<String> copyFileTo(File srcFile, File dstParentDir, String dstFileName, boolean overwrite) {
        // Each branch below either sets error, or sets success together with filePath. The Result
        // is built once at the end from these three values.
        String error = null;
        String filePath = null;
        boolean success = false;
        try {

            Logger.debug(TAG, "srcFile " + srcFile.getAbsolutePath());
            Logger.debug(TAG, "dstParentDir " + dstParentDir.getAbsolutePath());
            Logger.debug(TAG, "dstFileName " + dstFileName);

            // The checks run in this order: the source exists, the parent folder exists or can be
            // made, and the parent is writable. mkdir creates only the last path level, so a
            // missing grandparent folder fails at the second check.
            if (!srcFile.exists()) {
                error = "src file not found " + srcFile.toString();

            } else if (!dstParentDir.exists() && !dstParentDir.mkdir()) {
                error = "cannot mkdir " + dstParentDir.getAbsolutePath();

            } else if (!dstParentDir.canWrite()) {
                error = "cannot write to " + dstParentDir.getAbsolutePath() + " storage unmounted or permission missing";

            } else {
                File dstFile = new File(dstParentDir, dstFileName);
                // Example with overwrite=true and an existing destination: delete it, create it
                // again empty, copy, and return success with its absolute path. With
                // overwrite=false and an existing destination, the next branch reports "file
                // already exist" and leaves the file as it is. A missing destination goes to the
                // last branch whatever overwrite is.
                if (overwrite && dstFile.exists()) {
                    if (!dstFile.delete()) {
                        error = "cannot delete old file " + dstFile.getAbsolutePath();

                    } else if (!dstFile.createNewFile()) {
                        error = "cannot create new file " + dstFile.getAbsolutePath();
                    } else {
                        Logger.warn(TAG, "old file deleted " + dstFile.getAbsolutePath());

                        // copyFileStreams returns false for errors during the transfer. An error
                        // while closing a channel is thrown and ends up in the catch below
                        // instead.
                        if (!copyFileStreams(new FileInputStream(srcFile), new FileOutputStream(dstFile))) {
                            error = "cannot copy file";
                        } else {
                            success = true;
                            Logger.info(TAG, "new file size " + dstFile.length() + " " + dstFile.getAbsolutePath());
                            filePath = dstFile.getAbsolutePath();
                        }
                    }
                } else if (!overwrite && dstFile.exists()) {
                    error = "file already exist " + dstFile.getAbsolutePath();

                } else {
                    if (!copyFileStreams(new FileInputStream(srcFile), new FileOutputStream(dstFile))) {
                        error = "cannot copy file";
                    } else {
                        success = true;
                        filePath = dstFile.getAbsolutePath();
                    }
                }
            }
        } catch (Exception e) {
            Logger.exception(TAG, e);
            // The exception's toString holds both its class name and its message, so both reach
            // the Result.
            error = "cannot copy file " + e;
        }
        // error stays null on success, so only failures are logged here.
        if (!TextUtils.isEmpty(error)) {
            Logger.error(TAG, error);
        }
        return new Result<>(success,
                error,
                filePath);
    }

    /**
     * callerTag is prefixed to each log line. A missing file is only logged as a warning and nothing is
     * thrown.
     */
    public static void deleteFile(String callerTag, String filePath) {
        try {
            // new File throws NullPointerException for a null path, and the catch below logs it
            // like any other error.
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
                Logger.debug(TAG, callerTag + ": file deleted: " + filePath);
            } else {
                Logger.warn(TAG, callerTag + ": file to delete not found: " + filePath);
            }
        } catch (Exception e) {
            Logger.errorWithCause(TAG, callerTag + ": Error deleting file " + filePath, e);
        }
    }

    /**
     * Works depth-first: each subfolder is emptied by a recursive call before it is deleted,
     * because File.delete removes a directory only when it is empty. The given directory is
     * deleted last. An argument that is not a directory does nothing beyond the warning line.
     */
    public static void deleteFilesAndFoldersFromFolder(File directory) {
        Logger.warn(TAG, "deleteFilesAndFoldersFromFolder() " + directory);
        if (directory.isDirectory()) {
            File[] fList = directory.listFiles();
            // listFiles returns null when the directory cannot be read. In that case the loop is
            // skipped and only the final delete is attempted.
            if (fList != null) {
                for (File file : fList) {
                    if (file.isDirectory()) {
                        deleteFilesAndFoldersFromFolder(file);
                    } else {
                        file.delete();
                    }
                }
            }
            directory.delete();
        }
    }

    /**
     * Deletes only the direct entries of directory, without recursion, and keeps directory itself.
     * A subfolder goes only if it is already empty, since File.delete will not remove a non-empty
     * one. The info line is logged even when directory is not a folder.
     */
    public static void deleteFilesFromFolder(File directory) {
        if (directory.isDirectory()) {
            File[] fList = directory.listFiles();
            if (fList != null) {
                for (int i = 0; i < fList.length; i++) {
                    File pes = fList[i];
                    Logger.debug(TAG, "Deleting file: " + pes.getAbsolutePath());
                    pes.delete();
                }
            }
        }
        Logger.info(TAG, "All file deleted from " + directory.getAbsolutePath());
    }

    /**
     * Absolute path of the app's private internal files directory.
     */
    public static String getAppRootFolder(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * Returns the external cache folder first, then the internal cache folder, and as a last
     * resort a File built from an empty path. External storage is tried when its state reads
     * mounted or could not be read at all (state is null). getExternalCacheDir returns null when
     * external storage is unavailable, and that falls through to getCacheDir. Each step catches
     * its own exception, so a failure in one step still lets the next be tried.
     */
    public static File getCacheDir(Context context) {
        String state = null;
        try {
            state = Environment.getExternalStorageState();
        } catch (Exception e) {
            Logger.errorWithCause(TAG, "Error in getCacheDir()", e);
        }
        //noinspection ConstantConditions
        //To know if there is an sd-card
        if (state == null || Environment.MEDIA_MOUNTED.equals(state)) {
            try {
                File externalDir = context.getExternalCacheDir();
                if (externalDir != null)
                    return externalDir;
            } catch (Exception e) {
                Logger.errorWithCause(TAG, "Error in getCacheDir()", e);
            }
        }
        try {
            File cacheDir = context.getCacheDir();
            if (cacheDir != null)
                return cacheDir;
        } catch (Exception e) {
            Logger.errorWithCause(TAG, "Error in getCacheDir()", e);
        }
        return new File("");
    }

    /**
     * Returns the text after the last dot. With no dot, lastIndexOf gives -1 and substring(0)
     * returns the whole name. Examples: "a.tar.gz" gives "gz", "README" gives "README", and
     * "photo." gives "".
     */
    public static String getFileExtension(File file) {
        String fileName = file.getName();

        try {
            return fileName.substring(fileName.lastIndexOf(".") + 1);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Gives 0 both for a missing file and after an exception, so a return of 0 cannot tell an
     * empty file from an absent one.
     */
    public static long getFileSizeFromPath(String filePath) {
        try {
            File file = new File(filePath);
            if (file.exists()) {
                return file.length();
            }
        } catch (Exception e) {
            Logger.errorWithCause(TAG, "Error in getFileSizeFromPath() path:" + filePath, e);
        }
        return 0L;
    }

    /**
     * A "file" Uri gives File.length of its path, which is 0 if the file is absent. A "content"
     * Uri gives the OpenableColumns.SIZE value from the first row of a query. Another scheme, a
     * null or empty cursor, or a missing SIZE column throws IllegalArgumentException. A null SIZE
     * value makes Long.valueOf throw NumberFormatException, which is a subclass of
     * IllegalArgumentException. A null scheme throws NullPointerException at the switch.
     */
    public static long getFileSizeFromUri(ContentResolver contentResolver, Uri uri) {
        long filesize;
        String scheme = uri.getScheme();
        switch (scheme) {
            case ContentResolver.SCHEME_FILE:
                filesize = new File(uri.getPath()).length();
                break;
            case ContentResolver.SCHEME_CONTENT:
                Cursor contentCursor = null;
                try {
                    contentCursor = contentResolver.query(uri, null, null, null, null);
                    if (contentCursor == null) {
                        throw new IllegalArgumentException("Failed to query file " + uri);
                    }
                    if (!contentCursor.moveToFirst()) {
                        throw new IllegalArgumentException("Error in retrieving file size form the URI");
                    }
                    int sizeIndex = contentCursor.getColumnIndexOrThrow(OpenableColumns.SIZE);
                    String stringSize = contentCursor.getString(sizeIndex);
                    filesize = Long.valueOf(stringSize);
                } finally {
                    if (contentCursor != null) {
                        contentCursor.close();
                    }
                }
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI scheme");
        }
        return filesize;
    }

    /* Checks if external storage is available for read and write */
    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts; a read-only mount such as MEDIA_MOUNTED_READ_ONLY returns
        // false.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * Reads the whole file into an array sized from File.length() cast to int. A null or missing
     * input gives null. On an IOException the error is logged and the array allocated before the
     * failure is returned.
     */
    public static byte[] readFile(File input) {
        byte[] file = null;
        if (input != null && input.exists()) {
            try {
                Logger.debug(TAG, "readFile() - Start reading: " + input.getPath());
                file = new byte[(int) input.length()];
                ByteUtils.inputStreamToBytes(new FileInputStream(input), file);
            } catch (IOException e) {
                Logger.errorWithCause(TAG, "error in readFile() " + input.getPath(), e);
            }
        } else {
            // input may be null here, and string concatenation prints it as "null".
            Logger.warn(TAG, "readFile() - File doesn't exist: " + input);
        }
        return file;
    }

    /**
     * Reads the file at fileUri.getPath() on a background AsyncTask started through
     * AsyncTaskUtils. The bytes are passed to the listener in onPostExecute, which AsyncTask runs
     * on the main thread. The Uri's scheme is ignored, so only path-style Uris name a real file;
     * content Uris are handled by readFileAsyncFromContentUri.
     */
    public static void readFileAsync(final Uri fileUri, final OnCompletionListener<byte[]> onCompletionListener) {
        AsyncTaskUtils.execute(new AsyncTask<Void, Void, byte[]>() {
            @Override
            protected byte[] doInBackground(Void... params) {
                Logger.debug(TAG, "Start reading file..." + fileUri.toString());
                File input;
                byte[] file = null;
                try {
                    input = new File(fileUri.getPath());
                    file = new byte[(int) input.length()];
                    ByteUtils.inputStreamToBytes(new FileInputStream(input), file);
                } catch (IOException e) {
                    Logger.errorWithCause(TAG, "error in readFileAsync()", e);
                }
                return file;
            }

            @Override
            protected void onPostExecute(byte[] bytes) {
                super.onPostExecute(bytes);
                Logger.debug(TAG, "... read " + bytes.length + " bytes");
                onCompletionListener.onComplete(bytes);
            }
        });
    }

    /**
     * The buffer is sized from getFileSizeFromUri before opening the stream. IOException and its
     * IllegalArgumentException are logged, and the listener then gets null.
     */
    public static void readFileAsyncFromContentUri(final ContentResolver contentResolver, final Uri contentUri, final OnCompletionListener<byte[]> onCompletionListener) {
        AsyncTaskUtils.execute(new AsyncTask<Void, Void, byte[]>() {
            @Override
            protected byte[] doInBackground(Void... params) {
                byte[] file = null;
                try {
                    // getFileSizeFromUri is called inside doInBackground, so its ContentResolver
                    // query also stays off the main thread.
                    file = new byte[(int) getFileSizeFromUri(contentResolver, contentUri)];
                    ByteUtils.inputStreamToBytes(contentResolver.openInputStream(contentUri), file);
                } catch (IOException e) {
                    Logger.errorWithCause(TAG, "error in readFileAsync()", e);
                } catch (IllegalArgumentException e) {
                    Logger.errorWithCause(TAG, "error in readFileAsync()", e);
                }
                return file;
            }

            @Override
            protected void onPostExecute(byte[] bytes) {
                super.onPostExecute(bytes);
                onCompletionListener.onComplete(bytes);
            }
        });
    }

    /**
     * Renames or moves the file with File.renameTo. Its boolean result is not returned to the
     * caller.
     */
    public static void rename(String oldFilePath, String newfilePath) {
        File oldFile = new File(oldFilePath);
        File newFile = new File(newfilePath);
        oldFile.renameTo(newFile);
    }

    /**
     * Encodes the string with the platform default charset and replaces any existing content,
     * because append is false.
     */
    public static void writeInFile(File output, String data) {
        writeInFile(output, data.getBytes(), false);
    }

    /**
     * Writes data into output in 1 KB chunks read from a ByteArrayInputStream. append=true adds to
     * the end of the file; false truncates it first. A missing file is created, but a missing
     * parent folder makes FileOutputStream throw FileNotFoundException, which is logged like any
     * other IOException.
     */
    public static void writeInFile(File output, byte[] data, boolean append) {
        Logger.debug(TAG, "Start writing " + data.length + " bytes in " + output.getName());
        InputStream input = new ByteArrayInputStream(data);
        try {
            OutputStream buff = new FileOutputStream(output, append);
            try {
                byte[] buf = new byte[1024];
                int bytesRead;
                while ((bytesRead = input.read(buf)) != -1) {
                    buff.write(buf, 0, bytesRead);
                }
                buff.flush();
            } finally {
                buff.close();
            }
            buff.close();
            Logger.debug(TAG, output.getName() + " file size: " + output.length());
        } catch (IOException e) {
            Logger.errorWithCause(TAG, "Error in writing to file", e);
        } finally {
            try {
                input.close();
            } catch (IOException e1) {
                Logger.errorWithCause(TAG, "Error in closing input stream", e1);
            }
        }
        Logger.debug(TAG, "...end writing " + data.length + " bytes in " + output.getName());
    }

}
