/*
 * Turns a trimmed video choice into stored settings for the video wallpaper service or for the
 * keyguard. The constructor builds one VideoSettings from a MultiImageSettings with type 1 and
 * play mode 0. Each call then overwrites the volume, scale type and single-item list.
 * applyVideoWallpaper stores the settings and, unless MyVideoWallpaperService is already the live
 * wallpaper, resets settings, clears the wallpaper and opens the live-wallpaper picker.
 * applyLockScreenVideo Base64-encodes the settings into keyguard preferences and starts the
 * keyguard service and activity.
 */
package unnamed;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import zzf.video.keyguard.R;
import zzf.wallpaper.service.video.MyVideoWallpaperService;
import zzf.wallpaper.ui.keyguard.KeyguardActivity;
import zzf.wallpaper.ui.keyguard.KeyguardService;

public class WallpaperSetter extends BaseWallpaperSetter {

	private MultiImageSettings configBuilder;
	/**
	 * This one object is reused by every call; each call replaces its item list, so only the
	 * latest clip is kept.
	 */
	private VideoSettings videoConfig;

	WallpaperSetter(Activity activity) {
		this.activity = activity;
		configBuilder = new MultiImageSettings();
		configBuilder.setType(1);
		videoConfig = configBuilder.build();
		videoConfig.setPlayMode(0);
	}

	void applyVideoWallpaper(double volume, boolean shouldScale, String path, double start, double end) {
		final WallpaperManager wm = WallpaperManager.getInstance(activity);
		final WallpaperInfo info = wm.getWallpaperInfo();
		// getWallpaperInfo returns null for a static wallpaper, which makes isMyService false and
		// takes the picker path.
		final String serviceName = info != null ? info.getServiceName() : null;
		final boolean isMyService = MyVideoWallpaperService.class.getName().equals(serviceName);
		if (!isMyService) {

			// The write-permission check applies only on the picker path; the in-place update
			// below skips it.
			if (!PermissionConstants.hasWritePermission(activity)) {
				Toast.makeText(activity, R.string.open_write_permission, Toast.LENGTH_SHORT).show();
				return;
			}
			SettingsRepository.resetSettings(activity);
			saveConfig(true, volume, shouldScale, path, start, end);
			ActivityUtils.clearWallpaper(activity);
			ActivityUtils.openLiveWallpaperPicker(activity, 1);
		} else {
			// Service already active: the settings are stored and the running service reloads them
			// in place, without the picker.
			saveConfig(false, volume, shouldScale, path, start, end);
			onWallpaperUpdated();
			finishActivity();
		}
	}

	void applyLockScreenVideo(double volume, boolean shouldScale, String path, double start, double end) {
		videoConfig.setVolume(volume);
		// Scaling on maps to type 2 and off maps to type 1, the same as in saveConfig.
		final int scaleType = shouldScale ? 2 : 1;
		videoConfig.setScaleType(scaleType);

		final VideoItem item = new VideoItem();
		item.setPath(path);
		item.setStartTime(start);
		item.setEndTime(end);
		final List<VideoItem> items = new ArrayList<>();
		items.add(item);
		videoConfig.setItems(items);
		final byte[] settings = videoConfig.toBytes();

		// The serialized settings are stored as Base64 text under videoDataKey, where the keyguard
		// side can read them.
		String encodedSettings = new String(Base64.encode(settings, Base64.DEFAULT));

		final SharedPreferences preferences = KeyguardPreferences.getKeyguardPreferences(activity);
		preferences.edit().putString("videoDataKey", encodedSettings).apply();

		final Intent serviceIntent = new Intent(activity, KeyguardService.class);
		// The service starts first, then the keyguard activity opens on top of the caller.
		activity.startService(serviceIntent);

		final Intent intent = new Intent(activity, KeyguardActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * Writes volume, scale and a single trimmed item into videoConfig, then stores the
	 * configuration for the service to load.
	 */
	private void saveConfig(boolean shouldSave, double volume, boolean shouldScale, String path, double start,
							double end) {
		videoConfig.setVolume(volume);
		final int scaleType = shouldScale ? 2 : 1;
		videoConfig.setScaleType(scaleType);

		final VideoItem item = new VideoItem();
		item.setPath(path);
		item.setStartTime(start);
		item.setEndTime(end);
		final List<VideoItem> items = new ArrayList<>();
		items.add(item);
		videoConfig.setItems(items);

		if (shouldSave) {
			// SettingsRepository receives configBuilder, the object videoConfig was built from,
			// not videoConfig itself.
			SettingsRepository.saveConfig(activity, configBuilder);
		} else {
			SettingsRepository.saveConfig(activity, configBuilder);
		}
	}
}
