/*
 * Covers the splash screen's storage-permission gate. Without both storage permissions it shows a
 * dialog: confirm sends a permission request with code 100, and cancel finishes. MainActivity
 * starts and the splash finishes only once both permissions are granted, while a single denial
 * finishes with no main screen. With the permissions already granted, it goes straight to
 * MainActivity and shows no dialog.
 */
package zzf.wallpaper.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import zzf.video.keyguard.R;
import zzf.wallpaper.ui.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The two permissions the gate checks, in the order their results are passed to
     * onRequestPermissionsResult.
     */
    private final String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Returns the latest dialog and hands the built activity back through the one-element array,
     * so a test gets both from one call.
     */
    private AlertDialog launchAndGetDialog(SplashActivity[] splash) {
        splash[0] = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void withoutPermissionAsksThenOpensMainWhenGranted() {
        SplashActivity[] splash = new SplashActivity[1];
        AlertDialog dialog = launchAndGetDialog(splash);
        assertEquals(app.getString(R.string.permission_ask),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(app.getString(R.string.confirm), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(app.getString(R.string.cancel), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // While the dialog waits, nothing has been started.
        assertNull(shadowOf(app).getNextStartedActivity());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's work is posted, so the looper is idled before the request is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, shadowOf(splash[0]).getLastRequestedPermission().requestCode);

        // Results are fed by hand because Robolectric delivers none. With both granted, the gate
        // opens the main screen.
        splash[0].onRequestPermissionsResult(100, storage,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash[0].isFinishing());
    }

    @Test
    public void cancelOrDenialFinishesWithoutMain() {
        SplashActivity[] splash = new SplashActivity[1];
        launchAndGetDialog(splash).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash[0].isFinishing());

        // This is a second launch in the same test, and getLatestDialog now returns its new
        // dialog, not the cancelled one.
        launchAndGetDialog(splash).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A pending request keeps the splash alive until its result arrives.
        assertFalse(splash[0].isFinishing());
        // One denial of the two is enough to finish.
        splash[0].onRequestPermissionsResult(100, storage,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(splash[0].isFinishing());
        // Only the system's permission request was started, no main screen.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void withPermissionOpensMainAtOnce() {
        shadowOf(app).grantPermissions(storage);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Robolectric clears recorded dialogs between tests, so null means this launch showed
        // none.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
