/*
 * Sends ad-server and tracking requests off the main thread. requestModule builds a JSON body on a
 * new thread and tries each server host through post until one returns a body. It then hands the
 * result to the listener through a main-looper handler. AppTrackTask sends GET requests to
 * tracking URLs on the AsyncTask pool and ignores the replies. Apart from the shared handler,
 * nothing keeps state between calls.
 */
package com.apptracker.android.request;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.apptracker.android.listener.AppListener;
import com.apptracker.android.track.AppTracker;
import com.apptracker.android.util.AppConstants;
import com.apptracker.android.util.AppDeviceParamaters;
import com.apptracker.android.util.AppLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Requests to the ad server and to tracking URLs.
 */
public final class AppRequest {

    public enum TYPE { MODULE }

    /**
     * Bound to the main looper, so posted callbacks run on the UI thread whichever thread posts
     * them.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private AppRequest() {
    }

    /**
     * Asks the ad server for the modules of a placement: the device parameters and the request's
     * own values, posted as JSON to each host of AppConstants in turn until one answers. The
     * answer goes to the listener on the main thread, null when no host answered.
     */
    public static void requestModule(final Context context, TYPE type, final JSONObject extraParams, final String apiKey,
            final String placement, final boolean cache, final String interstitialMode, final AppListener listener) {
        // Each call starts its own plain thread, so no network work runs on the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<String> response = null;
                try {
                    // An exception while building the body skips every host, and the listener gets
                    // null.
                    JSONObject params = AppDeviceParamaters.appDeviceParamaters(context);
                    String[] keys = AppConstants.paramKeys;
                    params.put(keys[0], apiKey);
                    params.put(keys[1], placement);
                    // The cache choice is sent as one of two flag values from AppConstants, not as
                    // a JSON boolean.
                    params.put(keys[2], cache ? AppConstants.flagOne : AppConstants.flagZero);
                    params.put(keys[3], interstitialMode);
                    // Null until setSessionStore is called, and JSONObject.put with a null value
                    // removes the key, so the body then has no session entry.
                    params.put(keys[4], AppTracker.getSessionStore());
                    // Hosts are tried in array order and the first body wins. If the first host
                    // times out and the second answers, the second body is used and the rest are
                    // never contacted.
                    for (String host : AppConstants.hostKeys) {
                        String body = post(AppConstants.secureScheme + host + "/" + AppConstants.appModulePath, params.toString());
                        if (body != null) {
                            response = new ArrayList<String>();
                            response.add(body);
                            break;
                        }
                    }
                } catch (Exception e) {
                    AppLog.printStackTrace("", e);
                }
                // Copied into a final local so that the posted runnable can read it.
                final ArrayList<String> reply = response;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Called once per request, whether or not any host answered.
                        listener.onServerSync(reply);
                    }
                });
            }
        }).start();
    }

    /**
     * The body the URL answers the JSON with, or null when it does not answer.
     */
    private static String post(String url, String json) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(AppConstants.shortTimeoutMs);
            connection.setReadTimeout(AppConstants.mediumTimeoutMs);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setDoOutput(true);
            // Writing the body sends the request; a connection failure throws here and ends in the
            // catch, which returns null.
            OutputStream out = connection.getOutputStream();
            out.write(json.getBytes("UTF-8"));
            out.close();
            try {
                // Only 200 counts as an answer, so any other code, including other 2xx codes,
                // counts as a failed host.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Reads in 4096-byte chunks until read reports the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                in.close();
                return body.toString("UTF-8");
            } finally {
                // Runs on both the success path and the non-200 path.
                connection.disconnect();
            }
        } catch (Exception e) {
            // Every failure becomes null, so requestModule moves on to the next host.
            AppLog.w("", "Ad server " + url + " did not answer: " + e);
            return null;
        }
    }

    /**
     * Calls each tracking URL with a GET; the replies are ignored.
     */
    public static class AppTrackTask extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... urls) {
            for (String url : urls) {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(AppConstants.shortTimeoutMs);
                    connection.setReadTimeout(AppConstants.shortTimeoutMs);
                    // Asking for the response code makes the request complete; the code itself is
                    // not checked.
                    connection.getResponseCode();
                    connection.disconnect();
                } catch (Exception e) {
                    // A failing URL is only logged, and the loop goes on to the next one.
                    AppLog.w("", "Tracking URL " + url + " failed: " + e);
                }
            }
            return null;
        }
    }

    public static void launchTask(AsyncTask<String, ?, ?> task, String[] params) {
        // Uses the thread pool rather than the default serial executor, so tracking tasks can run
        // alongside other AsyncTasks.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
