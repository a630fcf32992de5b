/*
 * Written by hand in the form greenDAO's generator gives: the DAO of table "RECORD_BEAN".
 */
package com.example.ewenqiang.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.ewenqiang.greendao.bean.RecordBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class RecordBeanDao extends AbstractDao<RecordBean, Long> {

    public static final String TABLENAME = "RECORD_BEAN";

    /**
     * Properties of entity RecordBean, in column order.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 7 match the column order of createTable and the offsets readEntity uses.
         * Changing one means changing all three together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(2, String.class, "userName", false, "USER_NAME");
        public final static Property Gender = new Property(3, String.class, "gender", false, "GENDER");
        public final static Property DateTime = new Property(4, long.class, "dateTime", false, "DATE_TIME");
        public final static Property TemperatureC = new Property(5, float.class, "temperatureC", false, "TEMPERATURE_C");
        public final static Property TemperatureF = new Property(6, float.class, "temperatureF", false, "TEMPERATURE_F");
        public final static Property Mode = new Property(7, int.class, "mode", false, "MODE");
    }

    public RecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists false, as DaoMaster.OpenHelper calls it on first open, the statement throws
     * if RECORD_BEAN already exists.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"RECORD_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"USER_ID\" INTEGER NOT NULL ," +
                "\"USER_NAME\" TEXT," +
                "\"GENDER\" TEXT," +
                "\"DATE_TIME\" INTEGER NOT NULL ," +
                "\"TEMPERATURE_C\" REAL NOT NULL ," +
                "\"TEMPERATURE_F\" REAL NOT NULL ," +
                "\"MODE\" INTEGER NOT NULL );");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecordBean entity) {
        // Bindings are cleared first because greenDAO reuses statements. An unbound slot then
        // means NULL rather than the previous entity's value.
        stmt.clearBindings();
        // A null id leaves slot 1 NULL, so SQLite assigns the next AUTOINCREMENT key on insert.
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        // Slot indexes are one-based: each slot is the column ordinal plus one.
        stmt.bindLong(2, entity.userId);
        if (entity.userName != null) {
            stmt.bindString(3, entity.userName);
        }
        if (entity.gender != null) {
            stmt.bindString(4, entity.gender);
        }
        stmt.bindLong(5, entity.dateTime);
        // Floats are widened to double for the REAL columns, and readEntity narrows them back with
        // getFloat.
        stmt.bindDouble(6, entity.temperatureC);
        stmt.bindDouble(7, entity.temperatureF);
        stmt.bindLong(8, entity.mode);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RecordBean entity) {
        // Wraps the platform statement so that both overloads share the binding above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The column at offset holds _id, and NULL there gives a null key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public RecordBean readEntity(Cursor cursor, int offset) {
        RecordBean entity = new RecordBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RecordBean entity, int offset) {
        // Columns are read at offset plus the property ordinal, so with offset 0, USER_ID is
        // column 1 and MODE is column 7. The NOT NULL columns are read without an isNull check.
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.userId = cursor.getLong(offset + 1);
        entity.userName = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.gender = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.dateTime = cursor.getLong(offset + 4);
        entity.temperatureC = cursor.getFloat(offset + 5);
        entity.temperatureF = cursor.getFloat(offset + 6);
        entity.mode = cursor.getInt(offset + 7);
    }

    @Override
    protected final Long updateKeyAfterInsert(RecordBean entity, long rowId) {
        // Writes the new row id back so the same entity object can be updated or deleted after
        // insert.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(RecordBean entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(RecordBean entity) {
        // False before the first insert, which is how an entity without an id is told apart from a
        // stored one.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True allows update on stored records.
        return true;
    }
}
