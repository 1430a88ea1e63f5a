/*
 * Builds and posts the app's notifications and registers the Android channels they are posted to.
 * Each create…Notification method first checks that its channel is enabled in AppSettings, and for
 * some also a "seen" or "done" preference. It then builds an Intent for ChartViewActivity whose
 * extras say what to show, wraps it with createPendingIntent, and hands it to createNotification
 * with a fixed notification id. That same id is stored as EXTRA_NOTIFICATION_ID_TO_CANCEL, so
 * cancelNotification can remove the notification when given the launching intent. createChannels
 * registers channels whose ids are the NotificationChannel ids passed to the builder.
 */
package com.valvino.weightdiary.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.valvino.weightdiary.Constants;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.inbox.view.inreview.InReviewActivity;
import com.valvino.weightdiary.model.AppSettings;
import com.valvino.weightdiary.model.Reminder;
import com.valvino.weightdiary.view.chartview.ChartViewActivity;
import com.valvino.weightdiary.view.profile.choice.Selectable;

import common.logging.core.Logger;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.Random;

public class NotificationUtil {

    private static final String logTag = NotificationUtil.class.getSimpleName();

    /**
     * Removes the notification whose id was stored in the launching intent. A missing extra reads
     * as 0, and every id posted here is 1 to 7, so 0 or a negative value means there is nothing to
     * cancel.
     */
    public static void cancelNotification(@NonNull Context context, @Nullable Intent intent) {
        if (intent != null){
            // notification Id to cancel
            final int notificationId = intent.getIntExtra("EXTRA_NOTIFICATION_ID_TO_CANCEL", 0);
            if (notificationId > 0) {
                Logger.info(logTag, "cancelNotification - notificationId:" + notificationId);
                final NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager == null) {
                    Logger.error(logTag, "notificationManager is null");
                } else {
                    notificationManager.cancel(notificationId);
                }
            }
        }
    }

    /**
     * Notifies the user to add a weight register.
     *
     * @param context  to used for create the notification
     * @param reminder the reminder to use for create the notification
     * @return <code>true</code> if the notification has been created, <code>false</code> otherwise
     */
    public static boolean createAddWeightNotification(final Context context, final Reminder reminder) {
        // This channel sends only the weigh-in reminder. Its prefKey is null, unlike every other
        // channel.
        final NotificationChannel notificationChannel = NotificationChannel.REMINDER_TO_WEIGH;
        if (AppSettings.isNotificationChannelEnabled(notificationChannel)) {
            Logger.debug(logTag, "createAddWeightNotification - reminder: " + reminder.toString());

            String title = context.getString(R.string.app_name);
            final Intent intent = new Intent(context, ChartViewActivity.class);
            intent.putExtra("EXTRA_ADD_WEIGHT_FROM_NOTIFICATION", true);
            // This value must match the id 1 passed to createNotification below, or
            // cancelNotification will remove the wrong notification or none.
            intent.putExtra("EXTRA_NOTIFICATION_ID_TO_CANCEL", 1);

            String content = context.getString(R.string.time_to_weigh);

            final PendingIntent pendingIntent = createPendingIntent(context, intent);

            // The action button reuses the content PendingIntent, so tapping the button or the
            // body opens the same screen with the same extras.
            final NotificationCompat.Action actionCreateWeight = new NotificationCompat.Action
                (R.drawable.ic_add_white_48dp, context.getString(R.string.new_weight).toUpperCase(), pendingIntent);

            createNotification(context, pendingIntent, notificationChannel.id, 1, title,
                content, actionCreateWeight);
            // True means only that the channel check passed. createNotification does not report
            // whether posting succeeded, for example when NotificationManager is null.
            return true;
        }
        return false;
    }

    /**
     * Notifies the user that the app misses them and invites them to use it again.
     *
     */
    public static boolean createWeMissYouNotification(final Context context) {
        final NotificationChannel notificationChannel = NotificationChannel.GENERAL;
        if (AppSettings.isNotificationChannelEnabled(notificationChannel)) {
            Logger.debug(logTag, "createAfter7DaysNotification()");

            String title = null;
            final Intent intent = new Intent(context, ChartViewActivity.class);
            intent.putExtra("EXTRA_ADD_WEIGHT_FROM_NOTIFICATION", true);
            // Ids 4 are shared by this method, createAfter3DaysNotification2 and
            // createHelpNotification. Whichever posts last replaces any of the others still
            // showing.
            intent.putExtra("EXTRA_NOTIFICATION_ID_TO_CANCEL", 4);

            title = "\ud83d\ude25 " + context.getString(R.string.we_miss_you);
            String content = context.getString(R.string.you_downloaded_the_app_for_a_reason) + "\n"
                + "-------" + "\n"
                + "\ud83d\udc49 " + context.getString(R.string.record_your_weight_and_check_your_progress);

            final PendingIntent pendingIntent = createPendingIntent(context, intent);

            final NotificationCompat.Action actionCreateWeight = new NotificationCompat.Action
                (R.drawable.ic_add_fab_icon_color_48dp, context.getString(R.string.new_weight).toUpperCase(), pendingIntent);

            createNotification(context, pendingIntent, notificationChannel.id, 4,
                title, content, actionCreateWeight);

            return true;
        }
        return false;
    }

    /**
     * Notifies the user to try again using the app (variations).
     *
     */
    public static boolean createAfter3DaysNotification2(final Context context) {
        final NotificationChannel notificationChannel = NotificationChannel.GENERAL;
        if (AppSettings.isNotificationChannelEnabled(notificationChannel)) {
            Logger.debug(logTag, "createAfter3DaysNotification()");

            String title = null;
            final Intent intent = new Intent(context, ChartViewActivity.class);
            intent.putExtra("EXTRA_ADD_WEIGHT_FROM_NOTIFICATION", true);
            intent.putExtra("EXTRA_NOTIFICATION_ID_TO_CANCEL", 4);

            title = "\ud83e\udd17\ud83e\udd17\ud83e\udd17";
            // The body is three parts separated by dashed lines. The last part is a tip drawn at
            // random, so repeated calls can show different text.
            String content = context.getString(R.string.you_downloaded_the_app_for_a_reason) + " \u2b07\ufe0f\n"
                + "-------" + "\n"
                + "\ud83d\udc49 " + context.getString(R.string.record_your_weight_and_check_your_progress) + "\n"
                + "-------" + "\n"
                + "\ud83d\udca1 " + getRandomTip(context);

            final PendingIntent pendingIntent = createPendingIntent(context, intent);

            final NotificationCompat.Action actionCreateWeight = new NotificationCompat.Action
                (R.drawable.ic_add_fab_icon_color_48dp, context.getString(R.string.new_weight).toUpperCase(), pendingIntent);

            createNotification(context, pendingIntent, notificationChannel.id, 4,
                title, content, actionCreateWeight);

            return true;
        }
        return false;
    }

    /**
     * Notifies the user to ask for help.
     *
     */
    public static boolean createHelpNotification(final Context context) {
        final NotificationChannel notificationChannel = NotificationChannel.GENERAL;
        if (AppSettings.isNotificationChannelEnabled(notificationChannel)) {
            Logger.debug(logTag, "createAfter7DaysNotification()");

            String title = null;
            final Intent intent = new Intent(context, ChartViewActivity.class);
            intent.putExtra("EXTRA_ADD_WEIGHT_FROM_NOTIFICATION", true);
            intent.putExtra("EXTRA_NOTIFICATION_ID_TO_CANCEL", 4);

            // Every question mark in the localized help title is replaced with another character.
            // A title with no question mark is left as it is.
            title = context.getString(R.string.help_title).replace("?", "\u2753");
            String content = getRandomTip(context) + "\n"
                + context.getString(R.string.you_downloaded_the_app_for_a_reason) + ".\n"
                + "-------" + "\n"
                + "\ud83d\udc49" + " " + context.getString(R.string.record_your_weight_and_check_your_progress);

            final PendingIntent pendingIntent = createPendingIntent(context, intent);

            final NotificationCompat.Action actionCreateWeight = new NotificationCompat.Action
                (R.drawable.ic_add_fab_icon_color_48dp, context.getString(R.string.new_weight).toUpperCase(), pendingIntent);

            createNotification(context, pendingIntent, notificationChannel.id, 4,
                title, content, actionCreateWeight);

            return true;
        }
        return false;
    }

    /**
     * Notifies the user to check the before and after image (BA) if available.
     *
     */
    public static boolean createBeforeAndAfterNotification(final Context context) {
        final NotificationChannel notificationChannel = NotificationChannel.REMINDER_TO_CHECK_BAA;
        // The notification is built only while BEFORE_AND_AFTER_SEEN is false. This method never
        // sets that flag, so it can post again on every call until the flag is set elsewhere.
        if (AppSettings.isNotificationChannelEnabled(notificationChannel)
            && !Prefs.getBoolean("com.valvino.weightdiary.BEFORE_AND_AFTER_SEEN", false)) {
            Logger.debug(logTag, "createBeforeAndAfterNotification()");

            final String content;

            String quote = getRandomTip(context);

            final Intent intent = new Intent(context, ChartViewActivity.class);
            intent.putExtra("EXTRA_SHOW_BEFORE_AND_AFTER", true);
            intent.putExtra("EXTRA_NOTIFICATION_ID_TO_CANCEL", 2);

            final String title;
            title = context.getString(R.string.before_and_after);
            content = "\ud83d\udc49 " + context.getString(R.string.check_out_your_latest_progress_card) + "\n"
                + "-------" + "\n"
                + "\ud83d\udca1" + " " + quote;

            final PendingIntent pendingIntent = createPendingIntent(context, intent);

            final NotificationCompat.Action actionCheckBA = new NotificationCompat.Action
                (R.drawable.ic_open_in_new_window_24, context.getString(R.string.show_me_how).toUpperCase(),
                    pendingIntent);

            createNotification(context, pendingIntent, notificationChannel.id, 2,
                title, content, actionCheckBA);
            return true;
        }
        return false;
    }

    /** Creates the Android channel for the given notification channel type.*/
    private static void createChannel(final Context context, NotificationChannel notificationChannelType) {
        // android.app.NotificationChannel is only available on API 26+
        final CharSequence name = context.getString(notificationChannelType.nameResId);
        // Android fixes a channel's importance and vibration when the channel is first created.
        // Calling createNotificationChannel again with the same id does not change them, so edits
        // here reach only fresh installs or channels created under new ids.
        final int importance = NotificationManager.IMPORTANCE_DEFAULT;
        // The fully qualified name is needed because the nested enum NotificationChannel hides the
        // platform class of the same name inside this file.
        final android.app.NotificationChannel channel = new android.app.NotificationChannel
            (notificationChannelType.id, name, importance);

        // Android reads the array as alternating wait and vibrate durations in milliseconds,
        // starting with a wait. For example, {200, 300, 200} means wait 200 ms, vibrate 300 ms,
        // then wait 200 ms.
        channel.setVibrationPattern(notificationChannelType.vibrationPattern);
        channel.setShowBadge(true);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        // Add the channel
        final NotificationManager notificationManager =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager == null) {
            Logger.error(logTag, "createChannel() notificationManager is null");
        } else {
            notificationManager.createNotificationChannel(channel);
        }
    }

    /** Creates all the Android notification channels.*/
    public static void createChannels(final Context context) {
        // This registers all seven enum constants, one Android channel each, with ids "1" to "7".
        // A channel the user has already created keeps its settings.
        createChannel(context, NotificationChannel.REMINDER_TO_WEIGH);
        createChannel(context, NotificationChannel.NEWS_APP_FEATURES);
        createChannel(context, NotificationChannel.GENERAL);
        createChannel(context, NotificationChannel.REMINDER_TO_CHECK_BAA);
        createChannel(context, NotificationChannel.REMINDER_TO_CHECK_WT);
        createChannel(context, NotificationChannel.IN_REVIEW_YEARLY);
        createChannel(context, NotificationChannel.IN_REVIEW_MONTHLY);
    }

    /**
     * Notifies the user to check the new app's features or news.
     *
     */
    public static boolean createCheckNewsNotification(final Context context) {
        final NotificationChannel notificationChannel = NotificationChannel.NEWS_APP_FEATURES;
        if (AppSettings.isNotificationChannelEnabled(notificationChannel)) {
            Logger.debug(logTag, "createCheckNewsNotification()");


            // EXTRA_SHOW_INBOX makes ChartViewActivity open the inbox, and the cancel id 6 matches
            // the notify id below.
            final Intent intent = new Intent(context, ChartViewActivity.class);
            intent.putExtra("EXTRA_SHOW_INBOX", true);
            intent.putExtra("EXTRA_NOTIFICATION_ID_TO_CANCEL", 6);

            final PendingIntent pendingIntent = createPendingIntent(context, intent);

            final NotificationCompat.Action actionReminder = new NotificationCompat.Action
                (R.drawable.ic_open_in_new_window_24, context.getString(R.string.check_this_out).toUpperCase(),
                    pendingIntent);

            final String content;
            final String title;

            title = context.getString(R.string.new_feature) + " \ud83c\udf89";
            content = "\ud83d\udc49 " + context.getString(R.string.check_out_the_latest_messages);

            // The action built above is not passed; null is passed instead. As a result this
            // notification has no button and opens only on a tap of its body.
            createNotification(context, pendingIntent, notificationChannel.id, 6,
                title, content, null);
            return true;
        }
        return false;
    }

    /**
     * Notifies the user to show the month in review.
     *
     */
    public static boolean createInReviewMonthlyNotification(final Context context, final int month) {
        // month is the message's month (0-11), passed unchanged as EXTRA_IN_REVIEW_DATE_VALUE; the
        // review covers the month before it, which the text names, as the inbox row does.
        final NotificationChannel notificationChannel = NotificationChannel.IN_REVIEW_MONTHLY;
        if (AppSettings.isNotificationChannelEnabled(notificationChannel)) {
            Logger.debug(logTag, "createInReviewMonthlyNotification() month: " + month);


            final Intent intent = new Intent(context, ChartViewActivity.class);
            intent.putExtra("EXTRA_SHOW_IN_REVIEW", true);
            final InReviewActivity.Type type = InReviewActivity.Type.MONTHLY;
            intent.putExtra("EXTRA_IN_REVIEW_TYPE", 1);
            intent.putExtra("EXTRA_IN_REVIEW_DATE_VALUE", month);
            // The cancel id 7 matches the notify id passed to createNotification below.
            intent.putExtra("EXTRA_NOTIFICATION_ID_TO_CANCEL", 7);

            final PendingIntent pendingIntent = createPendingIntent(context, intent);

            final NotificationCompat.Action actionReminder = new NotificationCompat.Action
                (R.drawable.ic_open_in_new_window_24, context.getString(R.string.open).toUpperCase(),
                    pendingIntent);

            final String content;
            final String title;

            title = "\ud83d\udcc6 " + context.getString(R.string.your_month_in_review_title);
            // The month named is the one before the given month, with wrap-around. For example,
            // month 0 names month 11, and month 5 names month 4.
            content = context.getString(R.string.your_x_month_name_in_review_subtitle,
                DateUtils.getMonthName(month == 0 ? 11 : month - 1))
                + " \ud83d\udc47";

            createNotification(context, pendingIntent, notificationChannel.id, 7,
                title, content, actionReminder);
            return true;
        }
        return false;
    }

    /**
     * Creates the notification.
     */
    public static void createNotification(final Context context, final PendingIntent pendingIntent, final String channelId,
                                           final int notificationId, final String title, final String content,
                                           final NotificationCompat.Action action) {
        Logger.debug(logTag, "createNotification()");
        // The launcher bitmap is scaled to 128×128 without filtering and used as the large icon.
        // The small icon is a separate drawable.
        Bitmap bitmap = BitmapFactory
            .decodeResource(context.getResources(), R.mipmap.ic_launcher);
        bitmap = Bitmap.createScaledBitmap(bitmap, 128, 128, false);

        //Build the notification
        final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId);

        mBuilder.setSmallIcon(R.drawable.ic_launcher_notification);

        mBuilder.setLargeIcon(bitmap);

        mBuilder.setContentTitle(title);
        int color = Color.BLUE;
        final int messageBlinkMillis = 700;
        final int messageOffMillis = 1500;
        // The lights blink blue, on for 700 ms and off for 1500 ms. On Android 8 and later the
        // channel's settings decide lights and priority, so these builder values apply only to
        // older versions.
        mBuilder.setLights(color, messageBlinkMillis, messageOffMillis);
        // Auto-cancel removes the notification when the user taps its body, so cancelNotification
        // is needed only for other paths, such as the action button.
        mBuilder.setAutoCancel(true);
        mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);

        // With null or empty content, the notification has neither body text nor the expanded
        // big-text style; only the title shows.
        if (!TextUtils.isEmpty(content)) {
            mBuilder.setContentText(content);

            final NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(content);

            mBuilder.setStyle(bigTextStyle);
        }


        if (action != null) {
            // A null action, as createCheckNewsNotification passes, adds no button.
            mBuilder.mActions.add(action);
        }

        if (pendingIntent != null) {
            mBuilder.setContentIntent(pendingIntent);
        }

        final NotificationManager mNotificationManager = (NotificationManager)
            context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (mNotificationManager == null) {
            Logger.error(logTag, "notificationManager is null");
        } else {
            // Posting with an id that is already showing replaces that notification instead of
            // adding another.
            mNotificationManager.notify(notificationId, mBuilder.build());
        }
    }

    /**
     * Notifies the user to set the reminder if it wasn't set.
     *
     */
    public static boolean createSetReminderNotification(final Context context) {
        final NotificationChannel notificationChannel = NotificationChannel.GENERAL;
        // All three conditions must hold. The DONE flag is set right after posting, so this
        // notification appears at most once unless the flag is cleared elsewhere.
        if (AppSettings.isProfileComplete()
            && AppSettings.isNotificationChannelEnabled(notificationChannel)
            && !Prefs.getBoolean("com.valvino.weightdiary.IS_REMINDER_TO_SET_REMINDER_DONE", false)) {
            Logger.debug(logTag, "createSetReminderNotification()");

            final Intent intent = new Intent(context, ChartViewActivity.class);
            intent.putExtra("EXTRA_SET_REMINDER", true);
            intent.putExtra("EXTRA_NOTIFICATION_ID_TO_CANCEL", 5);

            final PendingIntent pendingIntent = createPendingIntent(context, intent);

            final NotificationCompat.Action actionSetReminder = new NotificationCompat.Action
                (R.drawable.ic_add_fab_icon_color_48dp, context.getString(R.string.reminder).toUpperCase(),
                    pendingIntent);

            final String content;
            final String title;

            title = context.getString(R.string.set_your_reminder_today) + " " + "\u23f0";
            content = "\ud83d\udca1 " + context.getString(R.string.set_your_reminder_explanation);

            createNotification(context, pendingIntent, notificationChannel.id, 5,
                title, content, actionSetReminder);
            // The flag is written only after a successful channel check, so a disabled channel
            // leaves the reminder pending for a later call.
            Prefs.putBoolean("com.valvino.weightdiary.IS_REMINDER_TO_SET_REMINDER_DONE", true);
            return true;
        }
        return false;
    }

    /**
     * Notifies the user to check the weight tracker card if available.
     *
     */
    public static boolean createWeightTrackerNotification(final Context context) {
        final NotificationChannel notificationChannel = NotificationChannel.REMINDER_TO_CHECK_WT;
        // Like the before-and-after reminder, this one repeats until WEIGHT_TRACKER_SEEN is set
        // true elsewhere.
        if (AppSettings.isNotificationChannelEnabled(notificationChannel)
            && !Prefs.getBoolean("com.valvino.weightdiary.WEIGHT_TRACKER_SEEN", false)) {
            Logger.debug(logTag, "createWeightTrackerNotification()");

            final Intent intent = new Intent(context, ChartViewActivity.class);
            intent.putExtra("EXTRA_SHOW_WEIGHT_TRACKER", true);
            intent.putExtra("EXTRA_NOTIFICATION_ID_TO_CANCEL", 3);

            String title = context.getString(R.string.weight_tracker);
            final String quote = getRandomTip(context);

            final String content =
                "\ud83d\udc49 " + context.getString(R.string.check_out_your_latest_weight_tracker_card) + "\n"
                    + "-------" + "\n"
                    + "\ud83d\udca1" + " " + quote;

            final PendingIntent pendingIntent = createPendingIntent(context, intent);

            final NotificationCompat.Action actionCheckWT = new NotificationCompat.Action
                (R.drawable.ic_open_in_new_window_24, context.getString(R.string.show_me_how).toUpperCase(),
                    pendingIntent);

            createNotification(context, pendingIntent, notificationChannel.id, 3,
                title, content, actionCheckWT);
            return true;
        }
        return false;
    }

    /**
     * Builds an activity PendingIntent whose back stack comes from the parent activities declared
     * for the target in the manifest.
     */
    private static PendingIntent createPendingIntent(final Context context, final Intent intent) {
        // The stack builder object will contain an artificial back stack for the
        // started Activity.
        // This ensures that navigating backward from the Activity leads out of
        // your application to the Home screen.
        final TaskStackBuilder stackBuilder =
            TaskStackBuilder.create(context.getApplicationContext());
        // Adds the Intent together with its parent back stack
        stackBuilder.addNextIntentWithParentStack(intent);
        // FLAG_IMMUTABLE is used without FLAG_UPDATE_CURRENT. If a matching PendingIntent already
        // existed, its old extras would be kept, which the unique request code below avoids.
        final int flags = PendingIntent.FLAG_IMMUTABLE;

        // Extras play no part in PendingIntent matching, so notifications that target the same
        // activity need distinct request codes to carry their own extras. The millisecond clock is
        // truncated to its low 32 bits, and two calls in the same millisecond would share a code.
        final int requestCode = (int) System.currentTimeMillis();
        return stackBuilder.getPendingIntent(requestCode, flags);
    }


    /**
     * @return returns some bit of text of the tips.
     */
    private static String getRandomTip(final Context context) {
        // Constants.MOTIVATE_QUOTES holds string resource ids, not text.
        final int[] MOTIVATE_QUOTES = Constants.MOTIVATE_QUOTES;

        // The random index ranges from 0 to length − 1. An empty array would make nextInt throw
        // IllegalArgumentException.
        int motivatePos = new Random().nextInt(MOTIVATE_QUOTES.length);
        return context.getString(MOTIVATE_QUOTES[motivatePos]);
    }

    /**
     * Define a specific channel for each type of notification to give the user more control.
     */
    @Keep
    public enum NotificationChannel implements Selectable {
        /**
         * The first argument is the Android channel id. Renaming it creates a separate channel on
         * devices that already have the old one, and the old channel stays with the user's
         * settings. Patterns differ only in the last wait, for example 400 for news and 600 for
         * general.
         */
        REMINDER_TO_WEIGH("1", R.string.notification_channel_name_add_weight, new long[]{200, 300, 200}, null),
        NEWS_APP_FEATURES("2", R.string.notification_channel_name_app_features_news, new long[]{200, 300, 400},
            "com.valvino.weightdiary.IS_NEWS_APP_NOTIFICATION_ON"),
        GENERAL("3", R.string.notification_channel_name_general, new long[]{200, 300, 600},
            "com.valvino.weightdiary.IS_GENERAL_NOTIFICATION_ON"),
        REMINDER_TO_CHECK_BAA("4", R.string.before_and_after, new long[]{200, 300, 200},
            "com.valvino.weightdiary.IS_REMINDER_BEFORE_AND_AFTER_ON"),
        REMINDER_TO_CHECK_WT("5", R.string.weight_tracker, new long[]{200, 300, 200},
            "com.valvino.weightdiary.IS_REMINDER_WEIGHT_TRACKER_ON"),
        IN_REVIEW_YEARLY("6", R.string.your_year_in_review_title, new long[]{200, 300, 200},
            "com.valvino.weightdiary.IS_IN_REVIEW_YEARLY_NOTIFICATION_ON"),
        IN_REVIEW_MONTHLY("7", R.string.your_month_in_review_title, new long[]{200, 300, 200},
            "com.valvino.weightdiary.IS_IN_REVIEW_MONTHLY_NOTIFICATION_ON");

        /**
         * This id is the Android channel id passed both to createNotificationChannel and to
         * NotificationCompat.Builder.
         */
        public final String id;
        @StringRes
        public final int nameResId;
        /**
         * Each array is shared by every use of its constant, so changing it at run time would
         * affect all later channel creations.
         */
        public final long[] vibrationPattern;
        //Key for the preference
        @Nullable
        public final String prefKey;

        NotificationChannel(final String id, @StringRes final int nameResId,
                            @NonNull final long[] vibrationPattern, @Nullable final String prefKey) {
            this.id = id;
            this.nameResId = nameResId;
            this.vibrationPattern = vibrationPattern;
            this.prefKey = prefKey;
        }

        /** @return the text to show in UI*/
        @Override
        public String getDisplayName(final Context context) {
            // Returns the same localized name used when the Android channel is created, so lists
            // in the app match the system settings.
            return context.getString(nameResId);
        }
    }


}
