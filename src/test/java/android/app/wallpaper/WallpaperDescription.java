package android.app.wallpaper;

/**
 * Test-only stand-in for an Android 16 class that SDK 35 lacks: Robolectric 4.18.1's wallpaper
 * shadow names it in methods that SDK 35 never calls, and without it no wallpaper can be set.
 */
public final class WallpaperDescription {
}
