/*
 * Tests Gallery142566_Content, the photo pager: opening at an index shows that page's title,
 * caption and photo and the captions, wallpaper and share menu items; the captions item hides and
 * shows captions on every built page, and the hidden state survives recreation; a long press on a
 * photo shares the shown page's photo through the provider URI.
 */
package com.mivorio.dev672710.app684831;

import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoPagerTest {

    static ActivityController<Gallery142566_Content> open(int index) {
        // The start index goes in index_position, the same extra the grid's tap sets.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery142566_Content.class)
                .putExtra("index_position", index);
        ActivityController<Gallery142566_Content> controller =
                Robolectric.buildActivity(Gallery142566_Content.class, intent).setup();
        Ui.idle();
        return controller;
    }

    static View page(Gallery142566_Content activity, int position) {
        // Reaches the page through the adapter's fragment references, so the page must already be
        // built.
        return activity.pagerAdapter.fragmentRefs.get(position).get().getView();
    }

    private static int captionVisibility(Gallery142566_Content activity, int position) {
        return page(activity, position).findViewById(R.id.caption).getVisibility();
    }

    @Test
    public void opensAtIndexWithPhotoTitleAndCaption() throws Exception {
        Gallery142566_Content activity = open(2).get();
        // The pager must start at the requested index, not at page 0.
        assertEquals(2, activity.pager.getCurrentItem());

        View page = page(activity, 2);
        assertEquals("Blue", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("A blue placeholder photo.", ((TextView) page.findViewById(R.id.caption)).getText().toString());
        // Captions start shown.
        assertEquals(View.VISIBLE, captionVisibility(activity, 2));
        ImageView photo = (ImageView) page.findViewById(R.id.photo);
        Ui.waitForImage(photo);
        assertNotNull(photo.getDrawable());

        Menu menu = shadowOf(activity).getOptionsMenu();
        assertNotNull(menu.findItem(R.id.captions));
        assertNotNull(menu.findItem(R.id.set_as_wallpaper));
        assertNotNull(menu.findItem(R.id.share).getIcon());
    }

    @Test
    public void captionsToggleOnEveryPageAndSurviveRecreation() {
        ActivityController<Gallery142566_Content> controller = open(0);
        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        assertEquals(View.GONE, captionVisibility(controller.get(), 0));
        // Page 1 is already built beside page 0, so the toggle must reach pages other than the
        // shown one.
        assertEquals(View.GONE, captionVisibility(controller.get(), 1));

        // Recreation rebuilds the activity and its fragments; the hidden state has to come back
        // with them.
        controller.recreate();
        Ui.idle();
        assertEquals(View.GONE, captionVisibility(controller.get(), 0));

        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        // A second click shows captions again on both pages.
        assertEquals(View.VISIBLE, captionVisibility(controller.get(), 0));
        assertEquals(View.VISIBLE, captionVisibility(controller.get(), 1));
    }

    @Test
    public void longPressOnPhotoSharesShownPage() {
        Gallery142566_Content activity = open(1).get();
        Ui.longPressAndChoose(page(activity, 1).findViewById(R.id.photo), 1);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Page 1 shares photo_2.jpg, so pages count from 0 while the file names count from 1.
        assertEquals(Uri.parse(ShareTest.PROVIDER + Ui.PHOTOS + "photo_2.jpg"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
