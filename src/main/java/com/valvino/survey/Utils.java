package com.valvino.survey;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import common.logging.core.Logger;

/**
 * Small helpers of the survey bottom bar.
 */
final class Utils {

    private static final String TAG = "SurveyUtils";

    private Utils() {
    }

    /**
     * Whether a page comes after the given pager position. Left to right the last position is
     * pageCount - 1; right to left the pages run backwards and the last one is position 0.
     */
    static boolean isIndexBeforeLastPage(int index, int pageCount, boolean isRtl) {
        return isRtl ? index > 0 : index < pageCount - 1;
    }

    /**
     * Sets the typeface found at the given asset path. An empty path leaves the view unchanged,
     * and a path that cannot be loaded is logged and ignored.
     */
    static void setTypeface(TextView textView, String typefacePath, Context context) {
        if (textView == null || context == null || TextUtils.isEmpty(typefacePath)) {
            return;
        }
        try {
            textView.setTypeface(Typeface.createFromAsset(context.getAssets(), typefacePath));
        } catch (Exception e) {
            Logger.warn(TAG, "setTypeface() cannot load " + typefacePath + ": " + e.getMessage());
        }
    }
}
