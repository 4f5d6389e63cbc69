/*
 * Drives the price entry screen for survey point D001 under Robolectric, then reads back what the
 * database holds for period 2026/12. Setup logs in, opens the point's form screen and then its
 * item list, and places the phone at a default GPS fix. Each test opens one item's detail screen
 * from that list, fills fields and presses update. The tests expect the screen's checks to surface
 * one dialog at a time, in a fixed order, so each step fixes one field and presses update again.
 * standAt fakes the fix that the app reads from the shadow LocationManager.
 */
package bit.casa.cpisurvey.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.provider.MediaStore;

import bit.casa.cpisurvey.R;
import bit.casa.cpisurvey.SurveyHarness;
import bit.casa.cpisurvey.data.DB;
import bit.casa.cpisurvey.data.family.MangLuoiDTO;
import bit.casa.cpisurvey.data.family.PhieuDieuTraChiTietDTO;
import bit.casa.cpisurvey.data.family.PhieuDieuTraDTO;
import bit.casa.cpisurvey.ui.activity.BarcodeScannerActivity;
import bit.casa.cpisurvey.ui.activity.MangLuoiActivity;
import bit.casa.cpisurvey.ui.activity.MangLuoiDetailActivity;
import bit.casa.cpisurvey.ui.activity.PhieuDieuTraActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class PriceScreenTest extends SurveyHarness {
    /**
     * The item list of D001, kept for the whole test so that detail screens opened from it can
     * hand their result back through receiveResult, as in recordAnItem.
     */
    private MangLuoiActivity items;

    @Before
    public void openTheItemsOfAPoint() {
        login("DTV01", "123456");
        // The form screen of D001 is built and set up but not kept; later assertions read the D001
        // form of 2026/12 from the database.
        Robolectric.buildActivity(PhieuDieuTraActivity.class, pointIntent(PhieuDieuTraActivity.class, "D001")).setup();
        items = Robolectric.buildActivity(MangLuoiActivity.class, pointIntent(MangLuoiActivity.class, "D001")).setup().get();
        // Sets the default fix before each test; recordAnItem replaces it to raise the distance
        // warning.
        standAt(21.0176, 105.8511);
    }

    @Test
    public void recordAnItem() {
        // Moves the fix far from the default; the first update is expected to warn that the phone
        // is over 1000 m from the original coordinate.
        standAt(10.7769, 106.7009);
        MangLuoiDetailActivity price = openPrice(items, 0);
        assertEquals("Gạo tẻ thường", text(price, R.id.tv_name));
        assertEquals("kg", text(price, R.id.tv_donvi));
        click(price, R.id.btn_update);
        assertTrue(dialogMessage().contains("cách toạ độ gốc hơn 1000m"));
        // Accepting the distance dialog is expected to write the current fix into the stored form
        // and move on to the next check, the missing product status.
        clickDialog(R.id.btn_1);
        assertEquals(10.7769f, DB.getInstance().getPhieuDieuTraByMa("D001", 2026, 12).getKinhDo(), 0.0001f);
        assertEquals("Chưa chọn trạng thái sản phẩm", dialogMessage());

        chooseStatus(price, 1);
        // After a status is chosen, a three-digit code is expected to fail the barcode check
        // before the price is looked at.
        type(price, R.id.edt_barcode, "123");
        click(price, R.id.btn_update);
        assertEquals("Mã vạch sản phẩm không hợp lệ", dialogMessage());

        // The barcode is cleared so that the next update gets past the barcode check and reaches
        // the price check, where 500 is expected to be called too small for this item.
        type(price, R.id.edt_barcode, "");
        type(price, R.id.edt_price, "500");
        click(price, R.id.btn_update);
        assertEquals("Giá sản phẩm Gạo tẻ thường quá nhỏ. Có tiếp tục không?", dialogMessage());
        clickDialog(R.id.btn_1);

        type(price, R.id.edt_price, "23000");
        // The price field is expected to regroup the typed digits with thousands commas as they
        // are entered.
        assertEquals("23,000", text(price, R.id.edt_price));
        click(price, R.id.btn_update);
        assertTrue(dialogMessage().contains("chênh lệch hơn 10%"));
        // btn_2 passes the over-10% difference dialog; the empty barcode then brings one more
        // question, which btn_2 also passes, and the item is saved.
        clickDialog(R.id.btn_2);
        assertEquals("Sản phẩm chưa nhập mã vạch. Bạn có muốn tiếp tục không?", dialogMessage());
        clickDialog(R.id.btn_2);

        assertEquals("Cập nhật giá thành công", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(price).getResultCode());
        MangLuoiDTO item = DB.getInstance().getMangLuoiByID("D001", "0101001");
        // The item is expected to be marked done with case 1, the status chosen at the start.
        assertEquals(1, item.getIsDone());
        assertEquals(Integer.valueOf(1), item.getCase());
        PhieuDieuTraChiTietDTO line = DB.getInstance().getPhieuDieuTraChiTietByMatHang("D001", "0101001", 2026, 12);
        // The price is stored as the formatted text "23,000", not as a number. isSync 1 is also
        // what SyncTest expects of a form still waiting to be sent.
        assertEquals("23,000", line.getGiaKyNay());
        assertEquals(1, line.getIsSync());
        PhieuDieuTraDTO form = DB.getInstance().getPhieuDieuTraByMa("D001", 2026, 12);
        // With items still unpriced, the form has a start time but no end time, and the point is
        // not done yet.
        assertTrue(form.getThoiGianBatDau() != null && form.getThoiGianKetThuc() == null);
        assertEquals(0, DB.getInstance().getDiemDieuTraById("D001").getIsDone());

        // Hands the detail screen's RESULT_OK back to the list, as Android would when it finishes.
        // Once rows 1 and 2 are also recorded, the point is expected to be done and the form
        // closed with an end time.
        shadowOf(items).receiveResult(price.getIntent(), Activity.RESULT_OK, null);
        recordPrice(items, 1, "120000");
        recordPrice(items, 2, "45000");
        assertEquals(1, DB.getInstance().getDiemDieuTraById("D001").getIsDone());
        assertTrue(DB.getInstance().getPhieuDieuTraByMa("D001", 2026, 12).getThoiGianKetThuc() != null);
    }

    /**
     * Checks that the barcode icon starts BarcodeScannerActivity. The test then builds that
     * activity from the same intent, feeds it an EAN-13 result directly and passes its result code
     * and intent back to the price screen, which should fill the barcode field.
     */
    @Test
    public void scanABarcode() {
        MangLuoiDetailActivity price = openPrice(items, 0);
        click(price, R.id.imv_barcode);
        Intent scan = shadowOf(price).getNextStartedActivity();
        assertEquals(BarcodeScannerActivity.class.getName(), scan.getComponent().getClassName());

        BarcodeScannerActivity scanner = Robolectric.buildActivity(BarcodeScannerActivity.class, scan).setup().get();
        // The zxing Result is built with no raw bytes and no result points; only the text and the
        // format are given.
        scanner.handleResult(new Result("8938505970012", null, null, BarcodeFormat.EAN_13));
        assertTrue(scanner.isFinishing());
        shadowOf(price).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals("8938505970012", text(price, R.id.edt_barcode));
    }

    /**
     * Plays the camera for a replacement item (status 3). The test writes a PNG to the URI that
     * the camera intent carries in EXTRA_OUTPUT, and the non-zero length of the expected file
     * under Pictures/Epipen proves that the URI points there. After that, a one-letter replacement
     * name is expected to be rejected, while a full name saves the line with the bare file name,
     * the name and case 3.
     */
    @Test
    public void photographAReplacement() throws Exception {
        MangLuoiDetailActivity price = openPrice(items, 1);
        chooseStatus(price, 3);
        click(price, R.id.imv_camera);
        Intent camera = shadowOf(price).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Epipen/2026_12_D001_0102001.png");
        try (java.io.OutputStream out = RuntimeEnvironment.getApplication().getContentResolver()
                .openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(Files.readAllBytes(new File("stubs/product_images/0102001.png").toPath()));
        }
        assertTrue(photo.length() > 0);
        shadowOf(price).receiveResult(camera, Activity.RESULT_OK, null);

        type(price, R.id.edt_price, "125000");
        type(price, R.id.ed_name_change, "T");
        click(price, R.id.btn_update);
        assertEquals("Tên sản phẩm thay thế không hợp lệ", dialogMessage());

        type(price, R.id.ed_name_change, "Thịt lợn vai");
        click(price, R.id.btn_update);
        clickDialog(R.id.btn_2);
        PhieuDieuTraChiTietDTO line = DB.getInstance().getPhieuDieuTraChiTietByMatHang("D001", "0102001", 2026, 12);
        assertEquals("2026_12_D001_0102001.png", line.getHinhAnhTT());
        assertEquals("Thịt lợn vai", line.getMatHangTT());
        assertEquals(Integer.valueOf(3), line.getCase());
    }

    /**
     * Builds a GPS Location with the given coordinates and sets it as the shadow LocationManager's
     * last known GPS location, so any later read of that provider gets it. The provider is also
     * marked enabled, so the app sees GPS as switched on.
     */
    private static void standAt(double latitude, double longitude) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }
}
