/*
 * Exercises ZaprBannerAd end to end against a local ZaprAdServer, which serves creatives, no-bid
 * answers and tracker endpoints and records every request by path. The banner's network work runs
 * on RequestPoolExecutor threads, while its results post to Robolectric's paused main looper.
 * Tests therefore choose between waitFor (sleep, then idle) and awaitNetwork (sleep only) to
 * control when posted work runs. render and finishPage drive the WebViewClient page callbacks by
 * hand, as a device WebView would. Listener callbacks append to the shared events list, so tests
 * can assert the exact order of loaded, failed, clicked, blocked and already-loaded signals.
 */
package com.zalteza.zapr.bannersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zalteza.zapr.adserver.ZaprAdServer;
import com.zalteza.zapr.basesdk.AdStatusListener;
import com.zalteza.zapr.basesdk.InAppBrowser;
import com.zalteza.zapr.basesdk.Log;
import com.zalteza.zapr.basesdk.model.UserInfo;
import com.zalteza.zapr.basesdk.net.GenericHttpResponse;
import com.zalteza.zapr.basesdk.net.RequestPoolExecutor;
import com.zalteza.zapr.bannersdk.net.BannerAdResponseParser;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ZaprBannerAdTest {

    private ZaprAdServer server;
    private Activity activity;
    /**
     * Cleared partway through tests that build several banners, so each assertion sees only the
     * latest banner's signals.
     */
    private final List<String> events = new ArrayList<>();

    private final ZaprBannerAdEventListener listener = new ZaprBannerAdEventListener() {
        @Override
        public void onBannerAdLoaded() {
            events.add("loaded");
        }

        @Override
        public void onFailedToLoadBannerAd(int errorCode, String message) {
            events.add("failed " + errorCode);
        }

        @Override
        public void onBannerAdClicked() {
            events.add("clicked");
        }
    };

    private final AdStatusListener statusListener = new AdStatusListener() {
        @Override
        public void adAlreadyLoaded() {
            events.add("already loaded");
        }

        @Override
        public void adRequestBlocked(int seconds) {
            events.add("blocked " + seconds);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new ZaprAdServer();
        // Impression and click trackers point at /track/imp and /track/clk, which the tests count
        // to see how often each fired.
        server.serveAd("<b>hello</b>", List.of(server.trackerUrl("imp")), List.of(server.trackerUrl("clk")));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        // The log level is read and set through static methods, so the debug level set by the
        // properties test would otherwise carry into later tests.
        Log.setLogLevel(Log.LOG_LEVEL.error);
    }

    /** Idles the main looper until the condition holds; the SDK's network runs on its own threads. */
    public static void waitFor(BooleanSupplier condition) {
        // At most 500 rounds of 10 ms, about 5 seconds. Sleeping lets network threads progress,
        // and idling runs what they posted. The final assert fails plainly if the condition never
        // held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Waits until the SDK's network threads are done, without running what they post to the main looper. */
    private static void awaitNetwork() throws InterruptedException {
        ThreadPoolExecutor executor = (ThreadPoolExecutor) RequestPoolExecutor.getExecutor();
        // Compares completed against submitted task counts without idling, so results the threads
        // posted stay queued. This lets a test act, such as destroying the banner, between a
        // response arriving and its display.
        for (int i = 0; i < 500 && executor.getCompletedTaskCount() < executor.getTaskCount(); i++) {
            Thread.sleep(10);
        }
        assertEquals(executor.getTaskCount(), executor.getCompletedTaskCount());
    }

    /**
     * Depth-first search that returns the first WebView in child order, or null when the tree has
     * none.
     */
    public static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private ZaprBannerAd banner() {
        ZaprBannerAd ad = new ZaprBannerAd(activity);
        ad.setAdUnitId("unit-1");
        ad.setAdServerUrl(server.adUrl());
        ad.setBannerAdEventListener(listener);
        ad.setAdStatusListener(statusListener);
        // Setting the content view attaches the banner to a window.
        activity.setContentView(ad);
        return ad;
    }

    /** The banner's WebView finishes rendering, as a device's would. */
    private WebView render(ZaprBannerAd ad) {
        // The banner adds its WebView as child 0 after handling the ad response, so waiting on the
        // child count waits for the response.
        waitFor(() -> ad.getChildCount() > 0);
        WebView webView = (WebView) ad.getChildAt(0);
        finishPage(webView);
        return webView;
    }

    public static void finishPage(WebView webView) {
        // Needs a creative already loaded through loadDataWithBaseURL; its base URL is the one
        // reported to the page callbacks.
        String url = shadowOf(webView).getLastLoadDataWithBaseURL().baseUrl;
        shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JSONObject lastAdRequest() throws Exception {
        List<ZaprAdServer.Request> requests = server.requests("/ads");
        return new JSONObject(requests.get(requests.size() - 1).body);
    }

    @Test
    public void bannerShowsTheServedCreativeAndFiresItsImpressionOnce() throws Exception {
        ZaprBannerAd ad = banner();
        ad.loadAd();
        WebView webView = render(ad);
        assertEquals(List.of("loaded"), events);
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("<b>hello</b>"));
        // The ad request body is JSON with an ext object carrying the unit id and "banner" as adf,
        // and it is posted as application/json.
        JSONObject ext = lastAdRequest().getJSONObject("ext");
        assertEquals("unit-1", ext.getString("adunitid"));
        assertEquals("banner", ext.getString("adf"));
        assertEquals("application/json", server.requests("/ads").get(0).contentType);
        waitFor(() -> server.requests("/track/imp").size() == 1);

        // A second page finish, as on a reload. The 200 ms sleep gives any extra tracker call time
        // to land, and the count staying at 1 shows the impression fires once per ad.
        finishPage(webView);
        Thread.sleep(200);
        assertEquals(1, server.requests("/track/imp").size());
    }

    @Test
    public void bannerFromXmlAttributesLoadsWhenAttached() throws Exception {
        int layout = activity.getResources().getIdentifier("zapr_banner", "layout", activity.getPackageName());
        // The zapr_banner layout supplies "unit-xml" as the unit id. No loadAd call is made:
        // attaching through setContentView starts the load.
        ZaprBannerAd ad = (ZaprBannerAd) LayoutInflater.from(activity).inflate(layout, null);
        ad.setAdServerUrl(server.adUrl());
        ad.setBannerAdEventListener(listener);
        activity.setContentView(ad);
        render(ad);
        assertEquals(List.of("loaded"), events);
        assertEquals("unit-xml", lastAdRequest().getJSONObject("ext").getString("adunitid"));
    }

    @Test
    public void bannerAsksAgainAfterTheRefreshTime() throws Exception {
        ZaprBannerAd ad = banner();
        // With 10, idling the looper 11 seconds triggers a second /ads request.
        ad.setAdRefreshTime(10);
        ad.loadAd();
        render(ad);
        assertEquals(1, server.requests("/ads").size());
        // The next ad has no impression trackers and a different click tracker, clk2, so a click
        // can be traced to one ad or the other.
        server.serveAd("<b>next</b>", List.of(), List.of(server.trackerUrl("clk2")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // awaitNetwork, not waitFor, so the second response arrives but its display work stays
        // queued.
        awaitNetwork();
        assertEquals(2, server.requests("/ads").size());
        // the next ad has arrived but is not shown yet: a click counts for the ad on screen
        ad.performClick();
        waitFor(() -> server.requests("/track/clk").size() == 1);
        assertEquals(0, server.requests("/track/clk2").size());
    }

    @Test
    public void failuresReportTheirCodesAndANoBidBlocksTheNextRequest() {
        ZaprBannerAd noBid = banner();
        server.serveNoBid(3);
        noBid.loadAd();
        waitFor(() -> events.contains("failed 1001"));
        // The status listener hears "blocked 10" before the failure is reported. The next loadAd
        // is refused locally, and the server still sees a single /ads request.
        assertEquals(List.of("blocked 10", "failed 1001"), events);
        noBid.loadAd();
        assertEquals(1, server.requests("/ads").size());

        events.clear();
        ZaprBannerAd missing = banner();
        // A path the server does not serve is reported as 1002. Auto-retry plus a 10-second
        // refresh makes an 11-second idle send a second request.
        missing.setAdServerUrl(server.url("/missing"));
        missing.setAdRefreshTime(10);
        missing.enableAutoRetryOnError(true);
        missing.loadAd();
        waitFor(() -> events.contains("failed 1002"));
        // a network error is retried after the refresh time
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        waitFor(() -> server.requests("/missing").size() == 2);

        events.clear();
        ZaprBannerAd noUnit = new ZaprBannerAd(activity);
        noUnit.setAdServerUrl(server.adUrl());
        noUnit.setBannerAdEventListener(listener);
        // With no unit id set, the failure is reported synchronously, with no waiting. The /ads
        // count stays at the 1 left by the no-bid banner.
        noUnit.loadAd();
        assertEquals(List.of("failed 1004"), events);
        assertEquals(1, server.requests("/ads").size());

        // a creative with a '%' that is no escape fails the parse
        GenericHttpResponse badEscape = new GenericHttpResponse();
        badEscape.responseData = "{\"id\":\"r9\",\"adm\":\"100%\"}";
        // The parser returns null rather than throwing.
        assertNull(BannerAdResponseParser.parserBannerAdResponse(badEscape));
    }

    @Test
    public void firstClickHitsTheClickTrackersAndOpensTheLandingPageInApp() {
        ZaprBannerAd ad = banner();
        final List<String> browser = new ArrayList<>();
        ad.setInAppBrowserListener(new InAppBrowserEventListener() {
            @Override
            public void inAppBrowserClosed() {
                browser.add("closed");
            }

            @Override
            public void openingUrlInnativeBrowser(String url) {
                browser.add("native " + url);
            }
        });
        ad.loadAd();
        WebView webView = render(ad);

        // Returning true means the banner takes over navigation. The first click reports clicked,
        // hits the click tracker and opens the URL in an InAppBrowser dialog.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://landing.example/page"));
        assertEquals(List.of("loaded", "clicked"), events);
        waitFor(() -> server.requests("/track/clk").size() == 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof InAppBrowser);
        assertTrue(dialog.isShowing());
        WebView landing = findWebView(dialog.getWindow().getDecorView());
        assertEquals("https://landing.example/page", shadowOf(landing).getLastLoadedUrl());
        // The closed callback arrives only once the looper is idled after dismissing.
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("closed"), browser);

        // A second click reports clicked again and opens another dialog, but the tracker count
        // stays at 1: click trackers fire on the first click only.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://landing.example/other");
        assertEquals(List.of("loaded", "clicked", "clicked"), events);
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.requests("/track/clk").size());
    }

    @Test
    public void targetingReachesTheRequest() throws Exception {
        // With coarse location permission and a last known network fix stamped with the current
        // time, the banner can add geo to the request.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(12.97);
        location.setLongitude(77.59);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
        ZaprBannerAd ad = banner();
        UserInfo user = new UserInfo();
        user.setGender("F");
        user.setYob(1990);
        ad.setUserInfo(user);
        ad.setTestModeEnabled(true);
        ad.loadAd();
        // Only the request body is checked, so the test waits for the request and does not render.
        waitFor(() -> server.requests("/ads").size() == 1);

        JSONObject request = lastAdRequest();
        assertEquals(1, request.getInt("test"));
        assertEquals("F", request.getJSONObject("user").getString("gender"));
        assertEquals(1990, request.getJSONObject("user").getInt("yob"));
        JSONObject geo = request.getJSONObject("device").getJSONObject("geo");
        // A delta of 0.001 absorbs floating-point conversion through JSON.
        assertEquals(12.97, geo.getDouble("lat"), 0.001);
        assertEquals(77.59, geo.getDouble("lon"), 0.001);
    }

    @Test
    public void debugPropertiesApplyOnlyOnTheirOwnDevice() throws Exception {
        // The properties file applies only when its device_id matches this ANDROID_ID.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        File properties = new File(activity.getExternalFilesDir(null), "zapr.properties");
        try (FileWriter out = new FileWriter(properties)) {
            out.write("device_id=other-device\nbanner_ad_server_url=" + server.adUrl() + "\nlog_level=debug\n");
        }
        // The device_id does not match, so the file is ignored: the explicitly set URL is kept and
        // the log level stays at error.
        ZaprBannerAd ignored = new ZaprBannerAd(activity);
        ignored.setAdUnitId("unit-1");
        ignored.setAdServerUrl(server.url("/missing"));
        ignored.loadAd();
        assertEquals(server.url("/missing"), ignored.getAdServerUrl());
        assertEquals(Log.LOG_LEVEL.error, Log.getLogLevel());

        try (FileWriter out = new FileWriter(properties)) {
            // "A1B2C3" matches the stored "a1b2c3", so the match ignores case. The file's server
            // URL and debug level then take effect, and the ad loads without setAdServerUrl being
            // called.
            out.write("device_id=A1B2C3\nbanner_ad_server_url=" + server.adUrl() + "\nlog_level=debug\n");
        }
        ZaprBannerAd ad = new ZaprBannerAd(activity);
        ad.setAdUnitId("unit-1");
        ad.setBannerAdEventListener(listener);
        activity.setContentView(ad);
        ad.loadAd();
        // The level has already changed when loadAd returns, before any network work.
        assertEquals(Log.LOG_LEVEL.debug, Log.getLogLevel());
        render(ad);
        assertEquals(List.of("loaded"), events);
    }

    @Test
    public void destroyStopsRefreshesAndLocation() throws Exception {
        // The permission makes the banner register one location update listener, which destroy
        // must remove.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        ZaprBannerAd ad = banner();
        ad.setAdRefreshTime(10);
        ad.loadAd();
        render(ad);
        assertEquals(1, shadowOf(locationManager).getLocationUpdateListeners().size());

        ad.destroy();
        assertEquals(0, shadowOf(locationManager).getLocationUpdateListeners().size());
        // 30 seconds covers three refresh periods, yet no new /ads request is made after destroy.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(1, server.requests("/ads").size());
        assertEquals(View.GONE, ad.getVisibility());

        // an ad that arrives after destroy is not shown
        ZaprBannerAd late = banner();
        late.loadAd();
        late.destroy();
        awaitNetwork();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, server.requests("/ads").size());
        assertEquals(0, late.getChildCount());
    }
}
