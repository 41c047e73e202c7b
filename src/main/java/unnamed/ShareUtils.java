package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import zzf.video.keyguard.R;

/**
 * The drawer's share, feedback and rate items.
 */
public class ShareUtils {

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text,
                "https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
    }

    public static void sendEmail(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        activity.startActivity(intent);
    }

    public static void rateApp(Activity activity) {
        PackageHelper.installApp(activity, activity.getPackageName());
    }
}
