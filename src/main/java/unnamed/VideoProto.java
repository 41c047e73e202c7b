package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The stored wallpaper settings as protocol buffer messages (javanano runtime).
 */
public final class VideoProto {

    /** One video: path, start and end in milliseconds. */
    public static final class VideoItemProto extends MessageNano {
        public String path = "";
        public double start;
        public double end;

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, path);
            output.writeDouble(2, start);
            output.writeDouble(3, end);
        }

        @Override
        protected int computeSerializedSize() {
            return CodedOutputByteBufferNano.computeStringSize(1, path)
                    + CodedOutputByteBufferNano.computeDoubleSize(2, start)
                    + CodedOutputByteBufferNano.computeDoubleSize(3, end);
        }

        @Override
        public VideoItemProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        path = input.readString();
                        break;
                    case 17:
                        start = input.readDouble();
                        break;
                    case 25:
                        end = input.readDouble();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }
    }

    /** Play mode (0 one clipped video, 1 playlist), volume, scaling mode and the videos. */
    public static final class VideoSettingsProto extends MessageNano {
        public int playMode;
        public double volume;
        public int scale;
        public VideoItemProto[] items = new VideoItemProto[0];

        public static VideoSettingsProto parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VideoSettingsProto(), data);
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeInt32(1, playMode);
            output.writeDouble(2, volume);
            output.writeInt32(3, scale);
            for (VideoItemProto item : items) {
                output.writeMessage(4, item);
            }
        }

        @Override
        protected int computeSerializedSize() {
            int size = CodedOutputByteBufferNano.computeInt32Size(1, playMode)
                    + CodedOutputByteBufferNano.computeDoubleSize(2, volume)
                    + CodedOutputByteBufferNano.computeInt32Size(3, scale);
            for (VideoItemProto item : items) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, item);
            }
            return size;
        }

        @Override
        public VideoSettingsProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        playMode = input.readInt32();
                        break;
                    case 17:
                        volume = input.readDouble();
                        break;
                    case 24:
                        scale = input.readInt32();
                        break;
                    case 34:
                        VideoItemProto item = new VideoItemProto();
                        input.readMessage(item);
                        VideoItemProto[] grown = new VideoItemProto[items.length + 1];
                        System.arraycopy(items, 0, grown, 0, items.length);
                        grown[items.length] = item;
                        items = grown;
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }
    }

    /** What a wallpaper screen stored: its type, the pictures and the video settings. */
    public static final class WallpaperConfigProto extends MessageNano {
        public int type;
        public String[] paths = new String[0];
        public VideoSettingsProto video;

        public static WallpaperConfigProto parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WallpaperConfigProto(), data);
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeInt32(1, type);
            for (String path : paths) {
                output.writeString(2, path);
            }
            if (video != null) {
                output.writeMessage(3, video);
            }
        }

        @Override
        protected int computeSerializedSize() {
            int size = CodedOutputByteBufferNano.computeInt32Size(1, type);
            for (String path : paths) {
                size += CodedOutputByteBufferNano.computeStringSize(2, path);
            }
            if (video != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, video);
            }
            return size;
        }

        @Override
        public WallpaperConfigProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        type = input.readInt32();
                        break;
                    case 18:
                        String[] grown = new String[paths.length + 1];
                        System.arraycopy(paths, 0, grown, 0, paths.length);
                        grown[paths.length] = input.readString();
                        paths = grown;
                        break;
                    case 26:
                        video = new VideoSettingsProto();
                        input.readMessage(video);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }
    }
}
