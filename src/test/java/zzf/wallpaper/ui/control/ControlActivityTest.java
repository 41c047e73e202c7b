/*
 * Drives the control screen's switches and volume dialog and checks their effect on the player of
 * a wallpaper engine built by the Fixtures helpers. Each assertion comes after an idle(50) call,
 * which gives the changes time to reach the player.
 */
package zzf.wallpaper.ui.control;

import static org.junit.Assert.*;
import static unnamed.Fixtures.*;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.google.android.exoplayer2.SimpleExoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import zzf.video.keyguard.R;

@RunWith(RobolectricTestRunner.class)
public class ControlActivityTest {
	@Test
	public void controlsReachRunningWallpaper() throws Exception {
		SimpleExoPlayer player = player(engine(0, 1000, 0.5, 1));
		ControlActivity activity = Robolectric.buildActivity(ControlActivity.class).setup().get();
		CompoundButton powerSave = activity.findViewById(R.id.power_save);
		CompoundButton scale = activity.findViewById(R.id.picture_scale);
		// Checking power save pauses playback, and checking picture scale sets scaling mode 2.
		// Unchecking both restores playing and mode 1.
		powerSave.setChecked(true);
		scale.setChecked(true);
		idle(50);
		assertFalse(player.getPlayWhenReady());
		assertEquals(2, player.getVideoScalingMode());
		powerSave.setChecked(false);
		scale.setChecked(false);
		idle(50);
		assertTrue(player.getPlayWhenReady());
		assertEquals(1, player.getVideoScalingMode());

		activity.findViewById(R.id.volume).performClick();
		idle(50);
		// The volume button opens a dialog, and one left-key press on its seek bar moves the
		// player's volume to 0.49.
		key(ShadowDialog.getLatestDialog().findViewById(R.id.volume_seekBar), KeyEvent.KEYCODE_DPAD_LEFT);
		idle(50);
		assertEquals(0.49f, player.getVolume(), 1e-6);
	}
}
