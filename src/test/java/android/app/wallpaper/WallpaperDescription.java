package android.app.wallpaper;

/** Named by Robolectric's wallpaper shadow, missing from the SDK 35 jar. */
public final class WallpaperDescription {
}
