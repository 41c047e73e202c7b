/*
 * Watches the internal and external video tables of the media store and, on each change, opens
 * ThirdVideoActivity with the newest video's path and duration. registerObservers attaches both
 * observers, including changes to descendant URIs, and unregisterObservers detaches them; between
 * the two calls every change notification triggers a fresh query.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import zzf.wallpaper.ui.third.ThirdVideoActivity;

/**
 * Wrapper for ContentObserver's
 */
public class MediaContentObserver {

    private Context context;
    private ContentResolver resolver;
    private ContentObserver internalObserver;
    private ContentObserver externalObserver;

    public MediaContentObserver(Context context){
        this.context = context;

        resolver = context.getContentResolver();

        // new Handler() binds to the looper of the constructing thread, so the constructor must
        // run on a thread that has one, and onChange is delivered there.
        internalObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                VideoLogger.log("onChange INTERNAL_CONTENT_URI");

                launchLatestVideo(context, MediaStore.Video.Media.INTERNAL_CONTENT_URI);
            }
        };

        externalObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                VideoLogger.log("onChange EXTERNAL_CONTENT_URI");
                launchLatestVideo(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            }
        };
    }

    private String launchLatestVideo(Context context, Uri baseUri) {
        String pathString = "";

        // Sorting by date added, newest first, makes the first row the latest video; the Images
        // column names are the shared media column names and also exist in the video table.
        Cursor cursor = context.getContentResolver().query(baseUri, null, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");

        // With a null cursor or no rows nothing is launched and the empty path is returned.
        if (cursor != null && cursor.moveToNext()) {
            pathString = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Images.Media.DATA));
            double duration = cursor
                    .getDouble(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
            Intent intent = new Intent(context, ThirdVideoActivity.class);

            intent.putExtra("intentPathKey", pathString);

            intent.putExtra("intentDurationKey", duration);

            // The activity is started from a non-activity context, which needs a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            try {
                pendingIntent.send();
            }catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
            VideoLogger.log("path-"+pathString);
            VideoLogger.log("duration-"+duration);
        }
        if (cursor != null) {
            cursor.close();
        }
        return pathString;
    }

    public void registerObservers(){
        resolver.registerContentObserver(MediaStore.Video.Media.INTERNAL_CONTENT_URI, true, internalObserver);
        resolver.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, externalObserver);
    }

    public void unregisterObservers(){
        resolver.unregisterContentObserver(internalObserver);
        resolver.unregisterContentObserver(externalObserver);
    }

}
