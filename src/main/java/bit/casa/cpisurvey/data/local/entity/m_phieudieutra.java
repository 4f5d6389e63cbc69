/*
 * Maps one form header row between public fields and storage. The row holds year and period, point
 * code, user, status, province and area codes, coordinates, start and end times, the created,
 * modified and approved stamps and a sync flag. onSetContentValues gathers the fields into
 * ContentValues keyed by column name for a write, and onSetValues fills them from the cursor's
 * current row. Times and stamps are held as plain strings, so their format is whatever the caller
 * stores.
 */
package bit.casa.cpisurvey.data.local.entity;

import android.content.ContentValues;
import android.database.Cursor;

import bit.casa.cpisurvey.data.local.orm.OrmRecord;

public class m_phieudieutra  extends OrmRecord {
    @primary_key(autoincrement = true)
    public int idd;
    public Integer Nam; // Năm
    public Integer Ky; // Kỳ
    public String MaDiem; // Mã điểm
    public String Username ; // User
    public Integer Status; // Trạng thái
    public String MaTinh; // Mã tỉnh
    public String MaKhuVuc; // Mã khu vực
    public Float KinhDo; // Kinh độ
    public Float ViDo; // Vĩ độ
    public String thoiGianBatDau;
    public String thoiGianKetThuc;
    public String createdDate; // Thời gian tạo
    public String createdBy; // Tạo bởi
    public String modifiedDate; // Thời gian chỉnh sửa cuối
    public String modifiedBy; // Chỉnh sửa bởi
    public String approvedDate; // Thời gian duyệt
    public String approvedBy; // Duyệt bởi
    public int isSync;

    @Override
    protected ContentValues onSetContentValues() {
        ContentValues contentValues = new ContentValues();
        // Skipping idd while it is 0 leaves the key to the autoincrement column. A new record
        // therefore yields eighteen entries and a loaded one nineteen.
        if(idd != 0) {
            contentValues.put("idd", idd);
        }
        contentValues.put("Nam", Nam);
        contentValues.put("Ky", Ky);
        contentValues.put("MaDiem", MaDiem);
        contentValues.put("Username ", Username );
        contentValues.put("Status", Status);
        contentValues.put("MaTinh", MaTinh);
        contentValues.put("MaKhuVuc", MaKhuVuc);
        // KinhDo and ViDo are boxed Float values, so a null coordinate is put as null rather than
        // as 0.
        contentValues.put("KinhDo", KinhDo);
        contentValues.put("ViDo", ViDo);
        // thoiGianBatDau and thoiGianKetThuc are stored as given. Nothing here parses them or
        // checks that start comes before end.
        contentValues.put("thoiGianBatDau", thoiGianBatDau);
        contentValues.put("thoiGianKetThuc", thoiGianKetThuc);
        contentValues.put("createdDate", createdDate);
        contentValues.put("createdBy", createdBy);
        contentValues.put("modifiedDate", modifiedDate);
        contentValues.put("modifiedBy", modifiedBy);
        contentValues.put("approvedDate", approvedDate);
        contentValues.put("approvedBy", approvedBy);
        contentValues.put("isSync", isSync);
        return contentValues;
    }

    @Override
    protected void onSetValues(Cursor cursor) {
        idd = cursor.getInt(cursor.getColumnIndex("idd"));
        Nam = getIntegerOrNull(cursor, "Nam");
        Ky = getIntegerOrNull(cursor, "Ky");
        MaDiem = cursor.getString(cursor.getColumnIndex("MaDiem"));
        Username = cursor.getString(cursor.getColumnIndex("Username"));
        Status = getIntegerOrNull(cursor, "Status");
        MaTinh = cursor.getString(cursor.getColumnIndex("MaTinh"));
        MaKhuVuc = cursor.getString(cursor.getColumnIndex("MaKhuVuc"));
        // Coordinates come back through getFloatOrNull, the Float counterpart of the
        // getIntegerOrNull helper used for the Integer columns.
        KinhDo = getFloatOrNull(cursor, "KinhDo");
        ViDo = getFloatOrNull(cursor, "ViDo");
        thoiGianBatDau = cursor.getString(cursor.getColumnIndex("thoiGianBatDau"));
        thoiGianKetThuc = cursor.getString(cursor.getColumnIndex("thoiGianKetThuc"));
        createdDate = cursor.getString(cursor.getColumnIndex("createdDate"));
        createdBy = cursor.getString(cursor.getColumnIndex("createdBy"));
        modifiedDate = cursor.getString(cursor.getColumnIndex("modifiedDate"));
        modifiedBy = cursor.getString(cursor.getColumnIndex("modifiedBy"));
        approvedDate = cursor.getString(cursor.getColumnIndex("approvedDate"));
        approvedBy = cursor.getString(cursor.getColumnIndex("approvedBy"));
        isSync = getIntegerOrNull(cursor, "isSync");
    }
}
