package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' exception: Play services is not on this device.
 */
public class GooglePlayServicesNotAvailableException extends Exception {

    public GooglePlayServicesNotAvailableException(int errorCode) {
        // Keeps the code only in the message in this stub. The real exception also exposes it in
        // its public errorCode field.
        super("Google Play services is not available (" + errorCode + ")");
    }
}
