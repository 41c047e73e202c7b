package zzf.wallpaper.data;

/**
 * A video or picture of the device: its file path and, for a video, its length in milliseconds.
 */
public class Media {
    private final String path;
    private final long duration;

    /**
     * Both values are fixed here; a picture's duration is whatever the caller passes.
     */
    public Media(String path, long duration) {
        this.path = path;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }
}
