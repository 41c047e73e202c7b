package android.app.wallpaper;

/** A name Robolectric 4.18.1's WallpaperManager shadow needs, missing on SDK 35 (robolectric#11520). */
public final class WallpaperDescription {
}
