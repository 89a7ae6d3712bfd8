/*
 * Fires a listener once, after every InitStep has been marked done. Each markReady call records
 * one step and rechecks every step in the map. On the first full pass it sets ready, zeroes
 * readyCount and calls the listener; any later call returns early.
 */
package com.bravotra.sdk.video;

import android.util.Log;

import java.util.EnumMap;
import java.util.Map;

public class InitTracker {
        public interface OnReadyListener {
            void onReady();
        }

        public enum InitStep {
            GET_DRAWABLES,
        }
        /**
         * Callers increment this counter themselves before they mark a step. It is zeroed once all
         * steps are ready.
         */
        int readyCount = 0;
        boolean ready = false;
        Map<InitStep, Boolean> states = new EnumMap<>(InitStep.class);
        OnReadyListener callback;
        public InitTracker(OnReadyListener listener) {
            states.put(InitStep.GET_DRAWABLES, false);
            callback = listener;
        }
        public synchronized void markReady(InitStep item) {
            try{
                Log.d("AdBanner", "init done for " + item.toString());
            }catch (Exception err){

            }

            if (this.ready) {
                return;
            }

            states.put(item, true);

            boolean isReady = true;
            for (InitStep key: states.keySet()) {
                boolean val = states.get(key);
                isReady = isReady && val;
            }

            if (isReady) {
                this.ready = true;
                this.readyCount = 0;
                callback.onReady();
            }
        }
    }
