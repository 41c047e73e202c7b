package unnamed;

import android.Manifest;
import android.content.Context;

/**
 * The permissions the app asks for.
 */
public class PermissionConstants {
    public static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] PERMISSIONS = STORAGE;

    public static boolean hasWritePermission(Context context) {
        return PermissionHelper.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
