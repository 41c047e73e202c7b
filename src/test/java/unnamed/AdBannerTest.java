/*
 * Builds MainActivity and PureColorPreviewActivity under Robolectric and walks each window's view
 * tree to collect every AdView. It checks that three exist in total, each of banner size and
 * already loading.
 */
package unnamed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import zzf.wallpaper.ui.main.MainActivity;
import zzf.wallpaper.ui.pure.PureColorPreviewActivity;

@RunWith(RobolectricTestRunner.class)
public class AdBannerTest {
    /** The home tabs (extract, apps) and the pure-colour screen each load a real banner; offline it fails quietly. */
    @Test
    public void screensLoadTheirBanner() {
        // Granted before any screen is built, so screens that check storage access start normally.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<AdView> ads = new ArrayList<>();
        for (Class<? extends Activity> screen : List.of(MainActivity.class, PureColorPreviewActivity.class)) {
            collect(Robolectric.buildActivity(screen).setup().get().getWindow().getDecorView(), ads);
            // Idling the main looper lets posted setup, such as deferred ad loads, run before the
            // next screen is built.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        // The count covers both screens together.
        assertEquals(3, ads.size());
        for (AdView ad : ads) {
            assertEquals(AdSize.BANNER, ad.getAdSize());
            assertTrue(ad.isLoading());
        }
    }

    /**
     * Depth-first; the search stops at an AdView, which is itself a ViewGroup, so its inner views
     * are not searched.
     */
    private static void collect(View view, List<AdView> ads) {
        if (view instanceof AdView) {
            ads.add((AdView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), ads);
            }
        }
    }
}
