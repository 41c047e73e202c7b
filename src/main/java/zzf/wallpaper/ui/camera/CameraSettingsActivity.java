package zzf.wallpaper.ui.camera;

import zzf.video.keyguard.R;
import zzf.wallpaper.ui.base.BaseActivity;

public class CameraSettingsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera_settings;
    }
}
