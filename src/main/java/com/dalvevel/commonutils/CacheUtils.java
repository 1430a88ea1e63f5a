/*
 * Empties the app's cache directory by recursive deletion; trimCache wraps deleteDir and logs any
 * exception under a tag made of the class name and the caller's tag.
 */
package com.dalvevel.commonutils;

import android.content.Context;

import com.dalvevel.commonutils.logger.Logger;

import java.io.File;

public class CacheUtils {

	private static final String TAG = CacheUtils.class.getSimpleName();

	public static void trimCache(String tag, Context context) {

		Logger.i(getTag(tag), "trimCache()");
		try {
			File dir = context.getCacheDir();
			if (dir != null && dir.isDirectory()) {
				// deleteDir removes the cache directory itself as well as its contents.
				deleteDir(dir);
			}
		}
		catch (Exception e) {
			Logger.e(getTag(tag), "Exception in trimCache()", e);
		}
	}

	private static String getTag(String tag) {

		return TAG + " - " + tag;
	}

	public static boolean deleteDir(File dir) {

		Logger.d(TAG, "...deleting " + (dir != null ? dir.getAbsolutePath() : null));

		// A null dir counts as success, and a plain file skips the loop and is deleted directly.
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (String child : children) {
				boolean success = deleteDir(new File(dir, child));
				// Stops at the first failure, so the remaining siblings and the parent are left in
				// place.
				if (!success) {
					return false;
				}
			}
		}

		// The directory is now empty so delete it
		return dir == null || dir.delete();
	}

}
