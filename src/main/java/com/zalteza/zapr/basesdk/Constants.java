/*
 * Groups SDK-wide constants; its one member is the ad format enum.
 */
package com.zalteza.zapr.basesdk;

public class Constants {

    /**
     * Ad formats, named as the ad server expects them.
     */
    public enum AD_FORMAT { banner, interstitial }
}
