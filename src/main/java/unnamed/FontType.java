package unnamed;

import android.graphics.Typeface;

/**
 * Class for font configuration
 */
public class FontType {

    /**
     * Returns the {@link Typeface} for a font name, or null if the name is unknown
     * @param fontName
     * @return
     */
    public static Typeface resolveTypeface(String fontName) {
        // Unknown names fall through the switch and return null; a null fontName throws in the
        // switch.
        Typeface result = null;
        // Switch by type
        switch (fontName) {
            // Case labels must match the names added in FontTypeAdapter.
            case "DEFAULT":
                result = Typeface.DEFAULT;
                break;
            case "DEFAULT_BOLD":
                result = Typeface.DEFAULT_BOLD;
                break;
            case "SANS_SERIF":
                result = Typeface.SANS_SERIF;
                break;
            case "SERIF":
                result = Typeface.SERIF;
                break;
            case "MONOSPACE":
                result = Typeface.MONOSPACE;
                break;
        }
        return result;
    }

    // Instance fields
    private String name;

    public FontType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

}
