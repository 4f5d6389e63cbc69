package bit.casa.cpisurvey;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import bit.casa.cpisurvey.data.DB;
import bit.casa.cpisurvey.data.family.DiemDieuTraDTO;
import bit.casa.cpisurvey.ui.activity.LoginActivity;
import bit.casa.cpisurvey.ui.activity.MainActivity;
import bit.casa.cpisurvey.utils.DialogUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stub.SurveyServer;

/**
 * Starts the survey server stand-in on a free port of 127.0.0.1 for each test, points the app at
 * it, and drives the screens as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SurveyHarness {
    protected SurveyServer server;

    @Before
    public void startServer() throws IOException {
        server = new SurveyServer(0, Paths.get("stubs/survey-data.json"));
        server.start();
        System.setProperty("cpi.host", server.url());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE);
    }

    @After
    public void stopServer() {
        server.stop();
        DialogUtils.dismissProgressDialog();
    }

    /** Idles the main looper until the condition holds, as replies land from other threads. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Types into the login screen, taps "log in", and waits for the next screen or a dialog. */
    protected static LoginActivity submitLogin(String user, String password) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // forgets the screens that earlier steps started
        }
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.ed_user_name, user);
        type(login, R.id.ed_pass, password);
        click(login, R.id.btnLogin);
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null
                || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_message) != null);
        return login;
    }

    protected static MainActivity login(String user, String password) {
        Intent next = shadowOf(submitLogin(user, password)).getNextStartedActivity();
        assertNotNull("no home screen", next);
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The message of the dialog shown last. */
    protected static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString();
    }

    /** Taps a button of the dialog shown last. */
    protected static void clickDialog(int buttonId) {
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen opened with the extra "extra", as the lists hand on a point. */
    protected static Intent pointIntent(Class<? extends Activity> screen, String maDiem) {
        DiemDieuTraDTO point = DB.getInstance().getDiemDieuTraById(maDiem);
        Bundle bundle = new Bundle();
        bundle.putSerializable("diem.dieu.tra", point);
        bundle.putString("ten.diem.dieu.tra", point.getTenDiem());
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("extra", bundle);
    }
}
