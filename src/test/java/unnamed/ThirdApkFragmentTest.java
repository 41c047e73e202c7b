package unnamed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import zzf.video.keyguard.R;
import zzf.wallpaper.ui.main.MainActivity;
import zzf.wallpaper.ui.third.ListenerGalleryVideoService;

@RunWith(RobolectricTestRunner.class)
public class ThirdApkFragmentTest {
    /**
     * Both tests look for this package; only the first registers it.
     */
    private static final String PKG = "com.zhiliaoapp.musically";
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> main;

    /** The second tab of the home screen. */
    private View tab() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup drives the activity to resumed, and the idle lets the pager build its pages before
        // the tab's view is read.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        ViewPager pager = main.get().findViewById(R.id.view_pager);
        // Each call builds a new activity controller and stores it in main, which the tests use
        // afterwards.
        return ((KeyguardPagerAdapter) pager.getAdapter()).getItem(1).getView();
    }

    @Test
    public void installedAppIsShownAndConfirmListensUntilMainEnds() {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PKG;
        info.applicationInfo.nonLocalizedLabel = "TikTok";
        pm.installPackage(info);
        // A launcher ResolveInfo for the package, so a MAIN/LAUNCHER query limited to that package
        // finds an activity to start.
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = PKG;
        launcher.activityInfo.name = PKG + ".Main";
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(PKG), launcher);

        View tab = tab();
        assertEquals("TikTok", ((TextView) tab.findViewById(R.id.apk_label)).getText().toString());
        View confirm = tab.findViewById(R.id.confirm);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        // Confirm starts the other app's activity and the listener service; the label travels in
        // the ApkName extra.
        confirm.performClick();
        assertEquals(PKG, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ListenerGalleryVideoService.class.getName(), service.getComponent().getClassName());
        assertEquals("TikTok", service.getStringExtra("ApkName"));

        // Ending main's lifecycle stops the listener service.
        main.pause().stop().destroy();
        assertEquals(ListenerGalleryVideoService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void missingAppHidesConfirmAndOffersTheStore() {
        assertEquals(View.GONE, tab().findViewById(R.id.confirm).getVisibility());

        // Called directly with an empty name because the hidden confirm cannot be clicked; the
        // missing package leads to the store link and no service start.
        new ListenerServiceStarter(main.get()).startListenerService(PKG, "");
        assertEquals("market://details?id=" + PKG, shadowOf(app).getNextStartedActivity().getDataString());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
