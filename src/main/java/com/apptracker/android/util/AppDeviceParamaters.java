package com.apptracker.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.apptracker.android.re.AppWakeLock;
import com.apptracker.android.track.AppTracker;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class AppDeviceParamaters {

	public static JSONObject appDeviceParamaters(Context context) {
		JSONObject params = new JSONObject();

		String ifAdTracking = "";

		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(AppFileEncryption.decodeString(""));

		int[] outWAndH = getCommonWidthHeight(context);
		int deviceWidth;
		int deviceHeight;
		if ((AppTracker.getAdOrientation() == AppConstants.orientationLandscape && outWAndH[AppConstants.flagZero] > outWAndH[AppConstants.flagOne])
				|| (AppTracker.getAdOrientation() == AppConstants.flagOne && outWAndH[AppConstants.flagZero] < outWAndH[AppConstants.flagOne])) {
			deviceWidth = outWAndH[AppConstants.flagOne];
			deviceHeight = outWAndH[AppConstants.flagZero];
		} else {
			deviceWidth = outWAndH[AppConstants.flagZero];
			deviceHeight = outWAndH[AppConstants.flagOne];
		}

		try {
			String deviceId = "";
			try {
				// a non-zero service status falls back to the secure settings id
				if (((Integer) Class.forName(AppWakeLock.decodeString(""))
						.getDeclaredMethod(AppFileEncryption.decodeString(""), Context.class)
						.invoke(null, context)).intValue() != 0) {
					deviceId = Settings.Secure.getString(context.getContentResolver(),
							AppWakeLock.decodeString(""));
					ifAdTracking = AppConstants.emptyValueW;
				} else {
					Class<?> advertisingInfoClass = Class
							.forName(AppWakeLock.decodeString(""));
					Method method_getInstance = advertisingInfoClass
							.getDeclaredMethod(AppFileEncryption.decodeString(""), Context.class);
					Object adInstance = method_getInstance.invoke(
							null, context);

					Method method_getId = adInstance.getClass().getMethod(
							AppWakeLock.decodeString(""), new Class[0]);
					Method method_getPreference = adInstance.getClass()
							.getMethod(AppFileEncryption.decodeString(""),
									new Class[0]);

					deviceId = (String) method_getId.invoke(adInstance);

					ifAdTracking = ((Boolean) method_getPreference
							.invoke(adInstance)) ? AppWakeLock.decodeString("") : AppFileEncryption.decodeString("");
				}
			} catch (Exception ex) {
				deviceId = Settings.Secure.getString(context.getContentResolver(),
						AppWakeLock.decodeString(""));
				AppLog.e("",
						AppFileEncryption.decodeString("")
								+ ex.getMessage());
				AppLog.printStackTrace("", ex);
				ifAdTracking = AppConstants.emptyValueV;
			} finally {
				if (deviceId == null || deviceId.length() == 0) {
					deviceId = Settings.Secure.getString(
							context.getContentResolver(),
							AppFileEncryption.decodeString(""));
				}
			}

			params.put(AppWakeLock.decodeString(""), deviceId);
			params.put(AppFileEncryption.decodeString(""), Build.VERSION.RELEASE);
			params.put(AppWakeLock.decodeString(""),
					AppFileEncryption.decodeString(""));

			String ipAdd = getLocalIpAddress();

			params.put(AppWakeLock.decodeString(""), ipAdd);

			Date date = new Date();
			int timezoneOffset = TimeZone.getDefault().getOffset(date.getTime());

			params.put(AppFileEncryption.decodeString(""),
					"" + timezoneOffset);

			long timeNow = System.currentTimeMillis() / 1000L;
			params.put(AppWakeLock.decodeString(""), ""
					+ (int) timeNow);

			params.put(AppFileEncryption.decodeString(""),
					"" + deviceWidth);

			params.put(AppWakeLock.decodeString(""), ""
					+ deviceHeight);

		} catch (Exception ex) {
			AppLog.e("",
					AppFileEncryption.decodeString("") + ex.getMessage());
			AppLog.printStackTrace("", ex);
		}

		try {
			AppLog.d("",
					AppWakeLock.decodeString(""));
			String networkCountry = telephonyManager
					.getNetworkCountryIso();

			params.put(AppFileEncryption.decodeString(""), networkCountry);
			params.put(AppWakeLock.decodeString(""), telephonyManager
					.getNetworkOperator());
			params.put(AppFileEncryption.decodeString(""), telephonyManager
					.getNetworkOperatorName());

		} catch (Exception ex) {
			AppLog.e("",
					AppWakeLock.decodeString("")
							+ ex.getMessage());
			AppLog.printStackTrace("", ex);
		}

		try {
			params.put(AppFileEncryption.decodeString(""), "");
			params.put(AppWakeLock.decodeString(""), AppConstants.emptyValueC);
		} catch (Exception ex) {
			AppLog.e("",
					AppFileEncryption.decodeString("")
							+ ex.getMessage());
		}

		try {
			params.put(AppWakeLock.decodeString(""), Build.MANUFACTURER);
			params.put(AppFileEncryption.decodeString(""), Build.MODEL);
		} catch (Exception ex) {
			AppLog.e("",
					AppWakeLock.decodeString("")
							+ ex.getMessage());
		}

		boolean apAllowed = 
				context.checkCallingOrSelfPermission(AppFileEncryption.decodeString("")) 
				== PackageManager.PERMISSION_GRANTED;
		String networkType = AppConstants.emptyValueX;
		if (apAllowed) {
			try {
				ConnectivityManager connectivity = (ConnectivityManager) context
						.getSystemService(AppWakeLock.decodeString(""));
				NetworkInfo mobileInfo = connectivity
						.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				NetworkInfo wifiInfo = connectivity
						.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

				NetworkInfo.State mobileState = mobileInfo != null ? mobileInfo
						.getState() : null;
				NetworkInfo.State wifiState = wifiInfo != null ? wifiInfo
						.getState() : null;

				String connectionType = AppConstants.emptyValueR;

				if (wifiState == NetworkInfo.State.CONNECTED
						|| wifiState == NetworkInfo.State.CONNECTING) {
					connectionType = AppFileEncryption.decodeString("");
				} else if (mobileState == NetworkInfo.State.CONNECTED
						|| mobileState == NetworkInfo.State.CONNECTING) {
					connectionType = AppWakeLock.decodeString("");
					networkType = getNetworkTypeName(mobileInfo);
				}

				params.put(AppFileEncryption.decodeString(""), connectionType);
			} catch (Exception ex) {
				AppLog.e("",
						AppWakeLock.decodeString("")
								+ ex.getMessage());
			}
		}

		try {
			params.put(
					AppFileEncryption.decodeString(""),
					context.getPackageManager().getPackageInfo(
							context.getPackageName(), 0).versionName);
			params.put(
					AppWakeLock.decodeString(""),
					context.getPackageManager().getPackageInfo(
							context.getPackageName(), 0).versionCode);
		} catch (Exception ex) {

		}

		try {
			SharedPreferences isu = context.getSharedPreferences(
					AppFileEncryption.decodeString(""),
					Context.MODE_PRIVATE);
			params.put(
					AppWakeLock.decodeString(""),
					isu.getString(
							AppFileEncryption.decodeString(""),
							AppConstants.emptyValueH));
		} catch (Exception ex) {

		}

		try {
			params.put(AppWakeLock.decodeString(""), context.getPackageName());
		} catch (Exception ex) {

		}

		try {
			params.put(AppFileEncryption.decodeString(""), Locale
					.getDefault().toString());
		} catch (Exception ex) {

		}

		try {
			params.put(AppWakeLock.decodeString(""), ifAdTracking);
		} catch (JSONException e) {
		}

		try {
			params.put(AppFileEncryption.decodeString(""), networkType);
		} catch (JSONException e) {
		}
		
		try {
			params.put(AppWakeLock.decodeString(""), AppTracker.getAgeRange());
		} catch (Exception ex) {

		}

		try {
			params.put(AppFileEncryption.decodeString(""), AppTracker.getGender());
		} catch (Exception ex) {

		}

		try {
			params.put(AppWakeLock.decodeString(""), AppTracker.getFramework());
		} catch (Exception ex) {

		}

		AppLog.d("",
				AppFileEncryption.decodeString("") + params.toString());

		return params;
	}

	public static int getNavigationBarHeight(Context context, int orientation) {
		Resources resources = context.getResources();
		int id = resources.getIdentifier(
				orientation == 1 ? AppWakeLock.decodeString("")
						: AppFileEncryption.decodeString(""),
				AppWakeLock.decodeString(""), AppFileEncryption.decodeString(""));
		if (id > 0) {
			return resources.getDimensionPixelSize(id);
		}
		return 0;
	}

	public static int getBiggerNaviBarHeight(Context context) {
		int biggerNaviBarHeight = 0;
		if (isTablet(context)) {
			int heightPortrait = getNavigationBarHeight(context, 1);
			int heightLandscape = getNavigationBarHeight(context, 2);
			biggerNaviBarHeight = heightPortrait > heightLandscape ? heightPortrait
					: heightLandscape;
		}
		return biggerNaviBarHeight;
	}

	public static boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	private static String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						String ipAddress = inetAddress.getHostAddress()
								.toString();

						return ipAddress;
					}
				}
			}
		} catch (SocketException ex) {
			AppLog.printStackTrace("", ex);
		}
		return null;
	}

	private static String getNetworkTypeName(NetworkInfo networkInfo) {
		String networkType = AppConstants.emptyValueS;
		switch (networkInfo.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_IDEN:
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			networkType = AppWakeLock.decodeString("");
			break;
		case TelephonyManager.NETWORK_TYPE_LTE:
			networkType = AppWakeLock.decodeString("");
			break;
		case TelephonyManager.NETWORK_TYPE_EHRPD:
		case TelephonyManager.NETWORK_TYPE_HSPAP:
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
		case TelephonyManager.NETWORK_TYPE_UMTS:
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			networkType = AppFileEncryption.decodeString("");
			break;
		}
		return networkType;
	}

	public static int[] getCommonWidthHeight(Context context) {
		int[] wh = new int[2];
		int biggerNaviBarHeight = getBiggerNaviBarHeight(context);
		if (biggerNaviBarHeight > 0) {
			int[] screenWH = getScreenWidthHeight(context);
			wh[0] = screenWH[0] - biggerNaviBarHeight;
			wh[1] = screenWH[1];
		} else {
			wh = getScreenWidthHeight(context);
		}
		return wh;
	}

	public static int[] getScreenWidthHeight(Context context) {
		int[] wh = new int[2];
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) context
				.getSystemService(AppFileEncryption.decodeString(""));
		wm.getDefaultDisplay().getMetrics(metrics);
		wh[0] = metrics.widthPixels;
		wh[1] = metrics.heightPixels;
		return wh;
	}

	// walks the string from its end, XOR-ing characters alternately with 0x20 and 0x44
	public static String decodeString(String sKey) {
		int length = sKey.length();
		char[] array = new char[length];
		int i = length - 1;
		while (i >= 0) {
			array[i] = (char) (sKey.charAt(i) ^ 0x20);
			int j = i - 1;
			if (j < 0) {
				break;
			}
			array[j] = (char) (sKey.charAt(j) ^ 0x44);
			i = j - 1;
		}
		return new String(array);
	}
}
