package com.valvino.weightdiary.controller;

import common.logging.core.Logger;

/**
 * Process-wide handle of the user's profile. The profile values themselves are read and written
 * through {@link ProfileController}; this object only marks that the profile has been set up for
 * this process, which the start-up steps require before they read it.
 */
public class ProfileManager {

    private static final String TAG = "ProfileManager";

    private static ProfileManager instance;

    private ProfileManager() {
    }

    /**
     * Created on the first call and kept for the life of the process; never null.
     */
    public static ProfileManager getInstance() {
        if (instance == null) {
            Logger.debug(TAG, "getInstance() created");
            instance = new ProfileManager();
        }
        return instance;
    }
}
