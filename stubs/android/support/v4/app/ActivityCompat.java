package android.support.v4.app;

import android.app.Activity;
import android.support.v4.content.ContextCompat;

/**
 * Stand-in for the Android support library's ActivityCompat: hands on to the framework.
 */
public class ActivityCompat extends ContextCompat {

    /**
     * Skips ActivityCompat's fallback for API levels below 23.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
