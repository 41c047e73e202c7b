package unnamed;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import zzf.video.keyguard.R;
import zzf.wallpaper.service.video.MyVideoWallpaperService;
import zzf.wallpaper.ui.keyguard.KeyguardActivity;
import zzf.wallpaper.ui.keyguard.KeyguardService;
import zzf.wallpaper.ui.third.ListenerGalleryVideoService;
import zzf.wallpaper.ui.third.ThirdVideoActivity;

public class ThirdVideoWallpaperSetter extends BaseWallpaperSetter{
    private MultiImageSettings videoBuilder;
    private VideoSettings videoData;
    public ThirdVideoWallpaperSetter(ThirdVideoActivity activity){
        this.activity = activity;

        // Create a data instance
        videoBuilder = new MultiImageSettings();
        // Set default or start configuration
        videoBuilder.setType(1);
        // Image settings instance
        videoData = videoBuilder.build();
        // Mode and source are fixed here and shared by all later calls on this setter.
        videoData.setPlayMode(0);

    }

    public void applyVideoWallpaper(double volume,boolean shouldScale, String path, double start, double end) {
        // Service name of the current live wallpaper, if any
        WallpaperInfo wallpaperInfo = WallpaperManager.getInstance(activity).getWallpaperInfo();
        // Null when no live wallpaper is active.
        String serviceName = wallpaperInfo != null ? wallpaperInfo.getServiceName() : null;

        // Open the live wallpaper picker only if the current live wallpaper is not ours
        if(!MyVideoWallpaperService.class.getName().equals(serviceName)) {
            // Permission
            if(!PermissionConstants.hasWritePermission(activity)){
                Toast.makeText(activity, R.string.open_write_permission, Toast.LENGTH_SHORT).show();
            }else{
                // Delete previous settings instance
                SettingsRepository.resetSettings(activity);
                // Config
                configureVideoData(true,volume,shouldScale,path,start,end);

                // Start live wallpaper picker
                ActivityUtils.openLiveWallpaperPicker(activity, 1);
            }
        } else {
            configureVideoData(false,volume,shouldScale,path,start,end);
            onWallpaperUpdated();
            finishActivity();
        }
    }

    private void configureVideoData(boolean isRemove,double volume,boolean shouldScale, String path, double start, double end) {
        videoData.setVolume(volume);

        // Scaling maps to scale type 2, no scaling to scale type 1.
        int scaleType = shouldScale ? 2 : 1 ;
        videoData.setScaleType(scaleType);

        VideoItem item = new VideoItem();
        item.setPath(path);
        item.setStartTime(start);
        item.setEndTime(end);

        List<VideoItem> videoItems = new ArrayList<>();
        videoItems.add(item);

        videoData.setItems(videoItems);

        // Both branches store the config for the service to load.
        if(!isRemove){
            SettingsRepository.saveConfig(activity, videoBuilder);
        } else {
            SettingsRepository.saveConfig(activity, videoBuilder);
        }
    }

    public void startKeyguardVideo(double volume,boolean shouldScale, String path, double start, double end) {
        videoData.setVolume(volume);

        int scaleType = shouldScale ? 2 : 1 ;
        videoData.setScaleType(scaleType);

        VideoItem item = new VideoItem();
        item.setPath(path);
        item.setStartTime(start);
        item.setEndTime(end);

        List<VideoItem> videoItems = new ArrayList<>();
        videoItems.add(item);

        videoData.setItems(videoItems);

        // Settings are stored as Base64 text because SharedPreferences holds strings, not byte
        // arrays.
        byte[] dataBytes = videoData.toBytes();
        // Base64.DEFAULT output includes line breaks.
        String encodedStr = new String(Base64.encode(dataBytes,Base64.DEFAULT));
        KeyguardPreferences.getKeyguardPreferences(activity).edit().putString("videoDataKey", encodedStr).apply();

        // The service is started before the keyguard activity that reads the stored settings.
        Intent serviceIntent = new Intent(activity, KeyguardService.class);
        activity.startService(serviceIntent);

        Intent activityIntent = new Intent(activity, KeyguardActivity.class);
        activity.startActivity(activityIntent);
    }

    /**
     * Stop the {@link ListenerGalleryVideoService}.
     * @param context
     */
    public void stopListenerService(Context context) {
        Intent serviceIntent = new Intent(context, ListenerGalleryVideoService.class);
        context.stopService(serviceIntent);
    }

}
