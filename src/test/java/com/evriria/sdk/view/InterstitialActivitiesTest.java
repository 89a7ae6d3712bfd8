/*
 * Robolectric tests of the full-screen interstitial activities for VAST video, VPAID script and
 * WebView ads (HTML and MRAID). start() packs the ad and the controller id into a "payload" bundle
 * and runs the activity through setup. The tests then find views by type in the decor view and
 * drive the shadowed VideoView or WebView callbacks. They check the host's events, whether the
 * activity is finishing, and which tracking requests reach the local EventServer.
 */
package com.evriria.sdk.view;

import static com.evriria.sdk.adapter.AdapterTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.evriria.sdk.EvriRiaVirtualCurrency;
import com.evriria.sdk.adapter.AdapterTestSupport;
import com.evriria.sdk.controller.listener.ProviderListenerLocator;
import com.evriria.sdk.model.ad.HTMLProviderAd;
import com.evriria.sdk.model.ad.MraidProviderAd;
import com.evriria.sdk.model.ad.ProviderAd;
import com.evriria.sdk.model.ad.VASTProviderAd;
import com.evriria.sdk.model.vast.Creative;
import com.evriria.sdk.model.vast.EventType;
import com.evriria.sdk.model.vast.MediaFile;
import com.evriria.sdk.model.vast.TrackingEvent;
import com.evriria.sdk.strategy.MraidInterstitialStrategy;
import com.evriria.sdk.view.component.CloseButton;
import com.evriria.sdk.view.component.TimerText;
import com.evriria.sdk.view.component.VpaidWebView;
import com.evriria.server.EventServer;

