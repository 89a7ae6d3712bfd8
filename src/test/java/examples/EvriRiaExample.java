/*
 * Requests an interstitial and then a banner from two provider adapters. Both are configured
 * through one Properties object that carries the context, controller id, provider listener and ad,
 * and the test prints the events reported to the controller's listener and to the provider
 * listener. The done flag, set on provider finished or failure, ends the wait after the
 * interstitial. The banner gets a fixed wait, after which the test counts the views placed in the
 * slot and clicks the first.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.evriria.sdk.EvriRiaEvent;
import com.evriria.sdk.EvriRiaEventListener;
import com.evriria.sdk.adapter.AbstractCustomProvider;
import com.evriria.sdk.adapter.ProviderListener;
import com.evriria.sdk.adapter.asfacebook.ASFacebookBannerProvider;
import com.evriria.sdk.adapter.asvungle.ASVungleInterstitialProvider;
import com.evriria.sdk.controller.listener.EvriRiaEventListenerLocator;
import com.evriria.sdk.controller.listener.PlayPauseListener;
import com.evriria.sdk.model.ad.ProviderAd;

import java.util.List;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A host Activity listens to its controller's events, shows a Vungle interstitial and then a
 * Facebook banner in a FrameLayout, both from the partners' stand-ins, and prints each event.
 */
@RunWith(RobolectricTestRunner.class)
public class EvriRiaExample {

    /**
     * Volatile because the provider listener may set it on a thread other than the one running the
     * polling loop.
     */
    private static volatile boolean done;

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EvriRiaEventListenerLocator.register("example", new EvriRiaEventListener() {
            @Override
            public void onEvriRiaEvent(EvriRiaEvent event, List<Object> params) {
                // Extra parameters are appended only when the event carries any, so plain events
                // print as their name alone.
                System.out.println("event: " + event + (params.isEmpty() ? "" : " " + params));
            }
        });
        ProviderListener providerListener = new ProviderListener() {
            @Override
            public void onProviderAttempt() {
                System.out.println("provider: attempt");
            }

            @Override
            public void onProviderFailure() {
                System.out.println("provider: failure");
                done = true;
            }

            @Override
            public void onProviderFinished() {
                System.out.println("provider: finished");
                done = true;
            }

            @Override
            public void onProviderImpression() {
            }

            @Override
            public void onPlayPauseListenerCreated(PlayPauseListener playPauseListener) {
            }
        };
        Properties properties = new Properties();
        // A single Properties object configures both providers; the banner entries are added to it
        // later, after the interstitial wait has ended.
        properties.put(AbstractCustomProvider.KEY_CONTEXT, activity);
        properties.put(AbstractCustomProvider.KEY_CONTROLLER_ID, "example");
        properties.put(AbstractCustomProvider.KEY_PROVIDER_LISTENER, providerListener);
        properties.put(AbstractCustomProvider.KEY_PROVIDER_AD, new ProviderAd(ProviderAd.AdType.VIDEO, null));
        properties.put("appId", "example-app");

        System.out.println("-- Vungle interstitial");
        // requestAd only starts the request; results come back through providerListener, which
        // sets done.
        ASVungleInterstitialProvider.getInstance(properties).requestAd();
        waitUntilDone();

        System.out.println("-- Facebook banner");
        FrameLayout bannerSlot = new FrameLayout(activity);
        // The slot is made the activity's content so the banner is placed in a view attached to a
        // window.
        activity.setContentView(bannerSlot);
        properties.put("viewGroup", bannerSlot);
        properties.put("FacebookPlacementId", "example-placement");
        ASFacebookBannerProvider.getInstance(properties).requestAd();
        // The banner wait ignores done and always runs 50 rounds of 20 ms, about one second,
        // idling the main looper each round.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("banner views in the slot: " + bannerSlot.getChildCount());
        // Clicking the first child assumes the provider added at least one view to the slot during
        // the wait.
        bannerSlot.getChildAt(0).performClick();
    }

    private static void waitUntilDone() throws InterruptedException {
        // Cleared on entry so an earlier result cannot end this wait; it then polls at most 500
        // rounds of 20 ms, about ten seconds, and returns quietly if nothing is reported.
        done = false;
        for (int i = 0; i < 500 && !done; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
