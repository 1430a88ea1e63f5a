/*
 * Binds the chart options panel to the ChartViewModel and the chart screen. The constructor takes
 * each control from the binding and attaches the click and check handlers. It then builds groups
 * for data type, line type, time range, circle style and zoom, and gives each group the ordinal of
 * the model's current value. Each handler writes the new choice to the model and then redraws,
 * either through the listener's refreshChart or, for the goal line and line type, by working on
 * the ChartViewActivity held by that listener. disableOptionControls and hideOptionControls switch
 * the extra styling controls off and back on.
 */
package com.valvino.weightdiary.view.chartview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.dalvevel.commonutils.widget.checkable.CheckableGroup;
import com.github.mikephil.charting.data.LineDataSet;
import com.valvino.weightdiary.binding.ChartOptionsBinding;
import com.valvino.weightdiary.controller.R.SkuRegistry;
import com.valvino.weightdiary.utils.DateUtils;
import com.valvino.weightdiary.viewmodel.ChartViewModel;

import common.logging.core.Logger;

class ChartOptionsController {

	private static final String TAG = "L";

	/**
	 * Shared view model: every handler stores the user's choice here before redrawing.
	 */
	private final ChartViewModel chartSettings;
	/**
	 * Passed to the model's data type and time option refresh calls.
	 */
	private int dataSetIndex;
	/**
	 * Must be a ChartViewActivity.ChartRefreshListener; every handler casts to that type and would
	 * throw ClassCastException otherwise.
	 */
	private ChartOptionsListener listener;

	/**
	 * Bound from unlockExtraOptionsBtn: tapping it may open the unlock dialog, and
	 * hideOptionControls removes it from the layout.
	 */
	ViewGroup optionsContainer;

	ToggleButton bmiToggle;

	ToggleButton fatToggle;

	ToggleButton weightToggle;

	ToggleButton timeOptionOne;

	ToggleButton timeOptionTwo;

	ToggleButton timeOptionThree;

	ToggleButton timeOptionFour;

	ToggleButton timeOptionFive;

	ToggleButton timeOptionSix;

	CheckBox goalLineCheckBox;

	ToggleButton lineTypeCurved1;

	ToggleButton lineTypeCurved2;

	ToggleButton lineTypeStepped;

	ToggleButton lineTypeLinear;

	ToggleButton circleNone;

	ToggleButton circleFilled;

	ToggleButton circleWithHole;

	CheckBox optionCheckBoxOne;

	CheckBox optionCheckBoxTwo;

	CheckBox optionCheckBoxThree;

	ToggleButton zoomToggleOne;

	ToggleButton zoomToggleTwo;

	ToggleButton zoomToggleThree;

	ToggleButton zoomToggleFour;

	ToggleButton zoomToggleFive;

