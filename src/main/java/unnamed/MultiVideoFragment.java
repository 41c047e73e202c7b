/*
 * Picks several videos from a four-column grid into a reorderable picked strip, then opens a
 * VideoPreviewFragment on them. The grid mirrors SelectedMediaViewModel: every LiveData value
 * refills mediaList and rebuilds the grid adapter. Both adapters share pickedVideos and refresh
 * each other on every change, and grid binds decide whether the picked card shows. Next step
 * copies the picks, clears the selection and adds the preview fragment to main_preview_container
 * with a back-stack entry; when nothing is picked, it shows a toast instead.
 */
package unnamed;

import com.bumptech.glide.Glide;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.lifecycle.ViewModelProvider;
import androidx.fragment.app.FragmentTransaction;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zzf.video.keyguard.R;
import zzf.wallpaper.data.Media;

public class MultiVideoFragment extends BaseFragment {
    private RecyclerView extractRecycler;
    /**
     * Refilled in place by onMediaLoaded before each grid rebuild.
     */
    private List<Media> mediaList;
    /**
     * Selection in tap order, shared by the grid and the strip, and reordered directly by drag
     * swaps.
     */
    private ArrayList<Media> pickedVideos;
    private RecyclerView pickedRecycler;
    private View pickedCard;
    private TextView nextStep;
    private PickedAdapter pickedAdapter;
    private VideoGridAdapter gridAdapter;

    /**
     * Takes the inflated view passed to initViews, since that is where the picked recycler lives.
     */
    private void initPickedList(View itemView) {
        pickedVideos = new ArrayList<>(); // prepare empty video list
        pickedRecycler = itemView.findViewById(R.id.picked_recycler);
        pickedAdapter = new PickedAdapter(activity);
        // The adapter keeps this instance, so every later change to pickedVideos is seen after a
        // notify.
        pickedAdapter.setItems(pickedVideos);
        pickedRecycler.setAdapter(pickedAdapter);

        // init drag support
        new ItemTouchHelper(new SwipeCallback(pickedAdapter)).attachToRecyclerView(pickedRecycler);
    }

    /**
     * Must run before the first media delivery: onMediaLoaded needs extractRecycler bound, and
     * grid binds read pickedVideos and pickedCard.
     */
    @Override
    protected void initViews(View itemView) {
        pickedCard = itemView.findViewById(R.id.picked_card);
        extractRecycler = itemView.findViewById(R.id.extract_video_recycler);
        initPickedList(itemView);
        nextStep = itemView.findViewById(R.id.next_step);
        nextStep.setOnClickListener(this::onNextStep);
        AdBannerUtil.loadBannerAd(itemView);
    }

