// Stand-in for the ad service's settings: only the banner locations the screens name.
package com.mivorio.dev672710.app684831;

public final class AdSettings {
    private AdSettings() {
    }

    public enum Location {
        CONTENT
    }
}
