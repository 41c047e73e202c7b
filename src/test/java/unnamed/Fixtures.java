/*
 * Builds the shared scenes for the app's Robolectric tests: a main screen backed by a media store
 * holding two copies of the test clip, a stored single-clip video setting, and a wallpaper engine
 * that shows that setting. The looper advances in 50 ms steps, each with a short real sleep, so
 * work on loader threads can finish between simulated frames. Private fields are read by
 * reflection, and the engine's player is reached that way: first the engine's controller field,
 * then that object's player field.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.service.wallpaper.WallpaperService;
import android.view.*;

import com.google.android.exoplayer2.SimpleExoPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

import zzf.wallpaper.service.video.MyVideoWallpaperService;
import zzf.wallpaper.ui.main.MainActivity;

/** Shared steps of the tests. */
public class Fixtures {
	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * A missing clip.mp4 resource makes getResource return null, so class initialization fails
	 * before any test runs.
	 */
	public static final String clip = Fixtures.class.getResource("/clip.mp4").getPath();

	/** The main screen; two 4 s videos in the media store. */
	public static MainActivity main() throws Exception {
		shadowOf(app()).grantPermissions(PermissionConstants.STORAGE);
		for (int i = 0; i < 2; i++) {
			ContentValues row = new ContentValues();
			row.put("duration", 4000L);
			// The insert returns the new row's uri, and querying it back gives the _data path for
			// that row; the clip is copied there so the row has a real file behind it.
			try (Cursor c = app().getContentResolver().query(app().getContentResolver().insert(
					MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row), null, null, null, null)) {
				c.moveToFirst();
				File file = new File(c.getString(c.getColumnIndex("_data")));
				file.getParentFile().mkdirs();
				Files.copy(new File(clip).toPath(), file.toPath());
			}
		}
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Lets the screen's loaders fill the grid before the caller looks at it.
		idle(200);
		return activity;
	}

	/** Moves the clock; the loader threads also get real time. */
	public static void idle(long ms) throws Exception {
		// The time is rounded up to whole 50 ms steps: idle(120) runs three steps, moving the
		// clock 150 ms and sleeping about 30 ms of real time.
		for (long t = 0; t < ms; t += 50) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	public static void key(View view, int code) {
		// Calls the handler directly, with no dispatch or focus handling, and sends only the down
		// event.
		view.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
	}

	public static <T> T get(Object owner, String name) throws Exception {
		// getDeclaredField searches only the runtime class itself, so a field declared in a
		// superclass throws NoSuchFieldException.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		// The cast is unchecked, so a wrong T shows up as a ClassCastException at the caller's
		// assignment.
		return (T) field.get(owner);
	}

	/** Stores one clipped video (times in ms) as WallpaperSetter does. */
	public static void store(double start, double end, double volume, int scale) {
		MultiImageSettings settings = new MultiImageSettings();
		VideoSettings video = settings.build();
		video.setVolume(volume);
		video.setScaleType(scale);
		VideoItem item = new VideoItem();
		item.setPath(clip);
		item.setStartTime(start);
		item.setEndTime(end);
		video.setItems(Collections.singletonList(item));
		SettingsRepository.saveConfig(app(), settings);
	}

	/** Stores a clip and shows the wallpaper's engine. */
	public static WallpaperService.Engine engine(double start, double end, double volume, int scale) {
		store(start, end, volume, scale);
		// The service is created before its engine is made, and the engine gets its surface before
		// it is made visible.
		WallpaperService.Engine engine = Robolectric.buildService(MyVideoWallpaperService.class).create().get()
				.onCreateEngine();
		engine.onSurfaceCreated(new SurfaceView(app()).getHolder());
		engine.onVisibilityChanged(true);
		return engine;
	}

	public static void live() throws Exception {
		shadowOf(app()).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
		WallpaperManager.getInstance(app()).setWallpaperComponent(new ComponentName(app(), MyVideoWallpaperService.class));
	}

	public static SimpleExoPlayer player(WallpaperService.Engine engine) throws Exception {
		// Depends on two field names, controller and player, and renaming either one breaks every
		// caller.
		return get(get(engine, "controller"), "player");
	}
}
