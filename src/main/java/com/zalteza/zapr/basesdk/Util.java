package com.zalteza.zapr.basesdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.zalteza.zapr.basesdk.model.LocationValue;

import java.io.IOException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Utility class to expose all common util functions across the module. All util functions need to
 * be placed in this class in order to share across all sdk functions
 */
public class Util {

    private static final String TAG = Util.class.getSimpleName();

    public static final String SHARED_PREF = "zapr_ads_pref";
    public static final String SHARED_PREF_ADVT_ID = "zapr_advt_id";
    public static final String SHARED_PREF_RANDOM_UUID = "zapr_random_uuid";
    public static final String SHARED_PREF_DNT_FLAG = "zapr_advt_dnt_flag";
    public static final String SHARED_PREF_LOC_TIMESTAMP = "zapr_loc_timestamp";
    public static final String SHARED_PREF_LATITUDE = "zapr_loc_lat";
    public static final String SHARED_PREF_LONGITUDE = "zapr_loc_lon";

    /**
     * Converts base 64 encoded string to android drawable
     *
     * @param res          Application resource object
     * @param base64String base 64 encoded string
     * @return android drawable for input base 64 encoded string else <code>null</code> in case of
     * error
     */
    public static Drawable getDrawableFromBase64(Resources res, String base64String) {
        Bitmap bitmap;
        Drawable returnDrawable;
        try {
            byte[] imageDataBytes = Base64.decode(base64String, Base64.DEFAULT);
            // If the bytes are not an image, decodeByteArray returns null without throwing. The
            // result is then a drawable with no bitmap rather than null. Only a Base64 decode
            // failure or null input reaches the catch.
            bitmap = BitmapFactory.decodeByteArray(imageDataBytes, 0, imageDataBytes.length);
            returnDrawable = (new BitmapDrawable(res, bitmap));
        } catch (Exception e) {
            returnDrawable = null;
            Log.e(TAG, "Error while converting decoding image bitmap for asset");
            Log.printStackTrace(e);
        }

        return returnDrawable;
    }

