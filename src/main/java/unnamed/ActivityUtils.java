package unnamed;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

import zzf.video.keyguard.R;
import zzf.wallpaper.service.camera.CameraService;
import zzf.wallpaper.service.change.ImageChangerService;
import zzf.wallpaper.service.video.MyVideoWallpaperService;

/**
 * Helper functions for activities
 */
public class ActivityUtils {

    /**
     * Restores the wallpaper to the original image
     */
    public static void clearWallpaper(Activity activity)  {
        try {
            // WallpaperManager.clear can throw IOException, which is only logged.
            WallpaperManager wm = (WallpaperManager) activity.getSystemService(Context.WALLPAPER_SERVICE);
            if ( wm != null ) {
                wm.clear();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Launches the live wallpaper picker and starts the specified wallpaper.
     *
     * @param serviceType The service type associated to the wallpaper: 1 for the video wallpaper,
     *        2 for the camera wallpaper, 3 for the image changer wallpaper.
     */
    public static void openLiveWallpaperPicker(Activity activity, int serviceType) {
        PackageManager pm = activity.getPackageManager();
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);

        // Checks for an app that handles the live wallpaper preview before launching it.
        boolean previewAvailable = intent.resolveActivity(pm) != null;

        if (previewAvailable) {
            // Get service
            ComponentName component = null;

            // An unknown service type leaves the component null.
            switch (serviceType) {
                case 1:
                    component = new ComponentName(activity, MyVideoWallpaperService.class);
                    break;
                case 2:
                    component = new ComponentName(activity, CameraService.class);
                    break;
                case 3:
                    component = new ComponentName(activity, ImageChangerService.class);
                    break;
            }

            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, component);

            // Request code 66 identifies this result in onActivityResult.
            activity.startActivityForResult(intent, 66);
        } else {
            // Fall back to the live wallpaper chooser
            intent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
            previewAvailable = intent.resolveActivity(pm) != null;

            if (previewAvailable) {
                // The chooser cannot preselect our wallpaper, so the user is told to pick this
                // app.
                Toast.makeText(activity, R.string.click_my_app, Toast.LENGTH_LONG).show();
                activity.startActivity(intent);
            } else {
                // Start the guide to get to the wallpaper picker
                WallpaperGuideDialog guideDialog = new WallpaperGuideDialog();
                // Requires an AppCompatActivity or the cast throws.
                AppCompatActivity appActivity = (AppCompatActivity) activity;
                guideDialog.show(appActivity);
            }
        }
    }

}
