/*
 * Checks that the multi-image picker lets at most three images be chosen, keeps them in tap order,
 * and on confirm stores their paths and asks the system to preview ImageChangerService as a live
 * wallpaper. Five rows go into the images table, and the loader's filtered list gives the paths
 * the test expects. The grid's first four cells are then tapped in a fixed sequence.
 */
package zzf.wallpaper.ui.change;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import unnamed.MediaPatterns;
import unnamed.MediaStoreLoader;
import unnamed.SettingsRepository;
import zzf.video.keyguard.R;
import zzf.wallpaper.data.Media;
import zzf.wallpaper.service.change.ImageChangerService;
import zzf.wallpaper.ui.camera.CameraSettingsActivityTest;

@RunWith(RobolectricTestRunner.class)
public class MultiImagePreviewActivityTest {

    @Test
    public void storesPicksInOrderRefusingAFourth() {
        Application app = RuntimeEnvironment.getApplication();
        CameraSettingsActivityTest.addPicker(app);
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        for (String name : new String[]{"a.jpg", "b.png", "c.gif", "d.jpeg", "e.JPG"}) {
            ContentValues row = new ContentValues();
            row.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            app.getContentResolver().insert(images, row);
        }
        // The loader's result, filtered by the image pattern, is the reference list. The test
        // expects grid position i to show shown.get(i), which is what lets the assertion below
        // compare by index.
        List<Media> shown = MediaStoreLoader.load(app, images, MediaPatterns.getImagePattern());

        Activity activity = Robolectric.buildActivity(MultiImagePreviewActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.image_recycler);
        // Five rows go in, but the grid is expected to hold four cells.
        assertEquals(4, grid.getAdapter().getItemCount());
        View[] cells = new View[4];
        for (int i = 0; i < 4; i++) {
            // Holders are read once, before any click, so the taps below reach fixed cell views.
            cells[i] = grid.findViewHolderForAdapterPosition(i).itemView;
        }
        // Trace: 2, 0 and 3 are picked in that order; 1 would be a fourth pick and is refused;
        // tapping 0 again drops it, which leaves 2 then 3.
        for (int i : new int[]{2, 0, 3, 1, 0}) {
            cells[i].performClick();
        }
        activity.findViewById(R.id.confirm).performClick();

        assertEquals(Arrays.asList(shown.get(2).getPath(), shown.get(3).getPath()),
                SettingsRepository.getInstance(app).loadPaths());
        // Confirming launches an activity whose live-wallpaper extra names ImageChangerService.
        assertEquals(new ComponentName(app, ImageChangerService.class), shadowOf(app).getNextStartedActivity()
                .getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }
}
