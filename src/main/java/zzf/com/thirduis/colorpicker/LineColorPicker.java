package zzf.com.thirduis.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.OnColorChangedListener;

/**
 * A row of colour cells; touching a cell selects its colour and tells the listener.
 */
public class LineColorPicker extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] colors = new int[0];
    private int selectedIndex;
    private OnColorChangedListener listener;

    public LineColorPicker(Context context) {
        super(context);
    }

    public LineColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        // A new colour set always starts at the first cell, so the old index never points past the
        // new array.
        selectedIndex = 0;
        invalidate();
    }

    /**
     * Selects the cell of that colour, if the picker has it.
     */
    public void setSelectedColor(int color) {
        // A colour the picker lacks leaves the selection as it was.
        for (int i = 0; i < colors.length; i++) {
            if (colors[i] == color) {
                selectedIndex = i;
                invalidate();
                return;
            }
        }
    }

    public int getColor() {
        // An empty picker reports 0.
        return colors.length == 0 ? 0 : colors[selectedIndex];
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    /**
     * The cell under x: the width is split evenly between the colours.
     */
    public int colorIndexAt(float x) {
        // Example: width 300, 5 colours, x 130 gives 130 * 5 / 300 = 2.16, so cell 2. A drag can
        // leave the view and give a negative x or one past the width, hence the clamp. Callers
        // must check that the width is not zero, as onTouchEvent does.
        int index = (int) (x * colors.length / getWidth());
        return Math.max(0, Math.min(colors.length - 1, index));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the touch to other views.
        if (colors.length == 0 || getWidth() == 0) {
            return false;
        }
        int index = colorIndexAt(event.getX());
        // While dragging, the listener hears only of a new cell; a fresh press reports even the
        // cell already selected.
        if (index != selectedIndex || event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            selectedIndex = index;
            invalidate();
            if (listener != null) {
                listener.onColorChanged(colors[index]);
            }
        }
        return true;
    }

    /**
     * The selected cell fills the height; the others leave a quarter of it free.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (colors.length == 0) {
            return;
        }
        float cell = (float) getWidth() / colors.length;
        // Example: height 40 gives an inset of 10, so unselected cells span 10 to 30.
        float inset = getHeight() / 4f;
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            float top = i == selectedIndex ? 0 : inset;
            canvas.drawRect(i * cell, top, (i + 1) * cell, getHeight() - top, paint);
        }
    }
}
