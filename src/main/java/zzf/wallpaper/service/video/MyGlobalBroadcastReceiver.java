/*
 * Listens to the system's screen on, screen off and user present broadcasts. It registers on the
 * given context as soon as it is constructed and passes each broadcast to the matching
 * GlobalListener method. unregister releases the registration.
 */
package zzf.wallpaper.service.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * The system's screen on, screen off and user present broadcasts.
 */
public class MyGlobalBroadcastReceiver extends BroadcastReceiver {

    public interface GlobalListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }

    private final Context context;
    private final GlobalListener listener;

    public MyGlobalBroadcastReceiver(Context context, GlobalListener listener) {
        this.context = context;
        this.listener = listener;
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing action becomes "null" instead of throwing, and any other action is ignored.
        switch (String.valueOf(intent.getAction())) {
            case Intent.ACTION_SCREEN_ON:
                listener.onScreenOn();
                break;
            case Intent.ACTION_SCREEN_OFF:
                listener.onScreenOff();
                break;
            case Intent.ACTION_USER_PRESENT:
                listener.onUserPresent();
                break;
        }
    }

    public void unregister() {
        // Call this once for each construction. Context throws IllegalArgumentException when asked
        // to unregister a receiver that is not registered.
        context.unregisterReceiver(this);
    }
}
