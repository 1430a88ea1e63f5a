/*
 * Shows a what's-new screen where the user picks a target weight and a target date, then writes
 * them to preferences. onCreate binds the views, then sets up the unit checkboxes, the date label,
 * the weight wheels and the goal-path controller, and finally wires the scroll arrow and the save
 * button. The chosen date lives in one Calendar that the date label, the date picker and the save
 * click all share. Saving stores the goal in kilograms, pounds and stones together with the date,
 * while skip closes the screen without writing anything.
 */
package com.valvino.weightdiary.view.whatsnew;

import android.app.DatePickerDialog;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvevel.commonutils.logger.Logger;
import com.dalvevel.commonutils.masurementunit.UnitConverter;
import com.dalvevel.commonutils.widget.RotatingArrowsFab;
import com.dalvevel.commonutils.widget.checkbox.CompoundButtonGroupController;
import com.dalvevel.commonutils.widget.wheelpicker.WeightWheelsView;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.pixplicity.easyprefs.library.Prefs;
import com.valvino.weightdiary.Constants;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.controller.ProfileController;
import com.valvino.weightdiary.controller.WeightGoalPathController;
import com.valvino.weightdiary.utils.DateUtils;
import com.valvino.weightdiary.view.widgets.CallToActionView;

import java.text.DateFormat;
import java.util.Calendar;

public class WNWeightGoalActivity extends WNBaseActivity {

	private static final String TAG = WNWeightGoalActivity.class.getSimpleName();

	@BindView(R.id.rotating_arrow_fab)
	RotatingArrowsFab rotatingArrowFab;
	@BindView(R.id.weight_goal_wheels_view)
	WeightWheelsView weightGoalWheelsView;
	@BindView(R.id.dateTv)
	TextView dateTv;
	@BindView(R.id.weight_goal_path_ll)
	LinearLayout weightGoalPathLl;

	@BindView(R.id.wn_scroll_view)
	ScrollView scrollView;
	/**
	 * Set in initWeightGoalDate and read by updateDateLabel, so the date setup must run before any
	 * label update.
	 */
	private DateFormat dateFormat;
	/**
	 * The chosen target date: loaded from prefs or defaulted in initWeightGoalDate, changed by the
	 * picker's listener and read as millis on save.
	 */
	private Calendar calendar;
	@BindView(R.id.save_cta)
	CallToActionView saveCta;
	private CompoundButtonGroupController<Integer> unitCbsController;
	/**
	 * Built from the bound path layout; its save() runs on the save click before the weight goal
	 * itself is written.
	 */
	private WeightGoalPathController weightGoalPathController;


	@Override
	protected int getRootLayout() {
		return R.layout.activity_wn_weight_goal;
	}

	@Override
	protected int getAdUnitId() {
		return -1;
	}

	@Override
	protected String getTag() {
		return TAG;
	}

	@Override
	protected int getWhatNewSubtitle() {
		return R.string.whats_new_weight_goal_title;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binding must come first, because every init step below reads annotated view fields that
		// stay null until then.
		ButterKnife.bind(this);

		initUnitsCheckBoxes();
		initWeightGoalDate();
		initWeightGoalWheels(unit);
		initWeightGoalPath();

		// direction 0 scrolls to the bottom, 1 back to the top
		rotatingArrowFab.setOnDirectionChangedListener(direction -> {
			// Any direction value other than 0 or 1 is ignored.
			if (direction == 0) {
				scrollView.fullScroll(ScrollView.FOCUS_DOWN);
			} else if (direction == 1) {
				scrollView.fullScroll(ScrollView.FOCUS_UP);
			}
		});

		saveCta.setNameResource(R.string.save).setIconResource(R.drawable.ic_check_white_24dp).setOnClickListener(view -> {
			weightGoalPathController.save();
			// The wheel value is in the current unit index, which saveWeightGoal converts into all
			// three units.
			saveWeightGoal(unit, weightGoalWheelsView.getSelectedValue(), calendar.getTimeInMillis());
			terminate();
		});
	}


	private void initWeightGoalDate() {
		dateFormat = DateUtils.getDateFormatM(this);
		calendar = Calendar.getInstance();
		// A stored goal date takes precedence; otherwise the default target is 90 days from now,
		// keeping the current time of day.
		if (Prefs.contains("com.valvino.weightdiary.WEIGHT_GOAL_DATE_IN_MILLS")) {
			calendar.setTimeInMillis(Prefs.getLong("com.valvino.weightdiary.WEIGHT_GOAL_DATE_IN_MILLS", 0L));
		} else {
			calendar.add(Calendar.DAY_OF_YEAR, 90);
		}
		updateDateLabel();
	}

	private void initWeightGoalPath() {
		weightGoalPathController = new WeightGoalPathController(weightGoalPathLl);
	}

