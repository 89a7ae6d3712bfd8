package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's AdSize, the size AdMob asks a banner for.
 */
public final class AdSize {
}
