package com.valvino.weightdiary.controller.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.pixplicity.easyprefs.library.Prefs;
import com.valvino.weightdiary.App;
import com.valvino.weightdiary.AppTestRunner;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.TestSupport;
import com.valvino.weightdiary.view.chartview.ChartViewActivity;
import com.valvino.weightdiary.view.profile.ProfileSettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlocking the Excel import with rewarded videos (maps/jobs.md J19), from the launcher's profile
 * tab. AdMob is the real SDK, but no ad server exists here: the loads the app asks of it are
 * recorded at its entry point, and the test delivers the SDK's callbacks to the app's listener.
 */
@RunWith(AppTestRunner.class)
@Config(shadows = {RewardedVideosTest.RecordedLoads.class, RewardedVideosTest.RecordedInterstitials.class})
public class RewardedVideosTest {

    /** The SDK's rewarded video ad (play-services-ads-lite 19.0.1), its loads recorded. */
    @Implements(className = "com.google.android.gms.internal.ads.zzasj", isInAndroidSdk = false)
    public static class RecordedLoads {
        static final List<String> units = new ArrayList<>();
        static final List<AdRequest> requests = new ArrayList<>();

        @Implementation
        protected void loadAd(String adUnitId, AdRequest request) {
            units.add(adUnitId);
            requests.add(request);
        }
    }

    /** The SDK's interstitial ad, its loads recorded. */
    @Implements(value = InterstitialAd.class, isInAndroidSdk = false)
    public static class RecordedInterstitials {
        static final List<AdRequest> requests = new ArrayList<>();

        @Implementation
        protected void loadAd(AdRequest request) {
            requests.add(request);
        }
    }

    private ProfileSettingsActivity profile;
    private RewardedVideoAdListener sdk;

    /** From the launcher's profile tab: the locked import, not now, then OK sure to watch 3 videos. */
    @Before
    public void watchThreeVideosToUnlockTheImport() throws Exception {
        RecordedLoads.units.clear();
        RecordedLoads.requests.clear();
        RecordedInterstitials.requests.clear();
        TestSupport.returningUser();
        final ChartViewActivity chart = Robolectric.buildActivity(ChartViewActivity.class).setup().get();
        chart.findViewById(R.id.tab_profile).performClick();
        profile = TestSupport.launchStarted(chart, ProfileSettingsActivity.class);
        profile.findViewById(R.id.import_excel_file).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.neutral_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        sdk = MobileAds.getRewardedVideoAdInstance(profile).getRewardedVideoAdListener();
    }

    @Test
    public void eachOfTheThreeVideosIsRequestedAndTheirRewardsUnlockTheImport() throws Exception {
        final String unit = profile.getString(R.string.rewarded_video_fu_import_excel);
        assertEquals(List.of(unit), RecordedLoads.units);
        assertSame(((App) profile.getApplication()).getAdRequest(), RecordedLoads.requests.get(0));

        for (int video = 1; video <= 3; video++) {
            sdk.onRewardedVideoAdLoaded();
            sdk.onRewardedVideoStarted();
            sdk.onRewardedVideoCompleted();
            sdk.onRewarded(new Reward());
            sdk.onRewardedVideoAdClosed();
            // the next one is asked for after each rewarded close, none after the last
            assertEquals(Math.min(video + 1, 3), RecordedLoads.units.size());
        }
        assertEquals(List.of(unit, unit, unit), RecordedLoads.units);
        // unlocked: the import now opens the picker (DataInOutTest)
        assertTrue(Prefs.getBoolean("com.valvino.weightdiary.FU_IMPORT_EXCEL", false));
    }

    @Test
    public void aLostConnectionWaitsForItsReturnAndNoFillsAreRetriedUntilTheInterstitial() throws Exception {
        // the connection drops: the failed load is not retried until it is back
        connect(false);
        sdk.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
        assertEquals(1, RecordedLoads.units.size());
        assertEquals(profile.getString(R.string.error_check_internet) + "...",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title_text)).getText().toString());
        connect(true);
        assertEquals(2, RecordedLoads.units.size());
        // a video closed while offline: the next one is asked for once the connection is back
        sdk.onRewardedVideoAdLoaded();
        sdk.onRewardedVideoStarted();
        sdk.onRewardedVideoCompleted();
        sdk.onRewarded(new Reward());
        connect(false);
        sdk.onRewardedVideoAdClosed();
        assertEquals(2, RecordedLoads.units.size());
        connect(true);
        assertEquals(3, RecordedLoads.units.size());

        // four no fills are retried, the fifth loads the fallback interstitial instead
        for (int noFill = 1; noFill <= 5; noFill++) {
            sdk.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
        assertEquals(7, RecordedLoads.units.size());
        assertEquals(1, RecordedInterstitials.requests.size());
        assertSame(((App) profile.getApplication()).getAdRequest(), RecordedInterstitials.requests.get(0));
    }

    /** Changes the active network and broadcasts it, as the system does. */
    private static void connect(boolean connected) {
        final Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static class Reward implements RewardItem {
        @Override
        public String getType() {
            return "video";
        }

        @Override
        public int getAmount() {
            return 1;
        }
    }
}
