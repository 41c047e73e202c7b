package zzf.wallpaper.ui.camera;

import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.TextureView;

import java.util.List;

import unnamed.CameraController;
import unnamed.PermissionHelper;

import zzf.video.keyguard.R;
import zzf.wallpaper.ui.base.BaseActivity;

/**
 * Shows the back camera's preview and sets the camera as the live wallpaper. The camera is held
 * only while the screen is shown.
 */
public class CameraSettingsActivity extends BaseActivity implements PermissionHelper.PermissionCallback {

    private CameraController cameraController;
    private TextureView textureView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cameraController = new CameraController(this);
        textureView = findViewById(R.id.camera_preview);
        // The lambda reads the field at click time, so after onRestart it uses the new controller.
        findViewById(R.id.wallpaper_set_as).setOnClickListener(v -> cameraController.openSettings());
        if (cameraController.isPermissionDenied()) {
            // If the user grants the permission, the result comes back through
            // onRequestPermissionsResult and onPermissionsGranted, which starts the preview.
            cameraController.requestCameraPermission();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This also runs after the first onCreate. Without the permission, the preview waits for
        // it to be granted.
        if (!cameraController.isPermissionDenied()) {
            startPreview();
        }
    }

    /**
     * A released controller cannot open the camera again, so a screen shown again gets a new one.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs before onStart, so the new controller is in place when onStart opens the
        // camera.
        cameraController = new CameraController(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Released on every stop, which pairs with the opening in onStart.
        cameraController.release();
    }

    /**
     * Opens the camera now if the preview's surface is there, or once it arrives.
     */
    private void startPreview() {
        if (textureView.isAvailable()) {
            cameraController.open(textureView);
            return;
        }
        // The callback reads cameraController when the surface arrives, not when the listener was
        // set.
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                cameraController.open(textureView);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        startPreview();
    }

    /**
     * Without the camera there is nothing to show, so the screen closes.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper reports back through onPermissionsGranted or onPermissionsDenied.
        PermissionHelper.handleResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera_settings;
    }
}
