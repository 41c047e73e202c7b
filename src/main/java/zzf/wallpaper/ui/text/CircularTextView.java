/*
 * Paints a disc behind the text. A full-size circle in the stroke colour is drawn first, then a
 * smaller circle in the solid colour inset by the stroke width, so the visible ring is their
 * difference. Each setter stores its value and invalidates to redraw, and colours left unset are
 * 0, which is transparent.
 */
package zzf.wallpaper.ui.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view drawn as a filled circle with a ring around it.
 */
public class CircularTextView extends AppCompatTextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int solidColor;
    private int strokeColor;
    private float strokeWidth;

    public CircularTextView(Context context) {
        super(context);
    }

    public CircularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSolidColor(int color) {
        solidColor = color;
        invalidate();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        invalidate();
    }

    public void setStrokeWidth(int dp) {
        // Converts dp to pixels with the screen density; for example, 2 dp at density 3 gives a 6
        // px ring.
        strokeWidth = dp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The shorter side sets the radius, so the circle fits a view that is not square.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(strokeColor);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        paint.setColor(solidColor);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - strokeWidth, paint);
        // super.onDraw runs last, so the text is painted over both circles.
        super.onDraw(canvas);
    }
}
