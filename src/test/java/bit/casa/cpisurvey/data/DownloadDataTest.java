/*
 * Runs DownloadData.prepareAppData against the test server and checks what survives a second
 * download. Local positions and the status of items surveyed this period are kept, while fields
 * the server leaves out stay null. It also checks that an empty item catalogue still ends the
 * download, and that a surveyor whose period is not active gets no points.
 */
package bit.casa.cpisurvey.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import bit.casa.cpisurvey.SurveyHarness;
import bit.casa.cpisurvey.data.family.DiemDieuTraDTO;
import bit.casa.cpisurvey.data.family.MangLuoiDTO;
import bit.casa.cpisurvey.data.family.PhieuDieuTraChiTietDTO;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DownloadDataTest extends SurveyHarness {

    @Test
    public void aNewDownloadKeepsWhatWasSurveyedThisPeriod() {
        // These edits drop kinhDo from one point and one form in the server data. The asserts at
        // the end then check that an absent position stays null in the database.
        server.data.getAsJsonArray("points").get(1).getAsJsonObject().remove("kinhDo");
        server.data.getAsJsonArray("forms").get(0).getAsJsonObject().remove("kinhDo");
        login("DTV01", "123456");
        DiemDieuTraDTO point = DB.getInstance().getDiemDieuTraById("D001");
        // This is a local edit made after the login's download, which the second download must not
        // overwrite.
        point.setKinhDo(21.5f);
        DB.getInstance().insertDiemDieuTra(point);
        setItem("0101001", 1, 3);
        // The two items set to done differ only in this detail line for 12/2026. After the
        // download, 0101001 keeps isDone 1 and case 3, while 0102001 is back to 0 and 0.
        PhieuDieuTraChiTietDTO line = new PhieuDieuTraChiTietDTO();
        line.setNam(2026);
        line.setKy(12);
        line.setMaDiem("D001");
        line.setMaMatHang("0101001");
        DB.getInstance().insertPhieuDieuTraChiTiet(line);
        setItem("0102001", 1, 2);

        boolean[] done = new boolean[1];
        // waitUntil idles the main looper until loadDone sets the flag.
        new DownloadData().prepareAppData(RuntimeEnvironment.getApplication(), new DownloadData.IStatusLoading() {
            @Override
            public void loadDone() {
                done[0] = true;
            }

            // A failed download sets nothing, so waitUntil times out after 15 seconds and the test
            // fails there.
            @Override
            public void loadFail(String errorCode, String errorMessage) {
            }
        });
        waitUntil(() -> done[0]);

        assertEquals(21.5f, DB.getInstance().getDiemDieuTraById("D001").getKinhDo(), 0.001f);
        // a position never set stays unset
        assertNull(DB.getInstance().getDiemDieuTraById("D002").getKinhDo());
        assertNull(DB.getInstance().getPhieuDieuTraByMa("D003", 2026, 12).getKinhDo());
        MangLuoiDTO surveyed = DB.getInstance().getMangLuoiByID("D001", "0101001");
        assertEquals(1, surveyed.getIsDone());
        assertEquals(Integer.valueOf(3), surveyed.getCase());
        MangLuoiDTO notSurveyed = DB.getInstance().getMangLuoiByID("D001", "0102001");
        assertEquals(0, notSurveyed.getIsDone());
        assertEquals(Integer.valueOf(0), notSurveyed.getCase());
        assertEquals(1, DB.getInstance().getDiemDieuTraById("D003").getIsDone());
    }

    @Test
    public void aCatalogueWithNoItemsStillEndsTheDownload() {
        // An empty "items" array replaces the catalogue. login asserts that a home screen started,
        // so a download that never ended would fail inside it.
        server.data.add("items", new JsonArray());
        login("DTV02", "123456");
        assertEquals(2, DB.getInstance().countAllMangLuoi());
    }

    @Test
    public void aPeriodThatIsNotActiveDownloadsNothing() {
        login("DTV03", "123456");
        assertEquals(0, DB.getInstance().countAllDiemDieuTra());
        // With nothing downloaded, getAllMangLuoi gives null, not an empty list.
        assertTrue(DB.getInstance().getAllMangLuoi() == null);
    }

    private static void setItem(String maMatHang, int isDone, int mCase) {
        MangLuoiDTO item = DB.getInstance().getMangLuoiByID("D001", maMatHang);
        item.setIsDone(isDone);
        item.setCase(mCase);
        DB.getInstance().insertMangLuoi(item);
    }
}
