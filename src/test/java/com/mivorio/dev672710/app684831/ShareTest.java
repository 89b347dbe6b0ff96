/*
 * Checks image sharing from the Gallery142566 grid end to end: the chooser wraps an image/jpeg
 * send whose stream URI points at FileAssetProvider, the provider returns the asset's exact bytes
 * through both a plain stream and a typed descriptor, and its query reports name, size and MIME
 * type. A missing asset gives no size column and a FileNotFoundException naming the URI.
 */
package com.mivorio.dev672710.app684831;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Provider prefix; an asset's URI is this followed by its path under assets.
     */
    static final String PROVIDER = "content://com.mivorio.dev672710.app684831.provider.FileAssetProvider/";

    @Test
    public void sharedPhotoIsServedByTheProvider() throws Exception {
        Gallery142566 activity = Robolectric.buildActivity(Gallery142566.class).setup().get();
        Ui.idle();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
        // Long-pressing the second tile and choosing entry 1 must share photo_2.jpg.
        Ui.longPressAndChoose(grid.getChildAt(1), 1);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Uri.parse(PROVIDER + Ui.PHOTOS + "photo_2.jpg"), uri);

        ContentResolver resolver = activity.getContentResolver();
        byte[] asset = Ui.read(activity.getAssets().open(Ui.PHOTOS + "photo_2.jpg"));
        // The bytes must equal the asset's, so the provider passes the file through unchanged.
        assertArrayEquals(asset, Ui.read(resolver.openInputStream(uri)));
        assertArrayEquals(asset, Ui.read(
                resolver.openTypedAssetFileDescriptor(uri, "image/*", null).createInputStream()));

        Cursor cursor = resolver.query(uri, null, null, null, null);
        cursor.moveToFirst();
        assertEquals("photo_2.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        // SIZE must equal the asset's byte length.
        assertEquals(asset.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
        cursor.close();
    }

    @Test
    public void missingAssetHasNoSizeAndIsNamedInTheError() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = Uri.parse(PROVIDER + Ui.PHOTOS + "missing.jpg");

        Cursor cursor = resolver.query(uri, null, null, null, null);
        // -1 means the provider leaves the SIZE column out for a missing asset instead of
        // reporting 0.
        assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
        cursor.close();

        try {
            resolver.openAssetFileDescriptor(uri, "r");
            fail();
        } catch (FileNotFoundException e) {
            // The message must name the full URI that failed.
            assertEquals("Unable to open file: " + uri, e.getMessage());
        }
    }
}
