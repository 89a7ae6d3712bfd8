package com.facebook.ads;

/**
 * Stand-in for an Audience Network error.
 */
public class AdError {

    public static final AdError NO_FILL = new AdError(1001, "No fill");
    public static final AdError INVALID_PLACEMENT = new AdError(1002, "Invalid placement id");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /** The error of a load for the placement, or null when it fills. */
    static AdError forLoad(String placementId) {
        if (placementId == null || placementId.isEmpty()) {
            return INVALID_PLACEMENT;
        }
        return AdSettings.fill ? null : NO_FILL;
    }
}
