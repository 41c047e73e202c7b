package zzf.wallpaper.ui.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of every screen: shows the layout that the subclass names.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs inside super.onCreate, so subclasses can find their views right after calling
        // it.
        setContentView(getLayoutId());
    }

    public abstract int getLayoutId();
}
