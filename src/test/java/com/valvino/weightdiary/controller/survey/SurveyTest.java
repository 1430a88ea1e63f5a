/*
 * Runs the survey module end to end from the chart tab. A survey file is written to
 * App.surveysPath, loaded with RemoteSurveyHelper.init, and awaited through
 * SurveyManager.hasSurvey. showSurvey then either starts SurveyActivity for a result or first
 * shows an intro dialog. The first test points the static GoogleFormUploader.FORMS_BASE_URL at a
 * local HTTP server, steps through the pages and checks the form post. The last two store survey
 * requirements and compare whether a survey starts after a new weight, with and without
 * WeightTrackerActivity opened first.
 */
package com.valvino.weightdiary.controller.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pixplicity.easyprefs.library.Prefs;
import com.sun.net.httpserver.HttpServer;
import com.valvino.survey.GoogleFormUploader;
import com.valvino.survey.SurveyActivity;
import com.valvino.survey.SurveyManager;
import com.valvino.weightdiary.App;
import com.valvino.weightdiary.AppTestRunner;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.TestSupport;
import com.valvino.weightdiary.view.achievement.OverviewNewMeasurementActivity;
import com.valvino.weightdiary.view.add.AddWeightActivity;
import com.valvino.weightdiary.view.chartview.ChartViewActivity;
import com.valvino.weightdiary.view.weighttracker.WeightTrackerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The in-app survey (J29): a survey kept in filesDir/surveys, shown page by page from the tab
 * screen, posts its answers to the form endpoint (a server on this machine).
 */
@RunWith(AppTestRunner.class)
public class SurveyTest {

    /**
     * Two questions: page 1 shows an EditText for id 111 and page 2 a list of options "a" and "b"
     * for id 222. Each id becomes the entry.<id> field of the post, and the survey id "form1"
     * becomes part of its path.
     */
    private static final String SURVEY = "{\"id\":\"form1\",\"version\":2,\"introType\":0,"
            + "\"introTitle\":\"Hi\",\"introMsg\":\"Two questions\",\"thanksTitle\":\"Thanks\",\"thanksMsg\":\"Bye\","
            + "\"errorMissingAnswerTxt\":\"Missing\",\"questions\":["
            + "{\"id\":\"111\",\"firstLine\":\"What do you miss?\",\"type\":1},"
            + "{\"id\":\"222\",\"firstLine\":\"Pick one\",\"type\":2,\"options\":[\"a\",\"b\"]}]}";

    private HttpServer server;
    /**
     * JUnit makes a new instance for each test, so this keeps the value seen before the test
     * changes the static URL, and tearDown puts it back.
     */
    private final String formsBaseUrl = GoogleFormUploader.FORMS_BASE_URL;

    @Before
    public void setUp() {
        TestSupport.closeDatabase();
        TestSupport.returningUser();
    }

    @After
    public void tearDown() {
        GoogleFormUploader.FORMS_BASE_URL = formsBaseUrl;
        if (server != null) {
            server.stop(0);
        }
        TestSupport.closeDatabase();
    }

