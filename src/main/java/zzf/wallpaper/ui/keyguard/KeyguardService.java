/*
 * Keeps a receiver for the screen-off broadcast registered from the service's creation until its
 * destruction, and each broadcast starts KeyguardActivity. START_STICKY asks the system to
 * recreate the service after it is killed, which registers the receiver again.
 */
package zzf.wallpaper.ui.keyguard;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * While it runs, every screen-off brings the lock-screen video up again.
 */
public class KeyguardService extends Service {

    /**
     * ACTION_SCREEN_OFF reaches only receivers registered in code, so the receiver lives in this
     * running service.
     */
    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent keyguard = new Intent(context, KeyguardActivity.class);
            // NEW_TASK is required because the activity is started from a non-activity context.
            keyguard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(keyguard);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(screenOffReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
