/*
 * Marks the launcher dashboard as the root screen, and shows its ads only if the "none" network is
 * active.
 */
package com.mivorio.dev672710.app684831;

/**
 * The launcher: the root dashboard of the app's screens.
 */
public class MainActivity extends DashboardActivity {

    @Override
    protected boolean isRootScreen() {
        return true;
    }

    @Override
    protected boolean isAdEnabled() {
        // AdState treats "none" as inactive, so this returns false.
        return new MivorioActivity.AdState().isActive(this, "none");
    }
}
