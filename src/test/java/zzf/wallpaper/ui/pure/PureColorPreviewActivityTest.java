/*
 * Checks the solid-colour wallpaper screen. A touch on the primary picker sets the preview and
 * seeds the shade picker, a touch on the shade picker refines it, and confirming writes a bitmap
 * of that colour as the system wallpaper. The qualifiers give a 360x640 dp screen at xhdpi, which
 * has twice as many pixels, so the wallpaper is expected at 720x1280. Each touch is placed at the
 * middle of a cell, taking the pickers as rows of equal cells.
 */
package zzf.wallpaper.ui.pure;

import static android.view.MotionEvent.ACTION_DOWN;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static zzf.wallpaper.launch.Screens.*;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowToast;

import unnamed.ColorPalette;
import zzf.com.thirduis.colorpicker.LineColorPicker;
import zzf.video.keyguard.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = WallpaperSize.class)
public class PureColorPreviewActivityTest {
    private PureColorPreviewActivity activity;
    private LineColorPicker primary;
    private LineColorPicker shades;

    @Before
    public void setUp() {
        activity = open(PureColorPreviewActivity.class, R.id.open_pure_color);
        primary = activity.findViewById(R.id.color_picker_primary);
        shades = activity.findViewById(R.id.color_picker_primary_2);
    }

    private int preview() {
        // Reads the colour behind the preview, which the activity sets as a plain ColorDrawable.
        return ((ColorDrawable) activity.findViewById(R.id.wall_bg).getBackground()).getColor();
    }

    /** Shades: the colour in the middle of nine, darker to the left, lighter to the right. */
    @Test
    public void pickAndClose() {
        int orange = ColorPalette.getColors(activity)[3];
        // 3.5 / 12 of the width is the centre of the fourth of twelve cells, palette index 3.
        touch(primary, ACTION_DOWN, primary.getWidth() * 3.5f / 12, 10);
        assertEquals(orange, preview());
        assertEquals(orange, shades.getColor());
        // The last pixel hits the lightest shade and x 0 the darkest, per the nine-shade layout
        // noted above.
        touch(shades, ACTION_DOWN, shades.getWidth() - 1, 10);
        assertEquals(Color.rgb(255, 234, 204), preview());
        touch(shades, ACTION_DOWN, 0, 10);
        assertEquals(Color.rgb(51, 30, 0), preview());
        activity.findViewById(R.id.close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void setWallpaper() {
        touch(primary, ACTION_DOWN, primary.getWidth() * 5.5f / 12, 10);
        // 6.5 / 9 of the width is the centre of the seventh of nine shades.
        touch(shades, ACTION_DOWN, shades.getWidth() * 6.5f / 9, 10);
        int shade = shades.getColor();
        activity.findViewById(R.id.confirm).performClick();
        // The progress layout is shown once confirm is pressed.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress_layout).getVisibility());
        Bitmap wall = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(720, wall.getWidth());
        assertEquals(shade, wall.getPixel(0, 0));
        // Opposite corners of the 720 x 1280 bitmap both hold the shade, so the fill covers the
        // whole screen.
        assertEquals(shade, wall.getPixel(719, 1279));
        assertEquals(activity.getString(R.string.set_wallpaper_success), ShadowToast.getTextOfLatestToast());
        // After setting the wallpaper, the screen starts the home screen and finishes.
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(activity.isFinishing());
    }
}
