package com.millennialmedia;

/**
 * Stand-in for Millennial Media's app info.
 */
public class AppInfo {

    String siteId;

    public AppInfo setSiteId(String siteId) {
        this.siteId = siteId;
        return this;
    }
}
