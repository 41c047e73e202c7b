package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import zzf.wallpaper.data.Media;

/**
 * Reads the device's videos or pictures from the media store, newest first, keeping the files
 * whose names the pattern accepts.
 */
public class MediaStoreLoader {

    public static List<Media> load(Context context, Uri uri, Pattern pattern) {
        List<Media> media = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(uri, null, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (cursor == null) {
            return media;
        }
        int pathColumn = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
        int durationColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION);
        while (cursor.moveToNext()) {
            String path = cursor.getString(pathColumn);
            if (path != null && pattern.matcher(path).matches()) {
                media.add(new Media(path, durationColumn < 0 ? 0 : cursor.getLong(durationColumn)));
            }
        }
        cursor.close();
        return media;
    }
}