    private void onNextStep(View v) {
        // A copy, so clearing pickedVideos below leaves the preview fragment's list intact.
        ArrayList<Media> currentVideos = new ArrayList<>(pickedVideos);

        if (!currentVideos.isEmpty()) {
            // Clearing and refreshing both adapters resets the masks, the strip and the picked
            // card before the preview opens.
            pickedVideos.clear();
            pickedAdapter.notifyDataSetChanged();
            gridAdapter.notifyDataSetChanged();
            // 切换界面
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            VideoPreviewFragment previewFragment = new VideoPreviewFragment(currentVideos);
            // add back stack
            ft.addToBackStack("multiVideoPreviewFragment");
            ft.add(R.id.main_preview_container, previewFragment);
            ft.commit();
        } else {
            // An empty selection opens nothing.
            Toast.makeText(activity, R.string.toast_please_select, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts empty and is only filled by onMediaLoaded.
        mediaList = new ArrayList<>();

        // observe media data
        new ViewModelProvider(activity).get(SelectedMediaViewModel.class).getMediaLiveData().observe(this, this::onMediaLoaded);
    }

    /**
     * Runs on every LiveData value, including the current one delivered when the observer first
     * becomes active. Each call builds a fresh grid adapter on the refilled list, while
     * pickedVideos is kept across reloads, so existing picks stay masked.
     */
    private void onMediaLoaded(List<Media> media) {
        mediaList.clear();
        mediaList.addAll(media);
        initGrid();
    }

    /**
     * Replaces the previous adapter and layout manager on every call.
     */
    private void initGrid() {
        gridAdapter = new VideoGridAdapter(activity);
        gridAdapter.setMedia(mediaList);
        extractRecycler.setLayoutManager(new GridLayoutManager(activity, 4));
        extractRecycler.setAdapter(gridAdapter);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_multi_video;
    }

    /**
     * Grid of all media with thumbnail, duration and a pick mask. A tap toggles the media in
     * pickedVideos, and each bind also decides whether pickedCard shows.
     */
    class VideoGridAdapter extends RecyclerView.Adapter<VideoGridAdapter.VideoViewHolder> {
        private List<Media> mediaList;
        private Context context;

        public VideoGridAdapter(Context context) {
            this.context = context;
            // Empty default so getItemCount works before setMedia.
            mediaList = new ArrayList<>();
        }

        public void setMedia(List<Media> mediaList) {
            // Keeps the caller's list, not a copy.
            this.mediaList = mediaList;
            notifyDataSetChanged();
        }

        @Override
        public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_pick_item_layout, parent, false);
            ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
            // Square cells from the screen width; for example, on a 720 px screen, 720 / 4.2 =
            // 171.43, which is cast to 171 px.
            layoutParams.width = (int) (Dimens.screenWidth / 4.2);
            layoutParams.height = layoutParams.width;
            v.setLayoutParams(layoutParams);
            return new VideoViewHolder(v);
        }

        @Override
        public void onBindViewHolder(VideoViewHolder holder, int position) {
            Media media = mediaList.get(position);
            holder.media = media;
            Glide.with(context)
                    .load(Uri.fromFile(new File(media.getPath())))
                    .into(holder.preview);
            // Adds 500 ms before formatting; a 1200 ms clip is passed as 1700 ms.
            holder.duration.setText(TimeFormatter.formatMillis(media.getDuration() + 500L));
            // update picked indicator
            boolean picked = pickedVideos.indexOf(media) != -1;

            // picked is found through indexOf, which compares with Media.equals.
            if (picked){
                holder.selectMask.setVisibility(View.VISIBLE);
            }else{
                holder.selectMask.setVisibility(View.GONE);
            }

            // Evaluated only when grid cells bind, so pick changes refresh the grid to update the
            // card.
            if (pickedVideos.isEmpty()) {
                pickedCard.setVisibility(View.GONE);
            } else {
                pickedCard.setVisibility(View.VISIBLE);
            }

            // Captures picked from bind time; each toggle rebinds the grid, which captures the new
            // value.
            holder.itemView.setOnClickListener((View v) -> {
                onToggleSelect(media, picked, v);
            });
        }

        /**
         * Appends new picks at the end, so the strip keeps tap order.
         */
        private void onToggleSelect(Media media, boolean picked, View v) {
            // skip files that no longer exist
            if (!new File(media.getPath()).exists()) {
                return;
            }
            // toggle it
            if (!picked) {
                pickedVideos.add(media);
            } else {
                // remove(Object) drops only the first element equal to media.
                pickedVideos.remove(media);
            }
            // Refreshing the strip shows the new list; the grid refresh that follows updates masks
            // and the picked card.
            pickedAdapter.notifyDataSetChanged();
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Also handles a null list passed to setMedia.
            return mediaList == null ? 0 : mediaList.size();
        }

        /**
         * Caches the cell views; media is the last item bound.
         */
        public class VideoViewHolder extends RecyclerView.ViewHolder {
            public final View itemView;
            public Media media;
            public ImageView preview;
            public TextView pickNumber;
            public View pickNumberArea;
            public TextView duration;
            public View selectMask;
            public View previewContainer;

            public VideoViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                preview = itemView.findViewById(R.id.video_preview);
                pickNumber = itemView.findViewById(R.id.video_pick_num);
                pickNumberArea = itemView.findViewById(R.id.video_pick_num_area);
                duration = itemView.findViewById(R.id.video_duration);
                selectMask = itemView.findViewById(R.id.select_mask);
                previewContainer = itemView.findViewById(R.id.preview_container);
            }
        }
    }

    /**
     * Picked strip backed by pickedVideos, with a thumbnail and a delete button per row. Its touch
     * hooks reorder rows by swapping and scale the held row.
     */
    public class PickedAdapter extends RecyclerView.Adapter<PickedAdapter.PickedViewHolder> implements PickedItemTouchCallback {
        private List<Media> items;
        private Context context;

        public PickedAdapter(Context context) {
            this.context = context;
        }

        public void setItems(List<Media> items) {
            // Stores the reference without notifying; it is set before the adapter is attached.
            this.items = items;
        }

        @Override
        public PickedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.photo_picked_item_layout, parent, false);
            return new PickedViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PickedViewHolder holder, int position) {
            Media media = items.get(position);
            holder.media = media;
            Glide.with(context).load(Uri.fromFile(new File(media.getPath()))).into(holder.preview);
            // Position read at the click, since a drag reorder moves rows without rebinding them.
            holder.deleteButton.setOnClickListener(v -> removeAt(holder.getAdapterPosition(), v));
        }

        /**
         * pickedVideos is the same list as items, so this one removal updates the strip. The grid
         * refresh then clears the mask and may hide the picked card.
         */
        private void removeAt(int position, View v) {
            pickedVideos.remove(position);
            pickedAdapter.notifyDataSetChanged();
            gridAdapter.notifyDataSetChanged(); // 刷新grid标记
        }

        @Override
        public int getItemCount() {
            // Returns 0 until setItems has been called.
            return items == null ? 0 : items.size();
        }

        @Override
        public void onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            int sourcePosition = source.getAdapterPosition();
            int targetPosition = target.getAdapterPosition();

            // Example: with items A, B, C, moving 2 onto 1 gives A, C, B.
            if (sourcePosition < items.size() && targetPosition < items.size()) {
                Collections.swap(items, sourcePosition, targetPosition);
                notifyItemMoved(sourcePosition, targetPosition);
            }
            // clear view
            onItemClear(source);
        }

        /**
         * Scales the held row up to 120 percent; onItemClear undoes this.
         */
        @Override
        public void onItemSelected(RecyclerView.ViewHolder viewHolder) {
            // animation
            viewHolder.itemView.setScaleX(1.2f);
            viewHolder.itemView.setScaleY(1.2f);
        }

        @Override
        public void onItemClear(RecyclerView.ViewHolder viewHolder) {
            // animation
            viewHolder.itemView.setScaleX(1f);
            viewHolder.itemView.setScaleY(1f);
        }

        /**
         * media is refreshed on every bind; deleteButton removes the row.
         */
        public class PickedViewHolder extends RecyclerView.ViewHolder {
            public final View itemView;
            public Media media;
            public ImageView preview;
            public Button deleteButton;

            public PickedViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                preview = itemView.findViewById(R.id.video_preview);
                deleteButton = itemView.findViewById(R.id.btn_delete);
            }
        }

    }
}
