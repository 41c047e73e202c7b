package unnamed;

import android.util.Log;

/**
 * Debug log of the app.
 */
public class VideoLogger {
    public static void log(String message) {
        Log.d("VideoLogger", message);
    }
}
