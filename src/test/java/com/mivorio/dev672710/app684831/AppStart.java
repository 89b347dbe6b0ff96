/*
 * Smoke run under Robolectric: resolves the launcher from the manifest, builds it through its
 * lifecycle, drains the main looper and prints the title and each laid-out tile's text. It asserts
 * nothing; it fails only if launching, the class lookup or a cast throws.
 */
package com.mivorio.dev672710.app684831;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, as the README says: the manifest's launcher activity, then
 * prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is looked up by name, so the run follows whatever the manifest declares as
        // launcher.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs posted main-thread work before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Screen: " + activity.getTitle());
        RecyclerView tiles = (RecyclerView) activity.findViewById(R.id.recycler);
        // getChildCount counts only the tiles laid out, not every adapter item.
        for (int i = 0; i < tiles.getChildCount(); i++) {
            System.out.println("Tile: " + ((TextView) tiles.getChildAt(i)).getText());
        }
    }
}
