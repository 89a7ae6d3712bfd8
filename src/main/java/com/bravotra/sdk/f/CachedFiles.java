/*
 * Looks up a cached copy without downloading anything.
 */
package com.bravotra.sdk.f;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Local copies of remote media, kept in the app's cache folder under a name made from the URL.
 */
public class CachedFiles {

    /**
     * The local copy of url as a file URI, or null when there is none.
     */
    public static String getLocalUrl(Context context, String url) {
        // The name is the lowercase hex of url.hashCode(); for example, a hash of 255 gives "ff".
        // A null url throws.
        File file = new File(context.getCacheDir(), Integer.toHexString(url.hashCode()));
        return file.exists() ? Uri.fromFile(file).toString() : null;
    }
}
