package com.flurry.android.ads;

/**
 * Stand-in for Flurry's ad error types.
 */
public enum FlurryAdErrorType { FETCH }
