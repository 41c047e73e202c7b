/*
 * Drives MainActivity end to end under Robolectric. A stub media provider feeds its video tab, and
 * its home buttons and drawer items are clicked. The intents, stopped services, toasts, navigation
 * and finishing they cause are then read from the shadow application. Each test starts from
 * start(), which grants storage permissions, installs the provider rows and builds the activity,
 * then idles the main looper so posted work has run. settle drives the drawer's motion, and
 * nextStarted names whichever activity or action was started next.
 */
package zzf.wallpaper.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Looper;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import zzf.video.keyguard.R;
import zzf.wallpaper.ui.camera.CameraSettingsActivity;
import zzf.wallpaper.ui.change.MultiImagePreviewActivity;
import zzf.wallpaper.ui.keyguard.KeyguardService;
import zzf.wallpaper.ui.pure.PureColorPreviewActivity;
import zzf.wallpaper.ui.text.TextPreviewActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    @Before
    public void start() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Rows hold a file path and a duration in ms. notes.txt is there to be filtered out, since
        // the video tab is expected to show two cells.
        MatrixCursor videos = new MatrixCursor(new String[]{"_data", "duration"});
        videos.addRow(new Object[]{"/sdcard/DCIM/a.mp4", 15000L});
        videos.addRow(new Object[]{"/sdcard/DCIM/notes.txt", 0L});
        videos.addRow(new Object[]{"/sdcard/DCIM/b.MKV", 65000L});
        // Filled before the provider is set up and the activity is built.
        MediaProvider.rows = videos;
        // Registered under the media store authority, so the app's media store queries land here.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    /** The media store's videos table, as the test fills it. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance, not the test, so this field is
         * the only way to hand it rows.
         */
        static Cursor rows;

        @Override public boolean onCreate() { return true; }
        /**
         * Returns the same cursor for every query, whatever the URI, projection, selection or
         * order.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return rows; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private void idle() {
        // Advances the main looper by a full second, so delayed posts run as well as pending ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Plays the renderer's part: the drawer's slide advances on each frame's computeScroll. */
    private void settle(DrawerLayout drawer) {
        // Twenty rounds of 50 ms make one second of simulated frames.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
    }

    private String nextStarted() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Explicit intents are named by class, implicit ones by action.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    @Test
    public void devicesVideosFillTheVideoTab() {
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("Videos", tabs.getTabAt(0).getText().toString());
        assertEquals("TikTok", tabs.getTabAt(1).getText().toString());
        RecyclerView grid = activity.findViewById(R.id.extract_video_recycler);
        // Only the two video rows become cells; the text file is left out.
        assertEquals(2, grid.getChildCount());
        // Durations render as minutes:seconds, so 15000 ms is 0:15 and 65000 ms is 1:05.
        assertEquals("0:15", ((TextView) grid.getChildAt(0).findViewById(R.id.video_duration)).getText().toString());
        assertEquals("1:05", ((TextView) grid.getChildAt(1).findViewById(R.id.video_duration)).getText().toString());
    }

    @Test
    public void homeLeadsToEveryScreen() {
        // buttons and screens are parallel arrays, and entry i of one must open entry i of the
        // other.
        int[] buttons = {R.id.open_text, R.id.open_pure_color, R.id.open_camera, R.id.open_image_changer};
        Class<?>[] screens = {TextPreviewActivity.class, PureColorPreviewActivity.class,
                CameraSettingsActivity.class, MultiImagePreviewActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted());
        }
        // The multi-video button changes the destination inside nav_host_fragment instead of
        // starting an activity, and the change is read only after the looper runs.
        activity.findViewById(R.id.open_multi_video).performClick();
        idle();
        assertEquals(R.id.nav_multi_video, Navigation.findNavController(activity, R.id.nav_host_fragment)
                .getCurrentDestination().getId());
    }

    @Test
    public void drawerIconAndItems() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        View menuIcon = null;
        // The drawer toggle is taken to be the toolbar's ImageButton child; if there are several,
        // the last one is used.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) menuIcon = toolbar.getChildAt(i);
        }
        menuIcon.performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        menuIcon.performClick();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Share goes through a chooser, so the send intent sits in EXTRA_INTENT of the started
        // one.
        nav.getMenu().performIdentifierAction(R.id.share, 0);
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        nav.getMenu().performIdentifierAction(R.id.email, 0);
        assertEquals("mailto:", shadowOf(app).getNextStartedActivity().getData().toString());
        nav.getMenu().performIdentifierAction(R.id.star, 0);
        assertEquals("market://details?id=zzf.video.keyguard", shadowOf(app).getNextStartedActivity().getData().toString());
        // Stopping the lock-screen video stops KeyguardService and confirms with a toast.
        nav.getMenu().performIdentifierAction(R.id.stop_video, 0);
        assertEquals(KeyguardService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(app.getString(R.string.stop_video_lock_screen), ShadowToast.getTextOfLatestToast());
        nav.getMenu().performIdentifierAction(R.id.close, 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backClosesDrawerThenContainersThenFinishes() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        View add = activity.findViewById(R.id.add_view_container);
        View preview = activity.findViewById(R.id.main_preview_container);
        // The drawer, the add container and the preview are all opened first, and settle lets the
        // drawer finish opening.
        drawer.openDrawer(GravityCompat.START);
        add.setVisibility(View.VISIBLE);
        preview.setVisibility(View.VISIBLE);
        settle(drawer);
        // Back closes the drawer, then the add container, then the preview container, in that
        // order. Only the fourth press finishes the activity.
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        activity.onBackPressed();
        assertEquals(View.GONE, add.getVisibility());
        assertEquals(View.VISIBLE, preview.getVisibility());
        activity.onBackPressed();
        assertEquals(View.GONE, preview.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickerResultBroadcastsAndGoesHome() {
        // Request code 66 with a cancelled result changes nothing.
        activity.onActivityResult(66, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());
        activity.onActivityResult(66, Activity.RESULT_OK, null);
        // A successful result sends a broadcast with action setOK, shows the success toast, starts
        // the home screen and finishes.
        assertEquals("setOK", shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertEquals(app.getString(R.string.set_wallpaper_success), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(activity.isFinishing());
    }
}
