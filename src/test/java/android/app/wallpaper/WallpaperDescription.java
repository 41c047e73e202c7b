package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

/**
 * Test harness only: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class,
 * which the SDK 35 runtime jar lacks, so WallpaperManager fails to load without it.
 */
public final class WallpaperDescription {
    /**
     * Returns a new, empty array: no crop hints.
     */
    public SparseArray<Rect> getCropHints() {
        return new SparseArray<>();
    }
}
