/*
 * Collects URLs at construction. On execute, it requests them one after another on a single new
 * thread and logs each response code or failure. A failed URL is logged, and the loop moves on to
 * the next one.
 */
package com.evriria.sdk.controller.command;

import com.evriria.sdk.model.vast.TrackingEvent;
import com.evriria.sdk.utils.EvriRiaLog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Calls event URLs (reward callbacks, tracking pixels) with an HTTP GET off the calling thread;
 * the replies are ignored.
 */
public class FireEventCommand {

    private static final String LOG_TAG = FireEventCommand.class.getName();

    /**
     * Filled only by the constructors. Each call to execute fires every URL again on a new thread.
     */
    private final List<String> urls = new ArrayList<>();

    public FireEventCommand(String url) {
        urls.add(url);
    }

    public FireEventCommand(List<TrackingEvent> trackingEvents) {
        for (TrackingEvent trackingEvent : trackingEvents) {
            // An empty event list gives a command that starts a thread and fires nothing.
            urls.add(trackingEvent.getUrl());
        }
    }

    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String url : urls) {
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        connection.setConnectTimeout(5000);
                        connection.setReadTimeout(5000);
                        // getResponseCode sends the request and waits for the status line; the
                        // body is never read.
                        EvriRiaLog.v(LOG_TAG, "Event URL " + url + " answered " + connection.getResponseCode());
                        connection.disconnect();
                    } catch (IOException e) {
                        // A malformed URL raises MalformedURLException, which is an IOException,
                        // so it is logged here too and the loop continues.
                        EvriRiaLog.w(LOG_TAG, "Could not fire event URL " + url, e);
                    }
                }
            }
        }).start();
    }
}
