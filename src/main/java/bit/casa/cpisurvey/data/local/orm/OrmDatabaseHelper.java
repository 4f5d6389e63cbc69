/*
 * Opens the app's SQLite database through one shared helper whose file name holds a username and
 * the schema version, and creates the table of every registered record class when the file is new.
 * The base constructor reads the static DATABASE_NAME, so init and getInstance both set it before
 * constructing. Record classes must be registered through addOrmRecordClasses before the first
 * database access that makes SQLiteOpenHelper call onCreate.
 */
package bit.casa.cpisurvey.data.local.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.Settings;

import bit.casa.cpisurvey.CPIApplication;
import bit.casa.cpisurvey.utils.Const;
import bit.casa.cpisurvey.utils.LogUtils;
import bit.casa.cpisurvey.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class OrmDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Shared instance: getInstance creates it only once, while init replaces it on every call.
     */
    private static OrmDatabaseHelper mDbHelper = null;
    private static final int DATABASE_VERSION = 6;
    public static final String DATABASE_NAME_HEADER = "cpi_";
    /**
     * With version 6 the suffix is "_r6.db", so a new version opens a new file instead of
     * upgrading the old one.
     */
    public static final String DATABASE_NAME_FOOTER = "_r" + DATABASE_VERSION + ".db";
    private static String DATABASE_NAME;
    private static List<Class<? extends OrmRecord>> mOrmRecordClasses = null;


    private OrmDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Replaces the registered list rather than adding to it. The cast is unchecked, so each class
     * must extend OrmRecord and have a no-argument constructor, or onCreate fails when it
     * instantiates it.
     */
    public static void addOrmRecordClasses(Class<?>... classes) {
        mOrmRecordClasses = new ArrayList<>();
        for (Class<?> cls: classes) {
            mOrmRecordClasses.add((Class<? extends OrmRecord>) cls);
        }
    }

    /**
     * The name comes from the stored username, which defaults to empty. For user "an" the file is
     * "cpi_an_r6.db". Once the instance exists it is returned as is, even if the stored username
     * changes.
     */
    public static OrmDatabaseHelper getInstance() {
        if (mDbHelper == null) {
            String username = SharedPreferenceUtils.getInstance().getStringValue(
                    Const.KEY_INVESTIGATE_USER, "");
            DATABASE_NAME = DATABASE_NAME_HEADER + username + DATABASE_NAME_FOOTER;
            mDbHelper = new OrmDatabaseHelper(CPIApplication.getInstance().getApplicationContext());
        }
        return mDbHelper;
    }
    /**
     * With the active flag off, "_test_" is inserted, so user "an" gives "cpi_an_test__r6.db". The
     * flag defaults to true when it is unset.
     */
    public static OrmDatabaseHelper init(Context context, String username) {
        boolean hasActive = SharedPreferenceUtils.getInstance().getBooleanValue(Const.KEY_ACTIVE, true);
        if(hasActive) DATABASE_NAME = DATABASE_NAME_HEADER + username + DATABASE_NAME_FOOTER;
        else DATABASE_NAME = DATABASE_NAME_HEADER + username + "_test_" + DATABASE_NAME_FOOTER;
        mDbHelper = new OrmDatabaseHelper(context);
        return mDbHelper;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // All tables are created in one transaction. If any instantiation or statement throws, the
        // transaction ends without being marked successful, so its statements roll back, and the
        // error is logged, not rethrown.
        try {
            LogUtils.normal("[ORM] Create all tables");
            db.beginTransaction();

            for (Class<? extends OrmRecord> ormRecord: mOrmRecordClasses) {
                OrmRecord orm = ormRecord.newInstance();
                String sqlCmd = orm.onSQLCreateTable();
                LogUtils.dbg("[ORM] Create  table: \n" + sqlCmd);
                db.execSQL(sqlCmd);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            LogUtils.error("[ORM] ERROR: Cannot create Table database");
            LogUtils.printStackTrace(e);
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrades only log. No table is changed, and any newVersion other than 1 logs the
        // warning.
        if ( 1 != newVersion) {
            LogUtils.warn("Database has upgraded, Please check carefully");
        }
    }

    @Override
    public SQLiteDatabase getReadableDatabase()
    {
        return super.getWritableDatabase();
    }

    @Override
    public SQLiteDatabase getWritableDatabase()
    {
        return super.getWritableDatabase();
    }


}
