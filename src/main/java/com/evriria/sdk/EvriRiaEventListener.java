package com.evriria.sdk;

import java.util.List;

/**
 * Hears the events of the ads shown for one controller.
 */
public interface EvriRiaEventListener {

    /**
     * @param params the event's parameters, such as the virtual currency of VC_READY; empty when
     *               it has none
     */
    void onEvriRiaEvent(EvriRiaEvent event, List<Object> params);
}
