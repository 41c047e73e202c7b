package unnamed;

import android.content.Context;
import android.graphics.Color;

import zzf.video.keyguard.R;

/**
 * The colours the pickers offer: the main colours, and the shades of one of them.
 */
public class ColorPalette {
    private static final int SHADE_STEPS = 4;

    public static int[] getColors(Context context) {
        return context.getResources().getIntArray(R.array.rainbow);
    }

    /**
     * Darker shades towards black, the colour itself in the middle, lighter ones towards white.
     */
    public static int[] getColors(Context context, int color) {
        int[] shades = new int[SHADE_STEPS * 2 + 1];
        for (int i = -SHADE_STEPS; i <= SHADE_STEPS; i++) {
            int target = i < 0 ? Color.BLACK : Color.WHITE;
            float amount = Math.abs(i) / (SHADE_STEPS + 1f);
            shades[i + SHADE_STEPS] = Color.rgb(
                    mix(Color.red(color), Color.red(target), amount),
                    mix(Color.green(color), Color.green(target), amount),
                    mix(Color.blue(color), Color.blue(target), amount));
        }
        return shades;
    }

    private static int mix(int from, int to, float amount) {
        return Math.round(from + (to - from) * amount);
    }
}
