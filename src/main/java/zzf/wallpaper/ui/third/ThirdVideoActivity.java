/*
 * Trims the video at the intent's path. Two markers on a track viewWidth pixels wide give
 * leftOffset and rightOffset, which pixelToTime turns into player positions. A Handler loop polls
 * the position every 100 ms, moves the playhead, and jumps back to the left marker once the right
 * one is passed or the file ends. Pressing a marker stops the loop, moving it seeks to the marker,
 * and releasing starts the loop again. Pause and resume also stop and start it. Both buttons hand
 * the volume from 0 to 1, the switch state, the path and the converted range to the setter.
 */
package zzf.wallpaper.ui.third;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.TextureView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.File;

import unnamed.PlayerController;
import unnamed.TimeFormatter;
import unnamed.ThirdVideoWallpaperSetter;

import zzf.video.keyguard.R;
import zzf.wallpaper.ui.single.CutPreviewTextureViewBaseActivity;
import zzf.wallpaper.widget.MarkerView;

/**
 * Plays a new video of the other app between the trim markers, and sets the trimmed range as the
 * wallpaper or the lock-screen video.
 */
public class ThirdVideoActivity extends CutPreviewTextureViewBaseActivity
        implements Handler.Callback, MarkerView.MarkerListener {

    /**
     * Identifies the polling message in handleMessage; removeMessages uses it to end the loop.
     */
    private static final int MSG_PLAYHEAD = 1845;

    private String path;
    private ThirdVideoWallpaperSetter wallpaperSetter;
    private SimpleExoPlayer player;
    private PlayerController playerController;
    private Handler handler;
    private AppCompatSeekBar volumeSeekBar;
    private SwitchCompat scaleSwitch;
    /**
     * Pixel positions from the track's left edge. leftOffset starts at 0 and rightOffset at the
     * track width after layout, so at first the whole video is selected. onMarkerMoved keeps
     * leftOffset below rightOffset.
     */
    private float leftOffset;
    private float rightOffset;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        path = getIntent().getStringExtra("intentPathKey");
        // The duration defaults to 0 when the extra is absent.
        videoDuration = getIntent().getDoubleExtra("intentDurationKey", 0);
        wallpaperSetter = new ThirdVideoWallpaperSetter(this);
        handler = new Handler(this);
        // Runs after path is read, since it opens that file for the player.
        initSubclassViews();
    }

    @Override
    protected void initSubclassViews() {
        volumeSeekBar = findViewById(R.id.volume);
        scaleSwitch = findViewById(R.id.scale);
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A progress of 50 gives volume 0.5.
                player.setVolume((float) progress / 100);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        scaleSwitch.setOnCheckedChangeListener(this::onScaleChanged);
        findViewById(R.id.wallpaper_set_as).setOnClickListener(this::setAsWallpaper);
        findViewById(R.id.lock_set_as).setOnClickListener(this::setAsLockScreen);

        player = new SimpleExoPlayer.Builder(this).build();
        playerController = new PlayerController(player);
        player.setVideoTextureView((TextureView) findViewById(R.id.texture_view));
        player.prepare(new ProgressiveMediaSource.Factory(
                new DefaultDataSourceFactory(this, Util.getUserAgent(this, "flywallpaper")))
                .createMediaSource(Uri.fromFile(new File(path))));
        // The listener fires only on changes, so the initial volume is read from the bar here.
        player.setVolume((float) volumeSeekBar.getProgress() / 100);
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // The end of the file: play the selection again.
                if (state == Player.STATE_ENDED) {
                    restartSelection();
                }
            }
        });
        // The track's width is known only after layout.
        moveMarker.post(this::onLayoutReady);
    }

    private void onLayoutReady() {
        // Until this runs, rightOffset is 0.
        viewWidth = moveMarker.getWidth();
        rightOffset = viewWidth;
        durationText.setText(TimeFormatter.formatElapsed((long) videoDuration));
        updateSelectedTimeText();
    }

    private void startPlayback() {
        playerController.start();
        // The first poll runs at once; each poll schedules the next.
        handler.sendEmptyMessage(MSG_PLAYHEAD);
    }

    private void stopPlayback() {
        playerController.pause();
        // Only handleMessage schedules polls, so removing the pending one ends the loop.
        handler.removeMessages(MSG_PLAYHEAD);
    }

    private void restartSelection() {
        // Clears any pending poll before startPlayback posts a new one; otherwise a restart from
        // the end-of-file listener could leave two loops running.
        handler.removeMessages(MSG_PLAYHEAD);
        player.seekTo(pixelToTime(leftOffset));
        startPlayback();
    }

    @Override
    public boolean handleMessage(Message message) {
        // Returning false leaves other messages to the Handler's default handling.
        if (message.what != MSG_PLAYHEAD) {
            return false;
        }
        // Polls the position; past the right marker the selection starts again.
        currentTime = player.getCurrentPosition();
        if (currentTime >= pixelToTime(rightOffset)) {
            restartSelection();
            return true;
        }
        currentTimeText.setText(TimeFormatter.formatElapsed((long) currentTime));
        setPlayheadX(timeToPixel(currentTime));
        // The next poll is 100 ms later.
        handler.sendEmptyMessageDelayed(MSG_PLAYHEAD, 100);
        return true;
    }

    private void onScaleChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked fills the view and crops; unchecked fits the whole frame.
        player.setVideoScalingMode(isChecked
                ? C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING : C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
    }

    private void setAsWallpaper(View view) {
        // A progress of 75 is passed as 0.75.
        wallpaperSetter.applyVideoWallpaper((double) volumeSeekBar.getProgress() / 100, scaleSwitch.isChecked(),
                path, pixelToTime(leftOffset), pixelToTime(rightOffset));
        wallpaperSetter.stopListenerService(this);
    }

    private void setAsLockScreen(View view) {
        wallpaperSetter.startKeyguardVideo((double) volumeSeekBar.getProgress() / 100, scaleSwitch.isChecked(),
                path, pixelToTime(leftOffset), pixelToTime(rightOffset));
        wallpaperSetter.stopListenerService(this);
        Toast.makeText(this, R.string.set_lock_screen_success, Toast.LENGTH_LONG).show();
        // Only the lock-screen choice closes the screen and shows a toast.
        finish();
    }

    private void setPlayheadX(float x) {
        currentTimeText.setTranslationX(x);
        currentLineMarker.setTranslationX(x);
    }

    private void updateSelectedTimeText() {
        // Converts the pixel distance between the markers into the selected span.
        selectTimeText.setText(getString(R.string.video_editor_trim_select_time,
                TimeFormatter.formatElapsed(pixelToTime(rightOffset - leftOffset))));
    }

    @Override
    protected MarkerView.MarkerListener createMarkerListener() {
        return this;
    }

    @Override
    public void onMarkerPressed(MarkerView marker, float x) {
        // Later moves are measured from this screen x, and the loop stops while the marker is
        // dragged.
        dragOffset = x;
        stopPlayback();
    }

    @Override
    public void onMarkerMoved(MarkerView marker, float x) {
        // The delta is truncated to whole pixels. dragOffset advances even when a move is
        // rejected, so a rejected step is dropped, not saved up: with the left marker at 0, a move
        // of -5 is ignored and the next move starts from the new x.
        int delta = (int) (x - dragOffset);
        dragOffset = x;
        // A move that would meet or cross the other marker or leave the track is ignored.
        if (marker == leftMarker && leftOffset + delta >= 0 && leftOffset + delta < rightOffset) {
            leftOffset += delta;
            // The right marker is placed by its margin from the track's end; for example, with
            // viewWidth 900 and rightOffset 700 the margin is 200.
            leftMarkerParams.leftMargin = (int) leftOffset;
            leftMarker.setLayoutParams(leftMarkerParams);
            seekToMarker(leftOffset);
        } else if (marker == rightMarker && rightOffset + delta > leftOffset && rightOffset + delta <= viewWidth) {
            rightOffset += delta;
            rightMarkerParams.rightMargin = (int) (viewWidth - rightOffset);
            rightMarker.setLayoutParams(rightMarkerParams);
            seekToMarker(rightOffset);
        }
    }

    private void seekToMarker(float x) {
        setPlayheadX(x);
        updateSelectedTimeText();
        // Set to the seek target, so the playhead text matches the frame shown.
        currentTime = pixelToTime(x);
        currentTimeText.setText(TimeFormatter.formatElapsed((long) currentTime));
        player.seekTo((long) currentTime);
    }

    @Override
    public void onMarkerReleased(MarkerView marker, float x) {
        // After a right-marker drag the player sits at that marker, so the first poll is past it
        // and restarts at the left marker.
        startPlayback();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPlayback();
    }

    @Override
    public void onResume() {
        super.onResume();
        startPlayback();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending polls are removed before release, so none reads a released player.
        handler.removeMessages(MSG_PLAYHEAD);
        player.release();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_third_video;
    }
}
