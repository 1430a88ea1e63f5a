/*
 * Builds a fixed folder tree under a caller-supplied root (media, holding images, videos and
 * audio) and creates timestamp-named files in it. init must run first, because it sets the static
 * folder paths and the mediaFolders array that every other method reads. The copy methods each
 * create an empty file through the matching create method, then fill it from a content Uri with
 * FileUtils.copy.
 */
package com.dalvevel.commonutils;

import android.content.ContentResolver;
import android.net.Uri;
import android.text.TextUtils;

import com.dalvevel.commonutils.logger.Logger;

import java.io.File;
import java.io.IOException;

/**
 * Utility static class to manage local files
 */
public class FileManager {

   private static final String TAG = FileManager.class.getSimpleName();

   // Folders names
   public static String mediaFolder;
   public static String imagesFolder;
   public static String videosFolder;
      public static String audioFolder;

   // File extensions
   public static final String IMG_EXT = ".jpeg";
   public static final String VIDEO_EXT = ".mp4";
      public static final String AUDIO_EXT = ".m4a";

   private static String[] mediaFolders;

   /**
    * Call init() when the application launches to initializa files structure
    */
   public static void init(String rootFolderPath) {

      // Paths are joined by plain concatenation; for example, a root of "/data/app" gives
      // "/data/app/media/images".
      mediaFolder = rootFolderPath + File.separator + "media";
      imagesFolder = mediaFolder + File.separator + "images";
      videosFolder = mediaFolder + File.separator + "videos";
         audioFolder = mediaFolder + File.separator + "audio";

      // mkdir creates one level only, so parents go before children: root, then media, then the
      // three subfolders. Return values are ignored, so a failure here is only logged.
      createFolderIfNotExist(rootFolderPath);
      createFolderIfNotExist(mediaFolder);
      createFolderIfNotExist(imagesFolder);
      createFolderIfNotExist(videosFolder);
         createFolderIfNotExist(audioFolder);

      // Lists only the three leaf folders, which emptyFolders walks; media itself is not included.
      mediaFolders = new String[] { imagesFolder, videosFolder, audioFolder };
   }

   public static boolean createFolderIfNotExist(String path) {
      File dir = new File(path);
      // An existing path returns true even when it is a regular file rather than a directory.
      if (dir.exists()) {
         Logger.d(TAG, "Folder already exist" + dir.getAbsolutePath());
         return true;
      } else {
         // mkdir fails if the parent is missing, since no intermediate folders are created here.
         if (dir.mkdir()) {
            Logger.i(TAG, "Created folder " + dir.getAbsolutePath());
            return true;
         } else {
            Logger.e(TAG, "Cannot create folder " + dir.getAbsolutePath());
            return false;
         }
      }
   }

   /**
    * Delete all the files and folders inside the media folder
    * 
    * @throws IllegalStateException if init() was not called
    */
   public static void deleteAll() {
      if (mediaFolder == null) {
         throw new IllegalStateException("init() not called");
      }
      FileUtils.deleteRecursively(new File(mediaFolder));
   }

   public static File createImageFile() throws java.io.IOException {
      // If a file with the generated name already exists, it is returned as is, so it may already
      // hold data. The boolean from createNewFile is ignored.
      String imageFileName = FormatUtils.getRandomizedTimestampFmt() + IMG_EXT;
      File image = new File(imagesFolder, imageFileName);
      if (!image.exists()) {
         image.createNewFile();
         Logger.d(TAG, "Created file " + image.getAbsolutePath());
      }
      return image;
   }

      public static File createAudioFile() throws java.io.IOException {
         String audioFileName = FormatUtils.getRandomizedTimestampFmt() + AUDIO_EXT;
         File audio = new File(audioFolder, audioFileName);
         if (!audio.exists()) {
            audio.createNewFile();
            Logger.d(TAG, "Created file " + audio.getAbsolutePath());
         }
         return audio;
      }

   public static Uri createImageFileUri() {
      Uri uri = null;
      try {
         File file = createImageFile();
         // Uri.parse on a bare path gives a Uri with no scheme. After an IOException the method
         // returns null, so callers must check for it.
         uri = Uri.parse(file.getPath());
      } catch (IOException e) {
         Logger.e(TAG, "Cannot create file", e);
      }
      return uri;
   }

   public static File copyToImageFolder(ContentResolver contentResolver, Uri uri) throws IOException {
      Logger.d(TAG, "copyToImageFolder " + uri.getPath());

      // The destination is created before copying, so if copy throws, an empty file is left in the
      // images folder.
      File dstFile = createImageFile();
      FileUtils.copy(contentResolver, uri, dstFile);
      return dstFile;
   }

   public static File copyToAudioFolder(ContentResolver contentResolver, Uri uri) throws IOException {
      Logger.d(TAG, "copyToAudioFolder " + uri.getPath());

      File dstFile = createAudioFile();
      FileUtils.copy(contentResolver, uri, dstFile);
      return dstFile;
   }

   public static File copyToVideoFolder(ContentResolver contentResolver, Uri uri) throws IOException {
      Logger.d(TAG, "copyToVideoFolder " + uri.getPath());
      File videoFile = createVideoFile();
      FileUtils.copy(contentResolver, uri, videoFile);
      return videoFile;
   }

   private static File createVideoFile() throws IOException {
      String videoFileName = FormatUtils.getRandomizedTimestampFmt() + VIDEO_EXT;
      File videoFile = new File(videosFolder, videoFileName);
      // Unlike the image and audio methods, an existing file is logged as a warning, but it is
      // still returned and reused.
      if (videoFile.exists()) {
         Logger.w(TAG, "file already exists " + videoFile.getAbsolutePath());
      } else {
         videoFile.createNewFile();
         Logger.d(TAG, "created file " + videoFile.getAbsolutePath());
      }
      return videoFile;
   }

   public static void emptyFolders() {
      // mediaFolders is null until init runs, so calling this earlier throws NullPointerException.
      for (int i = 0; i < mediaFolders.length; i++) {
         FileUtils.deleteAllFilesInFolder(new File(mediaFolders[i]));
      }
   }

   public static boolean createFoldersIfNotExist(String... paths) {
      // Stops at the first empty, null or uncreatable path and returns false without trying the
      // rest. For example, ("a", "", "b") creates a and never tries b. With no arguments the
      // method returns true.
      boolean result = true;
      for (String path : paths) {
         if (TextUtils.isEmpty(path)) {
            Logger.e(TAG, "createFoldersIfNotExist FAILED: found empty/null folder name, check parameters");
            result = false;
         } else {
            result = createFolderIfNotExist(path);
         }
         if (!result) {
            break;
         }
      }
      return result;
   }
}
