package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The wallpaper settings the services play from, stored as Base64 protobuf bytes.
 */
public class SettingsRepository {
    private static final String CONFIG_KEY = "wallpaperConfigKey";
    private final SharedPreferences preferences;

    private SettingsRepository(Context context) {
        preferences = context.getSharedPreferences("wallpaperSettings", Context.MODE_PRIVATE);
    }

    public static SettingsRepository getInstance(Context context) {
        return new SettingsRepository(context);
    }

    public static void resetSettings(Context context) {
        getInstance(context).preferences.edit().clear().commit();
    }

    public static void saveConfig(Context context, MultiImageSettings settings) {
        byte[] bytes = MessageNano.toByteArray(settings.toProto());
        getInstance(context).preferences.edit()
                .putString(CONFIG_KEY, Base64.encodeToString(bytes, Base64.DEFAULT))
                .commit();
    }

    /**
     * The stored video settings; with none stored, one clip with no path, which leaves the
     * player idle.
     */
    public VideoSettings load() {
        VideoProto.WallpaperConfigProto config = loadConfig();
        if (config == null || config.video == null) {
            VideoSettings idle = new VideoSettings();
            idle.setItems(Collections.singletonList(new VideoItem()));
            return idle;
        }
        return new VideoSettings(config.video);
    }

    /**
     * The stored picture paths, in the order they were picked.
     */
    public List<String> loadPaths() {
        VideoProto.WallpaperConfigProto config = loadConfig();
        return Arrays.asList(config == null ? new String[0] : config.paths);
    }

    private VideoProto.WallpaperConfigProto loadConfig() {
        String stored = preferences.getString(CONFIG_KEY, null);
        if (stored == null) {
            return null;
        }
        try {
            return VideoProto.WallpaperConfigProto.parseFrom(Base64.decode(stored, Base64.DEFAULT));
        } catch (InvalidProtocolBufferNanoException e) {
            Log.e("SettingsRepository", e.toString());
            return null;
        }
    }
}
