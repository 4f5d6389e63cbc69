/*
 * Maps one row that links a point code to an item code onto public fields. The row also carries
 * the item name, the previous-period price kept as text, user, status, province and area codes, a
 * done flag and mCase. onSetContentValues writes the fields out under their column names, and
 * onSetValues reads them back from the cursor's current row.
 */
package bit.casa.cpisurvey.data.local.entity;

import android.content.ContentValues;
import android.database.Cursor;

import bit.casa.cpisurvey.data.local.orm.OrmRecord;

public class m_mangluoi extends OrmRecord {
    @primary_key(autoincrement = true)
    public int idd;
    public String MaDiem; // Mã điểm
    public String MaMatHang; // Mã mặt hàng
    public String TenMatHang; // Tên mặt hàng
    public String GiaKyTruoc; // Giá kỳ trước
    public String Username;
    public Integer Status; // Trạng thái
    public String MaTinh; // Mã tỉnh
    public String MaKhuVuc; // Mã khu vực
    public int isDone;
    public Integer mCase;

    @Override
    protected ContentValues onSetContentValues() {
        ContentValues contentValues = new ContentValues();
        // A zero idd means no key yet, so the column is skipped and the autoincrement key applies.
        // A fresh record therefore yields ten entries and a loaded one eleven.
        if(idd != 0) {
            contentValues.put("idd", idd);
        }
        contentValues.put("MaDiem", MaDiem);
        contentValues.put("MaMatHang", MaMatHang);
        contentValues.put("TenMatHang", TenMatHang);
        contentValues.put("GiaKyTruoc ", GiaKyTruoc );
        contentValues.put("Username", Username);
        contentValues.put("Status", Status);
        contentValues.put("MaTinh", MaTinh);
        contentValues.put("MaKhuVuc", MaKhuVuc);
        contentValues.put("isDone", isDone);
        contentValues.put("mCase", mCase);
        return contentValues;
    }

    @Override
    protected void onSetValues(Cursor cursor) {
        idd = cursor.getInt(cursor.getColumnIndex("idd"));
        MaDiem = cursor.getString(cursor.getColumnIndex("MaDiem"));
        MaMatHang = cursor.getString(cursor.getColumnIndex("MaMatHang"));
        TenMatHang = cursor.getString(cursor.getColumnIndex("TenMatHang"));
        GiaKyTruoc = cursor.getString(cursor.getColumnIndex("GiaKyTruoc"));
        Username = cursor.getString(cursor.getColumnIndex("Username"));
        // Status and mCase are boxed Integer fields filled through getIntegerOrNull, while the
        // text fields come straight from cursor.getString.
        Status = getIntegerOrNull(cursor, "Status");
        MaTinh = cursor.getString(cursor.getColumnIndex("MaTinh"));
        MaKhuVuc = cursor.getString(cursor.getColumnIndex("MaKhuVuc"));
        isDone = getIntegerOrNull(cursor, "isDone");
        mCase = getIntegerOrNull(cursor, "mCase");
    }
}
