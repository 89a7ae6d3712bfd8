/*
 * Tests the module loader from ad parsing through loading. They parse ad JSON into AppAd objects
 * and check every field, and they check that a missing required key gives null rather than an ad.
 * They start an AppTracker session and check that its key and cache folder exist. They then drive
 * an AppModuleLoader through a show with nothing cached and through a prefetch. Every listener
 * callback is written into events as a short string, so each test asserts the exact sequence of
 * callbacks it expects.
 */
package com.apptracker.android.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.apptracker.android.listener.AppModuleListener;
import com.apptracker.android.track.AppTracker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppModuleLoaderTest {

    /**
     * Every number differs (10, 20, 600, 2), so a getter that reads the wrong key shows up.
     * maskAlpha is given as the string "0.25" yet must come back as the float 0.25, and fullScreen
     * 1 must come back as true.
     */
    private static final String HTML_AD = "{\"html\":\"<p>ad</p>\",\"positionX\":10,\"positionY\":20,"
            + "\"closeTrackingUrls\":[\"http://track.example/close\"],\"clickTrackingUrls\":[\"http://track.example/click\"],"
            + "\"fullScreen\":1,\"maskAlpha\":\"0.25\",\"expiry\":600,\"orientation\":2}";

    private Application app;
    /**
     * JUnit builds a new test instance for each test, so this list starts empty in every test.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Each callback is recorded as its kind followed by the placement. Failures also record the
     * cached flag, which lets a failed show (cached=false) be told apart from a failed prefetch
     * (cached=true).
     */
    private final AppModuleListener listener = new AppModuleListener() {
        @Override
        public void onModuleLoaded(String placement) {
            events.add("loaded " + placement);
        }

        @Override
        public void onModuleFailed(String placement, String error, boolean cached) {
            events.add("failed " + placement + " cached=" + cached);
        }

        @Override
        public void onModuleClosed(String placement) {
            events.add("closed " + placement);
        }

        @Override
        public void onModuleClicked(String placement) {
            events.add("clicked " + placement);
        }

        @Override
        public void onModuleCached(String placement) {
            events.add("cached " + placement);
        }

        @Override
        public void onMediaFinished(boolean viewCompleted) {
            events.add("media finished " + viewCompleted);
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void adsAreParsedFromTheirJson() throws Exception {
        AppAd html = AppAd.createWithJsonData(new JSONObject(HTML_AD));
        assertEquals("<p>ad</p>", html.getHtml());
        assertEquals(10, html.getPositionX());
        assertEquals(20, html.getPositionY());
        assertEquals(List.of("http://track.example/close"), html.getCloseTrackingUrls());
        assertEquals(List.of("http://track.example/click"), html.getClickTrackingUrls());
        assertTrue(html.isFullScreen());
        assertEquals(0.25f, html.getMaskAlpha(), 0f);
        assertEquals(600, html.getCacheExpiry());
        assertEquals(2, html.getOrientation());
        assertFalse(html.isVideo());

        // Adding a "video" object to the same JSON turns the ad into a video ad, and autoPlay 0
        // comes back as false.
        JSONObject json = new JSONObject(HTML_AD);
        json.put("video", new JSONObject("{\"mediaUrl\":\"http://media.example/ad.mp4\",\"allowSkip\":5,\"autoPlay\":0,"
                + "\"mediaStartUrls\":[\"http://track.example/start\"],\"mediaNotifierPercent\":80}"));
        AppAd video = AppAd.createWithJsonData(json);
        assertTrue(video.isVideo());
        assertEquals("http://media.example/ad.mp4", video.getMediaUrl());
        assertEquals(5, video.getAllowSkip());
        assertFalse(video.isAutoPlay());
        assertEquals(List.of("http://track.example/start"), video.getMediaStartUrls());
        assertEquals(80, video.getMediaNotifierPercent());

        // When a required key is missing, createWithJsonData returns null rather than throwing, so
        // every caller has to check for null.
        JSONObject missing = new JSONObject(HTML_AD);
        missing.remove("positionX");
        assertNull(AppAd.createWithJsonData(missing));
    }

    @Test
    public void startingTheSessionKeepsTheKeyAndMakesTheCacheFolder() {
        AppTracker.startSession(app, "api-key-1");
        assertEquals("api-key-1", AppTracker.getApiKey());
        File cacheDir = new File(AppModuleCache.getCacheDirPath());
        assertTrue(cacheDir.isDirectory());
        // The session's cache folder must lie inside the application's own cache directory.
        assertTrue(cacheDir.getAbsolutePath().startsWith(app.getCacheDir().getAbsolutePath()));
    }

    @Test
    public void withNoCachedAdAShowFailsAtOnce() {
        AppTracker.startSession(app, "api-key-1");
        AppModuleLoader loader = new AppModuleLoader();
        loader.setListener(listener);
        // The assertion follows directly, with no idling of the looper, so the failure for an
        // empty cache is reported inside this call.
        loader.loadingModule(app, "level-end", "");
        assertEquals(List.of("failed level-end cached=false"), events);
    }

    /**
     * The request fails before any address is asked for: its device parameters read the screen
     * size through getSystemService(""), which gives null, and the request reports the failure.
     */
    @Test
    public void aPrefetchFailsWhileItsRequestIsBuilt() throws Exception {
        AppTracker.startSession(app, "api-key-1");
        AppModuleLoader loader = new AppModuleLoader();
        loader.setListener(listener);
        loader.loadingModuleToCache(app, "level-start", "");
        // Polls for at most 500 × 20 ms, about 10 s, and idles the main looper on each pass so
        // that callbacks posted to it can run. The loop stops as soon as any event arrives.
        for (int i = 0; i < 500 && events.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("failed level-start cached=true"), events);
    }
}
