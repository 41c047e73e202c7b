/*
 * Shows a full-screen video over the lock screen. It reads the stored video settings and plays the
 * first item's file, clipped to its start and end range, on endless repeat with the stored volume
 * and scaling. A touch gesture that ends closes it. If no settings or no items are stored, the
 * activity finishes before any player is built, so player stays null. The player is created in
 * onCreate and released in onDestroy.
 */
package zzf.wallpaper.ui.keyguard;

import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ClippingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.File;

import unnamed.PlayerController;
import unnamed.SettingsStorage;
import unnamed.VideoItem;
import unnamed.VideoSettings;

import zzf.video.keyguard.R;
import zzf.wallpaper.ui.base.BaseActivity;

/**
 * The lock-screen video: shows over the lock screen and loops the stored clip until the user
 * taps or swipes it away.
 */
public class KeyguardActivity extends BaseActivity {
    private SimpleExoPlayer player;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The flags are added before super.onCreate runs, so the window can appear over the
        // keyguard and without the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        VideoSettings settings = new SettingsStorage(this).loadVideoData();
        if (settings == null || settings.getItems().isEmpty()) {
            finish();
            return;
        }
        // Only the first stored item is played; any further items are ignored here.
        VideoItem item = settings.getItems().get(0);
        player = new SimpleExoPlayer.Builder(this).build();
        MediaSource source = new ProgressiveMediaSource.Factory(
                new DefaultDataSourceFactory(this, Util.getUserAgent(this, "flywallpaper")))
                .createMediaSource(Uri.fromFile(new File(item.getPath())));
        // The range is stored in milliseconds; the clip takes microseconds.
        player.prepare(new ClippingMediaSource(source, (long) (item.getStart() * 1000),
                (long) (item.getEnd() * 1000)));
        // With one clipped source, REPEAT_MODE_ALL replays the range from its start each time it
        // ends.
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        // The stored volume is a double and is narrowed to the player's float volume.
        player.setVolume((float) settings.getVolume());
        player.setVideoScalingMode(settings.getScale());
        SurfaceView surface = findViewById(R.id.video_surface);
        player.setVideoSurfaceView(surface);
        new PlayerController(player).start();

        View root = findViewById(R.id.root_view);
        // IMMERSIVE_STICKY lets a swipe from an edge show the bars only briefly, so the video
        // stays full screen.
        root.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        root.setOnTouchListener(this::onTouch);
    }

    /**
     * A tap or a swipe ends when the finger lifts: the user is let through.
     */
    private boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            finish();
        }
        // Returning true claims the ACTION_DOWN; without it the view would never receive the
        // ACTION_UP that closes the screen.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onCreate finished early for missing settings.
        if (player != null) {
            player.release();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_keyguard;
    }
}
