package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds what a wallpaper screen stores: its type, up to maxCount picture paths, and the video
 * settings that build() hands out for the caller to fill.
 */
public class MultiImageSettings {
    private int type;
    private int maxCount;
    private List<String> paths = new ArrayList<>();
    private VideoSettings videoSettings;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Keeps the first maxCount paths, in order, when a maximum is set.
     */
    public void setPaths(List<String> paths) {
        int count = maxCount > 0 ? Math.min(maxCount, paths.size()) : paths.size();
        this.paths = new ArrayList<>(paths.subList(0, count));
    }

    public List<String> getPaths() {
        return paths;
    }

    public VideoSettings build() {
        if (videoSettings == null) {
            videoSettings = new VideoSettings();
        }
        return videoSettings;
    }

    VideoProto.WallpaperConfigProto toProto() {
        VideoProto.WallpaperConfigProto proto = new VideoProto.WallpaperConfigProto();
        proto.type = type;
        proto.paths = paths.toArray(new String[0]);
        proto.video = videoSettings == null ? null : videoSettings.proto;
        return proto;
    }
}
