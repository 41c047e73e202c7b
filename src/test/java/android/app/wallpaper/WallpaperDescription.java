package android.app.wallpaper;

/** Named by Robolectric's wallpaper shadow but missing from the SDK 35 framework jar. */
public final class WallpaperDescription {
}
