/*
 * Full-screen preview and trim editor for one video in a media list, with actions to set the
 * trimmed clip as wallpaper or lock-screen video, or to extract it. onCreate fills mediaList from
 * the picked list or from SelectedMediaViewModel. initViews then wires the buttons, builds a
 * vertically snapping preview list and starts one SimpleExoPlayer. Binding the item at
 * selectedIndex attaches that player's surface, prepares the file and resets the trim timeline.
 * While playing, Handler message 1845 repeats every 100 ms to move the playhead and loop between
 * the left and right markers, whose pixel offsets become times for each action.
 */
package unnamed;

import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.bumptech.glide.Glide;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.Observer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import zzf.video.keyguard.R;
import zzf.wallpaper.data.Media;
import zzf.wallpaper.widget.MarkerView;

public class VideoPreviewFragment extends TrimEditorBase implements Handler.Callback, MarkerView.MarkerListener {

	private List<Media> mediaList;
	private List<Media> pickedMedia;
	private ExtractTask extractTask;
	/**
	 * Index in mediaList of the item that owns the player surface; the trim actions act on this
	 * item.
	 */
	private int selectedIndex;
	private ViewGroup previewContainer;
	private Media selectedMedia;
	private SimpleExoPlayer player;
	private DataSource.Factory dataSourceFactory;
	/**
	 * True only while a tap on the video surface has paused playback; togglePlayback flips it.
	 */
	private boolean pausedByTap;
	private LinearLayoutManager linearLayoutManager;
	private PreviewAdapter previewAdapter;
	private WallpaperSetter wallpaperSetter;
	private Handler handler;
	private AppCompatSeekBar volumeSeekBar;
	private SwitchCompat scaleSwitch;
	private View cutLayout;
	private View configLayout;
	private View progressLayout;
	private PlayerController playerController;
	private RecyclerView recyclerView;

	/**
	 * The x from the last press or move event, so each move applies only the change since then.
	 */
	private float lastMarkerX;

	/**
	 * Sending 1845 starts the tick loop in handleMessage, which keeps reposting itself.
	 */
	private void startPlayback() {
		playerController.start();
		handler.sendEmptyMessage(1845);
	}

	/**
	 * Removing pending ticks freezes the playhead along with the player.
	 */
	private void stopPlayback() {
		playerController.pause();
		handler.removeMessages(1845);
	}

	/**
	 * Index mode: mediaList comes from the shared view model in onCreate, and this index selects
	 * the starting item.
	 */
	public VideoPreviewFragment(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	/**
	 * Previews the picked videos only, starting on the first.
	 */
	public VideoPreviewFragment(List<Media> pickedMedia) {
		this.pickedMedia = pickedMedia;
	}

	/**
	 * Needs dataSourceFactory, so it must not run before initPlayer has set it.
	 */
	private MediaSource buildMediaSource(int index) {
		String path = mediaList.get(index).getPath();
		return new ProgressiveMediaSource //
				.Factory(dataSourceFactory) //
				.createMediaSource(Uri.fromFile(new File(path)));
	}

	private void initPlayer() {
		player = new SimpleExoPlayer.Builder(activity) //
				.build();

		playerController = new PlayerController(player);

		// This has to exist before the prepare call below, because buildMediaSource reads it.
		dataSourceFactory = new DefaultDataSourceFactory(activity, //
				Util.getUserAgent(activity, "flywallpaper"));

		player.prepare(buildMediaSource(selectedIndex));

		player.setVolume(0.5f);
		// Repeat is off so that STATE_ENDED is reached; the listener then does its own looping
		// from the left marker instead of from 0.
		player.setRepeatMode(Player.REPEAT_MODE_OFF);
		player.addListener(new Player.EventListener() {
			@Override
			public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
				// Playback reached the end: restart from the left trim marker.
				if (playbackState == Player.STATE_ENDED) {
					handler.removeMessages(1845);
					player.seekTo(pixelToTime(leftOffset));
					startPlayback();
				}
			}

		});

		startPlayback();
	}

