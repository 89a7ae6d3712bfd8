package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

/**
 * Stand-in for Google Play services' advertising id client on a device without Play services:
 * every call fails with GooglePlayServicesNotAvailableException, so callers take their own
 * fallback.
 */
public class AdvertisingIdClient {

    /** 1: service missing. */
    private static final int SERVICE_MISSING = 1;

    public static final class Info {
        private final String id;
        private final boolean limitAdTrackingEnabled;

        public Info(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }

    public static Info getAdvertisingIdInfo(Context context)
            throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        // Throws this exception on any thread in this stub. The real client throws
        // IllegalStateException when it is called on the main thread, and otherwise asks Play
        // services for the id.
        throw new GooglePlayServicesNotAvailableException(SERVICE_MISSING);
    }
}
