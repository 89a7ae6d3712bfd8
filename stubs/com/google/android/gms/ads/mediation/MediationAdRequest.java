package com.google.android.gms.ads.mediation;

import java.util.Date;

/**
 * Stand-in for the Google Mobile Ads SDK's MediationAdRequest, the targeting AdMob hands a
 * mediation adapter, under its obfuscated names.
 */
public interface MediationAdRequest {

    /** The user's birthday, or null. */
    Date a();

    /** The user's gender: 0 unknown, 1 male, 2 female. */
    int b();

    /** Whether this is a test request. */
    boolean f();
}
