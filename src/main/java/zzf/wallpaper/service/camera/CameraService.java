package zzf.wallpaper.service.camera;

import android.service.wallpaper.WallpaperService;

public class CameraService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new Engine();
    }
}
