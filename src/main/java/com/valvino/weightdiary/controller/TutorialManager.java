/*
 * Shows one-off tutorial tooltips anchored to views and keeps, in shared preferences through
 * Prefs, which tutorials have already been seen. The public showInfo… methods pick the title,
 * subtitle and arrow position and call showTooltip, which calls showTooltipWhenLaidOut with no
 * image; that either waits for the next global layout of the target or builds at once through
 * buildAndShowTooltip. The "first time" flags default to true and the "shown" flags default to
 * false, so a fresh install sees every tutorial until the matching setter or skipAllTutorials
 * writes the opposite value. One lazily created instance also holds whether the most recent
 * tooltip was dismissed.
 */
package com.valvino.weightdiary.controller;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvino.weightdiary.R;
import com.valvino.weightdiary.view.widgets.CallToActionView;

import com.fenchtose.tooltip.Tooltip;
import com.fenchtose.tooltip.TooltipAnimation;
import androidx.core.content.ContextCompat;

import common.logging.core.Logger;

public class TutorialManager {

	private static final String TAG = "O";

	/**
	 * Created on the first getInstance call and reused afterwards, so tooltipDismissed is shared
	 * by every caller.
	 */
	private static TutorialManager instance;
	/**
	 * Refers only to the latest tooltip: buildAndShowTooltip sets it to false before showing and
	 * the dismiss listener sets it to true, so a newer tooltip overwrites the state of an older
	 * one.
	 */
	private boolean tooltipDismissed;

	public static TutorialManager getInstance() {
		if (instance == null) {
			instance = new TutorialManager();
		}

		return instance;
	}

	public boolean isDismissed() {
		return tooltipDismissed;
	}

	/**
	 * Reads true until setIsFirstRun(false) or skipAllTutorials has stored false, because true is
	 * the default for a missing key.
	 */
	public boolean isFirstRun() {
		boolean firstRun =
				com.pixplicity.easyprefs.library.Prefs.getBoolean("com.valvino.weightdiary.IS_FIRST_TUTORIAL_RUN", true);

		Logger.debug(TAG, "isFirstRun " + firstRun);
		return firstRun;
	}

	public boolean isFirstTimeInAddMeasurement() {
		boolean firstTime =
				com.pixplicity.easyprefs.library.Prefs.getBoolean("com.valvino.weightdiary.IS_FIRST_TIME_IN_ADD_MEASUREMENT", true);
		Logger.debug(TAG, "isFirstTimeInAddMeasurement " + firstTime);
		return firstTime;
	}

	public boolean isFirstTimeInChart() {
		boolean firstTimeInChart = com.pixplicity.easyprefs.library.Prefs.getBoolean("com.valvino.weightdiary.IS_FIRST_TIME_IN_CHART", true);
		Logger.debug(TAG, "isFirstTimeInChart " + firstTimeInChart);
		return firstTimeInChart;
	}

	public boolean isFirstTimeInList() {
		boolean firstTimeInList = com.pixplicity.easyprefs.library.Prefs.getBoolean("com.valvino.weightdiary.IS_FIRST_TIME_IN_LIST", true);
		Logger.debug(TAG, "isFirstTimeInList " + firstTimeInList);
		return firstTimeInList;
	}

	/**
	 * Unlike the "first time" getters, this defaults to false, so a missing key means the hint has
	 * not been shown yet.
	 */
	public boolean isPinchToZoomShown() {
		boolean pinchToZoomShown =
				com.pixplicity.easyprefs.library.Prefs.getBoolean("com.valvino.weightdiary.IS_PINCH_TO_ZOOM_SHOWN", false);
		Logger.debug(TAG, "isPinchToZoomShown " + pinchToZoomShown);
		return pinchToZoomShown;
	}

	public boolean isWidgetInfoShown() {
		boolean widgetInfoShown = com.pixplicity.easyprefs.library.Prefs.getBoolean("com.valvino.weightdiary.WIDGET_INFO_SHOWN", false);
		Logger.debug(TAG, "isWidgetInfoShown " + widgetInfoShown);
		return widgetInfoShown;
	}

	public void setIsFirstRun(boolean firstRun) {
		Logger.debug(TAG, "setIsFirstRun " + firstRun);
		com.pixplicity.easyprefs.library.Prefs.putBoolean("com.valvino.weightdiary.IS_FIRST_TUTORIAL_RUN", firstRun);
	}

	public void setIsFirstTimeInAddMeasurement(boolean firstTimeInAddMeasurement) {
		Logger.debug(TAG, "setIsFirstTimeInAddMeasurement " + firstTimeInAddMeasurement);
		com.pixplicity.easyprefs.library.Prefs.putBoolean("com.valvino.weightdiary.IS_FIRST_TIME_IN_ADD_MEASUREMENT", firstTimeInAddMeasurement);
	}

	public void setIsFirstTimeInChart(boolean isFirstTimeInChart) {
		Logger.debug(TAG, "setIsFirstTimeInChart " + isFirstTimeInChart);
		com.pixplicity.easyprefs.library.Prefs.putBoolean("com.valvino.weightdiary.IS_FIRST_TIME_IN_CHART", isFirstTimeInChart);
	}

