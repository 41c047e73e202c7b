/*
 * Bottom dialog with a volume seek bar that spans the screen width, wraps its content height, dims
 * the background by 0.2 and hides the system bars. Each user drag reports progress divided by 100
 * to the OnVolumeChangeListener, and dismissal or detach reports onDismissed. AdMobInit.initialize
 * runs in onCreate with the context the base class caches.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;

import zzf.video.keyguard.R;

public class VolumeSettingsDialogFragment extends BaseSettingsDialogFragment {

    private OnVolumeChangeListener volumeListener;
    private AppCompatSeekBar volumeSeekBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before onStart, where the base class copies it into the window attributes.
        setDimAmount(0.2f);

        // context is assigned in super.onCreate, so this call has to come after it.
        AdMobInit.initialize(context);
    }

    @Override
    protected float getDialogHeight() {
        // The base class casts this back to int, so the height stays WRAP_CONTENT.
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected float getDialogWidth() {
        return Dimens.screenWidth;
    }

    @Override
    protected void initViews(View rootView) {
        volumeSeekBar = rootView.findViewById(R.id.volume_seekBar);
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only changes made by the user are reported; setProgress calls from code are not.
                if (fromUser) {
                    // With a seek bar max of 100 this maps progress onto 0 to 1; progress 45 gives
                    // 0.45.
                    float normalVolume = (float) progress / 100;
                    if (volumeListener != null) {
                        volumeListener.onVolumeChanged(normalVolume);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Runs after rootView has been assigned in onCreateView, which hideSystemUi needs.
        hideSystemUi();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // A dismissal that removes the fragment runs both onDismiss and onDetach, so onDismissed
        // can be called twice.
        if (null != volumeListener) {
            volumeListener.onDismissed();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (null != volumeListener) {
            volumeListener.onDismissed();
        }
    }

    public void setVolumeListener(OnVolumeChangeListener listener) {
        this.volumeListener = listener;
    }

    @Override
    protected String getFragmentTag() {
        // The tag under which the base class's show adds this dialog.
        return "SettingsDialogFragment";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_keyguard_settings;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    public interface OnVolumeChangeListener {
        void onVolumeChanged(float volume);

        /**
         * Fired when dismissed.
         */
        void onDismissed();
    }
}
