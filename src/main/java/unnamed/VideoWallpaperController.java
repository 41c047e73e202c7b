/*
 * Plays the configured videos on a live-wallpaper surface with ExoPlayer and reacts to control and
 * screen events. setSurface builds a player from the stored VideoSettings, using either one
 * clipped video or a looping playlist of every item. updateSettings either changes volume and
 * scaling in place or rebuilds the player. The paused flag records pauses made through setPlaying
 * or power save, while screen-off pauses without touching it, so screen-on and user-present resume
 * only when no such pause is recorded. onSurfaceDestroyed releases the player and unregisters both
 * receivers.
 */
package unnamed;

import android.app.PendingIntent;
import android.app.Service;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.view.Surface;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ClippingMediaSource;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import zzf.wallpaper.service.video.MyAppBroadcastReceiver;
import zzf.wallpaper.service.video.MyGlobalBroadcastReceiver;
import zzf.wallpaper.service.video.MyVideoWallpaperService;
import zzf.wallpaper.ui.control.ControlActivity;

public class VideoWallpaperController implements MyAppBroadcastReceiver.ControlListener,
        MyGlobalBroadcastReceiver.GlobalListener {
    private PlayerController playbackController;
    private SimpleExoPlayer player;
    private DataSource.Factory dataSourceFactory;
    private Surface surface;
    private VideoSettings videoSettings;

    /**
     * Set to true by a pause through setPlaybackState(false) and to false by a resume through it;
     * onScreenOn and onUserPresent read it before resuming.
     */
    private AtomicBoolean paused = new AtomicBoolean(false);

    private MyAppBroadcastReceiver appReceiver;
    private MyGlobalBroadcastReceiver globalReceiver;

    private Service service;

    /**
     * Last value from onPowerSaveChanged; while it is true, screen-on and user-present keep
     * playback paused.
     */
    private boolean powerSave;

    public VideoWallpaperController(Service service) {
        this.service = service;
        // Loaded once here; players are built from this copy until updateSettings replaces it.
        videoSettings = SettingsRepository.getInstance(this.service).load();
        appReceiver = new MyAppBroadcastReceiver(service, this);
        globalReceiver = new MyGlobalBroadcastReceiver(service, this);
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
        // Each new surface builds a fresh player from videoSettings.
        rebuildPlayer(false);
    }

    public void setPlaying(boolean playing) {
        setPlaybackState(playing);
    }

    public void onSurfaceDestroyed(Surface surface) {
        this.surface = surface;
        releasePlayer();

        appReceiver.unregister();
        globalReceiver.unregister();
    }

    public void applyStoredSettings() {
        updateSettings(SettingsRepository.getInstance(service).load());
    }

    private void rebuildPlayer(boolean releaseCurrent) {
        if (releaseCurrent) {
            releasePlayer();
        }
        // A new player and PlayerController are made on each build, and start runs only at the
        // end, after the source, volume, scaling and surface are set.
        player = new SimpleExoPlayer.Builder(service).build();
        playbackController = new PlayerController(player);

        dataSourceFactory = new DefaultDataSourceFactory
                (service, Util.getUserAgent(service, "flywallpaper"));

        // A clipped setting plays just its first item between start and end; otherwise every item
        // is played in order.
        if (videoSettings.isClipped()) {
            buildClippedSource();
        } else {
            buildPlaylist();
        }
        player.setVolume((float) videoSettings.getVolume());
        // Repeat-all loops the whole playlist, or the single clip, indefinitely.
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        player.setVideoScalingMode(videoSettings.getScale());
        player.setVideoSurface(surface);

        playbackController.start();
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    void updateSettings(VideoSettings videoSettings) {
        // Reads the first item, so the new settings must have at least one item or get(0) throws.
        VideoLogger.log(videoSettings.getItems().get(0).getPath());

        // When the new settings can be applied in place, only volume and scaling change on the
        // running player; otherwise the player is released and rebuilt.
        if (this.videoSettings.canUpdateInPlace(videoSettings)) {
            this.videoSettings = videoSettings;
            applySettingsChange(videoSettings);
        } else {
            this.videoSettings = videoSettings;
            // The field is assigned before the rebuild because rebuildPlayer reads videoSettings
            // for the source, volume and scaling.
            rebuildPlayer(true);
        }
    }

    private void applySettingsChange(VideoSettings videoSettings) {
        if (player != null) {
            player.setVolume((float) videoSettings.getVolume());
            player.setVideoScalingMode(videoSettings.getScale());
        }
    }

    private void buildPlaylist() {
        List<VideoItem> items = videoSettings.getItems();
        ArrayList<String> paths = new ArrayList<>();
        for (VideoItem videoItem : items) {
            paths.add(videoItem.getPath());
        }

        // One progressive source per path, joined in item order; with repeat-all, playback wraps
        // from the last item back to the first.
        ConcatenatingMediaSource source = new ConcatenatingMediaSource();
        for (String path : paths)
            source.addMediaSource(new ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(Uri.fromFile(new File(path))));
        player.prepare(source);
    }

    /**
     * Uses only the first item. Start and end are in milliseconds and become microseconds, so
     * 1500 ms gives 1500000.
     */
    private void buildClippedSource() {
        VideoItem videoItem = videoSettings.getItems().get(0);
        String path = videoItem.getPath();
        // A null path returns before prepare, leaving the new player with no source.
        if (path == null) return;

        double start = videoItem.getStart();
        double end = videoItem.getEnd();

        ProgressiveMediaSource progressiveSource = new
                ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(Uri.fromFile(new File(path)));

        MediaSource clip = new ClippingMediaSource(progressiveSource,
                (long) (start * 1000),
                (long) (end * 1000)
        );
        player.prepare(clip);
    }

    private void setPlaybackState(boolean playing) {
        // Without a player nothing happens, and the paused flag is left unchanged.
        if (player != null) {
            if (playing) {
                paused.set(false);
                playbackController.start();
            } else {
                paused.set(true);
                playbackController.pause();
            }
        }
    }

    @Override
    public void onPowerSaveChanged(boolean value) {
        powerSave = value;
        // Turning power save on pauses playback and turning it off resumes it, and both update the
        // paused flag.
        setPlaybackState(!value);
    }

    @Override
    public void onVoiceValue(float value) {
        if (player == null) return;
        // Changes only the running player; videoSettings keeps its volume, so the next rebuild
        // goes back to videoSettings.getVolume.
        player.setVolume(value);
    }

    @Override
    public void onPictureScaleChanged(boolean scaled) {
        if (player == null) return;
        // true fills the surface and crops the overflow; false fits the whole frame inside the
        // surface without cropping.
        if (scaled) {
            player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        } else {
            player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        }
    }

    @Override
    public void onUserPresent() {
        // Power save always keeps playback paused; otherwise playback resumes only when no pause
        // is recorded.
        if (powerSave) {
            setPlaybackState(false);
        } else {
            if (!paused.get()) {
                setPlaybackState(true);
            }
        }
    }

    @Override
    public void onScreenOff() {
        // Pauses without recording a pause, so screen-on and user-present resume.
        if (player != null) {
            playbackController.pause();
        }
    }

    @Override
    public void onScreenOn() {
        // Same rule as onUserPresent.
        if (powerSave) {
            setPlaybackState(false);
        } else {
            if (!paused.get()) {
                setPlaybackState(true);
            }
        }
    }

    @Override
    public void onControlRequested() {
        showControlIfActive();
    }

    private void showControlIfActive() {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(service);
        WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
        // getWallpaperInfo returns null while a static wallpaper is set, so serviceName is null
        // and no activity is opened.
        String serviceName = wallpaperInfo != null ? wallpaperInfo.getServiceName() : null;

        // The control screen opens only when this app's video wallpaper service is the active live
        // wallpaper.
        if (MyVideoWallpaperService.class.getName().equals(serviceName)) {
            Intent intent = new Intent(service, ControlActivity.class);
            // NEW_TASK is required to start an activity from a service context, which is not an
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    service, 0, intent, 0);
            try {
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }
    }
}
