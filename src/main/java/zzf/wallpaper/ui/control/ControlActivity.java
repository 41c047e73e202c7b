/*
 * Sends the running video wallpaper's settings straight away through ControlSender. The power save
 * and picture scale switches send their new checked state, and the volume dialog sends each volume
 * it reports. The screen stores none of these values itself, and the close button only finishes
 * it.
 */
package zzf.wallpaper.ui.control;

import android.os.Bundle;
import android.widget.CompoundButton;

import unnamed.ControlSender;
import unnamed.VolumeSettingsDialogFragment;

import zzf.video.keyguard.R;
import zzf.wallpaper.ui.base.BaseActivity;

/**
 * Controls of the running video wallpaper: power save, picture scale and volume.
 */
public class ControlActivity extends BaseActivity {
    private ControlSender controlSender;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controlSender = new ControlSender(this);
        CompoundButton powerSave = findViewById(R.id.power_save);
        // Sent on every toggle, with the new checked state as the value.
        powerSave.setOnCheckedChangeListener((button, checked) -> controlSender.sendSavePower(checked));
        CompoundButton pictureScale = findViewById(R.id.picture_scale);
        pictureScale.setOnCheckedChangeListener((button, checked) -> controlSender.sendPictureScale(checked));
        findViewById(R.id.volume).setOnClickListener(v -> showVolumeDialog());
        findViewById(R.id.close).setOnClickListener(v -> finish());
    }

    private void showVolumeDialog() {
        VolumeSettingsDialogFragment dialog = new VolumeSettingsDialogFragment();
        // Each volume reported by the dialog is sent at once, so dismissing it needs no further
        // work.
        dialog.setVolumeListener(new VolumeSettingsDialogFragment.OnVolumeChangeListener() {
            @Override
            public void onVolumeChanged(float volume) {
                controlSender.sendVoice(volume);
            }

            @Override
            public void onDismissed() {
            }
        });
        // A new dialog is created for each tap on the volume control.
        dialog.show(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_control;
    }
}
