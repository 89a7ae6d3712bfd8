/*
 * Callbacks the host app implements to follow each module by placement through loading, caching,
 * clicks, closing, failure and video completion.
 */
package com.apptracker.android.listener;

/**
 * The host's listener of ad modules.
 */
public interface AppModuleListener {

    void onModuleLoaded(String placement);

    void onModuleFailed(String placement, String error, boolean cached);

    void onModuleClosed(String placement);

    void onModuleClicked(String placement);

    void onModuleCached(String placement);

    /**
     * The video of a rewarded module has played far enough, or been skipped (false).
     */
    void onMediaFinished(boolean viewCompleted);
}
