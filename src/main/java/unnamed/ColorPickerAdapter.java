/*
 * Shows a grid of square color swatches taken from a resource array and tracks one selected color.
 * A click reports the color to the listener, stores it as the selection and rebinds every item, so
 * the bind step redraws the highlight: the selected swatch loses its margin and gets the highlight
 * stroke, while the others keep a margin and a white stroke.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import zzf.video.keyguard.R;
import zzf.wallpaper.ui.text.CircularTextView;

/**
 * Adapter for list of colors, text colors/text background
 */
public class ColorPickerAdapter extends RecyclerView.Adapter {

    private int[] colors;
    private Context context;
    private int margin;
    private ColorClickListener listener;
    /**
     * Starts at 0, so no swatch is highlighted at first unless the array holds the value 0; a
     * color present twice in the array would highlight both swatches.
     */
    private int selectedColor;
    private int highlightColor;
    private int itemSize;

    public ColorPickerAdapter(Context context) {
        this.context = context;

        colors = context.getResources().getIntArray(R.array.rainbow);
        highlightColor = context.getResources().getColor(R.color.primary_orange);
        margin = Dimens.dpToPx(context, 2.0);
        // Twelve swatches span the screen width, e.g. a 1080 px wide screen gives 90 px items.
        itemSize = Dimens.screenWidth / 12;
    }

    public void setListener(ColorClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createColorHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createColorHolder is the only holder factory.
        bindColorHolder((ColorViewHolder) holder, position);
    }

    public ColorViewHolder createColorHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_color_item_layout, parent, false);

        // Make view square shape
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = params.width = itemSize;
        view.setLayoutParams(params);

        return new ColorViewHolder(view);
    }

    public void bindColorHolder(ColorViewHolder holder, int position) {
        final int color = colors[position];
        holder.colorView.setSolidColor(color);

        if (selectedColor == color) {
            ((RelativeLayout.LayoutParams) holder.colorView.getLayoutParams()).setMargins(0, 0, 0, 0);
            holder.colorView.setStrokeColor(highlightColor);
        } else {
            ((RelativeLayout.LayoutParams) holder.colorView.getLayoutParams()).setMargins(margin, margin, margin, margin);
            holder.colorView.setStrokeColor(Color.WHITE);
        }

        holder.colorView.setOnClickListener((view) -> onColorClicked(color, view));
    }

    private void onColorClicked(int color, View view){
        // Listener click
        if(listener != null){
            listener.onColorSelected(color);
        }

        selectedColor = color;
        // A full refresh is needed because both the old and the new selection must be rebound.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return colors == null ? 0 : colors.length;
    }

    public interface ColorClickListener {
        void onColorSelected(int color);
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {

        public View root;
        public CircularTextView colorView;

        public ColorViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            colorView = itemView.findViewById(R.id.color_item);
            colorView.setStrokeWidth(1);
        }
    }
}
