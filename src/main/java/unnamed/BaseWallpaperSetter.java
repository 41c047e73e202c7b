package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import zzf.video.keyguard.R;
import zzf.wallpaper.service.video.MyAppBroadcastReceiver;

/**
 * Shared steps of the screens that set a wallpaper.
 */
public class BaseWallpaperSetter {
    protected Activity activity;

    /**
     * Tells the running wallpaper service to reload the settings just stored.
     */
    protected void onWallpaperUpdated() {
        LocalBroadcastManager.getInstance(activity)
                .sendBroadcast(new Intent(MyAppBroadcastReceiver.ACTION_RELOAD));
    }

    /**
     * Success toast, back to the home screen, and this screen closes.
     */
    protected void finishActivity() {
        Toast.makeText(activity, R.string.set_wallpaper_success, Toast.LENGTH_LONG).show();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        activity.startActivity(intent);
        activity.finish();
    }
}
