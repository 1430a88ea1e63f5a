/*
 * Creates folders one level at a time and makes image files in the photo directory. The directory
 * paths are public static fields that callers must set before use.
 */
package com.dalvevel.commonutils;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

import common.logging.core.Logger;

/**
 * Helper class for storage folders and files
 */
public class StorageUtils {
	private static final String TAG = "r";
    public static String cacheDirectory;
    /**
     * If this is still null, createImageFile's new File(null, name) resolves the name against the
     * working directory.
     */
    public static String photoDirectory;

    public static String tempDirectory;

    public static String exportDirectory;

	public static boolean createFolder(String folderAbsolutePath) {
        boolean createSuccess = false;
        // mkdir creates only the last path segment, so the parent must already exist. A path that
        // exists counts as success even if it is a plain file.
        File folder = new File(folderAbsolutePath);
        if (folder.exists()) {
            Logger.debug(TAG, "Folder already exist" + folder.getAbsolutePath());
            createSuccess = true;
        } else if (folder.mkdir()) {
            Logger.info(TAG, "Created folder "
                    + folder.getAbsolutePath());
            createSuccess = true;
        } else {
            Logger.failure(TAG, "Cannot create folder " + folder
                    .getAbsolutePath());
        }
        return createSuccess;
    }

    public static boolean createFolders(String... folders) {
        boolean createFoldersSuccess = true;
        // Stops at the first failure and returns false; a null or empty name counts as a failure.
        // An empty argument list returns true.
        for (String folderName : folders) {
            if (TextUtils.isEmpty(folderName)) {
                Logger.failure(TAG, "createFoldersIfNotExist FAILED: found empty/null "
						+ "folder name, check parameters");
                createFoldersSuccess = false;
            } else {
                createFoldersSuccess = StorageUtils.createFolder(folderName);
            }
            if (!createFoldersSuccess)
                break;
        }
        return createFoldersSuccess;
    }

    public static File createImageFile() throws IOException {
		File image = new File(photoDirectory, TextAndDateUtils.generateTimestampName() + ".jpeg");
		// An existing file with the same timestamp name is reused rather than replaced. An
		// IOException from createNewFile propagates to the caller.
		if (!image.exists()) {
			image.createNewFile();
			Logger.debug(TAG, "Created file " + image.getAbsolutePath());
		}
		return image;
	}
}
