package com.apptracker.android.util;

import com.apptracker.android.re.AppWakeLock;

public class AppConstants {

	public static final String[] hostKeys = new String[] { AppWakeLock.decodeString(""),
			AppFileEncryption.decodeString("") };

	public static final String[] allParamKeys = new String[] { AppWakeLock.decodeString(""),
			AppFileEncryption.decodeString(""), AppWakeLock.decodeString(""), AppFileEncryption.decodeString(""),
			AppWakeLock.decodeString(""), AppFileEncryption.decodeString(""), AppWakeLock.decodeString(""),
			AppFileEncryption.decodeString(""), AppWakeLock.decodeString(""), AppFileEncryption.decodeString(""),
			AppWakeLock.decodeString(""), AppFileEncryption.decodeString(""), AppWakeLock.decodeString("") };

	public static final String secureScheme = "https://";

	public static final String[] paramKeys = new String[] { AppFileEncryption.decodeString(""),
			AppWakeLock.decodeString(""), AppFileEncryption.decodeString(""),
			AppWakeLock.decodeString(""), AppFileEncryption.decodeString(""), };

	public static final String[] fallbackKeys = new String[] {
			AppWakeLock.decodeString(""), AppFileEncryption.decodeString("") };

	public static final String cacheGone = "data error";

	public static final String dataErrorType = "data error";

	public static final int shortTimeoutMs = 5000;

	public static final int mediumTimeoutMs = 10000;

	public static final int retryDelayMs = 3000;

	public static final String appModulePath = "appmodule?json=1";
	
	public static final String actionDataPrefix = "ActionData_";
	
	public static final String adNotReadyType = "ad not ready";
	
	public static final String networkErrorType = "network error";
	
	public static final String connectionTimeoutType = "connection timeout";
	
	public static final String adDownloadOkType = "ad download ok";
	
	public static final String videoErrorType = "video error";
	
	public static final String noFillType = "no fill";
	
	public static final String storageErrorType = "storage error";
	
	public static final String welcomeAction = "welcome";
	
	public static final String errorType = "error";
	
	public static final String emptyValueC = "";
	
	public static final String emptyValueE = "";
	
	public static final String emptyValueH = "";
	
	public static final String emptyValueL = "";
	
	public static final String emptyValueN = "";
	
	public static final String emptyValueP = "";
	
	public static final String emptyValueQ = "";
	
	public static final String emptyValueR = "";

	public static final String emptyValueS = "";
	
	public static final String emptyValueU = "";
	
	public static final String emptyValueV = "";
	
	public static final String emptyValueW = "";

	public static final String emptyValueWLower = "";
	
	public static final String emptyValueX = "";
	
	public static final String trackerLogTag = "AppTracker";
	
	public static final int flagZero = 0;
	
	public static final int flagOne = 1;
	
	public static final int flagTrue = 1;
	
	public static final int flagFour = 4;
	
	public static final int flagThree = 3;

	public static final int flagSeventeen = 17;

	public static final int flagSixty = 60;
	
	public static final int orientationLandscape = 2;
	
	// 259200 = 3 days
	public static final int dataCacheLifetimeSeconds = 259200;
	
	// 1814400 = 3 weeks
	public static final int cacheLifetimeSeconds = 1814400;
	
	public static final int loadTimeoutMs = 15000;
	
	public static final String crashEventType = "crash";
	
	public static final String installEventType = "install";
	
	public static final String afCloseEventType = "afclose";
	
	public static final String crashDataPrefix = "CrashData_";
	
	public static final String appDataPrefix = "AppData_";
	
	public static final String appDataDirPath = "/AppData/";
}
