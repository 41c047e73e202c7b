/*
 * Robolectric tests that a video wallpaper engine plays the stored clip range, volume and scaling
 * mode through an ExoPlayer, and that its controller reacts to screen, power-save, visibility and
 * reload events. Each helper sends its broadcast and then idles the main looper, so receivers have
 * run before the assertions.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.Fixtures.*;

import android.content.Intent;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.exoplayer2.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zzf.wallpaper.service.video.MyAppBroadcastReceiver;
import zzf.wallpaper.service.video.MyVideoWallpaperService;
import zzf.wallpaper.ui.control.ControlActivity;

@RunWith(RobolectricTestRunner.class)
public class VideoWallpaperControllerTest {
	/**
	 * Polls at most 99 times, 50 ms apart (about 5 s in all), until the first timeline window
	 * reports a positive duration, because the timeline fills in only as the looper runs. If the
	 * limit runs out, it returns the last window it read.
	 */
	static Timeline.Window window(Player player) throws Exception {
		Timeline.Window window = new Timeline.Window();
		for (int i = 0; i < 99 && window.durationUs <= 0; i++) {
			idle(50);
			player.getCurrentTimeline().getWindow(0, window);
		}
		return window;
	}

	/**
	 * Returns the next activity the app started, or null if there was none. Reading it takes it
	 * off the shadow's queue, so each call sees only the starts since the previous call.
	 */
	static Intent send(String action) throws Exception {
		app().sendBroadcast(new Intent(action));
		idle(50);
		return shadowOf(app()).getNextStartedActivity();
	}

	/**
	 * Stores volume 0.8 and scaling mode 2 with the range, then sends the reload on the local
	 * broadcast manager rather than as a global broadcast.
	 */
	static void reload(double start, double end) throws Exception {
		store(start, end, 0.8, 2);
		LocalBroadcastManager.getInstance(app()).sendBroadcast(new Intent(MyAppBroadcastReceiver.ACTION_RELOAD));
		idle(50);
	}

	@Test
	public void engineDrivesPlayerFromStoredClip() throws Exception {
		WallpaperService.Engine engine = engine(500, 2500, 0.3, 2);
		SimpleExoPlayer player = player(engine);
		Timeline.Window window = window(player);
		// The clip from 500 to 2500 ms gives a window that starts at 500 000 µs and lasts (2500 −
		// 500) × 1000 = 2 000 000 µs.
		assertEquals(500_000, window.positionInFirstPeriodUs);
		assertEquals(2_000_000, window.durationUs);
		assertEquals(0.3f, player.getVolume(), 1e-6);
		assertEquals(2, player.getVideoScalingMode());
		assertTrue(player.getPlayWhenReady());
		send(Intent.ACTION_SCREEN_OFF);
		assertFalse(player.getPlayWhenReady());
		send(Intent.ACTION_SCREEN_ON);
		assertTrue(player.getPlayWhenReady());

		// Before live() the "setOK" broadcast starts nothing. Once live it opens ControlActivity,
		// and after the surface is destroyed it starts nothing again.
		assertNull(send("setOK"));
		live();
		assertEquals(ControlActivity.class.getName(), send("setOK").getComponent().getClassName());
		engine.onSurfaceDestroyed(new SurfaceView(app()).getHolder());
		assertNull(send("setOK"));
	}

	@Test
	public void engineWithNothingStoredStaysIdleUntilAVideoIsSet() throws Exception {
		MyVideoWallpaperService service = Robolectric.buildService(MyVideoWallpaperService.class).create().get();
		// a volume change before the first surface has no player to reach
		VideoWallpaperController early = new VideoWallpaperController(service);
		LocalBroadcastManager.getInstance(app()).sendBroadcast(new Intent("voice").putExtra("controlActionKey", 0.5f));
		idle(50);
		// Passing a null holder shows that tearing down a controller that never had a surface must
		// not need the holder.
		early.onSurfaceDestroyed(null);
		WallpaperService.Engine engine = service.onCreateEngine();
		engine.onSurfaceCreated(new SurfaceView(app()).getHolder());
		engine.onVisibilityChanged(true);
		idle(50);
		// With nothing stored, the player exists but has no media, so it stays STATE_IDLE even
		// while visible.
		assertEquals(Player.STATE_IDLE, player(engine).getPlaybackState());
		engine.onVisibilityChanged(false);
		reload(0, 1000);
		assertEquals(1_000_000, window(player(engine)).durationUs);
		engine.onSurfaceDestroyed(new SurfaceView(app()).getHolder());
	}

	@Test
	public void reloadUpdatesInPlaceOrRebuilds() throws Exception {
		WallpaperService.Engine engine = engine(0, 1000, 0.5, 1);
		SimpleExoPlayer first = player(engine);
		reload(0, 1000);
		// Reloading the same range keeps the same player and only applies the new volume and
		// scaling mode. A new range of 1000 to 3000 ms builds a new player with a 2 000 000 µs
		// window.
		assertSame(first, player(engine));
		assertEquals(0.8f, first.getVolume(), 1e-6);
		assertEquals(2, first.getVideoScalingMode());
		reload(1000, 3000);
		assertNotSame(first, player(engine));
		assertEquals(2_000_000, window(player(engine)).durationUs);
	}

	@Test
	public void screenOnResumesUnlessPausedOrSavingPower() throws Exception {
		WallpaperService.Engine engine = engine(0, 1000, 0.5, 1);
		VideoWallpaperController controller = get(engine, "controller");
		Player player = player(engine);
		// While power save is on, neither screen-on nor user-present resumes playback, and turning
		// power save off resumes it by itself. A hidden engine blocks them in the same way, and
		// showing it again resumes playback.
		controller.onPowerSaveChanged(true);
		controller.onScreenOn();
		controller.onUserPresent();
		assertFalse(player.getPlayWhenReady());
		controller.onPowerSaveChanged(false);
		assertTrue(player.getPlayWhenReady());
		engine.onVisibilityChanged(false);
		controller.onScreenOn();
		controller.onUserPresent();
		assertFalse(player.getPlayWhenReady());
		engine.onVisibilityChanged(true);
		assertTrue(player.getPlayWhenReady());
	}
}
