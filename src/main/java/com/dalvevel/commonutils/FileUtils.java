package com.dalvevel.commonutils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

import common.logging.core.Logger;

@SuppressWarnings("WeakerAccess")
public class FileUtils {
	private static final String TAG = "s";
	public static final int NO_DELAY = 0;

	/**
	 * Copies src into dst through their file channels
	 * @return true if the copy succeeded
	 */
	public static boolean copyStream(FileInputStream src, FileOutputStream dst) throws IOException {
		boolean copySuccess = false;
		FileChannel inChannel = null, outChannel = null;
		try {
			inChannel = src.getChannel();
			outChannel = dst.getChannel();
			inChannel.transferTo(0, inChannel.size(), outChannel);
			copySuccess = true;
		} catch (Exception e) {
			Logger.exception(TAG, e);
		} finally {
			if (inChannel != null) {
				inChannel.close();
			}
			if (outChannel != null) {
				outChannel.close();
			}
		}
		return copySuccess;
	}

	/**
	 * Copy a file to another file
	 * @return Result containing copied file path (null if copy failed) and failure message if something goes wrong,
	 * null otherwise
	 */
	public static Result<String> copyFile(File srcFile, File dstParentDir, String dstFileName, boolean overwriteIfExists) {
		String resultMessage = null;
		String newFilePath = null;
		boolean success = false;
		try {
			Logger.debug(TAG, "srcFile " + srcFile.getAbsolutePath());
			Logger.debug(TAG, "dstParentDir " + dstParentDir.getAbsolutePath());
			Logger.debug(TAG, "dstFileName " + dstFileName);
			if (!srcFile.exists()) {
				resultMessage = "src file not found " + srcFile.toString();
			} else {
				// mkdir creates only dstParentDir itself, so a missing grandparent ends in "cannot
				// mkdir".
				if (dstParentDir.exists() || dstParentDir.mkdir()) {
					if (dstParentDir.canWrite()) {
						File dstFile = new File(dstParentDir, dstFileName);
						// Overwrite path: the old file is deleted and recreated empty, then the
						// source is copied into it.
						if (overwriteIfExists && dstFile.exists()) {
							if (!dstFile.delete()) {
								resultMessage = "cannot delete old file " + dstFile.getAbsolutePath();
							} else if (!dstFile.createNewFile()) {
								resultMessage = "cannot create new file " + dstFile.getAbsolutePath();
							}
							if (resultMessage == null) {
								Logger.warn(TAG, "old file deleted " + dstFile.getAbsolutePath());
								if (copyStream(new FileInputStream(srcFile),
										new FileOutputStream(dstFile))) {
									Logger.info(TAG, "new file size " + dstFile.length() + " " + dstFile.getAbsolutePath());
									newFilePath = dstFile.getAbsolutePath();
									success = true;
								} else {
									resultMessage = "cannot copy file";
								}
							}
						} else if (!overwriteIfExists && dstFile.exists()) {
							resultMessage = "file already exist " + dstFile.getAbsolutePath();
						} else {
							if (copyStream(new FileInputStream(srcFile),
									new FileOutputStream(dstFile))) {
								newFilePath = dstFile.getAbsolutePath();
								success = true;
							} else {
								resultMessage = "cannot copy file";
							}
						}
					} else {
						resultMessage = "cannot write to " + dstParentDir.getAbsolutePath() + " storage unmounted or "
								+ "permission missing";
					}
				} else {
					resultMessage = "cannot mkdir " + dstParentDir.getAbsolutePath();
				}
			}
		} catch (Exception e) {
			Logger.exception(TAG, e);
			resultMessage = "cannot copy file " + e;
		}
		// The failure message of every branch is logged once here.
		if (!TextUtils.isEmpty(resultMessage)) {
			Logger.error(TAG, resultMessage);
		}
		return new Result<>(success, resultMessage, newFilePath);
	}

	/**
	 * Delete a file, logging its path. For debugging purpose.
	 */
	public static void deleteFileWithLog(String fileToDeleteTag, String pathToDelete) {
		// A missing file is logged as a warning, not as an error.
		try {
			File file = new File(pathToDelete);
			if (file.exists()) {
				file.delete();
				Logger.debug(TAG, fileToDeleteTag + ": file deleted: " + pathToDelete);
			} else {
				Logger.warn(TAG, fileToDeleteTag + ": file to delete not found: " + pathToDelete);
			}
		} catch (Exception e) {
			Logger.errorWithCause(TAG, fileToDeleteTag + ": Error deleting file "
					+ pathToDelete, e);
		}
	}

	/**
	 * Delete files and folders from {@link File}
	 * @param dir {@link File} to delete
	 */
	public static void deleteRecursively(final File dir) {
		Logger.warn(TAG, "deleteFilesAndFoldersFromFolder() " + dir);
		// Depth first: the children are deleted before their directory, because a directory must
		// be empty to delete it. A plain file passed in is left as it is.
		if (dir.isDirectory()) {
			File[] children = dir.listFiles();
			// listFiles returns null if the directory cannot be listed. Only dir.delete is tried
			// then.
			if (children != null) {
				for (File child : children) {
					if (child.isDirectory()) {
						deleteRecursively(child);
					} else {
						child.delete();
					}
				}
			}
			dir.delete();
		}
	}

