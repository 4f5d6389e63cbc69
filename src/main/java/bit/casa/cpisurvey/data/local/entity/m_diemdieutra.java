/*
 * Maps one row of a local table to public fields and back through the two OrmRecord hooks it
 * overrides. onSetContentValues packs the fields into a ContentValues keyed by column name for a
 * write, and onSetValues copies the cursor's current row into the fields. The row holds a point's
 * code, name, address, phone, type, user and status. It also carries province, area and commune
 * codes, coordinates as boxed Float values and an int done flag.
 */
package bit.casa.cpisurvey.data.local.entity;

import android.content.ContentValues;
import android.database.Cursor;

import bit.casa.cpisurvey.data.local.orm.OrmRecord;

public class m_diemdieutra extends OrmRecord {
    @primary_key(autoincrement = true)
    public int idd;
    public String MaDiem; // Mã điểm
    public String TenDiem; // Tên điểm
    public Integer TT;
    public String DiaChi ; // Địa chỉ
    public String DienThoai; // Điện thoại
    public Integer LoaiHinh; // Loại hình
    public String Username;
    public Integer Status; // Trạng thái
    public String MaTinh; // Mã tỉnh
    public String MaKhuVuc; // Mã khu vực
    public String MaXa; // Mã xã
    public Float KinhDo; // Kinh độ
    public Float ViDo ; // Vĩ độ
    public int isDone;

    @Override
    protected ContentValues onSetContentValues() {
        ContentValues contentValues = new ContentValues();
        // idd keeps 0, the default of an unset int, until a row key is known, and while it is 0 it
        // is not written, which leaves the key to the autoincrement primary key declared above. A
        // record loaded with idd 12 writes 12 back under the same key.
        if(idd != 0) {
            contentValues.put("idd", idd);
        }
        contentValues.put("MaDiem", MaDiem);
        contentValues.put("TenDiem", TenDiem);
        contentValues.put("TT", TT);
        contentValues.put("DiaChi ", DiaChi );
        contentValues.put("DienThoai", DienThoai);
        contentValues.put("LoaiHinh", LoaiHinh);
        contentValues.put("Username", Username);
        contentValues.put("Status", Status);
        contentValues.put("MaTinh", MaTinh);
        contentValues.put("MaKhuVuc", MaKhuVuc);
        contentValues.put("MaXa", MaXa);
        contentValues.put("KinhDo", KinhDo);
        contentValues.put("ViDo", ViDo);
        contentValues.put("isDone", isDone);
        return contentValues;
    }

    @Override
    protected void onSetValues(Cursor cursor) {
        // Reads whichever row the cursor is on when called. It does not move the cursor, so the
        // caller positions it first.
        idd = cursor.getInt(cursor.getColumnIndex("idd"));
        MaDiem = cursor.getString(cursor.getColumnIndex("MaDiem"));
        TenDiem = cursor.getString(cursor.getColumnIndex("TenDiem"));
        TT = getIntegerOrNull(cursor, "TT");
        DiaChi = cursor.getString(cursor.getColumnIndex("DiaChi"));
        DienThoai = cursor.getString(cursor.getColumnIndex("DienThoai"));
        LoaiHinh = getIntegerOrNull(cursor, "LoaiHinh");
        Username = cursor.getString(cursor.getColumnIndex("Username"));
        Status = getIntegerOrNull(cursor, "Status");
        MaTinh = cursor.getString(cursor.getColumnIndex("MaTinh"));
        MaKhuVuc = cursor.getString(cursor.getColumnIndex("MaKhuVuc"));
        MaXa = cursor.getString(cursor.getColumnIndex("MaXa"));
        KinhDo = getFloatOrNull(cursor, "KinhDo");
        ViDo = getFloatOrNull(cursor, "ViDo");
        isDone = getIntegerOrNull(cursor, "isDone");
    }
}
