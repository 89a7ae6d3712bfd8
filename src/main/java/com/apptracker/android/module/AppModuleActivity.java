/*
 * Hosts a full-screen ad module in an activity. One of the two static startActivity overloads
 * stores a controller in a static field, clears the other one, and launches this activity with the
 * ad's orientation as an extra. onCreate finishes at once if no controller was stored; otherwise
 * it sets the requested orientation and hands itself to whichever controller is set. Later
 * callbacks forward to the stored controllers: layout updates on rotation, video pause and resume,
 * and close on back. onDestroy clears both static fields, so a controller must be set again before
 * each launch.
 */
package com.apptracker.android.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.apptracker.android.util.AppDeviceParamaters;
import com.apptracker.android.util.AppFileEncryption;
import com.apptracker.android.util.AppLog;

public class AppModuleActivity extends Activity {
    /**
     * Set when the window loses focus and cleared when focus returns; it keeps onResume from
     * resuming video while focus is still away, leaving that to onWindowFocusChanged.
     */
    protected boolean windowFocusLost = false;
    /**
     * Static because an Intent cannot carry the controller object; each startActivity overload
     * nulls the other field, so normally only one controller is set.
     */
    private static AppVideoModuleController videoModuleController = null;
    private static AppModuleController moduleController = null;
    private int orientation;
 
    @Override
    public void onConfigurationChanged(Configuration uiConfig) {
        super.onConfigurationChanged(uiConfig);
 
        // Other orientation values, such as undefined, are ignored and no layout update is sent.
        if ((uiConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) || (uiConfig.orientation == Configuration.ORIENTATION_PORTRAIT)) {
            if (videoModuleController != null) {
                videoModuleController.updateLayout(uiConfig.orientation);
            }
            if (moduleController != null) {
                moduleController.updateLayout(uiConfig.orientation);
            }
        }
    }
 
    @Override
    protected void onPause() {
        super.onPause();
 
        AppLog.d("",
                AppDeviceParamaters.decodeString(""));
 
        if (videoModuleController != null) {
            videoModuleController.pause();
        }
    }
 
    /**
     * Pass AppVideoModuleController and AppAd object via this static method
     *
     * @param context
     * @param videoModuleController
     * @param ad
     * @return true if the activity was started
     */
    public static boolean startActivity(final Context context, final AppVideoModuleController videoModuleController, final AppAd ad) {
        // All three arguments are required; if any is null, nothing is stored and no activity
        // starts.
        if (context == null || ad == null || videoModuleController == null) {
            AppLog.e(
                    "",
                    AppDeviceParamaters.decodeString(""));
            return false;
        }
 
        AppModuleActivity.videoModuleController = videoModuleController;
 
        // Clearing the other controller keeps showModuleInActivity and the later callbacks from
        // driving a module left over from an earlier launch.
        if (moduleController != null) {
            moduleController = null;
        }
 
        Intent intent = new Intent(context, AppModuleActivity.class);
 
        // NEW_TASK is needed because context may be a non-activity context, such as the
        // application context, from which startActivity otherwise throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The orientation travels as an int extra, which onCreate reads back with a default of 0.
        intent.putExtra("", ad.getOrientation());
 
        context.startActivity(intent);
 
        return true;
    }
 
    /**
     * Pass AppModuleController and AppAd object via this static method
     *
     * @param context
     * @param moduleController
     * @param ad
     * @return true if the activity was started
     */
    public static boolean startActivity(final Context context, final AppModuleController moduleController, final AppAd ad) {
        if (context == null || ad == null || moduleController == null) {
            AppLog.e(
                    "",
                    AppDeviceParamaters.decodeString(""));
            return false;
        }
 
        AppModuleActivity.moduleController = moduleController;
 
        // Mirrors the video overload: the video controller is dropped so that only this module is
        // driven.
        if (videoModuleController != null) {
            videoModuleController = null;
        }
 
        Intent intent = new Intent(context, AppModuleActivity.class);
 
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("", ad.getOrientation());
 
        context.startActivity(intent);
 
        return true;
    }
 
    @Override
    protected void onDestroy() {
        super.onDestroy();
 
        // Both statics are cleared so the controllers are not held after the activity is gone and
        // cannot be shown by a later launch.
        videoModuleController = null;
        moduleController = null;
    }
 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
 
        Intent intent = getIntent();
 
        // Covers a launch that did not go through startActivity, or one that comes after onDestroy
        // cleared the statics, when there is nothing to show.
        if (intent == null || (videoModuleController == null && moduleController == null)) {
            AppLog.e(
                    "",
                    AppFileEncryption.decodeString(""));
            finish();
            return;
        }
 
        // requestWindowFeature must run before any content is set, which is why it comes before
        // showModuleInActivity.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
 
 
        orientation = intent.getIntExtra("", 0);
 
        // ad orientation: 1 = landscape, 2 = portrait, anything else follows the sensor
        if (orientation == 1) {
            // SENSOR_LANDSCAPE and SENSOR_PORTRAIT exist only from API 9, so older devices get the
            // fixed orientation instead.
            if (Build.VERSION.SDK_INT < 9) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else { //Build.VERSION.SDK_INT >= 9
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        } else if (orientation == 2) {
            if (Build.VERSION.SDK_INT < 9) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        } else {
            // Covers 0, the default when the extra is missing, and any other value.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
 
        showModuleInActivity();
    }
 
    private void showModuleInActivity() {
        if (videoModuleController != null) {
            videoModuleController.displayModuleInCurrentActity(this);
        }
        if (moduleController != null) {
            moduleController.displayModuleInCurrentActivity(this);
        }
    }
 
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        AppLog.d("",
                AppFileEncryption.decodeString("") + hasFocus);
 
        if (!hasFocus) {
            windowFocusLost = true;
        }
        // A false call only marks the loss; the video resumes on the next true call after it.
        if (windowFocusLost && hasFocus) {
            // Focus regained after being lost: resume the video
            windowFocusLost = false;
            if (videoModuleController != null) {
                videoModuleController.resume();
            }
        }
        super.onWindowFocusChanged(hasFocus);
    }
 
    @Override
    public void onBackPressed() {
 
        AppLog.d("",
                AppDeviceParamaters.decodeString(""));
 
        // Back closes the video module only after playback has stopped and the ending interstitial
        // is shown, and closes the plain module only once its ad has loaded. Otherwise the press
        // does nothing, because super is not called.
        if (videoModuleController != null && !videoModuleController.isVideoPlaying() && videoModuleController.isEndingInterstitialDisplayed()) {
            videoModuleController.onCloseClick(null);
            return;
        }
        if (moduleController != null && moduleController.getAdLoaded()) {
            moduleController.onCloseClick(null);
            return;
        }
    }
 
    @Override
    protected void onResume() {
        super.onResume();
 
        AppLog.d("",
                AppFileEncryption.decodeString(""));
 
        // If focus was lost, resuming is left to onWindowFocusChanged, so the video is not resumed
        // while the window is still unfocused.
        if (!windowFocusLost) {
            if (videoModuleController != null) {
                videoModuleController.resume();
            }
        }
    }
 
}
