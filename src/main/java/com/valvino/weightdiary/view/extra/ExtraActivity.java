/*
 * Builds the extra tab of the main tab screens. createContentView inflates the settings layout and
 * fills it with an ExtraMenuButton, whose callback is this activity, then a list of option rows,
 * each opening a screen, a dialog or an intent. onResume runs an action handed over in the
 * launching intent, and onAppAction adds handling for SHOW_SUGGESTIONS_PAGE. The feedback option
 * chains two background commands: the journal is dumped to JSON, the JSON is written to a cache
 * file, and the file's Uri is attached to the feedback form.
 */
package com.valvino.weightdiary.view.extra;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.dalvevel.commonutils.AsyncTaskUtils;
import com.dalvevel.commonutils.IntentUtils;
import com.dalvevel.commonutils.Result;
import com.dalvevel.commonutils.ResultCallback;
import com.dalvevel.commonutils.command.WriteStringToFileCommand;
import com.valvino.weightdiary.AppAction;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.affiliate.view.AffiliateActivity;
import com.valvino.weightdiary.binding.SettingsContentBinding;
import com.valvino.weightdiary.command.DumpDbToJsonCommand;
import com.valvino.weightdiary.model.AppSettings;
import com.valvino.weightdiary.model.Repository;
import com.valvino.weightdiary.view.base.MainTabActivity;
import com.valvino.weightdiary.view.base.ViewSection;
import com.valvino.weightdiary.view.dialog.SupportUsDialog;
import com.valvino.weightdiary.view.widgets.CallToActionView;
import com.valvino.weightdiary.view.widgets.ExtraMenuButton;

import common.logging.core.Logger;

import java.io.File;

/**
 * The extra tab: follow the app on its social pages, send feedback, rate the app, support it, the
 * suggestions page, help with the translation and the about screen.
 */
public class ExtraActivity extends MainTabActivity implements ExtraMenuButton.ExtraMenuCallback {

    private static final String TAG = ExtraActivity.class.getSimpleName();

    /**
     * The app's pages on the social networks.
     */
    static final String SOCIAL_USERNAME = "exampleapps";
    /**
     * These identifiers are used only by the static intent builders below.
     */
    static final String TWITTER_USER_ID = "1000000000000000000";
    static final String FACEBOOK_PAGE_ID = "1000000000000000";
    static final String YOUTUBE_CHANNEL_ID = "UCexampleapps";

    private SettingsContentBinding contentBinding;
    private ExtraMenuButton extraMenuButton;

    /**
     * The builders are public and static, so other classes can build these intents without an
     * ExtraActivity instance. Each one passes the fixed identifiers above to IntentUtils.
     */
    public static Intent createFacebookIntent(Activity activity) {
        return IntentUtils.createOpenFacebookPageIntent(activity, FACEBOOK_PAGE_ID, SOCIAL_USERNAME);
    }

    public static Intent createInstagramIntent(Activity activity) {
        return IntentUtils.createOpenInstagramPageIntent(activity, SOCIAL_USERNAME);
    }

    public static Intent createLinkedinIntent(Activity activity) {
        return IntentUtils.createOpenLinkedinPageIntent(activity, SOCIAL_USERNAME);
    }

    public static Intent createTwitterIntent(Activity activity) {
        return IntentUtils.createOpenTwitterPageIntent(activity, SOCIAL_USERNAME, TWITTER_USER_ID);
    }

