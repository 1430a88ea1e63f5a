package com.valvino.weightdiary.inbox.model.task;

import android.content.res.Resources;
import android.os.AsyncTask;

import com.dalvevel.commonutils.ResultCallback;
import com.pixplicity.easyprefs.library.Prefs;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.inbox.model.Message;
import com.valvino.weightdiary.inbox.model.MessageDao;
import com.valvino.weightdiary.utils.DateUtils;

import common.logging.core.Logger;

import java.util.Calendar;
import java.util.List;

/**
 * Adds the inbox messages the app writes by itself, in the background, unless they are already
 * there:
 * <ul>
 * <li>the monthly review: a REPORT_IN_REVIEW_MONTHLY message whose extraInt is the current month
 * (0-11), the same message NotifyWorker writes with its notification, so each month gets one
 * whichever comes first; it reviews the month before;</li>
 * <li>the yearly review: in January, a REPORT_IN_REVIEW_YEARLY message whose extraInt is the year
 * just ended.</li>
 * </ul>
 * Nothing is written while the reviews are switched off by the remote setting
 * "is_in_review_enabled" (stored by RemoteConfigFetcher). The optional callback receives the
 * number of messages written.
 */
public class GenerateAutoMessagesTask extends AsyncTask<Void, Void, Integer> {

    private static final String TAG = GenerateAutoMessagesTask.class.getSimpleName();
    private static final String PREF_IS_IN_REVIEW_ENABLED = "com.valvino.weightdiary.IS_IN_REVIEW_ENABLED";

    private final MessageDao messageSource;
    private final Resources res;
    private final ResultCallback<Integer> callback;

    public GenerateAutoMessagesTask(MessageDao messageSource, Resources res, ResultCallback<Integer> callback) {
        this.messageSource = messageSource;
        this.res = res;
        this.callback = callback;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        int created = 0;
        try {
            if (!Prefs.getBoolean(PREF_IS_IN_REVIEW_ENABLED, true)) {
                Logger.debug(TAG, "in review disabled, no message generated");
                return created;
            }
            Calendar now = Calendar.getInstance();
            int month = now.get(Calendar.MONTH);
            if (addIfMissing(Message.Type.REPORT_IN_REVIEW_MONTHLY, month, now.getTimeInMillis())) {
                created++;
            }
            if (month == Calendar.JANUARY
                    && addIfMissing(Message.Type.REPORT_IN_REVIEW_YEARLY, now.get(Calendar.YEAR) - 1, now.getTimeInMillis())) {
                created++;
            }
        } catch (Exception e) {
            Logger.error(TAG, "cannot generate automatic messages", e);
        }
        Logger.debug(TAG, "generated " + created + " message(s)");
        return created;
    }

    @Override
    protected void onPostExecute(Integer created) {
        super.onPostExecute(created);
        if (callback != null) {
            callback.onComplete(created);
        }
    }

    /**
     * Inserts a message of the type for the period value, unless one of that type made in the same
     * year already holds it in extraInt.
     */
    private boolean addIfMissing(Message.Type type, int periodValue, long timestamp) {
        List<Message> existing = messageSource.getMessagesByType(type.ordinal());
        if (existing != null) {
            Calendar created = Calendar.getInstance();
            created.setTimeInMillis(timestamp);
            int year = created.get(Calendar.YEAR);
            for (Message message : existing) {
                created.setTimeInMillis(message.getTimestamp());
                // A month is stored without its year, so only a message made this year holds it.
                if (message.getExtraInt() == periodValue && created.get(Calendar.YEAR) == year) {
                    return false;
                }
            }
        }
        Message message = new Message(timestamp, type.ordinal(), title(type), content(type, periodValue),
                null, null, false, null, periodValue);
        long id = messageSource.insertMessage(message);
        Logger.info(TAG, "inserted " + type + " message for " + periodValue + " with id " + id);
        return true;
    }

    private String title(Message.Type type) {
        return type == Message.Type.REPORT_IN_REVIEW_YEARLY
                ? res.getString(R.string.your_year_in_review_title)
                : res.getString(R.string.your_month_in_review_title);
    }

    /**
     * The monthly message reviews the month before the one it is stored under (January reviews
     * December).
     */
    private String content(Message.Type type, int periodValue) {
        if (type == Message.Type.REPORT_IN_REVIEW_YEARLY) {
            return res.getString(R.string.your_x_year_in_review_subtitle, periodValue);
        }
        int reviewedMonth = periodValue == 0 ? 11 : periodValue - 1;
        return res.getString(R.string.your_x_month_name_in_review_subtitle, DateUtils.getMonthName(reviewedMonth));
    }
}