	/**
	 * Delete all files from a folder
	 */
	public static void deleteAllFilesInFolder(File folder) {
		// Not recursive, so a subdirectory is removed only if it is already empty.
		if (folder.isDirectory()) {
			File[] allFilesInFolder = folder.listFiles();
			if (allFilesInFolder != null) {
				for (int i = 0; i < allFilesInFolder.length; i++) {
					File currentFile = allFilesInFolder[i];
					Logger.debug(TAG,
							"Deleting file: " + currentFile.getAbsolutePath());
					currentFile.delete();
				}
			}
		}
		Logger.info(TAG,
				"All file deleted from " + folder.getAbsolutePath());
	}

	/**
	 * Return bytes contained in a file from given path, null if the file doesn't exist
	 * @param file {@link File}
	 * @return file in bytes or null if the file doesn't exist
	 */
	public static byte[] readFileBytes(final File file) {
		byte[] fileContent = null;
		String filePath = file.getPath();
		if (file.exists()) {
			Logger.debug(TAG, "readFile() - Start reading: "
					+ filePath);
			try {
				//Get file length
				int fileSize = (int) file.length();
				InputStream is = new FileInputStream(file);
				try {
					//Create byte array for whole file
					fileContent = new byte[fileSize];
					// A short read throws from readFully, so a partly zero array is never returned.
					FileSizeUtils.readFully(is, fileContent);
				} finally {
					is.close();
				}
			} catch (IOException e) {
				Logger.errorWithCause(TAG, "error in readFile() "
						+ filePath, e);
			}
		} else {
			Logger.warn(TAG, "readFile() - File doesn't exist: "
					+ filePath);
		}
		// null only when the file is missing or cannot be opened.
		return fileContent;
	}

	/**
	 * Writes the text to the file in UTF-8, replacing what it held.
	 */
	public static void writeInFile(File file, String content) throws IOException {
		FileOutputStream fos = new FileOutputStream(file, false);
		try {
			fos.write(content.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			fos.flush();
		} finally {
			fos.close();
		}
	}

	/**
	 * This method writes a file to a destination
	 * @param fileToWriteTo file where you want to write your bytes
	 * @param fileInBytes the array you want to store
	 * @param append true if the file must be appended, false if streams must create a new file. The latter
	 *                    overwrites the file if
	 *                    exists
	 */
	public static void writeBytesToFile(File fileToWriteTo, byte[] fileInBytes, boolean append) {
		int totalBytes = fileInBytes.length;
		Logger.debug(TAG, "Start writing " + totalBytes
				+ " bytes in " + fileToWriteTo.getName());
		InputStream inputStream = new ByteArrayInputStream(fileInBytes);
		try {
			// With append false an existing file is truncated. Either mode creates the file if it
			// is missing.
			FileOutputStream fos = new FileOutputStream(fileToWriteTo, append);
			try {
				// Copies through a 1 KB buffer. For example, 2500 bytes are written as 1024, 1024
				// and 452.
				byte[] buf = new byte[1024];
				int len;
				while ((len = inputStream.read(buf)) != -1) {
					fos.write(buf, 0, len);
				}
				fos.flush();
			} finally {
				fos.close();
			}
			fos.close();

			Logger.debug(TAG, fileToWriteTo.getName() + " file size: " + fileToWriteTo.length());
		} catch (IOException e) {
			// Write errors are logged, not rethrown, so callers see no failure.
			Logger.errorWithCause(TAG, "Error in writing to file", e);
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
				Logger.errorWithCause(TAG, "Error in closing input stream", e);
			}
		}
		Logger.debug(TAG, "...end writing " + totalBytes
				+ " bytes in "
				+ fileToWriteTo.getName());
	}

	/**
	 * Copies what the Uri points at into dst: a "content" Uri through the resolver, any other as a
	 * file path. IO errors are logged, not rethrown, so dst may be partial or absent afterwards.
	 */
	public static void copy(ContentResolver contentResolver, Uri src, File dst) {
		Logger.debug(TAG, "copy " + src.getPath() + " to " + dst.getPath());
		InputStream in = null;
		OutputStream out = null;
		try {
			if ("content".equals(src.getScheme())) {
				in = contentResolver.openInputStream(src);
			} else {
				in = new FileInputStream(new File(src.getPath()));
			}
			if (in != null) {
				out = new FileOutputStream(dst);
				byte[] buf = new byte[1024];
				int len;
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
	 * Size in bytes of the file at the path; 0 for a missing file or on error.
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
	 * Size in bytes of a file or content Uri (the content's SIZE column). Any other scheme throws
	 * IllegalArgumentException.
	 */
	public static long getFileSizeFromUri(ContentResolver contentResolver, Uri uri) {
		String scheme = uri.getScheme();
		if (ContentResolver.SCHEME_FILE.equals(scheme)) {
			return new File(uri.getPath()).length();
		}
		if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			throw new IllegalArgumentException("Unsupported URI scheme");
		}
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
			return Long.valueOf(contentCursor.getString(sizeIndex));
		} finally {
			if (contentCursor != null) {
				contentCursor.close();
			}
		}
	}
}
