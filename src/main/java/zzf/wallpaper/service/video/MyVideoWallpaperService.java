/*
 * Plays the video wallpaper through one VideoWallpaperController per engine, which lives only from
 * surface creation to surface destruction. Visibility is forwarded to the controller as play or
 * pause. On destruction the controller receives the old surface, and then the engine drops it.
 */
package zzf.wallpaper.service.video;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import unnamed.VideoWallpaperController;

/**
 * The video live wallpaper: each engine hands its surface and visibility to a
 * VideoWallpaperController.
 */
public class MyVideoWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    class VideoEngine extends Engine {
        private VideoWallpaperController controller;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            // A recreated surface gets a new controller rather than reusing the old one.
            controller = new VideoWallpaperController(MyVideoWallpaperService.this);
            controller.setSurface(holder.getSurface());
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            // Visibility changes that come before a surface exists, or after it is destroyed, are
            // ignored.
            if (controller != null) {
                controller.setPlaying(visible);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            if (controller != null) {
                controller.onSurfaceDestroyed(holder.getSurface());
                // Cleared so that later visibility changes do nothing until a new surface arrives.
                controller = null;
            }
        }
    }
}
