package com.evriria.sdk.adapter;

import android.view.ViewGroup;

import com.evriria.sdk.EvriRiaEvent;
import com.evriria.sdk.EvriRiaEventListener;
import com.evriria.sdk.controller.listener.EvriRiaEventListenerLocator;
import com.evriria.sdk.utils.EvriRiaLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

public abstract class AbstractCustomBannerProvider extends AbstractCustomProvider
    implements EvriRiaEventListener {

    private static final String LOG_TAG = AbstractCustomBannerProvider.class.getName();

    // Prefix prepended to the partner name
    private static final String EVRIRIA_PROVIDER_PREFIX = "AS";

    // Database of all running instances; key = EvriRia's controller id, value = instance of AbstractCustomBannerProvider
    private static Map<String, AbstractCustomBannerProvider> instances =
            Collections.synchronizedMap(new HashMap<String, AbstractCustomBannerProvider>());

    // Reference to the view that will be displayed inside
    protected ViewGroup viewGroup = null;

    // Timeout limit in milliseconds
    private long timeoutMillis;

    /**
     * The constructor of the adapter.
     * @param partnerName
     *   The name of your ad network.  This name is an arbitrary unique string is used to uniquely identify your network.
     * @param timeoutMillis
     *   The timeout in milliseconds after which we give up on loading the partner's ad.
     */
    protected AbstractCustomBannerProvider(String partnerName, long timeoutMillis) {
        super(EVRIRIA_PROVIDER_PREFIX + partnerName);
        // A zero or negative timeout falls back to 6000 ms, so 0 becomes 6000.
        this.timeoutMillis = timeoutMillis > 0 ? timeoutMillis : 6 * 1000;  // default to 6 seconds
    }

    @Override
    protected void initNewInstance(Properties requestProperties) {

        // Configure the request by parsing the request properties
        configureRequest(requestProperties);

        // Initialize the ad format and parameters required by the partner's ad
        try {
            // Initialization errors are only logged, so requestAd can still run afterwards.
            initializePartnerAd();
        } catch (Exception e) {
            EvriRiaLog.e(LOG_TAG, "Exception caught", e);
        }
    }

    @Override
    protected void initExistingInstance(Properties requestProperties) {

        // Configure the request by parsing the request properties
        configureRequest(requestProperties);
    }

    @Override
    protected void configureRequest(Properties requestProperties) {

        // Get our default configurations first
        super.configureRequest(requestProperties);

        // Get the view group
        if (requestProperties.get("viewGroup") == null) {
            // A missing viewGroup stops configuration here and leaves the field at its previous
            // value.
            throw new IllegalArgumentException("properties does not contain viewGroup");
        }
        // A value that is not a ViewGroup fails this cast with ClassCastException.
        viewGroup = (ViewGroup) requestProperties.get("viewGroup");
    }

    /**
     * Registration comes before polling so that killBanner can find this instance. A later request
     * with the same controller id replaces the map entry without terminating the earlier instance.
     */
    @Override
    public void requestAd() {

        // Register the instance
        registerBanner(controllerId, this);

        // Notify the listener of the attempt
        if (providerListener != null) {
            providerListener.onProviderAttempt();
        }

        // Check if the ad is successfully loaded
        new AdWorker() {

            /**
             * Has the partner's ad successfully loaded?
             * @return
             *   true if the partner's ad successfully loaded; false otherwise
             */
            protected boolean hasTaskSucceeded() {
                return hasPartnerAdLoaded();
            }

            /**
             * Has the partner's ad failed to load?
             * @return
             *   true if the partner's ad has failed to load; false otherwise
             */
            protected boolean hasTaskFailed() {
                return hasPartnerAdFailedToLoad();
            }

            protected void onTaskSuccess() {
                onAdLoaded();
            }

            protected void onTaskFailed() {
                onAdFailed();
            }

            // onAdFailed has already terminated this instance, so terminatePartnerAd runs a second
            // time here and must tolerate that.
            protected void onTaskTimedOut() {

                // Log a message for debugging
                EvriRiaLog.d(LOG_TAG, "Partner's ad showing timed out after " + timeoutMillis + " millis");

                // Notify ad failed
                onAdFailed();

                // Terminate partner ad
                terminatePartnerAd();
            }

        }.start();

        // Start loading ad from partner
        try {
            // Load errors are only logged. The request then ends through the failure flag or the
            // timeout.
            loadPartnerAd();
        } catch (Exception e) {
            EvriRiaLog.e(LOG_TAG, "Exception caught", e);
        }
    }

    /**
     * Method that is invoked when the partner's ad has successfully loaded.  We fire the AD_LOADED
     * and AD_IMPRESSION events inside this callback.
     */
    private void onAdLoaded() {
        try {
            // A banner reports its impression as soon as it has loaded. Both events fire on the
            // worker's timer thread.
            EvriRiaEventListenerLocator.fireEvent(controllerId, EvriRiaEvent.AD_LOADED);
            EvriRiaEventListenerLocator.fireEvent(controllerId, EvriRiaEvent.AD_IMPRESSION);
        } catch (Exception e) {
            EvriRiaLog.e(LOG_TAG, "Exception caught", e);
        }
    }

    /**
     * Method that is invoked when the partner's ad has failed to load or timed out.  We notify the listener by
     * invoking onProviderFailure() and kill this instance.
     */
    private void onAdFailed() {
        try {
            // The listener hears of the failure before the instance is deregistered and
            // terminated. A newer request registered under the same controller id stays.
            if (providerListener != null) {
                providerListener.onProviderFailure();
            }

            // Kill this instance
            instances.remove(controllerId, this);
            terminatePartnerAd();
        } catch (Exception e) {
            EvriRiaLog.e(LOG_TAG, "Exception caught", e);
        }
    }

    /**
     * Method that subscribes to EvriRia's ad events.  This is our "callback" to the EvriRia SDK, so that we will be
     * notified on each EvriRia event.
     * @param event
     *   the EvriRia event object
     * @param params
     *   the parameters associated with the EvriRia event
     */
    @Override
    public void onEvriRiaEvent(EvriRiaEvent event, List<Object> params) {
        try {
            switch (event) {
                case AD_CLICKED:
                    // Fire AD_CLICKED event
                    EvriRiaEventListenerLocator.fireEvent(controllerId, EvriRiaEvent.AD_CLICKED);
                    break;

                case AD_DISMISSED:
                    // Fire AD_DISMISSED event
                    EvriRiaEventListenerLocator.fireEvent(controllerId, EvriRiaEvent.AD_DISMISSED);

                    // Notify provider finish
                    if (providerListener != null) {
                        // Only a dismissal finishes the provider; clicks are forwarded without
                        // ending it.
                        providerListener.onProviderFinished();
                    }
                    break;

                default:
                    EvriRiaLog.d(LOG_TAG, "Our adapter currently does not handle event " + event.name()
                            + ".  It will be ignored.");
                    break;
            }
        } catch (Exception e) {
            EvriRiaLog.e(LOG_TAG, "Exception caught", e);
        }
    }

    /**
     * Method that is invoked when the partner fires an unsupported ad event.  We log these events for information
     * purposes.
     * @param eventName
     *   the name of the partner's ad event that is currently unsupported.
     */
    protected void onUnsupportedPartnerEvent(String eventName) {
        try {
            EvriRiaLog.i(LOG_TAG, "The following ad event by our partner cannot be mapped to EvriRia ad events and will "
                    + "be ignored: " + eventName);
        } catch (Exception e) {
            EvriRiaLog.e(LOG_TAG, "Exception caught", e);
        }
    }

    /**
     * Method to initialize the partner's ad
     */
    protected abstract void initializePartnerAd();

    /**
     * Method to start loading the partner's ad
     */
    protected abstract void loadPartnerAd();

    /**
     * Method to check if the partner's ad was successfully loaded
     * @return
     *   true if the partner's ad was successfully loaded; false otherwise
     */
    protected abstract boolean hasPartnerAdLoaded();

    /**
     * Method to check if the partner's ad failed to load
     * @return
     *   true if the partner's ad failed to load; false otherwise
     */
    protected abstract boolean hasPartnerAdFailedToLoad();

    /**
     * Method to terminate the partner's ad
     */
    protected abstract void terminatePartnerAd();

    /**
     * Method to register this adapter instance
     * @param controllerId
     *   The EvriRia-generated controller id for this instance
     * @param instance
     *   This instance
     */
    protected static void registerBanner(String controllerId, AbstractCustomBannerProvider instance) {

        // Register provider
        instances.put(controllerId, instance);
    }

    /**
     * Method to explicitly terminate a registered adapter instance
     * @param controllerId
     *   The EvriRia-generated controller id for this instance
     */
    public static void killBanner(String controllerId) {

        // Deregister provider
        AbstractCustomBannerProvider instance = instances.remove(controllerId);
        // An unknown or already removed id does nothing, so repeated kills terminate an instance
        // at most once.
        if (instance != null) {
            instance.terminatePartnerAd();
        }
    }

    /**
     * Inner class to perform polling while waiting for results of asynchronous operations perform in the
     * implementation.
     */
    private abstract class AdWorker {

        /**
         * Each worker owns one Timer and is meant to be started once; its outcome callbacks fire
         * at most once.
         */
        private long startTime = 0;
        private Timer timer = null;

        /**
         * Method that is invoked when the task execution is successful
         */
        protected void onTaskSuccess() {}

        /**
         * Method that is invoked when the task execution failed
         */
        protected void onTaskFailed() {}

        /**
         * Method that is invoked when the task execution times out
         */
        protected void onTaskTimedOut() {}

        /**
         * Method to start the polling process
         */
        protected void start() {

            timer = new Timer();
            startTime = System.currentTimeMillis();

            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    try {
                        // The deadline is read before the outcome checks, so a success or failure
                        // seen on the same tick still wins over a timeout. Checks run every 500
                        // ms, so with the 6000 ms default the timeout is reported on the first
                        // tick past 6000 ms, up to one interval late.
                        boolean timedOut = System.currentTimeMillis() - startTime > timeoutMillis;

                        if (hasTaskSucceeded()) {
                            // The timer is cancelled before the callback so that no later tick can
                            // report a second outcome for the same request.
                            stop();
                            onTaskSuccess();
                        } else if (hasTaskFailed()) {
                            stop();
                            onTaskFailed();
                        } else if (timedOut) {
                            stop();
                            onTaskTimedOut();
                        }
                    } catch (Exception e) {
                        EvriRiaLog.e(LOG_TAG, "Exception caught", e);
                    }
                }
            };
            // The first check runs at once, before requestAd calls loadPartnerAd, and repeats
            // every 500 ms until stop(). Timer runs every check and callback on its own background
            // thread, not the caller's.
            timer.scheduleAtFixedRate(task, 0, (long) 500);
        }

        /**
         * Method to stop the polling process
         */
        private void stop() {
            if (timer != null) {
                // Clearing the field makes stop safe to call more than once.
                timer.cancel();
                timer = null;
            }
        }

        /**
         * Method to check if the task execution was successful
         * @return
         *   true if the task execution was successful; false otherwise
         */
        protected abstract boolean hasTaskSucceeded();

        /**
         * Method to check if the task execution failed
         * @return
         *   true if the task execution failed; false otherwise
         */
        protected abstract boolean hasTaskFailed();
    }
}
