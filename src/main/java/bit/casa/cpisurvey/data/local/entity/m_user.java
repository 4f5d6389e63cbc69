/*
 * Maps one user row between public fields and storage through the OrmRecord hooks. The row holds
 * the login name, password value, full name, email, phone, role, status, province code and a
 * changed-password flag. onSetContentValues builds the values to write, and onSetValues fills the
 * fields from the cursor's current row.
 */
package bit.casa.cpisurvey.data.local.entity;

import android.content.ContentValues;
import android.database.Cursor;

import bit.casa.cpisurvey.data.local.orm.OrmRecord;

public class m_user extends OrmRecord {
    @primary_key(autoincrement = true)
    public int idd;
    public String Username; // Tên user
    public String Password; // Mật khẩu
    public String Name; // Họ và tên
    public String Email ; // Email
    public String Phone; // Điện thoại
    public Integer Role; // Vai trò
    public Integer Status; // Trạng thái
    public String MaTinh; // Mã tỉnh
    public Integer IsChangedPassword; // Đã đổi mật khẩu

    @Override
    protected ContentValues onSetContentValues() {
        ContentValues contentValues = new ContentValues();
        // idd is left out while it is 0, so the autoincrement key is used, and a new user
        // therefore yields nine entries.
        if(idd != 0) {
            contentValues.put("idd", idd);
        }
        contentValues.put("Username", Username);
        contentValues.put("Password", Password);
        contentValues.put("Name", Name);
        contentValues.put("Email ", Email );
        contentValues.put("Phone", Phone);
        contentValues.put("Role", Role);
        contentValues.put("Status", Status);
        contentValues.put("MaTinh", MaTinh);
        contentValues.put("IsChangedPassword", IsChangedPassword);
        return contentValues;
    }

    @Override
    protected void onSetValues(Cursor cursor) {
        idd = cursor.getInt(cursor.getColumnIndex("idd"));
        Username = cursor.getString(cursor.getColumnIndex("Username"));
        Password = cursor.getString(cursor.getColumnIndex("Password"));
        Name = cursor.getString(cursor.getColumnIndex("Name"));
        Email = cursor.getString(cursor.getColumnIndex("Email"));
        Phone = cursor.getString(cursor.getColumnIndex("Phone"));
        // Role, Status and IsChangedPassword are boxed Integer fields read through
        // getIntegerOrNull, and the other columns are read as text.
        Role = getIntegerOrNull(cursor, "Role");
        Status = getIntegerOrNull(cursor, "Status");
        MaTinh = cursor.getString(cursor.getColumnIndex("MaTinh"));
        IsChangedPassword = getIntegerOrNull(cursor, "IsChangedPassword");
    }
}
