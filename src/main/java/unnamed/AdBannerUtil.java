/*
 * Loads a Google Mobile Ads banner into the view with id banner_ad, looked up either under a given
 * root view or in an activity's layout, using a default ad request.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import zzf.video.keyguard.R;

public class AdBannerUtil {
    /**
     * Load ad and show.
     * @param view rootView
     */
    public static void loadBannerAd(View view) {
        // The layout must contain banner_ad; otherwise banner is null and the loadAd call below
        // throws.
        AdView banner = view.findViewById(R.id.banner_ad);
        AdRequest request = new AdRequest.Builder().build();
        banner.loadAd(request);
    }

    /**
     * Load ad and show.
     * @param activity rootActivity
     */
    public static void loadBannerAd(Activity activity) {
        AdView banner = activity.findViewById(R.id.banner_ad);
        AdRequest request = new AdRequest.Builder().build();
        banner.loadAd(request);
    }
}
