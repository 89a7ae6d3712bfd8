package com.google.android.gms.ads;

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

    private AdRequest() {
    }

    /** Test devices matter only to the real network, so the stand-in's builder ignores them. */
    public static final class Builder {
        public Builder b(String testDevice) {
            return this;
        }

        public AdRequest a() {
            return new AdRequest();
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
