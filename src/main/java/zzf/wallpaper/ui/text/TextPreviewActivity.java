package zzf.wallpaper.ui.text;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.AdBannerUtil;
import unnamed.ColorPalette;
import unnamed.ColorPickerAdapter;
import unnamed.FontType;
import unnamed.FontTypeAdapter;
import unnamed.VideoLogger;
import unnamed.OnColorChangedListener;
import unnamed.WallpaperScreenshotSetter;

import zzf.com.thirduis.colorpicker.LineColorPicker;
import zzf.video.keyguard.R;
import zzf.wallpaper.ui.base.BaseActivity;

/**
 * {@code TextPreviewActivity} allows users to preview and customize text wallpapers.
 * <p>
 * This activity provides functionalities to add, edit, and manage text elements with various
 * styles (fonts, colors, alignment, and backgrounds). It also includes ads and allows the user
 * to set the edited wallpaper.
 * </p>
 *
 * <h2>Usage:</h2>
 * Users can add text, change its color and font, and set the background color.
 *
 * <h2>Note:</h2>
 * This activity hides the system bars to provide a full-screen experience.
 */
public class TextPreviewActivity extends BaseActivity implements View.OnClickListener {
    private Handler handler;
    private View centerLine;
    private View horizontalCenterLine;
    private InputMethodManager inputMethodManager;
    private EditText editText;
    private int alignment = View.TEXT_ALIGNMENT_CENTER;
    private ImageView editTextBgImage;
    private ImageView alignImage;
    private LayoutInflater inflater;
    private View bgImageButton;
    private View addTextButton;
    private View doneButton;
    private RecyclerView fontRecycler;
    private ColorPickerAdapter colorAdapter;
    private FontTypeAdapter fontAdapter;
    private View.OnLayoutChangeListener layoutChangeListener;
    private View editLayout;
    private RecyclerView colorRecycler;
    private TouchLayout touchLayout;
    private WallpaperScreenshotSetter imageSaver;
    private TouchTextView activeTextView;
    private ImageView deleteImageView;
    private boolean isOverDeleteArea;
    private View progressLayout;
    private View confirmButton;
    private View bannerAd;
    private View closeButton;
    private View bgColorLayout;
    private LineColorPicker secondaryColorPicker;
    private LineColorPicker colorPicker;
    private int pendingBgColor; // Background color selected in the picker, not yet confirmed
    private int savedBgColor;   // Currently applied background color

