/*
 * Base class for the photo screens: subclasses supply the content view, title, activity list and
 * ad check, and call initActivity once to put them together. The theme overlay goes on before the
 * content view is set, and the ad area is looked up only after it. reloadContentAd works on that
 * same contentAdLayout.
 */
package com.mivorio.dev672710.app684831;

import android.app.Activity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Base of the photo screens. initActivity() applies the overrides style, sets the content view
 * and the title, and shows Up.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Tells whether the named ad network may show ads. No ad network is present, so "none" is
     * never active.
     */
    public static class AdState {
        public boolean isActive(Activity activity, String network) {
            // Any network name other than "none", including null, counts as active.
            return !"none".equals(network);
        }
    }

    protected abstract boolean checkAdState();

    public abstract String[] getActivityClasses();

    protected abstract String getActivityType();

    protected abstract String getActivityTitle();

    protected abstract void setActivityContentView();

    protected boolean hasCustomBehavior() {
        return false;
    }

    protected boolean isContentActivity() {
        return false;
    }

    protected int getOverridesStyle() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    protected void initActivity() {
        // The style must be applied before setContentView; views inflated earlier would not pick
        // up its attributes.
        getTheme().applyStyle(getOverridesStyle(), true);
        setActivityContentView();
        setTitle(getActivityTitle());

        // getSupportActionBar is null when the theme has no action bar, so Up is set only when a
        // bar exists.
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
        }

        // The ad space is left out while the screen's ad network is not active.
        View adLayout = findViewById(R.id.contentAdLayout);
        // The null check lets layouts without a contentAdLayout skip the ad step entirely.
        if (adLayout != null && !checkAdState()) {
            adLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Drops the current ad; subclasses then load a new one.
     */
    public void reloadContentAd() {
        // The cast requires contentAdLayout to be a LinearLayout in every layout that has one.
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        if (adLayout != null) {
            adLayout.removeAllViews();
        }
    }
}
