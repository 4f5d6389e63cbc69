/*
 * Login screen that checks a user against the server, or against credentials cached in shared
 * preferences per username when there is no network. Online, a token request is followed by a user
 * lookup. Only role 5 proceeds: its details, the MD5 of the password and the login time are
 * stored, initDB is called, and app data is downloaded before MainActivity opens. Both environment
 * buttons are hidden, and setup fixes the environment to 2, which writes KEY_ACTIVE as true.
 */
package bit.casa.cpisurvey.ui.activity;

import android.os.AsyncTask;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import bit.casa.cpisurvey.CPIApplication;
import bit.casa.cpisurvey.R;
import bit.casa.cpisurvey.data.DownloadData;
import bit.casa.cpisurvey.data.response.ResponseLogin;
import bit.casa.cpisurvey.data.user.UserDTO;
import bit.casa.cpisurvey.services.BaseCallback;
import bit.casa.cpisurvey.services.ServiceBuilder;
import bit.casa.cpisurvey.ui.base.BaseActivity;
import bit.casa.cpisurvey.utils.Const;
import bit.casa.cpisurvey.utils.DialogUtils;
import bit.casa.cpisurvey.utils.LogUtils;
import bit.casa.cpisurvey.utils.SharedPreferenceUtils;
import bit.casa.cpisurvey.utils.Utils;

import butterknife.BindView;

