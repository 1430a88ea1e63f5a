/*
 * Builds the file paths used for backups and restores and collects the photo paths stored in
 * measurements. Paths are formed by joining a parent path and a fixed name with "/", and
 * prepareBackupSubDirIn creates the backup subdirectory under a parent directory.
 */
package com.valvino.weightdiary.utils;

import com.dalvevel.commonutils.FileManager;
import com.valvino.weightdiary.Constants;
import com.valvino.weightdiary.model.Measurement;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BackupUtils {

    public static String getBackupSubDirPathIn(File file) {
        return getBackupSubDirPathIn(file.getPath());
    }

    public static String getBackupSubDirPathIn(String parentDirPath) {
        return parentDirPath + "/" + Constants.BACKUP_FILE_NAME;
    }

    public static boolean prepareBackupSubDirIn(File parentDir) {
        String backupSubDirectoryPath = getBackupSubDirPathIn(parentDir);
        // Returns whatever FileManager reports for creating the parent and backup folders.
        return FileManager.createFoldersIfNotExist(parentDir.getPath(), backupSubDirectoryPath);
    }

    /**
     * Keeps the measurements' order and skips those without a photo; the import task treats each
     * returned path as a copy destination.
     */
    public static List<String> extractPhotoPaths(List<Measurement> measurements) {
        List<String> photoPaths = new ArrayList<>();

        for (Measurement measurement : measurements) {
            if (measurement.hasPhoto()) {
                photoPaths.add(measurement.getPhotoUri());
            }
        }
        return photoPaths;
    }

    public static File getDbBackupFile(String baseFolderPath) {
        return new File(baseFolderPath + "/app-db");
    }

    public static File getProfileBackupFile(String baseFolderPath) {
        return new File(baseFolderPath + "/app-p");
    }
}
