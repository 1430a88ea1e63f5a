/*
 * Runs one scheduled notification job per WorkManager run and picks the job from the integer
 * KEY_WORK_TYPE in its input data. Most branches build an Android notification through
 * NotificationUtil. Two branches first store an inbox Message through a freshly built Repository.
 * The monthly review and open-app branches then ask WorkScheduler to enqueue the next run, so a
 * finished job can create its successor. Each branch's boolean outcome becomes a WorkManager
 * Result, and the input data is passed back on Success and on most Failures.
 */
package com.valvino.weightdiary.work;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.valvino.weightdiary.R;
import com.valvino.weightdiary.inbox.model.Message;
import com.valvino.weightdiary.model.AppSettings;
import com.valvino.weightdiary.model.Repository;
import com.valvino.weightdiary.utils.NotificationUtil;

import common.logging.core.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A {@link Worker} that is responsible to handle the {@link Message} and notification
 * creation based in the type chosen in {@link WorkScheduler} using the "KEY_WORK_TYPE" input.
 */
public class NotifyWorker extends Worker {

    private static final String TAG = "NotifyWorker";

    public NotifyWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        Logger.debug(TAG, "NotifyWorker()");
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        Logger.info(TAG, "doWork() [ start ]");
        final Data inputData = getInputData();
        // When the key is missing this yields DEFAULT_WORK_TYPE, which is 0; no case below matches
        // 0, so such input takes the default branch and fails.
        int workType = inputData.getInt("KEY_WORK_TYPE",
                WorkScheduler.DEFAULT_WORK_TYPE);

        ListenableWorker.Result res;

        // Cases 1 to 6 match the KEY_WORK_TYPE values that the WorkScheduler methods write.
        // Changing a number here without the matching putInt there sends that request to the
        // default branch.
        switch (workType) {
            case 1:
                Logger.debug(TAG, "doWork() TYPE_IN_REVIEW_MONTHLY (" + workType + ")");
                boolean isMsgCreated = createInReviewMonthlyMessage();
                if (isMsgCreated) {
                    res = new ListenableWorker.Result.Success(inputData);
                } else {
                    res = new ListenableWorker.Result.Failure(inputData);
                }

                // The next month is scheduled after the outcome is decided and whatever it is, so
                // the monthly chain continues even when this month's notification fails.
                WorkScheduler.scheduleInReviewMonthly(getApplicationContext());
                break;
            case 7:
                Logger.debug(TAG, "doWork() TYPE_IN_REVIEW_YEARLY (" + workType + ")");
                res = new ListenableWorker.Result.Failure();
                break;
            case 6:
                Logger.debug(TAG, "doWork() TYPE_REMINDER_TO_SET_REMINDER (" + workType + ")");
                isMsgCreated = NotificationUtil.createSetReminderNotification(getApplicationContext());
                if (isMsgCreated) {
                    res = new ListenableWorker.Result.Success(inputData);
                } else {
                    // Unlike the other branches, a failed notification here asks WorkManager to
                    // run the job again later under its backoff policy instead of giving up.
                    res = new ListenableWorker.Result.Retry();
                }
                break;
            case 5:
                Logger.debug(TAG, "doWork() TYPE_CHECK_PROGRESS_IN_BAA (" + workType + ")");
                isMsgCreated = NotificationUtil.createBeforeAndAfterNotification(getApplicationContext());
                if (isMsgCreated) {
                    res = new ListenableWorker.Result.Success(inputData);
                } else {
                    res = new ListenableWorker.Result.Failure(inputData);
                }
                break;
            case 4:
                Logger.debug(TAG, "doWork() TYPE_CHECK_PROGRESS_IN_WT (" + workType + ")");
                isMsgCreated = NotificationUtil.createWeightTrackerNotification(getApplicationContext());
                if (isMsgCreated) {
                    res = new ListenableWorker.Result.Success(inputData);
                } else {
                    res = new ListenableWorker.Result.Failure(inputData);
                }
                break;
            case 3:
                Logger.debug(TAG, "doWork() TYPE_OPEN_APP_REMINDER (" + workType + ")");
                isMsgCreated = createOpenAppNotificationAndScheduleNext();
                if (isMsgCreated) {
                    res = new ListenableWorker.Result.Success(inputData);
                } else {
                    res = new ListenableWorker.Result.Failure(inputData);
                }
                break;
            case 2:
                Logger.debug(TAG, "doWork() TYPE_NEWS_PROGRESS_TOOLS_UPDATED (" + workType + ")");
                isMsgCreated = createNewsProgressToolsUpdated();
                if (isMsgCreated) {
                    res = new ListenableWorker.Result.Success(inputData);
                } else {
                    res = new ListenableWorker.Result.Failure(inputData);
                }
                break;
            default:
                String msg = "Work time not handled: " + workType;
                // The stack trace is written only when logging is enabled; the Failure result is
                // returned either way.
                if (Logger.isEnabled()) {
                    Logger.error(TAG, msg); //Force log
                    Logger.logStackTrace(TAG);
                }
                res = new ListenableWorker.Result.Failure(inputData);
                break;
        }

