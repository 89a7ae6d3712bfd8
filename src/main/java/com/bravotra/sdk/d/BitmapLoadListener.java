/*
 * Receives the outcome of ImageDownloader.fetchBitmap on the main looper of the downloader's
 * context.
 */
package com.bravotra.sdk.d;

import android.graphics.Bitmap;

import java.util.List;
import java.util.Map;

/**
 * Told on the main thread how an image download ended: the HTTP status, the decoded image and the
 * response headers, or the error.
 */
public interface BitmapLoadListener {
    void onLoaded(int status, Bitmap response, Map<String, List<String>> headers);

    /**
     * Request, read and decode failures all arrive here.
     */
    void onError(Exception error);
}
