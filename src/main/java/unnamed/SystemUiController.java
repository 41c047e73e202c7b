/*
 * Keeps up to four slots of requested light or dark bar states and merges them into the window's
 * system UI visibility, and can repeatedly collapse the status bar panel through reflection. Slots
 * are applied in index order, so for the same bar a later slot overrides an earlier one.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Controls appearance of status bar icons.
 */
public class SystemUiController {
    /**
     * Each slot holds bit 0x01 or 0x02 to set or clear the light navigation bar and 0x04 or 0x08
     * to set or clear the light status bar; 0 leaves both untouched.
     */
    private final int[] visibilityFlags = new int[4];
    private final Window window;

    public SystemUiController(Window window) {
        this.window = window;
    }

    /**
     * @param flagId    index of the flag slot
     * @param lightFlag whether light (dark colored icons) or dark (light colored
     *                  icons) flag
     */
    public void setFlagState(final int flagId, final boolean lightFlag) {
        // 5 is 0x01|0x04 (both bars light) and 10 is 0x02|0x08 (both bars dark).
        setFlagValue(flagId, lightFlag ? 5 : 10);
    }

    public void setFlagValue(final int flagId, final int value) {
        // An unchanged value skips the merge; a flagId outside 0 to 3 throws.
        if (visibilityFlags[flagId] == value) {
            return;
        }
        visibilityFlags[flagId] = value;

        final int current = window.getDecorView().getSystemUiVisibility();
        // Starts from the current visibility so bits set by other code are kept. Example: slot 0 =
        // 5 and slot 2 = 10 sets, then clears, the light status bit, leaving it cleared.
        int visibility = current;
        final boolean lightNavigationBarAvailable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
        for (final int flags : visibilityFlags) {
            // The light navigation bar flag only applies from Android O.
            if (lightNavigationBarAvailable) {
                if ((flags & 0x01) != 0) {
                    visibility |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                } else if ((flags & 0x02) != 0) {
                    visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                }
            }
            if ((flags & 0x04) != 0) {
                visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else if ((flags & 0x08) != 0) {
                visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        }
        // Writes back only when a bit actually changed.
        if (visibility != current) {
            window.getDecorView().setSystemUiVisibility(visibility);
        }
    }

    public void collapseStatusBarDelayed(final Context context, final Handler handler, final boolean isStatusBarCollapsed, final boolean isAppWithBlurWallpaperRunning, final boolean accessible) {
        // Nothing is scheduled if the status bar is already collapsed or the blur-wallpaper app is
        // running; the first attempt runs after 300 ms.
        if(!isStatusBarCollapsed && !isAppWithBlurWallpaperRunning) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Fetch the status bar server
                    Object service = context.getSystemService("statusbar");
                    Class<?> statusbarManager = null;

                    try {
                        statusbarManager = Class.forName("android.app.StatusBarManager");
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }

                    // Config depending on the platform version
                    Method method = null;
                    try {
                        // Above Jelly Bean the method is collapsePanels, older versions use
                        // collapse.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                            method = statusbarManager.getMethod("collapsePanels");
                        } else {
                            method = statusbarManager.getMethod("collapse");
                        }
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    }

                    method.setAccessible(accessible);

                    try {
                        method.invoke(service);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }

                    // Repeats every 100 ms until the window has its focus back, that is until the
                    // status bar no longer covers it.
                    if (!window.getDecorView().hasWindowFocus() && !isAppWithBlurWallpaperRunning) {
                        handler.postDelayed(this, 100);
                    }
                }

            }, 300);
        }
    }
}
