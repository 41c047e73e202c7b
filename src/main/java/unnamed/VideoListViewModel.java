/*
 * Lazily creates one MutableLiveData of Media lists and returns it from getVideos to every caller;
 * AddMultiVideoFragment publishes its picks through it.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;
import java.util.List;

import zzf.wallpaper.data.Media;

public class VideoListViewModel extends ViewModel {
    private MutableLiveData<List<Media>> videos;

    public MutableLiveData<List<Media>> getVideos() {
        if (videos == null) {
            videos = new MutableLiveData<>();
        }
        return videos;
    }
}
