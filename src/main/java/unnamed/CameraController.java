/*
 * Opens a back-facing camera through camera2 and streams a continuous-autofocus preview into a
 * TextureView. open picks the camera, checks the CAMERA permission and calls openCamera on a
 * private handler thread. DeviceStateCallback then stores the device and builds the preview
 * session on that same thread. The volatile opening and released flags coordinate release with an
 * open still in flight, so the looper is quit only when no device callback is pending. The class
 * also clears settings before opening the wallpaper picker, and asks for the camera permission.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.Arrays;

import zzf.video.keyguard.R;
import zzf.wallpaper.ui.camera.CameraSettingsActivity;

public class CameraController {
    private CameraSettingsActivity activity;
    private CameraDevice cameraDevice;
    private CameraCaptureSession captureSession;
    private CaptureRequest.Builder requestBuilder;
    private DeviceStateCallback deviceCallback;
    private Handler backgroundHandler;
    private String cameraId;
    private HandlerThread backgroundThread;
    private TextureView textureView;
    /**
     * True from the openCamera call until a DeviceStateCallback method runs; while it is set,
     * release leaves the looper running so that callback can still be delivered.
     */
    private volatile boolean opening;
    /**
     * Set by release and never cleared; the device callbacks check it to close a device that
     * arrives after release.
     */
    private volatile boolean released;

    public CameraController(CameraSettingsActivity activity) {
        this.activity = activity;
        // Each controller owns one handler thread, which receives the device callbacks, the
        // session callbacks and the repeating preview requests.
        backgroundThread = new HandlerThread("cameraSetThread");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    /**
     * Returns true only once openCamera has been issued; the device itself arrives later in
     * onOpened. Returns false when there are no cameras, no back camera or no permission, and on a
     * CameraAccessException.
     */
    public boolean open(TextureView textureView) {
        // The view's SurfaceTexture must already exist when onOpened runs, because
        // createPreviewSession reads it without waiting for it.
        this.textureView = textureView;
        deviceCallback = new DeviceStateCallback();
        CameraManager cameraManager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        try {
            String[] cameraIds = cameraManager.getCameraIdList();
            if (cameraIds.length == 0) {
                return false;
            }
            // Keeps the last back-facing camera found. When there is none, nothing is opened.
            for (String id : cameraIds) {
                //选择后置摄像头
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
                //noinspection ConstantConditions
                if (characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK) {
                    cameraId = id;
                }
            }
            if (cameraId == null) {
                return false;
            }
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                //打开相机设备
                opening = true;
                // Setting opening before this call covers the window in which release might run
                // before the callback arrives.
                cameraManager.openCamera(cameraId, deviceCallback, backgroundHandler);
                return true;
            } else {
                return false;
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void createPreviewSession() {
        SurfaceTexture texture = textureView.getSurfaceTexture();

        // The buffer takes Dimens.screenWidth and screenHeight, which are set when a Dimens object
        // is constructed.
        texture.setDefaultBufferSize(Dimens.screenWidth, Dimens.screenHeight);
        try {
            //添加预览数据输出界面
            requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            // The same Surface is both the request target and the only session output; camera2
            // rejects requests whose targets are not among the session's configured outputs.
            Surface surface = new Surface(texture);
            requestBuilder.addTarget(surface);
            cameraDevice.createCaptureSession(Arrays.asList(surface), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession cameraCaptureSession) {
                    try {
                        // The session is stored before the repeating request starts so that
                        // closeCamera can close it later; the request runs with no capture
                        // callback until the session closes.
                        captureSession = cameraCaptureSession;
                        //自动聚焦
                        requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);

                        //发送获取数据的请求
                        captureSession.setRepeatingRequest(requestBuilder.build(), null, backgroundHandler);
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession cameraCaptureSession) {
                    // Closes the session and the device and clears textureView, so the next open
                    // has to be given a view again.
                    closeCamera();
                }
            }, backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the session before the device, then drops the view reference; fields are nulled so
     * repeated calls do nothing.
     */
    private void closeCamera() {
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        textureView = null;
    }

    /**
     * Closes only the device, leaving captureSession and textureView as they are; used by the
     * disconnect and error callbacks.
     */
    private void closeDevice() {
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
    }

    /**
     * Stops the background looper. After this the controller cannot open the camera again. A
     * device still opening keeps the looper until its callback has closed it.
     */
    public void release() {
        released = true;
        closeCamera();
        // While an open is pending the looper is kept alive; the callback then sees released and
        // calls release again, which then quits it. Queued messages are removed before the looper
        // quits.
        if (backgroundThread != null && !opening) {
            backgroundHandler.removeCallbacksAndMessages(null);
            backgroundThread.getLooper().quit();
        }
    }

    /**
     * Clears the current wallpaper and stored settings before opening the picker on the camera
     * wallpaper (service type 2).
     */
    public void openSettings() {
        ActivityUtils.clearWallpaper(activity);
        SettingsRepository.resetSettings(activity);
        ActivityUtils.openLiveWallpaperPicker(activity, 2);
    }

    public boolean isPermissionDenied() {
        // Negates hasPermissions, so true means CAMERA has not been granted.
        return !PermissionHelper.hasPermissions(activity, Manifest.permission.CAMERA);
    }

    public void requestCameraPermission() {
        // Request code 101 identifies this request when the permission result comes back to the
        // activity.
        PermissionHelper.requestPermissions(new PermissionDialogConfig
                .Builder(activity,
                101,
                Manifest.permission.CAMERA)
                .setMessage(R.string.permission_ask)
                .setPositiveButton(R.string.confirm)
                .setNegativeButton(R.string.cancel)
                .build());
    }

    /**
     * On disconnect or error only the device is closed; the capture session reference is left as
     * it is. A callback that comes after release finishes that release.
     */
    class DeviceStateCallback extends CameraDevice.StateCallback {
        @Override
        public void onOpened(@NonNull CameraDevice cameraDevice) {
            // Cleared first so that the nested release call below is allowed to quit the looper.
            opening = false;
            // Stored even when already released, so that release's closeCamera closes this device.
            CameraController.this.cameraDevice = cameraDevice;
            if (released) {
                release();
                return;
            }
            createPreviewSession();
        }

        @Override
        public void onDisconnected(CameraDevice cameraDevice) {
            opening = false;
            closeDevice();
            if (released) {
                release();
            }
        }

        @Override
        public void onError(CameraDevice cameraDevice, int error) {
            opening = false;
            closeDevice();
            if (released) {
                release();
            }
        }
    }
}
