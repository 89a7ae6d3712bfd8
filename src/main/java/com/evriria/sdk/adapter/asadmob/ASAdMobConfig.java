/*
 * Wraps a request's Properties and reads the shared keys through AbstractCustomProvider's
 * constants, so both read the same entries. It casts the same way and returns null for missing
 * keys. getAdMobDeviceId needs a Context stored under KEY_CONTEXT.
 */
package com.evriria.sdk.adapter.asadmob;

import android.content.Context;
import android.provider.Settings;

import com.evriria.sdk.adapter.AbstractCustomProvider;
import com.evriria.sdk.adapter.ProviderListener;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;

/**
 * The request properties of the AdMob banner, which does not extend AbstractCustomProvider; it
 * reads the same keys.
 */
class ASAdMobConfig {

    private final Properties properties;

    ASAdMobConfig(Properties properties) {
        this.properties = properties;
    }

    ProviderListener getProviderListener() {
        return (ProviderListener) properties.get(AbstractCustomProvider.KEY_PROVIDER_LISTENER);
    }

    Context getContext() {
        return (Context) properties.get(AbstractCustomProvider.KEY_CONTEXT);
    }

    String getControllerId() {
        return (String) properties.get(AbstractCustomProvider.KEY_CONTROLLER_ID);
    }

    boolean getIsDebug() {
        return Boolean.TRUE.equals(properties.get(AbstractCustomProvider.KEY_DEBUG));
    }

    String getAdMobAdUnitId() {
        // Properties.getProperty returns null both for a missing key and for a value that is not a
        // String, unlike the casting getters above.
        return properties.getProperty("AdMobAdUnitID");
    }

    /**
     * AdMob's test-device id: the MD5 of ANDROID_ID in uppercase hex, as the interstitial makes it.
     */
    String getAdMobDeviceId() {
        String androidId = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // Signum 1 turns the 16-byte digest into a non-negative number, and %032X pads it with
            // leading zeros to 32 uppercase hex digits. A digest that starts with a zero byte
            // therefore still gives 32 characters.
            return String.format("%032X", new BigInteger(1, md5.digest(androidId.getBytes())));
        } catch (NoSuchAlgorithmException e) {
            // MD5 is an algorithm every Java platform must provide, so this path is not expected
            // to run.
            throw new IllegalStateException(e);
        }
    }
}
