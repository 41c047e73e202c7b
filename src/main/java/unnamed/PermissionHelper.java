package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permissions: a rationale dialog first, then the system request; the result goes to the
 * activity's PermissionCallback.
 */
public class PermissionHelper {

    public interface PermissionCallback {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Confirm asks the system for the permissions; cancel counts as a denial.
     */
    public static void requestPermissions(PermissionDialogConfig config) {
        new AlertDialog.Builder(config.activity)
                .setMessage(config.message)
                .setCancelable(false)
                .setPositiveButton(config.positiveButton, (dialog, which) ->
                        ActivityCompat.requestPermissions(config.activity, config.permissions, config.requestCode))
                .setNegativeButton(config.negativeButton, (dialog, which) -> {
                    if (config.activity instanceof PermissionCallback) {
                        ((PermissionCallback) config.activity).onPermissionsDenied(config.requestCode,
                                Arrays.asList(config.permissions));
                    }
                })
                .show();
    }

    /**
     * Any denied permission makes the whole request denied.
     */
    public static void handleResult(int requestCode, String[] permissions, int[] grantResults,
                                    PermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            callback.onPermissionsGranted(requestCode, granted);
        } else {
            callback.onPermissionsDenied(requestCode, denied);
        }
    }
}
