/*
 * Registers itself in the constructor on two channels. The local broadcast manager carries
 * "savePower", "voice", "pictureScale" and the reload action; the context carries "setOK".
 * onReceive turns each action into one ControlListener call, reading the value of the first three
 * from the "controlActionKey" extra. unregister must be called to drop both registrations.
 */
package zzf.wallpaper.service.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * The app's messages to the running wallpaper: the control screen's actions and the reload
 * notice (local broadcasts), and "setOK" once the wallpaper is set.
 */
public class MyAppBroadcastReceiver extends BroadcastReceiver {
    /**
     * One constant serves as both the filter action and the switch case, so the two cannot drift
     * apart.
     */
    public static final String ACTION_RELOAD = "reloadSettings";

    public interface ControlListener {
        void onPowerSaveChanged(boolean value);

        void onVoiceValue(float value);

        void onPictureScaleChanged(boolean scaled);

        void onControlRequested();

        void applyStoredSettings();
    }

    private final Context context;
    private final ControlListener listener;

    public MyAppBroadcastReceiver(Context context, ControlListener listener) {
        this.context = context;
        this.listener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction("savePower");
        filter.addAction("voice");
        filter.addAction("pictureScale");
        filter.addAction(ACTION_RELOAD);
        LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
        // "setOK" is only in the context registration, so it must be sent as an ordinary
        // broadcast, not a local one.
        context.registerReceiver(this, new IntentFilter("setOK"));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // String.valueOf turns a missing action into "null", so the switch does not throw. Unknown
        // actions fall through with no call.
        switch (String.valueOf(intent.getAction())) {
            case "savePower":
                // If the extra is missing, the listener gets false here, and 0f for "voice".
                listener.onPowerSaveChanged(intent.getBooleanExtra("controlActionKey", false));
                break;
            case "voice":
                listener.onVoiceValue(intent.getFloatExtra("controlActionKey", 0f));
                break;
            case "pictureScale":
                listener.onPictureScaleChanged(intent.getBooleanExtra("controlActionKey", false));
                break;
            case ACTION_RELOAD:
                listener.applyStoredSettings();
                break;
            case "setOK":
                listener.onControlRequested();
                break;
        }
    }

    public void unregister() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        // Both registrations must be removed, or the receiver stays subscribed on the remaining
        // channel.
        context.unregisterReceiver(this);
    }
}