        // The log level follows the result: error for Failure, warning for Retry, and info for
        // anything else, which here can only be Success.
        if (res instanceof ListenableWorker.Result.Failure) {
            Logger.error(TAG, "doWork() [ end ] res: " + res);
        } else if (res instanceof ListenableWorker.Result.Retry) {
            Logger.warn(TAG, "doWork() [ end ] res: " + res);
        } else {
            Logger.info(TAG, "doWork() [ end ] res: " + res);
        }

        return res;
    }

    /**
     * It creates the notification of the open app reminder and schedules the next reminder.
     *
     * @return true if all went fine. False, otherwise.
     */
    private boolean createOpenAppNotificationAndScheduleNext() {
        // KEY_INT_ARG holds the day count the request was scheduled with; a missing key reads as 0
        // and takes the fallback branch.
        final Data inputData = getInputData();
        final int days = inputData.getInt("KEY_INT_ARG", 0);
        Logger.debug(TAG, "createOpenAppNotificationAndScheduleNext() days: " + days);
        // The reminders form a chain: the 3-day run enqueues the 7-day one, the 7-day run enqueues
        // the 15-day one, and the 15-day run enqueues nothing. The next request is enqueued even
        // if the notification fails, and only the notification result is returned.
        if (days == 3) {
            final boolean isCreated = NotificationUtil.createAfter3DaysNotification2(getApplicationContext());
            WorkScheduler.scheduleOpenAppAfterXDays(getApplicationContext(), 7);
            return isCreated;
        } else if (days == 7) {
            final boolean isCreated = NotificationUtil.createHelpNotification(getApplicationContext());
            WorkScheduler.scheduleOpenAppAfterXDays(getApplicationContext(), 15);
            return isCreated;
        } else if (days == 15) {
            return NotificationUtil.createWeMissYouNotification(getApplicationContext());
        } else {
            // Any other count, including 0, shows the same notification as the 15-day step and
            // schedules nothing more.
            String msg = "number of days not handled in " +
                    "TYPE_OPEN_APP_REMINDER, days: " + days +
                    ", fall back to 15 days notificaiton";
            if (Logger.isEnabled()) {
                Logger.error(TAG, msg); //Force log
                Logger.logStackTrace(TAG);
            }
            return NotificationUtil.createWeMissYouNotification(getApplicationContext());
        }
    }

    /**
     * It creates the {@link Message} and notification of the in review monthly. It verifies
     * first if a message for the current month was already created or not.
     *
     * @return false if the notification could not be created, true otherwise.
     */
    private boolean createInReviewMonthlyMessage() {
        Logger.info(TAG, "createInReviewMonthlyMessage() [ start ]");
        // Calendar.MONTH is zero-based, so a run in the third month of the year looks for 2. The
        // same value is stored in the new message and passed to the notification.
        Calendar cal = Calendar.getInstance();
        int monthToFind = cal.get(Calendar.MONTH);
        Logger.debug(TAG, "createInReviewMonthlyMessage() monthToFind: " + monthToFind);
        // This starts as true, so finding an existing message counts as success and no second
        // notification is shown for the month.
        boolean isCreated = true;

        int currentUnit = AppSettings.getUnit();
        String tag = "NotifyWorker";
        Repository repository = new Repository(tag, currentUnit, getApplicationContext(), false);

        // Type 0 is the monthly report type written below. Any stored message of that type whose
        // extraInt equals this month and that was created this year counts as already created.
        List<Message> messages = repository.getMessagesByType(0);
        boolean isAlreadyCreated = false;
        // The year is matched as well as the month, so last year's message for the same month does
        // not block this one. The year is read from each message's timestamp in the default time
        // zone.
        int yearToFind = cal.get(Calendar.YEAR);
        Calendar msgCal = Calendar.getInstance();
        for (Message message : messages) {
            msgCal.setTimeInMillis(message.getTimestamp());
            if (message.getExtraInt() == monthToFind && msgCal.get(Calendar.YEAR) == yearToFind) {
                isAlreadyCreated = true;
                break;
            }
        }

        if (!isAlreadyCreated) {
            Message message = new Message(
                    System.currentTimeMillis(), //createdMillis
                    0, //type (REPORT_IN_REVIEW_MONTHLY)
                    null, //title
                    null, //content
                    null, //titleAction
                    null, //action
                    false, //isRead
                    null, //extraString
                    //Store the month to find in Message.extraInt
                    monthToFind
            );

            // The message is inserted before the notification is tried. A later run in the same
            // month therefore finds it and creates neither again, even if this notification fails.
            // The returned id is only logged.
            long insertedMessageId = repository.insertMessage(message);
            Logger.debug(TAG, "createInReviewMonthlyMessage() inserted msg with id: " + insertedMessageId);

            isCreated = NotificationUtil.createInReviewMonthlyNotification(getApplicationContext(), monthToFind);
        } else {
            Logger.debug(TAG, "createInReviewMonthlyMessage() found!");
        }
        Logger.info(TAG, "createInReviewMonthlyMessage() [ end ]");
        return isCreated;
    }

    /**
     * It creates the {@link Message} and notification of the progress tools update news.
     *
     * @return true if all went fine. False, otherwise.
     */
    private boolean createNewsProgressToolsUpdated() {
        Logger.info(TAG, "createNewsProgressToolsUpdated() [ start ]");
        // Strings come from the application resources at run time, so the title and content use
        // the locale that is active when the job runs.
        Resources res = getApplicationContext().getResources();

        //Create the Message
        int currentUnit = AppSettings.getUnit();
        String tag = "NotifyWorker";
        Repository repository = new Repository(tag, currentUnit, getApplicationContext(), false);

        // The content resource is a format string that is filled with the two localized tool
        // names.
        Message message = new Message(
                System.currentTimeMillis(), //createdMillis
                6, //type (NEWS_INFORMATIVE)
                res.getString(R.string.news_230_title), //title
                res.getString(
                        R.string.news_230_content,
                        res.getString(R.string.before_and_after),
                        res.getString(R.string.weight_tracker)
                ), //content
                res.getString(R.string.show_me_how), //titleAction
                null, //action
                false, //isRead
                null, //extraString
                2 //extraInt
        );

        // Nothing checks for an earlier copy here, so each run of this job inserts another message
        // before it notifies.
        long insertedMessageId = repository.insertMessage(message);
        Logger.debug(TAG, "createNewsProgressToolsUpdated() inserted msg with id: " + insertedMessageId);

        //Create the Notification
        boolean isCreated = NotificationUtil.createCheckNewsNotification(getApplicationContext());
        Logger.info(TAG, "createNewsProgressToolsUpdated() [ end ]");
        return isCreated;
    }
}
