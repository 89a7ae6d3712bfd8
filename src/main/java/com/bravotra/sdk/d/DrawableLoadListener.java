/*
 * Receives the outcome of ImageDownloader.fetchDrawable, which wraps the decoded bitmap.
 */
package com.bravotra.sdk.d;

import android.graphics.drawable.Drawable;

import java.util.List;
import java.util.Map;

/**
 * Like BitmapLoadListener, with the image as a Drawable.
 */
public interface DrawableLoadListener {
    void onLoaded(int status, Drawable response, Map<String, List<String>> headers);

    /**
     * Errors pass through unchanged from the bitmap fetch.
     */
    void onError(Exception error);
}
