/*
 * The host's side of an ad request, shared by the adapter tests and the activity tests. It creates
 * a set-up Activity and registers an event listener under a random controller id. It also supplies
 * a ProviderListener, and both the listener and the ProviderListener write into one thread-safe
 * list. properties() assembles the request Properties an adapter reads, and waitFor and inOrder
 * let tests wait for and check events that come from other threads.
 */
package com.evriria.sdk.adapter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;

import com.evriria.sdk.EvriRiaEvent;
import com.evriria.sdk.EvriRiaEventListener;
import com.evriria.sdk.EvriRiaVirtualCurrency;
import com.evriria.sdk.controller.listener.EvriRiaEventListenerLocator;
import com.evriria.sdk.controller.listener.PlayPauseListener;
import com.evriria.sdk.model.ad.ProviderAd;

import java.util.List;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * A host's side of an ad request: the Activity, a controller whose events are recorded, and a
 * provider listener that records what it is told.
 */
public class AdapterTestSupport {

    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * The locator is keyed by this id, and a random id per instance keeps several hosts in one
     * test apart.
     */
    public final String controllerId = UUID.randomUUID().toString();
    /** Host events, and provider listener calls prefixed with "provider ". */
    public final List<String> events = new CopyOnWriteArrayList<>();

    public final ProviderListener providerListener = new ProviderListener() {
        @Override
        public void onProviderAttempt() {
            events.add("provider attempt");
        }

        @Override
        public void onProviderFailure() {
            events.add("provider failure");
        }

        @Override
        public void onProviderFinished() {
            events.add("provider finished");
        }

        @Override
        public void onProviderImpression() {
            events.add("provider impression");
        }

        @Override
        public void onPlayPauseListenerCreated(PlayPauseListener playPauseListener) {
        }
    };

    public AdapterTestSupport() {
        // Gives the device a fixed, non-empty ANDROID_ID, so code that reads the device id finds a
        // value under Robolectric.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        // The listener is registered in the constructor, before any request is made, so events are
        // captured from the very first one.
        EvriRiaEventListenerLocator.register(controllerId, new EvriRiaEventListener() {
            @Override
            public void onEvriRiaEvent(EvriRiaEvent event, List<Object> params) {
                events.add(event.name());
            }
        });
    }

    /** The base properties of a request, with the partner's keys and values after them. */
    public Properties properties(EvriRiaVirtualCurrency virtualCurrency, Object... partnerKeysAndValues) {
        Properties properties = new Properties();
        properties.put(AbstractCustomProvider.KEY_CONTEXT, activity);
        properties.put(AbstractCustomProvider.KEY_CONTROLLER_ID, controllerId);
        properties.put(AbstractCustomProvider.KEY_PROVIDER_LISTENER, providerListener);
        // Every request carries a VIDEO ad with the given virtual currency. Tests pass null when
        // no reward is involved.
        properties.put(AbstractCustomProvider.KEY_PROVIDER_AD, new ProviderAd(ProviderAd.AdType.VIDEO, virtualCurrency));
        // Reads the varargs as key/value pairs: ("a", "1", "b", "2") puts a→1 and b→2. An odd
        // count throws ArrayIndexOutOfBoundsException, and a key equal to one of the base keys
        // replaces that base value.
        for (int i = 0; i < partnerKeysAndValues.length; i += 2) {
            properties.put(partnerKeysAndValues[i], partnerKeysAndValues[i + 1]);
        }
        return properties;
    }

    /** Idles the main looper until the condition holds; the adapters poll on their own threads. */
    public static void waitFor(BooleanSupplier condition, long timeoutMillis) {
        // Each pass idles the main looper and then sleeps 20 ms until the deadline. The final
        // assertion turns a timeout into a test failure, and an interrupt is rethrown as an
        // AssertionError.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Whether the events hold the given ones in this order, others between them allowed. */
    public boolean inOrder(String... expected) {
        // Matches greedily in list order. With events [attempt, X, LOADED, IMPRESSION] and
        // expected (attempt, LOADED, IMPRESSION), next reaches 3 and the result is true. An empty
        // expected list always matches.
        int next = 0;
        for (String event : events) {
            if (next < expected.length && event.equals(expected[next])) {
                next++;
            }
        }
        return next == expected.length;
    }
}
