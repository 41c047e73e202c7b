package zzf.wallpaper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A handle of the trim timeline; reports press, drag and release with the finger's screen x.
 */
public class MarkerView extends View {

    public interface MarkerListener {
        void onMarkerPressed(MarkerView marker, float x);

        void onMarkerMoved(MarkerView marker, float x);

        void onMarkerReleased(MarkerView marker, float x);
    }

    private MarkerListener listener;

    public MarkerView(Context context) {
        super(context);
    }

    public MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(MarkerListener listener) {
        this.listener = listener;
    }

    /**
     * The screen x is used, so the deltas stay right while the marker itself moves.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener, the view behaves as a plain View.
        if (listener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The gesture stays the marker's, also at a DrawerLayout's edge.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Raw x is in screen coordinates.
                listener.onMarkerPressed(this, event.getRawX());
                break;
            case MotionEvent.ACTION_MOVE:
                listener.onMarkerMoved(this, event.getRawX());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onMarkerReleased(this, event.getRawX());
                break;
        }
        // Consuming every event keeps the whole gesture on the marker.
        return true;
    }
}
