/*
 * Stores the image and video download choices in Prefs as enum names and offers AlertDialogs that
 * let the user pick one. showImagePrefsDialog and showVideoPrefsDialog build a dialog through
 * prepareBaseDialog. Its button handlers go through setMediaPref to the matching setter, so a
 * choice is saved only when a button is pressed. The getters fall back to ASK_ALWAYS when nothing
 * is stored. reset removes both keys, so the has*Prefs checks return false again, and getInstance
 * hands out one shared instance.
 */
package com.dalvevel.commonutils.mediadownloadsettings;

import android.content.Context;
import androidx.appcompat.app.AlertDialog;

import com.dalvevel.commonutils.R;
import com.dalvevel.commonutils.logger.Logger;
import com.pixplicity.easyprefs.library.Prefs;

public class MediaDownloadSettingsController {

    public enum DownloadPref {
        ASK_ALWAYS, AUTO_DOWNLOAD_ON_WIFI, AUTO_DOWNLOAD_ALWAYS;
    }

    public enum MediaType {
        IMAGE, VIDEO, AUDIO;
    }

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static MediaDownloadSettingsController instance;

    private final static String TAG = MediaDownloadSettingsController.class.getSimpleName();

    /**
     * Keys under which the enum constant name is stored; changing them leaves values already saved
     * under the old keys unread.
     */
    private static final String PREF_VIDEO_DOWNLOAD_OPTION = "VIDDOPR";
    private static final String PREF_IMAGE_DOWNLOAD_OPTION = "IMDOPR";

    public void setImagePref(DownloadPref pref) {
        Prefs.putString(PREF_IMAGE_DOWNLOAD_OPTION, pref.name());
    }

    public void setVideoPref(DownloadPref pref) {
        Prefs.putString(PREF_VIDEO_DOWNLOAD_OPTION, pref.name());
    }

    public DownloadPref getImagePref() {
        // A missing key yields ASK_ALWAYS. valueOf throws IllegalArgumentException for a string
        // that is not a constant name, so renaming a DownloadPref constant breaks values already
        // saved under the old name.
        String pref = Prefs.getString(PREF_IMAGE_DOWNLOAD_OPTION, DownloadPref.ASK_ALWAYS.name());
        return DownloadPref.valueOf(pref);
    }

    public DownloadPref getVideoPref() {
        String pref = Prefs.getString(PREF_VIDEO_DOWNLOAD_OPTION, DownloadPref.ASK_ALWAYS.name());
        return DownloadPref.valueOf(pref);
    }

    /**
     * True once any image choice has been saved, ASK_ALWAYS included, which lets callers tell the
     * default apart from an explicit choice.
     */
    public boolean hasImagePrefs() {
        return Prefs.contains(PREF_IMAGE_DOWNLOAD_OPTION);
    }

    public void reset() {
        Prefs.remove(PREF_IMAGE_DOWNLOAD_OPTION);
        Prefs.remove(PREF_VIDEO_DOWNLOAD_OPTION);
    }

    public boolean hasVideoPrefs() {
        return Prefs.contains(PREF_VIDEO_DOWNLOAD_OPTION);
    }

    public static MediaDownloadSettingsController getInstance() {
        return instance == null ? instance = new MediaDownloadSettingsController() : instance;
    }

    public void showImagePrefsDialog(Context context, boolean showAlways) {
        prepareBaseDialog(context, MediaType.IMAGE, showAlways)
                .setTitle(R.string.download_image_preference_title)
                .create().show();
    }

    public void showVideoPrefsDialog(Context context, boolean showAlways) {
        prepareBaseDialog(context, MediaType.VIDEO, showAlways)
                .setTitle(R.string.download_video_preference_dialog_title)
                .create().show();
    }

    private AlertDialog.Builder prepareBaseDialog(Context context, MediaType type, boolean showAlways) {
        // Not cancelable, so back presses and outside taps don't close it; closing it through a
        // button saves that button's choice.
        AlertDialog.Builder b = new AlertDialog.Builder(context).setMessage(R.string.download_media_preference_message)
                .setCancelable(false);
        // With showAlways there are three buttons: negative stores AUTO_DOWNLOAD_ON_WIFI, neutral
        // ASK_ALWAYS and positive AUTO_DOWNLOAD_ALWAYS. Without it there are two, with the Wi-Fi
        // option on the positive button and ASK_ALWAYS on the negative one.
        if (showAlways) {
            b.setNegativeButton(R.string.only_on_wifi, (dialogInterface, i) ->
                    setMediaPref(type, DownloadPref.AUTO_DOWNLOAD_ON_WIFI));
            b.setNeutralButton(R.string.no, (dialogInterface, i) -> setMediaPref(type, DownloadPref.ASK_ALWAYS));
            b.setPositiveButton(R.string.always, (dialogInterface, i) ->
                    setMediaPref(type, DownloadPref.AUTO_DOWNLOAD_ALWAYS));
        } else {
            b.setPositiveButton(R.string.only_on_wifi, (dialogInterface, i) ->
                    setMediaPref(type, DownloadPref.AUTO_DOWNLOAD_ON_WIFI));
            b.setNegativeButton(R.string.no, (dialogInterface, i) -> setMediaPref(type, DownloadPref.ASK_ALWAYS));
        }
        return b;
    }

    private void setMediaPref(MediaType type, DownloadPref pref) {
        Logger.d(TAG, "setMediaPref() " + type.name() + " " + pref.name());
        switch (type) {
            case IMAGE:
                setImagePref(pref);
                break;
            case AUDIO:
                Logger.w(TAG, "TODO");
                break;
            case VIDEO:
                setVideoPref(pref);
                break;
        }
    }
}
