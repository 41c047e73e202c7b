package unnamed;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.PixelCopy;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import java.io.IOException;

import zzf.video.keyguard.R;
import zzf.wallpaper.ui.text.TextPreviewActivity;

/**
 * Code to set as wallpaper a view screenshot
 */
public class WallpaperScreenshotSetter extends BaseWallpaperSetter {

    private int screenWidth;
    private int screenHeight;

    public WallpaperScreenshotSetter(TextPreviewActivity activity) {
        this.activity = activity;

        // Dimensions come from the wallpaper manager's desired minimum size, which may differ from
        // the display size.
        DisplayMetrics metrics = getWallpaperMetrics(this.activity);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public static DisplayMetrics getWallpaperMetrics(Activity activity) {
        DisplayMetrics dMetrics = new DisplayMetrics();
        // Display size is suggested to the wallpaper manager before its desired size is read back.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dMetrics);
        int startW = dMetrics.widthPixels;
        int startH = dMetrics.heightPixels;

        WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);
        wallpaperManager.suggestDesiredDimensions(startW, startH);

        DisplayMetrics actualMetrics = new DisplayMetrics();
        actualMetrics.widthPixels = wallpaperManager.getDesiredMinimumWidth();
        actualMetrics.heightPixels = wallpaperManager.getDesiredMinimumHeight();

        return actualMetrics;
    }

    /**
     * Screenshot of a view and then sets it as wallpaper
     * @param view
     */
    public void setAsWallpaper(View view) {
        // Check OS version
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O the window is copied with PixelCopy; older versions use the view's
            // drawing cache.
            captureScreenshot(view);
        }else {
            // Get bitmap, maintains dimensions
            Bitmap bitmap = getViewBitmap(view);

            // Apply user wallpaper
            applyWallpaper(bitmap);
        }
    }

    /**
     * Capture and then send a screenshot using {@link android.app.Activity#getWindow()}
     * @param view
     */
    private void captureScreenshot(View view) {
        // The copy callback is delivered on this thread's looper, so this must be called on a
        // looper thread such as the UI thread.
        Handler handler = new Handler(Looper.myLooper());
        // Create a bitmap
        Bitmap bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);

        Window window = activity.getWindow();
        // Get view by location coords
        int[] loc = new int[2];
        // The view's location is read but the whole window is copied into a bitmap of wallpaper
        // size.
        view.getLocationInWindow(loc);

        // Request window copy
        PixelCopy.request(window, bitmap, new PixelCopy.OnPixelCopyFinishedListener() {

            @Override
            public void onPixelCopyFinished(int copyResult) {
                // Apply user wallpaper
                applyWallpaper(bitmap);
            }
        }, handler);

    }

    /**
     * Converts a view to bitmap maintaining dimensions
     * @param view
     * @return
     */
    public static Bitmap getViewBitmap(View view) {
        // A null view yields a null bitmap.
        if(view == null) return null;

        view.setDrawingCacheEnabled(true);

        // Copies the cache before the cache is disabled, since disabling it releases the cached
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        return bitmap;
    }

    /**
     * Sets a {@link Bitmap} as desktop wallpaper
     * @param bitmap
     */
    private void applyWallpaper(Bitmap bitmap) {
        WallpaperManager manager = WallpaperManager.getInstance(activity);

        try {
            manager.setBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The success toast and the return home happen even when setBitmap threw.
        Toast.makeText(activity, R.string.set_text_wallpaper_success, Toast.LENGTH_LONG).show();

        // Go to the home screen and close activity
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        activity.startActivity(intent);
        activity.finish();
    }

}
