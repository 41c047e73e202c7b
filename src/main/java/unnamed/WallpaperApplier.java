/*
 * Builds a video wallpaper configuration from a list of media and applies it. applyWallpaper
 * checks whether MyVideoWallpaperService is the current live wallpaper. If it is not, it resets
 * stored settings, saves the new config, clears the wallpaper and opens the live-wallpaper picker.
 * If it is, it saves the config, calls onWallpaperUpdated and finishes the activity. saveAndApply
 * writes volume, scale mode and one path-only VideoItem per media into the session before saving.
 */
package unnamed;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;

import java.util.ArrayList;
import java.util.List;

import zzf.wallpaper.data.Media;
import zzf.wallpaper.service.video.MyVideoWallpaperService;

public class WallpaperApplier extends BaseWallpaperSetter {
    // data of wallpaper session
    private MultiImageSettings wallpaperConfig;
    private VideoSettings wallpaperSession;

    /**
     * The settings are set up once per applier, so repeated applyWallpaper calls reuse and
     * overwrite the same session.
     */
    WallpaperApplier(Activity activity) {
        this.activity = activity;
        // collect session values
        wallpaperConfig = new MultiImageSettings();
        wallpaperConfig.setType(1);
        wallpaperSession = wallpaperConfig.build();
        wallpaperSession.setPlayMode(1);
    }

    public void applyWallpaper(double sound, boolean fullscreen, List<Media> medias) {
        boolean isActive = false;

        WallpaperManager wm = WallpaperManager.getInstance(activity);
        WallpaperInfo info = wm.getWallpaperInfo();
        // getWallpaperInfo returns null when a static wallpaper is set, which leaves isActive
        // false.
        String liveWallpaperClass = info != null ? info.getServiceName() : null;
        if (MyVideoWallpaperService.class.getName().equals(liveWallpaperClass)) {
            isActive = true; // 当前已是本壁纸服务
        }

        if (!isActive) {
            // The reset comes before saveAndApply, so the new config is written last.
            SettingsRepository.resetSettings(activity);
            saveAndApply(true, sound, fullscreen, medias);
            ActivityUtils.clearWallpaper(activity);
            ActivityUtils.openLiveWallpaperPicker(activity, 1);
        } else {
            saveAndApply(false, sound, fullscreen, medias);
            // 刷新预览
            onWallpaperUpdated();
            finishActivity();
        }
    }

    private void saveAndApply(boolean needSave, double sound, boolean fullscreen, List<Media> medias) {
        wallpaperSession.setVolume(sound);
        int scaleMode = fullscreen ? 2 : 1;
        wallpaperSession.setScaleType(scaleMode);
        List<VideoItem> items = new ArrayList<>();
        // Only each media's path is carried over; an empty list yields an empty items list.
        for (Media media : medias) {
            VideoItem item = new VideoItem();
            item.setPath(media.getPath());
            items.add(item);
        }

        wallpaperSession.setItems(items);
        // Both store the config: a later service start or the running service's reload reads it.
        if (needSave) {
            SettingsRepository.saveConfig(activity, wallpaperConfig);
        } else {
            SettingsRepository.saveConfig(activity, wallpaperConfig);
        }
    }

}
