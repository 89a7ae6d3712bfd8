package android.support.v4.content;

import android.content.Context;
import android.os.Process;

/**
 * Stand-in for the Android support library's ContextCompat: hands on to the framework.
 */
public class ContextCompat {

    /**
     * No null check here; ContextCompat throws on a null permission.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
