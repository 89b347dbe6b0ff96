package android.app.wallpaper;

/**
 * Test host only: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class in
 * its method signatures, and the Android 15 jar lacks it, so WallpaperManager could not load.
 * Nothing calls it on SDK 35.
 */
public final class WallpaperDescription {
}
