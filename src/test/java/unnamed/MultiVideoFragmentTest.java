/*
 * Drives the main screen's multi-video flow under Robolectric. Videos are picked in the home grid,
 * reordered and removed in a picked strip, shown in a preview pager, and extended through an add
 * screen. The picks are then set as a looping playlist wallpaper. Views are looked up inside one
 * of three containers, so the same child ids resolve separately on each screen. Every click or tap
 * is followed by 100 ms of main-looper time so posted updates land before the asserts. Picks are
 * compared by their index in paths.
 */
package unnamed;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.SeekBar;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zzf.video.keyguard.R;
import zzf.wallpaper.data.Media;
import zzf.wallpaper.service.video.MyVideoWallpaperService;
import zzf.wallpaper.ui.main.MainActivity;

/**
 * Several videos as one playlist wallpaper: picking, the picks' preview, and setting them.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiVideoFragmentTest {
    /**
     * The finders search inside one of these containers, so a shared child id such as next_step or
     * picked_recycler resolves to the right screen.
     */
    private static final int HOME = R.id.nav_host_fragment, PREVIEW = R.id.main_preview_container,
            ADD = R.id.add_view_container;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * File paths in the order the view model lists the media; picked() maps strip rows back to
     * these indexes.
     */
    private final List<String> paths = new ArrayList<>();
    private MainActivity activity;

    @Before
    public void openMultiVideo() throws Exception {
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        ContentValues values = new ContentValues();
        // The same ContentValues is reused; put overwrites both keys each round, so four rows with
        // distinct names, each lasting 2 s, are inserted.
        for (int i = 0; i < 4; i++) {
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, i + ".mp4");
            values.put(MediaStore.Video.VideoColumns.DURATION, 2000);
            app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The media list is read from the view model after setup, and the folders and files are
        // made at each listed path.
        for (Media media : new ViewModelProvider(activity).get(SelectedMediaViewModel.class).getMediaLiveData().getValue()) {
            File file = new File(media.getPath());
            file.getParentFile().mkdirs();
            paths.add(file.getPath());
            // the last one is listed but no longer on disk
            if (paths.size() < 4) file.createNewFile();
        }
        // Lets the grid render before the multi-video entry is opened.
        idle();
        click(HOME, R.id.open_multi_video);
    }

    @Test
    public void picksVideosAndOpensTheirPreview() {
        click(HOME, R.id.next_step);
        // With nothing picked, next_step only shows a toast and the preview stays hidden.
        assertEquals(activity.getString(R.string.toast_please_select), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, find(PREVIEW).getVisibility());

        // Cell 3's file is absent, and tapping it leaves the picked card hidden.
        tap(HOME, 3);
        assertEquals(View.GONE, find(HOME, R.id.picked_card).getVisibility());
        tap(HOME, 0);
        tap(HOME, 1);
        tap(HOME, 2);
        // A second tap on cell 1 unpicks it, leaving picks 0 and 2: the masks read visible, gone,
        // visible and the strip holds two rows.
        tap(HOME, 1);
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE, View.VISIBLE), masks());
        assertEquals(View.VISIBLE, find(HOME, R.id.picked_card).getVisibility());
        assertEquals(2, count(HOME, R.id.picked_recycler));

        // Moving on sends both picks to the preview pager and clears the home selection: the strip
        // is empty, every mask is gone and the card is hidden.
        click(HOME, R.id.next_step);
        assertEquals(2, count(PREVIEW, R.id.video_recycler));
        assertEquals(0, count(HOME, R.id.picked_recycler));
        assertEquals(Arrays.asList(View.GONE, View.GONE, View.GONE), masks());
        assertEquals(View.GONE, find(HOME, R.id.picked_card).getVisibility());
    }

    @Test
    public void pickedStripSwapsWithinBoundsAndRemovesByPosition() {
        tap(HOME, 0);
        tap(HOME, 1);
        tap(HOME, 2);
        RecyclerView strip = (RecyclerView) find(HOME, R.id.picked_recycler);
        MultiVideoFragment.PickedAdapter adapter = (MultiVideoFragment.PickedAdapter) strip.getAdapter();
        SwipeCallback callback = new SwipeCallback(adapter);
        RecyclerView.ViewHolder first = holder(HOME, R.id.picked_recycler, 0);
        // Starting a drag scales the held row to 1.2, and clearView returns it to 1.
        callback.onSelectedChanged(first, ItemTouchHelper.ACTION_STATE_DRAG);
        assertEquals(1.2f, first.itemView.getScaleX(), 0);
        callback.clearView(strip, first);
        assertEquals(1f, first.itemView.getScaleX(), 0);
        callback.onSelectedChanged(first, ItemTouchHelper.ACTION_STATE_DRAG);
        // Swapping rows 0 and 1 also resets the scale, and picks 0,1,2 become 1,0,2.
        callback.onMove(strip, first, holder(HOME, R.id.picked_recycler, 1));
        assertEquals(1f, first.itemView.getScaleX(), 0);
        // Posted adapter updates must run before the holders are read back.
        idle();
        assertEquals(Arrays.asList(1, 0, 2), picked(adapter));
        // a grid cell's position lies past the strip's end: nothing is swapped
        callback.onSelectedChanged(first, ItemTouchHelper.ACTION_STATE_DRAG);
        callback.onMove(strip, first, holder(HOME, R.id.extract_video_recycler, 3));
        assertEquals(1f, first.itemView.getScaleX(), 0);
        idle();
        assertEquals(Arrays.asList(1, 0, 2), picked(adapter));

        // Deleting strip row 1, which holds pick 0, leaves 1,2; cell 0's mask hides while cells 1
        // and 2 stay marked.
        holder(HOME, R.id.picked_recycler, 1).itemView.findViewById(R.id.btn_delete).performClick();
        idle();
        assertEquals(Arrays.asList(1, 2), picked(adapter));
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE, View.VISIBLE), masks());
    }

    @Test
    public void previewAddsMoreVideos() {
        tap(HOME, 0);
        click(HOME, R.id.next_step);
        assertEquals(1, count(PREVIEW, R.id.video_recycler));

        // The single pick reached the preview; add_video opens the add screen over it.
        click(PREVIEW, R.id.add_video);
        assertEquals(View.VISIBLE, find(ADD).getVisibility());
        tap(ADD, 1);
        tap(ADD, 2);
        // Two more picks are appended to the one already there, so the preview has three pages.
        click(ADD, R.id.next_step);
        assertEquals(View.GONE, find(ADD).getVisibility());
        assertEquals(3, count(PREVIEW, R.id.video_recycler));

        click(PREVIEW, R.id.add_video);
        tap(ADD, 1);
        tap(ADD, 2);
        // after a drag, delete removes the row it is tapped on
        RecyclerView strip = (RecyclerView) find(ADD, R.id.picked_recycler);
        // The add screen's strip adapter is cast to PickedItemTouchCallback, the type
        // SwipeCallback takes; swapping rows 0 and 1 makes the picks read 2,1.
        new SwipeCallback((PickedItemTouchCallback) strip.getAdapter())
                .onMove(strip, holder(ADD, R.id.picked_recycler, 0), holder(ADD, R.id.picked_recycler, 1));
        idle();
        // After the swap, row 0 holds pick 2, so deleting it leaves a single row with paths[1].
        holder(ADD, R.id.picked_recycler, 0).itemView.findViewById(R.id.btn_delete).performClick();
        idle();
        assertEquals(paths.get(1), ((AddMultiVideoFragment.PickedAdapter.PickedViewHolder)
                holder(ADD, R.id.picked_recycler, 0)).media.getPath());
        // the grid follows the device's videos while it is shown
        MutableLiveData<List<Media>> media = new ViewModelProvider(activity).get(SelectedMediaViewModel.class).getMediaLiveData();
        List<Media> all = media.getValue();
        // Shrinking the live list to two entries shrinks the open add screen's grid to two
        // children.
        media.setValue(all.subList(0, 2));
        idle();
        assertEquals(2, ((RecyclerView) find(ADD, R.id.extract_video_recycler)).getChildCount());
        media.setValue(all);
        idle();
        // Closing the add screen drops its pending picks, and the preview keeps its three pages.
        click(ADD, R.id.close);
        assertEquals(View.GONE, find(ADD).getVisibility());
        assertEquals(3, count(PREVIEW, R.id.video_recycler));

        // a later preview starts from its own picks only
        click(PREVIEW, R.id.close);
        // One new pick gives a one-page preview, not the three pages shown before.
        tap(HOME, 2);
        click(HOME, R.id.next_step);
        assertEquals(1, count(PREVIEW, R.id.video_recycler));
    }

    @Test
    public void setsPicksAsPlaylistWallpaper() throws Exception {
        // A fake system activity that answers ACTION_CHANGE_LIVE_WALLPAPER in the default
        // category, so the set-as click has a picker to start.
        ComponentName picker = new ComponentName("system", "Picker");
        IntentFilter filter = new IntentFilter(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(picker);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(picker, filter);
        ComponentName service = new ComponentName(app, MyVideoWallpaperService.class);
        tap(HOME, 2);
        tap(HOME, 0);
        click(HOME, R.id.next_step);
        // Picks 2 then 0 are stored in tap order as an unclipped playlist.
        click(PREVIEW, R.id.wallpaper_set_as);

        VideoSettings stored = SettingsRepository.getInstance(app).load();
        assertEquals(false, stored.isClipped());
        List<String> storedPaths = new ArrayList<>();
        for (VideoItem item : stored.getItems()) storedPaths.add(item.getPath());
        assertEquals(Arrays.asList(paths.get(2), paths.get(0)), storedPaths);
        Intent started = shadowOf(app).getNextStartedActivity();
        // The started intent names the app's own wallpaper service as the live wallpaper to offer.
        assertEquals(service, started.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        // the picker made our service live: it plays the playlist in a loop
        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager.getInstance(app).setWallpaperComponent(service);
        // The controller is built directly on a created service, and after setSurface(null) its
        // private player is read by reflection to check the loaded playlist.
        VideoWallpaperController controller = new VideoWallpaperController(
                Robolectric.buildService(MyVideoWallpaperService.class).create().get());
        controller.setSurface(null);
        java.lang.reflect.Field field = VideoWallpaperController.class.getDeclaredField("player");
        field.setAccessible(true);
        SimpleExoPlayer player = (SimpleExoPlayer) field.get(controller);
        idle();
        // There is one timeline window per stored item, two in all, and they play with repeat-all.
        assertEquals(2, player.getCurrentTimeline().getWindowCount());
        assertEquals(Player.REPEAT_MODE_ALL, player.getRepeatMode());

        // set again while live: stored and reloaded by the running wallpaper
        ((SeekBar) find(PREVIEW, R.id.volume)).setProgress(20);
        // Seek-bar progress 20 becomes volume 0.2, both in storage and in the already-running
        // player; the activity then finishes.
        click(PREVIEW, R.id.wallpaper_set_as);
        assertEquals(0.2, SettingsRepository.getInstance(app).load().getVolume(), 1e-6);
        assertEquals(0.2f, player.getVolume(), 1e-6);
        assertEquals(true, activity.isFinishing());
    }

    private void idle() {
        // Advances the main looper's clock by 100 ms and runs the tasks due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private View find(int container, int... id) {
        View view = activity.findViewById(container);
        // With no id the container itself is returned; only id[0] is ever used.
        return id.length == 0 ? view : view.findViewById(id[0]);
    }

    private void click(int container, int id) {
        find(container, id).performClick();
        idle();
    }

    private RecyclerView.ViewHolder holder(int container, int list, int position) {
        // findViewHolderForAdapterPosition returns null for a position with no laid-out view,
        // which callers would hit as a NullPointerException.
        return ((RecyclerView) find(container, list)).findViewHolderForAdapterPosition(position);
    }

    private void tap(int container, int position) {
        // Taps always go to the extract_video_recycler grid inside the given container.
        holder(container, R.id.extract_video_recycler, position).itemView.performClick();
        idle();
    }

    private int count(int container, int list) {
        // Counts adapter items, not the children that are laid out.
        return ((RecyclerView) find(container, list)).getAdapter().getItemCount();
    }

    private List<Integer> masks() {
        List<Integer> masks = new ArrayList<>();
        // Reads only the first three cells of the home grid; cell 3 is left out.
        for (int i = 0; i < 3; i++) {
            masks.add(holder(HOME, R.id.extract_video_recycler, i).itemView.findViewById(R.id.select_mask).getVisibility());
        }
        return masks;
    }

    private List<Integer> picked(MultiVideoFragment.PickedAdapter adapter) {
        List<Integer> picked = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each strip row is mapped to the index of its path in paths, so -1 would mean a path
            // not created at setup.
            picked.add(paths.indexOf(((MultiVideoFragment.PickedAdapter.PickedViewHolder)
                    holder(HOME, R.id.picked_recycler, i)).media.getPath()));
        }
        return picked;
    }
}
