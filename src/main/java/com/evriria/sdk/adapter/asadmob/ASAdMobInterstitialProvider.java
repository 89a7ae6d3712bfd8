/*
 * Supplies a single shared AdMob interstitial that plugs into the hook methods of
 * AbstractCustomInterstitialProvider. getInstance creates the instance or reconfigures the
 * existing one under a lock, and configureRequest clears the load flags for each new request.
 * loadPartnerAd builds the InterstitialAd and a listener that sets adLoaded or adFailedToLoad,
 * which hasPartnerAdLoaded and hasPartnerAdFailedToLoad then report. Ad events go to
 * onEvriRiaEvent, and both issuing the request and showing the ad are posted through
 * runOnUiThread, so the context must be an Activity.
 */
package com.evriria.sdk.adapter.asadmob;

import android.app.Activity;
import android.provider.Settings;

import com.evriria.sdk.EvriRiaEvent;
import com.evriria.sdk.adapter.AbstractCustomInterstitialProvider;
import com.evriria.sdk.utils.EvriRiaLog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;

public class ASAdMobInterstitialProvider extends AbstractCustomInterstitialProvider {
    private static final String LOG_TAG = ASAdMobInterstitialProvider.class.getName();
    private static ASAdMobInterstitialProvider instance = null;
    private static Object monitor = new Object();
    private InterstitialAd interstitialAd = null;
    private boolean adLoaded = false;
    private boolean adFailedToLoad = false;

    /**
     * Get an instance of the interstitial provider
     *
     * @param properties
     *            the properties
     * @return singleton instance
     */
    public static ASAdMobInterstitialProvider getInstance(Properties properties) {
        checkDependency("com.google.android.gms.ads.InterstitialAd");

        // The lock makes concurrent callers share one instance; a later call reuses it through
        // initExistingInstance with the new properties instead of building another.
        synchronized (monitor) {
            if (null == instance) {
                instance = new ASAdMobInterstitialProvider();
                instance.initNewInstance(properties);
            } else {
                instance.initExistingInstance(properties);
            }

            return instance;
        }
    }

    private ASAdMobInterstitialProvider() {
        super("AdMob", 6000L);
    }

    /**
     * Configure the provider for a new request
     *
     * @param properties
     *            the request properties
     */
    protected void configureRequest(Properties properties) {
        super.configureRequest(properties);

        // Clearing both flags keeps the outcome of a previous request from being reported for the
        // new one.
        adFailedToLoad = false;
        adLoaded = false;
    }

    /**
     * Initializes the ad
     */
    @Override
    protected void initializePartnerAd() {
        // Later steps cast the context to Activity to reach runOnUiThread, so any other context is
        // rejected here.
        if (!(getContext() instanceof Activity)) {
            throw new IllegalArgumentException(
                    "Context is not of type Activity.  Failing over.");
        }
    }

    /**
     * Determines if the ad was successfully initialized
     *
     * @return true if successfully initialized
     */
    @Override
    protected boolean hasPartnerAdInitialized() {
        // No asynchronous setup exists for this partner, so initialization always reports success
        // and never reports failure.
        return true;
    }

    /**
     * Determines if the ad failed to initialize
     *
     * @return true if failed to initialize
     */
    @Override
    protected boolean hasPartnerAdFailedToInitialize() {
        return false;
    }

    /**
     * Loads the provider's interstitial ad
     */
    @Override
    protected void loadPartnerAd() {
        String androidId;
        String adUnitId;

        // The hashed id is computed even when not in debug mode, and any failure here or in
        // reading the unit id marks the load as failed without creating an ad.
        try {
            androidId = makeUpperCaseMD5AndroidId();
            adUnitId = getProperty("AdMobAdUnitID", true);
        } catch (Exception e) {
            adFailedToLoad = true;
            return;
        }

        this.interstitialAd = new InterstitialAd(getContext());
        interstitialAd.a(adUnitId);

        interstitialAd.a(new AdListener() {
            public void onAdOpened() {
                onEvriRiaEvent(EvriRiaEvent.AD_IMPRESSION, null);
            }

            public void onAdLoaded() {
                // Only the flag is set; showing the ad waits for showPartnerAd.
                adLoaded = true;
            }

            public void onAdLeftApplication() {
                onEvriRiaEvent(EvriRiaEvent.AD_CLICKED, null);
            }

            public void onAdFailedToLoad(int reason) {
                String explanation = "Unknown";

                switch (reason) {
                    case 0:
                        explanation = "Internal error";
                        break;

                    case 1:
                        explanation = "Invalid request";
                        break;

                    case 2:
                        explanation = "Network error";
                        break;

                    case 3:
                        explanation = "No fill";
                        break;
                }

                EvriRiaLog.d(LOG_TAG, "Failed to receive ad: " + explanation);

                adFailedToLoad = true;
            }

            public void onAdClosed() {
                onEvriRiaEvent(EvriRiaEvent.AD_DISMISSED, null);
            }
        });

        final AdRequest adRequest;

        if (isDebug()) {
            adRequest = new AdRequest.Builder().b(androidId).a();
        } else {
            adRequest = new AdRequest.Builder().a();
        }

        // The request is built on the calling thread and captured as a final local, but it is
        // issued on the UI thread.
        Runnable loadAd = new Runnable() {
            public void run() {
                interstitialAd.a(adRequest);
            }
        };

        ((Activity) getContext()).runOnUiThread(loadAd);
    }

    /**
     * Determines if the ad has loaded
     *
     * @return true if the ad has loaded
     */
    @Override
    protected boolean hasPartnerAdLoaded() {
        return adLoaded;
    }

    /**
     * Determines if the ad failed to load
     *
     * @return true if the ad failed to load
     */
    @Override
    protected boolean hasPartnerAdFailedToLoad() {
        return adFailedToLoad;
    }

    /**
     * Displays the ad
     */
    @Override
    protected void showPartnerAd() {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            public void run() {
                // The null check covers a terminatePartnerAd call that clears the field before
                // this queued runnable runs.
                if (interstitialAd != null) {
                    interstitialAd.b();
                }
            }
        });
    }

    /**
     * Terminates the ad
     */
    @Override
    protected void terminatePartnerAd() {
        // Only the reference is dropped; the load flags stay as they are until the next
        // configureRequest.
        this.interstitialAd = null;
    }

    /**
     * MD5 of the ANDROID_ID string, read as an unsigned number and printed as 32 uppercase hex
     * digits, leading zeros kept.
     */
    protected String makeUpperCaseMD5AndroidId() {
        final String android_id = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        MessageDigest mdEnc = null;
        try {
            mdEnc = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        mdEnc.reset();
        mdEnc.update(android_id.getBytes());
        byte[] digestBytes = mdEnc.digest();
        // Signum 1 makes the digest read as non-negative even when its first byte is 0x80 or
        // higher, and %032X pads it. For example, a digest starting with byte 0x00 still yields 32
        // digits, the first two being "00".
        BigInteger digestInt = new BigInteger(1, digestBytes);
        return String.format("%032X", digestInt);
    }
}
