/*
 * Base fragment that caches its host activity and resources in onCreate and inflates the subclass
 * layout once, handing back the same root view whenever the view is asked for again. Subclasses
 * supply the layout id and wire their views in initViews, which runs only on that first inflation.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public abstract class BaseFragment extends Fragment {
    public FragmentActivity activity;
    protected Resources resources;
    protected View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read after super.onCreate; the next line depends on getActivity returning a non-null
        // activity here.
        activity = getActivity();
        resources = activity.getResources();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The null check keeps one view per fragment instance, so initViews is not rerun and state
        // set on the views survives a view recreation.
        if (this.rootView == null) {
            // Inflating with a null parent means layout params declared on the layout's root
            // element are not applied.
            this.rootView = inflater.inflate(getLayoutId(), null);
            initViews(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(View rootView);
}
