/*
 * Robolectric tests of setting a photo as wallpaper from the index screen (Gallery142566) and the
 * pager screen (Gallery142566_Content). With storage permission, the chosen asset is copied into
 * Pictures/Grim Reaper Wallpapers and a chooser wrapping an ATTACH_DATA intent is started. Without
 * permission, a permission request or a rationale dialog comes first. Copies are checked byte for
 * byte against the asset.
 */
package com.mivorio.dev672710.app684831;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * The shadow of this application grants permissions and records the broadcasts sent in each
     * test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static File copied(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Grim Reaper Wallpapers/" + name);
    }

    private void assertCopyOf(String photo, String name) throws Exception {
        assertArrayEquals(Ui.read(app.getAssets().open(Ui.PHOTOS + photo)),
                Ui.read(new FileInputStream(copied(name))));
    }

    /**
     * A content scheme means the copy is passed to the receiving app through a content URI rather
     * than a raw file path.
     */
    private static void assertSetAsChooser(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("content", attach.getData().getScheme());
    }

    /** Long-presses the index's second photo and chooses Set as wallpaper. */
    private static Gallery142566 setSecondPhotoFromIndex() {
        Gallery142566 activity = Robolectric.buildActivity(Gallery142566.class).setup().get();
        Ui.idle();
        // Child 1 is the second photo, and context-menu item 0 is the set-as-wallpaper entry.
        Ui.longPressAndChoose(((RecyclerView) activity.findViewById(R.id.recycler)).getChildAt(1), 0);
        return activity;
    }

    @Test
    public void indexCopiesPhotoAndOffersSetAs() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        Gallery142566 activity = setSecondPhotoFromIndex();

        // The second index position maps to photo_2.jpg, so position n shows photo_(n+1).
        assertCopyOf("photo_2.jpg", "wallpaper.jpg");
        // The first recorded broadcast must be the media scan of the new copy.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertSetAsChooser(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pagerSetsShownPageUnderNumberedNames() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        // Opens the pager on page index 2, which shows photo_3.jpg.
        Gallery142566_Content activity = PhotoPagerTest.open(2).get();
        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        // The second click must not overwrite the first copy. It gets a numbered name, so
        // wallpaper.jpg and wallpaper1.jpg both hold photo_3.jpg.
        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);

        assertCopyOf("photo_3.jpg", "wallpaper.jpg");
        assertCopyOf("photo_3.jpg", "wallpaper1.jpg");
        assertSetAsChooser(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void indexAsksForStorageThenSetsThePendingPhoto() throws Exception {
        // No permission is granted here, so the long-press must lead to a request and no copy yet.
        Gallery142566 activity = setSecondPhotoFromIndex();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(STORAGE, request.requestedPermissions[0]);
        assertFalse(copied("wallpaper.jpg").exists());

        // The grant is made in the shadow and also reported as GRANTED. The photo chosen before
        // the request is then copied with no second long-press.
        shadowOf(app).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertCopyOf("photo_2.jpg", "wallpaper.jpg");
    }

    @Test
    public void pagerRationaleOkRequestsStorageAndDenialDoesNothing() {
        // With a rationale required, the pager shows an explanation dialog before asking, and its
        // OK button makes the request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        Gallery142566_Content activity = PhotoPagerTest.open(0).get();
        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);

        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The pager uses request code 2 for this storage request.
        assertEquals(2, request.requestCode);
        assertEquals(STORAGE, request.requestedPermissions[0]);
        // Consumes the permission screen's intent, so the later assertNull proves that nothing
        // else, such as a chooser, was started after the denial.
        shadowOf(activity).getNextStartedActivity(); // the system's permission screen

        activity.onRequestPermissionsResult(2, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(copied("wallpaper.jpg").exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutSetAsAppTheWallpaperManagerSetsItAndOneToastTells() {
        shadowOf(app).grantPermissions(STORAGE);
        // With activity checking on, starting an intent that no registered activity handles fails.
        // The test expects the fall-back, in which WallpaperManager sets the bitmap directly.
        shadowOf(app).checkActivities(true);
        setSecondPhotoFromIndex();

        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // Two wallpaper-changed broadcasts must still produce only one success toast.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        Ui.idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }
}
