package zzf.wallpaper.ui.text;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text placed on the text wallpaper; TouchLayout moves and rotates it.
 */
public class TouchTextView extends AppCompatTextView {

    /**
     * Only its type sets it apart: TouchLayout hit-tests only instances of this class.
     */
    public TouchTextView(Context context) {
        super(context);
    }

    public TouchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
