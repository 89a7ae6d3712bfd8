package com.chartboost.sdk.Model;

/**
 * Stand-in for Chartboost's errors.
 */
public class CBError {

    public enum CBImpressionError { INTERNAL, NO_AD_FOUND }
}
