package zzf.wallpaper.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import java.util.List;

import unnamed.MainScreenController;
import unnamed.PermissionHelper;

import zzf.video.keyguard.R;
import zzf.wallpaper.ui.base.BaseActivity;
import zzf.wallpaper.ui.third.ListenerGalleryVideoService;

/**
 * Main activity for the wallpaper application.
 * <p>
 * This activity manages the navigation drawer, the permission flow and the preview containers.
 * </p>
 */
public class MainActivity extends BaseActivity implements PermissionHelper.PermissionCallback {

    private DrawerLayout drawerLayout;              // Drawer layout for navigation
    private MainScreenController screenController; // Controller for the drawer, permissions and results
    private NavigationView navigationView;          // Navigation view for the drawer
    private Toolbar toolbar;                         // Toolbar for the activity
    private ViewGroup previewContainer;             // Container for preview views
    private ViewGroup addViewContainer;             // Container for adding views

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the permission check below, which queries and may drive this controller.
        screenController = new MainScreenController(this); // Initialize the screen controller

        // Initialize the toolbar and set it as the action bar
        toolbar = findViewById(R.id.toolbar);
        // The toolbar becomes the action bar before setupNavigation receives it, whichever branch
        // below runs.
        setSupportActionBar(toolbar);

        drawerLayout = findViewById(R.id.drawer_layout); // Initialize the drawer layout
        navigationView = findViewById(R.id.nav_view);    // Initialize the navigation view

        // Request permissions if they are missing, otherwise set up navigation
        if (screenController.isPermissionDenied()) {
            // On this branch the drawer is not wired yet. Navigation is set up later in
            // onPermissionsGranted, once the result arrives.
            screenController.requestPermission();
        } else {
            // Same call as in onPermissionsGranted, so both paths end with the same drawer setup.
            screenController.setupNavigation(drawerLayout, navigationView, toolbar); // Setup navigation
        }

        // Initialize the preview containers
        previewContainer = findViewById(R.id.main_preview_container);
        // Both containers must be found here: onBackPressed reads them without a null check.
        addViewContainer = findViewById(R.id.add_view_container);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The service is stopped when this activity is destroyed, whether by finish() or by the
        // system.
        stopService(new Intent(this, ListenerGalleryVideoService.class)); // Stop the video service when activity is destroyed
    }

    /**
     * Handles the back button press.
     * <p>
     * Closes the navigation drawer if open; otherwise, it clears and hides the visible preview container.
     * </p>
     */
    @Override
    public void onBackPressed() {
        // Order matters: an open drawer closes first, then the add container, then the preview
        // container. The activity exits only when none is showing. When both containers are shown,
        // only the add container is cleared per press.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START); // Close the drawer if open
        } else if (addViewContainer.isShown()) {
            getSupportFragmentManager().popBackStack();
            addViewContainer.removeAllViews(); // Clear the container
            addViewContainer.setVisibility(View.GONE); // Hide the container
        } else if (previewContainer.isShown()) {
            getSupportFragmentManager().popBackStack();
            previewContainer.removeAllViews(); // Clear the container
            previewContainer.setVisibility(View.GONE); // Hide the container
        } else {
            // Reached only when the drawer is closed and neither container is shown.
            finish(); // Exit the activity
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request and result codes are forwarded; the result Intent is not passed on.
        screenController.onActivityResult(requestCode, resultCode); // Delegate activity result handling to the screen controller
    }

    /**
     * Delegates up navigation to the screen controller.
     *
     * @return the result reported by the screen controller
     */
    @Override
    public boolean onSupportNavigateUp() {
        return screenController.onNavigateUp();
    }

    /**
     * Callback when permissions are granted.
     *
     * @param requestCode The request code for which permissions were granted
     * @param perms       List of granted permissions
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Completes the setup deferred in onCreate when the permission had to be requested.
        screenController.setupNavigation(drawerLayout, navigationView, toolbar); // Setup navigation after permissions granted
    }

    /**
     * Callback when permissions are denied.
     *
     * @param requestCode The request code for which permissions were denied
     * @param perms       List of denied permissions
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Without the permissions the main screen is not usable, so the activity closes instead of
        // showing an unwired drawer.
        finish(); // Exit the activity if permissions are denied
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes this activity as the callback, so the result comes back as onPermissionsGranted
        // or onPermissionsDenied above.
        PermissionHelper.handleResult(requestCode, permissions, grantResults, this); // Handle permission results
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true with an empty menu still lets the options menu be displayed; no items are
        // added.
        return true; // No options menu items are inflated
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main; // Return the layout ID for this activity
    }
}
