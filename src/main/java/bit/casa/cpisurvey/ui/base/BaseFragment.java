/*
 * Inflates the layout, binds it and calls createView in that order. Since MainActivity detaches
 * the parts it hides, this runs again each time a part is shown.
 */
package bit.casa.cpisurvey.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Every part of the home screen: inflates its layout, binds its views, then builds itself in
 * createView.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract int getLayoutId();

    protected abstract void createView(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the view to the container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        createView(view);
        return view;
    }

    public void showActivity(Class<?> activity) {
        startActivity(new Intent(getActivity(), activity));
    }

    public void finishActivity() {
        // getActivity() is null once the fragment is no longer attached, so this works only while
        // attached.
        getActivity().finish();
    }
}
