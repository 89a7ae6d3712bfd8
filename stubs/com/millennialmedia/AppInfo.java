package com.millennialmedia;

/**
 * Stand-in for Millennial Media's app info; the stand-in serves every site alike, so the site id
 * is not kept.
 */
public class AppInfo {

    public AppInfo setSiteId(String siteId) {
        return this;
    }
}
