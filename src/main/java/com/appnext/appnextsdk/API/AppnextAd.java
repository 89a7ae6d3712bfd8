/*
 * Wraps a core ad in a serializable subclass built from an existing core ad, adding aliases for
 * updating its value and reading its wide image URL, and overriding core getters and setters so
 * this package can call them.
 */
package com.appnext.appnextsdk.API;

import java.io.Serializable;

public class AppnextAd extends com.appnext.core.AppnextAd implements Serializable {

    /**
     * Protected, so only this package or subclasses can build one from a core ad.
     */
    protected AppnextAd(com.appnext.core.AppnextAd ad){
        super(ad);
    }

    /**
     * Alias that passes the value on to the core updateValue.
     */
    protected void setValue(String value) {
        updateValue(value);
    }

    /**
     * Returns the same value as getWideImageURL under this API's name.
     */
    public String getImageURLWide() {
        return getWideImageURL();
    }

    // The following overrides re-expose the core ad's protected members to this package.
    @Override
    protected String getAdValue() {
        return super.getAdValue();
    }

    @Override
    protected String getAdCode() {
        return super.getAdCode();
    }

    @Override
    protected String getAdLabel() {
        return super.getAdLabel();
    }

    @Override
    protected String getAdKey() {
        return super.getAdKey();
    }

    @Override
    protected String getAdSource() {
        return super.getAdSource();
    }

    @Override
    protected String getAdTarget() {
        return super.getAdTarget();
    }

    @Override
    protected void setAdLabel(String value) {
        super.setAdLabel(value);
    }

    @Override
    protected String getAdTag() {
        return super.getAdTag();
    }

    /**
     * Public, unlike the other overrides, so callers outside the package can read the button text.
     */
    @Override
    public String getButtonText() {
        return super.getButtonText();
    }
}
