package com.facebook.ads;

/**
 * Stand-in for Audience Network's ad sizes.
 */
public class AdSize {

    public static final AdSize BANNER_320_50 = new AdSize();
    public static final AdSize INTERSTITIAL = new AdSize();
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
    public static final AdSize BANNER_HEIGHT_90 = new AdSize();
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize();

    /**
     * No width or height, unlike Audience Network's AdSize.
     */
    private AdSize() {
    }
}