    /**
     * Perform translation between pixel from dip
     *
     * @param dip input dp for which pixel needs to be calculated
     * @return pixels as int
     */
    public static int dipToPixel(int dip) {
        // Adding 0.5 before truncating rounds to nearest. For example, at density 2.75, 10 dip
        // gives 27.5 + 0.5 = 28 px. This uses the system display metrics, not those of any
        // particular context.
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Perform translation between dip to pixel
     *
     * @param pixel input pixel for which dp needs to be calculated
     * @return dp as int
     */
    public static int pixelToDip(float pixel) {
        // For example, at density 2.75, 100 px gives 36.36 + 0.5, which truncates to 36 dip.
        return (int) (pixel / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Checks whether the provide intent is valid to be launched
     *
     * @param intent  java intent object to be executed
     * @param context application context to be used for package manager info
     * @return whether the intent is valid to launch in platform
     */
    public static boolean isIntentValid(final Intent intent, Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, which is what
        // startActivity needs for an implicit intent. No match gives false.
        return list != null && !list.isEmpty();
    }

    /**
     * Get a webview based user agent for the current device/context. Generally user agent can be
     * differ only because of device specs. It does not incorporate any reference of current app
     *
     * @param context application context to be used for creating webview and retrieving user agent
     * @return user agent for the device/context
     */
    public static String fetchUserAgent(Context context) {
        // A WebView must be created on the UI thread, so this method must be called from it.
        WebView webView = new WebView(context);
        return webView.getSettings().getUserAgentString();
    }

    /**
     * Fetches system's current timestamp following ISO 8601 format
     * 'yyyy-MM-dd'T'HH:mm:ssZ'
     *
     * @return current system's timestamp formatted based on ISO 8601 standard
     * (yyyy-MM-dd'T'HH:mm:ssZ).
     */
    public static String getCurrentTimestamp() {
        Date currentDate = new Date();
        // SimpleDateFormat is not thread-safe, so a new one is made per call. Locale.US keeps the
        // digits ASCII. Z writes the offset without a colon, such as +0530.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        return simpleDateFormat.format(currentDate);
    }

    /**
     * Fetches installed applications on the device
     *
     * @param context application context required for fetching package infos
     * @return list of strings for application package names else <code>null</code>
     */
    public static List<String> getInstalledApplications(Context context) {
        // Returns null, not an empty list, when the package manager reports no packages.
        List<String> appBundles = null;
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> installedPackages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        if (installedPackages != null && installedPackages.size() > 0) {
            appBundles = new ArrayList<String>();
            for (ApplicationInfo applicationInfo : installedPackages) {
                appBundles.add(applicationInfo.packageName);
            }
        }

        return appBundles;
    }

    /**
     * Fetches the ad id info and stores in the shared preferences. Ideally this method can be
     * called on start of SDK or on first ad request. To be called only once in the entire app
     * lifecycle
     *
     * @param context application context to be used for retrieving advt info
     */
    public static void requestAdvertisingIdInfo(final Context context) {

        // advertising id needs to be retrieved on background thread
        Thread advertisingIdThread = new Thread(new Runnable() {
            @Override
            public void run() {

                AdvertisingIdClient.Info adInfo = Util.getAdInfo(context);

                if (adInfo != null) {
                    setAdvertisingIdInfo(context, adInfo.getId(), adInfo.isLimitAdTrackingEnabled());
                } else {

                    // generate a random UUID for this app
                    String randomId = Util.getRandomUniqueIdForDevice(context);
                    if (randomId != null) {
                        // The fallback id is always stored with DNT false, so the DNT flag only
                        // reflects the user's choice when Play Services answered.
                        setAdvertisingIdInfo(context, randomId, false);
                    }
                }
            }
        });

        // This returns at once. getAdvtIdFromCache and getDoNotTrackStatus return null and false
        // until the thread has committed its values.
        advertisingIdThread.start();
    }

    /**
     * Stores Advertising ID and DoNotTrack info in shared preferences
     *
     * @param context application context required for saving shared prefs
     * @param id      advertising ID for the user
     * @param dnt     flag to determine whether the user has requested for do not track or not.
     */
    private static void setAdvertisingIdInfo(Context context, String id, boolean dnt) {
        // A null context or id leaves any previously stored values untouched.
        if (context == null) {
            return;
        }

        if (id == null) {
            return;
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(SHARED_PREF_ADVT_ID, id);
        editor.putBoolean(SHARED_PREF_DNT_FLAG, dnt);
        // commit writes synchronously. That is acceptable here because callers run on the
        // background thread.
        editor.commit();
    }

    /**
     * Returns the Advertising ID value from the cache.
     *
     * @return cached advertising ID (or the random fallback id). Returns <code>null</code> if the
     * ID is not set
     */
    public static String getAdvtIdFromCache(Context context) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
            return sharedPreferences.getString(SHARED_PREF_ADVT_ID, null);
        }
        return null;
    }

    /**
     * Returns the Do Not Track status of the user (present in the cache)
     * <p/>
     * returns <code>true</code> if the user has enabled DNT status, else <code>false</code>
     */
    public static boolean getDoNotTrackStatus(Context context) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
            // Defaults to false when no value has been stored yet.
            return sharedPreferences.getBoolean(SHARED_PREF_DNT_FLAG, false);
        }
        return false;
    }

    /**
     * Retrieves {@link AdvertisingIdClient.Info} object for the Google Play Services
     *
     * @param context application context required to fetch the advertising ID
     * @return instance of {@link AdvertisingIdClient.Info} (provided by Google Play Services) else
     * <code>null</code> if any exception while fetching the ad id info
     */
    public static AdvertisingIdClient.Info getAdInfo(Context context) {

        // fetching AdInfo should be done in a non-ui/background thread
        AdvertisingIdClient.Info adInfo = null;
        try {
            // Play Services throws IllegalStateException when this is called on the main thread,
            // so callers must run it on a background thread, as requestAdvertisingIdInfo does.
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (IOException | GooglePlayServicesNotAvailableException | IllegalStateException |
                GooglePlayServicesRepairableException e) {
            Log.printStackTrace(e);
            Log.e(TAG, "Error while fetching AdInfo");
        }

        return adInfo;
    }

    /**
     * Creates a random UUID once and reuses it on every later call until the preferences are
     * cleared. An empty stored value counts as missing and is replaced. Returns null only when the
     * context is null.
     */
    private static String getRandomUniqueIdForDevice(Context context) {
        String uuid = null;
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
            uuid = sharedPreferences.getString(SHARED_PREF_RANDOM_UUID, null);
            if (TextUtils.isEmpty(uuid)) {
                UUID generatedId = UUID.randomUUID();
                uuid = generatedId.toString();
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(SHARED_PREF_RANDOM_UUID, uuid);
                editor.commit();
            }
        }

        return uuid;
    }

