/*
 * Maps one area row, with its code, name, TT value and province code, between public fields and
 * storage. onSetContentValues builds the values to write and onSetValues fills the fields from a
 * cursor row.
 */
package bit.casa.cpisurvey.data.local.entity;

import android.content.ContentValues;
import android.database.Cursor;

import bit.casa.cpisurvey.data.local.orm.OrmRecord;

public class m_khuvuc extends OrmRecord {
    @primary_key(autoincrement = true)
    public int idd;
    public String MaKhuVuc; // Mã KV
    public String TenKhuVuc; // Tên khu vực
    public Integer TT;
    public String MaTinh; // Mã tỉnh

    @Override
    protected ContentValues onSetContentValues() {
        ContentValues contentValues = new ContentValues();
        // Only a nonzero idd is written, so a new record with idd 0 leaves the key to the
        // autoincrement column.
        if(idd != 0) {
            contentValues.put("idd", idd);
        }
        contentValues.put("MaKhuVuc", MaKhuVuc);
        contentValues.put("TenKhuVuc", TenKhuVuc);
        contentValues.put("TT", TT);
        contentValues.put("MaTinh", MaTinh);
        return contentValues;
    }

    @Override
    protected void onSetValues(Cursor cursor) {
        idd = cursor.getInt(cursor.getColumnIndex("idd"));
        MaKhuVuc = cursor.getString(cursor.getColumnIndex("MaKhuVuc"));
        TenKhuVuc = cursor.getString(cursor.getColumnIndex("TenKhuVuc"));
        TT = getIntegerOrNull(cursor, "TT");
        MaTinh = cursor.getString(cursor.getColumnIndex("MaTinh"));

    }
}
