/*
 * Drives the text wallpaper editor through touches and clicks. It adds and edits text items in
 * TouchLayout, drags, rotates and deletes them, chooses a background colour, and saves the layout
 * as a 720x1280 wallpaper. Helpers wrap lookups, visibility checks and touch dispatch. t sends an
 * event to the touch layout with one x, y pair per pointer, click runs idle after each click, and
 * addText runs the whole add flow and returns the new view. Font and colour cells are read by
 * child index in their RecyclerView.
 */
package zzf.wallpaper.ui.text;

import static android.view.MotionEvent.*;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static zzf.wallpaper.launch.Screens.*;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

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
public class TextPreviewActivityTest {
    private TextPreviewActivity activity;
    private TouchLayout touch;
    private EditText edit;
    private int[] rainbow;

    @Before
    public void setUp() {
        activity = open(TextPreviewActivity.class, R.id.open_text);
        touch = activity.findViewById(R.id.touch_layout);
        edit = activity.findViewById(R.id.edit_text);
        rainbow = ColorPalette.getColors(activity);
    }

    private <V extends View> V view(int id) {
        return activity.findViewById(id);
    }

    /**
     * Asserts one visibility for every listed id.
     */
    private void is(int visibility, int... ids) {
        for (int id : ids) {
            assertEquals(visibility, view(id).getVisibility());
        }
    }

