/*
 * Keeps one LiveData of selected Media, created on first access and then shared by every caller of
 * getMediaLiveData.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import zzf.wallpaper.data.Media;

public class SelectedMediaViewModel extends ViewModel {
    private MutableLiveData<List<Media>> mediaList;

    public MutableLiveData<List<Media>> getMediaLiveData() {
        if (mediaList == null) {
            mediaList = new MutableLiveData<>();
        }
        return mediaList;
    }
}
