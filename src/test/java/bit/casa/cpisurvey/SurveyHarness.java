package bit.casa.cpisurvey;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import bit.casa.cpisurvey.data.DB;
import bit.casa.cpisurvey.data.family.DiemDieuTraDTO;
import bit.casa.cpisurvey.ui.activity.LoginActivity;
import bit.casa.cpisurvey.ui.activity.MainActivity;
import bit.casa.cpisurvey.ui.activity.MangLuoiActivity;
import bit.casa.cpisurvey.ui.activity.MangLuoiDetailActivity;
import bit.casa.cpisurvey.utils.DialogUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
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
        // one shared storage, with its Pictures folder inside, as on a phone
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory("").toPath());
    }

    @After
    public void stopServer() {
        // lets ButterKnife take clicks again in the next test
        shadowOf(Looper.getMainLooper()).idle();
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

    /** The rows that a list shows, laid out as on a 1080x1920 screen. */
    protected static List<View> rows(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The texts of one view in each row of a list. */
    protected static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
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

    /** Opens the price screen of a row of the item list, as a tap does. */
    protected static MangLuoiDetailActivity openPrice(MangLuoiActivity items, int row) {
        rows((RecyclerView) items.findViewById(R.id.rcv)).get(row).performClick();
        Intent intent = shadowOf(items).getNextStartedActivity();
        return Robolectric.buildActivity(MangLuoiDetailActivity.class, intent).setup().get();
    }

    /** Chooses an item's status as a user does in the status spinner. */
    protected static void chooseStatus(MangLuoiDetailActivity price, int status) {
        Spinner spinner = price.findViewById(R.id.spinner);
        spinner.setSelection(status);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, status, status);
    }

    /** Records an item as on the market at a price, going on past every warning. */
    protected static void recordPrice(MangLuoiActivity items, int row, String price) {
        MangLuoiDetailActivity screen = openPrice(items, row);
        chooseStatus(screen, 1);
        type(screen, R.id.edt_price, price);
        click(screen, R.id.btn_update);
        while (!screen.isFinishing()) {
            clickDialog(R.id.btn_2);
        }
        shadowOf(items).receiveResult(screen.getIntent(),
                shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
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
