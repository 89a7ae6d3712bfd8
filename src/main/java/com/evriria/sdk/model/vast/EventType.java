/*
 * Compared by identity in Creative.getTrackingEventsByEventType.
 */
package com.evriria.sdk.model.vast;

/**
 * The VAST tracking events a video creative fires.
 */
public enum EventType {
    START,
    FIRST_QUARTILE,
    MIDPOINT,
    THIRD_QUARTILE,
    COMPLETE,
    CLOSE
}
