/*
 * Formats the message with String.format and the given args, then writes it to the platform log at
 * error priority under the given tag.
 */
package com.amazon.device.ads;

import android.util.Log;

/**
 * Log helper of this package.
 */
class aq {

	/**
	 * Logs an error, the message formatted from format and args.
	 */
	static void b(String tag, String format, Object... args) {
		// String.format uses the default locale, and a format that does not match args throws
		// IllegalFormatException before anything is logged.
		Log.e(tag, String.format(format, args));
	}
}
