/*
 * Base for bottom-anchored dialog fragments. onCreate caches context and resources, onCreateView
 * inflates the subclass layout and calls initViews, and onStart sizes the dialog window. The
 * window fills the screen when isFullScreen returns true; otherwise it takes the sizes from
 * getDialogWidth and getDialogHeight, and it is dimmed by the value given to setDimAmount. show
 * adds the fragment under the tag from getFragmentTag unless it is already added.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.Objects;

public abstract class BaseSettingsDialogFragment extends DialogFragment {
    protected Context context;
    protected Resources resources;
    /**
     * Assigned in onCreateView before initViews runs, so hideSystemUi can be called from initViews
     * or later, but not before.
     */
    private View rootView;
    /**
     * Stays 0 until setDimAmount is called, and a dim amount of 0 leaves the content behind the
     * dialog undimmed.
     */
    private float dimAmount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        resources = context.getResources();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        initViews(rootView);
        return rootView;
    }

    /**
     * Sets immersive-sticky full-screen flags on the dialog's root view, hiding the status and
     * navigation bars while the content lays out as if they were already hidden.
     */
    protected void hideSystemUi() {
        rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }

    public void show(AppCompatActivity activity) {
        // Returning early when already added keeps repeated calls from adding a second copy under
        // the same tag.
        if (isAdded()) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        show(fm, getFragmentTag());
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        assert window != null;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics metrics = new DisplayMetrics();
        Objects.requireNonNull(getActivity()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams attrs = window.getAttributes();
        // Both dimensions start at MATCH_PARENT and are overwritten only for dialogs that are not
        // full-screen.
        attrs.gravity = Gravity.BOTTOM;
        attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
        attrs.height = WindowManager.LayoutParams.MATCH_PARENT;
        // The float sizes are truncated to int, so MATCH_PARENT (-1) or WRAP_CONTENT (-2) returned
        // as floats keep their meaning, and a pixel size such as 1080.7 becomes 1080.
        if (!isFullScreen()) {
            attrs.height = (int) getDialogHeight();
            attrs.width = (int) getDialogWidth();
        }
        // Applied on each onStart, so a value set before the dialog is shown takes effect when it
        // starts.
        attrs.dimAmount = dimAmount;
        window.setAttributes(attrs);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(View rootView);

    protected abstract boolean isFullScreen();

    protected abstract float getDialogHeight();

    protected abstract float getDialogWidth();

    protected abstract String getFragmentTag();
}
