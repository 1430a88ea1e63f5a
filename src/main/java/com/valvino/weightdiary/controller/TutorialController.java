/*
 * Keeps per-install tutorial flags in shared preferences through Prefs and shows one-off tooltip
 * hints anchored to views. The public showInfo methods pick a title, subtitle, side and optional
 * image. They then go through showInfo, which draws at once or waits for the target's next global
 * layout, and doShow, which inflates the tooltip layout and attaches it to the target's root view.
 * When nothing has been stored yet, the first-time getters return true and the shown getters
 * return false, so a fresh install sees every hint. The canShowTooltip field is shared state, and
 * it turns true only when a shown tooltip is dismissed.
 */
package com.valvino.weightdiary.controller;

import android.app.Activity;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevel.commonutils.logger.Logger;
import com.fenchtose.tooltip.Tooltip;
import com.fenchtose.tooltip.TooltipAnimation;
import com.pixplicity.easyprefs.library.Prefs;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.view.widgets.CallToActionView;

public class TutorialController {

    /**
     * Side codes accepted by the showInfo methods; toTooltipPosition turns them into the value
     * handed to the tooltip anchor.
     */
    public static final int LEFT = 0;
    public static final int TOP = 1;
    public static final int RIGHT = 2;
    public static final int BOTTOM = 3;
    private static final String TAG = TutorialController.class.getSimpleName();
    private static TutorialController INSTANCE = null;
    /**
     * Sentinel for an absent resource id: a title, subtitle or image equal to -1 is left out of
     * the tooltip.
     */
    private final static int NOT_SET = -1;
    /**
     * Defaults to false, is set false again whenever doShow builds a tooltip, and becomes true
     * only inside a tooltip's dismiss listener.
     */
    private boolean canShowTooltip;

