/*
 * Runs the tracker SDK under Robolectric and prints what each step gives back: the stored API key,
 * the fields parsed from a JSON ad, and the listener callbacks for a module load followed by a
 * prefetch into the cache. The static answered flag ties the listener to the polling loop that
 * ends the run.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.apptracker.android.listener.AppModuleListener;
import com.apptracker.android.module.AppAd;
import com.apptracker.android.module.AppModuleLoader;
import com.apptracker.android.track.AppTracker;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the SDK with an API key, parses an ad from JSON, and asks the loader for a module (shown
 * from the cache) and for a prefetch, printing what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTrackerExample {

    /**
     * Volatile because the listener may set it on a thread other than the one running the polling
     * loop; either the cached or the failed callback sets it.
     */
    private static volatile boolean answered;

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppTracker.startSession(activity, "example-api-key");
        System.out.println("API key: " + AppTracker.getApiKey());

        AppAd ad = AppAd.createWithJsonData(new JSONObject("{\"html\":\"<p>Try the new level</p>\",\"positionX\":0,"
                + "\"positionY\":0,\"closeTrackingUrls\":[],\"clickTrackingUrls\":[],\"fullScreen\":1}"));
        System.out.println("parsed ad: html=" + ad.getHtml() + " fullScreen=" + ad.isFullScreen() + " video=" + ad.isVideo());

        AppModuleLoader loader = new AppModuleLoader();
        loader.setListener(new AppModuleListener() {
            @Override
            public void onModuleLoaded(String placement) {
                System.out.println("loaded " + placement);
            }

            @Override
            public void onModuleFailed(String placement, String error, boolean cached) {
                System.out.println("failed " + placement + " (prefetch: " + cached + ")");
                answered = true;
            }

            @Override
            public void onModuleClosed(String placement) {
                System.out.println("closed " + placement);
            }

            @Override
            public void onModuleClicked(String placement) {
                System.out.println("clicked " + placement);
            }

            @Override
            public void onModuleCached(String placement) {
                System.out.println("cached " + placement);
                answered = true;
            }

            @Override
            public void onMediaFinished(boolean viewCompleted) {
            }
        });
        // Nothing waits for this first load; its callbacks are printed only if they arrive during
        // the later polling.
        loader.loadingModule(activity, "main-menu", "");
        // Cleared just before the prefetch, so an answer from the first load cannot end the wait
        // below early.
        answered = false;
        loader.loadingModuleToCache(activity, "main-menu", "");
        // Polls at most 500 times 20 ms, about ten seconds, idling the main looper each time so
        // posted callbacks can run; if no answer comes, the loop just ends and the test still
        // passes.
        for (int i = 0; i < 500 && !answered; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
