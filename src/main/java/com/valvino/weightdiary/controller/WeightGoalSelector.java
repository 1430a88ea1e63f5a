/*
 * Turns the three goal options in a GoalPathBinding (maintain, bulk, lose weight) into a
 * single-choice selector, highlighting one option and remembering its path code. The constructor
 * loads the stored path from ProfileController and highlights the matching option. Clicks only
 * change the highlight and the in-memory value, which saveWeightGoalPath writes back;
 * resetWeightGoalPath is the only other method that persists.
 */
package com.valvino.weightdiary.controller;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.valvino.weightdiary.R;
import com.valvino.weightdiary.binding.GoalPathBinding;

import common.logging.core.Logger;

public class WeightGoalSelector {
	public static final int MAINTAIN_PATH = 0;

	private static final String TAG = "P";
	Drawable inactiveBackground;
	Drawable activeBackground;
	private AppCompatImageView maintainImage;
	private TextView maintainText;
	private AppCompatImageView loseImage;
	private TextView loseText;
	private AppCompatImageView bulkImage;
	/**
	 * Path code of the highlighted option: 0 for maintain, 1 for bulk and 2 for lose weight, as
	 * set by the select methods through activateOption.
	 */
	private int weightGoalPath;
	private TextView bulkText;

	public WeightGoalSelector(GoalPathBinding goalPathBinding, Drawable inactiveBackground,
							  Drawable activeBackground) {
		this.inactiveBackground = inactiveBackground;
		this.activeBackground = activeBackground;

		this.maintainImage = goalPathBinding.maintainingIv;
		this.maintainText = goalPathBinding.maintainingTv;
		this.loseImage = goalPathBinding.losingWeightIv;
		this.loseText = goalPathBinding.losingWeightTv;
		this.bulkImage = goalPathBinding.bulkingIv;
		this.bulkText = goalPathBinding.bulkingTv;

		goalPathBinding.bulkingLl.setOnClickListener(v -> selectBulking());
		goalPathBinding.losingWeightLl.setOnClickListener(v -> selectLosingWeight());
		goalPathBinding.maintainingLl.setOnClickListener(v -> selectMaintaining());

		// Any stored value other than 0 or 1 selects losing weight. For example, a stored 5 calls
		// selectLosingWeight, which sets weightGoalPath to 2 in memory, but nothing is persisted
		// until saveWeightGoalPath runs.
		this.weightGoalPath = ProfileController.getWeightGoalPath();
		// 0 = maintain, 1 = bulk, anything else = lose weight
		switch (weightGoalPath) {
			case 1:
				selectBulking();
				break;
			case MAINTAIN_PATH:
				selectMaintaining();
				break;
			default:
				selectLosingWeight();
				break;
		}
	}

	/**
	 * Sets weightGoalPath as the only side effect beyond the view, so each select method must
	 * activate exactly one option and deactivate the other two.
	 */
	private void activateOption(ImageView imageView, TextView textView, int path,
								int drawableRes) {
		imageView.setBackground(activeBackground);
		imageView.setImageResource(drawableRes);
		textView.setTypeface(textView.getTypeface(), Typeface.BOLD);

		weightGoalPath = path;
	}

	private void deactivateOption(ImageView imageView, TextView textView, int drawableRes) {
		imageView.setBackground(inactiveBackground);
		imageView.setImageResource(drawableRes);
		// Typeface.create derives a normal-style face from the current one, so the bold face set
		// by activateOption is replaced instead of being passed through.
		textView.setTypeface(Typeface.create(textView.getTypeface(), Typeface.NORMAL));
	}

	public void selectBulking() {
		Logger.debug(TAG, "bulkingClicked()");

		activateOption(bulkImage, bulkText, 1, R.drawable.bulk_white);
		deactivateOption(loseImage, loseText, R.drawable.lose_weight_grey_800);
		deactivateOption(maintainImage, maintainText, R.drawable.balance_grey_800);
	}

	public void selectLosingWeight() {
		Logger.debug(TAG, "losingWeightClicked()");

		deactivateOption(bulkImage, bulkText, R.drawable.bulk_grey_800);
		activateOption(loseImage, loseText, 2,
				R.drawable.lose_weight_white);
		deactivateOption(maintainImage, maintainText, R.drawable.balance_grey_800);
	}

	public void selectMaintaining() {
		Logger.debug(TAG, "maintainingClicked()");

		deactivateOption(bulkImage, bulkText, R.drawable.bulk_grey_800);
		deactivateOption(loseImage, loseText, R.drawable.lose_weight_grey_800);
		activateOption(maintainImage, maintainText, MAINTAIN_PATH, R.drawable.balance_white);
	}

	/**
	 * Stores 0 in ProfileController at once, unlike clicks; the switch then always takes the
	 * maintain case and highlights maintain.
	 */
	public void resetWeightGoalPath() {
		this.weightGoalPath = MAINTAIN_PATH;

		ProfileController.setWeightGoalPath(MAINTAIN_PATH);
		switch (weightGoalPath) {
			case 1:
				selectBulking();
				break;
			case MAINTAIN_PATH:
				selectMaintaining();
				break;
			default:
				selectLosingWeight();
				break;
		}
	}

	/**
	 * The only place, apart from resetWeightGoalPath, where a selection made by clicking reaches
	 * ProfileController.
	 */
	public void saveWeightGoalPath() {
		ProfileController.setWeightGoalPath(weightGoalPath);
	}
}