    private static String getApplicationPackage(Context context) {
        return context.getPackageName();
    }

    private static String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;

        // labelRes is 0 when the label is a plain string rather than a resource. In that case null
        // is returned.
        return stringId == 0 ? null : context.getString(stringId);
    }

    private static String getApplicationVersion(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            Log.printStackTrace(e);
            Log.w(TAG, "Error while fetching Application version");
            return null;
        }
    }

    /**
     * Returns a boxed value whose type depends on info_type: String for names and versions,
     * Integer for screen size, density, orientation and connection type. Returns null when the
     * lookup throws, including a null info_type, which makes the switch throw. Callers must cast
     * accordingly.
     */
    public static Object getDeviceInfo(Context context, DEVICE_INFO_TYPE info_type) {
        Object returnValue = null;

        try {

            switch (info_type) {
                case OS:
                    // BASE_OS exists only from API 23 and is empty on many builds. In both cases
                    // "Android" is reported.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                            !TextUtils.isEmpty(Build.VERSION.BASE_OS)) {
                        returnValue = Build.VERSION.BASE_OS;
                    } else {
                        returnValue = "Android";
                    }
                    break;

                case OS_VERSION:
                    returnValue = Build.VERSION.RELEASE;
                    break;

                case MAKE:
                    returnValue = Build.BRAND;
                    break;

                case MODEL:
                    returnValue = Build.MODEL;
                    break;

                case APP_BUNDLE:
                    returnValue = getApplicationPackage(context);
                    break;

                case APP_NAME:
                    returnValue = getApplicationName(context);
                    break;

                case APP_VERSION:
                    returnValue = getApplicationVersion(context);
                    break;

                case SCREEN_WIDTH:
                    returnValue = context.getResources().getDisplayMetrics().widthPixels;
                    break;

                case SCREEN_HEIGHT:
                    returnValue = context.getResources().getDisplayMetrics().heightPixels;
                    break;

                case PPI_SCREEN_DENSITY:
                    returnValue = context.getResources().getDisplayMetrics().densityDpi;
                    break;

                case LANGUAGE:
                    returnValue = Locale.getDefault().getLanguage();
                    break;

                case CARRIER:
                    TelephonyManager tempTelephonyManager =
                            (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // This can be an empty string when no operator is registered.
                    returnValue = tempTelephonyManager.getNetworkOperatorName();
                    break;

                case CONNECTION_TYPE:
                    returnValue = getConnectionType(context);
                    break;

                case ORIENTATION:
                    // The value is one of the Configuration.ORIENTATION_* constants.
                    returnValue = context.getResources().getConfiguration().orientation;
                    break;

                case HARDWARE_VERSION:
                    returnValue = Build.HARDWARE;
                    break;
            }
        } catch (Exception e) {
            Log.w(TAG, "Error while fetching device info : " + info_type);
            Log.printStackTrace(e);
        }

        return returnValue;

    }

    /**
     * Returns 0 when not connected, 1 for ethernet, 2 for wifi, 4 to 6 for known mobile subtypes
     * and 3 for any other mobile subtype. Any other active network type also yields 0.
     */
    private static int getConnectionType(Context context) {

        int connectionType = 0;

        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo == null) {
            connectionType = 0; // NOT CONNECTED
        } else {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                connectionType = 2; // WIFI CONNECTED
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                connectionType = 1; // ETHERNET ENABLED
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                switch (networkInfo.getSubtype()) {

                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        connectionType = 4; //"2.75G (nw 2.75g)";
                        break;


                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        connectionType = 5; //"3G (nw3g)";
                        break;

                    case TelephonyManager.NETWORK_TYPE_LTE:
                        connectionType = 6; //"4G (nw4g)";
                        break;

                    default:
                        // Every mobile subtype not listed above, including ones unknown to this
                        // switch, ends up here as 3.
                        connectionType = 3; //"2G (nw2g)";
                }
            }
        }

        return connectionType;

    }

    /**
     * Requests permissions for the provided permissions list in the appropriate context.
     * <p/>
     * Only permissions that are not yet granted are requested at runtime.
     *
     * @param context application context
     * @param permissionList list of permissions to be requested
     */
    public static void requestPermissions(Context context, ArrayList<String> permissionList) {
        // A null or empty list does nothing. Only permissions not yet granted are requested.
        if (permissionList != null && permissionList.size() > 0) {
            ArrayList<String> permission_list = new ArrayList<>();
            try {
                for (String permission : permissionList) {
                    int permissionCheck = ContextCompat.checkSelfPermission(context, permission);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        permission_list.add(permission);
                    }
                }

                // Runtime permissions can only be requested from an Activity. Without one nothing
                // is requested and no error is logged.
                Activity activity = getActivity(context);
                if (activity != null && permission_list.size() > 0) {
                    String[] permissions_array = new String[permission_list.size()];
                    permission_list.toArray(permissions_array);

                    // The result arrives in that Activity's onRequestPermissionsResult with
                    // request code 123.
                    ActivityCompat.requestPermissions(activity, permissions_array, 123);
                }
            } catch (Exception e) {
                // Exceptions are swallowed after a warning, and any permissions collected so far
                // are not requested.
                Log.w(TAG, "Error while requesting permissions for the Zapr SDK");
            }
        }
    }

    /**
     * Walks the chain of wrapped base contexts until it finds an Activity. Activity is itself a
     * ContextWrapper, so it must be checked before unwrapping. An application context yields null.
     */
    private static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * A two-letter code is mapped to the three-letter ISO 3166 form, for example "IN" becomes
     * "IND". A three-letter code is passed through upper-cased. An unknown two-letter code makes
     * getISO3Country throw, and the catch turns that into null.
     */
    public static String getDeviceCounty(Context context) {
        try {
            String countryCode = getDeviceCountryCode(context);

            if (!TextUtils.isEmpty(countryCode)) {
                if (countryCode.length() == 2) {
                    Locale locale = new Locale(Locale.US.getLanguage(), countryCode);
                    return locale.getISO3Country().toUpperCase();
                } else {
                    return countryCode.toUpperCase();
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "Error while fetching device country code");
        }

        return null;
    }

    private static String getDeviceCountryCode(Context context) {
        try {
            TelephonyManager telephonyManager =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            // The SIM country is preferred. The network country is only tried when the SIM value
            // is missing or not 2 or 3 characters long.
            String countryCode = telephonyManager.getSimCountryIso();
            if ((countryCode != null) &&
                    (countryCode.length() == 2 || countryCode.length() == 3)) {
                return countryCode.toUpperCase(Locale.US);
            }

            // "getNetworkCountryIso" should not be called for CDMA phones
            int phoneType = telephonyManager.getPhoneType();
            if (phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
                return null;
            }

            countryCode = telephonyManager.getNetworkCountryIso();
            if ((countryCode != null) &&
                    (countryCode.length() == 2 || countryCode.length() == 3)) {
                return countryCode.toUpperCase(Locale.US);
            }
        } catch (Exception e) {
            Log.w(TAG, "Error while getting device country code");
        }

        return null;
    }


    /**
     * Saves user location information in the cache
     *
     * @param locationValue object of type {@link LocationValue}
     */
    public static void saveLocation(Context context, LocationValue locationValue) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);

        if (sharedPreferences == null) {
            return;
        }
        if (locationValue == null) {
            return;
        }
        // remove the existing keys if the exists
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The old keys are cleared and committed before the new values are written in a second
        // commit. A reader between the two commits sees no cached location.
        editor.remove(SHARED_PREF_LOC_TIMESTAMP);
        editor.remove(SHARED_PREF_LATITUDE);
        editor.remove(SHARED_PREF_LONGITUDE);
        editor.commit();

        SharedPreferences.Editor editor2 = sharedPreferences.edit();
        editor2.putLong(SHARED_PREF_LOC_TIMESTAMP, locationValue.timestamp);
        // The double coordinates are narrowed to float. Between 64 and 128 degrees a float step is
        // 2^-17, about 7.6e-6 degrees, so the cached value can differ slightly from the one passed
        // in.
        editor2.putFloat(SHARED_PREF_LATITUDE, (float) locationValue.latitude);
        editor2.putFloat(SHARED_PREF_LONGITUDE, (float) locationValue.longitude);
        editor2.commit();
    }

    /**
     * Fetches location information if it exists from the cache
     */
    public static LocationValue getLocationFromCache(Context context) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);

        if (sharedPreferences != null) {
            float latitude = sharedPreferences.getFloat(SHARED_PREF_LATITUDE, 0.0f);
            float longitude = sharedPreferences.getFloat(SHARED_PREF_LONGITUDE, 0.0f);
            long timestamp = sharedPreferences.getLong(SHARED_PREF_LOC_TIMESTAMP, 0);

            // A latitude or longitude of exactly 0.0 is treated as "not stored", so a point on the
            // equator or prime meridian is never returned. Stored values are floats, so a cached
            // longitude near 77 comes back in steps of about 7.6e-6 degrees.
            if (timestamp > 0 && latitude != 0.0f && longitude != 0.0f) {
                return new LocationValue(latitude, longitude, timestamp);
            }
        }
        return null;
    }

    /**
     * Enum to hold each type of device info values
     */
    public enum DEVICE_INFO_TYPE {
        /**
         * Each constant needs a matching case in getDeviceInfo. Without one, getDeviceInfo returns
         * null for it.
         */
        OS,
        OS_VERSION,
        MAKE,
        MODEL,
        SCREEN_WIDTH,
        SCREEN_HEIGHT,
        LANGUAGE,
        HARDWARE_VERSION,
        PPI_SCREEN_DENSITY,
        APP_BUNDLE,
        APP_NAME,
        APP_VERSION,
        CARRIER,
        CONNECTION_TYPE,
        ORIENTATION
    }


    // ===================== ANDROID ID Related utils =================================

    /**
     * Retrieves and returns SHA1 hash value of android_id retrieved from
     * Settings. Returns <code>null</code> in case of exception.
     *
     * @param context application context required for retrieving the android id
     * @return SHA1 hash for android id received from Settings
     */
    @SuppressLint("HardwareIds")
    public static String getSha1HashedAndroidId(Context context) {
        String sha1HashedAndroidId = null;
        if (context != null) {
            String androidId =
                    Settings.Secure.getString(context.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
            // Without an Android ID no hash is computed, and null is returned.
            if (androidId != null) {
                sha1HashedAndroidId = convertStringToSha1Hash(androidId);
            }
        }

        return sha1HashedAndroidId;
    }

    /**
     * Converts input string to SHA1 hashed string
     *
     * @param input input string
     * @return SHA1 hash of the input string else <code>null</code> if any error encountered
     */
    public static String convertStringToSha1Hash(String input) {
        String sha1_output = null;
        if (input != null) {
            try {
                StringBuilder hexString = new StringBuilder();
                MessageDigest digest = MessageDigest.getInstance("SHA-1");
                // getBytes("UTF-8") declares a checked exception, which the catch below absorbs,
                // leaving the result null.
                digest.update(input.getBytes("UTF-8"), 0, input.getBytes("UTF-8").length);
                byte[] sha1Hash = digest.digest();

                // Formatter adds 256 to a negative Byte, so every byte gives exactly two hex
                // digits. For example -1 becomes "FF", and the result is 40 characters long.
                for (byte aSha1Hash : sha1Hash) {
                    hexString.append(String.format("%02X", aSha1Hash));
                }

                // Only digits and A-F are present, so lower-casing gives the same result in any
                // default locale.
                sha1_output = hexString.toString().toLowerCase();
            } catch (Exception e) {
                // on fail case hash code can be ignored
            }
        }

        return sha1_output;
    }
    // ===================== End of ANDROID ID Related utils ==========================

}
