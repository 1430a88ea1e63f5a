/*
 * Shows two groups of three check boxes, one for images and one for videos, that mirror and edit
 * the choices held by MediaDownloadSettingsController. onCreateView binds the views, checks the
 * box matching each stored choice, then attaches the listeners and turns them on; that order keeps
 * the initial checking from writing back to storage. Each listener saves its option and clears the
 * other boxes in its group. The listenersEnabled flag is off during that clearing so the cleared
 * boxes don't save their own options. The always-download boxes are hidden when the fragment is
 * created with that option turned off.
 */
package com.dalvevel.commonutils.mediadownloadsettings;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.dalvevel.commonutils.R;
import com.dalvevel.commonutils.widget.checkbox.CircleCheckBox;

/**
 * Fragment that allows the user to change the preferences regarding the media download
 */

public class MediaDownloadSettingsFragment extends Fragment {

    /**
     * Argument key read in onCreateView; a bundle without it shows the always option.
     */
    private static final String ARG_SHOW_OPTION_AUTO_DOWNLOAD_ALWAYS = "ARG_SHOW_OPTION_AUTO_DOWNLOAD_ALWAYS";

    private View root;
    private MediaDownloadSettingsController dao;

    private CircleCheckBox imageAlwaysCb;
    private CircleCheckBox imageWifiCb;
    private CircleCheckBox imageNoCb;

    private CircleCheckBox videoAlwaysCb;
    private CircleCheckBox videoWifiCb;
    private CircleCheckBox videoNoCb;

    /**
     * Gate checked by every listener: false until onCreateView finishes, and false again while a
     * group is being cleared.
     */
    private boolean listenersEnabled;

    /**
     * onCreateView reads its flag from the argument bundle set here, so the fragment is created
     * through this factory.
     */
    public static MediaDownloadSettingsFragment newInstance(boolean showOptionAutoDownloadAlways) {
        Bundle b = new Bundle();
        b.putBoolean(ARG_SHOW_OPTION_AUTO_DOWNLOAD_ALWAYS, showOptionAutoDownloadAlways);
        MediaDownloadSettingsFragment f = new MediaDownloadSettingsFragment();
        f.setArguments(b);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_data_download_settings, container, false);
        dao = MediaDownloadSettingsController.getInstance();

        Bundle args = getArguments();
        // Defaults to true, so a bundle without the key shows all three options in each group.
        boolean showAlways = args.getBoolean(ARG_SHOW_OPTION_AUTO_DOWNLOAD_ALWAYS, true);

