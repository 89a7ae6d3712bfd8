/*
 * Stores the three attributes as given and derives two tests from them.
 */
package com.evriria.sdk.model.vast;

import java.io.Serializable;

/**
 * A media file of a linear creative: its URL, its MIME type, and the API it needs ("VPAID" for a
 * JavaScript creative, else none).
 */
public class MediaFile implements Serializable {

    private final String url;
    private final String type;
    private final String apiFramework;

    public MediaFile(String url, String type, String apiFramework) {
        this.url = url;
        this.type = type;
        this.apiFramework = apiFramework;
    }

    public String getUrl() {
        return url;
    }

    public boolean isVideo() {
        // Case-sensitive: "video/mp4" counts as video, but "Video/MP4" and a null type do not.
        return type != null && type.startsWith("video/");
    }

    public boolean isVpaid() {
        // Ignores case and treats a null apiFramework as not VPAID.
        return "VPAID".equalsIgnoreCase(apiFramework);
    }
}
