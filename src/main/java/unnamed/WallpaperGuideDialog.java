package unnamed;

import android.view.View;
import android.view.WindowManager;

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
        // A tap anywhere on the dialog closes it.
        rootView.setOnClickListener(v -> dismiss());
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected float getDialogHeight() {
        // The height follows the content while the width spans the screen.
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected float getDialogWidth() {
        return Dimens.screenWidth;
    }

    @Override
    protected String getFragmentTag() {
        return "WallpaperGuideDialog";
    }
}
