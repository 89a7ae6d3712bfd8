/*
 * Checks that this package's R ids resolve to real resources through an application Context. It
 * covers one string, two colors that must differ, and the SignInButton styleable's length and the
 * attribute at its scopeUris index.
 */
package com.appnext.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {

    @Test
    public void mirroredIdsResolveThroughAContext() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Sign in", context.getString(R.string.common_signin_button_text));
        // Expects an ARGB int with every channel at full, that is, opaque white.
        assertEquals(0xFFFFFFFF, context.getColor(R.color.common_google_signin_btn_text_dark_default));
        assertNotEquals(context.getColor(R.color.common_google_signin_btn_text_dark_default),
                context.getColor(R.color.common_google_signin_btn_text_dark_disabled));
        assertEquals(3, R.styleable.SignInButton.length);
        // The index constant has to point at the scopeUris attribute inside the styleable array.
        assertEquals(R.attr.scopeUris, R.styleable.SignInButton[R.styleable.SignInButton_scopeUris]);
    }
}
