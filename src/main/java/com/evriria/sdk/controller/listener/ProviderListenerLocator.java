/*
 * Holds one listener per controller id. Registering again replaces the earlier listener, and an
 * unknown id gives null.
 */
package com.evriria.sdk.controller.listener;

import com.evriria.sdk.adapter.ProviderListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The provider listener of each controller, for the ad activities, which get only the controller
 * id in their payload.
 */
public final class ProviderListenerLocator {

    /**
     * Guarded by the class lock, since both methods are static synchronized.
     */
    private static final Map<String, ProviderListener> listeners = new HashMap<>();

    private ProviderListenerLocator() {
    }

    public static synchronized void register(String controllerId, ProviderListener listener) {
        listeners.put(controllerId, listener);
    }

    public static synchronized ProviderListener getProviderListener(String controllerId) {
        return listeners.get(controllerId);
    }
}
