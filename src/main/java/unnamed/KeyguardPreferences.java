/*
 * Each call opens the same private preferences file named keyguardKey.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class KeyguardPreferences {
    public static SharedPreferences getKeyguardPreferences(Context context) {
        return context.getSharedPreferences("keyguardKey", Context.MODE_PRIVATE);
    }
}