import java.io.Serializable;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class InterstitialActivitiesTest {

    private EventServer server;
    private AdapterTestSupport host;

    @Before
    public void setUp() throws Exception {
        server = new EventServer();
        host = new AdapterTestSupport();
        // Registers the host's provider listener under its controller id, so an activity's
        // provider impression, failure and finished calls land in host.events.
        ProviderListenerLocator.register(host.controllerId, host.providerListener);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A null ad is put into the bundle as it is, which the missing-ad test relies on. setup()
     * takes the activity through create, start and resume.
     */
    private <T extends Activity> ActivityController<T> start(Class<T> type, Serializable ad) {
        Bundle payload = new Bundle();
        payload.putSerializable("providerAd", ad);
        payload.putSerializable("controllerId", host.controllerId);
        Intent intent = new Intent(host.activity, type).putExtra("payload", payload);
        return Robolectric.buildActivity(type, intent).setup();
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View content(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * The creative has one mp4 file, START, COMPLETE and CLOSE tracking, and a click-through URL.
     * The wrapper has only a CLOSE event, so closing the ad must hit both "/close" and
     * "/wrapper-close".
     */
    private VASTProviderAd vastAd(EvriRiaVirtualCurrency virtualCurrency) {
        Creative creative = new Creative(List.of(new MediaFile(server.url("/ad.mp4"), "video/mp4", null)),
                List.of(new TrackingEvent(EventType.START, server.url("/start")),
                        new TrackingEvent(EventType.COMPLETE, server.url("/complete")),
                        new TrackingEvent(EventType.CLOSE, server.url("/close"))),
                "https://landing.example/", 2, null);
        Creative wrapper = new Creative(List.of(), List.of(new TrackingEvent(EventType.CLOSE, server.url("/wrapper-close"))),
                null, -1, null);
        return new VASTProviderAd(List.of(creative), List.of(wrapper), virtualCurrency);
    }

    @Test
    public void vastVideoPlaysToItsEndWithRewardAndTimer() {
        EvriRiaVirtualCurrency coins = new EvriRiaVirtualCurrency(true, server.url("/reward"));
        ActivityController<ASVastInterstitialActivity> controller = start(ASVastInterstitialActivity.class, vastAd(coins));
        Activity activity = controller.get();
        CloseButton close = find(content(activity), CloseButton.class);
        // The close button starts invisible and only shows after playback has run for a while.
        assertEquals(View.INVISIBLE, close.getVisibility());
        VideoView video = find(content(activity), VideoView.class);
        assertEquals(server.url("/ad.mp4"), shadowOf(video).getVideoURIString());

        // Preparing the video is what reports the impression and the load to the host.
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
        assertTrue(host.inOrder("provider impression", "AD_LOADED", "AD_IMPRESSION"));
        // With a duration of 10000 ms and a position of 3000 ms, one second of looper time makes
        // the timer show (10000 − 3000) / 1000 = 7 and brings up the close button.
        shadowOf(video).setDuration(10000);
        video.seekTo(3000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("7", find(content(activity), TimerText.class).getText().toString());
        assertEquals(View.VISIBLE, close.getVisibility());

        video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(host.events.contains("AD_CLICKED"));

        shadowOf(video).getOnCompletionListener().onCompletion(new MediaPlayer());
        // Completion must reward first, then report completed, dismissed and finished, and finish
        // the activity.
        assertTrue(host.events.toString(), host.inOrder("VC_REWARDED", "AD_COMPLETED", "AD_DISMISSED", "provider finished"));
        assertTrue(activity.isFinishing());
        controller.destroy();
        // Destroying the activity after it has finished must not send a second AD_DISMISSED.
        assertEquals(1, Collections.frequency(host.events, "AD_DISMISSED"));
        // The tracking and reward requests arrive on their own, so the test waits for the server
        // to see them.
        waitFor(() -> server.requests.containsAll(List.of("/start", "/complete", "/reward")), 5000);
    }

    @Test
    public void vastBackAndCloseButton() {
        ActivityController<ASVastInterstitialActivity> controller = start(ASVastInterstitialActivity.class, vastAd(null));
        Activity activity = controller.get();
        // Back is ignored while the video has not played long enough.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        find(content(activity), CloseButton.class).performClick();
        assertTrue(host.inOrder("AD_DISMISSED", "provider finished"));
        assertTrue(activity.isFinishing());
        controller.destroy();
        assertEquals(1, Collections.frequency(host.events, "AD_DISMISSED"));
        waitFor(() -> server.requests.containsAll(List.of("/close", "/wrapper-close")), 5000);

        // back closes once the video has played for the mediator's timeout
        Activity played = start(ASVastInterstitialActivity.class, vastAd(null)).get();
        VideoView video = find(content(played), VideoView.class);
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
        shadowOf(video).setDuration(10000);
        video.seekTo(6000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        played.onBackPressed();
        assertTrue(played.isFinishing());
    }

    @Test
    public void vpaidCreativeRunsInItsWebView() {
        // The creative's media file is a VPAID script, and "{\"level\":1}" is passed as its ad
        // parameters.
        Creative creative = new Creative(List.of(new MediaFile(server.url("/vpaid.js"), "application/javascript", "VPAID")),
                List.of(), null, 3, "{\"level\":1}");
        ActivityController<ASVpaidInterstitalActivity> controller = start(ASVpaidInterstitalActivity.class,
                new VASTProviderAd(List.of(creative), List.of(), null));
        Activity activity = controller.get();
        VpaidWebView webView = find(content(activity), VpaidWebView.class);
        // The page is loaded through loadDataWithBaseURL. It must reference the script by URL and
        // hold the ad parameters as an escaped JSON string inside an object literal.
        String page = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("src=\"" + server.url("/vpaid.js") + "\""));
        assertTrue(page.contains("{AdParameters:\"{\\\"level\\\":1}\"}"));

        webView.onAdImpression();
        webView.onAdVideoStart();
        webView.onAdClickThru("https://landing.example/", "1", "false");
        // The timer shows 11, the second argument as it is, and the close button becomes visible.
        webView.onAdTime(4, 11);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.inOrder("AD_LOADED", "AD_IMPRESSION", "VIDEO_START", "AD_CLICKED"));
        assertEquals("11", find(content(activity), TimerText.class).getText().toString());
        assertEquals(View.VISIBLE, find(content(activity), CloseButton.class).getVisibility());

        // Pausing and resuming the activity is forwarded to the script as javascript: URLs.
        controller.pause();
        assertEquals("javascript:ad.pauseAd();", shadowOf(webView).getLastLoadedUrl());
        controller.resume();
        assertEquals("javascript:ad.resumeAd();", shadowOf(webView).getLastLoadedUrl());

        webView.onAdVideoComplete();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.events.contains("VIDEO_COMPLETED"));
        assertTrue(activity.isFinishing());

        Activity stopped = start(ASVpaidInterstitalActivity.class, new VASTProviderAd(List.of(creative), List.of(), null)).get();
        find(content(stopped), VpaidWebView.class).onAdStopped();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.events.contains("provider finished"));
        assertTrue(stopped.isFinishing());

        // The events are cleared so the close can be compared exactly: only AD_DISMISSED and then
        // provider finished.
        host.events.clear();
        Activity closed = start(ASVpaidInterstitalActivity.class, new VASTProviderAd(List.of(creative), List.of(), null)).get();
        find(content(closed), CloseButton.class).performClick();
        assertEquals(List.of("AD_DISMISSED", "provider finished"), host.events);
        assertTrue(closed.isFinishing());
    }

    @Test
    public void webViewAdsShowTheirMarkupAndCloseThroughTheirStrategy() throws Exception {
        ProviderAd[] ads = {
                new HTMLProviderAd(ProviderAd.AdType.HTML, "<a href='https://landing.example/'>html ad</a>", null),
                new HTMLProviderAd(ProviderAd.AdType.VIDEO, "<video src='" + server.url("/ad.mp4") + "' autoplay></video>", null),
                new MraidProviderAd(ProviderAd.AdType.MRAID, "<div>mraid ad</div>", null),
                new MraidProviderAd(ProviderAd.AdType.EXPANDED_MRAID, "<div>expanded ad</div>", null)};
        // shown[i] is text the loaded page must contain for ads[i]: the markup, the autoplay
        // attribute, or an MRAID getState that returns 'default' or 'expanded' depending on the ad
        // type.
        String[] shown = {"html ad", "autoplay", "getState:function(){return 'default';}", "getState:function(){return 'expanded';}"};
        for (int i = 0; i < ads.length; i++) {
            host.events.clear();
            Activity activity = start(ASWebviewInterstitialActivity.class, ads[i]).get();
            WebView webView = find(content(activity), WebView.class);
            assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains(shown[i]));
            // Finishing the page load is what reports the impression.
            shadowOf(webView).getWebViewClient().onPageFinished(webView, "about:blank");
            assertTrue(host.inOrder("provider impression", "AD_LOADED", "AD_IMPRESSION"));
            // MRAID ads close through the "evririaMraid" JavaScript interface, which is the
            // MraidInterstitialStrategy. The other ads close with the close button.
            if (ads[i] instanceof MraidProviderAd) {
                ((MraidInterstitialStrategy) shadowOf(webView).getJavascriptInterface("evririaMraid")).close();
            } else {
                find(content(activity), CloseButton.class).performClick();
            }
            assertTrue(host.inOrder("AD_DISMISSED", "provider finished"));
            assertTrue(activity.isFinishing());
        }

        // only the newest activity hears that its page failed to load
        host.events.clear();
        Activity failed = start(ASWebviewInterstitialActivity.class, ads[0]).get();
        WebView webView = find(content(failed), WebView.class);
        // Every method of this proxy returns true, so the request counts as one for the main
        // frame. The error itself is passed as null.
        WebResourceRequest mainFrame = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> true);
        shadowOf(webView).getWebViewClient().onReceivedError(webView, mainFrame, null);
        assertTrue(failed.isFinishing());
        // The error finishes the activity and gives AD_DISMISSED alone, with no provider finished
        // after it.
        assertEquals(List.of("AD_DISMISSED"), host.events);
    }

    @Test
    public void aMissingAdOrARenderFailureEndsTheActivity() {
        // An activity started without an ad finishes already during setup.
        assertTrue(start(ASWebviewInterstitialActivity.class, null).get().isFinishing());
        assertTrue(start(ASVastInterstitialActivity.class, null).get().isFinishing());

        ActivityController<ASVastInterstitialActivity> failed = start(ASVastInterstitialActivity.class, vastAd(null));
        VideoView video = find(content(failed.get()), VideoView.class);
        // A player error must finish the activity and report a provider failure.
        shadowOf(video).getOnErrorListener().onError(new MediaPlayer(), 1, 0);
        assertTrue(failed.get().isFinishing());
        assertTrue(host.events.contains("provider failure"));
        failed.destroy();

        // an ad with no video file to play fails as well
        Creative script = new Creative(List.of(new MediaFile(server.url("/vpaid.js"), "application/javascript", "VPAID")),
                List.of(), null, -1, null);
        ActivityController<ASVastInterstitialActivity> noVideo = start(ASVastInterstitialActivity.class,
                new VASTProviderAd(List.of(script), List.of(), null));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(noVideo.get().isFinishing());
        noVideo.destroy();
        assertFalse(host.events.contains("AD_DISMISSED"));
    }

    @Test
    public void backClosesAWebViewAdAfterASkippedVideo() {
        // A VAST ad is closed before its video plays. The web ad that follows must still close on
        // the first back press.
        find(content(start(ASVastInterstitialActivity.class, vastAd(null)).get()), CloseButton.class).performClick();

        host.events.clear();
        ActivityController<ASWebviewInterstitialActivity> controller = start(ASWebviewInterstitialActivity.class,
                new HTMLProviderAd(ProviderAd.AdType.HTML, "<p>html ad</p>", null));
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        controller.destroy();
        assertTrue(host.events.toString(), host.inOrder("AD_DISMISSED", "provider finished"));
    }
}
