package unnamed;

import java.util.List;

import zzf.wallpaper.data.Media;

/**
 * Holds the ordered list of videos picked for the multi-video wallpaper.
 */
public class VideoListViewModel extends BaseViewModel {
    private kt<List<Media>> videos;

    public kt<List<Media>> getVideos() {
        // Created lazily once, so every caller shares the same holder.
        if (videos == null) {
            videos = new kt<>();
        }
        return videos;
    }
}
