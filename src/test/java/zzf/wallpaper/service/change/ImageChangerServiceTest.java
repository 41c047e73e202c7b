/*
 * Writes two 2×2 PNGs, one red and one blue, to the cache, saves their paths as
 * MultiImageSettings, and gives the engine a proxy holder whose lockCanvas draws into a 30×50
 * bitmap. Showing and hiding three times must draw red, blue, then red again, with each picture
 * filling the screen.
 */
package zzf.wallpaper.service.change;

import static org.junit.Assert.*;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import unnamed.MultiImageSettings;
import unnamed.SettingsRepository;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageChangerServiceTest {

    @Test
    public void drawsNextPictureScaledOnEachShow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> paths = new ArrayList<>();
        // Each file is named after its colour's int value, so the two paths differ.
        for (int color : new int[]{Color.RED, Color.BLUE}) {
            Bitmap picture = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
            picture.eraseColor(color);
            File file = new File(app.getCacheDir(), color + ".png");
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            picture.compress(Bitmap.CompressFormat.PNG, 100, png);
            Files.write(file.toPath(), png.toByteArray());
            paths.add(file.getPath());
        }
        MultiImageSettings settings = new MultiImageSettings();
        settings.setPaths(paths);
        SettingsRepository.saveConfig(app, settings);

        Bitmap screen = Bitmap.createBitmap(30, 50, Bitmap.Config.ARGB_8888);
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[]{SurfaceHolder.class}, (p, m, a) -> m.getName().equals("lockCanvas") ? new Canvas(screen) : null);
        WallpaperService.Engine engine = Robolectric.setupService(ImageChangerService.class).onCreateEngine();
        engine.onSurfaceCreated(holder);
        int[] shown = new int[3];
        for (int i = 0; i < shown.length; i++) {
            engine.onVisibilityChanged(true);
            // (29, 49) is the far corner of the 30×50 screen. It takes the picture's colour only
            // if the 2×2 picture was scaled up to cover the whole screen.
            shown[i] = screen.getPixel(29, 49);
            engine.onVisibilityChanged(false);
        }
        // The third show returns to the first path, so the list wraps around after the last
        // picture.
        assertArrayEquals(new int[]{Color.RED, Color.BLUE, Color.RED}, shown);
    }
}
