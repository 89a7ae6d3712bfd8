/*
 * Receives the in-app browser's two outcomes: closed, or its page handed to the system browser.
 */
package com.zalteza.zapr.bannersdk;

/**
 * Notified when the in-app browser that shows an ad's landing page closes, or hands its page to
 * the system browser.
 */
public interface InAppBrowserEventListener {

    void inAppBrowserClosed();

    void openingUrlInnativeBrowser(String url);
}
