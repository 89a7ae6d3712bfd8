package com.chartboost.sdk.Model;

/**
 * Stand-in for Chartboost's errors.
 */
public class CBError {

    /**
     * Only one value here; Chartboost's enum has many.
     */
    public enum CBImpressionError { NO_AD_FOUND }
}
