package com.dalvevel.commonutils.media.image;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dalvevel.commonutils.logger.Logger;

import java.util.HashMap;

/**
 * Bitmap cache with max fixed size of {@link BitmapCache#MAX_CACHE_ITEMS}
 */
public class BitmapCache {

    private static final String TAG = BitmapCache.class.getSimpleName();

    static BitmapCache instance;

    private static final int MAX_CACHE_ITEMS = 20;
    private final HashMap<String, Bitmap> cache;

    /**
     * Method used to initialize the BitmapCache instance.
     * If not initialized a "new empty cache" will be created.
     */
    public static BitmapCache getInstance() {
        // Created lazily on the first call; every later call returns this same instance, so cached
        // bitmaps are shared across callers.
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    private BitmapCache() {
        cache = new HashMap<>();
        Logger.i(TAG, "new BitmapCache created. Max cache size " + MAX_CACHE_ITEMS);
    }

    /**
     * @param path of the image to open if not in cache
     * @return a {@link Bitmap} to display
     */
    public Bitmap get(String path) {

        if (path == null || TextUtils.isEmpty(path)) {
            return null;
        }

        // A hit returns the stored Bitmap object itself and skips decoding.
        if (cache.containsKey(path)) {
            return cache.get(path);
        }

        // Only a non-null result is cached, so a path that fails to decode is tried again on every
        // later call.
        Bitmap bitmap = ImageUtils.decodeImageFromFiles(path, 38, 38);
        if (bitmap != null) {

            // enforce max cache size
            if (cache.size() == MAX_CACHE_ITEMS) {
                // gets first item of the cache
                String pathToRemove = cache.keySet().iterator().next();
                // removes it
                cache.remove(pathToRemove);

                Logger.w(TAG, "Max cache size reached (" + MAX_CACHE_ITEMS + "). Removed from cache: " + pathToRemove);
            }

            // store the bitmap in cache
            Logger.i(TAG, "Cached new bitmap: " + path);
            // The eviction above runs before this put, so the map never holds more than
            // MAX_CACHE_ITEMS entries.
            cache.put(path, bitmap);
        }

        return bitmap;
    }

    /**
     * Clears cache
     */
    public void clear() {
        Logger.d(TAG, "clear()");
        cache.clear();
    }
}
