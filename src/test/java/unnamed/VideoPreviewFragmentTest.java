/*
 * Drives the single-video preview that opens from the main grid. It covers the grid's layout and
 * close button, the pager that plays the chosen video in a trimmed loop, the limits on the trim
 * markers, and the set-as button both before and after the app's wallpaper is live. Scenes come
 * from Fixtures, so the store holds two 4 s clips and time moves in 50 ms steps with short real
 * sleeps. Gestures are sent either straight to a marker view or through the activity's window,
 * which also checks that the drawer does not take them.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.Fixtures.*;

import android.app.*;
import android.content.*;
import android.service.wallpaper.WallpaperService;
import android.view.*;
import android.widget.*;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.*;

import com.google.android.exoplayer2.*;
import com.mopub.nativeads.MoPubRecyclerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import zzf.video.keyguard.R;
import zzf.wallpaper.service.video.MyVideoWallpaperService;

@RunWith(RobolectricTestRunner.class)
public class VideoPreviewFragmentTest {
	static VideoPreviewFragment open(int cell) throws Exception {
		androidx.fragment.app.FragmentActivity activity = main();
		((RecyclerView) activity.findViewById(R.id.extract_video_recycler)).getChildAt(cell).performClick();
		idle(300);
		return (VideoPreviewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_preview_container);
	}

	/** Drags a marker, held a frame at the end; returns its margin. */
	static int drag(View marker, float from, float to) throws Exception {
		// Action codes 0, 2 and 1 are ACTION_DOWN, ACTION_MOVE and ACTION_UP; the second move
		// repeats the same x.
		for (int action : new int[]{0, 2, 2, 1}) {
			marker.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == 0 ? from : to, 0, 0));
			idle(50);
		}
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) marker.getLayoutParams();
		// Sums both margins so one helper serves both markers: left checks read it as the left
		// offset, right checks as the distance from the timeline's end.
		return params.leftMargin + params.rightMargin;
	}

	/** A finger's drag through the activity's window: down at the view's centre, moves by dx, up. */
	static int finger(Activity activity, View view, int dx) throws Exception {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		// Window coordinates: the gesture goes down at the view's centre, moves 2 px, then to dx,
		// and lifts there.
		float[] xs = {x, x + 2, x + dx, x + dx};
		int[] actions = {0, 2, 2, 1};
		for (int i = 0; i < actions.length; i++) {
			long t = android.os.SystemClock.uptimeMillis();
			activity.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], xs[i], y, 0));
			idle(50);
		}
		// Returns only the left margin, so it suits the left marker.
		return ((RelativeLayout.LayoutParams) view.getLayoutParams()).leftMargin;
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void gridShowsVideosAndTapOpensPreview() throws Exception {
		VideoPreviewFragment preview = open(1);
		Activity activity = preview.getActivity();
		RecyclerView list = activity.findViewById(R.id.extract_video_recycler);
		// The grid sits inside MoPub's recycler adapter, in two columns with one child per stored
		// video.
		assertTrue(list.getAdapter() instanceof MoPubRecyclerAdapter);
		assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
		assertEquals(2, list.getChildCount());
		View cell = list.getChildAt(1);
		// 4000 ms in the store shows as 0:04.
		assertEquals("0:04", text(cell, R.id.video_duration));
		// A Glide target tag on the view shows that a thumbnail load was started on it.
		assertNotNull(cell.findViewById(R.id.video_preview).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
		// selectedIndex follows the tapped cell.
		assertEquals(1, (int) get(preview, "selectedIndex"));
		View container = activity.findViewById(R.id.main_preview_container);
		assertEquals(View.VISIBLE, container.getVisibility());
		container.findViewById(R.id.close).performClick();
		idle(100);
		assertFalse(preview.isAdded());
		assertEquals(View.GONE, container.getVisibility());
	}

	@Test
	public void pagerPlaysSelectedVideoInTrimmedLoop() throws Exception {
		VideoPreviewFragment preview = open(0);
		View root = preview.getView();
		SimpleExoPlayer player = get(preview, "player");
		RecyclerView pager = root.findViewById(R.id.video_recycler);
		assertTrue(pager.getOnFlingListener() instanceof PagerSnapHelper);
		// Scrolling the pager to page 1 moves selectedIndex there; the snap helper makes the
		// scroll settle on a single page.
		pager.smoothScrollToPosition(1);
		idle(1000);
		assertEquals(1, (int) get(preview, "selectedIndex"));

		int width = root.findViewById(R.id.video_editor_trim_move_maker).getWidth();
		// Left to a quarter and right to half of the width: on a 4 s clip the loop runs 1000 to
		// 2000 ms, so the position stays inside it after 1.5 s.
		drag(root.findViewById(R.id.video_editor_trim_left_maker), 0, width / 4f);
		drag(root.findViewById(R.id.video_editor_trim_right_maker), width, width / 2f);
		idle(1500);
		assertEquals(Player.STATE_READY, player.getPlaybackState());
		long position = player.getCurrentPosition();
		assertTrue(position + " ms", position >= 1000 && position < 2000);

		// One DPAD_RIGHT press raises the volume from 0.5 to 0.51.
		key(root.findViewById(R.id.volume), KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(0.51f, player.getVolume(), 1e-6);
		CompoundButton scale = root.findViewById(R.id.scale);
		scale.setChecked(true);
		// Checked maps to ExoPlayer's scaling mode 2, scale to fit with cropping; unchecked maps
		// to 1, scale to fit.
		assertEquals(2, player.getVideoScalingMode());
		scale.setChecked(false);
		assertEquals(1, player.getVideoScalingMode());

		View item = pager.findViewHolderForAdapterPosition(1).itemView;
		View play = item.findViewById(R.id.img_play);
		// Tapping the surface pauses and shows the play icon; a second tap resumes and hides it.
		item.findViewById(R.id.video_surface).performClick();
		assertFalse(player.getPlayWhenReady());
		assertTrue(play.isShown());
		item.findViewById(R.id.video_surface).performClick();
		assertTrue(player.getPlayWhenReady());
		assertFalse(play.isShown());
	}

	@Test
	public void markersStayInsideTimelineAndNeverCross() throws Exception {
		VideoPreviewFragment preview = open(0);
		View root = preview.getView();
		View left = root.findViewById(R.id.video_editor_trim_left_maker);
		View right = root.findViewById(R.id.video_editor_trim_right_maker);
		int width = root.findViewById(R.id.video_editor_trim_move_maker).getWidth();
		assertEquals("Selected 00:04", text(root, R.id.video_editor_trim_select_time));
		// A quarter of 4 s trimmed off the start leaves 3 s selected with the current time at 1 s,
		// and the window drag reaches the marker without opening the drawer.
		assertEquals(width / 4, finger(preview.getActivity(), left, width / 4));
		DrawerLayout drawer = preview.getActivity().findViewById(R.id.drawer_layout);
		assertFalse(drawer.isDrawerVisible(GravityCompat.START));
		assertEquals("Selected 00:03", text(root, R.id.video_editor_trim_select_time));
		assertEquals("00:01", text(root, R.id.video_editor_trim_current_time));
		drag(left, width / 4f, 0);
		// Starting back at 0 and pushed to the full width, the left marker ends a quarter in.
		assertEquals(width / 4, drag(left, 0, width));

		// A drag past the end changes nothing; pulled to an eighth, the right marker is refused
		// with margin 0 because it would cross the left one at a quarter; to half, its margin is
		// width minus half.
		drag(right, width, width + 10);
		assertEquals(0, drag(right, width, width / 8f));
		assertEquals(width - width / 2, drag(right, width, width / 2f));
		// A quarter to half of 4 s leaves 1 s selected.
		assertEquals("Selected 00:01", text(root, R.id.video_editor_trim_select_time));

		// Pushed onto the right marker, the left one stays and the trimmed loop keeps playing.
		float gap = preview.rightOffset - preview.leftOffset;
		// Moving by exactly the gap would land the left marker on the right one.
		for (int action : new int[]{0, 2, 1}) {
			left.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == 0 ? 0 : gap, 0, 0));
		}
		ShadowLooper looper = shadowOf(android.os.Looper.getMainLooper());
		// Runs tasks one at a time, at most 500, so a task that keeps reposting itself leaves the
		// looper busy and fails the next assert.
		for (int i = 0; i < 500 && !looper.isIdle(); i++) {
			looper.runOneTask();
		}
		assertTrue(looper.isIdle());
		assertEquals(width / 4, ((RelativeLayout.LayoutParams) left.getLayoutParams()).leftMargin);
		assertTrue(((SimpleExoPlayer) get(preview, "player")).getPlayWhenReady());
	}

	@Test
	public void setAsNotLiveNeedsPermissionThenOpensPicker() throws Exception {
		VideoPreviewFragment preview = open(0);
		Activity activity = preview.getActivity();
		View setAs = preview.getView().findViewById(R.id.wallpaper_set_as);
		// The seeded key old shows whether a set-as cleared the existing wallpaperSettings
		// preferences.
		SharedPreferences prefs = app().getSharedPreferences("wallpaperSettings", 0);
		prefs.edit().putString("old", "x").commit();
		shadowOf(app()).denyPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
		// Without write permission the click only shows a toast: the old key stays and nothing is
		// started.
		setAs.performClick();
		assertEquals(app().getString(R.string.open_write_permission), ShadowToast.getTextOfLatestToast());
		assertTrue(prefs.contains("old"));
		assertNull(shadowOf(activity).getNextStartedActivity());

		// A fake system picker that resolves ACTION_CHANGE_LIVE_WALLPAPER, so the second click has
		// an activity to start.
		ComponentName picker = new ComponentName("system", "Picker");
		IntentFilter filter = new IntentFilter(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(app().getPackageManager()).addActivityIfNotPresent(picker);
		shadowOf(app().getPackageManager()).addIntentFilterForActivity(picker, filter);
		shadowOf(app()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
		setAs.performClick();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		// The picker is started for a result with request code 66 and is offered the app's
		// wallpaper service.
		assertEquals(66, started.requestCode);
		assertEquals(new ComponentName(app(), MyVideoWallpaperService.class),
				started.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		// The old key is gone and the clip is stored clipped at its full 4000 ms, with volume 0.5
		// and scale 1, while the activity stays open.
		assertFalse(prefs.contains("old"));
		VideoSettings stored = SettingsRepository.getInstance(app()).load();
		VideoItem item = stored.getItems().get(0);
		assertTrue(stored.isClipped() && item.getPath().endsWith(".mp4"));
		assertEquals(4000, item.getEnd() - item.getStart(), 0);
		assertEquals(0.5, stored.getVolume(), 1e-6);
		assertEquals(1, stored.getScale());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void setAsWhenLiveReloadsRunningWallpaper() throws Exception {
		// A running engine is built first from a stored 0 to 1000 ms clip, and the service is made
		// live before the preview opens.
		WallpaperService.Engine engine = engine(0, 1000, 0.5, 1);
		Player before = player(engine);
		live();
		VideoPreviewFragment preview = open(0);
		((CompoundButton) preview.getView().findViewById(R.id.scale)).setChecked(true);
		preview.getView().findViewById(R.id.wallpaper_set_as).performClick();
		idle(100);
		// Setting while live gives the engine a new player that uses the new scale, then opens the
		// home screen and finishes the activity.
		assertNotSame(before, player(engine));
		assertEquals(2, player(engine).getVideoScalingMode());
		assertTrue(shadowOf(preview.getActivity()).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		assertTrue(preview.getActivity().isFinishing());
	}
}
