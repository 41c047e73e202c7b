package unnamed;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import zzf.wallpaper.ui.control.ControlActivity;

/**
 * Sends control actions over local broadcast; every action puts its value under controlActionKey.
 */
public class ControlSender {
    private ControlActivity activity;

    private LocalBroadcastManager broadcastManager;

    public ControlSender(ControlActivity controlActivity) {
        this.activity = controlActivity;

        broadcastManager = LocalBroadcastManager.getInstance(controlActivity);
    }

    public void sendSavePower(boolean savePower) {
        Intent src = new Intent("savePower");
        src.putExtra("controlActionKey",
                savePower);
        broadcastManager.sendBroadcast(src);
    }

    public void sendVoice(float voice) {
        Intent src = new Intent("voice");
        src.putExtra("controlActionKey",
                voice);
        broadcastManager.sendBroadcast(src);
    }

    public void sendPictureScale(boolean pictureProportion) {
        Intent src = new Intent("pictureScale");
        src.putExtra("controlActionKey",
                pictureProportion);
        broadcastManager.sendBroadcast(src);
    }
}
