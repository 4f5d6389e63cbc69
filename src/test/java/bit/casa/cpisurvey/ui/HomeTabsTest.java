/*
 * Checks two tabs of the home screen after logging in as DTV01. The progress tab must show the
 * counts of points and items done. The change-password tab must reject bad input in a fixed order
 * of checks. A successful change must send the user back to login, where only the new password
 * works.
 */
package bit.casa.cpisurvey.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import bit.casa.cpisurvey.R;
import bit.casa.cpisurvey.SurveyHarness;
import bit.casa.cpisurvey.ui.activity.LoginActivity;
import bit.casa.cpisurvey.ui.activity.MainActivity;
import bit.casa.cpisurvey.utils.SharedPreferenceUtils;

import org.junit.Test;

public class HomeTabsTest extends SurveyHarness {

    @Test
    public void progress() {
        MainActivity main = login("DTV01", "123456");
        click(main, R.id.tv_tab_progress);
        // These counts come from the server data: 3 points with 1 done, 7 items with 2 done, and 1
        // done on the server.
        assertEquals("3", text(main, R.id.tv_total_point));
        assertEquals("1", text(main, R.id.tv_point_done));
        assertEquals("7", text(main, R.id.tv_total_hang));
        assertEquals("2", text(main, R.id.tv_hang_done));
        assertEquals("1", text(main, R.id.tv_number_done_server));
    }

    @Test
    public void changePassword() {
        MainActivity main = login("DTV01", "123456");
        click(main, R.id.tv_tab_change_pass);
        type(main, R.id.edt_pass_current, "111111");
        click(main, R.id.btn_update);
        // Each wrong field is caught in turn: first the current password, then a new password of 3
        // characters against a minimum of 5, then a confirmation that does not match.
        assertEquals("Mật khẩu hiện tại nhập vào không đúng", dialogMessage());

        type(main, R.id.edt_pass_current, "123456");
        type(main, R.id.edt_pass_new, "abc");
        click(main, R.id.btn_update);
        assertEquals("Mật khẩu mới không ít hơn 5 kí tự", dialogMessage());

        type(main, R.id.edt_pass_new, "abcdef");
        type(main, R.id.edt_pass_confirm, "abcdeg");
        click(main, R.id.btn_update);
        assertEquals("Mật khẩu mới và mật khẩu nhập lại không khớp", dialogMessage());

        type(main, R.id.edt_pass_confirm, "abcdef");
        click(main, R.id.btn_update);
        // A successful change finishes the home screen, starts LoginActivity, and leaves no stored
        // password for DTV01.
        waitUntil(main::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(SharedPreferenceUtils.getInstance().getStringValue("investigate_pass_DTV01", null));

        // The old password is now refused with mgs_login_err, and login asserts that the new one
        // reaches the home screen.
        assertNull(shadowOf(submitLogin("DTV01", "123456")).getNextStartedActivity());
        assertEquals(main.getString(R.string.mgs_login_err), dialogMessage());
        login("DTV01", "abcdef");
    }
}