	private void initViews() {

		configLayout = rootView.findViewById(R.id.config_layout);
		volumeSeekBar = rootView.findViewById(R.id.volume);
		scaleSwitch = rootView.findViewById(R.id.scale);

		cutLayout = rootView.findViewById(R.id.cut_layout);
		// Both handlers are static methods with empty bodies.
		cutLayout.setOnClickListener(VideoPreviewFragment::onCutClicked);
		configLayout.setOnClickListener(VideoPreviewFragment::onConfigClicked);

		View closeButton = rootView.findViewById(R.id.close);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Pops this fragment off the back stack, then hides the shared container that
				// onCreate made visible.
				activity.getSupportFragmentManager().popBackStack();
				previewContainer.removeAllViews();
				previewContainer.setVisibility(View.GONE);
			}
		});

		View wallpaperSet = rootView.findViewById(R.id.wallpaper_set_as);
		wallpaperSet.setOnClickListener(this::setAsWallpaper);

		View lockScreenSet = rootView.findViewById(R.id.set_lock_screen_layout);
		lockScreenSet.setOnClickListener(this::setAsLockScreen);

		View ringerSet = rootView.findViewById(R.id.ringer_set_as);
		ringerSet.setOnClickListener(this::startExtraction);
		progressLayout = rootView.findViewById(R.id.progress_layout);
		initRecycler();
	}

	private void setAsWallpaper(View view) {
		// Seek progress is divided by 100, so 75 gives a volume of 0.75.
		double volume = (float) volumeSeekBar.getProgress() / 100;
		String path = mediaList.get(selectedIndex).getPath();
		// The trim window in media time comes from the marker pixel offsets at the moment of the
		// click.
		double start = pixelToTime(leftOffset);
		double end = pixelToTime(rightOffset);

		wallpaperSetter.applyVideoWallpaper(volume, scaleSwitch.isChecked(), path, start, end);
	}

	private void setAsLockScreen(View view) {
		double volume = (float) volumeSeekBar.getProgress() / 100;
		String path = mediaList.get(selectedIndex).getPath();
		double start = pixelToTime(leftOffset);
		double end = pixelToTime(rightOffset);

		wallpaperSetter.applyLockScreenVideo(volume, scaleSwitch.isChecked(), path, start, end);
		Toast.makeText(activity, R.string.set_lock_screen_success, Toast.LENGTH_LONG).show();
		// Closes the host activity right after the lock-screen video is stored and the keyguard is
		// started.
		activity.finish();
	}

	private void startExtraction(View view) {
		// Without write permission the click does nothing and shows no message.
		if (!PermissionConstants.hasWritePermission(activity)) {
			return;
		}
		// Only one extraction runs at a time: any earlier task is cancelled and replaced.
		if (extractTask != null) extractTask.cancel();

		extractTask = new ExtractTask();
		String path = mediaList.get(selectedIndex).getPath();
		double start = pixelToTime(leftOffset);
		double end = pixelToTime(rightOffset);
		extractTask.start(path, start, end);
		extractTask.setListener(new ExtractTask.ExtractListener() {
			@Override
			public void onExtractStarted() {
				progressLayout.setVisibility(View.VISIBLE);
			}

			@Override
			public void onExtractFinished() {
				progressLayout.setVisibility(View.GONE);
			}

			@Override
			public void onExtractFailed() {
				progressLayout.setVisibility(View.GONE);
				Toast.makeText(activity, R.string.extract_failed, Toast.LENGTH_SHORT).show();
			}
		});
		// The cast assumes the host activity is an AppCompatActivity.
		extractTask.execute((AppCompatActivity) activity);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_one_video_preview;
	}

	@Override
	protected void initViews(View view) {
		// The base class must run first so the markers and their layout params exist. initControls
		// then needs the views from initViews(). Picked mode runs last so its wallpaper button
		// listener replaces the one set earlier.
		super.initViews(view);
		initViews();
		initControls();
		if (pickedMedia != null) {
			initPickedMode();
		}
		AdBannerUtil.loadBannerAd(view);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The shared container in the activity is shown here; the close button hides it again.
		previewContainer = activity.findViewById(R.id.main_preview_container);
		previewContainer.setVisibility(View.VISIBLE);

		mediaList = new ArrayList<>();
		if (pickedMedia != null) {
			mediaList.addAll(pickedMedia);
		} else {
			SelectedMediaViewModel mediaViewModel = new ViewModelProvider(activity).get(SelectedMediaViewModel.class);
			// Throws if the view model has no list yet, because the index passed in has to refer
			// to existing data.
			mediaList.addAll(Objects.requireNonNull(mediaViewModel.getMediaLiveData().getValue()));

			// Keeps mediaList in step with later emissions but does not notify previewAdapter.
			mediaViewModel.getMediaLiveData().observe(this, new Observer() {

				@Override
				public void onChanged(Object o) {
					onMediaChanged((List) o);
				}

				public void onMediaChanged(List<Media> list) {
					VideoLogger.log("onChanged(Lis");
					mediaList.clear();
					mediaList.addAll(list);
				}
			});
		}

		wallpaperSetter = new WallpaperSetter(activity);
		// Created in onCreate, so the Handler runs tick messages on the main thread, where the
		// views can be touched.
		handler = new Handler(this);
	}

	@Override
	public boolean handleMessage(Message message) {

		// For example, a 60000 clip on a 600 px timeline with rightOffset 300 ends at 30000. A
		// position of 30050 jumps back to the left marker, while 15000 moves the playhead to 150
		// px.
		switch (message.what) {
			case 1845:
				playheadPosition = player.getCurrentPosition();
				if (playheadPosition >= pixelToTime(rightOffset)) {
					handler.removeMessages(1845);
					player.seekTo(pixelToTime(leftOffset));
					startPlayback();
				} else {
					currentTimeText.setText(TimeFormatter.formatElapsed((long) playheadPosition));
					setPlayheadX(timeToPixel(playheadPosition));
				}
				// Both branches repost, so the loop continues until stopPlayback or onDestroy
				// removes the message.
				handler.sendEmptyMessageDelayed(1845, 100);
				return true;
			default:
				return false;
		}
	}

	/**
	 * Resets the trim window for newly bound media. The left marker goes to 0 now; the right edge
	 * is set once layout has a width.
	 */
	private void prepareTimeline(Media media) {
		totalDuration = media.getDuration();

		leftOffset = 0;
		leftMarkerParams.leftMargin = 0;
		leftMarker.setLayoutParams(leftMarkerParams);

		rightMarkerParams.rightMargin = 0;
		rightMarker.setLayoutParams(rightMarkerParams);

		// Posting waits until moveMarker has been laid out, so getWidth returns its real size and
		// not 0.
		moveMarker.post(VideoPreviewFragment.this::onLayoutReady);
	}

	private void onLayoutReady() {
		timelineWidth = moveMarker.getWidth();
		// The right marker starts at the full width, so the whole clip is selected at first.
		rightOffset = timelineWidth;

		durationText.setText(TimeFormatter.formatElapsed((long) totalDuration));
		updateSelectedTimeText();
	}

	private void initControls() {
		// Throws if selectedIndex is outside the list seeded in onCreate.
		selectedMedia = mediaList.get(selectedIndex);

		volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (fromUser) {
					// Only user drags change the volume. Progress 0 to 100 maps to 0 to 1.
					player.setVolume((float) progress / 100);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});
		scaleSwitch.setOnCheckedChangeListener(this::onScaleChanged);

		// setupExtras runs before the player exists; initPlayer then starts playback.
		setupExtras();
		initPlayer();
	}

	/**
	 * Checked means fill the surface and crop; unchecked means fit the whole frame inside it.
	 */
	private void onScaleChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
		} else {
			player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		stopPlayback();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Ticks are removed before the player is released, so handleMessage never reads a released
		// player.
		handler.removeMessages(1845);
		player.pause();
		player.release();
		if (extractTask != null && extractTask.isRunning()) {
			extractTask.cancel();
		}
	}

	/**
	 * The current-time label and the playhead line move together by the same x.
	 */
	private void setPlayheadX(float x) {
		currentTimeText.setTranslationX(x);
		currentLineMarker.setTranslationX(x);
	}

	private void updateSelectedTimeText() {
		// Converts moveMarker's current width to a length. For example, 300 px on a 600 px, 60000
		// timeline shows 30000.
		double time = pixelToTime(moveMarker.getWidth());
		String selectedTimeText = String.format(getResources().getString(R.string.video_editor_trim_select_time),
				TimeFormatter.formatElapsed((long) time));
		selectTimeText.setText(selectedTimeText);
	}

	@Override
	protected MarkerView.MarkerListener createMarkerListener() {
		// The fragment itself is the marker listener for the markers the base class wires up.
		return this;
	}

	@Override
	protected void setupExtras() {

	}

	@Override
	public void onMarkerPressed(MarkerView marker, float x) {
		// Playback pauses while a marker is held, so the ticks cannot move the playhead during a
		// drag.
		lastMarkerX = x;
		stopPlayback();
	}

	@Override
	public void onMarkerMoved(MarkerView marker, float x) {

		// The change is truncated to whole pixels. Because lastMarkerX advances anyway, a 0.6 px
		// step moves nothing.
		int delta = (int) (x - lastMarkerX);
		lastMarkerX = x;
		// Only the left and right trim markers react; moves of other markers fall through.
		switch (marker.getId()) {
			case R.id.video_editor_trim_left_maker:
				// The left marker stays strictly above 0 and strictly below the right marker; moves
				// that would meet or cross are ignored whole, not clamped.
				if (leftOffset + delta < rightOffset && leftOffset + delta > 0) {
					leftOffset = leftOffset + delta;
					leftMarkerParams.leftMargin = (int) leftOffset;
					leftMarker.setLayoutParams(leftMarkerParams);
					setPlayheadX(leftOffset);

					updateSelectedTimeText();
					// The player seeks to the new left edge so the shown frame follows the marker.
					playheadPosition = pixelToTime(leftOffset);
					currentTimeText.setText(TimeFormatter.formatElapsed((long) playheadPosition));
					player.seekTo((int) playheadPosition);
				}
				break;
			case R.id.video_editor_trim_right_maker:
				// The right marker stays strictly above the left marker and strictly below the
				// timeline width. Its margin is measured from the right edge.
				if (leftOffset < rightOffset + delta && rightOffset + delta < timelineWidth) {
					rightOffset = rightOffset + delta;
					// The margin is the gap to the right edge. For example, width 600 and
					// rightOffset 450 give 150.
					rightMarkerParams.rightMargin = (int) (timelineWidth - rightOffset);
					rightMarker.setLayoutParams(rightMarkerParams);
					setPlayheadX(rightOffset);

					updateSelectedTimeText();
					playheadPosition = pixelToTime(rightOffset);
					currentTimeText.setText(TimeFormatter.formatElapsed((long) playheadPosition));
					player.seekTo((int) playheadPosition);
				}
				break;
		}
	}

	@Override
	public void onMarkerReleased(MarkerView marker, float x) {
		// Playback resumes from wherever the last move seeked to.
		startPlayback();
	}

	private void initRecycler() {
		recyclerView = rootView.findViewById(R.id.video_recycler);
		// When scrolling settles, the first visible item becomes selected. Rebinding the old and
		// new positions makes bindPreview attach the player to the new one.
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// Scrolling stopped: refresh the previously and newly selected items.
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					int lastIndex = selectedIndex;
					selectedIndex = linearLayoutManager.findFirstVisibleItemPosition();

					selectedMedia = mediaList.get(lastIndex);
					previewAdapter.notifyItemChanged(lastIndex);
					previewAdapter.notifyItemChanged(selectedIndex);
				}
			}
		});

		linearLayoutManager = new LinearLayoutManager(activity);
		linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

		// The snap helper stops scrolling on whole items, so the first visible position is the
		// settled one.
		new PagerSnapHelper().attachToRecyclerView(recyclerView);
		previewAdapter = new PreviewAdapter();
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setAdapter(previewAdapter);
		// Posting delays the scroll until the adapter has been attached and laid out.
		new Handler().post(VideoPreviewFragment.this::scrollToSelected);
	}

	private void scrollToSelected() {
		recyclerView.scrollToPosition(selectedIndex);
	}

	private static void onConfigClicked(View v) {
	}

	private static void onCutClicked(View v) {
	}

	/**
	 * Picked videos only: more can be added from AddMultiVideoFragment, and the whole list is set
	 * as a playlist wallpaper.
	 */
	private void initPickedMode() {
		// Picked mode replaces the single-file wallpaper action with one that passes all of
		// mediaList with the current volume and scale.
		WallpaperApplier wallpaperApplier = new WallpaperApplier(activity);
		rootView.findViewById(R.id.wallpaper_set_as).setOnClickListener(v -> wallpaperApplier.applyWallpaper(
				(float) volumeSeekBar.getProgress() / 100, scaleSwitch.isChecked(), mediaList));

		View addVideo = rootView.findViewById(R.id.add_video);
		addVideo.setVisibility(View.VISIBLE);
		addVideo.setOnClickListener(v -> {
			FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
			ft.addToBackStack("addMultiVideoFragment");
			ft.add(R.id.add_view_container, new AddMultiVideoFragment());
			ft.commit();
		});

		// The shared model collects videos added by AddMultiVideoFragment.
		MutableLiveData<List<Media>> addedVideos = new ViewModelProvider(activity).get(VideoListViewModel.class).getVideos();
		// Emptied first: the model outlives this preview and still holds the last one's additions.
		addedVideos.setValue(new ArrayList<>());
		// Appends to the end. For example, 3 items plus 2 added inserts positions 3 and 4. The
		// empty value set above inserts nothing.
		addedVideos.observe(this, added -> {
			int start = mediaList.size();
			mediaList.addAll(added);
			previewAdapter.notifyItemRangeInserted(start, added.size());
		});
	}

	class PreviewAdapter extends RecyclerView.Adapter {
		private PreviewAdapter() {
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bindPreview((PreviewViewHolder) holder, position);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return createPreviewHolder(parent, viewType);
		}

		public PreviewViewHolder createPreviewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_one_video_view_pager, //
					parent, //
					false);

			return new PreviewViewHolder(view);
		}

		public void bindPreview(PreviewViewHolder previewViewHolder, int position) {
			// Every bind shows the thumbnail and hides the play icon. Only the selected position
			// takes the player, starts playback and resets the timeline.
			Media media = mediaList.get(position);
			previewViewHolder.thumbnail.animate().alpha(1).start();
			previewViewHolder.playIcon.setVisibility(View.GONE);
			if (position == selectedIndex) {
				selectedMedia = media;
				MediaSource mediaSource = buildMediaSource(position);
				player.setVideoSurfaceView(previewViewHolder.videoSurface);
				previewViewHolder.videoSurface.setOnClickListener(view -> togglePlayback(previewViewHolder, view));
				player.prepare(mediaSource);
				// The fade is built before playback starts but runs after the timeline reset,
				// revealing the video under the thumbnail.
				ViewPropertyAnimator animate = previewViewHolder.thumbnail.animate().alpha(0);
				startPlayback();
				prepareTimeline(selectedMedia);
				animate.start();
			}
			Glide.with(VideoPreviewFragment.this) //
					.load(Uri.fromFile(new File(media.getPath()))) //
					.into(previewViewHolder.thumbnail);
		}

		/**
		 * Tapping the surface alternates pause and resume, with the play icon shown while paused.
		 */
		private void togglePlayback(PreviewViewHolder previewViewHolder, View view) {
			if (pausedByTap) {
				startPlayback();
				previewViewHolder.playIcon.setVisibility(View.GONE);
				pausedByTap = false;
			} else {
				stopPlayback();
				previewViewHolder.playIcon.setVisibility(View.VISIBLE);
				pausedByTap = true;
			}

		}

		@Override
		public int getItemCount() {
			return mediaList.size();
		}

		public class PreviewViewHolder extends RecyclerView.ViewHolder {
			ImageView thumbnail;
			SurfaceView videoSurface;
			ImageView playIcon;
			RelativeLayout rootView;

			public PreviewViewHolder(View view) {
				super(view);
				thumbnail = view.findViewById(R.id.img_thumb);
				videoSurface = view.findViewById(R.id.video_surface);
				playIcon = view.findViewById(R.id.img_play);
				rootView = view.findViewById(R.id.root_view);
			}

		}
	}
}