	public void setIsFirstTimeInList(boolean firtTimeInList) {
		Logger.debug(TAG, "setIsFirstTimeInList " + firtTimeInList);
		com.pixplicity.easyprefs.library.Prefs.putBoolean("com.valvino.weightdiary.IS_FIRST_TIME_IN_LIST", firtTimeInList);
	}

	public void setPinchToZoomShown(boolean pinchToZoomShown) {
		Logger.debug(TAG, "setPinchToZoomShown " + pinchToZoomShown);
		com.pixplicity.easyprefs.library.Prefs.putBoolean("com.valvino.weightdiary.IS_PINCH_TO_ZOOM_SHOWN", pinchToZoomShown);
	}

	public void setWidgetInfoShown(boolean widgetInfoShown) {
		Logger.debug(TAG, "setWidgetInfoShown " + widgetInfoShown);
		com.pixplicity.easyprefs.library.Prefs.putBoolean("com.valvino.weightdiary.WIDGET_INFO_SHOWN", widgetInfoShown);
	}

	/**
	 * Arrow position 3 is passed on unchanged by the switch in buildAndShowTooltip.
	 */
	public void showInfoAboutNewWidgets(final Activity activity, final View targetView,
										final boolean mayBeLaidOut) {
		Logger.debug(TAG, "showInfoAboutNewWidgets");
		showTooltip(activity, mayBeLaidOut, targetView, R.string.info_widget_title,
				R.string.info_widget_description, 3);
	}

	public void showInfoAddFirstMeasurement(final Activity activity, final View targetView,
											final boolean mayBeLaidOut) {
		Logger.debug(TAG, "showInfoAddFirstMeasurement");
		showTooltip(activity, mayBeLaidOut, targetView, R.string.welcome_to_your_weight_diary,
				R.string.click_on_the_plus_to_start, 1);
	}

	/**
	 * Always passes false for waitLayout, so the tooltip is built at once and the target view must
	 * already be attached when this is called.
	 */
	public void showInfoHereIsTheExcelFeature(final Activity activity,
											  final CallToActionView targetView) {
		Logger.debug(TAG, "showInfoHereIsTheExcelFeature");
		showTooltip(activity, false, targetView, R.string.new_feature, R.string.try_it_out, 3);
	}

	public void showInfoOnExpandImageButton(final Activity activity,
											final View targetView,
											final boolean mayBeLaidOut) {
		Logger.debug(TAG, "showInfoOnExpandImageButton");
		showTooltip(activity, mayBeLaidOut, targetView, R.string.info_expand_image_title,
				R.string.info_expand_image_description, 3);
	}

	/**
	 * Goes straight to showTooltipWhenLaidOut because it is the only tooltip that carries an
	 * image, here the chart gestures drawable.
	 */
	public void showInfoPinchToZoom(final Activity activity,
									final View targetView,
									final boolean mayBeLaidOut) {
		Logger.debug(TAG, "showInfoPinchToZoom");
		showTooltipWhenLaidOut(activity, mayBeLaidOut, targetView, R.string.tips,
				R.string.info_pinch_to_zoom_description, 1, R.drawable.chart_gestures);
	}

	public void showInfoShowLineValues(final Activity activity,
									   final View targetView,
									   final boolean mayBeLaidOut) {
		Logger.debug(TAG, "showInfoShowLineValues");
		showTooltip(activity, mayBeLaidOut, targetView, R.string.info_show_line_values_title,
				R.string.info_show_line_values_description, 3);
	}

	/**
	 * Shows the tooltip at most once per install: after the first call the stored flag makes every
	 * later call return here.
	 */
	public void showNewPicInfo(final Activity activity, final View targetView,
							   final boolean mayBeLaidOut) {
		if (com.pixplicity.easyprefs.library.Prefs.getBoolean("com.valvino.weightdiary.PIC_GENERATED_SHOWN", false)) {
			return;
		}

		Logger.debug(TAG, "showInfoNewPicGenerated");

		showTooltip(activity, mayBeLaidOut, targetView, R.string.check_this_out,
				R.string.check_this_out_new_pic, 1);

		// The flag is stored as soon as the tooltip is requested, so when mayBeLaidOut is true it
		// is already saved before the layout callback builds the tooltip.
		Logger.debug(TAG, "setIsPicGeneratedShown true");
		com.pixplicity.easyprefs.library.Prefs.putBoolean("com.valvino.weightdiary.PIC_GENERATED_SHOWN", true);
	}

	public void showPhotoReadyToBeShared(final Activity activity, final View targetView,
										 final boolean mayBeLaidOut) {
		// Works as a one-shot guard in the same way as showNewPicInfo, but with its own preference
		// key.
		if (com.pixplicity.easyprefs.library.Prefs.getBoolean("com.valvino.weightdiary.PHOTO_READY_TO_BE_SHARED_SHOWN", false)) {
			return;
		}

		Logger.debug(TAG, "showInfoPhotoReadyToBeShared");
		TutorialManager.getInstance().showTooltip(activity, mayBeLaidOut,
				targetView, R.string.tooltip_here_is_your_new_photo,
				R.string.tooltip_edit_and_share_if_you_like, 1);

		Logger.debug(TAG, "setIsPhotoReadyToBeSharedShown true");
		com.pixplicity.easyprefs.library.Prefs.putBoolean("com.valvino.weightdiary.PHOTO_READY_TO_BE_SHARED_SHOWN", true);
	}