	/**
	 * Rebuilds the wheels for the given unit index, both at start and whenever a unit checkbox is
	 * picked. A stored goal is shown converted into that unit; otherwise the picker falls back to
	 * its defaults.
	 */
	private void initWeightGoalWheels(int unit) {
		weightGoalWheelsView.init(unit);
		if (ProfileController.hasWeightGoal()) {
			String weightGoalFormatted = ProfileController.getWeightGoalFormatted(unit);
			Logger.i(TAG, "current weight goal " + weightGoalFormatted);
			weightGoalWheelsView.updatePickers(unit, ProfileController.getWeightGoal(unit));

		} else {
			weightGoalWheelsView.setDefaultPickerValues();
		}
	}

	private void initUnitsCheckBoxes() {
		CheckBox unitCB1 = findViewById(R.id.units_kg_cm_cb);
		CheckBox unitCB2 = findViewById(R.id.units_lbs_inches_cb);
		CheckBox unitCB3 = findViewById(R.id.units_stones_inches_cb);

		// Checkbox order must match the order of Constants.INDEX_VALUES. The initial selection
		// comes from the UNIT pref, defaulting to 0. Picking a unit reloads the wheels in that
		// unit.
		unitCbsController = new CompoundButtonGroupController<>(new CheckBox[]{unitCB1, unitCB2, unitCB3},
				Constants.INDEX_VALUES,
				Prefs.getInt("com.valvino.weightdiary.UNIT", 0),
				u -> {
					setUnit(u);
					initWeightGoalWheels(u);
				});
	}

	@Override
	protected boolean usesGoogleSignIn() {
		return false;
	}

	@Override
	protected void onSignedIn(GoogleSignInAccount googleSignInAccount, boolean firstSignIn) {

	}

	@Override
	protected void onSignedOut() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads the unit from the UNIT pref each time the screen resumes.
		unit = Prefs.getInt("com.valvino.weightdiary.UNIT", 0);

	}


	@OnClick(R.id.dateView)
	public void onDateClicked() {
		getDatePickerDialog().show();
	}

	@Override
	protected void dontForgetToCallTerminate() {
	}

	private DatePickerDialog getDatePickerDialog() {
		// The picker opens on the date held in calendar. Its minimum is 86400000 ms, exactly 24
		// hours after the moment the dialog is built rather than the next midnight.
		DatePickerDialog datePickerDialog = new DatePickerDialog(this, getDatePickerDialogListener(),
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

		// min start date: tomorrow
		datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + 86400000L);

		return datePickerDialog;
	}

	private DatePickerDialog.OnDateSetListener getDatePickerDialogListener() {
		// Only year, month and day are replaced, so the time of day already in calendar carries
		// over. The label updates at once, but nothing is stored until save.
		return (view, year, month, dayOfMonth) -> {
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, month);
			calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

			updateDateLabel();
		};
	}


	private void updateDateLabel() {
		String dateLabelText = dateFormat.format(calendar.getTime());

		dateTv.setText(dateLabelText);
	}

	@OnClick(R.id.skip_tv)
	public void onSkipClicked() {
		terminate();
	}


	/**
	 * Index 0 takes the value as kilograms, 1 as pounds and 2 as stones. In the pound and stone
	 * cases the third unit is derived by way of kilograms. Any other index throws
	 * IllegalArgumentException before anything is written.
	 */
	private void saveWeightGoal(int unit, final Double newGoalValue, long dateMills) {
		// init vars
		Double weightInKg;
		Double weightInLbs;
		Double weightInStones;

		// fill vars
		switch (unit) {
			case 0:
				weightInKg = newGoalValue;
				weightInStones = UnitConverter.kgToStones(newGoalValue);
				weightInLbs = UnitConverter.kgToLbs(newGoalValue);
				break;

			case 1:
				weightInLbs = newGoalValue;
				weightInKg = UnitConverter.lbsToKg(weightInLbs);
				weightInStones = UnitConverter.kgToStones(weightInKg);
				break;
			case 2:
				weightInStones = newGoalValue;
				weightInKg = UnitConverter.stonesToKg(weightInStones);
				weightInLbs = UnitConverter.kgToLbs(weightInKg);
				break;
			default:
				throw new IllegalArgumentException("Did you forgot to implement this unit in setValue()? " +
						"unit = " + unit);
		}


		Logger.i(TAG, "saveWeightGoal " + "kg: " + weightInKg + ", lbs: " + weightInLbs + ", st: " + weightInStones);

		// save
		Prefs.putBoolean("com.valvino.weightdiary.WEIGHT_GOAL_SET", true);
		Prefs.putDouble("com.valvino.weightdiary.WEIGHT_GOAL_KG", weightInKg);
		Prefs.putDouble("com.valvino.weightdiary.WEIGHT_GOAL_LBS", weightInLbs);
		Prefs.putDouble("com.valvino.weightdiary.WEIGHT_GOAL_STONES", weightInStones);
		Prefs.putLong("com.valvino.weightdiary.WEIGHT_GOAL_DATE_IN_MILLS", dateMills);

		// Removing the reached-shown flag on every save resets it for the newly stored goal.
		Prefs.remove("com.valvino.weightdiary.ACHIEVEMENT_WEIGHT_GOAL_REACHED_SHOWN");
	}
}
