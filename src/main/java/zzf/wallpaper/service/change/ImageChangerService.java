package zzf.wallpaper.service.change;

import android.service.wallpaper.WallpaperService;

public class ImageChangerService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new Engine();
    }
}
