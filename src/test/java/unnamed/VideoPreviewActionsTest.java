/*
 * Tests the preview's lock-screen and ringtone buttons on one media-store video whose row points
 * at a test clip. The lock-screen button saves the volume, scale and untrimmed range, then starts
 * the lock-screen service and activity. The ringtone button cuts the trimmed part of the audio
 * track into a file under the app's Music folder and makes it the default ringtone. That work runs
 * while a progress view shows, and the test polls the view until it hides. A shadow extractor
 * gives the samples fixed times, so a trim range maps to exact bytes.
 */
package unnamed;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.media.*;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.view.*;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import java.io.*;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import zzf.video.keyguard.R;
import zzf.wallpaper.ui.keyguard.*;
import zzf.wallpaper.ui.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class VideoPreviewActionsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final String clip = new File("src/test/resources/lock_clip.mp4").getAbsolutePath();

    /** The shadow extractor with time: each read of the track is a 100 ms sample. */
    @Implements(MediaExtractor.class)
    public static class TimedExtractor extends ShadowMediaExtractor {
        /**
         * Counts advance calls, starting from 0, so the first sample reads as time 0.
         */
        private long samples;

        @Implementation
        protected boolean advance() {
            samples++;
            return super.advance();
        }

        @Implementation
        protected long getSampleTime() {
            // Sample n reports n*100_000, which is n*100 ms, since MediaExtractor times are in
            // microseconds.
            return samples * 100_000;
        }
    }

    /** Starts the app with one video of the given length in the media store and taps its cell. */
    private View openPreview(long duration) {
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, "clip.mp4");
        row.put(MediaStore.Video.VideoColumns.DURATION, duration);
        // The insert sets the name and duration, and the update then points the row's DATA column
        // at the test clip.
        Uri uri = app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
        row.clear();
        row.put(MediaStore.MediaColumns.DATA, clip);
        app.getContentResolver().update(uri, row, null, null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Four 50 ms steps let the grid load before its first cell is tapped.
        idle(200);
        ((RecyclerView) main.findViewById(R.id.extract_video_recycler)).getChildAt(0).performClick();
        idle(200);
        return main.findViewById(R.id.main_preview_container);
    }

    private static void idle(long ms) {
        // Unlike Fixtures.idle, this never sleeps; only the main looper's clock moves.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The task's thread runs in real time. */
    private static void waitWhile(BooleanSupplier busy) throws InterruptedException {
        // Stops after at most 500 rounds of 10 ms, about 5 s, even if still busy, so the assert
        // that follows reports a task that never ended.
        for (int i = 0; i < 500 && busy.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Each round runs the main-looper tasks the background work has posted, such as hiding
            // the progress view.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void addVideoTrack(String path) {
        // Registers a 32x32 video track with a 10-byte payload for the path in the shadow
        // extractor.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path),
                MediaFormat.createVideoFormat("video/avc", 32, 32), new byte[10]);
    }

    @Test
    public void lockScreenButtonStoresTrimmedClipAndStartsLockScreen() {
        View preview = openPreview(3000);
        ((SeekBar) preview.findViewById(R.id.volume)).setProgress(30);
        preview.findViewById(R.id.scale).performClick();
        preview.findViewById(R.id.set_lock_screen_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        VideoSettings settings = new SettingsStorage(app).loadVideoData();
        assertEquals(0.3, settings.getVolume(), 1e-6);
        assertEquals(2, settings.getScale());
        VideoItem item = settings.getItems().get(0);
        // Untrimmed, the single item spans 0 to 3000 ms, the full duration from the media store.
        assertEquals(clip + " 0.0-3000.0 of 1", item.getPath() + " " + item.getStart() + "-" + item.getEnd() + " of " + settings.getItems().size());
        // The service and the activity are each read from their own shadow queue.
        assertEquals(KeyguardService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(KeyguardActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(app.getString(R.string.set_lock_screen_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(shadows = TimedExtractor.class)
    public void ringerButtonCutsTrimmedSoundIntoRingtone() throws Exception {
        // 30 samples of 10 bytes (sample i holds i); the media store says the video lasts 2 s.
        byte[] sound = new byte[300];
        for (int i = 0; i < sound.length; i++) {
            sound[i] = (byte) (i / 10);
        }
        MediaFormat audio = MediaFormat.createAudioFormat("audio/mp4a-latm", 8000, 1);
        // Each read is at most 10 bytes, the size of one entry of sound.
        audio.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 10);
        addVideoTrack(clip);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(clip), audio, sound);
        View preview = openPreview(2000);
        View progress = preview.findViewById(R.id.progress_layout);

        // With write permission denied, the click never shows progress.
        shadowOf(app).denyPermissions(WRITE_EXTERNAL_STORAGE);
        preview.findViewById(R.id.ringer_set_as).performClick();
        assertEquals(View.GONE, progress.getVisibility());

        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // The left marker dragged a tenth of the timeline: the range is 200 ms to 2000 ms.
        View left = preview.findViewById(R.id.video_editor_trim_left_maker);
        float tenth = preview.findViewById(R.id.video_editor_trim_move_maker).getWidth() / 10f;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // Action 0 is ACTION_DOWN at x 0; the move and the up both go to a tenth of the
            // timeline's width.
            left.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == 0 ? 0 : tenth, 0, 0));
        }
        preview.findViewById(R.id.ringer_set_as).performClick();
        // Progress shows right away, before the cut finishes.
        assertEquals(View.VISIBLE, progress.getVisibility());
        waitWhile(() -> progress.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, progress.getVisibility());

        // The samples at 200 to 1900 ms, indexes 2 through 19, are kept as bytes 20 up to 200, 180
        // bytes in all; sample 20 at 2000 ms is left out.
        byte[] range = Arrays.copyOfRange(sound, 20, 200);
        File[] files = app.getExternalFilesDir("Music").listFiles();
        // Exactly one file is written, and the default ringtone uri reads back the same bytes.
        assertEquals(1, files.length);
        assertArrayEquals(range, new FileInputStream(files[0]).readAllBytes());
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
        assertArrayEquals(range, app.getContentResolver().openInputStream(ringtone).readAllBytes());
    }

    @Test
    public void ringerOnVideoWithoutSoundFails() throws Exception {
        // Only a video track is registered, so the clip has no sound to extract.
        addVideoTrack(clip);
        View preview = openPreview(2000);
        View progress = preview.findViewById(R.id.progress_layout);
        preview.findViewById(R.id.ringer_set_as).performClick();
        assertEquals(View.VISIBLE, progress.getVisibility());
        waitWhile(() -> progress.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, progress.getVisibility());
        // On failure the progress view hides, extract_failed is shown, no file is written and the
        // default ringtone stays unset.
        assertEquals(app.getString(R.string.extract_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, app.getExternalFilesDir("Music").listFiles().length);
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
    }
}
