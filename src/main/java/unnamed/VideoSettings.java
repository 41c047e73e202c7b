package unnamed;

import com.google.protobuf.nano.MessageNano;

import java.util.ArrayList;
import java.util.List;

/**
 * How the wallpaper plays: one clipped video or a playlist, the volume (0 to 1), the scaling mode
 * (1 fit, 2 fit with cropping) and the videos.
 */
public class VideoSettings {
    final VideoProto.VideoSettingsProto proto;

    public VideoSettings() {
        this(new VideoProto.VideoSettingsProto());
    }

    public VideoSettings(VideoProto.VideoSettingsProto proto) {
        this.proto = proto;
    }

    /**
     * @param playMode 0 for one clipped video, 1 for a playlist
     */
    public void setPlayMode(int playMode) {
        proto.playMode = playMode;
    }

    public boolean isClipped() {
        return proto.playMode == 0;
    }

    public void setVolume(double volume) {
        proto.volume = volume;
    }

    public double getVolume() {
        return proto.volume;
    }

    public void setScaleType(int scale) {
        proto.scale = scale;
    }

    public int getScale() {
        return proto.scale;
    }

    public void setItems(List<VideoItem> items) {
        // The array is rebuilt at the list's size, so an empty list leaves no videos, and getItems
        // and canUpdateInPlace then see zero items.
        proto.items = new VideoProto.VideoItemProto[items.size()];
        for (int i = 0; i < items.size(); i++) {
            proto.items[i] = items.get(i).proto;
        }
    }

    public List<VideoItem> getItems() {
        List<VideoItem> items = new ArrayList<>();
        // Each call wraps the stored protos in new VideoItem objects.
        for (VideoProto.VideoItemProto item : proto.items) {
            items.add(new VideoItem(item));
        }
        return items;
    }

    /**
     * True when only the volume or the scaling differ: the same mode and the same videos and
     * ranges, so the playing player can keep going.
     */
    public boolean canUpdateInPlace(VideoSettings other) {
        // A different mode or number of videos always means a change the player cannot absorb.
        if (other.proto.playMode != proto.playMode || other.proto.items.length != proto.items.length) {
            return false;
        }
        for (int i = 0; i < proto.items.length; i++) {
            VideoProto.VideoItemProto mine = proto.items[i];
            VideoProto.VideoItemProto theirs = other.proto.items[i];
            // Items are compared by position, so the same videos in another order count as a
            // change.
            if (!mine.path.equals(theirs.path) || mine.start != theirs.start || mine.end != theirs.end) {
                return false;
            }
        }
        return true;
    }

    public byte[] toBytes() {
        // Serialised in the protobuf nano wire format.
        return MessageNano.toByteArray(proto);
    }
}
