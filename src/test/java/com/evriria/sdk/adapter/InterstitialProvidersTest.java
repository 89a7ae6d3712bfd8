/*
 * Drives each interstitial adapter from request to close through its getInstance(properties)
 * factory. The host's events must hold the sequence attempt, loaded, impression, completed,
 * dismissed and finished, with no provider failure. Further tests cover a preload followed by a
 * plain request, and a rewarded ad that must call a reward URL on a local EventServer. Failure
 * paths are set up through static fill switches on the partner SDK classes, which the tests flip
 * and then set back.
 */
package com.evriria.sdk.adapter;

import static com.evriria.sdk.adapter.AdapterTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.chartboost.sdk.Chartboost;
import com.evriria.sdk.EvriRiaVirtualCurrency;
import com.evriria.sdk.adapter.asadcolony.ASAdColonyInterstitialProvider;
import com.evriria.sdk.adapter.asadmob.ASAdMobInterstitialProvider;
import com.evriria.sdk.adapter.asapplovin.ASAppLovinInterstitialProvider;
import com.evriria.sdk.adapter.aschartboost.ASChartboostInterstitialProvider;
import com.evriria.sdk.adapter.asfacebook.ASFacebookInterstitialProvider;
import com.evriria.sdk.adapter.asmillennial.ASMillennialInterstitialProvider;
import com.evriria.sdk.adapter.asunity.ASUnityInterstitialProvider;
import com.evriria.sdk.adapter.asvungle.ASVungleInterstitialProvider;
import com.evriria.sdk.adapter.asyahoo.ASYahooInterstitialProvider;
import com.evriria.server.EventServer;
import com.google.android.gms.ads.AdRequest;
import com.jirbo.adcolony.AdColony;
import com.vungle.publisher.VunglePub;

