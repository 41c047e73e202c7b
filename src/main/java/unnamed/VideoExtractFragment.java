/*
 * Shows the shared selected-media list as a two-column thumbnail grid with native ads mixed in.
 * onCreate observes SelectedMediaViewModel. Each emitted list is copied into mediaList, and
 * bindAdapter wraps a new VideoExtractAdapter in a MoPubRecyclerAdapter, sets it on the recycler
 * and loads ads. Tapping a thumbnail adds a VideoPreviewFragment for that index to the back stack
 * in the activity's preview container. The ad adapter is destroyed before each rebuild and in
 * onDestroy.
 */
package unnamed;

import com.bumptech.glide.Glide;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.Observer;
import androidx.fragment.app.FragmentTransaction;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mopub.nativeads.MoPubNativeAdPositioning;
import com.mopub.nativeads.MoPubRecyclerAdapter;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.ViewBinder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import zzf.video.keyguard.R;
import zzf.wallpaper.data.Media;

public class VideoExtractFragment extends BaseFragment {

	RecyclerView videoRecycler;
	/**
	 * This fragment owns the list. setMedia hands the inner adapter this same reference, so
	 * clearing and refilling it changes the adapter's data as well.
	 */
	private List<Media> mediaList;
	/**
	 * This holds the current ad wrapper. It is kept only so it can be destroyed before replacement
	 * or when the fragment ends.
	 */
	private MoPubRecyclerAdapter adAdapter;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_one;
	}

	@Override
	protected void initViews(View view) {
		videoRecycler = view.findViewById(R.id.extract_video_recycler);
		AdBannerUtil.loadBannerAd(view);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mediaList = new ArrayList<>();
		SelectedMediaViewModel mediaViewModel = new ViewModelProvider(activity).get(SelectedMediaViewModel.class);
		mediaViewModel.getMediaLiveData().observe(this, new Observer() {

			@Override
			public void onChanged(Object o) {
				// The raw Observer receives Object, and the value is cast to a list of Media.
				onMediaChanged((List) o);
			}

			public void onMediaChanged(List<Media> list) {
				VideoLogger.log("onChanged(Lis");
				mediaList.clear();
				mediaList.addAll(list);
				// Each emission builds a fresh adapter pair and starts a new ad load rather than
				// updating the existing adapter; the old ad adapter is destroyed first.
				bindAdapter();
			}
		});
	}

	/**
	 * Rebuilds the whole grid from mediaList and requests ads each time it runs.
	 */
	private void bindAdapter() {

		Log.i("bindRecycler", mediaList.size() + "mAllVideoMedias");
		if (adAdapter != null) adAdapter.destroy();
		VideoExtractAdapter videoAdapter = new VideoExtractAdapter(activity);
		// The adapter gets the fragment's list itself, not a copy.
		videoAdapter.setMedia(mediaList);
		// Maps the ad fields onto view ids in the native ad item layout. The static renderer needs
		// this mapping to fill ad rows.
		ViewBinder viewBinder =
				new ViewBinder.Builder(R.layout.mopub_native_ad_list_item)
						.titleId(R.id.native_title)
						.textId(R.id.native_text)
						.mainImageId(R.id.native_main_image)
						.iconImageId(R.id.native_icon_image)
						.callToActionId(R.id.native_cta)
						.privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
						.sponsoredTextId(R.id.native_sponsored_text_view)
						.build();
		// The ad wrapper sits between the recycler and videoAdapter, so the recycler shows video
		// items and ad rows together.
		adAdapter = new MoPubRecyclerAdapter(activity, videoAdapter, new MoPubNativeAdPositioning.MoPubServerPositioning());
		adAdapter.registerAdRenderer(new MoPubStaticNativeAdRenderer(viewBinder));
		videoRecycler.setAdapter(adAdapter);

		// Two columns match the item width set in onCreateViewHolder, which is about half the
		// screen.
		videoRecycler.setLayoutManager(new GridLayoutManager(activity, 2));
		adAdapter.loadAds("YOUR_AD_UNIT_ID");
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (adAdapter != null) adAdapter.destroy();
	}

	static class VideoExtractAdapter extends RecyclerView.Adapter<VideoExtractAdapter.VideoExtractViewHolder> {

		private List<Media> mediaList;
		private Activity activity;

		public VideoExtractAdapter(Activity activity) {
			this.activity = activity;
			mediaList = new ArrayList<>();
		}

		public void setMedia(List<Media> mediaList) {
			this.mediaList = mediaList;
			notifyDataSetChanged();
		}

		@Override
		public VideoExtractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.extract_video_item_layout, //
					parent, //
					false);
			ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
			// Each item is sized from the screen, not from its parent. For example, a 1920 by 1080
			// screen gives 600 px tall and 514 px wide.
			layoutParams.height = (int) (Dimens.screenHeight / 3.2);
			layoutParams.width = (int) (Dimens.screenWidth / 2.1);
			view.setLayoutParams(layoutParams);
			return new VideoExtractViewHolder(view);
		}

		@Override
		public void onBindViewHolder(VideoExtractViewHolder holder, int position) {
			final Media media = mediaList.get(position);

			// The holder keeps the bound Media, but the click handler below uses only the
			// position.
			holder.media = media;
			Glide.with(activity) //
					.load(Uri.fromFile(new File(media.getPath()))) //
					.into(holder.thumbnail);
			holder.durationText.setText(TimeFormatter.formatMillis(media.getDuration()));
			// The position captured at bind time is the mediaList index that the preview fragment
			// opens.
			holder.itemView.setOnClickListener(view -> openPreview(position, view));
		}

		private void openPreview(int position, View view) {
			AppCompatActivity activity = (AppCompatActivity) this.activity;
			FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();

			// The preview fragment loads its list from the same view model, so this index refers
			// to the same item there.
			VideoPreviewFragment previewFragment = new VideoPreviewFragment(position);
			// The back stack lets Back, or the preview's close button, remove the preview again.
			transaction.addToBackStack("oneVideoPreviewFragment");
			transaction.add(R.id.main_preview_container, previewFragment);
			transaction.commit();
		}

		@Override
		public int getItemCount() {
			// This returns 0 when setMedia was given null.
			return mediaList == null ? 0 : mediaList.size();
		}

		public class VideoExtractViewHolder extends RecyclerView.ViewHolder {
			public ImageView thumbnail;
			public TextView durationText;
			public final View itemView;
			public Media media;

			public VideoExtractViewHolder(View view) {
				super(view);
				itemView = view;
				thumbnail = view.findViewById(R.id.video_preview);
				durationText = view.findViewById(R.id.video_duration);
			}
		}
	}
}