	private void showTooltipWhenLaidOut(final Activity activity, boolean waitLayout,
									   final View targetView, final int titleRes,
									   final int subtitleRes, final int arrowPosition,
									   final int imageRes) {
		// With waitLayout true, nothing is shown until the target's view tree finishes its next
		// layout pass. The listener then removes itself and builds the tooltip from the captured
		// arguments.
		if (waitLayout) {
			//wait layout, target may be not yet into the layout
			targetView.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							//global layout fires many times, show the tooltip only once
							targetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

							buildAndShowTooltip(activity, targetView, titleRes, subtitleRes,
									arrowPosition, imageRes);
						}
					});
		} else {
			buildAndShowTooltip(activity, targetView, titleRes, subtitleRes, arrowPosition,
					imageRes);
		}
	}

	/**
	 * Marks the chart, first-run, add-measurement, list, pinch-to-zoom and widget tutorials as
	 * done. The new-pic and photo-ready flags are left untouched, so those tooltips can still
	 * appear once.
	 */
	public void skipAllTutorials() {
		Logger.debug(TAG, "skipAll");
		setIsFirstTimeInChart(false);
		setIsFirstRun(false);
		setIsFirstTimeInAddMeasurement(false);
		setIsFirstTimeInList(false);
		setPinchToZoomShown(true);
		setWidgetInfoShown(true);
	}

	private void buildAndShowTooltip(Activity activity, final View targetView, int titleRes,
									 int subtitleRes, int arrowPosition,
									 int imageRes) {
		// Does nothing for an activity that is finishing; this matters mostly for the delayed
		// layout-callback path, where the activity may have started closing since the request.
		if (!activity.isFinishing()) {
			int layoutId = R.layout.tooltip;
			// Inflated with no parent; the Tooltip builder takes the view as its content and
			// attaches it.
			View contentLayout = activity.getLayoutInflater().inflate(layoutId, null);
			// -1 means "none": a missing title leaves the layout's own title text, while a missing
			// subtitle removes the subtitle view with GONE so it takes no space.
			if (titleRes != -1) {
				((TextView) contentLayout.findViewById(R.id.tooltip_title_tv))
						.setText(titleRes);
			}
			if (subtitleRes != -1) {
				((TextView) contentLayout.findViewById(R.id.tooltip_subtitle_tv))
						.setText(subtitleRes);
			} else {
				contentLayout.findViewById(R.id.tooltip_subtitle_tv).setVisibility(View.GONE);
			}

			// The image view is made visible only here, when a drawable is given; showTooltip
			// always passes -1, so only showInfoPinchToZoom reaches this.
			if (imageRes != -1) {
				ImageView tooltipMainImageView =
						contentLayout.findViewById(R.id.tooltip_main_image_view);
				tooltipMainImageView.setImageResource(imageRes);
				tooltipMainImageView.setVisibility(View.VISIBLE);
			}

			// Tip drawn with the grey_600 colour and attached to the tooltip through withTip
			// below.
			final Tooltip.Tip shadow = new Tooltip.Tip(60, 80, ContextCompat.getColor(activity, R.color.grey_600));

			// Reset before showing so that isDismissed reports on this tooltip and not on an
			// earlier one.
			tooltipDismissed = false;

			int position = 0;

			// Passes 0, 1 and 2 through and maps any other value to 3. For example, arrowPosition
			// 7 gives position 3, the same as the value 3 the callers pass.
			switch (arrowPosition) {
				case 0:
					position = 0;
					break;
				case 1:
					position = 1;
					break;
				case 2:
					position = 2;
					break;
				default:
					position = 3;
					break;
			}

			final Tooltip.Builder tooltip = new Tooltip.Builder(activity);
			tooltip.anchor(targetView, position);
			tooltip.content(contentLayout);
			// Added to the root view of the target, so the tooltip overlays the whole window and
			// is not clipped by the target's parent.
			tooltip.into((ViewGroup) targetView.getRootView());
			tooltip.animate(new TooltipAnimation(2, 200));
			// Cancelable lets the user dismiss the tooltip, which fires the listener below and
			// sets tooltipDismissed to true.
			tooltip.cancelable(true);
			tooltip.withListener(() -> {
				Logger.debug(TAG, "dismissed");
				tooltipDismissed = true;
			});
			tooltip.withTip(shadow);
			tooltip.show();
		}
	}

	/**
	 * Passes -1 as the image resource, so every tooltip shown through here has no image.
	 */
	private void showTooltip(final Activity activity, boolean waitLayout, final View targetView,
							 final int titleRes,
							 final int subtitleRes, final int arrowPosition) {
		showTooltipWhenLaidOut(activity, waitLayout, targetView, titleRes, subtitleRes,
				arrowPosition, -1);
	}
}
