/*
 * Launches the HTML and VAST interstitial activities from a host. It registers listeners under a
 * controller id and passes the ad, with that id, in an intent bundle, then prints every event that
 * reaches those listeners. The HTML ad is finished through its WebView client and closed with its
 * close button. The VAST ad plays a media file from a loopback event server that also records the
 * hits on its tracking URLs. The test drives page finish, video preparation, progress and
 * completion itself, then prints what the server received.
 */
package examples;

import static com.evriria.sdk.view.InterstitialActivitiesTest.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.VideoView;

import com.evriria.sdk.EvriRiaEvent;
import com.evriria.sdk.EvriRiaEventListener;
import com.evriria.sdk.adapter.ProviderListener;
import com.evriria.sdk.controller.listener.EvriRiaEventListenerLocator;
import com.evriria.sdk.controller.listener.PlayPauseListener;
import com.evriria.sdk.controller.listener.ProviderListenerLocator;
import com.evriria.sdk.model.ad.HTMLProviderAd;
import com.evriria.sdk.model.ad.ProviderAd;
import com.evriria.sdk.model.ad.VASTProviderAd;
import com.evriria.sdk.model.vast.Creative;
import com.evriria.sdk.model.vast.EventType;
import com.evriria.sdk.model.vast.MediaFile;
import com.evriria.sdk.model.vast.TrackingEvent;
import com.evriria.sdk.view.ASVastInterstitialActivity;
import com.evriria.sdk.view.ASWebviewInterstitialActivity;
import com.evriria.sdk.view.component.CloseButton;
import com.evriria.server.EventServer;

import java.io.Serializable;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A host shows an HTML interstitial and a VAST video interstitial through the EvriRia activities,
 * with the video and its tracking URLs served from a loopback server, and prints each event.
 * Robolectric plays the device: it finishes the page load and the video.
 */
@RunWith(RobolectricTestRunner.class)
public class EvriRiaActivityExample {

    @Test
    public void run() throws Exception {
        EventServer server = new EventServer();
        // 2048 zero bytes stand for the media file; only the URL and a successful response matter
        // to the player.
        server.serve("/ad.mp4", new byte[2048]);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        System.out.println("-- HTML interstitial");
        Activity html = start(host, ASWebviewInterstitialActivity.class, "html-ad",
                new HTMLProviderAd(ProviderAd.AdType.HTML, "<h1>Play the new level!</h1>", null));
        WebView page = find(html.getWindow().getDecorView(), WebView.class);
        // The page is marked finished by hand because the WebView never really loads under
        // Robolectric.
        shadowOf(page).getWebViewClient().onPageFinished(page, "about:blank");
        find(html.getWindow().getDecorView(), CloseButton.class).performClick();

        System.out.println("-- VAST interstitial");
        // One media file plus start, midpoint and complete trackers, all on the loopback server,
        // so the printed request list shows which tracking events fired.
        Creative creative = new Creative(List.of(new MediaFile(server.url("/ad.mp4"), "video/mp4", null)),
                List.of(new TrackingEvent(EventType.START, server.url("/track/start")),
                        new TrackingEvent(EventType.MIDPOINT, server.url("/track/midpoint")),
                        new TrackingEvent(EventType.COMPLETE, server.url("/track/complete"))),
                "https://landing.example/", 5, null);
        Activity vast = start(host, ASVastInterstitialActivity.class, "vast-ad",
                new VASTProviderAd(List.of(creative), List.of(), null));
        VideoView video = find(vast.getWindow().getDecorView(), VideoView.class);
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
        // An 8000 ms duration with the position at 4000 puts playback at the halfway mark, where
        // VAST places the midpoint event.
        shadowOf(video).setDuration(8000);
        video.seekTo(4000);
        // Advancing the main looper by one second runs any progress checks scheduled within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(video).getOnCompletionListener().onCompletion(new MediaPlayer());
        // A short pause before printing gives tracker requests still in flight time to reach the
        // server.
        Thread.sleep(500);
        System.out.println("server got: " + server.requests);
        server.stop();
    }

    /**
     * Registers an event listener and a provider listener under controllerId, then starts the
     * activity with a payload bundle holding the ad and the same id. Registration comes first so
     * both listeners are in place before setup() runs the activity's lifecycle. Each call gets its
     * own id, so the output of the two ads stays apart.
     */
    private static Activity start(Activity host, Class<? extends Activity> type, final String controllerId, Serializable ad) {
        EvriRiaEventListenerLocator.register(controllerId, new EvriRiaEventListener() {
            @Override
            public void onEvriRiaEvent(EvriRiaEvent event, List<Object> params) {
                System.out.println(controllerId + " event: " + event);
            }
        });
        ProviderListenerLocator.register(controllerId, new ProviderListener() {
            @Override
            public void onProviderAttempt() {
            }

            @Override
            public void onProviderFailure() {
                System.out.println(controllerId + " provider: failure");
            }

            @Override
            public void onProviderFinished() {
                System.out.println(controllerId + " provider: finished");
            }

            @Override
            public void onProviderImpression() {
                System.out.println(controllerId + " provider: impression");
            }

            @Override
            public void onPlayPauseListenerCreated(PlayPauseListener playPauseListener) {
            }
        });
        Bundle payload = new Bundle();
        // These key names, and payload below, must match the ones the activity reads from its
        // intent.
        payload.putSerializable("providerAd", ad);
        payload.putSerializable("controllerId", controllerId);
        return Robolectric.buildActivity(type, new Intent(host, type).putExtra("payload", payload)).setup().get();
    }
}
