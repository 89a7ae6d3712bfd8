/*
 * Implemented by AbstractCustomProvider, the base that reads each request's Properties.
 */
package com.evriria.sdk.adapter;

/**
 * A partner ad network that can be asked for an ad.
 */
public interface Provider {

    void requestAd();
}
