package com.zalteza.zapr.basesdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class Log {
	/**
	 * Declared from most to least verbose. logMessage tests explicit level lists, not ordinals, so
	 * a new constant must be added to each list.
	 */
	public enum LOG_LEVEL { verbose, debug, info, warn, error, none }

	private static final String TAG 			= "Zapr";
	private static final String LOG_PREFIX 	= "#ZAPR#: ";
	/**
	 * Until setLogLevel is called, only error messages are printed.
	 */
	private static LOG_LEVEL logLevel 		= LOG_LEVEL.error;

	public static void setLogLevel(LOG_LEVEL level){
		logLevel = level;

		// Any level below error enables WebView remote debugging, and this code never turns it off
		// when the level is later raised to error or none.
		if((logLevel == LOG_LEVEL.verbose) || (logLevel == LOG_LEVEL.debug)
				|| (logLevel == LOG_LEVEL.info) || (logLevel == LOG_LEVEL.warn)) {
			try {
				// Enable remote chrome debugging from KitKat onwards
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					WebView.setWebContentsDebuggingEnabled(true);
				}
			} catch (Exception e) {
				android.util.Log.w(TAG, "Error while enabling remote WebView debug");
			}
		}
	}

	public static LOG_LEVEL getLogLevel() {
		return logLevel;
	}

	public static void v(String tag, String logMessage){
		logMessage(LOG_LEVEL.verbose, tag, logMessage);
	}

	public static void d(String tag, String logMessage){
		logMessage(LOG_LEVEL.debug, tag, logMessage);
	}

	public static void i(String tag, String logMessage){
		logMessage(LOG_LEVEL.info, tag, logMessage);
	}

	public static void w(String tag, String logMessage){
		logMessage(LOG_LEVEL.warn, tag, logMessage);
	}

	public static void e(String tag, String logMessage){
		logMessage(LOG_LEVEL.error, tag, logMessage);
	}

	/**
	 * utility method to print log according to log levels
	 * @param level
	 * @param tag
	 * @param logMessage
	 */
	private static void logMessage(LOG_LEVEL level, String tag, String logMessage){
		// none suppresses everything, errors included.
		if (logLevel == LOG_LEVEL.none) return;

		// A message prints when its level is at or above logLevel. With logLevel info, info, warn
		// and error print while verbose and debug are dropped.
		switch(level) {
			case verbose:
				if (logLevel == LOG_LEVEL.verbose){
					android.util.Log.v(tag, LOG_PREFIX + logMessage);
				}
				break;

			case debug:
				if ((logLevel == LOG_LEVEL.verbose) || (logLevel == LOG_LEVEL.debug)){
					android.util.Log.d(tag, LOG_PREFIX + logMessage);
				}
				break;

			case info:
				if ((logLevel == LOG_LEVEL.verbose) || (logLevel == LOG_LEVEL.debug)
						|| (logLevel == LOG_LEVEL.info)){
					android.util.Log.i(tag, LOG_PREFIX + logMessage);
				}
				break;

			case warn:
				if ((logLevel == LOG_LEVEL.verbose) || (logLevel == LOG_LEVEL.debug)
						|| (logLevel == LOG_LEVEL.info) || (logLevel == LOG_LEVEL.warn)){
					android.util.Log.w(tag, LOG_PREFIX + logMessage);
				}
				break;

			case error:
				if ((logLevel == LOG_LEVEL.verbose) || (logLevel == LOG_LEVEL.debug)
						|| (logLevel == LOG_LEVEL.info) || (logLevel == LOG_LEVEL.warn) ||
						(logLevel == LOG_LEVEL.error)){
					android.util.Log.e(tag, LOG_PREFIX + logMessage);
				}
				break;
		}
	}

	/**
	 *
	 * $ Method to print stack trace in error/warning conditions
	 *
	 * @see Exception
	 */
	public static void printStackTrace(Exception e) {
		// Stack traces print at every level except none, even when the matching error or warn
		// message would be filtered out.
		if (logLevel != LOG_LEVEL.none) {
			e.printStackTrace();
		}
	}

	/**
	 *
	 * $ Looks at the LOG_LEVEL string for setting the log level $ $
	 *
	 * @return LOG_LEVEL enum value for `logLevel`
	 */
	public static LOG_LEVEL getLogLevelValueForString(String logLevelStr) {
		LOG_LEVEL level = LOG_LEVEL.none;

		if (!TextUtils.isEmpty(logLevelStr)) {
			try {
				// Lowercased so "DEBUG" matches debug. An empty or unknown string gives none,
				// which turns all logging off.
				level = Enum.valueOf(LOG_LEVEL.class, logLevelStr.toLowerCase(Locale.US));
			} catch (IllegalArgumentException e) {
				android.util.Log.e(TAG, "Invalid log_level string");
			}
		}

		return level;
	}

	/**
	 * Developer can put a custom properties text file in the external files dir for the
	 * app. The file has to be named `zapr.properties` in order to be read by the SDK.
	 * The key value pairs in the given file are then read in a Map as the current settings.
	 * This is helpful in debugging issues in various environments.
	 *
	 * NOTE: For this method to return non-null values, the `device_id` property must
	 * match the Android ID of the device
	 *
	 */
	@SuppressLint("HardwareIds")
	public static Map<String, String> getOnDeviceCustomProperties(Context context) {
		Map<String, String> customPropertiesMap = null;

		try{
			String sdCardDir = null;
			// First, make sure the external files dir exists
			File externalFilesDir = context.getExternalFilesDir(null);

			if (externalFilesDir != null) {
				sdCardDir = externalFilesDir.getAbsolutePath();
			} else {
				// With no external files dir there is nowhere to look, so the result is null.
				return customPropertiesMap;
			}

			// We check for the `zapr.properties` file
			File file = new File(sdCardDir  + "/zapr.properties");

			if (file.exists() && file.isFile()) {
				Properties propertiesFile = new Properties();
				InputStream input = null;

				try {
					input = new FileInputStream(file);
					propertiesFile.load(input);

					String mockDeviceId = propertiesFile.getProperty("device_id");
					// Get the device id
					String deviceId = android.provider.Settings.Secure.getString(context.
							getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

					// The file applies only when device_id matches ANDROID_ID, ignoring case.
					// Otherwise the result is null even though the file exists.
					if (mockDeviceId != null && mockDeviceId.equalsIgnoreCase(deviceId)) {
						// We can now go ahead with custom properties
						customPropertiesMap = new HashMap<String, String>();
						// Iterate over the key set and build the map
						Set<String> keySet = propertiesFile.stringPropertyNames();
						// Set the property now
						for (String key : keySet) {
							customPropertiesMap.put(key, propertiesFile.getProperty(key));
						}
					} else {
						android.util.Log.i(TAG, "Device Id does not match. Using default properties");
					}
				} catch (IOException e) {
					android.util.Log.w(TAG, "Error while loading custom properties file");
				} finally {
					if (input != null) {
						try {
							input.close();
						} catch (IOException ignore) {
							// Do nothing
						}
					}
				}
			}
		} catch (Exception e) {
			// Failures are only logged, and the method then returns null, so callers fall back to
			// defaults.
			android.util.Log.w(TAG, "Error while loading custom properties file!");
		}

		return customPropertiesMap;
	}
}
