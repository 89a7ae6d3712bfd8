/*
 * Each fetch opens a new connection on a new thread, reads the status and headers, decodes the
 * body with BitmapFactory, and posts the result to a Handler on the context's main looper.
 * fetchDrawable builds on fetchBitmap and only wraps the bitmap, so both share the same threading
 * and error path. The url field is read when the background thread runs, so changing it affects
 * later fetches.
 */
package com.bravotra.sdk.d;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Fetches an image over HTTP on a background thread and calls its listener back on the main
 * thread. A response that does not decode as an image goes to onError.
 */
public class ImageDownloader {
    Context context;
    String url;

    public ImageDownloader(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public void fetchBitmap(final BitmapLoadListener listener) {
        // Created on the calling thread but bound to the main looper, so the calling thread needs
        // no looper of its own.
        final Handler handler = new Handler(context.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        // Status and headers are read before the body. For an error status,
                        // getInputStream throws, which sends the call to onError instead.
                        final int status = connection.getResponseCode();
                        final Map<String, List<String>> headers = connection.getHeaderFields();
                        InputStream in = connection.getInputStream();
                        // decodeStream returns null rather than throwing when the bytes are not an
                        // image, hence the check below.
                        final Bitmap bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                        if (bitmap == null) {
                            // Turns an undecodable body into an exception, so the catch posts it
                            // to onError and onLoaded never gets a null bitmap.
                            throw new IOException("not an image: " + url);
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onLoaded(status, bitmap, headers);
                            }
                        });
                    } finally {
                        // Runs whether decoding succeeded or threw, before the catch posts any
                        // error.
                        connection.disconnect();
                    }
                } catch (final Exception error) {
                    // Catches every Exception, including the IOException thrown above, and hands
                    // it to the listener on the main thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(error);
                        }
                    });
                }
            }
        }).start();
    }

    public void fetchDrawable(final DrawableLoadListener listener) {
        fetchBitmap(new BitmapLoadListener() {
            @Override
            public void onLoaded(int status, Bitmap response, Map<String, List<String>> headers) {
                // Runs on the main thread, because fetchBitmap posts onLoaded there. response is
                // not null here, because a null decode goes to onError.
                Drawable drawable = new BitmapDrawable(context.getResources(), response);
                listener.onLoaded(status, drawable, headers);
            }

            @Override
            public void onError(Exception error) {
                listener.onError(error);
            }
        });
    }
}
