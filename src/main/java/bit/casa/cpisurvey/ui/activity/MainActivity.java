/*
 * Shows one of four parts of the home screen at a time, starting with the list of points not yet
 * surveyed. On creation it asks only for the permissions still missing, then shows the first part.
 * Tab clicks swap parts through showFragment, which records the shown part in mCurrent. The sync
 * button opens the progress dialog before SyncDataManager.sync runs. Permission answers go on to
 * whichever part mCurrent holds.
 */
package bit.casa.cpisurvey.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;

import bit.casa.cpisurvey.R;
import bit.casa.cpisurvey.services.SyncDataManager;
import bit.casa.cpisurvey.ui.base.BaseActivity;
import bit.casa.cpisurvey.ui.fragment.ChangePasswordFragment;
import bit.casa.cpisurvey.ui.fragment.HadSurveyFragment;
import bit.casa.cpisurvey.ui.fragment.NoSurveyFragment;
import bit.casa.cpisurvey.ui.fragment.ProgressFragment;
import bit.casa.cpisurvey.utils.DialogUtils;

import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen after login: the points not yet surveyed, the points surveyed, the progress and
 * the change of password, one at a time, and the sync of finished forms.
 */
public class MainActivity extends BaseActivity {
    /**
     * onRequestPermissionsResult forwards every answer without checking this code.
     */
    private static final int REQUEST_PERMISSIONS = 100;

    /**
     * The parts are built once with the activity and reused on every switch, so their field values
     * outlive the views rebuilt on each attach.
     */
    private final NoSurveyFragment noSurveyFragment = NoSurveyFragment.newInstance();
    private final HadSurveyFragment hadSurveyFragment = HadSurveyFragment.newInstance();
    private final ProgressFragment progressFragment = ProgressFragment.newInstance();
    private final ChangePasswordFragment changePasswordFragment = ChangePasswordFragment.newInstance();
    private Fragment mCurrent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void createView() {
        // Location for the price screen's GPS, camera and storage for a replacement's photo.
        List<String> missing = new ArrayList<>();
        for (String permission : new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}) {
            // Only permissions not yet granted are requested; when all are granted, no dialog
            // appears.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        }
        // The first part is shown at once, even while the permission dialog is still open.
        showFragment(noSurveyFragment);
    }

    @OnClick({R.id.tv_tab_no_survey, R.id.tv_tab_had_survey, R.id.tv_tab_progress, R.id.tv_tab_change_pass, R.id.btn_sync})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_no_survey:
                showFragment(noSurveyFragment);
                break;
            case R.id.tv_tab_had_survey:
                showFragment(hadSurveyFragment);
                // The reload comes after showFragment, so the part is attached when it runs.
                hadSurveyFragment.reloadDiemDieuTra();
                break;
            case R.id.tv_tab_progress:
                showFragment(progressFragment);
                break;
            case R.id.tv_tab_change_pass:
                showFragment(changePasswordFragment);
                break;
            case R.id.btn_sync:
                // The progress dialog can't be cancelled, so it stays until
                // DialogUtils.dismissProgressDialog is called.
                DialogUtils.showProgressDialog(this);
                SyncDataManager.sync(this);
                break;
        }
    }

    /**
     * The part shown before is detached, so the one shown builds its view and resumes anew.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // mCurrent is null only on the first call, from createView.
        if (mCurrent != null) {
            transaction.detach(mCurrent);
        }
        // A part detached earlier is attached again rather than added, because adding a fragment
        // the manager already holds throws IllegalStateException.
        if (fragment.isAdded() || fragment.isDetached()) {
            transaction.attach(fragment);
        } else {
            transaction.add(R.id.fl_content, fragment);
        }
        // commitNow runs the transaction synchronously, so the screen matches mCurrent as soon as
        // this returns.
        transaction.commitNow();
        mCurrent = fragment;
    }

    /**
     * The lists ask for CALL_PHONE through this activity, so the answer goes on to the part shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // mCurrent is set in createView, so it is non-null here; the base Fragment method does
        // nothing unless the shown part overrides it.
        mCurrent.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
