package zzf.wallpaper.service.change;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.util.List;

import unnamed.SettingsRepository;

/**
 * The image changer live wallpaper: draws one stored picture scaled to the surface, and the next
 * one, wrapping round, each time the wallpaper becomes visible again.
 */
public class ImageChangerService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new ImageEngine();
    }

    class ImageEngine extends Engine {
        private SurfaceHolder holder;
        /**
         * The position of the next picture. It is kept across visibility changes and wrapped on
         * use.
         */
        private int index;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            this.holder = holder;
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible) {
                drawNext();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            this.holder = null;
        }

        /**
         * Reads the stored paths each time, so a new pick shows without restarting the wallpaper.
         */
        private void drawNext() {
            List<String> paths = SettingsRepository.getInstance(ImageChangerService.this).loadPaths();
            if (holder == null || paths.isEmpty()) {
                return;
            }
            // The stored list may have shrunk since the last draw. Example: index 3 with 2 paths
            // gives 1.
            index %= paths.size();
            Bitmap bitmap = BitmapFactory.decodeFile(paths.get(index));
            // The index moves on even when decoding failed, so an unreadable file is not retried
            // next time.
            index++;
            Canvas canvas = holder.lockCanvas();
            // lockCanvas gives null when the surface cannot be drawn on; this frame is then
            // skipped.
            if (canvas == null) {
                return;
            }
            // An undecodable file still posts the frame, with no picture drawn on it.
            if (bitmap != null) {
                // A null source rectangle takes the whole bitmap, which is stretched to the
                // surface without keeping its aspect ratio.
                canvas.drawBitmap(bitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
            }
            holder.unlockCanvasAndPost(canvas);
        }
    }
}
