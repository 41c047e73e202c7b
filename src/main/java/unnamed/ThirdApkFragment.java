/*
 * Shows the icon and label of one fixed package when it is installed, and its confirm button
 * launches that app and starts the listener service through ListenerServiceStarter; when the
 * package is missing the button is hidden. A banner ad is loaded in both cases.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import zzf.video.keyguard.R;

/**
 * Fragment that shows an installed third-party app and starts listening for its videos
 */
public class ThirdApkFragment extends BaseFragment {

    private ListenerServiceStarter listenerStarter;
    private String apkName = "";
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_third_apk;
    }

    @Override
    protected void initViews(View view) {
        View confirm = view.findViewById(R.id.confirm);
        TextView title = view.findViewById(R.id.apk_label);
        ImageView apkImage = view.findViewById(R.id.apk_image);

        if(PackageHelper.isAppInstalled(activity,"com.zhiliaoapp.musically")){
            Drawable drawable = PackageHelper.getAppIcon(activity,"com.zhiliaoapp.musically");
            apkImage.setImageDrawable(drawable);

            CharSequence label = PackageHelper.getAppLabel(activity,"com.zhiliaoapp.musically");
            if (label != null){
                // apkName stays empty if the label lookup returns null, and the service then
                // receives an empty name.
                apkName = label.toString();
            }
            title.setText(label);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
				public void onClick(View v) {
                    listenerStarter.startListenerService("com.zhiliaoapp.musically", apkName);
                }
            });


        } else {
            // Hidden rather than removed, and no click listener is set in this case.
            confirm.setVisibility(View.GONE);
        }

        AdBannerUtil.loadBannerAd(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created in onCreate, so the confirm click relies on onCreate having run before it.
        listenerStarter = new ListenerServiceStarter(activity);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
