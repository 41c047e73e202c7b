/*
 * Streams the back camera's preview onto the wallpaper surface while the wallpaper is visible.
 * When an engine becomes visible it searches for a back-facing camera and opens it asynchronously.
 * DeviceStateCallback.onOpened stores the device and calls startPreview, which builds a capture
 * session on the surface saved in onSurfaceCreated. onConfigured stores that session and starts a
 * repeating preview request. Hiding or destroying the engine closes the session, then the device.
 * Every camera callback runs through the main-looper handler, so the engine fields are read and
 * written from the main thread.
 */
package zzf.wallpaper.service.camera;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.Collections;

/**
 * The camera live wallpaper: while it is visible, each engine streams the back camera's preview
 * onto its surface; hidden or destroyed, it closes the camera.
 */
public class CameraService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new CameraEngine();
    }

    class CameraEngine extends Engine {
        /**
         * The same surface is the session's only output and the preview request's target, so both
         * must use this one value.
         */
        private Surface surface;
        private CameraDevice cameraDevice;
        private CameraCaptureSession captureSession;
        /**
         * The latest visibility. onOpened reads it because opening finishes asynchronously,
         * possibly after the wallpaper was hidden again.
         */
        private boolean visible;
        /**
         * This handler is passed to openCamera, createCaptureSession and setRepeatingRequest, so
         * all of their callbacks arrive on the main looper.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            surface = holder.getSurface();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            // The flag is stored before openCamera runs, so a later onOpened sees the current
            // value.
            this.visible = visible;
            if (visible) {
                openCamera();
            } else {
                closeCamera();
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Closes any session and device still held, in the same order as when the wallpaper is
            // hidden.
            closeCamera();
        }

        /**
         * Opens the first back-facing camera; its callbacks run on the main thread.
         */
        private void openCamera() {
            CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            try {
                // Cameras are checked in the order the manager lists them, and the search stops at
                // the first back-facing one. If none faces back, nothing opens and nothing is
                // reported.
                for (String id : cameraManager.getCameraIdList()) {
                    Integer facing = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                    // The characteristic can come back null, so it is checked before the Integer
                    // is unboxed for the comparison.
                    if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                        // The open result arrives later in DeviceStateCallback, not here.
                        cameraManager.openCamera(id, new DeviceStateCallback(), handler);
                        return;
                    }
                }
            } catch (CameraAccessException e) {
                // A failure is only printed, and the wallpaper stays without a preview.
                e.printStackTrace();
            }
        }

        private void closeCamera() {
            // The session is closed before its device. Both fields are set to null so a repeated
            // close does nothing, and so a pending onConfigured sees no device.
            if (captureSession != null) {
                captureSession.close();
                captureSession = null;
            }
            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }
        }

        /**
         * Sends a repeating preview request whose target is the wallpaper's surface.
         */
        private void startPreview() throws CameraAccessException {
            // Session creation is asynchronous, and the result comes to this callback on the
            // handler.
            cameraDevice.createCaptureSession(Collections.singletonList(surface), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    // The device was closed while the session was still being configured, so the
                    // new session is closed instead of used.
                    if (cameraDevice == null) {
                        session.close();
                        return;
                    }
                    // Stored so that closeCamera can close it later.
                    captureSession = session;
                    try {
                        CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                        builder.addTarget(surface);
                        // The null listener means there are no per-frame results. Frames keep
                        // coming until the session is closed.
                        session.setRepeatingRequest(builder.build(), null, handler);
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    // Without a session the preview cannot run, so the device is released too.
                    closeCamera();
                }
            }, handler);
        }

        class DeviceStateCallback extends CameraDevice.StateCallback {
            @Override
            public void onOpened(CameraDevice camera) {
                // Hidden again before the camera opened: it is not needed any more.
                if (!visible) {
                    camera.close();
                    return;
                }
                // Kept so that startPreview and closeCamera can reach the device.
                cameraDevice = camera;
                try {
                    startPreview();
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDisconnected(CameraDevice camera) {
                camera.close();
                // The field is cleared so a later closeCamera does not close the device a second
                // time. The camera is only opened again on the next visibility change to visible.
                cameraDevice = null;
            }

            @Override
            public void onError(CameraDevice camera, int error) {
                // The error code is ignored, and the device is handled as it is on a disconnect.
                camera.close();
                cameraDevice = null;
            }
        }
    }
}
