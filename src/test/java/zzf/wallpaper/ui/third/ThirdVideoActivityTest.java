/*
 * Exercises the trim screen's two set buttons on a 10000 ms video. Moving the left marker right by
 * a quarter of the move bar's width and the right marker left by half of it, then choosing the
 * lock screen, must save a trimmed item, start the keyguard service and activity, stop the gallery
 * watcher and finish. The wallpaper button first shows a toast asking for write permission. Once
 * permissions are granted it saves the whole clip, stops the watcher and opens the picker. When
 * the app's wallpaper service is already the live wallpaper, it shows a success toast and
 * finishes.
 */
package zzf.wallpaper.ui.third;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.SettingsRepository;
import unnamed.SettingsStorage;
import unnamed.VideoItem;
import unnamed.VideoSettings;

import zzf.video.keyguard.R;
import zzf.wallpaper.ui.keyguard.KeyguardActivity;
import zzf.wallpaper.service.video.MyVideoWallpaperService;
import zzf.wallpaper.ui.keyguard.KeyguardService;

@RunWith(RobolectricTestRunner.class)
public class ThirdVideoActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the activity with the path and duration extras the gallery service sends; the
     * duration is a double in milliseconds.
     */
    private ThirdVideoActivity open() {
        Intent intent = new Intent(app, ThirdVideoActivity.class)
                .putExtra("intentPathKey", "/sdcard/DCIM/new.mp4").putExtra("intentDurationKey", 10000.0);
        // setup() runs create, start and resume, and visible() attaches the window so the markers
        // get laid out with a real width.
        return Robolectric.buildActivity(ThirdVideoActivity.class, intent).setup().visible().get();
    }

    /** Drags a marker by dx pixels. */
    private static void drag(View marker, float dx) {
        // Every event shares one timestamp; the move and the up both sit dx pixels from the down
        // at x = 100, with y and meta state 0.
        long t = SystemClock.uptimeMillis();
        marker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 0, 0));
        marker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100 + dx, 0, 0));
        marker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100 + dx, 0, 0));
    }

    @Test
    public void trimmedVideoBecomesTheLockScreenVideo() {
        ThirdVideoActivity activity = open();
        int width = activity.findViewById(R.id.video_editor_trim_move_maker).getWidth();
        // With a 10000 ms clip, a quarter-width move gives start 10000 / 4 = 2500, and pulling the
        // right marker back half the width gives end 10000 - 5000 = 5000, as the assertions below
        // expect within 50 ms.
        drag(activity.findViewById(R.id.video_editor_trim_left_maker), width / 4f);
        drag(activity.findViewById(R.id.video_editor_trim_right_maker), -width / 2f);
        activity.findViewById(R.id.lock_set_as).performClick();

        VideoItem item = new SettingsStorage(app).loadVideoData().getItems().get(0);
        assertEquals("/sdcard/DCIM/new.mp4", item.getPath());
        assertEquals(2500, item.getStart(), 50);
        assertEquals(5000, item.getEnd(), 50);
        // Each getNext call takes the next queued intent, so these checks read the started
        // service, the started activity and the stopped service.
        assertEquals(KeyguardService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(KeyguardActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(ListenerGalleryVideoService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wallpaperNeedsWritePermissionThenGoesToThePickerOrReloads() throws Exception {
        // Registering an activity for the change-live-wallpaper action lets the picker intent
        // resolve, so the activity can start it for a result.
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "android";
        picker.activityInfo.name = "Picker";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER), picker);
        ThirdVideoActivity activity = open();
        View set = activity.findViewById(R.id.wallpaper_set_as);
        set.performClick();
        assertEquals(app.getString(R.string.open_write_permission), ShadowToast.getTextOfLatestToast());
        // The first item's path is still null, so nothing was saved before the permission was
        // granted.
        assertNull(SettingsRepository.getInstance(app).load().getItems().get(0).getPath());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                "android.permission.SET_WALLPAPER_COMPONENT");
        set.performClick();
        VideoSettings settings = SettingsRepository.getInstance(app).load();
        assertEquals("/sdcard/DCIM/new.mp4", settings.getItems().get(0).getPath());
        // The end is the full 10000 ms, since no marker was moved in this test.
        assertEquals(10000, settings.getItems().get(0).getEnd(), 50);
        assertEquals(0.5, settings.getVolume(), 0.01);
        assertEquals(ListenerGalleryVideoService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // 66 is the request code the activity uses when it opens the picker.
        assertEquals(66, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertFalse(activity.isFinishing());

        // With the app's own service set as the wallpaper, the next click takes the success branch
        // and shows a toast instead of opening the picker.
        WallpaperManager.getInstance(app).setWallpaperComponent(new ComponentName(app, MyVideoWallpaperService.class));
        set.performClick();
        assertEquals(app.getString(R.string.set_wallpaper_success), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
