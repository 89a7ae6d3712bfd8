/*
 * One URL paired with its event. FireEventCommand takes a list of these and calls each URL, and
 * Creative filters them by eventType.
 */
package com.evriria.sdk.model.vast;

import java.io.Serializable;

/**
 * A VAST tracking URL and the event that fires it.
 */
public class TrackingEvent implements Serializable {

    private final EventType eventType;
    private final String url;

    public TrackingEvent(EventType eventType, String url) {
        this.eventType = eventType;
        this.url = url;
    }

    public EventType getEventType() {
        return eventType;
    }

    public String getUrl() {
        return url;
    }
}
