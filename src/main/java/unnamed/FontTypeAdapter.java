/*
 * Lists five built-in font names, each drawn in its own typeface via FontType.resolveTypeface, and
 * keeps one selected by name. A click stores the name, reports the FontType to the listener and
 * rebinds all rows, and binding marks a row selected when its name equals the stored one.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import zzf.video.keyguard.R;

/**
 * Adapter for list of font types
 */
public class FontTypeAdapter extends RecyclerView.Adapter {

    private FontClickListener listener;
    private Context context;
    private List<FontType> fonts;
    private String selectedName;

    public FontTypeAdapter(Context context) {
        this.context = context;
        // Set default font
        selectedName = "DEFAULT";

        // Add font types
        fonts = new ArrayList<FontType>();
        // These strings must match the cases in FontType.resolveTypeface, or the row gets a null
        // typeface.
        addFont("DEFAULT");
        addFont("DEFAULT_BOLD");
        addFont("SANS_SERIF");
        addFont("SERIF");
        addFont("MONOSPACE");
    }

    private void addFont(String name) {
        fonts.add(new FontType(name));
    }

    public void setListener(FontClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFontHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFontHolder((FontViewHolder) holder, position);
    }

    public FontViewHolder createFontHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_font_type_item_layout, parent, false);

        return new FontViewHolder(view);
    }

    public void bindFontHolder(FontViewHolder holder, int position) {
        // Both selection branches below are needed because holders are recycled and may carry the
        // previous row's state.
        final FontType font = fonts.get(position);
        holder.font = font;
        holder.label.setText(font.getName());

        // Apply font
        holder.label.setTypeface(FontType.resolveTypeface(font.getName()));

        // Apply selection
        if(holder.font.getName().equals(selectedName)) holder.label.setSelected(true);
        else holder.label.setSelected(false);

        holder.label.setOnClickListener((view) -> onFontClicked(font, view));
    }

    private void onFontClicked(FontType font, View view){
        // Listener click
        selectedName = font.getName();
        // The listener is used without a null check, so setListener must run before the first
        // click.
        listener.onFontSelected(font);

        // Rebinds every row so the old selection is cleared and the new one marked.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return fonts == null ? 0 : fonts.size();
    }

    public interface FontClickListener {
        void onFontSelected(FontType font);
    }

    public class FontViewHolder extends RecyclerView.ViewHolder {

        public TextView label;
        public FontType font;

        public FontViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.text_item);
        }
    }
}
