/*
 * Checks that Controller's PlayerProperties and Dimensions come back unchanged after being written
 * to and read from a Parcel. Each type is checked both with set values and with its defaults.
 */
package com.amazon.device.ads;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric supplies a working android.os.Parcel on the plain JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class ControllerTest {

    /**
     * Writes the value, rewinds to position 0 so the creator reads from the start, builds a copy
     * and recycles the parcel. Without the rewind the creator would read past the written data.
     */
    private static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    @Test
    public void playerPropertiesTravelThroughAParcel() {
        Controller.PlayerProperties properties = new Controller.PlayerProperties();
        // Mixes true and false flags with non-default strings, so a swapped or dropped field in
        // the parcel shows up as a failed assertion.
        properties.setProperties(true, false, false, true, true, "fullscreen", "exit");
        Controller.PlayerProperties copy = roundTrip(properties, Controller.PlayerProperties.CREATOR);
        assertEquals(true, copy.getShowCloseIndicator());
        assertEquals(false, copy.getAllowOrientationChange());
        assertEquals(false, copy.getAllowBackButton());
        assertEquals(true, copy.autoPlay);
        assertEquals(true, copy.getUseCustomClose());
        // These are expected to be true because of the "fullscreen" and "exit" strings passed
        // above.
        assertEquals(true, copy.isFullscreen());
        assertEquals(true, copy.isCloseActionExit());

        // Every flag's default is the opposite of the value set above, so a field that silently
        // falls back to its default is caught either way.
        Controller.PlayerProperties defaults = roundTrip(new Controller.PlayerProperties(), Controller.PlayerProperties.CREATOR);
        assertEquals(false, defaults.getShowCloseIndicator());
        assertEquals(true, defaults.getAllowOrientationChange());
        assertEquals(true, defaults.getAllowBackButton());
        assertEquals(false, defaults.autoPlay);
        assertEquals(false, defaults.getUseCustomClose());
        assertEquals("normal", defaults.displayMode);
        assertEquals("normal", defaults.closeAction);
    }

    @Test
    public void dimensionsTravelThroughAParcel() {
        Controller.Dimensions dimensions = new Controller.Dimensions();
        // Gives each field a distinct value, so two swapped fields would fail.
        dimensions.left = 10;
        dimensions.top = 20;
        dimensions.width = 320;
        dimensions.height = 50;
        Controller.Dimensions copy = roundTrip(dimensions, Controller.Dimensions.CREATOR);
        assertEquals(10, copy.left);
        assertEquals(20, copy.top);
        assertEquals(320, copy.width);
        assertEquals(50, copy.height);

        // Untouched dimensions start at -1 and must still be -1 after the trip.
        Controller.Dimensions defaults = roundTrip(new Controller.Dimensions(), Controller.Dimensions.CREATOR);
        assertEquals(-1, defaults.left);
        assertEquals(-1, defaults.top);
        assertEquals(-1, defaults.width);
        assertEquals(-1, defaults.height);
    }
}
