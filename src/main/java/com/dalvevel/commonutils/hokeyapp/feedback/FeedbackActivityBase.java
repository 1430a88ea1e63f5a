package com.dalvevel.commonutils.hokeyapp.feedback;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dalvevel.commonutils.logger.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A form that sends a feedback message (name, e-mail, subject, text and the attachment passed in
 * {@link #EXTRA_ATTACHMENT_FILE_URI}) to the feedback API of the app given in
 * {@link #EXTRA_HOCKEYAPP_ID}, through {@link SendFeedbackTask}. The server is the one the
 * {@link #PREF_FEEDBACK_SERVER_URL} setting (default shared preferences) names; by default this
 * machine. Subclasses give the texts and choose which inputs are shown.
 */
public abstract class FeedbackActivityBase extends AppCompatActivity {

    private static final String TAG = "FeedbackActivityBase";

    public static final String EXTRA_HOCKEYAPP_ID = "EXTRA_HOCKEYAPP_ID";
    public static final String EXTRA_ATTACHMENT_FILE_URI = "EXTRA_ATTACHMENT_FILE_URI";

    /**
     * Setting holding the feedback server's base URL; the app id path is appended to it.
     */
    public static final String PREF_FEEDBACK_SERVER_URL = "com.dalvevel.commonutils.FEEDBACK_SERVER_URL";
    public static final String DEFAULT_FEEDBACK_SERVER_URL = "https://127.0.0.1:8443/";

    private EditText nameInput;
    private EditText emailInput;
    private EditText subjectInput;
    private EditText textInput;
    private TextView attachmentsTv;
    private Button sendButton;

    private String appId;
    private final List<Uri> attachments = new ArrayList<>();
    private SendFeedbackTask sendFeedbackTask;

    protected abstract String getEmail();

    protected abstract String getName();

    @StringRes
    protected abstract int getErrorSendingFeedbackCloseButtonText();

    @StringRes
    protected abstract int getScreenTitle();

    @StringRes
    protected abstract int getTextComposeFeedbackHint();

    protected abstract boolean showEmailInput();

    protected abstract boolean showNameInput();

    protected abstract boolean showSubjectInput();

    protected abstract CharSequence getTextHintSubject();

    protected abstract CharSequence getTextHintName();

    protected abstract CharSequence getTextHintEmail();

    @StringRes
    protected abstract int getTextSending();

    @StringRes
    protected abstract int getTextFeedbackSent();

    @StringRes
    protected abstract int getErrorEmailInvalid();

    @StringRes
    protected abstract int getErrorFeedbackEmpty();

    @StringRes
    protected abstract int getErrorNameEmpty();

    @StringRes
    protected abstract int getErrorSubjectEmpty();

    @StringRes
    protected abstract int getErrorSendingFeedback();

    /**
     * Called after the feedback was sent, before the screen closes.
     */
    protected abstract void clearTheRecyclerViewAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appId = getIntent().getStringExtra(EXTRA_HOCKEYAPP_ID);
        Uri attachment = getIntent().getParcelableExtra(EXTRA_ATTACHMENT_FILE_URI);
        if (attachment != null) {
            attachments.add(attachment);
        }

        setTitle(getScreenTitle());
        setContentView(createContentView());
    }

    private View createContentView() {
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        form.setPadding(padding, padding, padding, padding);

        nameInput = addInput(form, getTextHintName(), getName(), InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        nameInput.setVisibility(showNameInput() ? View.VISIBLE : View.GONE);
        emailInput = addInput(form, getTextHintEmail(), getEmail(), InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailInput.setVisibility(showEmailInput() ? View.VISIBLE : View.GONE);
        subjectInput = addInput(form, getTextHintSubject(), null, InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        subjectInput.setVisibility(showSubjectInput() ? View.VISIBLE : View.GONE);
        textInput = addInput(form, getString(getTextComposeFeedbackHint()), null,
                InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        textInput.setMinLines(5);

        attachmentsTv = new TextView(this);
        form.addView(attachmentsTv);
        refreshAttachments();

        sendButton = new Button(this);
        sendButton.setText(android.R.string.ok);
        sendButton.setOnClickListener(v -> onSendClicked());
        form.addView(sendButton);

        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(form);
        return scrollView;
    }

    private EditText addInput(LinearLayout form, CharSequence hint, String text, int variation) {
        EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_TEXT | variation);
        input.setHint(hint);
        if (!TextUtils.isEmpty(text)) {
            input.setText(text);
        }
        form.addView(input);
        return input;
    }

    private void refreshAttachments() {
        StringBuilder names = new StringBuilder();
        for (Uri uri : attachments) {
            if (names.length() > 0) {
                names.append('\n');
            }
            names.append(uri.getLastPathSegment());
        }
        attachmentsTv.setText(names);
        attachmentsTv.setVisibility(attachments.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * The files sent with the message.
     */
    public List<Uri> getAttachments() {
        return Collections.unmodifiableList(attachments);
    }

    /**
     * The feedback API address of the app: the server setting followed by the app's path.
     */
    protected String getFeedbackUrl() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String base = prefs.getString(PREF_FEEDBACK_SERVER_URL, DEFAULT_FEEDBACK_SERVER_URL);
        if (!base.endsWith("/")) {
            base += "/";
        }
        return base + "api/2/apps/" + appId + "/feedback";
    }

    private String text(EditText input) {
        return input.getText().toString().trim();
    }

    /**
     * Checks the shown inputs, then sends.
     */
    protected void onSendClicked() {
        if (showNameInput() && TextUtils.isEmpty(text(nameInput))) {
            nameInput.setError(getString(getErrorNameEmpty()));
            return;
        }
        if (showEmailInput() && !Patterns.EMAIL_ADDRESS.matcher(text(emailInput)).matches()) {
            emailInput.setError(getString(getErrorEmailInvalid()));
            return;
        }
        if (showSubjectInput() && TextUtils.isEmpty(text(subjectInput))) {
            subjectInput.setError(getString(getErrorSubjectEmpty()));
            return;
        }
        if (TextUtils.isEmpty(text(textInput))) {
            textInput.setError(getString(getErrorFeedbackEmpty()));
            return;
        }

        sendButton.setEnabled(false);
        Toast.makeText(this, getTextSending(), Toast.LENGTH_SHORT).show();

        String url = getFeedbackUrl();
        Logger.i(TAG, "sending feedback to " + url + " with " + attachments.size() + " attachment(s)");
        sendFeedbackTask = new SendFeedbackTask(this, url,
                showEmailInput() ? text(emailInput) : getEmail(),
                showNameInput() ? text(nameInput) : getName(),
                showSubjectInput() ? text(subjectInput) : null,
                text(textInput), new ArrayList<>(attachments), new SendFeedbackHandler(this));
        sendFeedbackTask.execute();
    }

    /**
     * Called with the result bundle of SendFeedbackTask.
     */
    protected void onFeedbackResult(Bundle result) {
        String status = result.getString(SendFeedbackTask.BUNDLE_FEEDBACK_STATUS);
        Logger.i(TAG, "onFeedbackResult() status " + status);
        if (status != null && status.startsWith("2")) {
            Toast.makeText(this, getTextFeedbackSent(), Toast.LENGTH_LONG).show();
            clearTheRecyclerViewAdapter();
            finish();
        } else {
            sendButton.setEnabled(true);
            new AlertDialog.Builder(this)
                    .setMessage(getErrorSendingFeedback())
                    .setPositiveButton(getErrorSendingFeedbackCloseButtonText(), null)
                    .show();
        }
    }

    @Override
    protected void onDestroy() {
        if (sendFeedbackTask != null) {
            sendFeedbackTask.setHandler(null);
        }
        super.onDestroy();
    }

    private static class SendFeedbackHandler extends Handler {
        private final WeakReference<FeedbackActivityBase> activityRef;

        SendFeedbackHandler(FeedbackActivityBase activity) {
            super(Looper.getMainLooper());
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            FeedbackActivityBase activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                activity.onFeedbackResult(msg.getData());
            }
        }
    }
}