import java.util.Date;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.ed_user_name)
    AppCompatEditText edUserName;
    @BindView(R.id.ed_pass)
    AppCompatEditText edPass;
    @BindView(R.id.btnTest)
    Button btnTest;
    @BindView(R.id.btnActive)
    Button btnActive;
    @BindView(R.id.btnLogin)
    Button btnLogin;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.ll_environment)
    LinearLayout llEnv;

    private String mUsername, mPassword;
    /**
     * 0 means no environment chosen, 1 writes KEY_ACTIVE false and 2 writes it true.
     */
    private int active = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void createView() {
        initUI();
    }

    private void initUI() {
        String version = "1.1.5";
        tvVersion.setText(getString(R.string.txt_version, version));
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleLogin();
            }
        });
        btnTest.setVisibility(View.GONE);
        btnActive.setVisibility(View.GONE);
        // Set before updateView so KEY_ACTIVE is written true on every start; with both buttons
        // gone, this is the only place the value is chosen.
        active = 2;
        updateView();
        btnTest.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                active = 1;
                updateView();
            }
        });

        btnActive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                active = 2;
                updateView();
            }
        });
    }

    private void updateView() {
        if (active == 1) {
            btnTest.setSelected(true);
            btnActive.setSelected(false);
            SharedPreferenceUtils.getInstance().setValue(Const.KEY_ACTIVE, false);
        } else if (active == 2) {
            btnTest.setSelected(false);
            btnActive.setSelected(true);
            SharedPreferenceUtils.getInstance().setValue(Const.KEY_ACTIVE, true);
        }
    }

    private void handleLogin() {
        // Reached only if active stays 0, which initUI prevents by setting it to 2.
        if (active == 0) {
            Toast.makeText(LoginActivity.this, R.string.txt_message_invalid_login1, Toast.LENGTH_SHORT).show();
            return;
        }
        mUsername = edUserName.getText().toString().trim();
        // The upper-cased name is used as the key suffix, so "abc" and "ABC" share the same cached
        // entries.
        mUsername = mUsername.toUpperCase();
        mPassword = edPass.getText().toString().trim();
        if (TextUtils.isEmpty(mUsername) || TextUtils.isEmpty(mPassword)) {
            Toast.makeText(LoginActivity.this, R.string.txt_message_invalid_login, Toast.LENGTH_SHORT).show();
            return;
        }
        // Keys are the constant plus the username, for example KEY_INVESTIGATE_USER + "ABC", which
        // getUserInfo writes after a successful online login.
        String username_local = SharedPreferenceUtils.getInstance().getStringValue(Const.KEY_INVESTIGATE_USER + mUsername, null);
        String pass_local = SharedPreferenceUtils.getInstance().getStringValue(Const.KEY_INVESTIGATE_PASS + mUsername, null);
        String token_local = SharedPreferenceUtils.getInstance().getStringValue(Const.KEY_TOKEN + mUsername, null);
        // With a network available the server is always tried first; the cache is consulted only
        // when offline.
        if (isNetworkConnected()) {
            loginOnline(mUsername, mPassword);
            return;
        }
        if (username_local != null && pass_local != null) {
            // The cache holds the MD5 of the password, so the typed password is hashed the same
            // way before comparing.
            if (username_local.equals(mUsername) && pass_local.equals(Utils.encodeMD5(mPassword))) {
                // Copies the per-user cached values into the unsuffixed keys that describe the
                // current session.
                SharedPreferenceUtils.getInstance().setValue(Const.KEY_INVESTIGATE_USER, mUsername);
                SharedPreferenceUtils.getInstance().setValue(Const.KEY_TOKEN, token_local);
                SharedPreferenceUtils.getInstance().setValue(Const.KEY_IS_LOGIN, true);
                CPIApplication.getInstance().initDB(mUsername);
                showActivity(MainActivity.class);
                finish();
            } else {
                loginOnline(mUsername, mPassword);
            }
            return;
        }
        loginOnline(mUsername, mPassword);
    }

    private void loginOnline(String mUsername, String mPassword) {
        // doInBackground only starts the request; results arrive through the callbacks, so the
        // progress dialog shown here stays up until one of them dismisses it.
        new AsyncTask<String, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                DialogUtils.showProgressDialog(LoginActivity.this);
            }

            @Override
            protected Void doInBackground(String... args) {
                login(args[0], args[1]);
                return null;
            }
        }.execute(mUsername, mPassword);
    }

    private void getDownloadData() {
        new DownloadData().prepareAppData(LoginActivity.this, new DownloadData.IStatusLoading() {
            @Override
            public void loadDone() {
                DialogUtils.dismissProgressDialog();
                showActivity(MainActivity.class);
                finish();
            }

            @Override
            public void loadFail(String code, String mgs) {
                DialogUtils.dismissProgressDialog();
                // Clears the cached credentials for this user, so the next offline attempt cannot
                // match and must go online again.
                SharedPreferenceUtils.getInstance().setValue(Const.KEY_INVESTIGATE_USER + mUsername, null);
                SharedPreferenceUtils.getInstance().setValue(Const.KEY_INVESTIGATE_PASS + mUsername, null);
                String message = mgs;
                if (mgs == null) {
                    message = getString(R.string.txt_not_download_data);
                }
                DialogUtils.showAlert1Btn(LoginActivity.this, message, getString(R.string.ok), null);
            }
        });
    }

    private void login(String pUsername, String pPassword) {
        ServiceBuilder.getApiServiceAuthen().login(pUsername, pPassword, "password").enqueue(new BaseCallback<ResponseLogin>() {
            @Override
            public void onNetworkError() {
                loginOffline(getString(R.string.msg_network_lost));
                super.onNetworkError();
            }

            @Override
            protected void onSuccess(ResponseLogin data) {
                String token = data.getAccess_token();
                // The token is stored under the session key and under the per-user key that the
                // offline path reads back.
                SharedPreferenceUtils.getInstance().setValue(Const.KEY_TOKEN, token);
                SharedPreferenceUtils.getInstance().setValue(Const.KEY_TOKEN + mUsername, token);
                // The lookup uses the username returned by the server, while everything stored
                // below uses the typed, upper-cased mUsername.
                getUserInfo(data.getUserName());
            }

            @Override
            protected void onError(String errorCode, String mgs) {
                loginOffline(getString(R.string.mgs_login_err));
            }
        });
    }

    /**
     * Despite its name, this makes no cached login attempt; it only dismisses the progress dialog
     * and shows the message.
     */
    private void loginOffline(String errMgs) {
        DialogUtils.dismissProgressDialog();
        DialogUtils.showAlert1Btn(this, errMgs, getString(R.string.ok), null);
    }

    private void getUserInfo(String userName) {
        ServiceBuilder.getApiServiceNormal().getUser(userName).enqueue(new BaseCallback<UserDTO>() {
            @Override
            protected void onSuccess(UserDTO data) {
                // Only users with role 5 may log in
                if (!(data.getRole() == 5)) {
                    DialogUtils.dismissProgressDialog();
                    LogUtils.warn("Login", "Only emulator can login");
                    loginOffline(getString(R.string.mgs_login_error2, mUsername));
                } else {
                    SharedPreferenceUtils.getInstance().setValue(Const.KEY_INVESTIGATE_USER, mUsername);
                    SharedPreferenceUtils.getInstance().setValue(Const.KEY_FULLNAME, data.getName());
                    SharedPreferenceUtils.getInstance().setValue(Const.KEY_PROVINCE, data.getMaTinh());
                    // The same MD5 is stored under the session key and under the per-user key that
                    // the offline comparison reads.
                    SharedPreferenceUtils.getInstance().setValue(Const.KEY_INVESTIGATE_PASS, Utils.encodeMD5(mPassword));
                    SharedPreferenceUtils.getInstance().setValue(Const.KEY_IS_LOGIN, true);
                    // Stored in seconds; for example, 1,600,000,000,123 ms becomes 1,600,000,000.
                    long ms = (new Date()).getTime();
                    ms = ms/1000;
                    SharedPreferenceUtils.getInstance().setValue(Const.KEY_TIME_LOGIN, ms);
                    SharedPreferenceUtils.getInstance().setValue(Const.KEY_INVESTIGATE_USER + mUsername, mUsername);
                    SharedPreferenceUtils.getInstance().setValue(Const.KEY_PERMISSION_USER_LOGIN + mUsername, data.getRole());
                    SharedPreferenceUtils.getInstance().setValue(Const.KEY_INVESTIGATE_PASS + mUsername, Utils.encodeMD5(mPassword));
                    // Called before getDownloadData, matching the offline path, which also calls
                    // initDB before opening MainActivity.
                    CPIApplication.getInstance().initDB(mUsername);
                    getDownloadData();
                }
            }

            @Override
            public void onNetworkError() {
                loginOffline(getString(R.string.msg_network_lost));
            }

            @Override
            protected void onError(String errorCode, String errMgs) {
                LogUtils.warn("Login", "Can not get user infomation!");
                loginOffline(getString(R.string.txt_not_download_data));
            }
        });
    }
}
