/*
 * Lists the ad lifecycle events. The listener locator uses isInternal to route each event to
 * public or internal callbacks.
 */
package com.evriria.sdk;

/**
 * The events of an ad's life that EvriRia reports to its listeners. Events named INTERNAL_ go
 * only to internal listeners.
 */
public enum EvriRiaEvent {
    AD_LOADED,
    AD_FAILED,
    AD_IMPRESSION,
    AD_CLICKED,
    AD_DISMISSED,
    AD_COMPLETED,
    VIDEO_START,
    VIDEO_COMPLETED,
    VC_READY,
    VC_REWARDED,
    PRELOAD_READY,
    INTERNAL_SHOW_ATTEMPTED,
    INTERNAL_AD_FAILED_TO_RENDER;

    /**
     * Whether the event is meant for the SDK's internal listeners only.
     */
    public boolean isInternal() {
        // Tests the constant's name, so a new constant is internal only if its name starts with
        // INTERNAL_. Renaming a constant changes its routing.
        return name().startsWith("INTERNAL_");
    }
}
