/*
 * Drives the gallery-watching service under Robolectric, from start to destroy. It starts the
 * service with an "ApkName" extra and checks that the foreground notification names that app. It
 * then inserts rows into the external and the internal video tables, announces each change and
 * expects the trim activity to be started with that row's file path and duration. Destroying the
 * service must leave no content observers on either table.
 */
package zzf.wallpaper.ui.third;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class ListenerGalleryVideoServiceTest {

    @Test
    public void newVideoOpensTheTrimScreenUntilStopped() {
        Application app = RuntimeEnvironment.getApplication();
        Uri videos = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // create() runs onCreate, then startCommand(0, 1) delivers the intent with flags 0 and
        // start id 1; the "ApkName" value is what the notification text must contain.
        ServiceController<ListenerGalleryVideoService> service = Robolectric.buildService(
                ListenerGalleryVideoService.class, new Intent().putExtra("ApkName", "TikTok"))
                .create().startCommand(0, 1);
        ContentResolver resolver = service.get().getContentResolver();
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("TikTok"));

        String[][] clips = {{"new.mp4", "15000"}, {"second.mp4", "4000"}};
        for (int i = 0; i < clips.length; i++) {
            ContentValues row = new ContentValues();
            row.put(MediaStore.Video.Media.DISPLAY_NAME, clips[i][0]);
            row.put("duration", Long.parseLong(clips[i][1]));
            Uri uri = resolver.insert(videos, row);
            // The store stamps the insert's second; each video is newer than the last.
            row.clear();
            row.put(MediaStore.Video.Media.DATE_ADDED, 1000L + i);
            resolver.update(uri, row, null, null);
            // The test never sets the file path, so the row is read back to learn the "_data"
            // value the store filled in.
            Cursor added = resolver.query(uri, null, null, null, null);
            added.moveToFirst();
            resolver.notifyChange(videos, null);
            // Idling the main looper lets any work the change notice posted run before the started
            // activity is read.
            shadowOf(getMainLooper()).idle();
            Intent open = shadowOf(app).getNextStartedActivity();
            assertEquals(ThirdVideoActivity.class.getName(), open.getComponent().getClassName());
            assertEquals(added.getString(added.getColumnIndex("_data")), open.getStringExtra("intentPathKey"));
            // The duration goes in as a long and comes out as a double extra, so 15000 must arrive
            // as exactly 15000.0.
            assertEquals(Long.parseLong(clips[i][1]), open.getDoubleExtra("intentDurationKey", 0), 0);
        }
        // a video on the internal storage is read from the internal videos table
        ContentValues row = new ContentValues();
        // Only a duration is set, so the internal row is matched by its duration alone.
        row.put("duration", 3000L);
        resolver.insert(MediaStore.Video.Media.INTERNAL_CONTENT_URI, row);
        resolver.notifyChange(MediaStore.Video.Media.INTERNAL_CONTENT_URI, null);
        shadowOf(getMainLooper()).idle();
        assertEquals(3000, shadowOf(app).getNextStartedActivity().getDoubleExtra("intentDurationKey", 0), 0);

        service.destroy();
        // Both tables are checked, so the service must unregister every observer it registered on
        // destroy.
        assertTrue(shadowOf(resolver).getContentObservers(videos).isEmpty());
        assertTrue(shadowOf(resolver).getContentObservers(MediaStore.Video.Media.INTERNAL_CONTENT_URI).isEmpty());
    }
}
