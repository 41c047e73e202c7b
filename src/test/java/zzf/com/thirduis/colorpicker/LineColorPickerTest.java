/*
 * Opens the pure-colour screen from the home screen and touches its primary picker at chosen x
 * positions, checking each against the palette from ColorPalette. It then checks that the shade
 * picker changes only when a move on the primary picker lands in a new cell.
 */
package zzf.com.thirduis.colorpicker;

import static android.view.MotionEvent.*;
import static org.junit.Assert.assertEquals;
import static zzf.wallpaper.launch.Screens.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;

import unnamed.ColorPalette;
import zzf.video.keyguard.R;
import zzf.wallpaper.ui.pure.PureColorPreviewActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = WallpaperSize.class)
public class LineColorPickerTest {

    /** Even cells; touches past an end pick the end cell; a move tells only on a new cell. */
    @Test
    public void touchToColour() {
        PureColorPreviewActivity activity = open(PureColorPreviewActivity.class, R.id.open_pure_color);
        LineColorPicker primary = activity.findViewById(R.id.color_picker_primary);
        LineColorPicker shades = activity.findViewById(R.id.color_picker_primary_2);
        int[] rainbow = ColorPalette.getColors(activity);
        float w = primary.getWidth();
        // These expectations fit twelve even cells of width w/12. The point w/4 − 1 ends cell 2,
        // and w/4 = 3·(w/12) starts cell 3. The points w + 40 and −40 clamp to cells 11 and 0.
        float[][] cases = {{0, 0}, {w / 4 - 1, 2}, {w / 4, 3}, {w - 1, 11}, {w + 40, 11}, {-40, 0}};
        for (float[] c : cases) {
            touch(primary, ACTION_DOWN, c[0], 10);
            assertEquals(rainbow[(int) c[1]], primary.getColor());
        }
        touch(shades, ACTION_DOWN, 0, 10);
        int dark = shades.getColor();
        // The last primary touch (−40) chose cell 0, and x = 5 is still cell 0, so the shade stays
        // the same. A move to w/2 enters cell 6 and sets the shade to rainbow[6].
        touch(primary, ACTION_MOVE, 5, 10);
        assertEquals(dark, shades.getColor());
        touch(primary, ACTION_MOVE, w / 2, 10);
        assertEquals(rainbow[6], shades.getColor());
    }
}
