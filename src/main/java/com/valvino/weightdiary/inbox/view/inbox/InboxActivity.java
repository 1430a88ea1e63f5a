/*
 * Shows the view model's message list through InboxAdapter, which reports back through the
 * InboxActionListener methods onMessageSeen and onMessageClick. Ids reported seen or clicked are
 * collected in seenMessageIds and sent to ChartViewModel.markMessageSeen in onPause, then cleared.
 * Clicking a review message works out the reviewed period's first and last millisecond, shows
 * progress, and asks the view model for that period's figures with a callback; for a yearly review
 * the callback opens InReviewActivity. Other message types open the affiliate screen or the
 * message's URL.
 */
package com.valvino.weightdiary.inbox.view.inbox;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevel.commonutils.IntentUtils;
import com.dalvevel.commonutils.Result;
import com.dalvevel.commonutils.ResultCallback;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.valvino.weightdiary.App;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.affiliate.view.AffiliateActivity;
import com.valvino.weightdiary.binding.ActivityInboxBinding;
import com.valvino.weightdiary.inbox.model.Message;
import com.valvino.weightdiary.inbox.view.inreview.InReviewActivity;
import com.valvino.weightdiary.model.AppSettings;
import com.valvino.weightdiary.view.base.BillingAdsBaseActivity;
import com.valvino.weightdiary.viewmodel.ChartViewModel;

import common.logging.core.Logger;

import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The inbox: the app's messages (monthly and yearly reviews, news), newest first, with the unseen
 * ones highlighted. A message shown here while unseen is marked seen when the screen is left. A
 * review message opens its review once the period's figures are loaded.
 */
public class InboxActivity extends BillingAdsBaseActivity<ActivityInboxBinding> implements InboxActionListener {

    private static final String TAG = InboxActivity.class.getSimpleName();

    private Toolbar toolbar;
    private TextView titleTv;
    private RecyclerView messagesRv;
    private InboxAdapter adapter;
    private ChartViewModel viewModel;
    private ImageView settingsIcon;

    /**
     * Ids of messages shown while unseen, marked seen in onPause.
     */
    private final Set<Integer> seenMessageIds = new LinkedHashSet<>();

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void initViewBinding() {
        binding = ActivityInboxBinding.inflate(getLayoutInflater());
        toolbar = binding.toolbar.toolbar;
        titleTv = binding.toolbar.titleTv;
        messagesRv = binding.messagesRv;
        // The bottom bar's back icon behaves exactly like the system back action.
        binding.bottomBar.backIv.setOnClickListener(v -> onBackPressed());
    }

    @Override
    protected TextView getTitleTextView() {
        return titleTv;
    }

    @Override
    protected int getBannerAdUnitResId() {
        return -1;
    }

    @Override
    protected RelativeLayout getAdViewContainer() {
        return binding.adViewContainer.rootLayout;
    }

    @Override
    protected ImageView getSponsoredAdView() {
        return binding.adViewContainer.adViewSponsoredIv;
    }

    @Override
    protected boolean isSignedInSupported() {
        return false;
    }

    protected void onSignedIn(GoogleSignInAccount account, boolean newSignIn) {
    }

    @Override
    protected void onSignInFailed() {
    }

    public ResultCallback<Result<String>> getPickerCallback() {
        return null;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return messagesRv;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportActionBar(toolbar);
        setTitle(getString(R.string.inbox));

        // The notification settings are reached from the toolbar.
        settingsIcon = new ImageView(this);
        settingsIcon.setImageResource(R.drawable.ic_settings);
        settingsIcon.setContentDescription(getString(R.string.notifications));
        settingsIcon.setOnClickListener(new OpenNotificationSettingsListener(this));
        // Emptying the container first leaves the settings icon as its only child, whatever the
        // layout put there.
        binding.toolbar.rightButton1Container.removeAllViews();
        binding.toolbar.rightButton1Container.addView(settingsIcon);

        int unseenColor = getResources().getColor(R.color.green_600);
        int seenColor = getResources().getColor(R.color.grey_500);
        // Unseen and seen messages are drawn in these two colours; the time format comes from the
        // App instance.
        adapter = new InboxAdapter(unseenColor, seenColor, ((App) getApplication()).getTimeFormat(), this);
        messagesRv.setLayoutManager(new LinearLayoutManager(this));
        messagesRv.setAdapter(adapter);

        viewModel = new ViewModelProvider(this).get(ChartViewModel.class);
        // The observer is tied to this activity's lifecycle, and each list it delivers replaces
        // the adapter's content.
        viewModel.getMessages().observe(this, messages -> adapter.setMessages(messages));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen for any reason, including opening a review or a URL, sends the
        // collected ids at that moment.
        markSeenMessages();
    }

