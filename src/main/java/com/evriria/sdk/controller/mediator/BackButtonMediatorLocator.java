/*
 * Mediators are never removed, so a controller's back-button state lasts for the whole process and
 * carries over between its ads.
 */
package com.evriria.sdk.controller.mediator;

import java.util.HashMap;
import java.util.Map;

/**
 * One BackButtonMediator per controller, made on first use.
 */
public final class BackButtonMediatorLocator {

    private static final Map<String, BackButtonMediator> mediators = new HashMap<>();

    private BackButtonMediatorLocator() {
    }

    /**
     * Synchronized, so two first calls for the same id cannot create two mediators.
     */
    public static synchronized BackButtonMediator getBackButtonMediator(String controllerId) {
        BackButtonMediator mediator = mediators.get(controllerId);
        if (mediator == null) {
            mediator = new BackButtonMediator();
            mediators.put(controllerId, mediator);
        }
        return mediator;
    }
}
