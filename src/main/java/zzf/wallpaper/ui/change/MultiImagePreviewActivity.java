/*
 * Lets the user pick up to three of the device's pictures for the image changer wallpaper. The
 * pictures are loaded once into a view model's LiveData, and observing it fills the grid. Each tap
 * toggles the picture in the ordered picked list, and the whole grid is redrawn so every cell
 * shows its current pick number. Confirm passes the picked paths, in pick order, to the presenter.
 */
package zzf.wallpaper.ui.change;

import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.Dimens;
import unnamed.MediaListViewModel;
import unnamed.MediaPatterns;
import unnamed.MediaStoreLoader;
import unnamed.MultiImagePresenter;

import zzf.video.keyguard.R;
import zzf.wallpaper.data.Media;
import zzf.wallpaper.ui.base.BaseActivity;

/**
 * A grid of the device's pictures; up to three, picked in order, become the image changer
 * wallpaper.
 */
public class MultiImagePreviewActivity extends BaseActivity {
    /**
     * Once three are picked, a tap on an unpicked picture does nothing until one is unpicked.
     */
    private static final int MAX_PICKS = 3;

    /**
     * List order is the pick order. Removing a pick renumbers the ones after it: with A, B and C
     * picked, unpicking A makes B number 1 and C number 2.
     */
    private final List<Media> picked = new ArrayList<>();
    /**
     * Replaced as a whole by onImagesLoaded. It starts empty, so the grid shows nothing until the
     * data arrives.
     */
    private List<Media> images = new ArrayList<>();
    private RecyclerView.Adapter<ImageViewHolder> gridAdapter;
    private MultiImagePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new MultiImagePresenter(this);

        RecyclerView recycler = findViewById(R.id.image_recycler);
        // Four columns, which matches the cell width of the screen width divided by 4.2.
        recycler.setLayoutManager(new GridLayoutManager(this, 4));
        gridAdapter = new ImageGridAdapter();
        recycler.setAdapter(gridAdapter);
        findViewById(R.id.confirm).setOnClickListener(this::onConfirm);

        // Loaded once; the view model keeps the list across a recreated screen.
        MutableLiveData<List<Media>> imageData =
                new ViewModelProvider(this).get(MediaListViewModel.class).getMediaLiveData();
        // The value is null only on the first creation, so a recreated screen does not query the
        // media store again.
        if (imageData.getValue() == null) {
            imageData.setValue(MediaStoreLoader.load(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaPatterns.getImagePattern()));
        }
        // Once the screen is started, the observer receives the current list straight away, which
        // fills the grid.
        imageData.observe(this, this::onImagesLoaded);
    }

    private void onImagesLoaded(List<Media> media) {
        images = media;
        gridAdapter.notifyDataSetChanged();
    }

    private void onConfirm(View v) {
        List<String> paths = new ArrayList<>();
        for (Media media : picked) {
            paths.add(media.getPath());
        }
        // Paths go in pick order, and an empty list goes if nothing is picked.
        presenter.applySelection(0, false, paths);
    }

    /**
     * A tap picks a picture, or unpicks a picked one; a pick past the third is refused.
     */
    private void onToggleSelect(Media media) {
        // Media does not override equals, so contains, remove and indexOf match the same object.
        // This works because picked holds the very objects taken from images.
        if (picked.contains(media)) {
            picked.remove(media);
        } else if (picked.size() < MAX_PICKS) {
            picked.add(media);
        }
        // The whole grid is refreshed because one removal can change the numbers shown in other
        // cells.
        gridAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_multi_image_preview;
    }

    class ImageGridAdapter extends RecyclerView.Adapter<ImageViewHolder> {

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_pick_item_layout, parent, false);
            ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
            // For example, a 1080-pixel-wide screen gives 257-pixel cells, so four take 1028
            // pixels and leave room within the row.
            layoutParams.width = (int) (Dimens.screenWidth / 4.2);
            layoutParams.height = layoutParams.width;
            v.setLayoutParams(layoutParams);
            return new ImageViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ImageViewHolder holder, int position) {
            Media media = images.get(position);
            Glide.with(MultiImagePreviewActivity.this)
                    .load(Uri.fromFile(new File(media.getPath())))
                    .into(holder.preview);
            // The pick's place in the order, from 1.
            int order = picked.indexOf(media) + 1;
            // indexOf returns -1 for a picture that is not picked, so order is 0 and the mask is
            // hidden.
            holder.selectMask.setVisibility(order > 0 ? View.VISIBLE : View.GONE);
            holder.pickNumber.setText(order > 0 ? String.valueOf(order) : "");
            // The listener is set again on every bind, so a recycled view always toggles the media
            // it currently shows.
            holder.itemView.setOnClickListener(v -> onToggleSelect(media));
        }

        @Override
        public int getItemCount() {
            return images.size();
        }
    }

    /**
     * The holder keeps the three child views so that binding does not search for them again.
     */
    static class ImageViewHolder extends RecyclerView.ViewHolder {
        final ImageView preview;
        final TextView pickNumber;
        final View selectMask;

        ImageViewHolder(View itemView) {
            super(itemView);
            preview = itemView.findViewById(R.id.video_preview);
            pickNumber = itemView.findViewById(R.id.video_pick_num);
            selectMask = itemView.findViewById(R.id.select_mask);
        }
    }
}