    @Test
    public void aTwoQuestionSurveyPostsBothAnswers() throws Exception {
        BlockingQueue<String> posted = new ArrayBlockingQueue<>(4);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Each request is recorded as "method URI body" for the assertions below, then
            // answered 200 with a short body.
            posted.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] ok = "ok".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, ok.length);
            exchange.getResponseBody().write(ok);
            exchange.close();
        });
        server.start();
        // The path ends in /forms/d/, so a post for survey form1 is expected at
        // /forms/d/form1/formResponse.
        GoogleFormUploader.FORMS_BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/forms/d/";

        // the survey kept from an earlier download, loaded as the app loads it at start
        try (FileOutputStream out = new FileOutputStream(new File(App.surveysPath, "s_two_questions.json"))) {
            out.write(SURVEY.getBytes(StandardCharsets.UTF_8));
        }
        RemoteSurveyHelper.init(App.surveysPath);
        // waitFor idles the main looper and polls up to 200 times, 25 ms apart, so a survey that
        // never loads fails after about five seconds.
        TestSupport.waitFor(() -> SurveyManager.getInstance().hasSurvey());

        ChartViewActivity tab = Robolectric.buildActivity(ChartViewActivity.class).setup().get();
        RemoteSurveyHelper.showSurvey("test", tab, FirebaseAnalytics.getInstance(tab), Color.rgb(0x33, 0x66, 0x99), tab.getCtaTextColor(),
                tab.getDrawable(R.drawable.bg_cta), tab.getColor(R.color.grey_800), tab.getDrawable(R.drawable.bg_cta_grey),
                2013);
        // nextStartedForResult skips any other activities the tab started and waits for the
        // SurveyActivity one.
        Intent surveyIntent = TestSupport.nextStartedForResult(tab, SurveyActivity.class).intent;
        SurveyActivity survey = Robolectric.buildActivity(SurveyActivity.class, surveyIntent).setup().get();
        ViewPager pages = survey.findViewById(com.valvino.survey.R.id.sur_view_pager);
        View next = survey.findViewById(com.valvino.survey.R.id.sur_next);

        // past the intro, the open question refuses an empty answer
        next.performClick();
        idle();
        // Item 0 is the intro. The first click moves to the open question, and this second click,
        // made with the answer still empty, must leave the pager on item 1.
        next.performClick();
        idle();
        assertEquals(1, pages.getCurrentItem());
        shown(pages, EditText.class).setText("hello there");
        next.performClick();
        idle();
        assertEquals(2, pages.getCurrentItem());

        // the single choice moves on by itself, to the thanks page
        RecyclerView options = shown(pages, RecyclerView.class);
        // Robolectric does not lay this list out by itself, so it is measured and laid out at 1080
        // by 1920 to create its children. Child 1 is option "b", which is why the post must
        // contain entry.222=b.
        options.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        options.layout(0, 0, 1080, 1920);
        options.getChildAt(1).performClick();
        idle();
        // The done button on the thanks page ends the survey with RESULT_OK, checked on the next
        // line.
        survey.findViewById(com.valvino.survey.R.id.sur_done).performClick();
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(survey).getResultCode());

        // The answers are posted off the main thread, so this waits up to ten seconds, and null
        // means nothing arrived.
        String post = posted.poll(10, TimeUnit.SECONDS);
        assertNotNull(post);
        assertTrue(post, post.startsWith("POST /forms/d/form1/formResponse "));
        // The body is form-encoded, so the space in "hello there" is sent as "+".
        assertTrue(post, post.contains("entry.111=hello+there"));
        assertTrue(post, post.contains("entry.222=b"));
    }

    @Test
    public void aSurveyDeclinedAtItsIntroDialogIsNotOpened() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(App.surveysPath, "s_two_questions.json"))) {
            // With introType 1 and the two button texts, showSurvey shows a dialog before starting
            // the survey.
            out.write(SURVEY.replace("\"introType\":0", "\"introType\":1,\"introBtn\":\"Start\",\"introCancel\":\"No thanks\"")
                    .getBytes(StandardCharsets.UTF_8));
        }
        RemoteSurveyHelper.init(App.surveysPath);
        TestSupport.waitFor(() -> SurveyManager.getInstance().hasSurvey());

        ChartViewActivity tab = Robolectric.buildActivity(ChartViewActivity.class).setup().get();
        RemoteSurveyHelper.showSurvey("test", tab, FirebaseAnalytics.getInstance(tab), Color.rgb(0x33, 0x66, 0x99), tab.getCtaTextColor(),
                tab.getDrawable(R.drawable.bg_cta), tab.getColor(R.color.grey_800), tab.getDrawable(R.drawable.bg_cta_grey),
                2013);
        Dialog intro = ShadowDialog.getLatestDialog();
        intro.findViewById(com.valvino.sweetalert.R.id.cancel_button).performClick();
        idle();
        assertFalse(intro.isShowing());
        // Declining the intro must leave no survey started for a result.
        assertNull(shadowOf(tab).getNextStartedActivityForResult());
    }

    @Test
    public void aSurveyForTrackerUsersWaitsUntilTheTrackerWasOpened() throws Exception {
        assertFalse(surveyOpensAfterANewWeight(tabWithASurveyForTrackerUsers()));
    }

    @Test
    public void aSurveyForTrackerUsersOpensOnceTheTrackerWasOpened() throws Exception {
        ChartViewActivity tab = tabWithASurveyForTrackerUsers();
        // Setting up WeightTrackerActivity is the only step that differs from the test above.
        Robolectric.buildActivity(WeightTrackerActivity.class, new Intent(tab, WeightTrackerActivity.class)).setup();
        assertTrue(surveyOpensAfterANewWeight(tab));
    }

    /** A kept survey whose requirements (stored by an earlier fetch) ask for users who opened the tracker. */
    private static ChartViewActivity tabWithASurveyForTrackerUsers() throws Exception {
        App.hasInternet = true;
        // Stored as an earlier fetch would have stored them: the survey asks for English-language
        // users who have seen the weight tracker.
        Prefs.putString("com.valvino.weightdiary.SURVEY_REQUIREMENTS", "{\"language\":\"en\",\"seenWeightTracker\":true}");
        try (FileOutputStream out = new FileOutputStream(new File(App.surveysPath, "s_two_questions.json"))) {
            out.write(SURVEY.getBytes(StandardCharsets.UTF_8));
        }
        RemoteSurveyHelper.init(App.surveysPath);
        TestSupport.waitFor(() -> SurveyManager.getInstance().hasSurvey());
        // One stored weight of 80 kg from a day ago.
        TestSupport.store(TestSupport.weighed(1, 80.0));
        return Robolectric.buildActivity(ChartViewActivity.class).setup().get();
    }

    /** Saves a weight from the add button and comes back from the overview it opens: is the survey started then? */
    private static boolean surveyOpensAfterANewWeight(ChartViewActivity tab) throws Exception {
        tab.findViewById(R.id.add_iv).performClick();
        Intent addIntent = TestSupport.nextStartedForResult(tab, AddWeightActivity.class).intent;
        AddWeightActivity add = Robolectric.buildActivity(AddWeightActivity.class, addIntent).setup().get();
        add.findViewById(R.id.confirm_iv).performClick();
        // receiveResult hands the add screen's result intent to the tab, as if the user returned
        // from it, and the tab then starts the overview for a result.
        shadowOf(tab).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        Intent overview = TestSupport.nextStartedForResult(tab, OverviewNewMeasurementActivity.class).intent;
        // Returning from the overview is the point where a survey may be started.
        shadowOf(tab).receiveResult(overview, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult next;
        // Drains every remaining for-result start, so a survey started after other screens is
        // still found.
        while ((next = shadowOf(tab).getNextStartedActivityForResult()) != null) {
            if (SurveyActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view of that class shown under root. */
    private static <T extends View> T shown(View root, Class<T> type) {
        // isShown is true only when the view and all its ancestors are visible and attached. The
        // search is depth-first, so the first shown match wins, and null means none exists.
        if (type.isInstance(root) && root.isShown()) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = shown(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
