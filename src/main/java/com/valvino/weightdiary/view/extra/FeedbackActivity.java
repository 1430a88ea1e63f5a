/*
 * Configures the shared feedback screen from FeedbackActivityBase for this app. Each override
 * hands the base class a string resource id or a resolved string for its title, hints, progress
 * and error messages, and the three flag methods turn on the name, email and subject inputs.
 * getEmail and getName return null, so no value for either is supplied from here.
 */
package com.valvino.weightdiary.view.extra;

import com.dalvevel.commonutils.hokeyapp.feedback.FeedbackActivityBase;
import com.valvino.weightdiary.R;

public class FeedbackActivity extends FeedbackActivityBase {

    @Override
    protected String getEmail() {
        return null;
    }

    @Override
    protected String getName() {
        return null;
    }


    @Override
    protected int getErrorSendingFeedbackCloseButtonText() {
        return R.string.close;
    }

    @Override
    protected int getScreenTitle() {
        return R.string.send_us_a_feedback;
    }

    @Override
    protected int getTextComposeFeedbackHint() {
        return R.string.compose_feedback_hint;
    }

    @Override
    protected boolean showEmailInput() {
        return true;
    }

    @Override
    protected boolean showNameInput() {
        return true;
    }

    @Override
    protected boolean showSubjectInput() {
        return true;
    }

    /**
     * The hint overrides return text already resolved with getString, while the message overrides
     * return raw resource ids.
     */
    @Override
    protected CharSequence getTextHintSubject() {
        return getString(R.string.subject);
    }

    @Override
    protected CharSequence getTextHintName() {
        return getString(R.string.compose_name_hint);
    }

    @Override
    protected CharSequence getTextHintEmail() {
        return getString(R.string.compose_email_hint);
    }


    @Override
    protected int getTextSending() {
        return R.string.sending;
    }

    @Override
    protected int getTextFeedbackSent() {
        return R.string.feedback_sent;
    }

    /**
     * Each error getter pairs with one of the inputs: email, feedback text, name and subject.
     */
    @Override
    protected int getErrorEmailInvalid() {
        return R.string.error_email_invalid;
    }

    @Override
    protected int getErrorFeedbackEmpty() {
        return R.string.error_empty_feedback;
    }

    @Override
    protected int getErrorNameEmpty() {
        return R.string.error_empty_name;
    }

    @Override
    protected int getErrorSubjectEmpty() {
        return R.string.error_empty_subject;
    }

    @Override
    protected int getErrorSendingFeedback() {
        return R.string.error_sending_feedback;
    }

    @Override
    protected void clearTheRecyclerViewAdapter() {
    }

}
