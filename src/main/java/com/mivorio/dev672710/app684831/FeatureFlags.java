/*
 * Two fixed helpers for screens: a wallpaper flag that always returns false, and a builder for the
 * share-the-app chooser whose subject is the app name and whose text is the share string.
 */
package com.mivorio.dev672710.app684831;

import android.app.Activity;
import android.content.Intent;

final class FeatureFlags {
    private FeatureFlags() {
    }

    static boolean isWallpaperDisabled() {
        return false;
    }

    /**
     * A chooser for sending a few words about the app as text.
     */
    static Intent createShareIntent(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_app_text));
        // The chooser makes the system ask which app sends the text.
        return Intent.createChooser(intent, activity.getString(R.string.share_using));
    }
}
