package bit.casa.cpisurvey.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import bit.casa.cpisurvey.R;
import bit.casa.cpisurvey.SurveyHarness;
import bit.casa.cpisurvey.data.DB;
import bit.casa.cpisurvey.data.family.PhieuDieuTraChiTietDTO;
import bit.casa.cpisurvey.ui.activity.MainActivity;
import bit.casa.cpisurvey.ui.activity.MangLuoiActivity;
import bit.casa.cpisurvey.ui.activity.PhieuDieuTraActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class SyncTest extends SurveyHarness {

    @Test
    public void syncSendsFinishedForms() throws IOException {
        MainActivity main = login("DTV01", "123456");
        Robolectric.buildActivity(PhieuDieuTraActivity.class, pointIntent(PhieuDieuTraActivity.class, "D001")).setup();
        // Both points' form screens are set up, and two forms are expected on the server after the
        // first sync.
        Robolectric.buildActivity(PhieuDieuTraActivity.class, pointIntent(PhieuDieuTraActivity.class, "D002")).setup();
        MangLuoiActivity items = Robolectric.buildActivity(MangLuoiActivity.class,
                pointIntent(MangLuoiActivity.class, "D001")).setup().get();
        for (int row = 0; row < 3; row++) {
            recordPrice(items, row, "45000");
        }
        // a replacement whose photo is not on the phone yet waits for a later sync
        PhieuDieuTraChiTietDTO replaced = DB.getInstance().getPhieuDieuTraChiTietByMatHang("D001", "0102001", 2026, 12);
        // Turns the 0102001 line into a replacement whose photo name has no file on the phone yet,
        // so the first sync is expected to skip that line.
        replaced.setCase(3);
        replaced.setHinhAnhTT("2026_12_D001_0102001.png");
        DB.getInstance().insertPhieuDieuTraChiTiet(replaced);

        String done = main.getString(R.string.txt_syn_success, "1/1");
        sync(main, done);
        assertEquals(2, count("forms"));
        assertEquals("45,000", line("D001", "0101001").get("giaKyNay").getAsString());
        // count reads the server's whole list, including records that the data file already held,
        // so these totals are absolute.
        assertEquals(4, count("lines"));
        assertNull(line("D001", "0102001"));

        recordPrice(items, 0, "21000");
        // The photo is copied into Pictures/Epipen under the name set above. The next sync is
        // expected to upload it and send the held line, so the line total rises by one only, while
        // 0101001 carries its new price.
        Files.copy(Paths.get("stubs/product_images/0102001.png"), Paths.get(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).getPath(), "Epipen", "2026_12_D001_0102001.png"));
        sync(main, done);
        assertEquals(5, count("lines"));
        assertTrue(server.uploads.containsKey("2026_12_D001_0102001.png"));
        assertEquals("21,000", line("D001", "0101001").get("giaKyNay").getAsString());

        // a form that the server refuses to update stays to be synced
        recordPrice(items, 0, "22000");
        // Marks the second form record on the server as approved. The server refuses to replace an
        // approved record, so the sync is expected to report 0/1 and leave the D001 form's isSync
        // at 1.
        server.data.getAsJsonArray("forms").get(1).getAsJsonObject().addProperty("approvedBy", "GSV01");
        sync(main, main.getString(R.string.txt_syn_success, "0/1"));
        assertEquals(1, DB.getInstance().getPhieuDieuTraByMa("D001", 2026, 12).getIsSync());
        server.stop();
        sync(main, main.getString(R.string.msg_network_lost));
    }

    private static void sync(MainActivity main, String message) {
        click(main, R.id.btn_sync);
        // The latest dialog may be one without a tv_message view, so the view is checked for null
        // before its text is compared, and waitUntil polls until the expected message shows.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_message) != null && dialogMessage().equals(message));
    }

    private int count(String list) {
        return server.data.getAsJsonArray(list).size();
    }

    /**
     * Scans the server's lines and returns the first one with the given point and item codes, or
     * null when none matches.
     */
    private JsonObject line(String maDiem, String maMatHang) {
        for (JsonElement e : server.data.getAsJsonArray("lines")) {
            JsonObject line = e.getAsJsonObject();
            if (line.get("maDiem").getAsString().equals(maDiem) && line.get("maMatHang").getAsString().equals(maMatHang)) {
                return line;
            }
        }
        return null;
    }
}
