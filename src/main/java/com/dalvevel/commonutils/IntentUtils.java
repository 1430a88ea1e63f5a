/*
 * Builds Intents, without starting them, for feedback email, rating the app in a store, opening
 * social network pages, sharing text and opening a URL. The social builders set an app package on
 * a VIEW intent and ask isIntentAvailable whether any activity matches. If none does, they return
 * a package-less browser URL instead, so every builder returns a non-null Intent. canResolveIntent
 * lets callers check an intent before starting it, and all logging goes through the static logger
 * with TAG.
 */
package com.dalvevel.commonutils;

import static common.logging.core.Logger.debug;
import static common.logging.core.Logger.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.valvino.weightdiary.R;

import java.util.List;

public class IntentUtils {

    private static final String TAG = "x";
    public static final int DEFAULT_FLAGS = 0;

    // ---------------------------------------------------------------------------------------------

    public static boolean canResolveIntent(Context context, Intent i) {
        // resolveActivity returns null when no activity can handle the intent, so the result is
        // false in that case.
        boolean resolve = i.resolveActivity(context.getPackageManager()) != null;
        debug(TAG, "canResolveIntent " + resolve);
        return resolve;
    }

    // ---------------------------------------------------------------------------------------------
    // FEEDBACK

    public static Intent createFeedbackEmailIntent(Activity activity, String mailto, String subject, String content) {
        info(TAG, "createFeedbackEmailIntent()\nmailto: " + mailto + "\nsubject: " + subject + "\ncontent: " + content);

        // ACTION_SENDTO with a bare mailto: URI restricts handlers to email apps; the recipient
        // goes in EXTRA_EMAIL as a one-element array.
        Intent i = new Intent(Intent.ACTION_SENDTO);
        i.setData(Uri.parse("mailto:"));
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{mailto});
        // A null or empty subject is replaced by the feedback_email_subject string formatted with
        // the app name.
        i.putExtra(Intent.EXTRA_SUBJECT, TextUtils.isEmpty(subject) ?
                activity.getResources().getString(R.string.feedback_email_subject, AppInfoUtils.getAppName(activity)) : subject);
        i.putExtra(Intent.EXTRA_TEXT, content);

        return i;
    }

    // ---------------------------------------------------------------------------------------------
    // RATE APP

    public static Intent createRateAppIntent(Activity activity) {
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    // ---------------------------------------------------------------------------------------------
    // SOCIAL NETWORKS

    public static Intent createOpenFacebookPageIntent(Context context, String facebookPageId, String facebookPageUsername) {
        debug(TAG, "createOpenFacebookPageIntent "+facebookPageId + " " + facebookPageUsername);

        // using ID
        Uri uri = Uri.parse("fb://page/" + facebookPageId);
        // setPackage limits matching to the main app; the same intent object is reused below with
        // only the package changed.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.facebook.katana");
        if (isIntentAvailable(context, intent)) {
            return intent;
        }

        // using lite app
        debug(TAG, "createOpenFacebookPageIntent app not installed, trying with lite version");
        intent.setPackage("com.facebook.lite");
        if (isIntentAvailable(context, intent)) {
            return intent;
        }

        // using browser
        debug(TAG, "createOpenFacebookPageIntent app not installed, trying with browser");
        // The browser fallback switches from the page ID to the username, so both arguments must
        // identify the same page.
        uri = Uri.parse("https://facebook.com/" + facebookPageUsername);
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    public static Intent createOpenInstagramPageIntent(Activity activity, String instagramPageUsername) {
        debug(TAG, "createOpenInstagramPageIntent " + instagramPageUsername);

        // The /_u/ path is sent only to the app package; the browser fallback drops it.
        Uri uri = Uri.parse("http://instagram.com/_u/" + instagramPageUsername);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.instagram.android");
        if (isIntentAvailable(activity, intent)) {
            return intent;
        }

        debug(TAG, "createOpenInstagramPageIntent app not installed, trying with browser");
        uri = Uri.parse("http://instagram.com/" + instagramPageUsername);
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    public static Intent createOpenLinkedinPageIntent(Activity activity, String instagramPageUsername) {
        debug(TAG, "createOpenLinkedinPageIntent " + instagramPageUsername);

        Uri uri = Uri.parse("https://www.linkedin.com/company/" + instagramPageUsername);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.linkedin.android");
        if (isIntentAvailable(activity, intent)) {
            return intent;
        }

        debug(TAG, "createOpenLinkedinPageIntent app not installed, trying with browser");
        uri = Uri.parse("https://www.linkedin.com/company/" + instagramPageUsername);
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    public static Intent createOpenTwitterPageIntent(Activity activity, String twitterPageUsername, String twitterPageId) {
        debug(TAG, "createOpenTwitterPageIntent " + twitterPageUsername + " " + twitterPageId);

        // The app URI uses the numeric user ID while the browser fallback uses the username, so
        // callers must pass both.
        Uri uri = Uri.parse("twitter://user?user_id=" + twitterPageId);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.twitter.android");
        if (isIntentAvailable(activity, intent)) {
            return intent;
        }

        debug(TAG, "createOpenTwitterPageIntent app not installed, trying with browser");
        uri = Uri.parse("https://twitter.com/" + twitterPageUsername);
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    public static Intent createOpenYouTubeChannelIntent(Context context, String channelId) {
        debug(TAG, "createOpenYouTubeChannelIntent " + channelId);

        Uri uri = Uri.parse("https://www.youtube.com/channel/" + channelId);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.google.android.youtube");
        if (isIntentAvailable(context, intent)) {
            return intent;
        }

        debug(TAG, "createOpenYouTubeChannelIntent app not installed, trying with browser");
        // Reuses the same https URI without a package, so any handler for the link, browser
        // included, can open it.
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    public static Intent createShareTextIntent(String text, String dialogTitle) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        shareIntent.setType("text/plain");
        // Wrapping in a chooser shows the picker with dialogTitle each time instead of using a
        // default app.
        return Intent.createChooser(shareIntent, dialogTitle);
    }

    // --------------------------------------------------------------------------------------------

    public static boolean isIntentAvailable(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY counts only activities that accept the DEFAULT category, matching
        // what startActivity would launch; an empty list gives false.
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        boolean installed = list.size() > 0;
        debug(TAG, "isIntentAvailable: " + installed + " package:" + intent.getPackage());
        return installed;
    }

    public static Intent createOpenUrlIntent(@NonNull String url) {
        // The string is parsed as is, with no check that it is a well-formed URL.
        Uri uri = Uri.parse(url);
        return new Intent(Intent.ACTION_VIEW, uri);
    }

}
