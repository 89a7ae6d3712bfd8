/*
 * Drives one interstitial ad through its whole life against a local ad server and checks that the
 * listener sees loaded, shown, clicked and closed once each, in that order. Each callback appends
 * a label to a list. The test then loads the ad and reads the JSON body the server received. It
 * shows the ad as a dialog, finishes the page in the dialog's WebView, sends a navigation through
 * the WebView client and dismisses the dialog before it compares the list.
 */
package com.zalteza.zapr.bannersdk;

import static com.zalteza.zapr.bannersdk.ZaprBannerAdTest.finishPage;
import static com.zalteza.zapr.bannersdk.ZaprBannerAdTest.findWebView;
import static com.zalteza.zapr.bannersdk.ZaprBannerAdTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;

import com.zalteza.zapr.adserver.ZaprAdServer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ZaprInterstitialAdTest {

    private ZaprAdServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void interstitialReportsLoadedShownClickedClosedInOrder() throws Exception {
        server = new ZaprAdServer();
        // The ad carries one impression tracker and one click tracker, both pointing back at this
        // same server under the names imp and clk.
        server.serveAd("<b>full screen</b>", List.of(server.trackerUrl("imp")), List.of(server.trackerUrl("clk")));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<>();
        ZaprInterstitialAd ad = new ZaprInterstitialAd(activity);
        ad.setAdUnitId("unit-2");
        ad.setAdServerUrl(server.adUrl());
        ad.setInterstitialAdEventListener(new ZaprInterstitialAdEventListener() {
            @Override
            public void onInterstitialAdLoaded() {
                events.add("loaded");
            }

            @Override
            public void onFailedToLoadInterstitialAd(int errorCode, String message) {
                events.add("failed " + errorCode);
            }

            @Override
            public void onInterstitialAdShown() {
                events.add("shown");
            }

            @Override
            public void onInterstitialAdClicked() {
                events.add("clicked");
            }

            @Override
            public void onInterstitialAdClosed() {
                events.add("closed");
            }
        });

        // Showing before any load must do nothing: no dialog is created and no callback fires, not
        // even a failure.
        ad.showInterstitialAd();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(events.isEmpty());

        ad.loadInterstitialAd();
        // Loading is asynchronous, so the test polls until the loaded label is recorded instead of
        // asserting at once.
        waitFor(() -> events.contains("loaded"));
        assertTrue(ad.isInterstitialAdLoaded());
        // The first request to /ads must mark the placement as interstitial in two places: ext.adf
        // is "interstitial" and imp[0].instl is 1.
        JSONObject request = new JSONObject(server.requests("/ads").get(0).body);
        assertEquals("interstitial", request.getJSONObject("ext").getString("adf"));
        assertEquals(1, request.getJSONArray("imp").getJSONObject(0).getInt("instl"));

        ad.showInterstitialAd();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView webView = findWebView(dialog.getWindow().getDecorView());
        finishPage(webView);
        // The final assertion expects this navigation to a landing URL to be reported as the
        // click.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://landing.example/");
        ShadowDialog.getLatestDialog().dismiss();
        dialog.dismiss();
        // Idling the main looper runs callbacks posted by the dismissal, so closed is recorded
        // before the list is compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded", "shown", "clicked", "closed"), events);
        // Closing uses up the ad: isInterstitialAdLoaded turns false, so another load is needed
        // before the next show.
        assertFalse(ad.isInterstitialAdLoaded());
    }
}
