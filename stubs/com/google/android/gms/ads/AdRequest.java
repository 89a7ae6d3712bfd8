package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Mobile Ads SDK's AdRequest: the error codes mediation adapters report,
 * and a request built with Builder (b(String) adds a test device, a() builds). The stand-in's
 * switch {@link #fill} decides whether AdMob fills requests.
 */
public final class AdRequest {

    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    /** Whether the stand-in fills ad requests. */
    public static volatile boolean fill = true;

    final List<String> testDevices;

    private AdRequest(List<String> testDevices) {
        this.testDevices = testDevices;
    }

    public static final class Builder {
        private final List<String> testDevices = new ArrayList<>();

        public Builder b(String testDevice) {
            testDevices.add(testDevice);
            return this;
        }

        public AdRequest a() {
            return new AdRequest(testDevices);
        }
    }

    /** The error of a load for the given ad unit, or -1 when it fills. */
    static int errorFor(String adUnitId) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            return ERROR_CODE_INVALID_REQUEST;
        }
        return fill ? -1 : ERROR_CODE_NO_FILL;
    }
}
