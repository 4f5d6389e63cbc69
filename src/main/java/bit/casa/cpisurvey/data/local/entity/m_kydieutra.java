/*
 * Holds one row of year, period, province code and status values, and converts it to ContentValues
 * for writing and back from a cursor row through the OrmRecord hooks it overrides.
 */
package bit.casa.cpisurvey.data.local.entity;

import android.content.ContentValues;
import android.database.Cursor;

import bit.casa.cpisurvey.data.local.orm.OrmRecord;

public class m_kydieutra extends OrmRecord {
    @primary_key(autoincrement = true)
    public int idd;
    public Integer Nam; // Năm
    public Integer Ky; // Kỳ
    public String MaTinh; // Mã tỉnh
    public Integer Status ; // Trạng thái

    @Override
    protected ContentValues onSetContentValues() {
        ContentValues contentValues = new ContentValues();
        if(idd != 0) {
            contentValues.put("idd", idd);
        }
        contentValues.put("Nam", Nam);
        contentValues.put("Ky", Ky);
        contentValues.put("MaTinh", MaTinh);
        contentValues.put("Status", Status);
        return contentValues;
    }

    @Override
    protected void onSetValues(Cursor cursor) {
        idd = cursor.getInt(cursor.getColumnIndex("idd"));
        // The Integer fields are read through the base-class helper getIntegerOrNull instead of
        // cursor.getInt, which keeps them as boxed values.
        Nam = getIntegerOrNull(cursor, "Nam");
        Ky = getIntegerOrNull(cursor, "Ky");
        MaTinh = cursor.getString(cursor.getColumnIndex("MaTinh"));
        Status = getIntegerOrNull(cursor, "Status");
    }
}
