/*
 * Base for trim-editor fragments. initViews finds the trim, move and playhead markers and three
 * time labels, caches their RelativeLayout params, and gives one listener from
 * createMarkerListener to the left, right and current-line markers. Subclasses keep marker
 * positions in pixels (leftOffset, rightOffset, timelineWidth) and the clip length in
 * totalDuration. They convert between the two with pixelToTime and timeToPixel.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import zzf.video.keyguard.R;
import zzf.wallpaper.widget.MarkerView;

public abstract class TrimEditorBase extends BaseFragment {

	protected MarkerView leftMarker, rightMarker;
	protected TextView durationText, currentTimeText, selectTimeText;
	protected MarkerView moveMarker, currentLineMarker;

	protected RelativeLayout.LayoutParams moveMarkerParams, currentLineParams, currentTimeParams, leftMarkerParams,
			rightMarkerParams;

	/**
	 * Offsets are pixels from the timeline's left edge. timelineWidth stays 0 until a subclass
	 * measures the layout.
	 */
	protected float timelineWidth, leftOffset, rightOffset;
	protected double totalDuration, playheadPosition;

	@Override
	protected void initViews(View view) {
		leftMarker = view.findViewById(R.id.video_editor_trim_left_maker);
		moveMarker = view.findViewById(R.id.video_editor_trim_move_maker);
		rightMarker = view.findViewById(R.id.video_editor_trim_right_maker);
		currentLineMarker = view.findViewById(R.id.video_editor_trim_current_line);
		durationText = view.findViewById(R.id.video_editor_trim_duration_time);
		currentTimeText = view.findViewById(R.id.video_editor_trim_current_time);
		selectTimeText = view.findViewById(R.id.video_editor_trim_select_time);

		moveMarkerParams = (RelativeLayout.LayoutParams) moveMarker.getLayoutParams();
		currentLineParams = (RelativeLayout.LayoutParams) currentLineMarker.getLayoutParams();
		currentTimeParams = (RelativeLayout.LayoutParams) currentTimeText.getLayoutParams();
		leftMarkerParams = (RelativeLayout.LayoutParams) leftMarker.getLayoutParams();
		rightMarkerParams = (RelativeLayout.LayoutParams) rightMarker.getLayoutParams();

		// This is called inside initViews, so a subclass must be able to return its listener
		// before its own view setup finishes.
		MarkerView.MarkerListener controller = createMarkerListener();

		leftMarker.setListener(controller);
		rightMarker.setListener(controller);
		currentLineMarker.setListener(controller);
	}

	protected abstract MarkerView.MarkerListener createMarkerListener();

	protected abstract void setupExtras();

	// Maps a timeline offset in pixels to a media time.
	protected int pixelToTime(float pixels) {
		// The result is truncated toward zero. For example, 150 px on a 600 px timeline of 60000
		// gives 15000. While timelineWidth is 0, a positive offset casts to Integer.MAX_VALUE and
		// 0 gives 0.
		return (int) (pixels * totalDuration / timelineWidth);
	}

	// Maps a media time to a timeline offset in pixels.
	protected int timeToPixel(double time) {
		// This is the inverse of pixelToTime, so 15000 on the same 600 px, 60000 timeline maps
		// back to 150 px.
		return (int) (time * timelineWidth / totalDuration);
	}
}
