/*
 * Drives the survey form and item screens as a surveyor does after logging in as DTV01. The first
 * test opens a point's form from the home list with GPS off, records a price for every item, and
 * follows the results back until the home list empties. The second test searches a point's items,
 * opens one, and sees taps ignored once the form has status 2. The third checks the status colour
 * and the image shown for an already surveyed point. Screens are built one by one with
 * Robolectric, so each result is handed back by hand with receiveResult.
 */
package bit.casa.cpisurvey.ui;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import bit.casa.cpisurvey.R;
import bit.casa.cpisurvey.SurveyHarness;
import bit.casa.cpisurvey.data.DB;
import bit.casa.cpisurvey.data.family.MangLuoiDTO;
import bit.casa.cpisurvey.data.family.PhieuDieuTraDTO;
import bit.casa.cpisurvey.ui.activity.MainActivity;
import bit.casa.cpisurvey.ui.activity.MangLuoiActivity;
import bit.casa.cpisurvey.ui.activity.MangLuoiDetailActivity;
import bit.casa.cpisurvey.ui.activity.PhieuDieuTraActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class FormAndItemsTest extends SurveyHarness {

    @Test
    public void aPointsSurveyForm() {
        MainActivity main = login("DTV01", "123456");
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, opening the form shows a dialog whose message contains "định vị".
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // The first home row is D001, as the title and code asserted below show.
        rows((RecyclerView) main.findViewById(R.id.rcv)).get(0).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        PhieuDieuTraActivity form = Robolectric.buildActivity(PhieuDieuTraActivity.class, opened).setup().get();

        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().contains("định vị"));
        PhieuDieuTraDTO stored = DB.getInstance().getPhieuDieuTraByMa("D001", 2026, 12);
        assertEquals(1, stored.getIsSync());
        assertEquals("Cửa hàng Hoa Mai", text(form, R.id.tv_title));
        assertEquals("D001", text(form, R.id.tv_madiem));
        assertEquals("12/2026", text(form, R.id.tv_date));
        // D001 has 3 items and none is recorded yet.
        assertEquals("3", text(form, R.id.tv_quantity));
        assertEquals("0", text(form, R.id.tv_quantity_has));
        assertEquals("Chưa điều tra", text(form, R.id.tv_trangthai));
        assertEquals("Chưa duyệt", text(form, R.id.tv_tinhtrangduyet));
        assertTrue(text(form, R.id.tv_vitri).startsWith("Vĩ độ: 21.01"));
        assertEquals("Chưa có dữ liệu", text(form, R.id.tv_start));

        click(form, R.id.btn_viewProduct);
        Intent itemsOpened = shadowOf(form).getNextStartedActivity();
        assertEquals(MangLuoiActivity.class.getName(), itemsOpened.getComponent().getClassName());
        MangLuoiActivity items = Robolectric.buildActivity(MangLuoiActivity.class, itemsOpened).setup().get();
        // recordPrice taps past every warning dialog until the price screen finishes, then hands
        // its result to the item list.
        for (int row = 0; row < 3; row++) {
            recordPrice(items, row, "45000");
        }
        // ln_left closes the item list. Its result is passed to the form by hand, which updates
        // the count from 0 to 3 and the status text.
        click(items, R.id.ln_left);
        shadowOf(form).receiveResult(itemsOpened, shadowOf(items).getResultCode(), shadowOf(items).getResultIntent());
        assertEquals("3", text(form, R.id.tv_quantity_has));
        assertEquals("Đã điều tra", text(form, R.id.tv_trangthai));

        // The form closes with RESULT_OK. Once that result reaches the home screen, D001 leaves
        // the list and only the other point not yet surveyed remains.
        click(form, R.id.ln_left);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        shadowOf(main).receiveResult(opened, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        assertEquals(asList("Chợ Đồng Xuân"), column((RecyclerView) main.findViewById(R.id.rcv), R.id.tv_name));

        // the last point not yet surveyed leaves the list once it is done
        rows((RecyclerView) main.findViewById(R.id.rcv)).get(0).performClick();
        Intent last = shadowOf(main).getNextStartedActivity();
        PhieuDieuTraActivity lastForm = Robolectric.buildActivity(PhieuDieuTraActivity.class, last).setup().get();
        // The item list for D002 is built straight from pointIntent rather than through the form,
        // and D002 has two items, rows 0 and 1.
        MangLuoiActivity lastItems = Robolectric.buildActivity(MangLuoiActivity.class, pointIntent(MangLuoiActivity.class, "D002")).setup().get();
        recordPrice(lastItems, 0, "45000");
        recordPrice(lastItems, 1, "45000");
        click(lastForm, R.id.ln_left);
        shadowOf(main).receiveResult(last, shadowOf(lastForm).getResultCode(), shadowOf(lastForm).getResultIntent());
        assertTrue(rows((RecyclerView) main.findViewById(R.id.rcv)).isEmpty());

        // opened with no point, the form shows its title only and closes with no result
        PhieuDieuTraActivity none = Robolectric.buildActivity(PhieuDieuTraActivity.class).setup().get();
        click(none, R.id.ln_left);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(none).getResultCode());
    }

    @Test
    public void aPointsItems() {
        login("DTV01", "123456");
        MangLuoiActivity items = Robolectric.buildActivity(MangLuoiActivity.class,
                pointIntent(MangLuoiActivity.class, "D001")).setup().get();
        RecyclerView list = items.findViewById(R.id.rcv);
        // The rows keep this order for D001's three items.
        assertEquals(asList("Gạo tẻ thường", "Thịt lợn nạc thăn", "Nước mắm Phú Quốc"), column(list, R.id.tv_name));
        assertEquals(asList("Chưa điều tra", "Chưa điều tra", "Chưa điều tra"), column(list, R.id.tv_status));

        // The search ignores accents, so "thit lon" finds "Thịt lợn nạc thăn". At 539, "0103"
        // finds the item whose code is 0103001.
        type(items, R.id.ed_search, "thit lon");
        assertEquals(asList("Thịt lợn nạc thăn"), column(list, R.id.tv_name));
        type(items, R.id.ed_search, "0103");
        assertEquals(asList("Nước mắm Phú Quốc"), column(list, R.id.tv_name));

        rows(list).get(0).performClick();
        Intent price = shadowOf(items).getNextStartedActivity();
        assertEquals(MangLuoiDetailActivity.class.getName(), price.getComponent().getClassName());
        assertEquals("0103001", ((MangLuoiDTO) price.getBundleExtra("extra").getSerializable("mang.luoi")).getMaMatHang());
        // The size handed on is 3, the whole list, not the single row left after filtering.
        assertEquals(3, price.getBundleExtra("extra").getInt("mang.luoi.size"));

        // A stored form for D001 in 12/2026 with status 2 makes a tap on an item start no screen.
        PhieuDieuTraDTO reviewed = new PhieuDieuTraDTO();
        reviewed.setNam(2026);
        reviewed.setKy(12);
        reviewed.setMaDiem("D001");
        reviewed.setStatus(2);
        DB.getInstance().insertPhieuDieuTra(reviewed);
        rows(list).get(0).performClick();
        assertNull(shadowOf(items).getNextStartedActivity());
    }

    @Test
    public void aSurveyedPointsItemsShowTheirStatusAndImage() {
        login("DTV01", "123456");
        MangLuoiActivity items = Robolectric.buildActivity(MangLuoiActivity.class,
                pointIntent(MangLuoiActivity.class, "D003")).setup().get();
        RecyclerView list = items.findViewById(R.id.rcv);
        // D003's two items show this status in the colour green_al.
        assertEquals(asList("Còn trên thị trường", "Còn trên thị trường"), column(list, R.id.tv_status));
        TextView status = rows(list).get(0).findViewById(R.id.tv_status);
        assertEquals(items.getResources().getColor(R.color.green_al), status.getCurrentTextColor());
        android.widget.ImageView image = rows(list).get(0).findViewById(R.id.imv_icon);
        // The item image is set later, not during layout, so the test polls until a drawable
        // appears or 15 seconds pass.
        waitUntil(() -> image.getDrawable() != null);
    }
}