    private void t(int action, float... xy) {
        touch(touch, action, xy);
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    private View font(int i) {
        // The child index is used as the position, which relies on the list being laid out from
        // its first cell.
        return ((RecyclerView) view(R.id.text_type_recycler)).getChildAt(i).findViewById(R.id.text_item);
    }

    private View color(int i) {
        return ((RecyclerView) view(R.id.color_recycler)).getChildAt(i).findViewById(R.id.color_item);
    }

    private TouchTextView addText(String text, int c) {
        click(R.id.add_text_image);
        edit.setText(text);
        color(c).performClick();
        click(R.id.done);
        // New text items are appended, so the last child is the one just added.
        return (TouchTextView) touch.getChildAt(touch.getChildCount() - 1);
    }

    private void tap(View text) {
        // The view's centre in the touch layout's coordinates; getX and getY include any
        // translation, so this follows earlier drags.
        float x = text.getX() + text.getWidth() / 2f, y = text.getY() + text.getHeight() / 2f;
        t(ACTION_DOWN, x, y);
        t(ACTION_UP, x, y);
    }

    @Test
    public void addAndEditText() {
        click(R.id.add_text_image);
        is(VISIBLE, R.id.edit_layout);
        assertTrue(edit.hasFocus());
        // Opening the editor focuses the field and raises the soft keyboard.
        assertTrue(shadowOf(activity.getSystemService(InputMethodManager.class)).isSoftInputVisible());
        assertTrue(font(0).isSelected());
        font(3).performClick();
        idle();
        // Font cell 3 gives serif type, and the selection moves from cell 0 to it.
        assertEquals(Typeface.SERIF, edit.getTypeface());
        assertFalse(font(0).isSelected());
        assertTrue(font(3).isSelected());
        color(2).performClick();
        idle();
        assertEquals(rainbow[2], edit.getCurrentTextColor());
        View chosen = color(2);
        int size = chosen.getWidth();
        // The swatch is drawn into a bitmap to check how it looks: one pixel below the top edge is
        // primary_orange, and the centre is the colour itself.
        Bitmap drawn = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        chosen.draw(new Canvas(drawn));
        assertEquals(activity.getColor(R.color.primary_orange), drawn.getPixel(size / 2, 1));
        assertEquals(rainbow[2], drawn.getPixel(size / 2, size / 2));
        // A finger on the align icon, through the window: the icon, not Close, takes it.
        View align = view(R.id.edit_text_align_image);
        int[] at = new int[2];
        align.getLocationInWindow(at);
        float x = at[0] + align.getWidth() / 2f, y = at[1] + align.getHeight() / 2f;
        // Dispatched through the decor view, so the window's hit testing decides which view gets
        // the touch.
        touch(activity.getWindow().getDecorView(), ACTION_DOWN, x, y);
        touch(activity.getWindow().getDecorView(), ACTION_UP, x, y);
        assertEquals(View.TEXT_ALIGNMENT_TEXT_START, edit.getTextAlignment());
        assertFalse(activity.isFinishing());
        edit.setText("Hello");
        click(R.id.done);
        TouchTextView text = (TouchTextView) touch.getChildAt(0);
        assertEquals("Hello", text.getText().toString());
        assertEquals(rainbow[2], text.getCurrentTextColor());
        assertEquals(Typeface.SERIF, text.getTypeface());
        assertEquals(View.TEXT_ALIGNMENT_TEXT_START, text.getTextAlignment());
        // The new text sits centred horizontally in the touch layout, within one pixel.
        assertEquals(touch.getWidth() / 2, (text.getLeft() + text.getRight()) / 2, 1);
        is(GONE, R.id.edit_layout, R.id.delete_image_view);
        // Tapping an existing text reopens the editor with its content.
        tap(text);
        is(VISIBLE, R.id.edit_layout);
        assertEquals("Hello", edit.getText().toString());
        // Touches while editing go nowhere.
        t(ACTION_DOWN, 10, 10);
        t(ACTION_UP, 10, 10);
        edit.setText("Bye");
        click(R.id.done);
        // Done updates the same view rather than adding another.
        assertEquals("Bye", text.getText().toString());
    }

    @Test
    public void dragRotateAndDelete() {
        TouchTextView text = addText("Hi", 1);
        int across = R.id.center_line, down = R.id.horizontal_center_line;
        View bin = view(R.id.delete_image_view);
        // Trace from the text's centre. With x moved 100 and y unchanged, only the
        // horizontal_center_line guide shows. Back at x and 50 lower, only center_line shows.
        // Lifting leaves neither guide and hides the bin.
        float x = text.getX() + text.getWidth() / 2f, y = text.getY() + text.getHeight() / 2f;
        t(ACTION_DOWN, x, y);
        // The bin appears as soon as a text is pressed.
        is(VISIBLE, R.id.delete_image_view);
        t(ACTION_MOVE, x + 100, y);
        assertEquals(100, text.getTranslationX(), 0);
        is(GONE, across);
        is(VISIBLE, down);
        t(ACTION_MOVE, x, y += 50);
        is(VISIBLE, across);
        is(GONE, down);
        t(ACTION_UP, x, y);
        is(GONE, across, R.id.delete_image_view, R.id.edit_layout);

        // The second finger 200 px below the first turns 0.05 rad clockwise.
        int second = 1 << ACTION_POINTER_INDEX_SHIFT;
        t(ACTION_DOWN, x, y);
        // second puts pointer index 1 into the action bits, and t passes both fingers' points, the
        // first finger then the second.
        t(ACTION_POINTER_DOWN | second, x, y, x, y + 200);
        t(ACTION_MOVE, x, y, x, y + 200);
        // The second finger moves from (0, 200) to (-9.996, 199.75) relative to the first, an
        // angle of 0.05 rad or 2.865 degrees. The first finger stays put, so translation Y stays
        // 50.
        t(ACTION_MOVE, x, y, x - 9.996f, y + 199.75f);
        assertEquals(2.865, text.getRotation(), 0.01);
        assertEquals(50, text.getTranslationY(), 0);
        t(ACTION_POINTER_UP | second, x, y, x, y + 200);
        t(ACTION_UP, x, y);

        t(ACTION_DOWN, x, y);
        float binX = bin.getLeft() + bin.getWidth() / 2f, binY = bin.getTop() + bin.getHeight() / 2f;
        // Twenty pixels past the bin's right edge and level with its centre: near the bin but not
        // on it.
        float beside = binX + bin.getWidth() / 2f + 20;
        t(ACTION_MOVE, beside, binY);
        // Off the bin, the bin stays unhighlighted, and releasing there keeps the text.
        assertNull(bin.getBackground());
        t(ACTION_UP, beside, binY);
        assertEquals(1, touch.getChildCount());
        // The text now sits at beside, so pressing there picks it up again.
        t(ACTION_DOWN, beside, binY);
        t(ACTION_MOVE, binX, binY);
        // Over the bin's centre the bin gets a background, and releasing there removes the text.
        assertNotNull(bin.getBackground());
        t(ACTION_UP, binX, binY);
        assertEquals(0, touch.getChildCount());
        is(GONE, R.id.delete_image_view);
        // The next text tapped is edited, not deleted.
        text = addText("B", 0);
        tap(text);
        click(R.id.done);
        assertEquals(text, touch.getChildAt(0));
    }

    private int background() {
        return ((ColorDrawable) touch.getBackground()).getColor();
    }

    private void pick(LineColorPicker picker, float cell) {
        touch(picker, ACTION_DOWN, picker.getWidth() * cell / 12, 10);
    }

    @Test
    public void pickBackground() {
        LineColorPicker primary = view(R.id.color_picker_primary), shades = view(R.id.color_picker_primary_2);
        click(R.id.bg_image);
        // While it is open, the background panel replaces the confirm, add and background buttons.
        is(VISIBLE, R.id.bg_color_layout);
        is(GONE, R.id.confirm, R.id.add_text_image, R.id.bg_image);
        pick(primary, 2.5f);
        assertEquals(rainbow[2], background());
        assertEquals(rainbow[2], shades.getColor());
        // x 0 picks the darkest shade of the colour taken from primary.
        pick(shades, 0);
        int dark = Color.rgb(49, 13, 11);
        assertEquals(dark, background());
        click(R.id.bottom_dialog_confirm);
        is(GONE, R.id.bg_color_layout);
        is(VISIBLE, R.id.confirm, R.id.add_text_image, R.id.bg_image);
        click(R.id.bg_image);
        pick(primary, 7.5f);
        assertEquals(rainbow[7], background());
        click(R.id.bottom_dialog_cancel);
        // Cancel restores the colour last confirmed and drops the preview of index 7.
        assertEquals(dark, background());
        is(VISIBLE, R.id.bg_image);
    }

    @Test
    public void setAsWallpaper() {
        addText("Hi", 2);
        click(R.id.bg_image);
        pick(view(R.id.color_picker_primary), 7.5f);
        click(R.id.bottom_dialog_confirm);
        click(R.id.confirm);
        // Confirming hides the add button.
        is(GONE, R.id.add_text_image);
        Bitmap wall = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(720, wall.getWidth());
        int[] px = new int[720 * 1280];
        // All 921,600 pixels are read and counted by exact match against the text colour and the
        // background colour.
        wall.getPixels(px, 0, 720, 0, 0, 720, 1280);
        int text = 0, bg = 0;
        for (int p : px) {
            text += p == rainbow[2] ? 1 : 0;
            bg += p == rainbow[7] ? 1 : 0;
        }
        assertTrue(text > 100);
        // The background must cover more than 90%, which is 829,440 pixels, and the text needs
        // over 100.
        assertTrue(bg > 720 * 1280 * 9 / 10);
        assertEquals(activity.getString(R.string.set_text_wallpaper_success), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(activity.isFinishing());
    }
}
