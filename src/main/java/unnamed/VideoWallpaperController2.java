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

public class VideoWallpaperController2 extends BaseWallpaperSetter{
    private MultiImageSettings videoBuilder;
    private VideoSettings videoData;
    public VideoWallpaperController2(ThirdVideoActivity activity){
        this.activity = activity;

        // Create a data instance
        videoBuilder = new MultiImageSettings();
        // Set default or start configuration
        videoBuilder.setType(1);
        // Image settings instance
        videoData = videoBuilder.build();
        // Mode and source are fixed here and shared by all later calls on this controller.
        videoData.setPlayMode(0);

    }

    public void applyVideoWallpaper(double duration,boolean isLooping, String str, double startSecond, double endSecond) {
        // Service name of the current live wallpaper, if any
        WallpaperInfo wallpaper = WallpaperManager.getInstance(activity).getWallpaperInfo();
        // Null when no live wallpaper is active.
        String realName = wallpaper != null ? wallpaper.getServiceName() : null;

        // Open the live wallpaper picker only if the current live wallpaper is not ours
        if(!MyVideoWallpaperService.class.getName().equals(realName)) {
            // Permission
            if(!PermissionConstants.hasWritePermission(activity)){
                Toast.makeText(activity, R.string.open_write_permission, Toast.LENGTH_SHORT).show();
            }else{
                // Delete previous settings instance
                SettingsRepository.resetSettings(activity);
                // Config
                configureVideoData(true,duration,isLooping,str,startSecond,endSecond);

                // Start live wallpaper picker
                ActivityUtils.openLiveWallpaperPicker(activity, 1);
            }
        } else {
            configureVideoData(false,duration,isLooping,str,startSecond,endSecond);
            onWallpaperUpdated();
            finishActivity();
        }
    }

    private void configureVideoData(boolean isRemove,double duration,boolean isLooping, String str, double startSecond, double endSecond) {
        videoData.setVolume(duration);

        // Looping maps to style 2, single play to style 1.
        int vid = isLooping ? 2 : 1 ;
        videoData.setScaleType(vid);

        VideoItem item = new VideoItem();
        item.setPath(str);
        item.setStartTime(startSecond);
        item.setEndTime(endSecond);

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

    public void startKeyguardVideo(double duration,boolean isLooping, String str, double startSecond, double endSecond) {
        videoData.setVolume(duration);

        int vid = isLooping ? 2 : 1 ;
        videoData.setScaleType(vid);

        VideoItem item = new VideoItem();
        item.setPath(str);
        item.setStartTime(startSecond);
        item.setEndTime(endSecond);

        List<VideoItem> videoItems = new ArrayList<>();
        videoItems.add(item);

        videoData.setItems(videoItems);

        // Settings are stored as Base64 text because SharedPreferences holds strings, not byte
        // arrays.
        byte[] dataBytes = videoData.toBytes();
        // Flag 0 is Base64.DEFAULT, whose output includes line breaks.
        String encodedStr = new String(Base64.encode(dataBytes,0));
        KeyguardPreferences.getKeyguardPreferences(activity).edit().putString("videoDataKey", encodedStr).apply();

        // The service is started before the keyguard activity that reads the stored settings.
        Intent intent = new Intent(activity, KeyguardService.class);
        activity.startService(intent);

        Intent intentA = new Intent(activity, KeyguardActivity.class);
        activity.startActivity(intentA);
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
