/*
 * Fixes the type to VAST and keeps two creative lists: the ad's own, and the wrappers'. The
 * wrapper list is read only to gather tracking events by type.
 */
package com.evriria.sdk.model.ad;

import com.evriria.sdk.EvriRiaVirtualCurrency;
import com.evriria.sdk.model.vast.Creative;
import com.evriria.sdk.model.vast.EventType;
import com.evriria.sdk.model.vast.TrackingEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * A VAST ad: the linear creatives of its inline ad, and those of the wrappers it was reached
 * through, whose tracking events fire too.
 */
public class VASTProviderAd extends ProviderAd {

    private final List<Creative> creatives;
    private final List<Creative> wrapperLinearCreatives;

    public VASTProviderAd(List<Creative> creatives, List<Creative> wrapperLinearCreatives,
            EvriRiaVirtualCurrency virtualCurrency) {
        super(AdType.VAST, virtualCurrency);
        this.creatives = creatives;
        this.wrapperLinearCreatives = wrapperLinearCreatives;
    }

    public List<Creative> getCreatives() {
        return creatives;
    }

    /**
     * Merges the matching events of every wrapper creative, in list order, into a new list. For
     * example, two wrappers with one START event each give two START events, and an empty wrapper
     * list gives an empty result.
     */
    public List<TrackingEvent> getAllWrapperLinearCreativeTrackingEventsByType(EventType eventType) {
        List<TrackingEvent> events = new ArrayList<>();
        for (Creative creative : wrapperLinearCreatives) {
            events.addAll(creative.getTrackingEventsByEventType(eventType));
        }
        return events;
    }
}
