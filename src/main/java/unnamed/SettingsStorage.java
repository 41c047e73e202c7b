/*
 * Stores VideoSettings in the keyguard SharedPreferences under "videoDataKey" as Base64 text of
 * its protobuf bytes, and loads it back by decoding and parsing those bytes.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

public class SettingsStorage {

    private Context context;

    public SettingsStorage(Context context) {
        this.context = context;
    }

    public VideoSettings loadVideoData() {
        SharedPreferences sp = KeyguardPreferences.getKeyguardPreferences(context);
        String base64String = sp.getString("videoDataKey", null);
        // Returns null when nothing is stored and also when parsing fails; a parse error is logged
        // and settings stays null.
        if (base64String != null) {
            byte[] bytes = Base64.decode(base64String.getBytes(), Base64.DEFAULT);
            VideoSettings settings = null;
            try {
                settings = new VideoSettings(
                        VideoProto.VideoSettingsProto.parseFrom(bytes));
            } catch (InvalidProtocolBufferNanoException e) {
                Log.e("BP_ERROR", e.toString());
                e.printStackTrace();
            }
            return settings;
        }
        return null;
    }

    public void saveVideoData(VideoSettings data) {
        byte[] bytes = data.toBytes();
        // Save and load both use Base64.DEFAULT, so the stored text decodes back to the same
        // bytes.
        String base64String = new String(Base64.encode(bytes,
                Base64.DEFAULT));
        SharedPreferences sp = KeyguardPreferences.getKeyguardPreferences(context);
        // apply writes to disk asynchronously but updates the in-memory preferences at once, so a
        // loadVideoData right after this call sees the new value.
        sp.edit().putString("videoDataKey",
                base64String)
                .apply();
    }
}
