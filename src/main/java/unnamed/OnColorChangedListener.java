package unnamed;

/**
 * Told the colour a picker now has selected.
 */
public interface OnColorChangedListener {
    void onColorChanged(int color);
}
