/*
 * Takes every touch while touchable and decides itself what it means. On ACTION_DOWN the topmost
 * visible TouchTextView under the finger becomes the active text. One-finger moves past the system
 * touch slop translate that text, and a second finger starts a rotation. An up that never became a
 * drag is reported as a click. Down and last positions, the dragged flag and the detector last for
 * one gesture and are reset on the next ACTION_DOWN. The callback is used on every down and up, so
 * it must be set before touches arrive.
 */
package zzf.wallpaper.ui.text;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.RotationGestureDetector;

/**
 * The text wallpaper's canvas: holds the texts and reports touches on them. One finger drags the
 * touched text, two fingers rotate it, and a touch that does not move is a tap on it.
 */
public class TouchLayout extends RelativeLayout {
    /**
     * Distance in dp within which a text's centre counts as on a centre line; drag multiplies it
     * by the density.
     */
    private static final int CENTER_SLOP_DP = 2;

    /**
     * onTextSelected and onTextClicked receive null when no text was under the finger.
     */
    public interface TouchLayoutCallback {
        void onTextSelected(TouchTextView v);

        void onTextDragged(TextView v);

        void onCenterLineChanged(boolean changed);

        void onHorizontalCenterLineChanged(boolean changed);

        void onTextClicked(TouchTextView v);

        void onTouchEnded();
    }

    private TouchLayoutCallback callback;
    /**
     * Null when the touch started on empty space; drag and rotate then do nothing.
     */
    private TouchTextView activeTextView;
    private boolean touchable = true;
    private RotationGestureDetector rotationDetector;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    /**
     * Decides at the end of a gesture between a click and a drag.
     */
    private boolean dragged;

    public TouchLayout(Context context) {
        super(context);
    }

    public TouchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollCallback(TouchLayoutCallback callback) {
        this.callback = callback;
    }

    public void setActiveTextView(TouchTextView textView) {
        activeTextView = textView;
    }

    /**
     * Makes a text the active one without a touch, as when it has just been added.
     */
    public void selectTextView(TouchTextView textView) {
        activeTextView = textView;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While touchable, every event is taken from the children, so the texts never see touches
        // themselves and all of them go through onTouchEvent.
        return touchable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchable) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down point serves both as the origin for the slop test and as the base of
                // the first drag delta.
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragged = false;
                activeTextView = textViewAt(downX, downY);
                callback.onTextSelected(activeTextView);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A new detector for each two-finger touch, so its first event is the baseline.
                dragged = true;
                rotationDetector = new RotationGestureDetector((e1, e2, angle) -> rotate(angle));
                break;
            case MotionEvent.ACTION_MOVE:
                // A multi-pointer move goes only to the rotation detector, so the text is not
                // translated while it turns; ACTION_POINTER_DOWN always creates the detector
                // before such a move.
                if (event.getPointerCount() > 1) {
                    rotationDetector.onTouchEvent(event);
                } else if (dragged || Math.hypot(event.getX() - downX, event.getY() - downY)
                        > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    // Once past the slop, dragged stays true and later small moves apply too. With
                    // a slop of 24 px and a down at (100,100): a move to (110,120) is 22.4 px away
                    // and is ignored; a move to (115,120) is 25 px away and drags by (15,20),
                    // because lastX and lastY are still the down point.
                    dragged = true;
                    drag(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The drag goes on from the finger that stays.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                // getX(stays) reads the remaining finger in this same event, so the next
                // one-finger move gives a small delta instead of a jump.
                lastX = event.getX(stays);
                lastY = event.getY(stays);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Both centre-line states are cleared at every end, whether or not the text moved.
                callback.onCenterLineChanged(false);
                callback.onHorizontalCenterLineChanged(false);
                // A CANCEL never counts as a click; only a real lift without movement does.
                if (!dragged && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    callback.onTextClicked(activeTextView);
                }
                callback.onTouchEnded();
                break;
        }
        return true;
    }

    /**
     * The topmost text under the point, or null.
     */
    private TouchTextView textViewAt(float x, float y) {
        Rect hit = new Rect();
        // Walks from the last child, which is drawn on top, so the topmost of overlapping texts
        // wins; hidden texts and other views are skipped.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            child.getHitRect(hit);
            if (child instanceof TouchTextView && child.getVisibility() == VISIBLE
                    && hit.contains((int) x, (int) y)) {
                return (TouchTextView) child;
            }
        }
        return null;
    }

    /**
     * Moves the active text and tells whether its centre is on the layout's centre lines.
     */
    private void drag(float dx, float dy) {
        if (activeTextView == null) {
            return;
        }
        TouchTextView text = activeTextView;
        // Translation moves the text, not its layout, so getLeft and getTop keep the laid-out
        // position and the centre adds both.
        text.setTranslationX(text.getTranslationX() + dx);
        text.setTranslationY(text.getTranslationY() + dy);
        // At density 2.75 the tolerance is 5.5 px. In a layout 1080 px wide, a text centre at 544
        // is 4 px from 540 and reports true.
        float slop = CENTER_SLOP_DP * getResources().getDisplayMetrics().density;
        float centerX = text.getLeft() + text.getTranslationX() + text.getWidth() / 2f;
        float centerY = text.getTop() + text.getTranslationY() + text.getHeight() / 2f;
        callback.onCenterLineChanged(Math.abs(centerX - getWidth() / 2f) <= slop);
        callback.onHorizontalCenterLineChanged(Math.abs(centerY - getHeight() / 2f) <= slop);
        callback.onTextDragged(activeTextView);
    }

    /**
     * Turns the active text by the angle between the fingers' last two positions, in radians.
     */
    private boolean rotate(double angle) {
        if (activeTextView == null) {
            return false;
        }
        // The angle is subtracted. An angle of -0.1 rad adds about 5.73 degrees to the rotation.
        activeTextView.setRotation(activeTextView.getRotation() - (float) Math.toDegrees(angle));
        return true;
    }

    /**
     * Both positions come from the screen, so the two views may sit in different parents. The
     * result is true only when the text's centre lies inside the area, edges included. A null view
     * gives false.
     */
    public static boolean isOverDeleteArea(View textView, View deleteArea) {
        if (textView == null || deleteArea == null) {
            return false;
        }
        int[] text = new int[2];
        int[] area = new int[2];
        textView.getLocationOnScreen(text);
        deleteArea.getLocationOnScreen(area);
        float centerX = text[0] + textView.getWidth() / 2f;
        float centerY = text[1] + textView.getHeight() / 2f;
        return centerX >= area[0] && centerX <= area[0] + deleteArea.getWidth()
                && centerY >= area[1] && centerY <= area[1] + deleteArea.getHeight();
    }
}
