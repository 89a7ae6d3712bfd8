/*
 * Keeps a list of listeners for each controller id and delivers every fired event to the whole
 * list. register creates the list on first use while holding the map's lock. fireEvent reads the
 * list without that lock and iterates a snapshot, so a listener registered during a delivery
 * misses that delivery.
 */
package com.evriria.sdk.controller.listener;

import com.evriria.sdk.EvriRiaEvent;
import com.evriria.sdk.EvriRiaEventListener;
import com.evriria.sdk.EvriRiaInternalEventListener;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners of each controller. Events are delivered on the thread that fires them; internal
 * events go only to internal listeners. One interstitial activity shows at a time for a controller,
 * so a new internal listener takes the place of the controller's earlier one.
 */
public final class EvriRiaEventListenerLocator {

    private static final Map<String, List<EvriRiaEventListener>> listeners = Collections.synchronizedMap(new HashMap<String, List<EvriRiaEventListener>>());

    private EvriRiaEventListenerLocator() {
    }

    public static void register(String controllerId, EvriRiaEventListener listener) {
        synchronized (listeners) {
            List<EvriRiaEventListener> registered = listeners.get(controllerId);
            if (registered == null) {
                // CopyOnWriteArrayList lets fireEvent iterate while register adds or removes. It
                // also lets register remove entries inside its own for-each loop without
                // ConcurrentModificationException.
                registered = new CopyOnWriteArrayList<>();
                listeners.put(controllerId, registered);
            }
            // Plain listeners accumulate; registering the same plain listener twice makes it hear
            // each event twice.
            if (listener instanceof EvriRiaInternalEventListener) {
                for (EvriRiaEventListener earlier : registered) {
                    if (earlier instanceof EvriRiaInternalEventListener) {
                        registered.remove(earlier);
                    }
                }
            }
            registered.add(listener);
        }
    }

    /**
     * Returns at once for a controller with no listeners. With no params, listeners get an empty
     * list.
     */
    public static void fireEvent(String controllerId, EvriRiaEvent event, Object... params) {
        List<EvriRiaEventListener> registered = listeners.get(controllerId);
        if (registered == null) {
            return;
        }
        // Arrays.asList gives a fixed-size view of the varargs array, so listeners cannot add to
        // or remove from it.
        List<Object> paramList = Arrays.asList(params);
        for (EvriRiaEventListener listener : registered) {
            // For example, AD_CLICKED reaches every listener through onEvriRiaEvent, while
            // INTERNAL_AD_FAILED_TO_RENDER reaches only internal listeners and skips the rest.
            if (!event.isInternal()) {
                listener.onEvriRiaEvent(event, paramList);
            } else if (listener instanceof EvriRiaInternalEventListener) {
                ((EvriRiaInternalEventListener) listener).onEvriRiaInternalEvent(event, paramList);
            }
        }
    }
}
