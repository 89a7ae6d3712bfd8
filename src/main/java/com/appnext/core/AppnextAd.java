/*
 * Holds the string values of one ad in protected fields, which subclasses and this package read
 * through getters; only the wide image URL and the no-argument constructor are public. The copy
 * constructor lets a subclass start from an existing ad's values. Besides direct field access,
 * updateValue and setAdLabel are the only ways to change a value.
 */
package com.appnext.core;

import java.io.Serializable;

/**
 * An ad as the Appnext server hands it out. Serializable, so that its subclasses keep every value
 * when they are written out.
 */
public class AppnextAd implements Serializable {

    /**
     * Every field starts as null with the no-argument constructor and stays null until a subclass
     * or the copy constructor sets it.
     */
    protected String adValue;
    protected String adCode;
    protected String adLabel;
    protected String adKey;
    protected String adSource;
    protected String adTarget;
    protected String adTag;
    protected String wideImageURL;
    protected String buttonText;

    public AppnextAd() {
    }

    /**
     * Copies every value of the given ad.
     */
    protected AppnextAd(AppnextAd ad) {
        // Copies field by field, so both objects share the same String references; a null ad
        // throws NullPointerException on this first read.
        adValue = ad.adValue;
        adCode = ad.adCode;
        adLabel = ad.adLabel;
        adKey = ad.adKey;
        adSource = ad.adSource;
        adTarget = ad.adTarget;
        adTag = ad.adTag;
        wideImageURL = ad.wideImageURL;
        buttonText = ad.buttonText;
    }

    protected void updateValue(String value) {
        adValue = value;
    }

    public String getWideImageURL() {
        return wideImageURL;
    }

    protected String getAdValue() {
        return adValue;
    }

    protected String getAdCode() {
        return adCode;
    }

    protected String getAdLabel() {
        return adLabel;
    }

    protected String getAdKey() {
        return adKey;
    }

    protected String getAdSource() {
        return adSource;
    }

    protected String getAdTarget() {
        return adTarget;
    }

    protected void setAdLabel(String value) {
        adLabel = value;
    }

    protected String getAdTag() {
        return adTag;
    }

    protected String getButtonText() {
        return buttonText;
    }
}
