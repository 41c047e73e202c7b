/*
 * Turns two-finger touch events into rotation steps by comparing each event with a stored copy of
 * the previous two-finger event. The change in the angle of the line between pointers 0 and 1 is
 * wrapped and clamped, then passed to the listener. Any event with a different pointer count drops
 * the stored copy, so the next two-finger event only sets a new baseline.
 */
package unnamed;

import android.view.MotionEvent;

public class RotationGestureDetector {
	private final RotationListener listener;

	private MotionEvent lastEvent;

	public RotationGestureDetector(RotationListener listener) {
		this.listener = listener;
	}

	private double angleBetween(MotionEvent ev) {
		float delta_x = ev.getX(0) - ev.getX(1);
		float delta_y = ev.getY(0) - ev.getY(1);
		// atan2 gives the direction from pointer 1 to pointer 0 in (-π, π]. For example, last 3.1
		// and current -3.1 give 6.2, which is wrapped to about -0.083.
		double radians = Math.atan2(delta_y, delta_x);
		return radians;
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (event.getPointerCount() != 2) {
			// The gesture has ended: the next two-finger event starts a new baseline.
			if (lastEvent != null) lastEvent.recycle();
			lastEvent = null;
			return false;
		}
		if (lastEvent == null) {
			lastEvent = MotionEvent.obtain(event);
			return false;
		}
		double lastAngle = angleBetween(lastEvent);
		double currentAngle = angleBetween(event);
		double angle = lastAngle - currentAngle;
		// A step across the ±π wrap is taken the short way round, then limited to ±0.1 rad.
		if (angle > Math.PI) angle -= 2 * Math.PI;
		else if (angle < -Math.PI) angle += 2 * Math.PI;
		angle = clamp(angle, -0.1, 0.1);
		// The listener gets the previous copy just before it is recycled, so it must not keep e1
		// after the call returns.
		boolean result = listener.onRotate(lastEvent, event, angle);
		lastEvent.recycle();
		lastEvent = MotionEvent.obtain(event);
		return result;
	}

	public static double clamp(double value, double min, double max) {
		if (value < min) return min;
		return Math.min(value, max);
	}

	public static interface RotationListener {
		boolean onRotate(MotionEvent e1, MotionEvent e2, double angle);
	}
}