    private void markSeenMessages() {
        for (Integer messageId : seenMessageIds) {
            viewModel.markMessageSeen(messageId);
        }
        // Clearing the set after sending means the next pause does not send the same ids again.
        seenMessageIds.clear();
    }

    /**
     * The unit the review figures are given in.
     */
    public int getProfile() {
        // The returned value is a unit, not a profile: it is passed as the unit to fetchMessages
        // and to InReviewActivity.createIntent.
        return AppSettings.getUnit();
    }

    public void showProgress() {
        showLoading(false);
    }

    public void hideProgress() {
        dismissLoading();
    }

    @Override
    public void onMessageSeen(int messageId) {
        seenMessageIds.add(messageId);
    }

    @Override
    public void onMessageClick(@NonNull Message message) {
        if (message == null) {
            return;
        }
        Logger.info(TAG, "onMessageClick() " + message);
        // Opening a message also counts as seeing it, even if the adapter never reported it.
        seenMessageIds.add(message.getId());

        switch (message.getTypeEnum()) {
            case REPORT_IN_REVIEW_MONTHLY:
                openMonthlyReview(message);
                break;
            case REPORT_IN_REVIEW_YEARLY:
                openYearlyReview(message.getExtraInt());
                break;
            case APP_UPDATE_NEW_FEATURES:
                startActivity(new Intent(this, AffiliateActivity.class));
                break;
            // Other message types act only when they carry a URL; without one, a click does
            // nothing beyond marking the message seen.
            default:
                if (!TextUtils.isEmpty(message.getUrl())) {
                    startIntentIfResolves(IntentUtils.createOpenUrlIntent(message.getUrl()));
                }
                break;
        }
    }

    private void openMonthlyReview(Message message) {
        // The stored month (0-11) carries no year, so the year is taken from the message's own
        // timestamp.
        Calendar written = Calendar.getInstance();
        written.setTimeInMillis(message.getTimestamp());
        Calendar start = reviewedMonthStart(message.getExtraInt(), written.get(Calendar.YEAR));
        // end is the first day of the following month, and end minus 1 ms is passed as the range's
        // inclusive end, which matches InReviewTask's inclusive timeEnd. For example, a message
        // written in January of year Y with extraInt 0 covers 1 December Y-1 at 00:00 up to the
        // last millisecond before 1 January Y.
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MONTH, 1);

        showProgress();
        viewModel.fetchMessages(getProfile(), start.getTimeInMillis(), end.getTimeInMillis() - 1,
                new MonthlyReviewCallback(this, start.get(Calendar.MONTH)));
    }

    /**
     * A monthly message (and its notification) is stored under the month it was written in and
     * reviews the month before it (January reviews December of the year before): that month's
     * first day.
     */
    public static Calendar reviewedMonthStart(int storedMonth, int year) {
        Calendar start = Calendar.getInstance();
        // clear() also zeroes the milliseconds, so start falls exactly on midnight of the first
        // day in the default time zone. For example, storedMonth 3 and year Y give 1 March of Y,
        // because month 2 is March.
        start.clear();
        start.set(storedMonth == 0 ? year - 1 : year, storedMonth == 0 ? 11 : storedMonth - 1, 1, 0, 0, 0);
        return start;
    }

    private void openYearlyReview(int year) {
        // extraInt of a yearly message is the year under review. The range runs from 1 January at
        // 00:00 to the last millisecond before the next 1 January.
        Calendar start = Calendar.getInstance();
        start.clear();
        start.set(year, Calendar.JANUARY, 1, 0, 0, 0);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.YEAR, 1);

        showProgress();
        viewModel.fetchMessages(getProfile(), start.getTimeInMillis(), end.getTimeInMillis() - 1, reviewData -> {
            // The figures can arrive after the user has left. In that case no review is started.
            if (!isFinishing()) {
                hideProgress();
                startActivity(InReviewActivity.createIntent(this, InReviewActivity.Type.YEARLY, year, reviewData,
                        com.valvino.weightdiary.controller.ProfileController.getWeightGoal(getProfile()),
                        75, "800k", "4560", "4.6/5", getProfile()));
            }
        });
    }

    /**
     * Header "contact us": the feedback e-mail.
     */
    @Override
    public void onActionClick() {
        sendFeedbackViaEmail(null);
    }

    @Override
    public void onCloseClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener lets the icon drop the listener object that was created with this
        // activity.
        if (settingsIcon != null) {
            settingsIcon.setOnClickListener(null);
        }
    }
}
