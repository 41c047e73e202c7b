/*
 * Sends settings from the control screen as local broadcasts: each method puts one value under the
 * extra "controlActionKey" in an intent whose action names the setting (savePower, voice or
 * pictureScale). LocalBroadcastManager delivers them only within this app's process.
 */
package unnamed;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import zzf.wallpaper.ui.control.ControlActivity;

public class ControlSender {
    private ControlActivity activity;

    private LocalBroadcastManager broadcastManager;

    public ControlSender(ControlActivity controlActivity) {
        this.activity = controlActivity;

        broadcastManager = LocalBroadcastManager.getInstance(controlActivity);
    }

    public void sendSavePower(boolean savePower) {
        Intent intent = new Intent("savePower");
        intent.putExtra("controlActionKey",
                savePower);
        broadcastManager.sendBroadcast(intent);
    }

    public void sendVoice(float voice) {
        // The volume goes in as a float extra, so a receiver has to read it with getFloatExtra,
        // while the other two senders need getBooleanExtra.
        Intent intent = new Intent("voice");
        intent.putExtra("controlActionKey",
                voice);
        broadcastManager.sendBroadcast(intent);
    }

    public void sendPictureScale(boolean pictureProportion) {
        Intent intent = new Intent("pictureScale");
        intent.putExtra("controlActionKey",
                pictureProportion);
        broadcastManager.sendBroadcast(intent);
    }
}