import java.util.Properties;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class InterstitialProvidersTest {

    private static void loadsShowsAndCloses(Function<Properties, Provider> partner, Object... keysAndValues) {
        AdapterTestSupport host = new AdapterTestSupport();
        partner.apply(host.properties(null, keysAndValues)).requestAd();
        // The 15 s limit covers the slowest adapter. The events string is the assertion message,
        // so a failure shows what actually happened.
        waitFor(() -> host.events.contains("provider finished"), 15000);
        assertTrue(host.events.toString(), host.inOrder("provider attempt", "AD_LOADED", "AD_IMPRESSION", "AD_COMPLETED",
                "AD_DISMISSED", "provider finished"));
        // A success is not enough on its own: no failure may have been reported along the way
        // either.
        assertFalse(host.events.contains("provider failure"));
    }

    @Test
    public void eachPartnerLoadsShowsAndClosesAnInterstitial() {
        loadsShowsAndCloses(ASAdMobInterstitialProvider::getInstance, "AdMobAdUnitID", "unit-1");
        // Zone ids are given as a single comma-separated string that includes a space.
        loadsShowsAndCloses(ASAdColonyInterstitialProvider::getInstance, "AdColonyAppID", "app-1", "AdColonyZoneIDs", "zone-1, zone-2");
        loadsShowsAndCloses(ASAppLovinInterstitialProvider::getInstance, "AppLovinSdkKey", "key-1");
        loadsShowsAndCloses(ASChartboostInterstitialProvider::getInstance, "ChartboostAppId", "app-1", "ChartboostAppSignature", "sig-1");
        loadsShowsAndCloses(ASFacebookInterstitialProvider::getInstance, "FacebookPlacementId", "placement-1");
        loadsShowsAndCloses(ASMillennialInterstitialProvider::getInstance, "placementId", "placement-1", "siteId", "site-1");
        loadsShowsAndCloses(ASUnityInterstitialProvider::getInstance, "UnityGameId", "game-1", "UnityZoneId", "video");
        loadsShowsAndCloses(ASVungleInterstitialProvider::getInstance, "appId", "app-1");
        loadsShowsAndCloses(ASYahooInterstitialProvider::getInstance, "YahooApiKey", "key-1", "YahooAdSpace", "space-1");

        // a second ad on the same adapter: the partner readies it again
        loadsShowsAndCloses(ASAppLovinInterstitialProvider::getInstance, "AppLovinSdkKey", "key-1");
        loadsShowsAndCloses(ASVungleInterstitialProvider::getInstance, "appId", "app-1");
        loadsShowsAndCloses(ASYahooInterstitialProvider::getInstance, "YahooApiKey", "key-1", "YahooAdSpace", "space-1");
    }

    @Test
    public void aPreloadedAdShowsOnTheNextPlainRequest() {
        AdapterTestSupport host = new AdapterTestSupport();
        // With isPreload set, the adapter only loads the ad and reports PRELOAD_READY, so no
        // impression may appear yet.
        ASAdMobInterstitialProvider.getInstance(host.properties(null, "AdMobAdUnitID", "unit-1", "isPreload", Boolean.TRUE))
                .requestAd();
        waitFor(() -> host.events.contains("PRELOAD_READY"), 5000);
        assertFalse(host.events.contains("AD_IMPRESSION"));

        // A plain request for the same unit shows the preloaded ad. The count of exactly one
        // provider attempt shows that this request did not start a second attempt.
        ASAdMobInterstitialProvider.getInstance(host.properties(null, "AdMobAdUnitID", "unit-1")).requestAd();
        waitFor(() -> host.events.contains("provider finished"), 5000);
        assertTrue(host.inOrder("provider attempt", "PRELOAD_READY", "AD_LOADED", "AD_IMPRESSION", "AD_DISMISSED"));
        assertEquals(1, host.events.stream().filter("provider attempt"::equals).count());
    }

    @Test
    public void aRewardedAdCallsTheRewardServerAfterTheVideo() throws Exception {
        EventServer rewardServer = new EventServer();
        AdapterTestSupport host = new AdapterTestSupport();
        // Passing true and a reward URL makes this a rewarded ad. The later check looks for the
        // bare path "/reward" without the query.
        EvriRiaVirtualCurrency coins = new EvriRiaVirtualCurrency(true, rewardServer.url("/reward?user=7"));
        ASChartboostInterstitialProvider.getInstance(host.properties(coins, "ChartboostAppId", "app-1",
                "ChartboostAppSignature", "sig-1")).requestAd();
        waitFor(() -> host.events.contains("provider finished"), 10000);
        // The reward must come after VIDEO_COMPLETED and before AD_DISMISSED, and VC_READY must
        // come before the impression.
        assertTrue(host.events.toString(), host.inOrder("VC_READY", "AD_IMPRESSION", "VIDEO_COMPLETED", "VC_REWARDED", "AD_DISMISSED"));
        // The reward request arrives on its own, so the test waits for it separately from the
        // events.
        waitFor(() -> rewardServer.requests.contains("/reward"), 5000);
        rewardServer.stop();
    }

    @Test
    public void failuresReachTheProviderListener() {
        // With the fill switch off the partner returns no ad, which must reach the provider
        // listener as a failure. The switch is set back right after the wait.
        AdRequest.fill = false;
        AdapterTestSupport noFill = new AdapterTestSupport();
        ASAdMobInterstitialProvider.getInstance(noFill.properties(null, "AdMobAdUnitID", "unit-1")).requestAd();
        waitFor(() -> noFill.events.contains("provider failure"), 3000);
        AdRequest.fill = true;

        AdapterTestSupport missingUnit = new AdapterTestSupport();
        // A request with no partner keys lacks its unit id and must fail as well.
        ASAdMobInterstitialProvider.getInstance(missingUnit.properties(null)).requestAd();
        waitFor(() -> missingUnit.events.contains("provider failure"), 3000);

        // AdColony reports no failure of its own: the request fails when the timeout runs out
        AdColony.fill = false;
        AdapterTestSupport silent = new AdapterTestSupport();
        long start = System.currentTimeMillis();
        ASAdColonyInterstitialProvider.getInstance(silent.properties(null, "AdColonyAppID", "app-1", "AdColonyZoneIDs", "zone-1"))
                .requestAd();
        waitFor(() -> silent.events.contains("provider failure"), 12000);
        // At least 6000 ms must have passed, which shows that the failure came from the adapter's
        // timeout and not from the partner. The wait allows up to 12 s.
        assertTrue(System.currentTimeMillis() - start >= 6000);
        AdColony.fill = true;
    }

    @Test
    public void anEarlierFailureDoesNotFailTheNextRequest() throws Exception {
        Chartboost.fill = false;
        AdapterTestSupport failed = new AdapterTestSupport();
        ASChartboostInterstitialProvider.getInstance(failed.properties(null, "ChartboostAppId", "app-1",
                "ChartboostAppSignature", "sig-1")).requestAd();
        // the main looper does not run, so the request times out before Chartboost's answer comes
        long end = System.currentTimeMillis() + 10000;
        // Sleeps without idling the looper, so the partner's answer stays queued while the
        // adapter's timeout reports the failure.
        while (!failed.events.contains("provider failure") && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue(failed.events.contains("provider failure"));
        // Running the stale answer now makes sure it has been delivered before the next request,
        // which must still succeed without any failure.
        shadowOf(Looper.getMainLooper()).idle();

        Chartboost.fill = true;
        AdapterTestSupport next = new AdapterTestSupport();
        ASChartboostInterstitialProvider.getInstance(next.properties(null, "ChartboostAppId", "app-1",
                "ChartboostAppSignature", "sig-1")).requestAd();
        waitFor(() -> next.events.contains("provider finished"), 5000);
        assertFalse(next.events.contains("provider failure"));

        // Vungle: a new instance whose first init found no ad, asked again
        ReflectionHelpers.setStaticField(ASVungleInterstitialProvider.class, "instance", null);
        VunglePub.fill = false;
        AdapterTestSupport noAd = new AdapterTestSupport();
        AbstractCustomInterstitialProvider vungle = ASVungleInterstitialProvider.getInstance(noAd.properties(null, "appId", "app-1"));
        // Polls the failed-initialisation flag for up to 3 s.
        waitFor(vungle::hasPartnerAdFailedToInitialize, 3000);
        VunglePub.fill = true;
        ASVungleInterstitialProvider.getInstance(noAd.properties(null, "appId", "app-1"));
        // Checked right after the second getInstance, so asking the partner again clears the flag
        // inside that call.
        assertFalse(vungle.hasPartnerAdFailedToInitialize());
    }
}
