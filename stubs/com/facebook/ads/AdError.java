package com.facebook.ads;

/**
 * Stand-in for an Audience Network error.
 */
public class AdError {

    public static final AdError NO_FILL = new AdError("No fill");
    public static final AdError INVALID_PLACEMENT = new AdError("Invalid placement id");

    private final String errorMessage;

    /**
     * Message only; Audience Network's AdError also has an error code.
     */
    public AdError(String errorMessage) {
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
