package com.dalvevel.commonutils.media.image;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.appcompat.app.AppCompatActivity;

import com.dalvevel.commonutils.OnCompletionListener;
import com.dalvevel.commonutils.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * ContentProvider loader for Image paths
 */
public class ImagePathsLoader implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final String TAG = ImagePathsLoader.class.getSimpleName();

    /**
     * Fixed loader id: each restart with this id replaces the previous query.
     */
    private static final int URL_LOADER = 0;
    // Loader manager to create and manage cursor loader
    private final LoaderManager loaderManager;

    // Columns to retrieve: the id and the _DATA "full path" column.
    private static String[] projections = new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA};

    private Context context;

    // Listener to notify load finished
    private OnCompletionListener<List<String>> onCompletionListener;

    /**
     * Constructor
     *
     * @param activity           owner of this loader
     * @param onCompletionListener called on load finished;
     */
    public ImagePathsLoader(AppCompatActivity activity, OnCompletionListener<List<String>> onCompletionListener) {
        loaderManager = activity.getSupportLoaderManager();
        // Only the application context is kept for building the CursorLoader, so the loader holds
        // no reference to the activity.
        context = activity.getApplicationContext();
        this.onCompletionListener = onCompletionListener;
    }

    /**
     * Reads the distinct image paths from the given cursor
     *
     * @param loadedImagesCursor cursor over the loaded images
     * @return the image paths, without duplicates
     */
    private List<String> getImagePaths(Cursor loadedImagesCursor) {

        Logger.d(TAG, "getImagePaths");

        List<String> imagePaths = new ArrayList<String>();

        // Reads from the cursor's current position to the end; an empty cursor gives an empty
        // list.
        while (loadedImagesCursor.moveToNext()) {

            String imagePath = loadedImagesCursor.getString(loadedImagesCursor
                    .getColumnIndex(projections[1]));
            Logger.d(TAG, "cursor.moveToNext() imagePath " + imagePath);

            // Keeps the first occurrence of each path, so the result keeps the ascending path
            // order of the query.
            if (!imagePaths.contains(imagePath)) {
                imagePaths.add(imagePath);
            }
        }

        Logger.d(TAG, "imagePaths " + imagePaths.size());
        return imagePaths;
    }

    private Loader<Cursor> getCursorLoader(Context context) {
        // Sort ascending by file path (_DATA column)
        String sortOrder = MediaStore.Images.ImageColumns.DATA + " ASC";
        // No selection or arguments, so every image row on external storage is returned.
        CursorLoader cursorLoader = new CursorLoader(context,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projections, null, null,
                sortOrder);
        return cursorLoader;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        return getCursorLoader(context);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Called again with a fresh list each time the loader delivers a new cursor.
        onCompletionListener.onComplete(getImagePaths(cursor));
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // do nothing
    }

    public void load() {
        Logger.d(TAG, "load");
        // Unlike initLoader, this discards any existing loader with this id, so every call runs a
        // new query.
        loaderManager.restartLoader(URL_LOADER, null, this);
    }
}
