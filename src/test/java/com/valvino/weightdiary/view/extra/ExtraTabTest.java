/*
 * Exercises the extra tab reached from the launcher: the social menu, translation help, the about
 * and credits screens, and the feedback screen's attachment. Before each test a browser activity
 * is registered with the package manager, so view intents for http and https resolve. The public
 * static helpers open the tab and tap an option by its visible name. The tests then assert on the
 * intents started, the dialogs shown, the screen texts and the JSON in the attachment file.
 */
package com.valvino.weightdiary.view.extra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.nightonke.boommenu.BoomButtons.BoomButton;
import com.valvino.weightdiary.AppTestRunner;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.TestSupport;
import com.valvino.weightdiary.credit.common.CreditItem;
import com.valvino.weightdiary.credit.common.view.CreditsActivity;
import com.valvino.weightdiary.credits.CreditsListProvider;
import com.valvino.weightdiary.model.Measurement;
import com.valvino.weightdiary.view.chartview.ChartViewActivity;
import com.valvino.weightdiary.view.widgets.CallToActionView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The extra tab, reached from the launcher's tab bar: the social pages, the translation help, the
 * about screen with its credits, and the feedback form with the database dump attached.
 */
@RunWith(AppTestRunner.class)
public class ExtraTabTest {

    /**
     * This is the Robolectric application; the tests add activities and intent filters to its
     * package manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.closeDatabase();
        // Registered before each test because the tab's page links need an activity that handles
        // view intents.
        installBrowser(app);
    }

    @After
    public void tearDown() {
        TestSupport.closeDatabase();
    }

    /** A browser that opens http and https pages (no social app is installed). */
    public static void installBrowser(Application app) throws Exception {
        // Registers an activity and gives it an ACTION_VIEW filter with category DEFAULT and the
        // http and https schemes, so page intents resolve to it.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);
    }

    /** Opens the launcher and switches to the extra tab from its tab bar. */
    public static ExtraActivity openExtraTab() throws Exception {
        ChartViewActivity chart = Robolectric.buildActivity(ChartViewActivity.class).setup().get();
        // Switching tabs starts ExtraActivity, which launchStarted builds from the started intent.
        chart.findViewById(R.id.tab_settings).performClick();
        return TestSupport.launchStarted(chart, ExtraActivity.class);
    }

    /** Taps the option of the screen's option list that bears that name. */
    public static void tapOption(Activity screen, int nameResId) {
        // Only CallToActionView children of the options container are considered, and the first
        // one whose name equals the resource string is clicked; if none matches, an AssertionError
        // naming the string fails the test.
        ViewGroup options = screen.findViewById(R.id.options_container);
        for (int i = 0; i < options.getChildCount(); i++) {
            View option = options.getChildAt(i);
            if (option instanceof CallToActionView
                    && screen.getString(nameResId).equals(((CallToActionView<?>) option).getName())) {
                option.performClick();
                return;
            }
        }
        throw new AssertionError("no option " + screen.getString(nameResId));
    }

    @Test
    public void eachSocialButtonOpensItsPage() throws Exception {
        ExtraActivity extra = openExtraTab();
        // Maps each button's icon resource to the address it must open, so the check does not
        // depend on the order in which the menu lays out its buttons.
        Map<Integer, String> pageOfIcon = new HashMap<>();
        pageOfIcon.put(R.drawable.youtube_white, "https://www.youtube.com/channel/UCexampleapps");
        pageOfIcon.put(R.drawable.facebook_white, "https://facebook.com/exampleapps");
        pageOfIcon.put(R.drawable.twitter, "https://twitter.com/exampleapps");
        pageOfIcon.put(R.drawable.instagram_white_2, "http://instagram.com/exampleapps");
        pageOfIcon.put(R.drawable.linkedin_white, "https://www.linkedin.com/company/exampleapps");

        // On each pass the menu is opened again and its buttons are collected afresh from the
        // decor view; there must be exactly one button per mapped address.
        for (int i = 0; i < pageOfIcon.size(); i++) {
            tapOption(extra, R.string.follow_us);
            List<BoomButton> buttons = new ArrayList<>();
            findButtons(extra.getWindow().getDecorView(), buttons);
            assertEquals(pageOfIcon.size(), buttons.size());
            BoomButton button = buttons.get(i);
            // The resource id the icon drawable was created from picks out this button's expected
            // address in the map.
            int icon = shadowOf(button.getImageView().getDrawable()).getCreatedFromResId();

            button.performClick();
            Intent page = shadowOf(extra).getNextStartedActivity();
            assertNotNull("button " + i, page);
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(pageOfIcon.get(icon), page.getDataString());
        }
    }

