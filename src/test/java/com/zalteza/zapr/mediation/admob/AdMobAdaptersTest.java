/*
 * Exercises the banner and interstitial adapters that a mediation layer calls, against a local ad
 * server. Each test passes a fixed mediation request and listeners that append labelled events to
 * a shared list. It waits for the ad request to arrive, checks the fields taken from the server
 * parameters and the mediation request, and drives the ad's WebView to finish loading and to
 * register a click. The banner test also covers a no-bid answer and an empty server-parameter
 * string, checking which mediation error code each one produces.
 */
package com.zalteza.zapr.mediation.admob;

import static com.zalteza.zapr.bannersdk.ZaprBannerAdTest.finishPage;
import static com.zalteza.zapr.bannersdk.ZaprBannerAdTest.findWebView;
import static com.zalteza.zapr.bannersdk.ZaprBannerAdTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.zalteza.zapr.adserver.ZaprAdServer;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdMobAdaptersTest {

    private ZaprAdServer server;
    private Activity activity;
    /**
     * Shared by every listener in a test; the banner test clears it between its cases so that each
     * assertion sees only the callbacks of the latest request.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * The view handed to onAdLoaded, kept so the banner test can check that it is the banner
     * itself and that it fills the parent's width.
     */
    private View loadedView;

    /** A test request from a woman born in 1990, as AdMob would pass it. */
    private final MediationAdRequest request = new MediationAdRequest() {
        @Override
        public Date a() {
            // Month 5 is June because GregorianCalendar counts months from zero; only the year is
            // checked, as yob 1990 in the request.
            return new GregorianCalendar(1990, 5, 1).getTime();
        }

        @Override
        public int b() {
            // The banner test expects this value to reach the ad request as gender F.
            return 2;
        }

        @Override
        public boolean f() {
            // The banner test expects the ad request to carry test 1 while this returns true.
            return true;
        }
    };

    private final CustomEventBannerListener bannerListener = new CustomEventBannerListener() {
        @Override
        public void onAdLoaded(View view) {
            loadedView = view;
            events.add("loaded");
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            events.add("failed " + errorCode);
        }

        @Override
        public void a() {
            events.add("clicked");
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new ZaprAdServer();
        // The mediated ad is served with empty impression and click tracker lists, so /ads is the
        // only path the tests look at.
        server.serveAd("<b>mediated</b>", List.of(), List.of());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the JSON string the adapters receive as server parameters, e.g.
     * {"adUnitId":"unit-3","adServerUrl":"<local ad URL>"}; the banner test expects unit-3 to come
     * back as ext.adunitid.
     */
    private String serverParams() {
        return "{\"adUnitId\":\"unit-3\",\"adServerUrl\":\"" + server.adUrl() + "\"}";
    }

    @Test
    public void bannerAdapterLoadsClicksAndMapsFailures() throws Exception {
        BannerAdapter adapter = new BannerAdapter();
        adapter.requestBannerAd(activity, bannerListener, serverParams(), new AdSize(), request, null);
        // Waits for the server to see exactly one ad request, then checks the fields mapped from
        // the server parameters and from the mediation request.
        waitFor(() -> server.requests("/ads").size() == 1);
        JSONObject body = new JSONObject(server.requests("/ads").get(0).body);
        assertEquals("unit-3", body.getJSONObject("ext").getString("adunitid"));
        assertEquals("F", body.getJSONObject("user").getString("gender"));
        assertEquals(1990, body.getJSONObject("user").getInt("yob"));
        assertEquals(1, body.getInt("test"));

        // AdMob has not placed the banner yet: its WebView is found through the banner itself
        java.lang.reflect.Field field = BannerAdapter.class.getDeclaredField("mZaprBannerAd");
        // The banner field is private, so it is read by reflection; renaming mZaprBannerAd breaks
        // this test when it runs, not when it compiles.
        field.setAccessible(true);
        ViewGroup banner = (ViewGroup) field.get(adapter);
        // The WebView is added to the banner only after the response arrives, so the test waits
        // for the first child before casting it.
        waitFor(() -> banner.getChildCount() > 0);
        WebView webView = (WebView) banner.getChildAt(0);
        finishPage(webView);
        // onAdLoaded must hand over the banner view itself, not its inner WebView, laid out at
        // MATCH_PARENT width.
        assertSame(banner, loadedView);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, loadedView.getLayoutParams().width);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "market://details?id=x");
        assertEquals(List.of("loaded", "clicked"), events);
        adapter.onDestroy();

        events.clear();
        // The next request gets a no-bid answer, which the adapter must report as
        // ERROR_CODE_NO_FILL.
        server.serveNoBid(3);
        new BannerAdapter().requestBannerAd(activity, bannerListener, serverParams(), new AdSize(), request, null);
        waitFor(() -> !events.isEmpty());
        assertEquals(List.of("failed " + AdRequest.ERROR_CODE_NO_FILL), events);

        events.clear();
        // An empty server-parameter string must fail with ERROR_CODE_INTERNAL_ERROR; the assertion
        // follows with no wait, so the failure has to be reported synchronously inside
        // requestBannerAd.
        new BannerAdapter().requestBannerAd(activity, bannerListener, "", new AdSize(), request, null);
        assertEquals(List.of("failed " + AdRequest.ERROR_CODE_INTERNAL_ERROR), events);
    }

    @Test
    public void interstitialAdapterReportsLoadedOpenedClickedClosed() {
        InterstitialAdAdapter adapter = new InterstitialAdAdapter();
        // The listener's callbacks are mapped to labels here, and the final assertion fixes their
        // order as loaded, opened, clicked, closed.
        adapter.requestInterstitialAd(activity, new CustomEventInterstitialListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                events.add("failed " + errorCode);
            }

            @Override
            public void e() {
                events.add("loaded");
            }

            @Override
            public void b() {
                events.add("opened");
            }

            @Override
            public void a() {
                events.add("clicked");
            }

            @Override
            public void c() {
                events.add("closed");
            }
        }, serverParams(), request, null);
        waitFor(() -> events.contains("loaded"));

        // Showing opens a dialog, and its WebView must be marked finished before the click is
        // simulated.
        adapter.showInterstitial();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        WebView webView = findWebView(dialog.getWindow().getDecorView());
        finishPage(webView);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "market://details?id=x");
        dialog.dismiss();
        // Idling the main looper runs the callbacks posted by the dismissal, closed among them,
        // before the order is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded", "opened", "clicked", "closed"), events);
    }
}