        bindViews(showAlways);
        // Runs before setListeners, so the setChecked calls it makes reach no listener and nothing
        // is written back.
        loadPrefs();
        setListeners();
        enableListeners(true);
        return root;
    }

    private void loadPrefs() {
        MediaDownloadSettingsController.DownloadPref imagePref = dao.getImagePref();
        // Clearing first leaves exactly one checked box per group; for example, a stored
        // AUTO_DOWNLOAD_ON_WIFI leaves only imageWifiCb checked. This method ignores showAlways,
        // so a stored AUTO_DOWNLOAD_ALWAYS checks a box that bindViews may have hidden.
        uncheckAllImageCheckboxes();

        switch (imagePref) {
            case ASK_ALWAYS:
                imageNoCb.setChecked(true);
                break;
            case AUTO_DOWNLOAD_ON_WIFI:
                imageWifiCb.setChecked(true);
                break;
            case AUTO_DOWNLOAD_ALWAYS:
                imageAlwaysCb.setChecked(true);
                break;
        }

        MediaDownloadSettingsController.DownloadPref videoPref = dao.getVideoPref();
        uncheckAllVideoCheckboxes();

        switch (videoPref) {
            case ASK_ALWAYS:
                videoNoCb.setChecked(true);
                break;
            case AUTO_DOWNLOAD_ON_WIFI:
                videoWifiCb.setChecked(true);
                break;
            case AUTO_DOWNLOAD_ALWAYS:
                videoAlwaysCb.setChecked(true);
                break;
        }
    }

    private void uncheckAllVideoCheckboxes() {
        videoNoCb.setChecked(false);
        videoWifiCb.setChecked(false);
        videoAlwaysCb.setChecked(false);
    }

    private void uncheckAllImageCheckboxes() {
        imageNoCb.setChecked(false);
        imageWifiCb.setChecked(false);
        imageAlwaysCb.setChecked(false);
    }

    private void setListeners() {
        // Each listener ignores the checked argument, so any state change reported for its box,
        // checking or unchecking, saves that box's option and then clears the rest of its group.
        imageNoCb.setOnCheckedChangeListener((compoundButton, checked) -> {
            if (listenersEnabled) {
                dao.setImagePref(MediaDownloadSettingsController.DownloadPref.ASK_ALWAYS);
                uncheckAllImageCheckboxesExcept(compoundButton);
            }
        });
        imageWifiCb.setOnCheckedChangeListener((compoundButton, checked) -> {
            if (listenersEnabled) {
                dao.setImagePref(MediaDownloadSettingsController.DownloadPref.AUTO_DOWNLOAD_ON_WIFI);
                uncheckAllImageCheckboxesExcept(compoundButton);
            }
        });
        imageAlwaysCb.setOnCheckedChangeListener((compoundButton, checked) -> {
            if (listenersEnabled) {
                dao.setImagePref(MediaDownloadSettingsController.DownloadPref.AUTO_DOWNLOAD_ALWAYS);
                uncheckAllImageCheckboxesExcept(compoundButton);
            }
        });

        videoNoCb.setOnCheckedChangeListener((compoundButton, checked) -> {
            if (listenersEnabled) {
                dao.setVideoPref(MediaDownloadSettingsController.DownloadPref.ASK_ALWAYS);
                uncheckAllVideoCheckboxesExcept(compoundButton);
            }
        });
        videoWifiCb.setOnCheckedChangeListener((compoundButton, checked) -> {
            if (listenersEnabled) {
                dao.setVideoPref(MediaDownloadSettingsController.DownloadPref.AUTO_DOWNLOAD_ON_WIFI);
                uncheckAllVideoCheckboxesExcept(compoundButton);
            }
        });
        videoAlwaysCb.setOnCheckedChangeListener((compoundButton, checked) -> {
            if (listenersEnabled) {
                dao.setVideoPref(MediaDownloadSettingsController.DownloadPref.AUTO_DOWNLOAD_ALWAYS);
                uncheckAllVideoCheckboxesExcept(compoundButton);
            }
        });
    }

    private void uncheckAllVideoCheckboxesExcept(CompoundButton selectedCb) {
        // Listeners are off while the siblings are unchecked. Otherwise each setChecked(false)
        // would fire the sibling's listener, overwrite the choice just saved with the sibling's
        // option and start another clearing pass.
        enableListeners(false);
        if (videoNoCb != selectedCb) {
            videoNoCb.setChecked(false);
        }
        if (videoWifiCb != selectedCb) {
            videoWifiCb.setChecked(false);
        }
        if (videoAlwaysCb != selectedCb) {
            videoAlwaysCb.setChecked(false);
        }
        // Turned back on without condition, which matches the state on entry because only enabled
        // listeners call this method.
        enableListeners(true);
    }

    /**
     * Image counterpart of the method above; boxes are compared by reference against the box whose
     * listener fired.
     */
    private void uncheckAllImageCheckboxesExcept(CompoundButton selectedCb) {
        enableListeners(false);
        if (imageNoCb != selectedCb) {
            imageNoCb.setChecked(false);
        }
        if (imageWifiCb != selectedCb) {
            imageWifiCb.setChecked(false);
        }
        if (imageAlwaysCb != selectedCb) {
            imageAlwaysCb.setChecked(false);
        }
        enableListeners(true);
    }

    private void enableListeners(boolean enable) {
        listenersEnabled = enable;
    }

    /**
     * Looks the boxes up in root, so it must run after root is inflated. GONE also removes the
     * hidden boxes from the layout, not just from sight.
     */
    private void bindViews(boolean showAlways) {
        imageNoCb = (CircleCheckBox) root.findViewById(R.id.image_no_cb);
        imageWifiCb = (CircleCheckBox) root.findViewById(R.id.image_wifi_cb);
        imageAlwaysCb = (CircleCheckBox) root.findViewById(R.id.image_always_cb);

        videoNoCb = (CircleCheckBox) root.findViewById(R.id.video_no_cb);
        videoWifiCb = (CircleCheckBox) root.findViewById(R.id.video_wifi_cb);
        videoAlwaysCb = (CircleCheckBox) root.findViewById(R.id.video_always_cb);

        if (!showAlways) {
            imageAlwaysCb.setVisibility(View.GONE);
            videoAlwaysCb.setVisibility(View.GONE);
        }
    }
}
