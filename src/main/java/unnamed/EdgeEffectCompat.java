package unnamed;

import android.os.Build;
import android.widget.EdgeEffect;

/**
 * Helper for accessing features in {@link android.widget.EdgeEffect}
 * in a backwards compatible fashion.
 */
public final class EdgeEffectCompat {
    /**
     * Handle the edge glow and compute any scrolling necessary
     */
    public static void pullEdgeEffect(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        // Android 5.0 added onPull with a displacement; older versions only take the pull
        // distance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            edgeEffect.onPull(deltaDistance, displacement);
        } else {
            edgeEffect.onPull(deltaDistance);
        }
    }
}
