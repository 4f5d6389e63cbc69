package bit.casa.cpisurvey.ui;

import static org.junit.Assert.assertEquals;

import bit.casa.cpisurvey.R;
import bit.casa.cpisurvey.SurveyHarness;
import bit.casa.cpisurvey.ui.activity.MainActivity;
import bit.casa.cpisurvey.ui.activity.MangLuoiActivity;
import bit.casa.cpisurvey.ui.activity.PhieuDieuTraActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SyncTest extends SurveyHarness {

    @Test
    public void syncSendsFinishedForms() {
        MainActivity main = login("DTV01", "123456");
        Robolectric.buildActivity(PhieuDieuTraActivity.class, pointIntent(PhieuDieuTraActivity.class, "D001")).setup();
        Robolectric.buildActivity(PhieuDieuTraActivity.class, pointIntent(PhieuDieuTraActivity.class, "D002")).setup();
        MangLuoiActivity items = Robolectric.buildActivity(MangLuoiActivity.class,
                pointIntent(MangLuoiActivity.class, "D001")).setup().get();
        for (int row = 0; row < 3; row++) {
            recordPrice(items, row, "45000");
        }

        String done = main.getString(R.string.txt_syn_success, "1/1");
        sync(main, done);
        assertEquals(2, count("forms"));
        assertEquals("45,000", line("D001", "0101001").get("giaKyNay").getAsString());
        assertEquals(5, count("lines"));

        recordPrice(items, 0, "21000");
        sync(main, done);
        assertEquals(5, count("lines"));
        assertEquals("21,000", line("D001", "0101001").get("giaKyNay").getAsString());

        recordPrice(items, 0, "22000");
        server.stop();
        sync(main, main.getString(R.string.msg_network_lost));
    }

    private static void sync(MainActivity main, String message) {
        click(main, R.id.btn_sync);
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_message) != null && dialogMessage().equals(message));
    }

    private int count(String list) {
        return server.data.getAsJsonArray(list).size();
    }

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