    /**
     * Searches the view tree depth first: a BoomButton is collected without looking inside it, and
     * any other view group is searched child by child.
     */
    private static void findButtons(View view, List<BoomButton> found) {
        if (view instanceof BoomButton) {
            found.add((BoomButton) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findButtons(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @Test
    public void translationHelpWritesToTheTranslatorsAndOpensTheSignUpForm() throws Exception {
        ExtraActivity extra = openExtraTab();

        // no e-mail app: the screen says so
        extra.findViewById(R.id.report_translation_issue).performClick();
        // With no activity registered for mailto, nothing is started and an error dialog shows the
        // missing-app message instead.
        assertNull(shadowOf(extra).getNextStartedActivity());
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertEquals("Error email app missing: support@app.example",
                ((TextView) error.findViewById(R.id.content_text)).getText().toString());

        // Registering a compose activity for ACTION_SENDTO with the mailto scheme lets the same
        // tap start the e-mail intent; the test checks its recipient and a subject built from the
        // app name and version.
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mailto");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, filter);
        extra.findViewById(R.id.report_translation_issue).performClick();
        Intent email = shadowOf(extra).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertArrayEquals(new String[]{"feedback@mail.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Translation issue in " + extra.getString(R.string.app_name) + " v.3.6.3(238)",
                email.getStringExtra(Intent.EXTRA_SUBJECT));

        // The sign-up form opens as a view intent, which resolves to the browser registered in
        // setUp.
        tapOption(extra, R.string.help_us_translate);
        Intent form = shadowOf(extra).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, form.getAction());
        assertEquals("https://forms.gle/exampleTranslationForm", form.getDataString());
    }

    @Test
    public void aboutShowsTheVersionAndItsCreditsListTheLibraries() throws Exception {
        ExtraActivity extra = openExtraTab();
        tapOption(extra, R.string.about);
        AboutActivity about = TestSupport.launchStarted(extra, AboutActivity.class);
        assertEquals("Version 3.6.3", ((TextView) about.findViewById(R.id.app_version_tv)).getText().toString());

        tapOption(about, R.string.credits);
        CreditsActivity credits = TestSupport.launchStarted(about, CreditsActivity.class);
        assertEquals(about.getString(R.string.credits_thank_you),
                ((TextView) credits.findViewById(R.id.thanks_text)).getText().toString());
        RecyclerView list = credits.findViewById(R.id.recyclerview);
        // The expected list comes from CreditsListProvider, so the adapter's item count must match
        // it exactly.
        List<CreditItem> expected = new CreditsListProvider().getList();
        assertEquals(expected.size(), list.getAdapter().getItemCount());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < expected.size(); i++) {
            // Each position is scrolled to and the main looper idled, so its view holder is laid
            // out and bound before its name is read.
            list.scrollToPosition(i);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            shown.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.credit_name_tv)).getText().toString());
        }
        assertTrue(shown.contains("Glide"));
        assertTrue(shown.contains("MPAndroidChart"));
        assertTrue(shown.contains("HockeyApp"));
        // The last shown title must equal the provider's last title, which shows the list was read
        // to the end in the provider's order.
        assertEquals(expected.get(expected.size() - 1).title, shown.get(shown.size() - 1));
    }

    @Test
    public void feedbackAttachesTheDatabaseDumpWithTheStoredMeasurement() throws Exception {
        // One measurement of 72.4 kg from an hour ago is the only data stored, so the dump must
        // hold exactly that entry.
        TestSupport.store(app, TestSupport.measurement(System.currentTimeMillis() - 3600_000L, 72.4));

        ExtraActivity extra = openExtraTab();
        tapOption(extra, R.string.send_us_a_feedback);
        FeedbackActivity feedback = TestSupport.launchStarted(extra, FeedbackActivity.class);

        assertEquals(1, feedback.getAttachments().size());
        Uri attachment = feedback.getAttachments().get(0);
        // The attachment's path is read as a UTF-8 file and parsed with Gson as an array of
        // measurements.
        String json = new String(Files.readAllBytes(new File(attachment.getPath()).toPath()), StandardCharsets.UTF_8);
        Measurement[] dumped = new Gson().fromJson(json, Measurement[].class);
        assertEquals(1, dumped.length);
        assertEquals(72.4, dumped[0].getValueKg(), 0.001);
    }
}
