/*
 * Static helpers for a screen: finding the screen's own position among the class names its
 * activity lists, and an options-menu handler that claims no item.
 */
package com.mivorio.dev672710.app684831;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;

final class ConfigLoader {
    private ConfigLoader() {
    }

    /**
     * The screen's position in its own activity list, matching its full class name against the
     * package name plus each entry; -1 when it is not listed.
     */
    static int loadIndex(Context context) {
        // The cast requires the context to be a MivorioActivity; any other context throws
        // ClassCastException.
        String[] items = ((MivorioActivity) context).getActivityClasses();
        String className = context.getClass().getName();
        String pkgName = context.getPackageName() + ".";

        for (int i = 0; i < items.length; i++) {
            // Example: package a.b with entries {"X", "Y"} and running class a.b.Y gives 1.
            if (className.equals(pkgName + items[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Handles the items of dashboard_options_menu. The menu has none of its own, so every item
     * is left to the caller.
     */
    static boolean handleOptionsItem(Activity activity, MenuItem item) {
        return false;
    }
}
