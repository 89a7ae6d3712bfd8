/*
 * The single callback through which a finished ad-server request hands back its result.
 */
package com.apptracker.android.listener;

import java.util.ArrayList;

/**
 * Told on the main thread what the ad server answered: the body as the first element, or null
 * when the request failed.
 */
public interface AppListener {

    void onServerSync(ArrayList<String> response);
}
