/*
 * Lets the user pick several videos from a four-column grid, reorder or remove them in a separate
 * picked strip, and hand the picks to the activity-scoped VideoListViewModel. onCreate shows the
 * activity's add_view_container and fills mediaList from SelectedMediaViewModel, then keeps the
 * list in step with later LiveData values. initViews binds the views and builds the grid on that
 * same list. Both adapters read and write the one pickedVideos list, and each change refreshes
 * both, so the grid masks, the picked card and the strip agree. Close and next step both pop the
 * back stack and hide the container; next step first publishes the picks.
 */
package unnamed;

import com.bumptech.glide.Glide;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.Observer;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import zzf.video.keyguard.R;
import zzf.wallpaper.data.Media;

public class AddMultiVideoFragment extends BaseFragment {
    private RecyclerView extractRecycler;
    /**
     * Backing list for the grid. The grid adapter holds this same instance, so the list is
     * refilled in place and never replaced.
     */
    private List<Media> mediaList;
    /**
     * Current picks in pick order, shared by both adapters. Drag swaps in the picked strip reorder
     * this list directly.
     */
    private ArrayList<Media> pickedVideos;
    private RecyclerView pickedRecycler;
    private View pickedCard;
    private TextView nextStep;
    private PickedAdapter pickedAdapter;
    private VideoGridAdapter gridAdapter;
    /**
     * Belongs to the host activity, not to this fragment's layout; it is shown in onCreate and
     * hidden again by hidePickedContainer.
     */
    private ViewGroup addViewContainer;

    @Override
    protected void initViews(View itemView) {
        // bindViews must run first: it binds extractRecycler, which initGrid configures, and
        // creates pickedVideos and pickedCard, which every grid bind reads.
        bindViews();
        initGrid();
    }

    private void initPickedList() {
        pickedVideos = new ArrayList<>(); // prepare empty video list
        pickedRecycler = rootView.findViewById(R.id.picked_recycler);
        pickedAdapter = new PickedAdapter(activity);
        // The adapter keeps this list instance, so later adds, removes and swaps on pickedVideos
        // show up after a notify without another setItems call.
        pickedAdapter.setItems(pickedVideos);
        pickedRecycler.setAdapter(pickedAdapter);

        // init drag support
        new ItemTouchHelper(new SwipeCallback(pickedAdapter)).attachToRecyclerView(pickedRecycler);
    }

    /**
     * Does not clear pickedVideos, so the list already handed to VideoListViewModel by next step
     * keeps its contents.
     */
    private void hidePickedContainer() {
        // Runs before the container is cleared, so whatever popBackStack acts on still has its
        // views in place.
        activity.getSupportFragmentManager().popBackStack();
        addViewContainer.removeAllViews(); // 清除fragment布局
        // GONE reverses the VISIBLE set in onCreate; the container is hidden and emptied on both close
        // and next step.
        addViewContainer.setVisibility(View.GONE);
    }

