package zzf.wallpaper.ui.third;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ListenerGalleryVideoService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
