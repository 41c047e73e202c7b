package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class KeyguardPreferences {
    public static SharedPreferences getKeyguardPreferences(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        return context.getSharedPreferences("keyguardKey", 0);
    }
}
