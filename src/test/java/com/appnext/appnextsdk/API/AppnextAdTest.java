/*
 * Checks that the API-level AppnextAd takes every field from a core AppnextAd and that its setters
 * change the value and label. It also checks that the changed values survive a round trip through
 * Java serialization.
 */
package com.appnext.appnextsdk.API;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

public class AppnextAdTest {

    /** A core ad as the server would fill it. */
    private static com.appnext.core.AppnextAd coreAd() {
        // An anonymous subclass with an instance initializer, so the core ad's fields can be
        // filled directly, the way the server's parse would leave them.
        return new com.appnext.core.AppnextAd() {
            {
                adValue = "value";
                adCode = "code";
                adLabel = "label";
                adKey = "key";
                adSource = "source";
                adTarget = "target";
                adTag = "tag";
                wideImageURL = "http://img.example/wide.png";
                buttonText = "Install";
            }
        };
    }

    /**
     * Only value and label vary between checks; the other seven fields must always match coreAd().
     */
    private static void assertValues(AppnextAd ad, String value, String label) {
        assertEquals(value, ad.getAdValue());
        assertEquals("code", ad.getAdCode());
        assertEquals(label, ad.getAdLabel());
        assertEquals("key", ad.getAdKey());
        assertEquals("source", ad.getAdSource());
        assertEquals("target", ad.getAdTarget());
        assertEquals("tag", ad.getAdTag());
        assertEquals("http://img.example/wide.png", ad.getImageURLWide());
        assertEquals("Install", ad.getButtonText());
    }

    @Test
    public void apiAdKeepsTheCoreAdsValuesAndSurvivesSerialization() throws Exception {
        AppnextAd ad = new AppnextAd(coreAd());
        assertValues(ad, "value", "label");

        // Expected to change what getAdValue returns, as the next assertion checks.
        ad.setValue("new value");
        ad.setAdLabel("new label");
        assertValues(ad, "new value", "new label");

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        // Requires the API ad and everything it holds to be Serializable; otherwise writeObject
        // throws NotSerializableException and the test fails.
        out.writeObject(ad);
        out.close();
        // Reads the bytes into a separate object, so the checks below run on a real copy rather
        // than the same instance.
        AppnextAd copy = (AppnextAd) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertValues(copy, "new value", "new label");
    }
}
