/*
 * Lists the in-app actions and features, which are stored and looked up by ordinal.
 */
package com.valvino.weightdiary;

import androidx.annotation.Keep;

@Keep
public enum AppAction {
    SHOW_CREATE_EXCEL_FEATURE,
    SHOW_PIC_COMPARISON_FEATURE,
    SHOW_WEIGHT_TRACKER_FEATURE,
    ACTION_OPEN_GOOGLE_PLAY_APP_PAGE,
    ACTION_SHOW_RATING_SURVEY,
    ACTION_SEND_RATING_YES_NO,
    ACTION_SEND_RATING_NO_NO,
    SHOW_SUGGESTIONS_PAGE;

    /**
     * Maps an ordinal back to its constant; 7 gives SHOW_SUGGESTIONS_PAGE, while 8 or any negative
     * value gives null.
     */
    public static AppAction fromValue(int status) {
        if (status >= 0 && status < AppAction.values().length) {
            return AppAction.values()[status];
        } else {
            return null;
        }
    }
}
