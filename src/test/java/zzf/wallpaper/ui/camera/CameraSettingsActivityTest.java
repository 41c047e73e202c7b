/*
 * Tests the camera wallpaper settings screen. With permission it previews back camera "0", its
 * set-as button opens the live-wallpaper picker for CameraService and empties the saved image
 * paths, and stopping it closes the camera. A device with only a front camera opens nothing, a
 * camera whose open is still pending when the screen stops ends up closed, and refusing the
 * permission finishes the screen. Session, addCameras and addPicker are public so the camera
 * service test can share them.
 */
package zzf.wallpaper.ui.camera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.Fixtures.get;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.impl.CameraCaptureSessionImpl;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.TextureView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import unnamed.CameraController;
import unnamed.MultiImageSettings;
import unnamed.SettingsRepository;
import zzf.video.keyguard.R;
import zzf.wallpaper.service.camera.CameraService;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraSettingsActivityTest.Session.class)
public class CameraSettingsActivityTest {

    /** Keeps the last repeating request a capture session was given, and its camera. */
    @Implements(CameraCaptureSessionImpl.class)
    public static class Session extends ShadowCameraCaptureSessionImpl {
        /**
         * These are static because shadows are made per session and the test reads them
         * afterwards. They are volatile because the test thread polls them while another thread
         * may set them.
         */
        public static volatile CaptureRequest request;
        public static volatile CameraDevice device;
        /**
         * The shadowed session itself, whose getDevice identifies the camera the request went to.
         */
        @RealObject CameraCaptureSessionImpl real;

        @Implementation
        protected int setRepeatingRequest(CaptureRequest r, CameraCaptureSession.CaptureCallback c, Handler h) {
            device = real.getDevice();
            request = r;
            // It records the call and returns 1 as the sequence id, and it never calls the capture
            // callback.
            return 1;
        }
    }

    /** A back camera "0" and a front camera "1". */
    public static void addCameras(Application app) {
        // The array index becomes the camera id, so the back camera is "0" and the front camera is
        // "1".
        int[] facings = {CameraCharacteristics.LENS_FACING_BACK, CameraCharacteristics.LENS_FACING_FRONT};
        for (int i = 0; i < facings.length; i++) {
            CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
            shadowOf(c).set(CameraCharacteristics.LENS_FACING, facings[i]);
            shadowOf(app.getSystemService(CameraManager.class)).addCamera(String.valueOf(i), c);
        }
        // Cleared so a test sees only requests made after its cameras were added.
        Session.request = null;
    }

    /** A live-wallpaper picker for ActivityUtils to find. */
    public static void addPicker(Application app) {
        // Registering an activity with an ACTION_CHANGE_LIVE_WALLPAPER filter in the DEFAULT
        // category lets an implicit intent for that action resolve to it. The component name is
        // otherwise arbitrary.
        ComponentName picker = new ComponentName("system", "Picker");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(picker);
        IntentFilter filter = new IntentFilter(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(picker, filter);
    }

    @Test
    public void previewsBackCameraAndOpensPicker() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        addCameras(app);
        addPicker(app);
        // A saved path exists beforehand, so the empty list checked after set-as shows that
        // choosing the camera cleared it.
        MultiImageSettings old = new MultiImageSettings();
        old.setPaths(Arrays.asList("/old.png"));
        SettingsRepository.saveConfig(app, old);

        ActivityController<CameraSettingsActivity> controller = Robolectric.buildActivity(CameraSettingsActivity.class).setup();
        CameraSettingsActivity activity = controller.get();
        // The texture view gets a texture, and its listener is called by hand, as it would be when
        // a surface becomes available.
        showTexture(activity);
        // Waits at most 200 × 10 ms = 2 s by sleeping, not by idling the main looper, because the
        // request can arrive from another thread.
        for (int i = 0; i < 200 && Session.request == null; i++) {
            Thread.sleep(10);
        }
        assertEquals("0", Session.device.getId());
        assertEquals(1, Session.request.getTargets().size());

        activity.findViewById(R.id.wallpaper_set_as).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, CameraService.class),
                intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertTrue(SettingsRepository.getInstance(app).loadPaths().isEmpty());

        // Pausing and stopping must release the camera, so a new request on the device throws.
        controller.pause().stop();
        assertThrows(IllegalStateException.class,
                () -> Session.device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW));
    }

    private static void showTexture(CameraSettingsActivity activity) {
        TextureView view = activity.findViewById(R.id.camera_preview);
        SurfaceTexture texture = new SurfaceTexture(0);
        view.setSurfaceTexture(texture);
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, 100, 100);
    }

    /**
     * Reads the private static lastDevice field of ShadowCameraManager, which is why get gets a
     * null receiver. The test expects null while no camera has been opened.
     */
    private static CameraDevice lastOpened() throws Exception {
        Field field = ShadowCameraManager.class.getDeclaredField("lastDevice");
        field.setAccessible(true);
        return (CameraDevice) field.get(null);
    }

    @Test
    public void noBackCameraOpensNothingAndLeavingWhileOpeningClosesTheCamera() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CameraManager manager = app.getSystemService(CameraManager.class);
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        shadowOf(manager).addCamera("1", front);
        ActivityController<CameraSettingsActivity> frontOnly = Robolectric.buildActivity(CameraSettingsActivity.class).setup();
        showTexture(frontOnly.get());
        // Only front camera "1" is present, so nothing is opened.
        assertNull(lastOpened());
        frontOnly.pause().stop();

        // the screen stops while the back camera is still on its way to open
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(manager).addCamera("0", back);
        ActivityController<CameraSettingsActivity> controller = Robolectric.buildActivity(CameraSettingsActivity.class).setup();
        CameraController camera = get(controller.get(), "cameraController");
        CountDownLatch busy = new CountDownLatch(1);
        ((Handler) get(camera, "backgroundHandler")).post(() -> {
            try {
                busy.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        showTexture(controller.get());
        controller.pause().stop();
        // Released only after the stop, so the queued work runs with the screen already stopped.
        busy.countDown();
        ((HandlerThread) get(camera, "backgroundThread")).join(2000);
        // The camera that opened late must already be closed.
        assertThrows(IllegalStateException.class,
                () -> lastOpened().createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW));
    }

    @Test
    public void finishesWhenCameraDenied() {
        // Without CAMERA permission, setup shows a dialog, and its negative button finishes the
        // screen.
        Activity cancelled = Robolectric.buildActivity(CameraSettingsActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled.isFinishing());

        Activity refused = Robolectric.buildActivity(CameraSettingsActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button requests the permission with request code 101, and the screen stays
        // open while it waits. A denied result for that code then finishes it.
        assertEquals(101, shadowOf(refused).getLastRequestedPermission().requestCode);
        assertFalse(refused.isFinishing());
        refused.onRequestPermissionsResult(101, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(refused.isFinishing());
    }
}
