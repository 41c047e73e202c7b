package zzf.wallpaper.ui.third;

import zzf.video.keyguard.R;
import zzf.wallpaper.ui.single.CutPreviewTextureViewBaseActivity;
import zzf.wallpaper.widget.MarkerView;

public class ThirdVideoActivity extends CutPreviewTextureViewBaseActivity {

    @Override
    protected MarkerView.MarkerListener createMarkerListener() {
        return null;
    }

    @Override
    protected void initSubclassViews() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_third_video;
    }
}
