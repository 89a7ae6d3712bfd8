/*
 * Shows one banner from a local ZaprAdServer inside a Robolectric Activity, printing each listener
 * callback and then every request the server recorded. The server is seeded with a creative that
 * links out, plus impression and click trackers that point back at itself. The banner is pointed
 * at the server, attached to the Activity and loaded, and the test then waits for the banner's
 * WebView to appear.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.zalteza.zapr.adserver.ZaprAdServer;
import com.zalteza.zapr.bannersdk.ZaprBannerAd;
import com.zalteza.zapr.bannersdk.ZaprBannerAdEventListener;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A host Activity shows a banner from the stand-in ad server and prints the callbacks and the
 * requests the server got. Robolectric's WebView does not render, so the example finishes the
 * page load as a device's WebView would.
 */
@RunWith(RobolectricTestRunner.class)
public class ZaprExample {

    @Test
    public void run() throws Exception {
        ZaprAdServer server = new ZaprAdServer();
        server.serveAd("<a href=\"https://landing.example/\"><b>Play now!</b></a>",
                List.of(server.trackerUrl("impression")), List.of(server.trackerUrl("click")));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZaprBannerAd banner = new ZaprBannerAd(activity);
        banner.setAdUnitId("example-unit");
        banner.setAdServerUrl(server.adUrl());
        banner.setBannerAdEventListener(new ZaprBannerAdEventListener() {
            @Override
            public void onBannerAdLoaded() {
                System.out.println("onBannerAdLoaded");
            }

            @Override
            public void onFailedToLoadBannerAd(int errorCode, String message) {
                System.out.println("onFailedToLoadBannerAd " + errorCode + ": " + message);
            }

            @Override
            public void onBannerAdClicked() {
                System.out.println("onBannerAdClicked");
            }
        });
        activity.setContentView(banner);
        banner.loadAd();

        // Waits up to 500 × 10 ms, about 5 s, idling the main looper on each turn so posted work
        // runs, until the banner has a child. If none appears, getChildAt(0) returns null.
        for (int i = 0; i < 500 && banner.getChildCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        WebView webView = (WebView) banner.getChildAt(0);
        // The base URL the creative was loaded with doubles as the page URL passed to the
        // WebViewClient.
        String page = shadowOf(webView).getLastLoadDataWithBaseURL().baseUrl;
        System.out.println("creative shown: " + shadowOf(webView).getLastLoadDataWithBaseURL().data);
        shadowOf(webView).getWebViewClient().onPageStarted(webView, page, null);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, page);
        // This loop only sleeps and never idles the looper, for up to about 5 s more, until
        // /track/impression is recorded, so that request must arrive from another thread.
        for (int i = 0; i < 500 && server.requests("/track/impression").isEmpty(); i++) {
            Thread.sleep(10);
        }
        for (ZaprAdServer.Request request : server.requests) {
            System.out.println("server got " + request.method + " " + request.path + " " + request.body);
        }
        banner.destroy();
        server.stop();
    }
}
