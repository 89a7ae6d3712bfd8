package com.evriria.sdk.adapter;

import android.text.TextUtils;

import com.evriria.sdk.EvriRiaEvent;
import com.evriria.sdk.EvriRiaEventListener;
import com.evriria.sdk.EvriRiaVirtualCurrency;
import com.evriria.sdk.controller.command.FireEventCommand;
import com.evriria.sdk.controller.listener.EvriRiaEventListenerLocator;
import com.evriria.sdk.utils.EvriRiaLog;

import java.util.List;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

public abstract class AbstractCustomInterstitialProvider extends AbstractCustomProvider
    implements EvriRiaEventListener {

    private static final String LOG_TAG = AbstractCustomInterstitialProvider.class.getName();

    // Prefix prepended to the partner name
    private static final String EVRIRIA_PROVIDER_PREFIX = "AS";

    // Timeout limit in milliseconds
    private long timeoutMillis = 6 * 1000;  // default to 6 seconds

    private long pollingDurationMillis = 500;  // default to 500 milliseconds

    // Indicates if the request is for preloading
    private boolean isPreload = false;

    /**
     * This is set by a preload and cleared after a show or a reported failure. It decides whether
     * the next plain request shows the loaded ad or loads a new one.
     */
    private boolean isLastRequestPreload = false;

    // Status of the preloading process
    private boolean preloadReady = true;

    // Our wrapper object for virtual currency
    private EvriRiaVirtualCurrency virtualCurrency = null;

    // Initialization status of the partner ad
    private boolean isAdSuccessfullyInitialized = false;
    private boolean isInitializationInProgress = false;
    /**
     * This counts every attempt, including the first from initNewInstance, so at most five
     * initializations run per instance.
     */
    private int remainingInitRetries = 5;

    /**
     * The constructor of the adapter.
     * @param partnerName
     *   The name of your ad network.  This name is an arbitrary unique string is used to uniquely identify your network.
     * @param timeoutMillis
     *   The timeout in milliseconds after which we give up on loading the partner's ad.
     * @param pollingDurationMillis
    *   The polling interval in milliseconds after which we poll to check if the asynchronous operation has completed.
    */
    protected AbstractCustomInterstitialProvider(String partnerName, long timeoutMillis, long pollingDurationMillis) {
        super(EVRIRIA_PROVIDER_PREFIX + partnerName);
        // A zero or negative timeout falls back to 6000 ms.
        this.timeoutMillis = timeoutMillis > 0 ? timeoutMillis : 6 * 1000;  // default to 6 seconds
        // This must be positive. scheduleAtFixedRate rejects a zero or negative period with
        // IllegalArgumentException, which AdWorker.start throws outside any catch in this class.
        this.pollingDurationMillis = pollingDurationMillis;
    }

    /**
     * The constructor of the adapter.
     * @param partnerName
     *   The name of your ad network.  This name is an arbitrary unique string is used to uniquely identify your network.
     * @param timeoutMillis
     *   The timeout in milliseconds after which we give up on loading the partner's ad.
     */
    protected AbstractCustomInterstitialProvider(String partnerName, long timeoutMillis) {

        // The default polling duration is 500ms
        this(partnerName, timeoutMillis, 500);
    }

    @Override
    protected void initNewInstance(Properties requestProperties) {

        // Configure the request by parsing the request properties
        configureRequest(requestProperties);

        // Initialize the partner ad
        initAd();
    }

    @Override
    protected void initExistingInstance(Properties properties) {

        // Configure the request by parsing the request properties
        configureRequest(properties);

        // Nothing to do if the partner ad is already initialized
        if (isAdSuccessfullyInitialized || hasPartnerAdInitialized()) {
            // Either the worker's success flag or a direct check on the partner counts as
            // initialized. A partner that finished after the worker timed out is therefore not
            // initialized again.
            return;
        }

        // Check if exceeded maximum number of retries
        if (remainingInitRetries < 1) {
            // The retry limit is checked before the in-progress flag. Both checks skip without
            // telling the listener.
            EvriRiaLog.v(LOG_TAG, "Skipping partner ad initialization because the number of retries has exceeded");
            return;
        }

        // Check if ad initialization is currently in progress
        if (isInitializationInProgress) {
            EvriRiaLog.v(LOG_TAG, "Skipping partner ad initialization because initialization is currently in progress");
            return;
        }

        // All checks passed.  Re-initialize the ad
        initAd();
    }

    /**
     * Only a Boolean TRUE under isPreload marks a preload. A missing key or the string "true"
     * means a normal request.
     */
    @Override
    protected void configureRequest(Properties requestProperties) {

        // Get our default configurations first
        super.configureRequest(requestProperties);

        // Determine if the ad request is for preloading purpose
        isPreload = Boolean.TRUE.equals(requestProperties.get("isPreload"));

        // Virtual currency
        try {
            // On IllegalArgumentException the assignment is skipped, so virtualCurrency keeps its
            // value from the previous request.
            virtualCurrency = getProviderAd().getVirtualCurrency();
        } catch (IllegalArgumentException e) {}
    }

    /**
     * Method to initialize ad instance
     */
    private void initAd() {

        // Reduce counter by 1
        remainingInitRetries -= 1;

        // Set initialization flag
        isInitializationInProgress = true;

        // Check if the ad is successfully initialized
        new AdWorker() {

            /**
             * Has the partner's ad successfully initialized?
             * @return
             *   true if the partner's ad successfully initialized; false otherwise
             */
            protected boolean hasTaskSucceeded() {
                return hasPartnerAdInitialized();
            }

            /**
             * Has the partner's ad failed to initialize?
             * @return
             *   true if the partner's ad has failed to initialize; false otherwise
             */
            protected boolean hasTaskFailed() {
                return hasPartnerAdFailedToInitialize();
            }

            protected void onTaskSuccess() {

                // Every outcome clears the in-progress flag so that a later initExistingInstance
                // can retry while retries remain.
                isInitializationInProgress = false;

                // Successfully initialized.  Set status flag.
                isAdSuccessfullyInitialized = true;
            }

            protected void onTaskFailed() {
                isInitializationInProgress = false;
                EvriRiaLog.w(LOG_TAG, "Failed to initialize partner's ad");
            }

            protected void onTaskTimedOut() {
                isInitializationInProgress = false;
                EvriRiaLog.w(LOG_TAG, "Timed out initializing partner's ad");
            }

        }.start();

        // Start initializing ad
        try {
            // Errors are only logged. The worker then ends by failure or timeout, and either
            // outcome clears the in-progress flag.
            initializePartnerAd();
        } catch (Exception e) {
            EvriRiaLog.e(LOG_TAG, "Exception caught", e);
        }
    }

    @Override
    public void requestAd() {

        // There are three paths. A plain request with no preload pending loads and then shows. A
        // preload request preloads, even right after another preload. A plain request after a
        // preload only shows the ad already loaded, fires INTERNAL_SHOW_ATTEMPTED and does not
        // call onProviderAttempt. For example, a preload followed by a plain request runs
        // preloadAd, then showAd.
        if (!isPreload && !isLastRequestPreload) {

            // Notify the listener of the attempt
            if (providerListener != null) {
                providerListener.onProviderAttempt();
            }

            // Load and show the ad
            loadAndShowAd();
            isLastRequestPreload = false;

        } else if (isPreload) {

            // Notify the listener of the attempt
            if (providerListener != null) {
                providerListener.onProviderAttempt();
            }

            // Preload ad
            preloadAd();
            isLastRequestPreload = true;

        } else if (isLastRequestPreload) {
            // Fire event to indicate that we are attempting to show an ad
            EvriRiaEventListenerLocator.fireEvent(controllerId, EvriRiaEvent.INTERNAL_SHOW_ATTEMPTED);

            // Show the ad
            showAd();
            isLastRequestPreload = false;
        }
    }

    /**
     * Method to check if the partner's ad successfully initialized
     * @return
     *   true if the partner's ad successfully initialized; false otherwise
     */
    protected abstract boolean hasPartnerAdInitialized();

    /**
     * Method to check if the partner's ad failed to initialize
     * @return
     *   true if the partner's ad failed to initialize; false otherwise
     */
    protected abstract boolean hasPartnerAdFailedToInitialize();

    /**
     * Method to initiate ad loading and showing
     */
    private void loadAndShowAd() {

        // Initially set the preload ready flag to true
        preloadReady = true;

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

            // showAd below is not blocked because loadAndShowAd set preloadReady to true before
            // this worker started.
            protected void onTaskSuccess() {

                // Log success
                EvriRiaLog.v(LOG_TAG, "Partner's ad successfully loaded");

                // Fire VC_READY event if it is enabled on this request
                if (virtualCurrency != null && virtualCurrency.isEnabled()) {
                    // VC_READY is fired before the show starts, so listeners learn of the reward
                    // before the ad appears.
                    EvriRiaEventListenerLocator.fireEvent(controllerId, EvriRiaEvent.VC_READY, virtualCurrency);
                }

                // Show the ad
                showAd();
            }

            protected void onTaskFailed() {

                // Log failure
                EvriRiaLog.v(LOG_TAG, "Partner's ad failed to load");
                adFailed();
            }

            protected void onTaskTimedOut() {

                // Log timeout
                EvriRiaLog.d(LOG_TAG, "Partner's ad loading timed out after " + timeoutMillis + " millis");
                // The failure is reported first, then the partner ad that did not arrive in time
                // is released.
                adFailed();

                // Terminate ad
                terminatePartnerAd();
            }

        }.start();

        // Start ad loading
        try {
            loadPartnerAd();
        } catch (Exception e) {
            EvriRiaLog.e(LOG_TAG, "Exception caught", e);
        }
    }

    /**
     * Method to preload an ad
     */
    private void preloadAd() {

        // Reset preload ready flag
        preloadReady = false;

        // Check if the preloaded ad is ready
        new AdWorker() {

            /**
             * Has the partner's preloaded ad successfully loaded?
             * @return
             *   true if the partner's ad successfully loaded; false otherwise
             */
            protected boolean hasTaskSucceeded() {
                return hasPartnerAdLoaded();
            }

            /**
             * Has the partner's preloaded ad failed to load?
             * @return
             *   true if the partner's ad has failed to load; false otherwise
             */
            protected boolean hasTaskFailed() {
                return hasPartnerAdFailedToLoad();
            }

            protected void onTaskSuccess() {

                // Update preload ready flag
                preloadReady = true;

                // Log success
                EvriRiaLog.v(LOG_TAG, "Partner's ad successfully preloaded");

                // Fire VC_READY event if it is enabled on this request
                if (virtualCurrency != null && virtualCurrency.isEnabled()) {
                    EvriRiaEventListenerLocator.fireEvent(controllerId, EvriRiaEvent.VC_READY, virtualCurrency);
                }

                // Fire an event that it is ready to show the ad
                EvriRiaEventListenerLocator.fireEvent(controllerId, EvriRiaEvent.PRELOAD_READY);
            }

            protected void onTaskFailed() {

                // Update preload status flag
                preloadReady = false;

                // Log failure
                EvriRiaLog.v(LOG_TAG, "Partner's ad failed to preload");
                adFailed();
            }

            protected void onTaskTimedOut() {

                // Log timeout
                EvriRiaLog.d(LOG_TAG, "Partner's ad preloading timed out after " + timeoutMillis + " millis");
                adFailed();

                // Terminate ad
                terminatePartnerAd();
            }

        }.start();

        // Start ad loading
        try {
            loadPartnerAd();
        } catch (Exception e) {
            EvriRiaLog.e(LOG_TAG, "Exception caught", e);
        }
    }

    /**
     * Method to initiate the showing of a preloaded ad
     */
    private void showAd() {

        // Check if the request is triggering ad show before preloading is complete
        if (!preloadReady) {
            // A show before the preload succeeded is dropped without reporting a failure. A failed
            // or timed-out preload leaves preloadReady false, so the show that follows it is
            // dropped too.
            EvriRiaLog.v(LOG_TAG, "Trying to show ad before preload is ready.  Ignoring request.");
            return;
        }

        // Ad preload is ready.  Start showing the ad.

        // Check if the ad is successfully shown
        new AdWorker() {

            /**
             * Has the partner's ad successfully shown?
             * @return
             *   true if the partner's ad successfully shown; false otherwise
             */
            protected boolean hasTaskSucceeded() {
                return hasPartnerAdShown();
            }

            /**
             * Has the partner's ad failed to show?
             * @return
             *   true if the partner's ad has failed to show; false otherwise
             */
            protected boolean hasTaskFailed() {
                return hasPartnerAdFailedToShow();
            }

            // There is nothing to report here; the impression reaches the SDK through
            // onEvriRiaEvent.
            protected void onTaskSuccess() {

            }

            protected void onTaskFailed() {

                // Log failure
                EvriRiaLog.v(LOG_TAG, "Partner's ad failed to show");
                adFailed();
            }

            protected void onTaskTimedOut() {

                // Log timeout
                EvriRiaLog.d(LOG_TAG, "Partner's ad showing timed out after " + timeoutMillis + " millis");
                adFailed();

                // Terminate ad
                terminatePartnerAd();
            }

        }.start();

        // Start showing ad
        try {
            showPartnerAd();
        } catch (Exception e) {
            EvriRiaLog.e(LOG_TAG, "Exception caught", e);
        }
    }

    /**
     * Method to notify the SDK that the ad loading failed
     */
    private void adFailed() {
        try {
            if (providerListener != null) {
                providerListener.onProviderFailure();
                // The preload state is reset only when a listener exists. Without one, the next
                // plain request still goes to showAd.
                isLastRequestPreload = false;
            }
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

                // Load results come from the polling workers, so these partner events are not
                // forwarded.
                case AD_LOADED:
                case AD_FAILED:
                    // Ignored
                    break;

                // AD_LOADED is held back until the impression, so the SDK receives both together
                // once the ad is on screen.
                case AD_IMPRESSION:
                    // Fire AD_LOADED
                    EvriRiaEventListenerLocator.fireEvent(controllerId, EvriRiaEvent.AD_LOADED);
                    // Fire AD_IMPRESSION
                    EvriRiaEventListenerLocator.fireEvent(controllerId, EvriRiaEvent.AD_IMPRESSION);
                    break;

                // The sleep blocks the calling thread for 500 ms between AD_COMPLETED and
                // AD_DISMISSED. An interrupt only cuts the delay short.
                case AD_DISMISSED:
                    // Fire AD_COMPLETED
                    EvriRiaEventListenerLocator.fireEvent(controllerId, EvriRiaEvent.AD_COMPLETED);

                    // Delay for 500ms before firing AD_DISMISSED
                    try { Thread.sleep(500); } catch (InterruptedException e) { e.printStackTrace(); }

                    // Fire AD_DISMISSED event
                    EvriRiaEventListenerLocator.fireEvent(controllerId, EvriRiaEvent.AD_DISMISSED);

                    // Notify provider finish
                    if (providerListener != null) {
                        providerListener.onProviderFinished();
                    }
                    break;

                case VIDEO_START:
                    // Fire VIDEO_START
                    EvriRiaEventListenerLocator.fireEvent(controllerId, EvriRiaEvent.VIDEO_START);
                    break;

                case VIDEO_COMPLETED:
                    // Fire VIDEO_COMPLETED
                    EvriRiaEventListenerLocator.fireEvent(controllerId, EvriRiaEvent.VIDEO_COMPLETED);

                    // Send reward notification if virtual currency is enabled on this request
                    if (virtualCurrency != null && virtualCurrency.isEnabled()) {

                        // Fire the event
                        String eventUrl = virtualCurrency.getEventUrl();
                        // The reward URL is optional; VC_REWARDED is fired even when it is empty.
                        if (!TextUtils.isEmpty(eventUrl)) {
                            new FireEventCommand(eventUrl).execute();
                        }

                        // Fire VC_REWARDED event
                        EvriRiaEventListenerLocator.fireEvent(controllerId, EvriRiaEvent.VC_REWARDED, virtualCurrency);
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
     * Method to determine if virtual currency is enabled on this request
     * @return
     *   true if virtual currency is enabled on this request; false otherwise
     */
    protected boolean isVcEnabled() {
        return (virtualCurrency != null && virtualCurrency.isEnabled());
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
     * Method to start showing the partner's ad
     */
    protected abstract void showPartnerAd();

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
     * Method to check if the partner's ad was successfully shown
     * @return
     *   true if the partner's ad was successfully shown; false otherwise
     */
    protected boolean hasPartnerAdShown() {
        // With this default, a show counts as done on the first check, so the show worker ends at
        // once. Override both show checks to track the partner's real result.
        return true;
    }

    /**
     * Method to check if the partner's ad failed to show
     * @return
     *   true if the partner's ad failed to show; false otherwise
     */
    protected boolean hasPartnerAdFailedToShow() {
        return false;
    }

    /**
     * Method to terminate the partner's ad
     */
    protected abstract void terminatePartnerAd();

    /**
     * Inner class to perform polling while waiting for results of asynchronous operations perform in the implementation.
     */
    private abstract class AdWorker {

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
                        // The deadline is read before the outcome checks, so success or failure on
                        // the tick past the deadline still wins. With a 6000 ms timeout and 500 ms
                        // polling, the timeout is reported at the first tick past 6000 ms.
                        boolean timedOut = System.currentTimeMillis() - startTime > timeoutMillis;

                        if (hasTaskSucceeded()) {
                            // The timer is cancelled first so that no later tick reports a second
                            // outcome.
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
            // The first check runs at once, before the partner call that follows start(). Checks
            // and callbacks then run on this worker's Timer thread.
            timer.scheduleAtFixedRate(task, 0, pollingDurationMillis);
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
