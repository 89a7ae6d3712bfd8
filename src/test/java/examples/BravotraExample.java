/*
 * Hosts a video player next to a WebView whose loadUrl is overridden to print, so every URL the
 * page is handed shows up in the output. A loopback HTTP server returns 1024 zero bytes as the
 * media file. The test calls the bridge as the ad's script would and fires the VideoView's
 * prepared and completion listeners itself, since Robolectric does not play media.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.bravotra.sdk.video.VASTView;
import com.bravotra.sdk.video.VideoJsBridge;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A host Activity's WebView with the video bridge attached plays a small media file served from
 * a loopback server; each event that reaches the page is printed. Robolectric stands in for the
 * device, so the example also plays the device's part (prepared, completed).
 */
@RunWith(RobolectricTestRunner.class)
public class BravotraExample {

    @Test
    public void run() throws Exception {
        // Port 0 asks the system for any free port; the actual port is read back below to build
        // the media URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad.mp4", exchange -> {
            byte[] media = new byte[1024];
            exchange.sendResponseHeaders(200, media.length);
            OutputStream out = exchange.getResponseBody();
            out.write(media);
            out.close();
        });
        server.start();
        String mediaUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/ad.mp4";

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Overriding loadUrl records what the page is asked to load instead of loading it; these
        // printed lines are the example's output.
        WebView page = new WebView(activity) {
            @Override
            public void loadUrl(String url) {
                System.out.println("page got: " + url);
            }
        };
        page.getSettings().setJavaScriptEnabled(true);
        VASTView player = new VASTView(activity);
        player.initialize(activity, page, new JSONObject("{\"skip\":true,\"autoplay\":true,\"start_muted\":false}"), "example");
        VideoJsBridge bridge = new VideoJsBridge();
        bridge.attach(player);
        page.addJavascriptInterface(bridge, "VideoBridge");
        FrameLayout root = new FrameLayout(activity);
        root.addView(page);
        root.addView(player, new FrameLayout.LayoutParams(320, 240));
        activity.setContentView(root);
        // Idling lets layout and any posted setup run before the bridge is first used.
        shadowOf(Looper.getMainLooper()).idle();

        // What the ad's JavaScript calls through the bridge
        bridge.playCreative("{\"url\":\"" + mediaUrl + "\",\"type\":\"video/mp4\",\"poster\":\"\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // The cast expects the player to have added a VideoView as its first child while handling
        // playCreative; any other first child makes it throw.
        VideoView video = (VideoView) player.getChildAt(0);
        // Robolectric never prepares media, so the prepared listener is called by hand with a new
        // MediaPlayer.
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
        // Seeking to 1500 ms gives the following progress request a non-zero position to report.
        video.seekTo(1500);
        bridge.videoProgressRequest();
        shadowOf(Looper.getMainLooper()).idle();
        player.pauseVideo();
        player.resumeVideo();
        // Completion is fired by hand with a null player; the test never reaches the end of the
        // media on its own.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        shadowOf(Looper.getMainLooper()).idle();
        server.stop(0);
    }
}
