/*
 * Gives a ViewPager two fixed pages, a VideoExtractFragment and a ThirdApkFragment, titled from
 * the tabTitles string resources. The fragments are created once in the constructor and returned
 * by position.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import zzf.video.keyguard.R;

public class KeyguardPagerAdapter extends FragmentPagerAdapter {
    @StringRes
    private static final int[] tabTitles = new int[]{
            R.string.tab_title_one, R.string.tab_title_tiktok
    };
    private final Context context;
    private List<Fragment> fragments;

    public KeyguardPagerAdapter(Context context, FragmentManager fm) {
        // With this behavior only the page currently shown is resumed; the other page is held in
        // the started state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        // The capacity of 3 is only an initial size; the list holds two fragments.
        fragments = new ArrayList<>(3);
        fragments.add(new VideoExtractFragment());
        fragments.add(new ThirdApkFragment());
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return context.getResources().getString(tabTitles[position]);
    }

    @Override
    public int getCount() {
        // The count comes from tabTitles, so each title needs a fragment at the same index, or
        // getItem throws IndexOutOfBoundsException; a fragment without a title is never shown.
        return tabTitles.length;
    }
}
