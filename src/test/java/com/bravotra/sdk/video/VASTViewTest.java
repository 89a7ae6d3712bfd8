/*
 * Robolectric tests of VASTView, the player view that plays an ad's video or audio creative and
 * reports each player event to the ad's WebView page. setUp starts a local HTTP server that
 * answers .png paths with a real 4×4 PNG and every other path with plain text, so a poster
 * download can either decode or fail. show() builds an activity that holds an AdPage and a
 * VASTView, joined through a VideoJsBridge that is registered on the page. The tests drive the
 * bridge, the shadowed VideoView listeners and the view's buttons, then read the last event the
 * page recorded. Native graphics mode lets Bitmap really encode and decode the PNG.
 */
package com.bravotra.sdk.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Looper;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VASTViewTest {

    /** The ad's page: records each event that reaches window.onVideoEvent. */
    static class AdPage extends WebView {
        /**
         * Every event is recorded with the call wrapper stripped, so
         * "javascript:window.onVideoEvent('videoMute');" is stored as "'videoMute'".
         */
        final List<String> events = new ArrayList<>();

        AdPage(Activity activity) {
            super(activity);
        }

        /**
         * Nothing is loaded here: the override only records the URL, so no script runs in the
         * page.
         */
        @Override
        public void loadUrl(String url) {
            events.add(url.replace("javascript:window.onVideoEvent(", "").replace(");", ""));
        }

        /**
         * Throws if no event has been recorded yet.
         */
        String last() {
            return events.get(events.size() - 1);
        }
    }

    private HttpServer server;
    private Activity activity;
    private AdPage page;
    private VASTView view;
    private VideoJsBridge bridge;
    private byte[] image;

    @Before
    public void setUp() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        image = png.toByteArray();
        // Port 0 makes the system pick a free port, and url() reads back the port that was
        // actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestURI().getPath().endsWith(".png") ? image : "not an image".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();

        // This default config starts the player muted, which is why the first event the page sees
        // is 'videoMute'.
        show("{\"skip\":true,\"autoplay\":true,\"start_muted\":true}");
    }

    /** Puts the ad's page and a VASTView made with the given config in a new activity. */
    private void show(String config) throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = new AdPage(activity);
        page.getSettings().setJavaScriptEnabled(true);
        view = new VASTView(activity);
        view.initialize(activity, page, new JSONObject(config), "ad-1");
        bridge = new VideoJsBridge();
        bridge.attach(view);
        page.addJavascriptInterface(bridge, "VideoBridge");
        FrameLayout root = new FrameLayout(activity);
        root.addView(page);
        // The fixed 320×240 size gives the view real bounds when it is laid out.
        root.addView(view, new FrameLayout.LayoutParams(320, 240));
        activity.setContentView(root);
        // Runs the work posted during setup so that the initial events reach the page before a
        // test starts.
        idle();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Idles the main looper until a download has called back or the time runs out. */
    private void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Waits at most 500 × 10 ms, about 5 s. The assertion after the loop makes a timeout fail
        // the test instead of letting it go on.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void tap(View target) {
        // A single ACTION_DOWN at (1,1) is all the tests send, and it is enough for the view to
        // report a click.
        target.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    @Test
    public void videoReportsEachPlayerEventToThePage() throws Exception {
        // video, then mute, countdown and close controls
        assertEquals(4, view.getChildCount());
        assertEquals("'videoMute'", page.last());

        bridge.playCreative("{\"url\":\"" + url("/ad.mp4") + "\",\"type\":\"video/mp4\",\"poster\":\"" + url("/poster.png") + "\"}");
        idle();
        assertEquals("'videoLoadstart'", page.last());

        // Robolectric never prepares media by itself, so the test calls the registered prepared
        // listener with a new MediaPlayer.
        shadowOf(view.videoView).getOnPreparedListener().onPrepared(new MediaPlayer());
        idle();
        assertEquals("'videoPlaying'", page.last());

        // The shadow VideoView stores this position, and the progress reply then reports it as
        // 12400.
        view.videoView.seekTo(12400);
        bridge.videoProgressRequest();
        idle();
        assertTrue(page.last().startsWith("'videoProgress','{\"position\":12400"));

        view.pauseVideo();
        idle();
        assertEquals("'videoPause'", page.last());
        view.resumeVideo();
        idle();
        assertEquals("'videoResume'", page.last());

        // The mute button toggles. Starting muted, the first click gives 'videoUnmute' and the
        // second gives 'videoMute' again.
        view.muteButton.performClick();
        idle();
        assertEquals("'videoUnmute'", page.last());
        view.muteButton.performClick();
        idle();
        assertEquals("'videoMute'", page.last());

        tap(view.videoView);
        idle();
        assertEquals("'videoClick'", page.last());

        view.closeButton.performClick();
        idle();
        assertEquals("'videoClose'", page.last());

        // a video does not show its poster
        idleUntil(() -> view.getChildCount() == 5);
        assertEquals(View.GONE, view.getChildAt(0).getVisibility());

        // The completion listener is called with a null player. Besides sending 'videoEnded', it
        // must hide the countdown.
        shadowOf(view.videoView).getOnCompletionListener().onCompletion(null);
        idle();
        assertEquals("'videoEnded'", page.last());
        assertEquals(View.GONE, view.countdownView.getVisibility());
    }

    @Test
    public void audioShowsItsPosterOverTheWholeView() throws Exception {
        bridge.playCreative("{\"url\":\"" + url("/ad.mp3") + "\",\"type\":\"audio/mp3\",\"poster\":\"" + url("/poster.png") + "\"}");
        // For audio the poster covers the whole width, and the VideoView is made fully transparent
        // so that only the poster shows.
        idleUntil(() -> view.getChildCount() == 5);
        View poster = view.getChildAt(0);
        assertTrue(poster instanceof ImageView);
        assertEquals(View.VISIBLE, poster.getVisibility());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, poster.getLayoutParams().width);
        assertEquals(0f, view.videoView.getAlpha(), 0f);

        tap(poster);
        idle();
        assertEquals("'videoClick'", page.last());
    }

    @Test
    public void posterThatIsNoImageTakesTheErrorPath() throws Exception {
        bridge.playCreative("{\"url\":\"" + url("/ad.mp3") + "\",\"type\":\"audio/mp3\",\"poster\":\"" + url("/poster.txt") + "\"}");
        // Waits until the "AdBanner" log tag reports the failed poster. After that the view still
        // has only four children and the VideoView keeps its full alpha.
        idleUntil(() -> ShadowLog.getLogsForTag("AdBanner").stream().anyMatch(log -> log.msg.equals("failed to load video poster")));
        assertEquals(4, view.getChildCount());
        assertEquals(1f, view.videoView.getAlpha(), 0f);

        // the poster is optional: a creative without one still loads
        int sent = page.events.size();
        bridge.playCreative("{\"url\":\"" + url("/ad.mp4") + "\",\"type\":\"video/mp4\"}");
        idle();
        // Exactly one new event is sent, so a creative without a poster produces no error event.
        assertEquals(sent + 1, page.events.size());
        assertEquals("'videoLoadstart'", page.last());
    }

    @Test
    public void belowJellyBeanTheVideoAndControlsAreAddedOnce() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        // Pretends to run on API level 15. The finally block puts the real value back so later
        // tests see the true SDK level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1);
        try {
            show("{\"skip\":true,\"autoplay\":true,\"start_muted\":true}");
            // A second layout pass must not add the video and the controls again, so the child
            // count stays at four.
            view.requestLayout();
            idle();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals(4, view.getChildCount());
    }

    @Test
    public void inlinePosterAndClickToPlay() throws Exception {
        show("{\"skip\":true,\"autoplay\":false,\"start_muted\":true}");
        // A data: URI poster is decoded inline without any download, so a single idle is enough
        // before the bitmap is checked.
        String poster = "data:image/png;base64," + Base64.encodeToString(image, Base64.NO_WRAP);
        bridge.playCreative("{\"url\":\"" + url("/ad.mp3") + "\",\"type\":\"audio/mp3\",\"poster\":\"" + poster + "\"}");
        idle();
        assertNotNull(((BitmapDrawable) ((ImageView) view.getChildAt(0)).getDrawable()).getBitmap());
        assertEquals(0f, view.videoView.getAlpha(), 0f);

        List<Float> volumes = new ArrayList<>();
        // This MediaPlayer subclass records the left volume of each setVolume call, so the test
        // can see the level the player ended on.
        shadowOf(view.videoView).getOnPreparedListener().onPrepared(new MediaPlayer() {
            @Override
            public void setVolume(float left, float right) {
                volumes.add(left);
            }
        });
        idle();
        assertEquals("'videoLoadstart'", page.last());
        // started muted, the user unmutes before pressing play: the video plays with sound
        view.muteButton.performClick();
        // The play button has no field of its own, so the loop clicks the one Button that is
        // neither the mute button nor the close button.
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (child instanceof Button && child != view.muteButton && child != view.closeButton) {
                child.performClick();
            }
        }
        idle();
        assertEquals("'videoPlaying'", page.last());
        // The last volume set is 1, so playback starts at full volume after the earlier unmute.
        assertEquals(1f, volumes.get(volumes.size() - 1), 0f);
    }
}
