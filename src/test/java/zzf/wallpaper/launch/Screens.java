/*
 * The helpers drive screens as a user would. open grants storage permissions, clicks the given
 * button on a fresh MainActivity, and builds the requested class from the intent that the click
 * started. touch sends one multi-pointer event. WallpaperSize makes WallpaperManager report back
 * the last size suggested to it.
 */
package zzf.wallpaper.launch;

import static android.Manifest.permission.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.time.Duration;

import zzf.wallpaper.ui.main.MainActivity;

/** Opens screens from the home as a tap would; touches views. */
public class Screens {
    public static <T extends Activity> T open(Class<T> screen, int button) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(button).performClick();
        // The class passed in decides which activity is built, and the started intent only becomes
        // its launch intent.
        T activity = Robolectric.buildActivity(screen, shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** One event; xy holds x, y of each finger. */
    public static void touch(View view, int action, float... xy) {
        // Integer division drops an unpaired trailing value, so three floats make one finger at
        // (xy[0], xy[1]). Pointer ids run 0 to n−1.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] p = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            p[i] = new MotionEvent.PointerProperties();
            p[i].id = i;
            c[i] = new MotionEvent.PointerCoords();
            c[i].x = xy[2 * i];
            c[i].y = xy[2 * i + 1];
        }
        // The arguments are: down and event time 0, the action, n pointers, meta and button state
        // 0, x and y precision 1, and device, edge flags, source and flags all 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
        idle();
    }

    /** The wallpaper service keeps the size suggested to it. */
    @Implements(WallpaperManager.class)
    public static class WallpaperSize extends ShadowWallpaperManager {
        /**
         * These are static, so every shadow instance shares them. Until a suggestion arrives, both
         * getters return 0.
         */
        private static int width, height;

        @Implementation
        protected void suggestDesiredDimensions(int w, int h) {
            width = w;
            height = h;
        }

        @Implementation
        protected int getDesiredMinimumWidth() {
            return width;
        }

        @Implementation
        protected int getDesiredMinimumHeight() {
            return height;
        }
    }
}
