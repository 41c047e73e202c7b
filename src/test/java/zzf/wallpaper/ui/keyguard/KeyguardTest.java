/*
 * Exercises the video lock screen. KeyguardActivity plays the clip stored through SettingsStorage
 * and ends on a swipe, and it finishes when nothing valid is stored. KeyguardService relaunches it
 * on each screen-off broadcast until the main screen's stop item stops the service. Robolectric
 * gives each test a fresh application, so the second test starts with nothing stored.
 */
package zzf.wallpaper.ui.keyguard;

import static android.Manifest.permission.*;
import static android.view.WindowManager.LayoutParams.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.*;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Collections;

import unnamed.*;
import zzf.video.keyguard.R;
import zzf.wallpaper.ui.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class KeyguardTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void activityLoopsStoredClipOverLockScreenUntilTapped() throws Exception {
        VideoSettings settings = new VideoSettings();
        settings.setVolume(0.4);
        settings.setScaleType(2);
        VideoItem item = new VideoItem();
        item.setPath(new File("src/test/resources/lock_clip.mp4").getAbsolutePath());
        // The clip is trimmed to 1000..2500 ms, so the expected duration below is 2500 - 1000 =
        // 1500.
        item.setStartTime(1000);
        item.setEndTime(2500);
        settings.setItems(Collections.singletonList(item));
        // Saved before the activity is built, because the activity acts on the stored settings
        // during setup.
        new SettingsStorage(app).saveVideoData(settings);

        KeyguardActivity activity = Robolectric.buildActivity(KeyguardActivity.class).setup().get();
        SimpleExoPlayer player = ReflectionHelpers.getField(activity, "player");
        // The player's own thread runs in real time.
        for (int i = 0; i < 500 && player.getPlaybackState() != Player.STATE_READY; i++) {
            // This runs up to 500 rounds of 10 ms real sleep plus 10 ms of main-looper time, about
            // five seconds at most, so that events posted back to the main thread get delivered.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertEquals(Player.STATE_READY, player.getPlaybackState());
        // The player reports the trimmed length, not the file's.
        assertEquals(1500, player.getDuration());
        assertTrue(player.getPlayWhenReady());
        assertEquals(Player.REPEAT_MODE_ALL, player.getRepeatMode());
        assertEquals(0.4f, player.getVolume(), 1e-6);
        assertEquals(2, player.getVideoScalingMode());
        int flags = FLAG_SHOW_WHEN_LOCKED | FLAG_FULLSCREEN;
        // Masking with the two flags checks that both are set and ignores any others.
        assertEquals(flags, activity.getWindow().getAttributes().flags & flags);

        View root = activity.findViewById(R.id.root_view);
        // A press at y 5 and a release at y 300, 9 ms later, is the gesture that ends the
        // activity.
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 5, 300, 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void activityFinishesWithoutStoredClipOrOnUnparsableBytes() {
        // With nothing stored, the activity finishes during setup.
        assertTrue(Robolectric.buildActivity(KeyguardActivity.class).setup().get().isFinishing());
        // Bytes that loadVideoData cannot parse are stored under the settings key, to check that
        // it yields null instead of throwing and that the activity then finishes.
        KeyguardPreferences.getKeyguardPreferences(app).edit().putString("videoDataKey", "/////w==").commit();
        assertNull(new SettingsStorage(app).loadVideoData());
        assertTrue(Robolectric.buildActivity(KeyguardActivity.class).setup().get().isFinishing());
    }

    @Test
    public void screenOffBringsLockScreenBackUntilDrawerStopsIt() {
        ServiceController<KeyguardService> service = Robolectric.buildService(KeyguardService.class).create();
        // The created service reacts to screen-off by starting KeyguardActivity once the main
        // looper has run the broadcast.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(KeyguardActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // MainActivity is built with storage permissions granted, as in MainActivityTest.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.stop_video, 0);
        assertEquals(KeyguardService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(app.getString(R.string.stop_video_lock_screen), ShadowToast.getTextOfLatestToast());
        // The system ends the stopped service.
        service.destroy();
        // getNextStartedActivity reads a queue. Clearing it keeps any earlier intent from being
        // read as a relaunch after the service is gone.
        shadowOf(app).clearNextStartedActivities();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
