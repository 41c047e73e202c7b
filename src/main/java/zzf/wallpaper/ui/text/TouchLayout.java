package zzf.wallpaper.ui.text;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The text wallpaper's canvas: holds the texts and reports touches on them.
 */
public class TouchLayout extends RelativeLayout {

    public interface TouchLayoutCallback {
        void onTextSelected(TouchTextView v);

        void onTextDragged(TextView v);

        void onCenterLineChanged(boolean changed);

        void onHorizontalCenterLineChanged(boolean changed);

        void onTextClicked(TouchTextView v);

        void onTouchEnded();
    }

    private TouchLayoutCallback callback;
    private TouchTextView activeTextView;
    private boolean touchable = true;

    public TouchLayout(Context context) {
        super(context);
    }

    public TouchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollCallback(TouchLayoutCallback callback) {
        this.callback = callback;
    }

    public void setActiveTextView(TouchTextView textView) {
        activeTextView = textView;
    }

    public void selectTextView(TouchTextView textView) {
        activeTextView = textView;
        if (callback != null) {
            callback.onTextSelected(textView);
        }
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public static boolean isOverDeleteArea(View textView, View deleteArea) {
        if (textView == null || deleteArea == null) {
            return false;
        }
        int[] text = new int[2];
        int[] area = new int[2];
        textView.getLocationOnScreen(text);
        deleteArea.getLocationOnScreen(area);
        float centerX = text[0] + textView.getWidth() / 2f;
        float centerY = text[1] + textView.getHeight() / 2f;
        return centerX >= area[0] && centerX <= area[0] + deleteArea.getWidth()
                && centerY >= area[1] && centerY <= area[1] + deleteArea.getHeight();
    }
}