	public ChartOptionsController(int dataSetIndex, ChartOptionsBinding binding,
								  ChartViewModel chartSettings, boolean isGoalLinVisible,
								  ChartOptionsListener listener) {

		super();
		this.dataSetIndex = dataSetIndex;
		this.chartSettings = chartSettings;
		this.listener = listener;

		optionsContainer = binding.unlockExtraOptionsBtn;
		bmiToggle = binding.cipBmi;
		fatToggle = binding.cipFat;
		weightToggle = binding.cipWeight;
		timeOptionOne = binding.cipAll;
		timeOptionTwo = binding.cip1y;
		timeOptionThree = binding.cip6m;
		timeOptionFour = binding.cip1m;
		timeOptionFive = binding.cip2w;
		timeOptionSix = binding.cip1w;
		goalLineCheckBox = binding.showGoalLineCb;
		lineTypeCurved1 = binding.cipCurved1;
		lineTypeCurved2 = binding.cipCurved2;
		lineTypeStepped = binding.cipStepped;
		lineTypeLinear = binding.cipLinear;
		circleNone = binding.cipNoCircle;
		circleFilled = binding.cipWithCircleFilled;
		circleWithHole = binding.cipWithHoles;
		optionCheckBoxOne = binding.evenlySpreadCb;
		optionCheckBoxTwo = binding.xCb;
		optionCheckBoxThree = binding.yCb;
		zoomToggleOne = binding.zoomLevel1;
		zoomToggleTwo = binding.zoomLevel2;
		zoomToggleThree = binding.zoomLevel3;
		zoomToggleFour = binding.zoomLevel4;
		zoomToggleFive = binding.zoomLevel5;

		optionCheckBoxOne.setOnCheckedChangeListener(this::onOptionOneChecked);
		optionCheckBoxTwo.setOnCheckedChangeListener(this::onOptionTwoChecked);
		optionCheckBoxThree.setOnCheckedChangeListener(this::onOptionThreeChecked);
		optionsContainer.setOnClickListener(this::onUnlockOptionsClicked);
		goalLineCheckBox.setOnCheckedChangeListener(this::onGoalLineToggled);
		binding.cipShare.setOnClickListener(this::onAdvancedClicked);

		// Buttons are listed in WEIGHT, FAT, BMI order to match ChartDataType.values(), because
		// the model's current ordinal picks the button to check.
		new CheckableGroup<>(
				new ToggleButton[]{
						weightToggle,
						fatToggle,
						bmiToggle
				},
				ChartDataType.values(),
				chartSettings.getDataType().ordinal(),
				dataType -> this.chartSettings.refreshDataTypeOption(dataType, this.dataSetIndex,
						v -> ((ChartViewActivity.ChartRefreshListener) this.listener).refreshChart())
		);

		// Order matches ChartLineType: CURVED_1, CURVED_2, STEPPED, LINEAR.
		new CheckableGroup<>(
				new ToggleButton[]{
						lineTypeCurved1,
						lineTypeCurved2,
						lineTypeStepped,
						lineTypeLinear
				},
				ChartLineType.values(),
				chartSettings.getLineType().ordinal(),
				this::onLineTypeSelected
		);

		// Time toggles are paired with DateUtils.TimeOption values by position, so reordering
		// either side changes the range each button selects.
		new CheckableGroup<>(
				new ToggleButton[]{
						timeOptionOne,
						timeOptionTwo,
						timeOptionThree,
						timeOptionFour,
						timeOptionFive,
						timeOptionSix
				},
				DateUtils.TimeOption.values(),
				chartSettings.getTimeOption().ordinal(),
				timeOption -> this.chartSettings.refreshTimeOption(timeOption, this.dataSetIndex,
						v -> ((ChartViewActivity.ChartRefreshListener) this.listener).refreshChart())
		);

		// Circle style, and zoom below, store the choice on the model and then call refreshChart,
		// with no data set index, unlike the data type and time groups.
		new CheckableGroup<>(
				new ToggleButton[]{
						circleNone,
						circleFilled,
						circleWithHole
				},
				ChartCircleType.values(),
				chartSettings.getCircleType().ordinal(),
				circleType -> {
					this.chartSettings.setCurrentCircleOption(circleType);
					((ChartViewActivity.ChartRefreshListener) this.listener).refreshChart();
				}
		);

		// The listeners are already attached, so a box whose state changes here runs its handler,
		// which stores the same value and refreshes. Box One is set last, so when evenly spread is
		// on, its handler disables box Two after Two's state is in place.
		optionCheckBoxTwo.setChecked(chartSettings.isShowX());
		optionCheckBoxThree.setChecked(chartSettings.isShowY());
		optionCheckBoxOne.setChecked(chartSettings.isEvenlySpread());

		new CheckableGroup<>(
				new ToggleButton[]{
						zoomToggleOne,
						zoomToggleTwo,
						zoomToggleThree,
						zoomToggleFour,
						zoomToggleFive
				},
				ChartZoomOption.values(),
				chartSettings.getZoomOption().ordinal(),
				zoomOption -> {
					this.chartSettings.refreshZoomOption(zoomOption);
					((ChartViewActivity.ChartRefreshListener) this.listener).refreshChart();
				}
		);

		// Set last; if this changes the box, onGoalLineToggled runs, which saves the preference
		// and redraws through the activity.
		goalLineCheckBox.setChecked(isGoalLinVisible);
	}

	/**
	 * Skips null controls; CheckBox and ToggleButton are Button subclasses, so both kinds pass
	 * here.
	 */
	private void disableButton(Button btn) {
		if (btn != null) {
			btn.setEnabled(false);
		}
	}

	private void enableButton(Button btn) {
		if (btn != null) {
			btn.setEnabled(true);
		}
	}

	/**
	 * Disables the 15 styling and zoom controls; data type, time range, goal line and the unlock
	 * view stay usable.
	 */
	public void disableOptionControls() {
		disableButton(lineTypeCurved1);
		disableButton(lineTypeCurved2);
		disableButton(lineTypeStepped);
		disableButton(lineTypeLinear);
		disableButton(circleNone);
		disableButton(circleFilled);
		disableButton(circleWithHole);
		disableButton(optionCheckBoxTwo);
		disableButton(optionCheckBoxThree);
		disableButton(optionCheckBoxOne);
		disableButton(zoomToggleOne);
		disableButton(zoomToggleTwo);
		disableButton(zoomToggleThree);
		disableButton(zoomToggleFour);
		disableButton(zoomToggleFive);
	}

