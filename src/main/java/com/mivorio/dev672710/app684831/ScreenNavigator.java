/*
 * Starts the given intent from the given activity, adding no checks or flags.
 */
package com.mivorio.dev672710.app684831;

import android.app.Activity;
import android.content.Intent;

final class ScreenNavigator {
    private ScreenNavigator() {
    }

    static void navigate(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
