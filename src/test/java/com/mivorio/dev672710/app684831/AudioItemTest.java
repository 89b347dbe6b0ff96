/*
 * Checks AudioItem's parcel round trip: an item read from an empty parcel writes zero bytes, and
 * reading the parcel again yields a distinct, non-null item.
 */
package com.mivorio.dev672710.app684831;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

@RunWith(RobolectricTestRunner.class)
public class AudioItemTest {
    @Test
    public void parcelRoundTripGivesNewEmptyItem() {
        Parcel parcel = Parcel.obtain();
        AudioItem item = AudioItem.CREATOR.createFromParcel(parcel);
        item.writeToParcel(parcel, 0);
        // This assertion requires writeToParcel to write nothing at all.
        assertEquals(0, parcel.dataSize());

        parcel.setDataPosition(0);
        AudioItem back = AudioItem.CREATOR.createFromParcel(parcel);
        assertNotNull(back);
        // assertNotSame requires the creator to build a new item on each read rather than return a
        // shared one.
        assertNotSame(item, back);
        parcel.recycle();
    }
}