    /**
     * Lazily creates the shared instance on the first call; later calls return the same object, so
     * canShowTooltip is shared by every caller that goes through here.
     */
    public static TutorialController getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new TutorialController();
        }
        return INSTANCE;
    }

    /**
     * Skip all tutorial stuff.
     */
    public void skipAll() {
        // Writes all four first-time flags to false and the pinch-to-zoom and widget flags to
        // shown, so those getters report the tutorial as seen; the photo-ready and pic-generated
        // flags are not touched.
        Logger.d(TAG, "skipAll");

        setIsFirstTimeInChart(false);
        setIsFirstRun(false);
        setIsFirstTimeInAddMeasurement(false);
        setIsFirstTimeInList(false);

        setPinchToZoomShown(true);

        setWidgetInfoShown(true);
    }

    public boolean isFirstRun() {
        // Defaults to true when the key was never written, so a fresh install counts as a first
        // run until setIsFirstRun(false) is called.
        boolean rtn = Prefs.getBoolean("com.valvino.weightdiary.IS_FIRST_TUTORIAL_RUN", true);

        Logger.d(TAG, "isFirstRun " + rtn);

        return rtn;
    }

    public void setIsFirstRun(boolean isFirstRun) {
        Logger.d(TAG, "setIsFirstRun " + isFirstRun);

        Prefs.putBoolean("com.valvino.weightdiary.IS_FIRST_TUTORIAL_RUN", isFirstRun);
    }

    public void setIsFirstTimeInChart(boolean isFirstTimeInChart) {
        Logger.d(TAG, "setIsFirstTimeInChart " + isFirstTimeInChart);

        Prefs.putBoolean("com.valvino.weightdiary.IS_FIRST_TIME_IN_CHART", isFirstTimeInChart);
    }

    public boolean isFirstTimeInChart() {
        boolean rtn = Prefs.getBoolean("com.valvino.weightdiary.IS_FIRST_TIME_IN_CHART", true);

        Logger.d(TAG, "isFirstTimeInChart " + rtn);

        return rtn;
    }

    public boolean isFirstTimeInAddMeasurement() {
        boolean rtn = Prefs.getBoolean("com.valvino.weightdiary.IS_FIRST_TIME_IN_ADD_MEASUREMENT", true);

        Logger.d(TAG, "isFirstTimeInAddMeasurement " + rtn);

        return rtn;
    }

    public void setIsFirstTimeInAddMeasurement(boolean isFirstTimeInAddMeasurement) {
        Logger.d(TAG, "setIsFirstTimeInAddMeasurement " + isFirstTimeInAddMeasurement);

        Prefs.putBoolean("com.valvino.weightdiary.IS_FIRST_TIME_IN_ADD_MEASUREMENT",
                isFirstTimeInAddMeasurement);
    }

    /**
     * Show info on A view.
     *
     * @param targetView The target view.
     * @param title      The title to be shown.
     * @param subtitle   The subtitle to be shown.
     * @param position   The position that the box has to be shown compared to the target view.
     */
    private void showInfo(final Activity activity, final boolean isWaitForLayout, final View
            targetView, final int title, final int subtitle, final int position) {
        // Delegates with NOT_SET as the image, so no main image is shown.
        showInfo(activity, isWaitForLayout, targetView, title, subtitle, position, NOT_SET);
    }

    /**
     * Show info on A view.
     *
     * @param targetView The target view.
     * @param title      The title to be shown.
     * @param subtitle   The subtitle to be shown.
     * @param position   The position that the box has to be shown compared to the target view.
     */
    private void showInfo(final Activity activity, final boolean isWaitForLayout, final View
            targetView, final int title, final int subtitle, final int position, final int
            mainImage) {

        // When the target may not be measured yet, the tooltip is deferred to the first global
        // layout pass so the anchor uses its laid-out position.
        if (isWaitForLayout) {
            targetView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                    .OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ViewTreeObserver obs = targetView.getViewTreeObserver();
                    // Removing the listener before showing makes it fire once; otherwise every
                    // later layout pass would add another tooltip.
                    obs.removeOnGlobalLayoutListener(this);
                    doShow(activity, targetView, title, subtitle, position, mainImage);
                }
            });
        } else {
            this.doShow(activity, targetView, title, subtitle, position, mainImage);
        }
    }

    private void doShow(final Activity activity, final View targetView, final int title, final int
            subtitle, final int position, final int mainImage) {

        // Nothing is drawn for a finishing activity, which also drops a call deferred until layout
        // if finish() happened meanwhile.
        if (activity.isFinishing()) {
            return;
        }

        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated without a parent, so the layout root's own layout params are not applied; the
        // Tooltip builder places the view.
        View content = inflater.inflate(R.layout.tooltip, null);

        // With no title, the title text view keeps whatever text the layout defines.
        if (title != NOT_SET) {
            TextView titleTextView = content.findViewById(R.id.tooltip_title_tv);
            titleTextView.setText(title);
        }

        if (subtitle != NOT_SET) {
            TextView subtitleTextView = content.findViewById(R.id.tooltip_subtitle_tv);
            subtitleTextView.setText(subtitle);
        } else {
            // A missing subtitle hides its view with GONE so it takes no space in the box.
            content.findViewById(R.id.tooltip_subtitle_tv).setVisibility(View.GONE);
        }

        // The image view is made visible only when an image id is supplied.
        if (mainImage != NOT_SET) {
            ImageView mainImageView = content.findViewById(R.id.tooltip_main_image_view);
            mainImageView.setImageResource(mainImage);
            mainImageView.setVisibility(View.VISIBLE);
        }

        int tipWidht = 60;
        int tipHeight = 80;
        Tooltip.Tip tip = new Tooltip.Tip(tipWidht, tipHeight, ContextCompat.getColor(activity,
                R.color.grey_600));

        final TutorialController controller = this;

        // Cleared before the tooltip is shown; only the dismiss listener below sets it back to
        // true.
        canShowTooltip = false;
        // Attaches the tooltip into the target's root view, cast to ViewGroup, on the side from
        // toTooltipPosition; cancelable(true) lets the user dismiss it, which runs the listener.
        new Tooltip.Builder(activity)
                .anchor(targetView, toTooltipPosition(position))
                .content(content)
                .into((ViewGroup) targetView.getRootView())
                .animate(new TooltipAnimation(2, 200))
                .cancelable(true)
                .withListener(() -> {
                    Logger.d(TAG, "dismissed");
                    controller.canShowTooltip = true;
                })
                .withTip(tip)
                .show();
    }

    public void showInfoAddFirstMeasurement(Activity activity, View targetView, boolean
            isWaitForLayout) {
        Logger.d(TAG, "showInfoNewPicGenerated");

        this.showInfo(activity, isWaitForLayout, targetView, R.string
                .info_add_first_measurement_title, R.string
                .info_add_first_measurement_description, TutorialController.TOP);
    }

    public void showInfoNewPicGenerated(Activity activity, View targetView, boolean
            isWaitForLayout) {
        Logger.d(TAG, "showInfoAddFirstMeasurement");

        this.showInfo(activity, isWaitForLayout, targetView, R.string.check_this_out, R
                .string.check_this_out_new_pic, TutorialController.TOP);
    }

    public void showInfoPhotoReadyToBeShared(Activity activity, View targetView, boolean
            isWaitForLayout) {
        Logger.d(TAG, "showInfoAddFirstMeasurement");

        this.showInfo(activity, isWaitForLayout, targetView, R.string
                .tooltip_here_is_your_new_photo, R
                .string.tooltip_edit_and_share_if_you_like, TutorialController.TOP);
    }

    public void showInfoOnMeasurementUnit(Activity activity, View targetView, boolean
            waitForLayoutChange) {
    }

    public void showInfoShowLineValues(Activity activity, View targetView, boolean
            isWaitForLayout) {
        Logger.d(TAG, "showInfoShowLineValues");

        this.showInfo(activity, isWaitForLayout, targetView, R.string.info_show_line_values_title,
                R.string.info_show_line_values_description, TutorialController.BOTTOM);
    }

    public void showInfoAboutNewWidgets(Activity activity, View targetView, boolean
            isWaitForLayout) {
        Logger.d(TAG, "showInfoAboutNewWidgets");

        this.showInfo(activity, isWaitForLayout, targetView, R.string.info_widget_title, R.string
                .info_widget_description, TutorialController.BOTTOM);
    }

    public void showInfoOnExpandImageButton(Activity activity, View targetView, boolean
            isWaitForLayout) {
        Logger.d(TAG, "showInfoOnExpandImageButton");

        this.showInfo(activity, isWaitForLayout, targetView, R.string.info_expand_image_title, R
                .string.info_expand_image_description, TutorialController.BOTTOM);
    }

    public void showInfoPinchToZoom(Activity activity, View targetView, boolean isWaitForLayout) {
        Logger.d(TAG, "showInfoPinchToZoom");

        // The only hint that passes a main image, using the seven-argument showInfo with the
        // generic tips title.
        this.showInfo(activity, isWaitForLayout, targetView, R.string.tips, R.string
                .info_pinch_to_zoom_description, TutorialController.TOP, R.drawable.chart_gestures);
    }

    public void showInfoHereIsTheExcelFeature(Activity activity, CallToActionView targetView) {
        Logger.d(TAG, "showInfoHereIsTheExcelFeature");

        // Shown immediately with no layout wait, so the anchor uses the view's position at the
        // moment of the call.
        this.showInfo(activity, false, targetView, R.string.new_feature, R.string.try_it_out,
                TutorialController.BOTTOM);
    }

    public boolean isFirstTimeInList() {
        // Like the other first-time flags, this defaults to true until written.
        boolean rtn = Prefs.getBoolean("com.valvino.weightdiary.IS_FIRST_TIME_IN_LIST", true);

        Logger.d(TAG, "isFirstTimeInList " + rtn);

        return rtn;
    }

    public void setIsFirstTimeInList(boolean isFirstTimeInChart) {
        Logger.d(TAG, "setIsFirstTimeInList " + isFirstTimeInChart);

        Prefs.putBoolean("com.valvino.weightdiary.IS_FIRST_TIME_IN_LIST", isFirstTimeInChart);
    }

    public boolean isPinchToZoomShown() {
        // Shown flags default to false, the reverse of the first-time flags.
        boolean rtn = Prefs.getBoolean("com.valvino.weightdiary.IS_PINCH_TO_ZOOM_SHOWN", false);

        Logger.d(TAG, "isPinchToZoomShown " + rtn);

        return rtn;
    }

    public void setPinchToZoomShown(boolean pinchToZoomShown) {
        Logger.d(TAG, "setPinchToZoomShown " + pinchToZoomShown);

        Prefs.putBoolean("com.valvino.weightdiary.IS_PINCH_TO_ZOOM_SHOWN", pinchToZoomShown);
    }

    public boolean isWidgetInfoShown() {
        boolean rtn = Prefs.getBoolean("com.valvino.weightdiary.WIDGET_INFO_SHOWN", false);

        Logger.d(TAG, "isWidgetInfoShown " + rtn);

        return rtn;
    }

    public void setWidgetInfoShown(boolean widgetInfoShown) {
        Logger.d(TAG, "setWidgetInfoShown " + widgetInfoShown);

        Prefs.putBoolean("com.valvino.weightdiary.WIDGET_INFO_SHOWN", widgetInfoShown);
    }

    public void showOncePhotoRedyToBeShared(final Activity activity, View targetView, boolean
            isWaitForLayoutChange) {
        // The flag is written as soon as the request is made rather than when the tooltip appears,
        // so later calls never show it again, even if the first one was deferred until layout.
        if (!isPhotoReadyToBeSharedShown()) {
            getInstance().showInfoPhotoReadyToBeShared(activity, targetView,
                    isWaitForLayoutChange);

            setIsPhotoReadyToBeSharedShown(true);
        }
    }

    private void setIsPhotoReadyToBeSharedShown(boolean isPhotoReadyToBeSharedShown) {
        Logger.d(TAG, "setIsPhotoReadyToBeSharedShown " + isPhotoReadyToBeSharedShown);

        Prefs.putBoolean("com.valvino.weightdiary.PHOTO_READY_TO_BE_SHARED_SHOWN", isPhotoReadyToBeSharedShown);
    }

    public boolean isPhotoReadyToBeSharedShown() {
        return Prefs.getBoolean("com.valvino.weightdiary.PHOTO_READY_TO_BE_SHARED_SHOWN", false);
    }

    public void showOncePicGenerated(Activity activity, View targetView, boolean
            isWaitForLayoutChange) {
        // Same once-only pattern as showOncePhotoRedyToBeShared, keyed on PIC_GENERATED_SHOWN.
        if (!isNewPicGeneratedShown()) {
            showInfoNewPicGenerated(activity, targetView, isWaitForLayoutChange);

            setIsPicGeneratedShown(true);
        }
    }

    private void setIsPicGeneratedShown(boolean isPicGeneratedShown) {
        Logger.d(TAG, "setIsPicGeneratedShown " + isPicGeneratedShown);

        Prefs.putBoolean("com.valvino.weightdiary.PIC_GENERATED_SHOWN", isPicGeneratedShown);
    }

    public boolean isNewPicGeneratedShown() {
        return Prefs.getBoolean("com.valvino.weightdiary.PIC_GENERATED_SHOWN", false);
    }

    public boolean isCanShowTooltip() {
        return canShowTooltip;
    }

    /**
     * Returns 0–3 unchanged for LEFT, TOP, RIGHT and BOTTOM; any other code, for example 7, falls
     * back to 3, the BOTTOM value.
     */
    private int toTooltipPosition(int position) {
        switch (position) {
            case LEFT:
                return 0;

            case TOP:
                return 1;

            case RIGHT:
                return 2;

            case BOTTOM:
                return 3;

            default:
                return 3;
        }
    }
}