    /**
     * Called when the activity is first created.
     * Initializes necessary components and sets up the UI.
     *
     * @param savedInstanceState Bundle containing the activity's previously saved state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound to the looper of the thread running onCreate, which is the main thread, so posted
        // runnables run on the UI thread.
        handler = new Handler(Looper.myLooper());
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inflater = getLayoutInflater();
        imageSaver = new WallpaperScreenshotSetter(this);
        // Must run before any click can arrive, because onClick and the editing methods use the
        // views assigned here. bannerAd is found after this call, but it is read only when a
        // handler fires.
        initViews();
        bannerAd = findViewById(R.id.banner_ad);
        AdBannerUtil.loadBannerAd(this);
    }

    /**
     * Hides the system UI (status bar and navigation bar).
     * <p>
     * This method is called to ensure that the activity runs in a full-screen mode.
     * </p>
     */
    private void hideSystemUi() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * This method is called when the window focus changes.
     * <p>
     * Used to hide system UI and maintain immersive mode.
     * </p>
     *
     * @param hasFocus Boolean indicating if the window has focus.
     */
    @Override public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        hideSystemUi();
        // Registered again on every focus change. Whenever the system shows the bars, they are
        // hidden at once.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        hideSystemUi();
                    }
                });
    }

    /**
     * This method is called when the activity resumes.
     * <p>
     * Ensures the system UI is hidden when the activity is in the foreground.
     * </p>
     */
    @Override public void onResume() {
        super.onResume();
        hideSystemUi();
    }

    /**
     * This method is called when the activity is destroyed.
     * <p>
     * It hides the soft keyboard and removes any pending callbacks.
     * </p>
     */
    @Override public void onDestroy() {
        super.onDestroy();
        // editText is assigned in initViews. Hiding the keyboard here covers exits that happen
        // mid-edit.
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        // A null token removes every pending post on this handler, including a wallpaper capture
        // or a listener attachment that has not run yet.
        handler.removeCallbacksAndMessages(null);
    }

    @Override public void onClick(View v) {

        switch (v.getId()) {
            case R.id.confirm:
                // All controls are hidden so the capture of touchLayout shows only the text and
                // background.
                bannerAd .setVisibility(View.GONE);
                confirmButton.setVisibility(View.GONE);
                closeButton.setVisibility(View.GONE);
                progressLayout.setVisibility(View.GONE);
                bgImageButton.setVisibility(View.GONE);
                addTextButton.setVisibility(View.GONE);
                colorRecycler.setVisibility(View.GONE);
                editLayout.setVisibility(View.GONE);
                fontRecycler.setVisibility(View.GONE);
                doneButton.setVisibility(View.GONE);
                editText.setVisibility(View.GONE);
                // Posted rather than called directly, so the visibility changes above can be
                // processed before the capture runs.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        imageSaver.setAsWallpaper(touchLayout);
                    }
                });
                break;

            case R.id.add_text_image:
                // addNewText sets activeTextView, and startEditing needs it, so this order must be
                // kept.
                addNewText();
                startEditing();
                break;

            case R.id.bg_image:
                // Hides the main actions while the background colour panel is open. The cancel and
                // confirm handlers in initColorViews restore them.
                confirmButton.setVisibility(View.GONE);
                addTextButton.setVisibility(View.GONE);
                bgImageButton.setVisibility(View.GONE);
                bgColorLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.done:
                finishEditing();
                break;

            case R.id.edit_text_align_image:

                // Cycles the alignment center → start → end → center. Any other value leaves the
                // alignment unchanged.
                switch (alignment) {
                    case View.TEXT_ALIGNMENT_CENTER: alignment = View.TEXT_ALIGNMENT_TEXT_START;
                        alignImage.setImageResource(R.drawable.ic_align_left);
                        break;

                    case View.TEXT_ALIGNMENT_TEXT_START: alignment = View.TEXT_ALIGNMENT_VIEW_END;
                        alignImage.setImageResource(R.drawable.ic_align_right);
                        break;

                    case View.TEXT_ALIGNMENT_VIEW_END: alignment = View.TEXT_ALIGNMENT_CENTER;
                        alignImage.setImageResource(R.drawable.ic_align_center);
                        break;

                }

                // Only the edit field is aligned here; finishEditing sets it on the text view.
                editText.setTextAlignment(alignment);
                break;
        }

    }

    /**
     * Adds a new text element to the screen.
     * <p>
     * Inflates the text item layout and adds it to the touch layout.
     * </p>
     */
    private void addNewText() {
        // Inflated without a parent, so the layout params are built explicitly below, centring the
        // new text in touchLayout.
        TouchTextView textView = (TouchTextView) inflater.inflate(R.layout.item_text, null);
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        textView.setLayoutParams(params);
        touchLayout.addView(textView);
        // Selecting the view in touchLayout and storing it as activeTextView keep the two in step.
        touchLayout.selectTextView(textView);
        activeTextView = textView;
    }

    /**
     * Finalizes the editing process for the current text element.
     * <p>
     * Updates the selected text view with the modified properties from the edit text.
     * Hides the edit layout and makes the touch layout visible.
     * </p>
     */
    private void finishEditing() {
        // Re-enables dragging, which startEditing disabled.
        touchLayout.setTouchable(true);
        touchLayout.setVisibility(View.VISIBLE);

        // Hide the keyboard
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);

        // Remove listener for layout changes on the edit text
        editText.removeOnLayoutChangeListener(layoutChangeListener);

        // Update active text view with the changes from the edit text
        activeTextView.setText(editText.getText().toString());
        // Copies the whole colour state list back, not just a single colour.
        activeTextView.setTextColor(editText.getTextColors());
        activeTextView.setTypeface(editText.getTypeface());
        activeTextView.setVisibility(View.VISIBLE);

        // Set the text alignment
        activeTextView.setTextAlignment(alignment);

        // Update UI visibility
        editLayout.setVisibility(View.GONE);
        bannerAd .setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
        addTextButton.setVisibility(View.VISIBLE);
        bgImageButton.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the editing process for the active text view.
     * <p>
     * Copies the text properties from the active text view to the edit text field.
     * Shows the edit layout and updates UI visibility.
     * </p>
     */
    private void startEditing() {
        // Touches are disabled while editing, so a drag cannot change activeTextView under the
        // open editor.
        touchLayout.setTouchable(false);

        // Hide the active text view while editing
        activeTextView.setVisibility(View.GONE);

        // Copy the active text view's properties to the edit text
        editText.setText(activeTextView.getText().toString());
        editText.setTextColor(activeTextView.getTextColors());
        editText.setTypeface(activeTextView.getTypeface());

        // Show the edit layout
        editLayout.setVisibility(View.VISIBLE);

        // Update UI visibility
        confirmButton.setVisibility(View.GONE);
        bannerAd .setVisibility(View.GONE);
        // Focus is requested before showSoftInput so the keyboard attaches to this field.
        editText.requestFocus();

        // Show the soft keyboard
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }

        bgImageButton.setVisibility(View.GONE);
        addTextButton.setVisibility(View.GONE);
        confirmButton.setVisibility(View.GONE);

        // Attach the layout change listener after the pending layout pass
        handler.post(new Runnable() {
            @Override public void run() {
                // Attached on a later turn of the message loop. Layout changes caused by the
                // visibility changes above then don't immediately trigger onEditLayoutChanged and
                // close the editor.
                editText.addOnLayoutChangeListener(layoutChangeListener);
            }
        });
    }

    /**
     * Initializes all views and sets up click listeners.
     */
    private void initViews() {
        closeButton = findViewById(R.id.close);
        closeButton.setOnClickListener(this::onCloseClicked);
        progressLayout = findViewById(R.id.progress_layout);
        // Each init method only finds views and registers listeners. Cross-references between them
        // are resolved when a listener fires, not here.
        initFontRecycler();
        initColorRecycler();
        initEditViews();
        initTouchLayout();
        confirmButton = findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);

        addTextButton = findViewById(R.id.add_text_image);
        addTextButton.setOnClickListener(this);

        bgImageButton = findViewById(R.id.bg_image);
        bgImageButton.setOnClickListener(this);

        // The colour views are set up after touchLayout, whose background their listeners change.
        initColorViews();
    }

    private void onCloseClicked(View close) {
        finish();
    }

    /**
     * Initializes color-related views and sets up listeners.
     */
    private void initColorViews() {
        bgColorLayout = findViewById(R.id.bg_color_layout);
        colorPicker = findViewById(R.id.color_picker_primary);
        secondaryColorPicker = findViewById(R.id.color_picker_primary_2);

        colorPicker.setSelected(true);
        colorPicker.setOnColorChangedListener(this::onBgColorChanged);

        int[] colors = ColorPalette.getColors(this);
        colorPicker.setColors(colors);
        secondaryColorPicker.setOnColorChangedListener(new OnColorChangedListener() {
            @Override public void onColorChanged(int color) {
                touchLayout.setBackgroundColor(color);
                // This only previews the colour. savedBgColor changes only when the dialog is
                // confirmed.
                pendingBgColor = color;
            }
        });

        // Setup cancel button action
        findViewById(R.id.bottom_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                bgColorLayout.setVisibility(View.GONE);
                // Cancel reverts any preview colour to the last confirmed one. savedBgColor is 0
                // until a colour is first confirmed.
                touchLayout.setBackgroundColor(savedBgColor); // Restore saved background color
                confirmButton.setVisibility(View.VISIBLE);
                addTextButton.setVisibility(View.VISIBLE);
                bgImageButton.setVisibility(View.VISIBLE);
            }
        });

        // Setup confirm button action
        findViewById(R.id.bottom_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                bgColorLayout.setVisibility(View.GONE);
                // pendingBgColor is promoted only here, so cancelled picks are never kept.
                savedBgColor = pendingBgColor; // Save the confirmed color
                touchLayout.setBackgroundColor(savedBgColor);
                confirmButton.setVisibility(View.VISIBLE);
                addTextButton.setVisibility(View.VISIBLE);
                bgImageButton.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Updates the background color of the touch layout based on the selected color.
     *
     * @param color The selected color for the background.
     */
    private void onBgColorChanged(int color) {
        // Rebuilds the secondary shades from the primary picker's colour each time it changes.
        secondaryColorPicker.setColors(ColorPalette.getColors(this, colorPicker.getColor()));
        secondaryColorPicker.setSelectedColor(colorPicker.getColor());
        touchLayout.setBackgroundColor(color);
        pendingBgColor = color;
    }

    /**
     * Initializes the font recycler view and its adapter, setting a listener for font selection.
     * <p>
     * The font adapter allows the user to select different font types for the edit text.
     * </p>
     */
    private void initFontRecycler() {
        fontRecycler = findViewById(R.id.text_type_recycler);
        fontAdapter = new FontTypeAdapter(this);
        fontAdapter.setListener(new FontTypeAdapter.FontClickListener() {
            @Override public void onFontSelected(FontType fontType) {
                TextPreviewActivity.this.onFontSelected(fontType);
            }
        });
        fontRecycler.setAdapter(fontAdapter);
    }

    /**
     * Updates the typeface of the edit text based on the selected font type.
     *
     * @param fontType The selected font type.
     */
    private void onFontSelected(FontType fontType) {
        // Only the edit field changes here. The text view receives the typeface in finishEditing.
        editText.setTypeface(FontType.resolveTypeface(fontType.getName()));
    }

    /**
     * Initializes the color recycler view and its adapter, setting a listener for color selection.
     * <p>
     * The color adapter allows the user to select different colors for the edit text.
     * </p>
     */
    private void initColorRecycler() {
        colorRecycler = findViewById(R.id.color_recycler);
        colorAdapter = new ColorPickerAdapter(this);
        colorRecycler.setAdapter(colorAdapter);
        colorAdapter.setListener(new ColorPickerAdapter.ColorClickListener() {
            @Override public void onColorSelected(int color) {
                onTextColorChanged(color);
            }
        });
    }

    /**
     * Changes the color of the edit text based on the selected color.
     *
     * @param color The selected color for the text.
     */
    private void onTextColorChanged(int color) {
        // Like the font, the colour reaches the text view only through finishEditing.
        editText.setTextColor(color);
    }

    /**
     * Initializes the edit text and related views, and sets up click listeners.
     * <p>
     * The edit layout allows users to modify text properties such as alignment.
     * </p>
     */
    private void initEditViews() {

        editLayout = findViewById(R.id.edit_layout);
        editTextBgImage = findViewById(R.id.edit_text_bg_image);
        editTextBgImage.setOnClickListener(this);
        alignImage = findViewById(R.id.edit_text_align_image);
        alignImage.setOnClickListener(this);
        editText = findViewById(R.id.edit_text);
        this.doneButton = findViewById(R.id.done);
        doneButton.setOnClickListener(this);
        layoutChangeListener = new View.OnLayoutChangeListener() {
            @Override public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                                 int oldLeft, int oldTop, int oldRight,
                                                 int oldBottom) {
                onEditLayoutChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
            }
        };

    }

    /**
     * Handles layout changes in the edit text; finishes editing when the edit text moves
     * down by more than 200 pixels while the edit layout is shown.
     *
     * @param view    The view that has changed layout.
     * @param left    The left position of the view.
     * @param top     The top position of the view.
     * @param right   The right position of the view.
     * @param bottom  The bottom position of the view.
     * @param oldLeft The previous left position of the view.
     * @param oldTop  The previous top position of the view.
     * @param oldRight The previous right position of the view.
     * @param oldBottom The previous bottom position of the view.
     */
    private void onEditLayoutChanged(View view, int left, int top, int right, int bottom, int oldLeft,
                                     int oldTop, int oldRight, int oldBottom) {
        // Treated as the edit field dropping after the keyboard is dismissed. Example: oldTop 300
        // and top 550 trigger it, and so do oldTop 250 and top 460. An oldTop of 200 or less never
        // triggers it.
        if (top > oldTop + 200 && editLayout.isShown() && oldTop > 200 && editText.isShown()) {
            finishEditing();
            VideoLogger.log("top--" + top + "---oldTop--" + oldTop);
            editText.removeOnLayoutChangeListener(layoutChangeListener);
        }
    }

    /**
     * Initializes the touch layout and its listeners to manage text interactions.
     * <p>
     * Handles text selection, dragging, and clicking interactions.
     * </p>
     */
    private void initTouchLayout() {
        centerLine = findViewById(R.id.center_line);
        horizontalCenterLine = findViewById(R.id.horizontal_center_line);
        touchLayout = findViewById(R.id.touch_layout);
        // activeTextView is still null at this point in onCreate; selection updates it later
        // through the callbacks.
        touchLayout.setActiveTextView(activeTextView);
        touchLayout.setScrollCallback(new TouchLayout.TouchLayoutCallback() {
            @Override public void onTextSelected(TouchTextView v) {
                activeTextView = v;
                if (activeTextView != null) {
                    // deleteImageView is assigned at the end of this method, before any callback
                    // can run.
                    deleteImageView.setBackground(null);
                    deleteImageView.setVisibility(View.VISIBLE);
                }
            }

            @Override public void onTextDragged(TextView v) {
                // The result is remembered in isOverDeleteArea so onTouchEnded can decide without
                // rechecking positions.
                if (TouchLayout.isOverDeleteArea(activeTextView, deleteImageView)) {
                    isOverDeleteArea = true;
                    deleteImageView.setBackground(getDrawable(R.drawable.button_circle));
                } else {
                    isOverDeleteArea = false;
                    deleteImageView.setBackground(null);
                }
            }

            @Override public void onCenterLineChanged(boolean changed) {

                // Guide lines are shown only while a text view is active.
                if (activeTextView == null) {
                    return;
                }

                if (changed) {
                    centerLine.setVisibility(View.VISIBLE);
                } else {
                    centerLine.setVisibility(View.GONE);
                }
            }

            @Override public void onHorizontalCenterLineChanged(boolean changed) {
                if (activeTextView == null) {
                    return;
                }

                if (changed) {
                    horizontalCenterLine.setVisibility(View.VISIBLE);
                } else {
                    horizontalCenterLine.setVisibility(View.GONE);
                }
            }

            @Override public void onTextClicked(TouchTextView v) {
                // A click with no text view does not open the editor.
                if (v != null) {
                    activeTextView = v;
                    startEditing();
                }
            }

            @Override public void onTouchEnded() {
                deleteImageView.setVisibility(View.GONE);
                // Uses the state from the last drag event.
                if (isOverDeleteArea) {
                    touchLayout.removeView(activeTextView);
                    // Cleared so that later callbacks do not act on the removed view.
                    activeTextView = null;
                    isOverDeleteArea = false;
                }
            }
        });

        deleteImageView = findViewById(R.id.delete_image_view);
        // Starts with no highlight; onTextDragged sets it only while a text view is over the
        // delete area.
        deleteImageView.setBackground(null);
    }

    /**
     * Returns the layout resource ID associated with this activity.
     *
     * @return The layout resource ID for the text wallpaper preview activity.
     */
    @Override public int getLayoutId() {
        return R.layout.activity_text_wall_paper_preview;
    }
}
