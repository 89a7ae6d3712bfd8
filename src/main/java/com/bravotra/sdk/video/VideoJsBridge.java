/*
 * Receives calls from page JavaScript and forwards them to an attached VASTView. attach must run
 * on a thread with a Looper, because new Handler() binds to the calling thread. Each bridge method
 * posts its work to that handler rather than running it on the thread that invoked it.
 */
package com.bravotra.sdk.video;

import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;

public class VideoJsBridge {

    VASTView view;
    Handler handler;

    public void attach(VASTView view) {
        handler = new Handler();
        this.view = view;
    }

    @JavascriptInterface
    public void playCreative(final String data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                view.playCreative(data);
            }
        });

    }

    @JavascriptInterface
    public void videoProgressRequest() {
        if (view != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        view.reportProgress();

                    } catch (Exception err) {
                        // Errors from reportProgress are logged here, so they do not end the
                        // posted task.
                        Log.e("hyper console", err.getMessage(), err);
                    } catch (Throwable err) {
                        Log.d("AdBanner", "hyper console");
                    }
                }
            });

        }

    }
}
