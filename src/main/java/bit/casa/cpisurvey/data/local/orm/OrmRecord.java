/*
 * Maps each subclass onto one SQLite table through the OrmDatabaseHelper singleton's writable
 * database. onSQLCreateTable derives the table's schema by reflection over the public fields. save
 * and find move data through the two abstract hooks, which convert between the record and a
 * ContentValues or Cursor. Every write and query finds the table by the simple class name, so two
 * subclasses with the same simple name share one table. A subclass needs a primary_key field for
 * save and a no-argument constructor for find.
 */
package bit.casa.cpisurvey.data.local.orm;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import bit.casa.cpisurvey.utils.LogUtils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the local tables: one table per subclass, named as the class, one column per public
 * field, named as the field. The field marked with primary_key is the row id.
 */
public abstract class OrmRecord {

    /**
     * Runtime retention lets getAnnotation and isAnnotationPresent see the mark through
     * reflection.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface primary_key {
        boolean autoincrement() default false;
    }

    /**
     * The keys put here must match the field names, because the table's columns are created under
     * those names.
     */
    protected abstract ContentValues onSetContentValues();

    protected abstract void onSetValues(Cursor cursor);

    public String onSQLCreateTable() {
        // IF NOT EXISTS leaves an existing table as it is, so a field added later gets no column
        // from this statement.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + getClass().getSimpleName() + " (");
        String separator = "";
        // Example: @primary_key(autoincrement = true) public int id plus public String name and
        // public Double price give "CREATE TABLE IF NOT EXISTS Item (id INTEGER PRIMARY KEY
        // AUTOINCREMENT, name TEXT, price REAL)".
        for (Field field : columns(getClass())) {
            sql.append(separator).append(field.getName()).append(' ');
            primary_key key = field.getAnnotation(primary_key.class);
            if (key != null) {
                sql.append("INTEGER PRIMARY KEY").append(key.autoincrement() ? " AUTOINCREMENT" : "");
            } else {
                sql.append(sqlType(field.getType()));
            }
            separator = ", ";
        }
        return sql.append(")").toString();
    }

    /**
     * Inserts the record when its key is 0 and stores the new id in the key, else updates the row
     * of that key. Returns the row id, or -1 when the write fails.
     */
    public long save() {
        try {
            // A class with no primary_key field throws here, and the catch below turns that into
            // -1.
            Field key = keyField(getClass());
            SQLiteDatabase db = OrmDatabaseHelper.getInstance().getWritableDatabase();
            String table = getClass().getSimpleName();
            // 0 marks an unsaved record, so a row whose id is 0 can never be updated through save.
            long id = key.getLong(this);
            if (id == 0) {
                // insert returns -1 on failure; the key then stays 0 and -1 is passed back.
                id = db.insert(table, null, onSetContentValues());
                if (id > 0) {
                    // setInt needs a key field that takes an int, and the cast keeps only the low
                    // 32 bits of the new row id.
                    key.setInt(this, (int) id);
                }
                return id;
            }
            // When no row has this id, for example after deleteAll, nothing is inserted in its
            // place and -1 is returned.
            int rows = db.update(table, onSetContentValues(), key.getName() + " = ?", new String[]{String.valueOf(id)});
            return rows > 0 ? id : -1;
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
            return -1;
        }
    }

    public static <T extends OrmRecord> List<T> find(Class<T> type, String where, String[] args,
                                                     String groupBy, String orderBy, String limit) {
        List<T> result = new ArrayList<>();
        SQLiteDatabase db = OrmDatabaseHelper.getInstance().getWritableDatabase();
        // try-with-resources closes the cursor on every way out of the block.
        try (Cursor cursor = db.query(type.getSimpleName(), null, where, args, groupBy, null, orderBy, limit)) {
            while (cursor.moveToNext()) {
                // If a record can't be built, the exception ends the loop, so the caller gets only
                // the records built before it.
                T record = type.newInstance();
                record.onSetValues(cursor);
                result.add(record);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            LogUtils.printStackTrace(e);
        }
        return result;
    }

    public static int deleteAll(Class<? extends OrmRecord> type) {
        // A where clause of "1" matches every row and makes delete return how many rows it
        // removed.
        return OrmDatabaseHelper.getInstance().getWritableDatabase().delete(type.getSimpleName(), "1", null);
    }

    protected Integer getIntegerOrNull(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // getColumnIndex gives -1 for an absent column, so both a missing column and an SQL NULL
        // yield null rather than 0.
        return index < 0 || cursor.isNull(index) ? null : cursor.getInt(index);
    }

    protected Float getFloatOrNull(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getFloat(index);
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        // getFields includes public fields inherited from superclasses, and their order is not
        // guaranteed.
        for (Field field : type.getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                fields.add(field);
            }
        }
        return fields;
    }

    private static Field keyField(Class<?> type) {
        for (Field field : columns(type)) {
            if (field.isAnnotationPresent(primary_key.class)) {
                return field;
            }
        }
        throw new IllegalStateException("No primary_key in " + type.getSimpleName());
    }

    private static String sqlType(Class<?> type) {
        // Booleans are stored as INTEGER; any other type, String included, falls through to TEXT.
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return "TEXT";
    }
}
