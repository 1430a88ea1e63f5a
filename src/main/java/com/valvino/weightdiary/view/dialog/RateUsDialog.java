package com.valvino.weightdiary.view.dialog;

import com.valvino.weightdiary.AppAction;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.event.NamedAction;

import org.greenrobot.eventbus.EventBus;

/**
 * Rating promo in two questions, answered to the tab screen behind it (a subscriber of
 * NamedAction): "do you like the app?", then, after yes, "would you rate it?" (yes opens the Play
 * Store page, no is only recorded) or, after no, "would you tell us what to improve?" (yes opens
 * the feedback survey, no is only recorded).
 */
public class RateUsDialog extends PromoDialog {

    private static final String TAG = "RateUsDialog";

    @Override
    protected String getDontRemindKey() {
        return "com.valvino.weightdiary.DONT_REMIND_TO_RATE_US";
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected void bindViews() {
        titleTv.setText(R.string.rate_the_app);
        messageTv.setText(R.string.promo_rate_us_question);
        primaryBtn.setText(R.string.promo_yes);
        secondaryBtn.setText(R.string.promo_no);
        primaryBtn.setOnClickListener(v -> askSecondQuestion(true));
        secondaryBtn.setOnClickListener(v -> askSecondQuestion(false));
    }

    private void askSecondQuestion(boolean likesTheApp) {
        messageTv.setText(likesTheApp ? R.string.promo_rate_us_rate_question
                : R.string.promo_rate_us_feedback_question);
        primaryBtn.setOnClickListener(v -> answer(likesTheApp
                ? AppAction.ACTION_OPEN_GOOGLE_PLAY_APP_PAGE : AppAction.ACTION_SHOW_RATING_SURVEY));
        secondaryBtn.setOnClickListener(v -> answer(likesTheApp
                ? AppAction.ACTION_SEND_RATING_YES_NO : AppAction.ACTION_SEND_RATING_NO_NO));
    }

    private void answer(AppAction action) {
        EventBus.getDefault().post(new NamedAction(TAG, action));
        dismiss();
    }
}
