/*
 * Holds one creative's parsed values, all set once in the constructor, and filters its tracking
 * events by type on request. The lists are stored as given, not copied, so changes the caller
 * makes to them later show here.
 */
package com.evriria.sdk.model.vast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A linear VAST creative: its media files, tracking events, click-through URL, the seconds after
 * which it may be skipped (-1: not skippable) and, for VPAID, its ad parameters.
 */
public class Creative implements Serializable {

    private final List<MediaFile> mediaFiles;
    private final List<TrackingEvent> trackingEvents;
    private final String clickThrough;
    /**
     * Compare against -1 to tell a creative that cannot be skipped; any other value is a number of
     * seconds.
     */
    private final int skipOffset;
    private final String adParameters;

    public Creative(List<MediaFile> mediaFiles, List<TrackingEvent> trackingEvents, String clickThrough, int skipOffset,
            String adParameters) {
        this.mediaFiles = mediaFiles;
        this.trackingEvents = trackingEvents;
        this.clickThrough = clickThrough;
        this.skipOffset = skipOffset;
        this.adParameters = adParameters;
    }

    public List<MediaFile> getMediaFiles() {
        return mediaFiles;
    }

    public String getClickThrough() {
        return clickThrough;
    }

    public int getSkipOffset() {
        return skipOffset;
    }

    public String getAdParameters() {
        return adParameters;
    }

    /**
     * Returns a new list on each call, in the creative's order, holding only the entries of the
     * given type. A type with no entries gives an empty list.
     */
    public List<TrackingEvent> getTrackingEventsByEventType(EventType eventType) {
        List<TrackingEvent> events = new ArrayList<>();
        for (TrackingEvent trackingEvent : trackingEvents) {
            if (trackingEvent.getEventType() == eventType) {
                events.add(trackingEvent);
            }
        }
        return events;
    }
}
