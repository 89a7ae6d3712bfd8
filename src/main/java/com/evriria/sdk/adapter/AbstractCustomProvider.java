/*
 * Holds the Properties of the current request and reads typed values from them for subclasses.
 * configureRequest has to run first; otherwise the getters read an empty set and controllerId and
 * providerListener stay null. Values are stored as objects, so getProperty converts them with
 * toString and getArrayProperty also accepts a String[]. Depending on the getter or the required
 * flag, a missing key returns null or throws IllegalArgumentException.
 */
package com.evriria.sdk.adapter;

import android.app.Activity;
import android.content.Context;

import com.evriria.sdk.model.ad.ProviderAd;
import com.evriria.sdk.utils.ReflectionUtils;

import java.util.Properties;

/**
 * Base of the partner adapters: reads the request properties that every adapter takes, and gives
 * the partner's own keys to the adapter.
 */
public abstract class AbstractCustomProvider implements Provider {

    /** The Activity the ad shows over. */
    public static final String KEY_CONTEXT = "context";
    /** The id of the controller whose listeners hear the ad's events. */
    public static final String KEY_CONTROLLER_ID = "controllerId";
    /** The {@link ProviderListener} told of the request's outcome. */
    public static final String KEY_PROVIDER_LISTENER = "providerListener";
    /** The {@link ProviderAd} of the request. */
    public static final String KEY_PROVIDER_AD = "providerAd";
    /** Boolean.TRUE asks the partner for test ads. */
    public static final String KEY_DEBUG = "debug";

    protected String controllerId;
    protected ProviderListener providerListener;
    /**
     * Starts empty rather than null, so a getter called before configureRequest returns null or
     * throws IllegalArgumentException instead of NullPointerException.
     */
    private Properties properties = new Properties();

    protected AbstractCustomProvider(String providerName) {
    }

    protected abstract void initNewInstance(Properties properties);

    protected abstract void initExistingInstance(Properties properties);

    protected void configureRequest(Properties properties) {
        // Replaces the whole set, so keys from an earlier request do not carry over.
        this.properties = properties;
        // The casts are unchecked; a value of another type under these keys throws
        // ClassCastException here.
        controllerId = (String) properties.get(KEY_CONTROLLER_ID);
        providerListener = (ProviderListener) properties.get(KEY_PROVIDER_LISTENER);
    }

    /**
     * Fails over when a class of the partner SDK is missing.
     */
    protected static void checkDependency(String className) {
        if (!ReflectionUtils.canFindClass(className)) {
            throw new IllegalStateException("could not find class.  failing over");
        }
    }

    protected Context getContext() {
        return (Context) properties.get(KEY_CONTEXT);
    }

    protected ProviderAd getProviderAd() {
        ProviderAd providerAd = (ProviderAd) properties.get(KEY_PROVIDER_AD);
        if (providerAd == null) {
            // A missing context makes getContext return null, but a missing ad throws
            // IllegalArgumentException.
            throw new IllegalArgumentException("properties does not contain " + KEY_PROVIDER_AD);
        }
        return providerAd;
    }

    /**
     * The property as a string, or null when it is missing and not required.
     *
     * @throws IllegalArgumentException when it is missing and required
     */
    protected String getProperty(String key, boolean required) {
        Object value = properties.get(key);
        if (value == null && required) {
            throw new IllegalArgumentException("properties does not contain " + key);
        }
        // Values that are not strings come back through toString; for example, Integer 5 gives
        // "5".
        return value == null ? null : value.toString();
    }

    /**
     * A list property, given as a String[] or as one comma-separated string.
     */
    protected String[] getArrayProperty(String key, boolean required) {
        Object value = properties.get(key);
        if (value instanceof String[]) {
            // A String[] is returned as the same array, not a copy.
            return (String[]) value;
        }
        String list = getProperty(key, required);
        // For example, "a,b" gives {"a","b"}. split drops trailing empty strings, so "a," gives
        // {"a"}, while ",a" gives {"", "a"}.
        return list == null ? null : list.split(",");
    }

    protected boolean isDebug() {
        // Only Boolean.TRUE counts; the string "true" or a missing key gives false.
        return Boolean.TRUE.equals(properties.get(KEY_DEBUG));
    }

    /**
     * Whether the activity is the one this provider shows its ads over.
     */
    protected boolean isMyActivity(Activity activity) {
        // Compares references, so only the same Activity instance matches; a missing context never
        // matches a real activity.
        return activity == getContext();
    }
}
