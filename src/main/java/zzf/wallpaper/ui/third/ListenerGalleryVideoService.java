/*
 * A foreground service. It registers the media observer in onCreate and unregisters it in
 * onDestroy, so media is watched only while the service lives. Each start command makes sure the
 * notification channel exists on Android O and later. It then posts the ongoing notification
 * naming the app passed in the "ApkName" extra. START_NOT_STICKY keeps the system from recreating
 * the service after it is killed.
 */
package zzf.wallpaper.ui.third;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import unnamed.MediaContentObserver;

import zzf.video.keyguard.R;

/**
 * Runs in the foreground while the other app is used, and opens each new video of the media
 * store in {@link ThirdVideoActivity}.
 */
public class ListenerGalleryVideoService extends Service {
    /**
     * The same id is used for the channel and the notification builder; they must match for the
     * notification to show on O and later.
     */
    private static final String CHANNEL_ID = "listener";
    private MediaContentObserver observer;

    @Override
    public void onCreate() {
        super.onCreate();
        observer = new MediaContentObserver(this);
        observer.registerObservers();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating an existing channel again only updates its name, so doing it on every start
            // command still leaves one channel.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        String apkName = intent.getStringExtra("ApkName");
        // A later start with the same id 1 replaces the notification, for example with a new app
        // name.
        startForeground(1, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.listening_to, apkName))
                .build());
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        observer.unregisterObservers();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
