/*
 * Registers a back camera "0" and a front camera "1" and hands the engine a proxy SurfaceHolder
 * backed by one Surface. Over two rounds it checks that showing the wallpaper starts a repeating
 * request on camera "0" that targets only that surface. Hiding the engine in the first round, and
 * destroying it in the second, must leave the device closed.
 */
package zzf.wallpaper.service.camera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraDevice;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;

import zzf.wallpaper.ui.camera.CameraSettingsActivityTest;
import zzf.wallpaper.ui.camera.CameraSettingsActivityTest.Session;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Session.class)
public class CameraServiceTest {

    @Test
    public void previewsBackCameraWhileVisible() {
        CameraSettingsActivityTest.addCameras(RuntimeEnvironment.getApplication());
        Surface surface = new Surface(new SurfaceTexture(0));
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[]{SurfaceHolder.class}, (p, m, a) -> surface);
        WallpaperService.Engine engine = Robolectric.setupService(CameraService.class).onCreateEngine();
        engine.onSurfaceCreated(holder);
        for (int i = 0; i < 2; i++) {
            // Cleared each round, so the assertions prove that this round made a fresh request.
            Session.request = null;
            engine.onVisibilityChanged(true);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("0", Session.device.getId());
            assertArrayEquals(new Object[]{surface}, Session.request.getTargets().toArray());
            if (i == 0) {
                engine.onVisibilityChanged(false);
            } else {
                engine.onDestroy();
            }
            // A closed CameraDevice throws IllegalStateException from createCaptureRequest, which
            // shows the camera was released.
            assertThrows(IllegalStateException.class,
                    () -> Session.device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW));
        }
    }
}