    private void bindViews() {
        // Closing publishes nothing to VideoListViewModel, so the current picks are dropped with
        // the fragment.
        rootView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePickedContainer();
            }
        });
        extractRecycler = rootView.findViewById(R.id.extract_video_recycler);
        // Creates pickedVideos and pickedAdapter, which VideoGridAdapter touches on every bind and
        // every tap.
        initPickedList();
        pickedCard = rootView.findViewById(R.id.picked_card);
        nextStep = rootView.findViewById(R.id.next_step);
        nextStep.setOnClickListener(this::onNextStep);
        AdBannerUtil.loadBannerAd(rootView);
    }

    private void onNextStep(View v) {
        // Scoped to the activity, so anything reading VideoListViewModel through the same activity
        // still sees this value after this fragment is gone.
        VideoListViewModel viewModel = new ViewModelProvider(activity).get(VideoListViewModel.class);
        // Publishes the pickedVideos instance itself, in its current drag order; an empty
        // selection is published as well.
        viewModel.getVideos().setValue(pickedVideos);
        hidePickedContainer();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化原始数据
        mediaList = new ArrayList<>();
        // Looked up on the activity, not on rootView, so the host layout must contain this id;
        // otherwise findViewById returns null and the next line throws.
        addViewContainer = activity.findViewById(R.id.add_view_container);
        addViewContainer.setVisibility(View.VISIBLE);
        SelectedMediaViewModel model = new ViewModelProvider(activity).get(SelectedMediaViewModel.class);
        // requireNonNull throws if SelectedMediaViewModel holds no value yet, so a media list must
        // already be loaded before this fragment is created.
        mediaList.addAll(Objects.requireNonNull(model.getMediaLiveData().getValue()));
        // LiveData delivers only while this fragment is at least started, and it re-delivers the
        // current value on first activation. The list is therefore refilled once with the same
        // contents, and gridAdapter must exist by then.
        model.getMediaLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // The Observer is raw, so the value is cast unchecked to a list of Media.
                updateMediaList((List) o);
            }

            public void updateMediaList(List<Media> mediaList) {
                // Refills the shared list in place, because the grid adapter holds this same
                // instance, then redraws the grid.
                AddMultiVideoFragment.this.mediaList.clear();
                AddMultiVideoFragment.this.mediaList.addAll(mediaList);
                gridAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initGrid() {
        gridAdapter = new VideoGridAdapter(activity);
        gridAdapter.setMedia(mediaList);
        // Four columns. onCreateViewHolder sizes each cell from the screen width on its own terms,
        // not from this span count.
        extractRecycler.setLayoutManager(new GridLayoutManager(activity, 4));
        extractRecycler.setAdapter(gridAdapter);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_multi_video;
    }

    /**
     * Grid of all media. Each cell shows a thumbnail and a duration, shows a mask while its media
     * is in pickedVideos, and toggles that membership on tap. Binding also sets whether pickedCard
     * is visible.
     */
    class VideoGridAdapter extends RecyclerView.Adapter<VideoGridAdapter.VideoViewHolder> {
        private List<Media> mediaList;
        private Context context;

        public VideoGridAdapter(Context context) {
            this.context = context;
            // Empty default, so getItemCount returns 0 before setMedia is called.
            mediaList = new ArrayList<>();
        }

        /**
         * Keeps the caller's list rather than a copy; later changes to it show after a notify.
         */
        public void setMedia(List<Media> mediaList) {
            this.mediaList = mediaList;
            notifyDataSetChanged();
        }

        @Override
        public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_pick_item_layout, parent, false);
            ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
            // Sets a square cell from the screen width; for example, 1080 / 4.2 = 257.14, which is
            // cast to 257 px, so four cells take 1028 px.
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
            // Half a second is added before formatting; for example, a 2600 ms clip is passed as
            // 3100 ms.
            holder.duration.setText(TimeFormatter.formatMillis(media.getDuration() + 500L));
            // update picked indicator
            boolean picked = pickedVideos.indexOf(media) != -1;

            // picked comes from indexOf, which relies on Media.equals, so an equal but distinct
            // Media object also counts as picked.
            if (picked){
                holder.selectMask.setVisibility(View.VISIBLE);
            }else{
                holder.selectMask.setVisibility(View.GONE);
            }

            // The picked card is only re-evaluated when grid cells bind, which is why every pick
            // change also refreshes the grid.
            if (pickedVideos.isEmpty()) {
                pickedCard.setVisibility(View.GONE);
            } else {
                pickedCard.setVisibility(View.VISIBLE);
            }

            // The lambda captures picked as it stood at bind time. Every toggle refreshes the
            // grid, which rebinds the cell and captures the new value.
            holder.itemView.setOnClickListener((View v) -> {
                onToggleSelect(media, picked, v);
            });
        }

        /**
         * New picks are appended at the end, so the strip shows them in the order they were
         * tapped.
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
            // The strip needs this to show the new list, and the grid refresh that follows updates
            // the masks and the picked card.
            pickedAdapter.notifyDataSetChanged();
            notifyDataSetChanged(); // 刷新grid
        }

        @Override
        public int getItemCount() {
            // Covers a null list passed to setMedia.
            return mediaList == null ? 0 : mediaList.size();
        }

        /**
         * Caches the views of photo_pick_item_layout; media records what the cell last bound.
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
     * Strip of picked videos backed by pickedVideos, each row with a thumbnail and a delete
     * button. Through the PickedItemTouchCallback hooks, rows can be reordered by drag and scale
     * up while held.
     */
    public class PickedAdapter extends RecyclerView.Adapter<PickedAdapter.PickedViewHolder> implements PickedItemTouchCallback {
        private List<Media> items;
        private Context context;

        public PickedAdapter(Context context) {
            this.context = context;
        }

        public void setItems(List<Media> items) {
            // Stores the reference only and sends no notify; initPickedList calls this before
            // attaching the adapter.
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
            // The position is read at the click, since a drag reorder moves rows without
            // rebinding them.
            holder.deleteButton.setOnClickListener(v -> removeAt(holder.getAdapterPosition(), v));
        }

        /**
         * Removes by index from pickedVideos, which is the same list as items, then refreshes both
         * adapters so the grid mask and the picked card follow.
         */
        private void removeAt(int position, View v) {
            pickedVideos.remove(position);
            pickedAdapter.notifyDataSetChanged();
            gridAdapter.notifyDataSetChanged(); // 刷新grid标记
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        /**
         * Swaps only the two given rows, so a longer move needs one call per step. Out-of-range
         * positions skip the swap, but the held row is still reset to normal scale.
         */
        @Override
        public void onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            int sourcePosition = source.getAdapterPosition();
            int targetPosition = target.getAdapterPosition();

            // Example: with 3 items, moving 0 onto 1 swaps them to 1, 0, 2; a position of 3 or
            // more is skipped.
            if (sourcePosition < items.size() && targetPosition < items.size()) {
                Collections.swap(items, sourcePosition, targetPosition);
                notifyItemMoved(sourcePosition, targetPosition);
            }
            // clear view
            onItemClear(source);
        }

        /**
         * Enlarges the held row to 120 percent; onItemClear returns it to full size.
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
         * media is set on each bind, and deleteButton is the row's only control.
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
