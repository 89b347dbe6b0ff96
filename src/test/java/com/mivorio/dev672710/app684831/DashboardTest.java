/*
 * Drives MainActivity through Robolectric. launch confirms the manifest launcher is MainActivity,
 * builds it through setup and idles the UI. The tests check that the root shows no Up, that its
 * one tile is labelled and starts Gallery142566, that the share menu item starts a text chooser,
 * and that the grid's column count follows its laid-out width and stays put after the grid is
 * detached and reattached.
 */
package com.mivorio.dev672710.app684831;

import android.app.Application;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private static MainActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the manifest's launcher changes, before any screen check runs.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        Ui.idle();
        return activity;
    }

    @Test
    public void launcherTileOpensPhotoIndex() {
        MainActivity activity = launch();
        // The root screen must not show Up; masking leaves 0 when DISPLAY_HOME_AS_UP is unset.
        assertEquals(0, activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

        RecyclerView tiles = (RecyclerView) activity.findViewById(R.id.recycler);
        // Exactly one laid-out tile is expected on the dashboard.
        assertEquals(1, tiles.getChildCount());
        TextView tile = (TextView) tiles.getChildAt(0);
        assertEquals("Gallery", tile.getText().toString());

        tile.performClick();
        // Robolectric records started intents instead of launching them, so the tile's intent is
        // read back here.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery142566.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void shareItemSharesTheApp() {
        MainActivity activity = launch();
        Menu menu = shadowOf(activity).getOptionsMenu();
        MenuItem share = menu.findItem(R.id.share);
        assertTrue(share.getIcon() != null);

        // performIdentifierAction returns true only when something handles the item, so this fails
        // if the share item is ignored.
        assertTrue(menu.performIdentifierAction(R.id.share, 0));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(activity.getString(R.string.share_app_text), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    @Config(qualifiers = "w1080dp-h1920dp-mdpi")
    public void columnsFitTheLaidOutWidth() {
        // A 600 px default tile over 2 columns aims at 300 px: 1080 px fits 4 columns best.
        RecyclerView tiles = (RecyclerView) launch().findViewById(R.id.recycler);
        assertEquals(1080, tiles.getWidth());
        assertEquals(4, ((GridLayoutManager) tiles.getLayoutManager()).getSpanCount());

        // Leaving the window and coming back fits the same width to the same count.
        ViewGroup parent = (ViewGroup) tiles.getParent();
        // Detaching and reattaching the grid must not reset its span count to the default.
        parent.removeView(tiles);
        parent.addView(tiles, 0);
        assertEquals(4, ((GridLayoutManager) tiles.getLayoutManager()).getSpanCount());
    }
}
