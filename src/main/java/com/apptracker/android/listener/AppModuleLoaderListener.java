/*
 * Callbacks a loader implements to learn a module's final status and visibility.
 */
package com.apptracker.android.listener;

/**
 * How the loader hears from its module controllers.
 */
public interface AppModuleLoaderListener {

    void onModuleCompleted(String status, boolean cached);

    void onModuleDisplayed(boolean visible);
}
