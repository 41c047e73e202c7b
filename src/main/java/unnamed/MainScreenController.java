/*
 * Runs the main activity's screen. It builds Dimens, loads the device's videos into
 * SelectedMediaViewModel, wires the drawer, toolbar and Navigation component, and handles drawer
 * menu items. onNavigateUp returns true only after setupNavigation has created the NavController
 * and AppBarConfiguration. A successful result for request code 66 broadcasts "setOK", shows a
 * success toast and leaves for the home screen. Storage permission is checked and requested
 * through PermissionHelper.
 */
package unnamed;

import android.provider.MediaStore;
import androidx.lifecycle.ViewModelProvider;
import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.navigation.NavigationView;

import zzf.video.keyguard.R;
import zzf.wallpaper.ui.keyguard.KeyguardService;
import zzf.wallpaper.ui.main.MainActivity;

public class MainScreenController {
    private MainActivity activity;
    private NavController navController;
    private AppBarConfiguration appBarConfig;

    public MainScreenController(MainActivity mainActivity) {
        // Dimens is built here for its side effects; other classes read its screenWidth and
        // screenHeight.
        new Dimens(mainActivity);
        this.activity = mainActivity;
    }

    public void onActivityResult(int requestCode, int resultCode) {
        // Only request code 66 with RESULT_OK is acted on; every other result is ignored.
        if (requestCode == 66
                && resultCode == Activity.RESULT_OK) {
            sendSetOkBroadcast();
            goHome();
        }
    }

    protected void goHome() {
        Toast.makeText(activity, R.string.set_wallpaper_success, Toast.LENGTH_LONG)
                .show();
        // ACTION_MAIN with CATEGORY_HOME brings up the launcher, and finish then removes this
        // activity.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        activity.startActivity(intent);
        activity.finish();
    }

    protected void sendSetOkBroadcast() {
        // Sent with Context.sendBroadcast, so unlike ControlSender's local broadcasts it goes
        // through the system to any receiver registered for "setOK".
        activity.sendBroadcast(new Intent("setOK"));
    }

    public boolean isPermissionDenied() {
        return !PermissionHelper.hasPermissions(activity, PermissionConstants.STORAGE);
    }

    public void requestPermission() {
        // Request code 100 identifies this storage request in the activity's permission result.
        PermissionHelper.requestPermissions(new PermissionDialogConfig.Builder(activity,
                100, PermissionConstants.STORAGE)
                .setMessage(R.string.permission_ask)
                .setPositiveButton(R.string.confirm)
                .setNegativeButton(R.string.cancel)
                .build());
    }

    public boolean onNavigateUp() {
        // Returns false until setupNavigation has assigned both fields.
        return appBarConfig != null && navController != null &&
                NavigationUI.navigateUp(navController, appBarConfig);
    }

    public void setupNavigation(
            DrawerLayout drawer,
            NavigationView navigationView,
            Toolbar toolbar) {
        // The device's videos, for every video screen of this activity.
        new ViewModelProvider(activity).get(SelectedMediaViewModel.class).getMediaLiveData().setValue(
                MediaStoreLoader.load(activity, MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        MediaPatterns.getVideoPattern()));
        // Passing nav_home twice yields a one-element set, so nav_home is the only top-level
        // destination.
        appBarConfig =
                new AppBarConfiguration.Builder(R.id.nav_home, R.id.nav_home)
                        .setDrawerLayout(drawer)
                        .build();

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                activity, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navController = Navigation.findNavController(activity,
                R.id.nav_host_fragment);

        NavigationUI.setupActionBarWithNavController(activity,
                navController, appBarConfig);
        NavigationUI.setupWithNavController(navigationView,
                navController);

        // Pops the current back-stack entry and then navigates to nav_home, so nav_home is the
        // destination on screen after setup.
        navController.popBackStack();
        navController.navigate(R.id.nav_home);

        // Raises the navigation view above its sibling views in the drawer so it is drawn on top
        // and receives touches.
        navigationView.bringToFront();

        // The toggle's own drawer icon is switched off and replaced by ic_drawer_menu; once it is
        // switched off the toggle no longer handles clicks on the icon, so the listener below
        // opens or closes the drawer itself.
        toggle.setDrawerIndicatorEnabled(false);
        toggle.setHomeAsUpIndicator(R.drawable.ic_drawer_menu);
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    drawer.openDrawer(GravityCompat.START);
                }
            }
        });

        navigationView.setNavigationItemSelectedListener(this::onMenuItemSelected);
    }

    /**
     * Called whenever a menu item is selected.
     *
     * @param item Selected item.
     * @return Always false.
     */
    private boolean onMenuItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.close:
                activity.finish();
                break;
            case R.id.share:
                ShareUtils.shareApp(activity);
                break;
            case R.id.email:
                ShareUtils.sendEmail(activity);
                break;
            case R.id.star:
                ShareUtils.rateApp(activity);
                break;
            case R.id.stop_video:
                // Stops KeyguardService; the toast is shown whether or not the service was
                // running.
                Intent intent = new Intent(activity, KeyguardService.class);
                activity.stopService(intent);
                Toast.makeText(activity, R.string.stop_video_lock_screen, Toast.LENGTH_LONG).show();
                break;
        }

        // Returning false means the NavigationView does not mark the tapped item as selected.
        return false;
    }
}
