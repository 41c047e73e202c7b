/*
 * Checks three helpers under Robolectric: the angles that RotationGestureDetector reports, how
 * SystemUiController merges light-bar flags and repeats its status-bar collapse, and the two
 * values that EdgeEffectCompat passes to a pull. Each test builds its input by hand: a synthetic
 * two-finger MotionEvent, a real activity window, or an EdgeEffect subclass that records its
 * arguments.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EdgeEffect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AndroidHelperRulesTest {
    /**
     * Finger 1 stays at (100,100) and finger 0 sits 50 px away at the given angle in radians, so
     * the line between the fingers turns by exactly the change in angle.
     */
    private static MotionEvent twoFingers(double angle) {
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // Both pointer ids would otherwise be 0.
        props[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = (float) (100 + 50 * Math.cos(angle));
        coords[0].y = (float) (100 + 50 * Math.sin(angle));
        coords[1].x = coords[1].y = 100;
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void rotationIsReportedFromBaselineAndClamped() {
        List<Double> angles = new ArrayList<>();
        RotationGestureDetector detector = new RotationGestureDetector((e1, e2, angle) -> angles.add(angle));
        // A one-finger event reports nothing.
        assertFalse(detector.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        // The first two-finger event sets the baseline and returns false.
        assertFalse(detector.onTouchEvent(twoFingers(0)));
        // Turning the fingers from 0 to 0.05 rad reports -0.05: the sign is opposite to the
        // fingers' angle.
        assertTrue(detector.onTouchEvent(twoFingers(0.05)));
        // A step of 0.95 is reported as -0.1, so each report is capped at 0.1 rad. The next step,
        // from 1.0 to 0.5, reports +0.1, which shows the baseline still moved to 1.0.
        assertTrue(detector.onTouchEvent(twoFingers(1.0)));
        assertTrue(detector.onTouchEvent(twoFingers(0.5)));
        assertEquals(3, angles.size());
        assertEquals(-0.05, angles.get(0), 1e-4);
        assertEquals(-0.1, angles.get(1), 1e-9);
        assertEquals(0.1, angles.get(2), 1e-9);
    }

    @Test
    public void systemUiSlotsMergeLaterOverEarlier() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = screen.get();
        View decor = activity.getWindow().getDecorView();
        // The mask isolates the two light-bar bits that the assertions compare.
        int light = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        SystemUiController controller = new SystemUiController(activity.getWindow());
        // Slot 0 set to true turns on both light bits.
        controller.setFlagState(0, true);
        assertEquals(light, decor.getSystemUiVisibility() & light);
        // Slot 1, merged after slot 0, leaves only the light navigation bit of the mask set.
        controller.setFlagValue(1, 0x08);
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, decor.getSystemUiVisibility() & light);
        // Slot 2 set to false, merged last, clears both bits.
        controller.setFlagState(2, false);
        assertEquals(0, decor.getSystemUiVisibility() & light);
        decor.setSystemUiVisibility(light);
        // Repeating slot 2's same state leaves the flags set directly on the decor untouched.
        controller.setFlagState(2, false);
        assertEquals(light, decor.getSystemUiVisibility() & light);

        // the status bar is collapsed again every 100 ms while it keeps the window's focus
        int[] posts = {0};
        // Counts each scheduled message; posts and delayed sends go through sendMessageAtTime.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public boolean sendMessageAtTime(Message message, long uptimeMillis) {
                posts[0]++;
                return super.sendMessageAtTime(message, uptimeMillis);
            }
        };
        // Focus is taken away first, so the collapse keeps repeating.
        screen.windowFocusChanged(false);
        controller.collapseStatusBarDelayed(activity, handler, false, false, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(550));
        assertEquals(4, posts[0]);
        screen.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With focus back, the count stays at four over another second, so the loop stops once the
        // window has focus again.
        assertEquals(4, posts[0]);
    }

    /** Robolectric turns the effect itself off from SDK 31, so the pull it is handed is what is checked. */
    @Test
    public void edgeEffectIsPulledWithDisplacement() {
        // A one-slot array lets the anonymous subclass store its arguments, since it cannot assign
        // to local variables.
        float[] pulled = new float[2];
        EdgeEffectCompat.pullEdgeEffect(new EdgeEffect(RuntimeEnvironment.getApplication()) {
            @Override
            public void onPull(float deltaDistance, float displacement) {
                pulled[0] = deltaDistance;
                pulled[1] = displacement;
            }
        }, 0.3f, 0.5f);
        // A tolerance of 0 requires the values to pass through unchanged.
        assertArrayEquals(new float[]{0.3f, 0.5f}, pulled, 0);
    }
}
