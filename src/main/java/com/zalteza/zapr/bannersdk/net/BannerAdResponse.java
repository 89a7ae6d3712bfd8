package com.zalteza.zapr.bannersdk.net;

import java.util.ArrayList;

/**
 *
 * $ Banner Ad response class $ $ Contains the Banner Ad response shared between the HTTP Response
 * parser and the calling class $ $
 *
 */
public class BannerAdResponse {
    /**
     * ad markup
     */
    public String adm;
    /**
     * impression trackers
     */
    public ArrayList<String> impressionTrackers;
    /**
     * click trackers
     */
    public ArrayList<String> clickTrackers;
    /**
     * ad id
     */
    public String id;
    /**
     * Creative id passed in the Banner ad response
     */
    public String crid;
    /**
     * Error code if any, -1 when there is no error
     */
    public int errorCode = -1;
    /**
     * Error message, if any
     */
    public String errorDesc;
}
