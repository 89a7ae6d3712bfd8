package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's AdSize, the size AdMob asks a banner for; g is the
 * smart banner that fills the screen width.
 */
public final class AdSize {

    /**
     * Holds no width or height in this stub, unlike the real AdSize, whose constants report their
     * dimensions.
     */
    public static final AdSize g = new AdSize();
}
