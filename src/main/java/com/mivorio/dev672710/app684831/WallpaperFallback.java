/*
 * Decides whether the system wallpaper picker can be offered and starts it. isAvailable needs both
 * the fixed enabled switch and an installed activity that resolves ACTION_SET_WALLPAPER.
 */
package com.mivorio.dev672710.app684831;

import android.app.Activity;
import android.content.Intent;

/**
 * The system's wallpaper picker, for when no app takes the "set as" chooser.
 */
final class WallpaperFallback {
    private WallpaperFallback() {
    }

    static boolean isEnabled() {
        return true;
    }

    static boolean isDisabled() {
        return !isEnabled();
    }

    static boolean isAvailable() {
        return isEnabled() && new Intent(Intent.ACTION_SET_WALLPAPER)
                .resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
    }

    static void start(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