	/**
	 * Hides the unlock view and re-enables what disableOptionControls turned off, except that box
	 * Two stays disabled while evenly spread (box One) is checked, which keeps the rule from
	 * onOptionOneChecked.
	 */
	public void hideOptionControls() {
		optionsContainer.setVisibility(View.GONE);
		enableButton(lineTypeCurved1);
		enableButton(lineTypeCurved2);
		enableButton(lineTypeStepped);
		enableButton(lineTypeLinear);
		enableButton(circleNone);
		enableButton(circleFilled);
		enableButton(circleWithHole);
		if (!optionCheckBoxOne.isChecked()) {
			enableButton(optionCheckBoxTwo);
		}
		enableButton(optionCheckBoxThree);
		enableButton(optionCheckBoxOne);
		enableButton(zoomToggleOne);
		enableButton(zoomToggleTwo);
		enableButton(zoomToggleThree);
		enableButton(zoomToggleFour);
		enableButton(zoomToggleFive);
	}

	/**
	 * Evenly spread and box Two exclude each other: checking One stores the flag and disables Two,
	 * and unchecking One enables Two again.
	 */
	public void onOptionOneChecked(CompoundButton buttonView, boolean isChecked) {
		chartSettings.setChartOptionEvenlySpread(isChecked);
		optionCheckBoxTwo.setEnabled(!isChecked);
		((ChartViewActivity.ChartRefreshListener) listener).refreshChart();
	}

	public void onOptionTwoChecked(CompoundButton buttonView, boolean isChecked) {
		chartSettings.setChartOptionShowX(isChecked);
		((ChartViewActivity.ChartRefreshListener) listener).refreshChart();
	}

	public void onOptionThreeChecked(CompoundButton buttonView, boolean isChecked) {
		chartSettings.setChartOptionShowY(isChecked);
		((ChartViewActivity.ChartRefreshListener) listener).refreshChart();
	}

	/**
	 * Does nothing once the chart options SKU is purchased; otherwise asks the activity to show
	 * the unlock dialog with a null argument.
	 */
	public void onUnlockOptionsClicked(View v) {
		Logger.debug(TAG, "onUnlockExtraOptionsClicked()");
		if (!SkuRegistry.getInstance().isPurchased("weight_diary_unlock_chart_options")) {
			((ChartViewActivity.ChartRefreshListener) listener).activity.showUnlockOptionsDialog(null);
		}
	}

	/**
	 * Saves the choice in preferences, sets the activity's flag, then redraws with the activity's
	 * current measurements instead of calling refreshChart.
	 */
	public void onGoalLineToggled(CompoundButton buttonView, boolean isChecked) {
		ChartViewActivity.ChartRefreshListener refreshListener = (ChartViewActivity.ChartRefreshListener) listener;
		Logger.debug(ChartViewActivity.TAG, "showGoalLine() " + isChecked);
		com.pixplicity.easyprefs.library.Prefs.putBoolean("com.valvino.weightdiary.CHART_OPTION_SHOW_GOAL_LINE", isChecked);
		refreshListener.activity.showGoalLine = isChecked;
		ChartViewActivity activity = refreshListener.activity;
		activity.updateChart(activity.measurements);
	}

	public void onAdvancedClicked(View v) {
		ChartViewActivity.shareChart(((ChartViewActivity.ChartRefreshListener) listener).activity);
	}

	/**
	 * Stores the choice, then changes only the drawing mode of the existing data set and
	 * invalidates the chart, so the data is not rebuilt.
	 */
	public void onLineTypeSelected(ChartLineType lineType) {
		chartSettings.refreshLineTypeOption(lineType);
		ChartViewActivity.ChartRefreshListener refreshListener = (ChartViewActivity.ChartRefreshListener) listener;
		ChartViewActivity activity = refreshListener.activity;
		// The line mode is applied only when a chart with data is shown.
		if (activity.chart != null && activity.measurements.size() > 0 && refreshListener.activity.lineDataSet != null) {
			LineDataSet.Mode mode;
			// Reads the type back from the activity's view model; CURVED_2 maps to CUBIC_BEZIER,
			// and CURVED_1 or any other unlisted value falls to HORIZONTAL_BEZIER.
			switch (refreshListener.activity.chartViewModel.getLineType()) {
				case CURVED_2:
					mode = LineDataSet.Mode.CUBIC_BEZIER;
					break;
				case STEPPED:
					mode = LineDataSet.Mode.STEPPED;
					break;
				case LINEAR:
					mode = LineDataSet.Mode.LINEAR;
					break;
				default:
					mode = LineDataSet.Mode.HORIZONTAL_BEZIER;
					break;
			}
			refreshListener.activity.lineDataSet.setMode(mode);
			refreshListener.activity.chart.invalidate();
		}
	}

	/**
	 * Declares no methods; callers pass a ChartRefreshListener, which the handlers cast to.
	 */
	protected interface ChartOptionsListener {
	}
}
