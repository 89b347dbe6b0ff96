// Stand-in for the ad service's banner: no ad network is present here, so no ad is ever shown
// and every call leaves the ad layout as it is.
package com.mivorio.dev672710.app684831;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdBanner {
    private AdBanner() {
    }

    public static void attach(Activity activity, LinearLayout adLayout) {
    }

    public static void load(Activity activity, LinearLayout adLayout) {
    }

    public static void load(Activity activity, LinearLayout adLayout, AdSettings.Location location) {
    }

    public static void onActivityCreated() {
    }
}
