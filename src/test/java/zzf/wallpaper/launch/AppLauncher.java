/*
 * Each pass builds the activity named by the current intent with setup() and idles the main looper
 * for 500 ms. It then renders the decor view, and any dialog still showing, to a numbered PNG with
 * its texts. The intent the activity started becomes the next pass's intent, so the chain stops at
 * five screens or at the first activity that starts nothing.
 */
package zzf.wallpaper.launch;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * Starts the app as a tap on its launcher icon would, in Robolectric: runs the manifest's launcher
 * activity, follows the activities it starts, and for each screen writes target/screens/N-Name.png
 * and prints the texts shown. It plays the system's part only. -Dgranted=true starts with the
 * storage permission granted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
    private final File out = new File("target/screens");
    /**
     * Counts the files across the whole run and is incremented before use, so the first file is
     * named 1-Name.png.
     */
    private int screen;

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Boolean.getBoolean reads the system property. If it is absent or is anything other than
        // "true", no permission is granted.
        if (Boolean.getBoolean("granted")) {
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        out.mkdirs();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int i = 0; intent != null && i < 5; i++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            show(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
            // The latest dialog may date from an earlier screen, so it is written only while it is
            // still showing.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                show(activity.getClass().getSimpleName() + "-dialog", dialog.getWindow().getDecorView());
            }
            // This is read after the capture. A null here ends the loop, and an activity that
            // finished is still followed to whatever it started.
            intent = shadowOf(app).getNextStartedActivity();
            if (activity.isFinishing()) {
                System.out.println("(" + activity.getClass().getSimpleName() + " finished)");
            }
        }
    }

    private void show(String name, View root) throws IOException {
        File file = new File(out, (++screen) + "-" + name + ".png");
        // Bitmap.createBitmap throws on a zero width or height, which a view that was never laid
        // out reports, so each side is raised to at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("== " + name + " -> " + file.getPath());
        printTexts(root);
    }

    private void printTexts(View view) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped whole. Views with empty text print nothing.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
