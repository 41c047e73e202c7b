package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's size in pixels, read once from the main screen.
 */
public class Dimens {
    public static int screenWidth;
    public static int screenHeight;

    public Dimens(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public static int dpToPx(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
