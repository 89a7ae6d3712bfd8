package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' ConnectionResult, the reason a GoogleApiClient failed to
 * connect. The code here only names the type.
 */
public class ConnectionResult {
}
