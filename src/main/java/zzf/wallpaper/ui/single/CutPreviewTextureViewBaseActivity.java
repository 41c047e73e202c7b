package zzf.wallpaper.ui.single;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import zzf.video.keyguard.R;
import zzf.wallpaper.ui.base.BaseActivity;
import zzf.wallpaper.widget.MarkerView;

/**
 * Abstract base activity for video trimming screens.
 * <p>
 * Finds the trimming markers and time labels and wires the marker listener supplied by
 * the subclass. Subclasses implement the specific trimming behaviour.
 * </p>
 */
public abstract class CutPreviewTextureViewBaseActivity extends BaseActivity {

    // UI Components for trimming functionality.
    protected MarkerView leftMarker;              // Marker for the start of the selection.
    protected MarkerView moveMarker;              // Marker for moving during trimming.
    protected MarkerView rightMarker;             // Marker for the end of the selection.
    protected MarkerView currentLineMarker;       // Marker for the current position of the video.
    protected TextView durationText;               // Text view displaying total video duration.
    protected TextView currentTimeText;            // Text view displaying the current time in the video.
    protected TextView selectTimeText;             // Text view displaying the selected time for trimming.

    // Layout parameters for marker positioning.
    protected RelativeLayout.LayoutParams leftMarkerParams;  // Layout parameters for left marker.
    protected RelativeLayout.LayoutParams rightMarkerParams; // Layout parameters for right marker.
    protected RelativeLayout.LayoutParams moveMarkerParams;  // Layout parameters for move marker.
    protected RelativeLayout.LayoutParams currentLineParams;  // Layout parameters for current line marker.
    protected RelativeLayout.LayoutParams currentTimeParams; // Layout parameters for current time display.

    /**
     * Used as a divisor in timeToPixel; it must be non-zero before that conversion is called.
     */
    protected double videoDuration;   // Total duration of the video.
    /**
     * Used as a divisor in pixelToTime; it must be non-zero before that conversion is called.
     */
    protected float viewWidth;        // Width of the trimming track in pixels.
    public float density;
    protected double currentTime;
    protected float dragOffset;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the listener wiring below, which dereferences the markers.
        findViews(); // Initialize UI components.

        // Set the listener for marker interactions.
        MarkerView.MarkerListener listener = createMarkerListener();
        // moveMarker receives no listener; only the left, right and current-line markers report
        // interactions.
        leftMarker.setListener(listener);
        rightMarker.setListener(listener);
        currentLineMarker.setListener(listener);
    }

    /**
     * Finds and initializes all UI components.
     */
    private void findViews() {
        // Initialize markers
        leftMarker = findViewById(R.id.video_editor_trim_left_maker);
        moveMarker = findViewById(R.id.video_editor_trim_move_maker);
        rightMarker = findViewById(R.id.video_editor_trim_right_maker);
        currentLineMarker = findViewById(R.id.video_editor_trim_current_line);

        // Initialize text views
        durationText = findViewById(R.id.video_editor_trim_duration_time);
        currentTimeText = findViewById(R.id.video_editor_trim_current_time);
        selectTimeText = findViewById(R.id.video_editor_trim_select_time);

        // Initialize layout parameters for each marker
        moveMarkerParams = (RelativeLayout.LayoutParams) moveMarker.getLayoutParams();
        currentLineParams = (RelativeLayout.LayoutParams) currentLineMarker.getLayoutParams();
        currentTimeParams = (RelativeLayout.LayoutParams) currentTimeText.getLayoutParams();
        leftMarkerParams = (RelativeLayout.LayoutParams) leftMarker.getLayoutParams();
        rightMarkerParams = (RelativeLayout.LayoutParams) rightMarker.getLayoutParams();
    }

    /**
     * Converts a pixel position to a time value.
     *
     * @param x The pixel position on the view.
     * @return The corresponding time.
     */
    public int pixelToTime(float x) {
        // Linear mapping from track position to time. Example: viewWidth 600 and videoDuration
        // 60000 give x 150 → 15000. In double arithmetic, viewWidth 0 gives Infinity, which the
        // cast turns into Integer.MAX_VALUE; 0/0 gives NaN, which casts to 0.
        return (int) (x * videoDuration / viewWidth);
    }

    /**
     * Converts a time value to a pixel position.
     *
     * @param time The time to convert.
     * @return The corresponding pixel position on the view.
     */
    protected int timeToPixel(double time) {
        // Inverse of pixelToTime. With the same numbers, time 15000 → 150. Both results are
        // truncated, so a round trip can lose up to one unit.
        return (int) (time * viewWidth / videoDuration);
    }

    /**
     * Defines the marker interaction listener for handling user interactions.
     *
     * @return A MarkerListener instance for handling marker events.
     */
    protected abstract MarkerView.MarkerListener createMarkerListener();

    /**
     * Initializes additional views specific to the subclass.
     */
    protected abstract void initSubclassViews();
}
