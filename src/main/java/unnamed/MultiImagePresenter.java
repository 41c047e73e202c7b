/*
 * Applies a multi-image selection. It clears the wallpaper and stored settings, saves the chosen
 * paths in a MultiImageSettings with max count 3, then opens the live wallpaper picker with
 * service type 3.
 */
package unnamed;

import java.util.List;

import zzf.wallpaper.ui.change.MultiImagePreviewActivity;

public class MultiImagePresenter extends BaseWallpaperSetter {

    private MultiImageSettings settings;

    public MultiImagePresenter(MultiImagePreviewActivity activity) {
        this.activity = activity;

        settings = new MultiImageSettings();
        settings.setMaxCount(3);
    }

    public void applySelection(double volume, boolean isPicProportion, List<String> paths) {
        ActivityUtils.clearWallpaper(activity);
        SettingsRepository.resetSettings(activity);

        settings.setPaths(paths);
        SettingsRepository.saveConfig(activity, settings);

        ActivityUtils.openLiveWallpaperPicker(activity,
                3);
    }
}
