/*
 * Maps one form detail row, one item at one point for one year and period, between public fields
 * and storage. Besides the Nam, Ky and MaDiem fields also found in m_phieudieutra, it carries the
 * item code, previous and current prices as text, mCase, the actual item name and image, a note
 * and the user. It also holds status, barcode, province and area codes, the created, modified and
 * approved stamps and a sync flag. onSetContentValues writes these under their column names, and
 * onSetValues reads them back from the cursor's current row.
 */
package bit.casa.cpisurvey.data.local.entity;

import android.content.ContentValues;
import android.database.Cursor;

import bit.casa.cpisurvey.data.local.orm.OrmRecord;

public class m_phieudieutrachitiet extends OrmRecord {
    @primary_key(autoincrement = true)
    public int idd;
    public Integer Nam; // Năm
    public Integer Ky; // Kỳ
    public String MaDiem; // Mã điểm
    public String MaMatHang; // Mã mặt hàng
    public String GiaKyTruoc; // Giá kỳ trước
    public String GiaKyNay; // Giá kỳ này
    public Integer mCase;
    public String MatHangTT; // Tên mặt hàng thực tế
    public String HinhAnhTT; // Hình ảnh mặt hàng thực tế
    public String GhiChu; // Ghi chú
    public String Username ; // User
    public Integer Status; // Trạng thái
    public String Barcode; // Barcode
    public String MaTinh; // Mã tỉnh
    public String MaKhuVuc; // Mã khu vực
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
        // idd is omitted while it is 0, so the autoincrement key is used. A new detail row yields
        // twenty-two entries and a loaded one twenty-three.
        if(idd != 0) {
            contentValues.put("idd", idd);
        }
        contentValues.put("Nam", Nam);
        contentValues.put("Ky", Ky);
        contentValues.put("MaDiem", MaDiem);
        contentValues.put("MaMatHang", MaMatHang);
        // Both prices are kept and written as strings, so no numeric conversion or rounding
        // happens in this class.
        contentValues.put("GiaKyTruoc", GiaKyTruoc);
        contentValues.put("GiaKyNay", GiaKyNay);
        contentValues.put("mCase", mCase);
        contentValues.put("MatHangTT", MatHangTT);
        contentValues.put("HinhAnhTT", HinhAnhTT);
        contentValues.put("GhiChu", GhiChu);
        contentValues.put("Username ", Username );
        contentValues.put("Status", Status);
        contentValues.put("Barcode", Barcode);
        contentValues.put("MaTinh", MaTinh);
        contentValues.put("MaKhuVuc", MaKhuVuc);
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
        MaMatHang = cursor.getString(cursor.getColumnIndex("MaMatHang"));
        GiaKyTruoc = cursor.getString(cursor.getColumnIndex("GiaKyTruoc"));
        GiaKyNay = cursor.getString(cursor.getColumnIndex("GiaKyNay"));
        // mCase, Nam, Ky and Status are boxed fields filled by the base-class helper
        // getIntegerOrNull. Every text column, the prices included, is read with cursor.getString.
        mCase = getIntegerOrNull(cursor, "mCase");
        MatHangTT = cursor.getString(cursor.getColumnIndex("MatHangTT"));
        HinhAnhTT = cursor.getString(cursor.getColumnIndex("HinhAnhTT"));
        GhiChu = cursor.getString(cursor.getColumnIndex("GhiChu"));
        Username = cursor.getString(cursor.getColumnIndex("Username"));
        Status = getIntegerOrNull(cursor, "Status");
        Barcode = cursor.getString(cursor.getColumnIndex("Barcode"));
        MaTinh = cursor.getString(cursor.getColumnIndex("MaTinh"));
        MaKhuVuc = cursor.getString(cursor.getColumnIndex("MaKhuVuc"));
        // The four stamp fields are copied as raw strings, and this class sets none of them
        // itself.
        createdDate = cursor.getString(cursor.getColumnIndex("createdDate"));
        createdBy = cursor.getString(cursor.getColumnIndex("createdBy"));
        modifiedDate = cursor.getString(cursor.getColumnIndex("modifiedDate"));
        modifiedBy = cursor.getString(cursor.getColumnIndex("modifiedBy"));
        approvedDate = cursor.getString(cursor.getColumnIndex("approvedDate"));
        approvedBy = cursor.getString(cursor.getColumnIndex("approvedBy"));
        isSync = getIntegerOrNull(cursor, "isSync");
    }
}
