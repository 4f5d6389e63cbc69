/*
 * Checks the two point lists on the home screen for DTV01: points not yet surveyed and points
 * surveyed. Each list is searched without accents, and a tapped row opens the form with the point
 * and a done flag. Tapping a phone number starts a call, and a row reused for a point with no
 * phone starts none. Switching back to the first tab shows its full list again.
 */
package bit.casa.cpisurvey.ui;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import bit.casa.cpisurvey.R;
import bit.casa.cpisurvey.SurveyHarness;
import bit.casa.cpisurvey.data.family.DiemDieuTraDTO;
import bit.casa.cpisurvey.ui.activity.MainActivity;
import bit.casa.cpisurvey.ui.activity.PhieuDieuTraActivity;

import org.junit.Test;

public class PointListsTest extends SurveyHarness {

    @Test
    public void pointsNotYetSurveyed() {
        server.data.getAsJsonArray("points").get(0).getAsJsonObject().addProperty("tenDiem", "Cửa hàng Hoa Mai");
        MainActivity main = login("DTV01", "123456");
        // Two points are not yet surveyed and appear in this order.
        click(main, R.id.tv_tab_no_survey);
        RecyclerView list = main.findViewById(R.id.rcv);
        assertEquals(asList("Cửa hàng Hoa Mai", "Chợ Đồng Xuân"), column(list, R.id.tv_name));

        // "dong xuan" finds "Chợ Đồng Xuân", so the search drops accents and case.
        type(main, R.id.edSearch, "dong xuan");
        assertEquals(asList("Chợ Đồng Xuân"), column(list, R.id.tv_name));

        rows(list).get(0).performClick();
        Intent form = shadowOf(main).getNextStartedActivity();
        assertEquals(PhieuDieuTraActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("D002", ((DiemDieuTraDTO) form.getBundleExtra("extra").getSerializable("diem.dieu.tra")).getMaDiem());
        // A point from this tab is handed on with key.has.done false, and one from the surveyed
        // tab with true.
        assertFalse(form.getBundleExtra("extra").getBoolean("key.has.done"));

        rows(list).get(0).findViewById(R.id.tv_phone).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The phone tap starts ACTION_CALL with a tel: Uri of the number.
        assertEquals(Uri.parse("tel:0987654321"), call.getData());

        // a row shown again for a point with no phone keeps no phone of the point before
        type(main, R.id.edSearch, "");
        assertEquals(asList("", "0987654321"), column(list, R.id.tv_phone));
        rows(list).get(0).findViewById(R.id.tv_phone).performClick();
        // An empty phone starts no call.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void pointsSurveyed() {
        MainActivity main = login("DTV01", "123456");
        click(main, R.id.tv_tab_had_survey);
        RecyclerView list = main.findViewById(R.id.rcv);
        assertEquals(asList("Tạp hóa Bình Minh"), column(list, R.id.tv_name));

        type(main, R.id.edSearch, "hoa mai");
        // "hoa mai" names a point not yet surveyed, so the surveyed list is empty.
        assertTrue(rows(list).isEmpty());
        // "duong lang" matches D003 although its shown name is "Tạp hóa Bình Minh", so the search
        // covers more than the name.
        type(main, R.id.edSearch, "duong lang");
        assertEquals(asList("Tạp hóa Bình Minh"), column(list, R.id.tv_name));

        rows(list).get(0).performClick();
        Intent form = shadowOf(main).getNextStartedActivity();
        assertEquals("D003", ((DiemDieuTraDTO) form.getBundleExtra("extra").getSerializable("diem.dieu.tra")).getMaDiem());
        assertTrue(form.getBundleExtra("extra").getBoolean("key.has.done"));

        rows(list).get(0).findViewById(R.id.tv_phone).performClick();
        assertEquals(Uri.parse("tel:0243456789"), shadowOf(main).getNextStartedActivity().getData());

        click(main, R.id.tv_tab_no_survey);
        list = main.findViewById(R.id.rcv);
        // After switching tabs, both points are listed again, although the search box last held
        // "duong lang".
        assertEquals(asList("Cửa hàng Hoa Mai", "Chợ Đồng Xuân"), column(list, R.id.tv_name));
    }
}
