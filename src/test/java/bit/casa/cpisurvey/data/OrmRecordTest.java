/*
 * Exercises OrmRecord through the m_mangluoi entity. It checks that the CREATE TABLE text follows
 * the entity's fields and that save inserts a new row and later updates it by idd. It also checks
 * that find applies a where clause with arguments, an order and a limit, and that deleteAll
 * reports how many rows it removed. Each test opens the database first and relies on starting with
 * empty tables.
 */
package bit.casa.cpisurvey.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import bit.casa.cpisurvey.CPIApplication;
import bit.casa.cpisurvey.data.local.entity.m_kydieutra;
import bit.casa.cpisurvey.data.local.entity.m_mangluoi;
import bit.casa.cpisurvey.data.local.orm.OrmRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrmRecordTest {

    @Before
    public void openTheUsersDatabase() {
        // The database opened for "ORM" starts empty in each test, which the counts of 1 and 3
        // below rely on.
        CPIApplication.getInstance().initDB("ORM");
    }

    @Test
    public void createTableFollowsTheFields() {
        String sql = new m_mangluoi().onSQLCreateTable();
        assertTrue(sql, sql.startsWith("CREATE TABLE IF NOT EXISTS m_mangluoi ("));
        assertTrue(sql, sql.contains("idd INTEGER PRIMARY KEY AUTOINCREMENT"));
        assertTrue(sql, sql.contains("MaDiem TEXT") && sql.contains("isDone INTEGER") && sql.contains("mCase INTEGER"));
    }

    @Test
    public void saveInsertsThenUpdatesByKey() {
        m_mangluoi row = item("D1", "M1", 1);
        // A row never saved is inserted, and its new row id is written back into idd.
        long id = row.save();
        assertTrue(id > 0);
        assertEquals(id, row.idd);

        row.isDone = 1;
        // With idd set, save updates that same row and returns its id again, so the table still
        // holds one row.
        assertEquals(id, row.save());
        List<m_mangluoi> stored = OrmRecord.find(m_mangluoi.class, null, null, null, null, null);
        assertEquals(1, stored.size());
        assertEquals(1, stored.get(0).isDone);
        // mCase was never set, so it reads back as null rather than 0.
        assertEquals(null, stored.get(0).mCase);

        m_mangluoi gone = new m_mangluoi();
        gone.idd = 999;
        // An idd that matches no row returns -1, and no row is inserted.
        assertEquals(-1, gone.save());
    }

    @Test
    public void findFiltersOrdersAndLimits() {
        item("D1", "M2", 1).save();
        item("D1", "M1", 1).save();
        item("D2", "M3", 0).save();

        // The arguments are the where clause, its values, an unused fourth argument here, the
        // order and the limit. Only the two D1 rows with Status 1 match, sorted as M1 then M2.
        List<m_mangluoi> rows = OrmRecord.find(m_mangluoi.class, "Status = ? AND MaDiem = ?",
                new String[]{"1", "D1"}, null, "MaMatHang ASC", null);
        assertEquals(2, rows.size());
        assertEquals("M1", rows.get(0).MaMatHang);
        // The limit is passed as a string, so "1" keeps one row of the three.
        assertEquals(1, OrmRecord.find(m_mangluoi.class, null, null, null, "idd DESC", "1").size());
        assertTrue(OrmRecord.find(m_mangluoi.class, "MaDiem = ?", new String[]{"D9"}, null, null, null).isEmpty());

        // deleteAll returns the number of rows removed: 3 here, and 0 for an empty table.
        assertEquals(3, OrmRecord.deleteAll(m_mangluoi.class));
        assertEquals(0, OrmRecord.deleteAll(m_kydieutra.class));
        assertTrue(OrmRecord.find(m_mangluoi.class, null, null, null, null, null).isEmpty());
    }

    private static m_mangluoi item(String maDiem, String maMatHang, int status) {
        m_mangluoi row = new m_mangluoi();
        row.MaDiem = maDiem;
        row.MaMatHang = maMatHang;
        row.Status = status;
        return row;
    }
}
