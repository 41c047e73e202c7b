package unnamed;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import java.io.IOException;

/**
 * Sets one solid colour as the static wallpaper.
 */
public class ColorWallpaperSetter extends BaseWallpaperSetter {

    public ColorWallpaperSetter(Activity activity) {
        this.activity = activity;
    }

    public void setColor(int color) {
        DisplayMetrics metrics = WallpaperScreenshotSetter.getWallpaperMetrics(activity);
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try {
            WallpaperManager.getInstance(activity).setBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        finishActivity();
    }
}
