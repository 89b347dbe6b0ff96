/*
 * Exposes the running Application through a static getter, filled in once onCreate has run.
 */
package com.mivorio.dev672710.app684831;

import android.app.Application;

/**
 * The application; keeps the running instance for code that has no context of its own.
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Before this line runs, getInstance returns null.
        instance = this;
    }

    public static MivorioApplication getInstance() {
        return instance;
    }
}
