/*
 * When the package is installed, launches it and starts the listener service with its label under
 * the ApkName extra; otherwise asks PackageHelper to install it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import zzf.wallpaper.ui.third.ListenerGalleryVideoService;

public class ListenerServiceStarter {
    private Context context;
    ListenerServiceStarter(Context context){
        this.context = context;
    }

    void startListenerService( String packageName , String label) {
        if(PackageHelper.isAppInstalled(context,packageName)){
            PackageHelper.launchApp(context,packageName);
            Intent serviceIntent = new Intent(context, ListenerGalleryVideoService.class);
            serviceIntent.putExtra("ApkName", label);
            // From Android O a background-started service must be a foreground service, so
            // startForegroundService is used there.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                context.startForegroundService(serviceIntent);
            else
                context.startService(serviceIntent);
        }else {
            PackageHelper.installApp(context,packageName);
        }

    }
}
