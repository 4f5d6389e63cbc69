/*
 * Pairs an item code with an image value in one row. It builds ContentValues from the fields for
 * writes and fills the fields from a cursor row for reads.
 */
package bit.casa.cpisurvey.data.local.entity;

import android.content.ContentValues;
import android.database.Cursor;

import bit.casa.cpisurvey.data.local.orm.OrmRecord;

public class m_mathanganh extends OrmRecord {
    @primary_key(autoincrement = true)
    public int idd;
    public String MaMatHang; // Mã mặt hàng
    public String HinhAnh; // Hình ảnh

    @Override
    protected ContentValues onSetContentValues() {
        ContentValues contentValues = new ContentValues();
        // With idd still 0 the values hold just MaMatHang and HinhAnh, so the autoincrement key is
        // assigned.
        if(idd != 0) {
            contentValues.put("idd", idd);
        }
        contentValues.put("MaMatHang", MaMatHang);
        contentValues.put("HinhAnh", HinhAnh);
        return contentValues;
    }

    @Override
    protected void onSetValues(Cursor cursor) {
        idd = cursor.getInt(cursor.getColumnIndex("idd"));
        MaMatHang = cursor.getString(cursor.getColumnIndex("MaMatHang"));
        HinhAnh = cursor.getString(cursor.getColumnIndex("HinhAnh"));
    }
}
