/*
 * Maps one item row between public fields and storage. The row holds the parent code MaCha, item
 * code, name, VCPA code, unit, image, status, image link and barcode. onSetContentValues collects
 * the fields into ContentValues by column name for a write, and onSetValues fills them from the
 * current cursor row.
 */
package bit.casa.cpisurvey.data.local.entity;

import android.content.ContentValues;
import android.database.Cursor;

import bit.casa.cpisurvey.data.local.orm.OrmRecord;

public class m_mathang extends OrmRecord {
    @primary_key(autoincrement = true)
    public int idd;
    public String MaCha; // Mã mặt hàng cha
    public String MaMatHang; // Mã mặt hàng
    public String TenMatHang; // Tên mặt hàng
    public String MaVCPA; // Mã VCPA
    public String DonViTinh; // Đơn vị tính
    public String HinhAnh; // Hình ảnh
    public Integer Status; // Trạng thái
    public String ImageLink; // Link ảnh
    public String Barcode; // Barcode

    @Override
    protected ContentValues onSetContentValues() {
        ContentValues contentValues = new ContentValues();
        // idd is written only once it is nonzero. A new item with idd 0 produces nine entries and
        // leaves the key to the autoincrement column.
        if(idd != 0) {
            contentValues.put("idd", idd);
        }
        contentValues.put("MaCha", MaCha);
        contentValues.put("MaMatHang", MaMatHang);
        contentValues.put("TenMatHang", TenMatHang);
        contentValues.put("MaVCPA ", MaVCPA );
        contentValues.put("DonViTinh", DonViTinh);
        contentValues.put("HinhAnh", HinhAnh);
        contentValues.put("Status", Status);
        contentValues.put("ImageLink", ImageLink);
        contentValues.put("Barcode", Barcode);
        return contentValues;
    }

    @Override
    protected void onSetValues(Cursor cursor) {
        idd = cursor.getInt(cursor.getColumnIndex("idd"));
        MaCha = cursor.getString(cursor.getColumnIndex("MaCha"));
        MaMatHang = cursor.getString(cursor.getColumnIndex("MaMatHang"));
        TenMatHang = cursor.getString(cursor.getColumnIndex("TenMatHang"));
        MaVCPA = cursor.getString(cursor.getColumnIndex("MaVCPA"));
        DonViTinh = cursor.getString(cursor.getColumnIndex("DonViTinh"));
        HinhAnh = cursor.getString(cursor.getColumnIndex("HinhAnh"));
        // Status is the only numeric column here besides idd and goes through getIntegerOrNull.
        // All the rest are read as strings.
        Status = getIntegerOrNull(cursor, "Status");
        ImageLink = cursor.getString(cursor.getColumnIndex("ImageLink"));
        Barcode = cursor.getString(cursor.getColumnIndex("Barcode"));
    }
}
