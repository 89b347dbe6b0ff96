/*
 * Tests the Gallery142566 thumbnail grid and ThumbnailLoadTask's tag rule: the screen's title and
 * Up, three laid-out thumbnails each loaded as ARGB_8888, a tap opening Gallery142566_Content with
 * the tapped index, and that a view retagged before its load ends keeps its own drawable while the
 * cache still gets the image.
 */
package com.mivorio.dev672710.app684831;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {

    private static RecyclerView openGrid(Gallery142566 activity) {
        // Idling first lets the grid lay out, so its children exist.
        Ui.idle();
        return (RecyclerView) activity.findViewById(R.id.recycler);
    }

    @Test
    public void gridShowsEveryThumbnail() throws Exception {
        Gallery142566 activity = Robolectric.buildActivity(Gallery142566.class).setup().get();
        assertEquals("Gallery", activity.getTitle().toString());
        // Unlike the root dashboard, this screen must show Up.
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP,
                activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

        RecyclerView grid = openGrid(activity);
        assertEquals(3, grid.getChildCount());
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView thumbnail = (ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail);
            Ui.waitForImage(thumbnail);
            // GlideConfiguration, registered in the manifest, asks for ARGB_8888.
            assertEquals(Bitmap.Config.ARGB_8888, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getConfig());
        }
    }

    @Test
    public void tapOpensPagerAtThatPhoto() {
        Gallery142566 activity = Robolectric.buildActivity(Gallery142566.class).setup().get();
        openGrid(activity).getChildAt(1).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery142566_Content.class.getName(), started.getComponent().getClassName());
        // The position travels in the index_position extra; the -1 default makes a missing extra
        // fail the check.
        assertEquals(1, started.getIntExtra("index_position", -1));
    }

    @Test
    public void reboundViewKeepsItsOtherImage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ImageCache cache = ImageCache.getInstance(context);
        // Both views request the same path, so only the view still tagged with it may receive the
        // image.
        String path = Ui.PHOTOS + "thumb_3.jpg";

        ImageView rebound = new ImageView(context);
        ColorDrawable other = new ColorDrawable(Color.GRAY);
        rebound.setImageDrawable(other);
        // Tagged with another path, as a reused view would be after rebinding; its gray drawable
        // must stay.
        rebound.setTag(Ui.PHOTOS + "thumb_1.jpg");
        ImageView waiting = new ImageView(context);
        waiting.setTag(path);

        // Both loads end together, the rebound view's first.
        new ThumbnailLoadTask(rebound, path).load(cache);
        new ThumbnailLoadTask(waiting, path).load(cache);
        Ui.waitForImage(waiting);

        // assertSame checks identity: the gray drawable was never replaced.
        assertSame(other, rebound.getDrawable());
        // The cache hit means loadDrawable never touches the task, so null is accepted; the cached
        // drawable is the very object the waiting view shows.
        assertSame(waiting.getDrawable(), cache.loadDrawable(path, null));
    }
}
