/*
 * Builds the home screen. A pager fed by KeyguardPagerAdapter is linked to the tab strip. The
 * multi video entry navigates within the navigation graph to another destination, while the text,
 * pure colour, camera and image changer entries each start their own activity through open.
 */
package zzf.wallpaper.ui.home;

import android.content.Intent;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import unnamed.BaseFragment;
import unnamed.KeyguardPagerAdapter;

import zzf.video.keyguard.R;
import zzf.wallpaper.ui.camera.CameraSettingsActivity;
import zzf.wallpaper.ui.change.MultiImagePreviewActivity;
import zzf.wallpaper.ui.pure.PureColorPreviewActivity;
import zzf.wallpaper.ui.text.TextPreviewActivity;

/**
 * The main screen's home: the video list and TikTok tabs, and a row of the other wallpaper
 * kinds.
 */
public class HomeFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViews(View view) {
        ViewPager pager = view.findViewById(R.id.view_pager);
        // The child fragment manager is used because the pages are fragments nested in this one.
        pager.setAdapter(new KeyguardPagerAdapter(activity, getChildFragmentManager()));
        TabLayout tabs = view.findViewById(R.id.tabs);
        // The tabs are built from the adapter's pages, take their titles from it, and follow the
        // pager's swipes.
        tabs.setupWithViewPager(pager);

        view.findViewById(R.id.open_multi_video).setOnClickListener(v ->
                NavHostFragment.findNavController(this).navigate(R.id.nav_multi_video));
        view.findViewById(R.id.open_text).setOnClickListener(v -> open(TextPreviewActivity.class));
        view.findViewById(R.id.open_pure_color).setOnClickListener(v -> open(PureColorPreviewActivity.class));
        view.findViewById(R.id.open_camera).setOnClickListener(v -> open(CameraSettingsActivity.class));
        view.findViewById(R.id.open_image_changer).setOnClickListener(v -> open(MultiImagePreviewActivity.class));
    }

    private void open(Class<?> screen) {
        // An explicit intent without extras, built on the host activity held by the base fragment.
        startActivity(new Intent(activity, screen));
    }
}
