/*
 * Lets the signed-in user replace their password. The fields are checked locally, the new password
 * is sent to the server, and on success the stored login state is cleared and the app returns to
 * the login screen. onResume reloads the username and the stored password value from
 * SharedPreferenceUtils. validatePassword reads and checks the three inputs, and updatePass makes
 * the network call. oldPass, newPass and confirmPass are filled by validatePassword and read by
 * updatePass, so the two must run in that order, as onClick does.
 */
package bit.casa.cpisurvey.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import bit.casa.cpisurvey.R;
import bit.casa.cpisurvey.services.BaseCallback;
import bit.casa.cpisurvey.services.ServiceBuilder;
import bit.casa.cpisurvey.ui.activity.LoginActivity;
import bit.casa.cpisurvey.ui.base.BaseFragment;
import bit.casa.cpisurvey.utils.Const;
import bit.casa.cpisurvey.utils.DialogUtils;
import bit.casa.cpisurvey.utils.SharedPreferenceUtils;
import bit.casa.cpisurvey.utils.StringUtils;
import bit.casa.cpisurvey.utils.Utils;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.ResponseBody;

public class ChangePasswordFragment extends BaseFragment {
    private String mUsername;
    private String mPassword;
    private String oldPass = "";
    private String newPass = "";
    private String confirmPass = "";
    private int resultFlag = 0;


    @BindView(R.id.edt_pass_current)
    EditText edtPassCurrent;
    @BindView(R.id.edt_pass_new)
    EditText edtPassNew;
    @BindView(R.id.edt_pass_confirm)
    EditText edtPassConfirm;
    @BindView(R.id.btn_update)
    Button btnUpdate;

    public static ChangePasswordFragment newInstance() {
        return new ChangePasswordFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        initView();
    }

    /**
     * These values are re-read on every resume so the check uses the current user. The password is
     * looked up under KEY_INVESTIGATE_PASS followed by the username, and both values default to an
     * empty string.
     */
    private void initView() {
        mUsername = SharedPreferenceUtils.getInstance().getStringValue(Const.KEY_INVESTIGATE_USER, "");
        mPassword = SharedPreferenceUtils.getInstance().getStringValue(Const.KEY_INVESTIGATE_PASS + mUsername, "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_pass;
    }

    @Override
    protected void createView(View view) {
    }

    /**
     * A progress dialog is shown before the call, and each callback branch closes it: directly on
     * success, or through loginOffline on a network or server error.
     */
    private void updatePass() {
        DialogUtils.showProgressDialog(getActivity());
        ServiceBuilder.getApiServiceNormal()
                .changePassword(mUsername, newPass)
                .enqueue(new BaseCallback<ResponseBody>() {
                    @Override
                    public void onNetworkError() {
                        loginOffline(getString(R.string.msg_network_lost));
                        super.onNetworkError();
                    }

                    @Override
                    protected void onSuccess(ResponseBody data) {
                        DialogUtils.dismissProgressDialog();
                        Toast.makeText(getActivity(), getString(R.string.mgs_pass_success), Toast.LENGTH_SHORT).show();
                        // Clearing the login flag and both password keys forces a fresh sign-in
                        // rather than matching against the old stored value.
                        SharedPreferenceUtils.getInstance().setValue(Const.KEY_IS_LOGIN, false);
                        SharedPreferenceUtils.getInstance().removeKey(Const.KEY_INVESTIGATE_PASS + mUsername);
                        SharedPreferenceUtils.getInstance().removeKey(Const.KEY_INVESTIGATE_PASS);
                        showActivity(LoginActivity.class);
                        finishActivity();
                    }

                    @Override
                    protected void onError(String errorCode, String errorMessage) {
                        loginOffline(getString(R.string.mgs_pass_err2));
                    }
                });
    }

    private void loginOffline(String errorMessage) {
        DialogUtils.dismissProgressDialog();
        DialogUtils.showAlert(getActivity(), errorMessage);
    }

    /**
     * The checks run in a fixed order and stop at the first failure, each showing its own
     * one-button alert. Inputs are trimmed first, so "  abcd  " becomes "abcd"; at 4 characters it
     * fails the minimum of 5. Lengths from 5 to 20 pass.
     */
    private boolean validatePassword() {

        oldPass = edtPassCurrent.getText().toString().trim();
        newPass = edtPassNew.getText().toString().trim();
        confirmPass = edtPassConfirm.getText().toString().trim();

        if (StringUtils.isEmpty(oldPass)) {
            showAlertInvalidate("Mật khẩu hiện tại không hợp lệ");
            return false;
        }
        // The typed current password is encoded with Utils.encodeMD5 and must equal the value read
        // in initView; otherwise no request is sent.
        if (!Utils.encodeMD5(oldPass).equals(mPassword)) {
            showAlertInvalidate("Mật khẩu hiện tại nhập vào không đúng");
            return false;
        }
        if (StringUtils.isEmpty(newPass)) {
            showAlertInvalidate("Mật khẩu mới không hợp lệ");
            return false;
        }
        if (newPass.length() < 5) {
            showAlertInvalidate("Mật khẩu mới không ít hơn 5 kí tự");
            return false;
        }
        if (newPass.length() > 20) {
            showAlertInvalidate("Mật khẩu mới không vượt quá 20 kí tự");
            return false;
        }
        if (StringUtils.isEmpty(confirmPass)) {
            showAlertInvalidate("Mật khẩu nhập lại không hợp lệ");
            return false;
        }
        // These confirm-length checks repeat the new-password limits; they decide which message is
        // shown when the confirm field is the one out of range.
        if (confirmPass.length() < 5) {
            showAlertInvalidate("Mật khẩu nhập lại không ít hơn 5 kí tự");
            return false;
        }
        if (confirmPass.length() > 20) {
            showAlertInvalidate("Mật khẩu nhập lại không vượt quá 20 kí tự");
            return false;
        }

        if (!newPass.equals(confirmPass)) {
            DialogUtils.showAlert1Btn(getActivity(), "Mật khẩu mới và mật khẩu nhập lại không khớp", "Ok", null);
            return false;
        }
        return true;
    }

    private void showAlertInvalidate(String message) {
        DialogUtils.showAlert1Btn(getActivity(), message, "Ok", null);
    }

    @OnClick({R.id.btn_update})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_update:
                Utils.hideKeyboard(getActivity());
                // updatePass runs only when every check in validatePassword returns true.
                if (validatePassword()) {
                    updatePass();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
