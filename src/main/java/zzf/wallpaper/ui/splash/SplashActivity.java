package zzf.wallpaper.ui.splash;

import android.content.Intent;
import android.os.Bundle;

import java.util.List;

import unnamed.PermissionConstants;
import unnamed.PermissionDialogConfig;
import unnamed.PermissionHelper;

import zzf.video.keyguard.R;
import zzf.wallpaper.ui.base.BaseActivity;
import zzf.wallpaper.ui.main.MainActivity;

/**
 * SplashActivity is the initial activity displayed when the application is launched.
 * It checks for necessary permissions and either opens the main activity or prompts
 * the user to grant the required permissions.
 * <p>
 * This activity implements the {@link PermissionHelper.PermissionCallback} interface
 * to handle permission-related callbacks.
 * </p>
 *
 * <h2>Workflow:</h2>
 * <ul>
 *      <li>Check if required permissions are granted.</li>
 *      <li>If permissions are not granted, display a dialog prompting the user to grant them.</li>
 *      <li>If permissions are granted, navigate to the main activity.</li>
 *  </ul>
 */
public class SplashActivity extends BaseActivity implements PermissionHelper.PermissionCallback {

    /**
     * Called when the activity is first created.
     * Checks for permissions and opens the main activity if permissions are granted.
     *
     * @param savedInstanceState Bundle containing the activity's previous state, if any.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The permission check runs on every launch; the main activity opens only once the check
        // passes.
        super.onCreate(savedInstanceState);

        // Check if the necessary permissions are granted
        if (!PermissionHelper.hasPermissions(this, PermissionConstants.PERMISSIONS)) {
            // If permissions are not granted, request them using a dialog
            PermissionHelper.requestPermissions(new PermissionDialogConfig.Builder(
                    SplashActivity.this,
                    100, // Request Code
                    PermissionConstants.PERMISSIONS)
                    .setMessage(R.string.permission_ask) // Set dialog message
                    .setPositiveButton(R.string.confirm) // Set positive button text
                    .setNegativeButton(R.string.cancel) // Set negative button text
                    .build());
        } else {
            // If permissions are already granted, open the main activity
            openMainActivity();
        }
    }

    /**
     * Navigates to the main activity of the app and finishes the splash activity.
     */
    private void openMainActivity() {
        // MainActivity checks the permissions again itself, so it does not depend on this screen
        // having succeeded.
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the splash from the back stack, so back from the main screen does not
        // return here.
        finish();
    }

    /**
     * Called when permissions are granted by the user.
     * Navigates to the main activity.
     *
     * @param requestCode The request code passed in the request.
     * @param perms       The requested permissions that were granted.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Reached after the dialog flow grants the permissions; it leads to the same path as the
        // already-granted branch.
        openMainActivity(); // Navigate to the main activity
    }

    /**
     * Called when permissions are denied by the user.
     * Closes the splash screen.
     *
     * @param requestCode The request code passed in the request.
     * @param perms       The requested permissions that were denied.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial ends the launch without opening the main screen.
        finish(); // Close the splash screen
    }

    /**
     * Called when the permission request result is received.
     *
     * @param requestCode The request code passed in the request.
     * @param permissions The requested permissions.
     * @param grantResults The grant results for the corresponding permissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // The helper routes the result back to this activity's granted or denied callback.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Handle the permission result using the helper class
        PermissionHelper.handleResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Disables the back button in the splash activity.
     */
    @Override
    public void onBackPressed() {
        // Override to prevent going back
    }

    /**
     * Gets the layout ID for the splash activity.
     *
     * @return The layout resource ID.
     */
    @Override
    public int getLayoutId() {
        // The layout is supplied to BaseActivity rather than set in onCreate.
        return R.layout.activity_splash; // Return the layout ID for the splash screen
    }
}
