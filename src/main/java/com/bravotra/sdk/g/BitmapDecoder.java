/*
 * Turns base64 text into an in-memory Bitmap.
 */
package com.bravotra.sdk.g;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * Decodes inline image data.
 */
public class BitmapDecoder {

    /**
     * The image that the base64 data holds, or null when it holds none.
     */
    public static Bitmap decodeBase64(String data) {
        // Malformed base64 makes decode throw IllegalArgumentException. Valid base64 that is not
        // an image yields null from decodeByteArray.
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
