package com.valvino.weightdiary.view.achievement;

import android.os.Bundle;
import android.view.View;

import com.valvino.weightdiary.R;
import com.valvino.weightdiary.binding.ActivityGoalReachedBinding;
import com.valvino.weightdiary.controller.ProfileController;
import com.valvino.weightdiary.controller.analytics.FirebaseEvents;

import common.logging.core.Logger;

/**
 * The medal shown once when a new measurement reaches the weight goal (request 2006; extras
 * EXTRA_VALUE_UNIT and EXTRA_CURRENT, the new weight in that unit). The card can be shared as an
 * image; the forward button closes the screen.
 */
public class GoalReachedActivity extends BaseMeasurementShareActivity<ActivityGoalReachedBinding> {

    static final String TAG = GoalReachedActivity.class.getSimpleName();

    /** Whether the card was shared before the screen was closed. */
    private boolean shared;

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void initBinding() {
        binding = ActivityGoalReachedBinding.inflate(getLayoutInflater());

        headlineText = binding.achLine1;
        headerText = binding.achLine2;

        bindCard(binding.progressOverview, binding.medal, binding.bottomBar, binding.shareableContent,
                binding.starsContainer);

        binding.bottomBar.forwardIv.setOnClickListener(v -> onBackClicked());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int unit = getIntent().getIntExtra("EXTRA_VALUE_UNIT", 0);
        headlineText.setText(R.string.congratulations);
        headerText.setText(R.string.goal_reached_2_lines);
        if (ProfileController.hasWeightGoal()) {
            // the medal carries the goal just reached
            unitLabel.setText(ProfileController.getWeightGoalFormatted(unit));
        }
        // the card is the goal reached, not the remaining part of it
        remainingLabel.setVisibility(View.GONE);
        remainingValueText.setVisibility(View.GONE);

        animateDecorations();
        animateIn(1200, 300);
    }

    @Override
    public void shareImage(View v) {
        shared = true;
        super.shareImage(v);
    }

    public void onBackClicked() {
        Logger.debug(TAG, "onBackClicked()");
        if (!shared) {
            FirebaseEvents.logShareSkipped(TAG, analytics, this);
        }
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        onBackClicked();
    }
}
