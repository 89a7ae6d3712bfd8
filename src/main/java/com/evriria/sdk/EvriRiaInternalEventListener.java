/*
 * Internal events reach only onEvriRiaInternalEvent; public events still arrive through
 * onEvriRiaEvent.
 */
package com.evriria.sdk;

import java.util.List;

/**
 * A listener that also hears the SDK's internal events.
 */
public interface EvriRiaInternalEventListener extends EvriRiaEventListener {

    void onEvriRiaInternalEvent(EvriRiaEvent event, List<Object> params);
}