    public static Intent createYoutubeIntent(Context context) {
        return IntentUtils.createOpenYouTubeChannelIntent(context, YOUTUBE_CHANNEL_ID);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected ViewSection getCurrentTab() {
        return ViewSection.EXTRA;
    }

    @Override
    protected int getTitleResId() {
        return R.string.extra;
    }

    /**
     * -1 means this tab declares no banner ad unit.
     */
    @Override
    protected int getBannerAdUnitResId() {
        return -1;
    }

    @Override
    protected boolean isSignedInSupported() {
        return false;
    }

    @Override
    protected void onSignInFailed() {
    }

    public ResultCallback<Result<String>> getPickerCallback() {
        return null;
    }

    /**
     * This tab has no inner tabs and no chart, so this hook and the next one do nothing.
     */
    @Override
    protected void setupTabs() {
    }

    @Override
    protected void showChartLayout(boolean showChartView) {
    }

    @Override
    protected View createContentView() {
        contentBinding = SettingsContentBinding.inflate(getLayoutInflater());

        // The menu button is added to the container before the option rows. This activity is its
        // listener until onDestroy clears it.
        extraMenuButton = new ExtraMenuButton(this);
        extraMenuButton.setListener(this);
        contentBinding.optionsContainer.addView(extraMenuButton);

        // The follow-us row does not start anything itself; it calls boom() on the menu button.
        addOption(R.drawable.twitter, R.string.follow_us, v -> extraMenuButton.boom());
        addOption(R.drawable.placeholder_icon, R.string.send_us_a_feedback, v -> showFeedbackActivity());
        addOption(R.drawable.placeholder_icon, R.string.rate_the_app, v -> goToGooglePlayStoreAppPage());
        addOption(R.drawable.placeholder_icon, R.string.support_us, v -> onSupportUsClicked());
        addOption(R.drawable.placeholder_icon, R.string.suggestions, v -> onSuggestionsClicked());
        addOption(R.drawable.placeholder_icon, R.string.help_us_translate, v -> goToSignupForTranslationsForm());
        addOption(R.drawable.placeholder_icon, R.string.about, v -> onAboutClicked());

        contentBinding.reportTranslationIssue.setText(R.string.translation_issue);
        contentBinding.reportTranslationIssue.setOnClickListener(v -> reportTranslationIssue());

        return contentBinding.getRoot();
    }

    /**
     * Builds one CallToActionView row and appends it to the options container, so the order of the
     * calls above is the order of the rows.
     */
    private void addOption(int iconResId, int nameResId, View.OnClickListener listener) {
        CallToActionView<Void> option = new CallToActionView<>(this);
        option.setIconResource(iconResId).setNameResource(nameResId);
        option.setOnClickListener(listener);
        contentBinding.optionsContainer.addView(option);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // An action handed over by another tab.
        AppAction action = AppAction.fromValue(getIntent().getIntExtra("EXTRA_ACTION", -1));
        // This check runs on every resume because the intent keeps its extra. hasExecutedAction
        // keeps the handed-over action from being repeated, and executeAction runs before
        // onAppAction handles it.
        if (action != null && !hasExecutedAction()) {
            executeAction(action);
            onAppAction(action);
        }
    }

    @Override
    protected void onAppAction(AppAction action) {
        // The base class handles the action first; this tab adds only SHOW_SUGGESTIONS_PAGE.
        super.onAppAction(action);
        if (action == AppAction.SHOW_SUGGESTIONS_PAGE) {
            onSuggestionsClicked();
        }
    }

    /**
     * Each social handler logs its call, then passes its intent to startIntentIfResolves rather
     * than calling startActivity directly.
     */
    public void onYoutubeClicked() {
        Logger.debug(TAG, "onYoutubeClicked()");
        startIntentIfResolves(createYoutubeIntent(this));
    }

    public void onFacebookClicked() {
        Logger.debug(TAG, "onFacebookClicked()");
        startIntentIfResolves(createFacebookIntent(this));
    }

    public void onTwitterClicked() {
        Logger.debug(TAG, "onTwitterClicked()");
        startIntentIfResolves(createTwitterIntent(this));
    }

    public void onInstagramClicked() {
        Logger.debug(TAG, "onInstagramClicked()");
        startIntentIfResolves(createInstagramIntent(this));
    }

    public void onLinkedinClicked() {
        Logger.debug(TAG, "onLinkedinClicked()");
        startIntentIfResolves(createLinkedinIntent(this));
    }

    public void onSuggestionsClicked() {
        startActivity(new Intent(this, AffiliateActivity.class));
    }

    public void onAboutClicked() {
        startActivity(new Intent(this, AboutActivity.class));
    }

    /**
     * The dialog is tagged with this activity's TAG. Its buttons post a SupportUsEvent, which a
     * subscriber has to handle.
     */
    public void onSupportUsClicked() {
        new SupportUsDialog().show(getSupportFragmentManager(), TAG);
    }

    /**
     * Dumps the journal to a JSON file in the cache and opens the feedback form with it attached.
     */
    protected void showFeedbackActivity() {
        Logger.info(TAG, "showFeedbackActivity()");
        // A fresh Repository is built for each request, with the application context and the
        // current unit setting.
        final Repository repository = new Repository(TAG, AppSettings.getUnit(), getApplicationContext(), false);
        DumpDbToJsonCommand dumpCommand = new DumpDbToJsonCommand();
        dumpCommand.setInput(new DumpDbToJsonCommand.Input(repository));
        // This runs when the dump finishes and only then starts the write, so the two commands run
        // one after the other.
        dumpCommand.addListener(jsonDb -> {
            // The file has the same name in the cache directory every time.
            final File dbDumpFile = new File(getCacheDir(), "DBDump");

            WriteStringToFileCommand command = new WriteStringToFileCommand();
            command.setInput(new WriteStringToFileCommand.Input(Uri.fromFile(dbDumpFile), jsonDb));
            command.addListener(fileUri -> {
                // The write finishes in the background. If the screen is closing by then, no
                // feedback screen is started.
                if (isFinishing()) {
                    return;
                }
                Intent intent = new Intent(ExtraActivity.this, FeedbackActivity.class);
                intent.putExtra("EXTRA_HOCKEYAPP_ID", "YOUR_HOCKEYAPP_APP_ID");
                // The Uri handed back by the write command is the one attached.
                intent.putExtra("EXTRA_ATTACHMENT_FILE_URI", fileUri);
                startActivity(intent);
            });
            AsyncTaskUtils.execute(command);
        });
        AsyncTaskUtils.execute(dumpCommand);
    }

    @Override
    protected void onDestroy() {
        // The button is null if createContentView never ran. Clearing its listener drops its
        // reference to this activity.
        if (extraMenuButton != null) {
            extraMenuButton.setListener(null);
        }
        super.onDestroy();
    }
}
