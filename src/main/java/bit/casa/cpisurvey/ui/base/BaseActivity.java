/*
 * onCreate sets the layout, then binds views with ButterKnife, then calls createView, so
 * subclasses can use their bound views there. The helper methods start other screens from this
 * one.
 */
package bit.casa.cpisurvey.ui.base;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Every screen: sets its layout, binds its views, then builds itself in createView. A bundle
 * handed to another screen travels as the extra "extra".
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract int getLayoutId();

    protected abstract void createView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, or ButterKnife finds none of the views it needs.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        createView();
    }

    public void showActivity(Class<?> activity) {
        startActivity(new Intent(this, activity));
    }

    public void showActivityWithResult(Class<?> activity, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, activity);
        // The receiving screen reads the bundle back with getBundleExtra("extra").
        intent.putExtra("extra", bundle);
        startActivityForResult(intent, requestCode);
    }

    public void finishActivity() {
        finish();
    }

    public boolean isNetworkConnected() {
        // getActiveNetworkInfo is null with no network; a connected network still says nothing
        // about whether the server can be reached.
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
