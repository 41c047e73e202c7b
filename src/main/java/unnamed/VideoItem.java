package unnamed;

/**
 * One video of the settings: its path and the trimmed range in milliseconds.
 */
public class VideoItem {
    final VideoProto.VideoItemProto proto;

    public VideoItem() {
        this(new VideoProto.VideoItemProto());
    }

    VideoItem(VideoProto.VideoItemProto proto) {
        this.proto = proto;
    }

    public String getPath() {
        return proto.path.isEmpty() ? null : proto.path;
    }

    public void setPath(String path) {
        proto.path = path == null ? "" : path;
    }

    public double getStart() {
        return proto.start;
    }

    public void setStartTime(double start) {
        proto.start = start;
    }

    public double getEnd() {
        return proto.end;
    }

    public void setEndTime(double end) {
        proto.end = end;
    }
}
