package unnamed;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

/**
 * Starts the ads SDK, once.
 */
public class AdMobInit {
    private static boolean initialized;

    public static void initialize(Context context) {
        if (!initialized) {
            initialized = true;
            MobileAds.initialize(context);
        }
    }
}
