/*
 * Covers the login screen: an online login that downloads the surveyor's points, items and images,
 * and a surveyor with no forms who still gets exactly one home screen. It also checks the message
 * for each kind of bad input or failure, including a stopped server. A last test logs in with no
 * network, where only the password stored by an earlier online login is taken.
 */
package bit.casa.cpisurvey.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import bit.casa.cpisurvey.R;
import bit.casa.cpisurvey.SurveyHarness;
import bit.casa.cpisurvey.data.DB;
import bit.casa.cpisurvey.data.family.MatHangAnhDTO;
import bit.casa.cpisurvey.ui.activity.LoginActivity;
import bit.casa.cpisurvey.ui.activity.MainActivity;
import bit.casa.cpisurvey.utils.SharedPreferenceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class LoginActivityTest extends SurveyHarness {

    @Test
    public void onlineLoginDownloadsTheSurveyorsData() {
        // The name is typed in lower case but stored as "DTV01".
        MainActivity main = login("dtv01", "123456");

        assertEquals("DTV01", SharedPreferenceUtils.getInstance().getStringValue("investigate_", null));
        assertEquals(3, DB.getInstance().countAllDiemDieuTra());
        assertEquals(7, DB.getInstance().countAllMangLuoi());
        assertEquals("Nước mắm Phú Quốc", DB.getInstance().getMatHangbyMa("0103001").getTenMatHang());
        MatHangAnhDTO image = DB.getInstance().getMatHangAnhbyMa("0103001");
        // The image path points to a downloaded file that is not empty.
        assertTrue(new File(image.getHinhAnh()).length() > 0);
        // The period read from the server is stored under "key_period".
        assertEquals(12, SharedPreferenceUtils.getInstance().getIntValue("key_period", 0));
        assertTrue(main.findViewById(R.id.rcv).isShown());
    }

    @Test
    public void aSurveyorWithNoFormsYetGetsOneHomeScreen() {
        LoginActivity login = submitLogin("DTV02", "123456");
        // The test waits for the image of 0105001 before checking that only one MainActivity was
        // started, so a second start coming late would still be caught.
        waitUntil(() -> DB.getInstance().getMatHangAnhbyMa("0105001") != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(2, DB.getInstance().countAllMangLuoi());
    }

    @Test
    public void loginChecksItsInput() {
        // An empty password shows only a toast, with no dialog and no screen, so submitLogin's
        // wait would time out.
        LoginActivity login = submitLoginWithoutWait("DTV01", "");
        assertEquals(login.getString(R.string.txt_message_invalid_login), ShadowToast.getTextOfLatestToast());

        submitLogin("DTV01", "wrong");
        assertEquals(login.getString(R.string.mgs_login_err), dialogMessage());

        submitLogin("GSV01", "123456");
        // mgs_login_error2 is formatted with the user name.
        assertEquals(login.getString(R.string.mgs_login_error2, "GSV01"), dialogMessage());

        // A surveyor whose province has no period on the server: the download fails.
        assertNull(shadowOf(submitLogin("DTV04", "123456")).getNextStartedActivity());
        // The dialog shows the server's reply text.
        assertEquals("Not Found", dialogMessage());

        // With the server stopped, the request fails and the network-lost message is shown.
        server.stop();
        submitLogin("DTV02", "123456");
        assertEquals(login.getString(R.string.msg_network_lost), dialogMessage());
    }

    @Test
    public void offlineLoginTakesTheStoredPasswordOnly() {
        login("DTV01", "123456");
        server.stop();
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the login is checked against the password stored by the earlier
        // online login. 654321 is refused, and 123456 opens MainActivity.
        shadowOf(manager).setActiveNetworkInfo(null);

        assertNull(shadowOf(submitLogin("DTV01", "654321")).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(),
                shadowOf(submitLogin("DTV01", "123456")).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * This is the same as submitLogin without the wait, for inputs that raise only a toast.
     */
    private static LoginActivity submitLoginWithoutWait(String user, String password) {
        LoginActivity login = org.robolectric.Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.ed_user_name, user);
        type(login, R.id.ed_pass, password);
        click(login, R.id.btnLogin);
        return login;
    }
}
