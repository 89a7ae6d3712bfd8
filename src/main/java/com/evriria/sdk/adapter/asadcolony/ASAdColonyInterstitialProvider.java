/*
 * Adapts a partner video ad library to the interstitial provider base class as one shared
 * instance, created or re-initialized under a lock. Initialization needs Android 4.0 or later and
 * an Activity context, forwards that activity's resume and pause to the library, and hands it an
 * app ID and the trimmed zone IDs. Loading reads zone states on the UI thread through a blocking
 * FutureTask, then picks the first configured zone that is "active" and whose f.a result matches
 * the virtual currency mode, building either a q or a u ad. Library callbacks become EvriRiaEvent
 * start, impression, completion and dismissal events. initializePartnerAd must run before loading
 * or showing, because both use the activity it stores.
 */
package com.evriria.sdk.adapter.asadcolony;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import com.evriria.sdk.EvriRiaEvent;
import com.evriria.sdk.adapter.AbstractCustomInterstitialProvider;
import com.evriria.sdk.utils.EvriRiaLog;
import com.jirbo.adcolony.f;
import com.jirbo.adcolony.g;
import com.jirbo.adcolony.i;
import com.jirbo.adcolony.q;
import com.jirbo.adcolony.s;
import com.jirbo.adcolony.t;
import com.jirbo.adcolony.u;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class ASAdColonyInterstitialProvider extends
                AbstractCustomInterstitialProvider {

        private static final String LOG_TAG = ASAdColonyInterstitialProvider.class
                        .getName();

        /**
         * Single shared instance, created lazily by getInstance and guarded by monitor.
         */
        private static ASAdColonyInterstitialProvider instance = null;

        private static Object monitor = new Object();

        /**
         * At most one of these two is set after a load, chosen by isVcEnabled; loadPartnerAd
         * clears both first.
         */
        private u adColonyVideoAd = null;
        private q adColonyV4vcAd = null;

        /**
         * Trimmed zone IDs in configured order; that order decides which zone findAvailableZone
         * returns first.
         */
        private List<String> zoneIdList = new ArrayList<String>();

        /**
         * Kept between loads so the previous reward listener can be passed to f.b before a new one
         * is created.
         */
        private s v4VCListener;


        /**
         * Set in initializePartnerAd; findActiveZones and showPartnerAd dereference it without a
         * null check.
         */
        private Activity adActivity = null;

        private ASAdColonyInterstitialProvider() {
                super("AdColony", 6000, 2000);
        }

        public static ASAdColonyInterstitialProvider getInstance(Properties props) {
                // Runs outside the lock, so it is checked on every call, not only the first.
                checkDependency("com.jirbo.adcolony.AdColony");

                // The lock keeps two threads from both seeing null and building two instances;
                // later calls reuse the object through initExistingInstance.
                synchronized (monitor) {
                        if (instance == null) {
                                instance = new ASAdColonyInterstitialProvider();
                                instance.initNewInstance(props);
                        } else {
                                instance.initExistingInstance(props);
                        }
                }

                return instance;
        }

        @Override
        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        protected void initializePartnerAd() {

                // registerActivityLifecycleCallbacks below exists only from API level 14, so older
                // versions are rejected with an exception.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        throw new IllegalArgumentException("Ad can only be shown on Android Ice Cream Sandwich or later.");
                }
                else if (!(getContext() instanceof Activity)) {
                        // An Activity is required for lifecycle registration and for the
                        // runOnUiThread calls made during load and show.
                        throw new IllegalArgumentException("Context is not of type Activity.  Failing over.");
                }

                adActivity = (Activity) getContext();
                // The callbacks fire for every activity in the application, so resume and pause
                // are forwarded to the partner only when isMyActivity accepts the activity.
                adActivity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                        @Override
                        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                        }

                        @Override
                        public void onActivityStarted(Activity activity) {

                        }

                        @Override
                        public void onActivityResumed(Activity activity) {
                                if (isMyActivity(activity)) {
                                        EvriRiaLog.v(LOG_TAG, "Communicating activity resumed event to partner");
                                        f.a(activity);
                                }
                        }

                        @Override
                        public void onActivityPaused(Activity activity) {
                                if (isMyActivity(activity)) {
                                        EvriRiaLog.v(LOG_TAG, "Communicating activity paused event to partner");
                                        f.c();
                                }
                        }

                        @Override
                        public void onActivityStopped(Activity activity) {

                        }

                        @Override
                        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                        }

                        @Override
                        public void onActivityDestroyed(Activity activity) {

                        }
                });

                String appId = getProperty("AdColonyAppID", true);
                // must trim zone ID to remove trailing whitespace
                String[] zoneIds = getArrayProperty("AdColonyZoneIDs", true);

                // Null entries are left untouched; others lose surrounding whitespace, so " 12ab "
                // becomes "12ab" before it is stored or compared.
                for (int i = 0; i < zoneIds.length; i++) {
                        if (zoneIds[i] != null) zoneIds[i] = zoneIds[i].trim();
                }

                // Cleared first so that re-initialization replaces the previous zone list instead
                // of appending to it.
                zoneIdList.clear();
                zoneIdList.addAll(Arrays.asList(zoneIds));

                // The same trimmed array that was copied into zoneIdList is passed here, so the
                // library and the later lookups see identical IDs.
                f.a(adActivity, "version:1.0,store:google", appId, zoneIds);
        }

        @Override
        protected boolean hasPartnerAdInitialized() {

                // True once any active zone fits the current mode: with VC enabled a zone where
                // f.a is true, otherwise one where f.a is false. An empty active list, as returned
                // on an error, gives false.
                boolean initialized = false;
                List<String> activeZones = findActiveZones();

                for (String adZoneId : activeZones) {
                        if ((isVcEnabled() && f.a(adZoneId)) ||
                                        (!isVcEnabled() && !f.a(adZoneId))) {
                                initialized = true;
                                break;
                        }
                }

                return initialized;
        }

        @Override
        protected boolean hasPartnerAdFailedToInitialize() {
                // Always false, so a failed initialization is never reported from here.
                return false;
        }

        // Zone states are queried on the UI thread
        private List<String> findActiveZones() {

                // Keeps only zones whose f.c state equals "active"; putting the constant first
                // also handles a null state.
                final Callable<List<String>> getActiveZonesTask = new Callable<List<String>>() {
                        @Override
                        public List<String> call() {
                                List<String> activeZoneIds = new ArrayList<String>();
                                for (String zoneId : zoneIdList) {
                                        String adState = f.c(zoneId);
                                        if ("active".equals(adState))
                                                activeZoneIds.add(zoneId);
                                }
                                return activeZoneIds;
                        }
                };

                FutureTask<List<String>> finder = new FutureTask<List<String>>(getActiveZonesTask);

                // When the caller is already on the UI thread, runOnUiThread runs the task at
                // once; otherwise get blocks until the UI thread has run it.
                adActivity.runOnUiThread(finder);

                try {
                        return finder.get();
                } catch (InterruptedException e) {
                        EvriRiaLog.w(LOG_TAG, "InterruptedException finding active zones", e);
                } catch (ExecutionException e) {
                        EvriRiaLog.w(LOG_TAG, "ExecutionException finding active zones", e);
                }

                // On interruption or an exception inside the task the result is empty, so no zone
                // is found and the default-zone constructors are used.
                return new ArrayList<String>();
        }

        /**
         * Returns the first zone of allZoneIds that is active and matches isV4vc, or null. E.g.
         * zones [A, B], both active, f.a(A) false and f.a(B) true: a V4VC search gives B, a video
         * search gives A.
         */
        private String findAvailableZone(List<String> allZoneIds,
                        List<String> activeZoneIds, boolean isV4vc) {
                for (String zoneId : allZoneIds) {
                        if (activeZoneIds.contains(zoneId) &&
                                        ((isV4vc && f.a(zoneId)) ||
                                        (!isV4vc && !f.a(zoneId)))) {
                                EvriRiaLog.v(LOG_TAG, "Found available " + (isV4vc ? "V4VC" : "video") + " zone " + zoneId);
                                return zoneId;
                        }
                }

                return null;
        }

        @Override
        protected void loadPartnerAd() {

                // Cleared so that hasPartnerAdLoaded and showPartnerAd never act on an ad left
                // from an earlier load or from the other mode.
                adColonyV4vcAd = null;
                adColonyVideoAd = null;

                // Shared by whichever ad is built below. Every finished attempt ends in
                // AD_DISMISSED, even after a no-fill when ad.c() is true. VIDEO_COMPLETED is
                // raised here only outside VC mode, when ad.a() is true and ad.d() false; in VC
                // mode that event comes from the reward listener.
                i listener = new i() {
                        public void onAdColonyAdAttemptFinished(g ad) {
                                if (ad.c()) {
                                        EvriRiaLog.d(LOG_TAG, "Ad attempt finished, but ad did not fill");
                                } else if (ad.a()) {
                                        if (!ad.d() && !isVcEnabled()) {
                                                onEvriRiaEvent(EvriRiaEvent.VIDEO_COMPLETED, null);
                                        }
                                }
                                onEvriRiaEvent(EvriRiaEvent.AD_DISMISSED, null);
                        }

                        // A start always yields VIDEO_START followed by AD_IMPRESSION.
                        public void onAdColonyAdStarted(g ad) {
                                onEvriRiaEvent(EvriRiaEvent.VIDEO_START, null);
                                onEvriRiaEvent(EvriRiaEvent.AD_IMPRESSION, null);
                        }
                };

                // Both branches search the active zones the same way and differ only in the mode
                // flag and ad type; with no matching zone the no-argument constructor is used.
                if (isVcEnabled()) {
                        List<String> activeZoneIds = findActiveZones();
                        String zoneId = findAvailableZone(zoneIdList, activeZoneIds, true);

                        if (zoneId != null) {
                                EvriRiaLog.v(LOG_TAG, "Instantiating V4VC ad using zone ID " + zoneId);
                                adColonyV4vcAd = new q(zoneId);
                        }
                        else {
                                EvriRiaLog.v(LOG_TAG, "Instantiating V4VC ad with default zone");
                                adColonyV4vcAd = new q();
                        }

                        adColonyV4vcAd.a(listener);
                } else {
                        List<String> activeZoneIds = findActiveZones();
                        String zoneId = findAvailableZone(zoneIdList, activeZoneIds, false);

                        if (zoneId != null) {
                                EvriRiaLog.v(LOG_TAG, "Instantiating video ad using zone ID " + zoneId);
                                adColonyVideoAd = new u(zoneId);
                        }
                        else {
                                EvriRiaLog.v(LOG_TAG, "Instantiating video ad with default zone");
                                adColonyVideoAd = new u();
                        }

                        adColonyVideoAd.a(listener);
                }

                // On the first load there is no earlier listener, so nothing is passed to f.b.
                if (v4VCListener != null) {
                        f.b(v4VCListener);
                }

                // Registered in both modes; each reward callback becomes VIDEO_COMPLETED.
                v4VCListener = new s() {
                        @Override
                        public void onAdColonyV4VCReward(t reward) {
                                onEvriRiaEvent(EvriRiaEvent.VIDEO_COMPLETED, null);
                        }
                };

                f.a(v4VCListener);
        }

        @Override
        protected boolean hasPartnerAdLoaded() {

                boolean loaded = false;

                // Only the ad of the current mode is checked; a null ad, as before any load,
                // counts as not loaded.
                if (isVcEnabled()) {
                        if(adColonyV4vcAd != null)
                                loaded = adColonyV4vcAd.e();
                } else {
                        if(adColonyVideoAd != null)
                                loaded = adColonyVideoAd.e();
                }

                return loaded;
        }

        @Override
        protected boolean hasPartnerAdFailedToLoad() {
                // Always false, so a load failure is never reported from here.
                return false;
        }

        /**
         * Nothing is released; the ad references remain until the next load clears them.
         */
        @Override
        protected void terminatePartnerAd() {
        }

        @Override
        protected void showPartnerAd() {
                // The V4VC ad's o() is posted to the UI thread, while the video ad's i() runs on
                // the calling thread; if the ad is null nothing is shown.
                if (isVcEnabled()) {
                        if(adColonyV4vcAd != null) {
                                adActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                                adColonyV4vcAd.o();
                                        }
                                });
                        }
                } else {
                        if(adColonyVideoAd != null)
                                adColonyVideoAd.i();
                }
        }

}
