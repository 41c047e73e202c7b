package zzf.wallpaper.ui.change;

import zzf.video.keyguard.R;
import zzf.wallpaper.ui.base.BaseActivity;

public class MultiImagePreviewActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_multi_image_preview;
    }
}
