/*
 * Written by hand in the form greenDAO's generator gives: the DAO of table "USER_BEAN". USER_NAME
 * is UNIQUE, so inserting or updating to a taken name throws SQLiteConstraintException.
 */
package com.example.ewenqiang.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.ewenqiang.greendao.bean.UserBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class UserBeanDao extends AbstractDao<UserBean, Long> {

    public static final String TABLENAME = "USER_BEAN";

    /**
     * Properties of entity UserBean, in column order.
     */
    public static class Properties {
        /**
         * Ordinals match createTable's column order and readEntity's offsets, so keep the three in
         * step.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property IconPath = new Property(2, String.class, "iconPath", false, "ICON_PATH");
        public final static Property Gender = new Property(3, String.class, "gender", false, "GENDER");
        public final static Property RegisterTime = new Property(4, long.class, "registerTime", false, "REGISTER_TIME");
    }

    public UserBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // USER_NAME is the only UNIQUE column. SQLite counts NULLs as distinct, so several rows
        // may have no name.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"USER_NAME\" TEXT UNIQUE ," +
                "\"ICON_PATH\" TEXT," +
                "\"GENDER\" TEXT," +
                "\"REGISTER_TIME\" INTEGER NOT NULL );");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserBean entity) {
        // Cleared first because statements are reused, so skipped slots insert NULL.
        stmt.clearBindings();
        // A null id leaves _id to AUTOINCREMENT. A set id is written as given, so inserting an id
        // already in use fails on the primary key.
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        if (entity.userName != null) {
            stmt.bindString(2, entity.userName);
        }
        if (entity.iconPath != null) {
            stmt.bindString(3, entity.iconPath);
        }
        if (entity.gender != null) {
            stmt.bindString(4, entity.gender);
        }
        // registerTime is primitive and always bound, which matches REGISTER_TIME NOT NULL. An
        // unset value stores 0.
        stmt.bindLong(5, entity.registerTime);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserBean entity) {
        // Routes the platform statement through the shared binding above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public UserBean readEntity(Cursor cursor, int offset) {
        UserBean entity = new UserBean();
        // Builds an empty member and fills it from the cursor row.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserBean entity, int offset) {
        // Each column is offset plus ordinal. At offset 0, GENDER is column 3 and REGISTER_TIME is
        // column 4, and REGISTER_TIME is read with getLong without a null check.
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.userName = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.iconPath = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.gender = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.registerTime = cursor.getLong(offset + 4);
    }

    @Override
    protected final Long updateKeyAfterInsert(UserBean entity, long rowId) {
        // The row id returned by the insert becomes the entity's key.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(UserBean entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(UserBean entity) {
        // An entity counts as new while id is null. After insert, updateKeyAfterInsert sets it.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets update run on stored members, for example after a rename, and the new name is
        // still checked by UNIQUE.
        return true;
    }
}
