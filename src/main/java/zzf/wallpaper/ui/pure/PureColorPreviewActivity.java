package zzf.wallpaper.ui.pure;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import unnamed.AdBannerUtil;
import unnamed.ColorPalette;
import unnamed.ColorWallpaperSetter;
import unnamed.OnColorChangedListener;

import zzf.com.thirduis.colorpicker.LineColorPicker;
import zzf.video.keyguard.R;
import zzf.wallpaper.ui.base.BaseActivity;

/**
 * Activity for previewing and setting a pure color wallpaper.
 * <p>
 * This activity provides a user interface for selecting a pure color wallpaper
 * and previewing it, along with options to set the wallpaper and display an advertisement banner.
 * <p>
 * The activity extends {@link BaseActivity} and includes color pickers for both primary and secondary colors.
 */
public class PureColorPreviewActivity extends BaseActivity {

    private TextView wallBgText;               // Background color preview text view
    private View progressLayout;               // Layout for displaying progress when setting the wallpaper
    private LineColorPicker colorPicker;       // Primary color picker
    private LineColorPicker secondaryColorPicker; // Secondary color picker

    private int selectedColor;                 // The currently selected color
    private ColorWallpaperSetter wallpaperSetter; // Wallpaper setter

    /**
     * Hides the system UI for immersive mode.
     */
    private void hideSystemUi() {
        // The hide-navigation and fullscreen flags can be cleared when the user touches the
        // screen. Calling this from onResume reapplies them each time the screen returns to the
        // foreground.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Initializes the views and sets up click listeners.
     */
    private void initViews() {
        progressLayout = findViewById(R.id.progress_layout); // Find the progress layout

        // The picker listeners use wallBgText only when they fire, so it may be found after the
        // pickers are set up.
        initColorPickers(); // Initialize color pickers

        wallBgText = findViewById(R.id.wall_bg); // Initialize background color preview text view

        // Set up the confirm button click listener
        findViewById(R.id.confirm).setOnClickListener(view -> {
            // Nothing in this class hides the progress layout again. It stays visible until the
            // activity finishes.
            progressLayout.setVisibility(View.VISIBLE); // Show progress indication
            // selectedColor is 0 if the user confirms before touching either picker.
            wallpaperSetter.setColor(selectedColor);     // Apply the selected color as wallpaper
        });

        // Set up the close button click listener
        findViewById(R.id.close).setOnClickListener(this::onCloseClicked);

        // Load a banner advertisement
        AdBannerUtil.loadBannerAd(this);
    }

    /**
     * Handles close button click events.
     *
     * @param view The view that was clicked
     */
    private void onCloseClicked(View view) {
        finish(); // Close the activity
    }

    /**
     * Initializes the primary and secondary color pickers.
     */
    private void initColorPickers() {
        colorPicker = findViewById(R.id.color_picker_primary); // Primary color picker
        secondaryColorPicker = findViewById(R.id.color_picker_primary_2); // Secondary color picker

        colorPicker.setSelected(true); // Indicate that the primary picker is active

        // The primary listener is registered before the palette is set.
        colorPicker.setOnColorChangedListener(this::onPrimaryColorChanged); // Set listener for primary color change

        int[] primaryColors = ColorPalette.getColors(this); // Get primary color palette
        colorPicker.setColors(primaryColors); // Set colors for primary picker

        secondaryColorPicker.setOnColorChangedListener(new OnColorChangedListener() {
            @Override public void onColorChanged(int newColor) {
                wallBgText.setBackgroundColor(newColor); // Update background color with secondary picker
                // Both pickers write selectedColor, so the last picker the user touched decides
                // the wallpaper colour.
                selectedColor = newColor; // Update selected color
            }
        });
    }

    /**
     * Handles changes in the primary color picker.
     *
     * @param newColor The newly selected color
     */
    private void onPrimaryColorChanged(int newColor) {
        // The secondary palette is rebuilt from the primary picker's current colour. Each primary
        // change resets the shades offered.
        secondaryColorPicker.setColors(ColorPalette.getColors(this, colorPicker.getColor())); // Update secondary picker colors
        // The secondary picker starts on the primary colour, so the preview and the selected
        // colour stay consistent until a shade is picked.
        secondaryColorPicker.setSelectedColor(colorPicker.getColor()); // Set selected color for secondary picker

        wallBgText.setBackgroundColor(newColor); // Update background color preview

        selectedColor = newColor; // Update selected color
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before initViews so the setter exists before the confirm listener can run.
        wallpaperSetter = new ColorWallpaperSetter(this); // Initialize wallpaper setter

        initViews(); // Initialize the UI components
    }

    @Override public void onResume() {
        super.onResume();
        // Reapplied on every resume because the system can clear the immersive flags while the
        // activity is in the background.
        hideSystemUi(); // Hide system UI when the activity is resumed
    }

    @Override public int getLayoutId() {
        return R.layout.activity_pure_color_wall_paper_preview; // Get the layout ID for this activity
    }
}
