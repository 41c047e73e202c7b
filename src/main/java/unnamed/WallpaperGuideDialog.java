package unnamed;

import android.view.View;

import zzf.video.keyguard.R;

/**
 * Tells the user the way to the live wallpapers where the system offers no picker to open.
 */
public class WallpaperGuideDialog extends BaseSettingsDialogFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_wallpaper_guide;
    }

    @Override
    protected void initViews(View rootView) {
        rootView.setOnClickListener(v -> dismiss());
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected float getHeightRatio() {
        return -2.0f;
    }

    @Override
    protected float getWidthRatio() {
        return Dimens.screenWidth;
    }

    @Override
    protected String getFragmentTag() {
        return "WallpaperGuideDialog";
    }
}
