/*
 * Maps FakePic objects to the four-column FAKE_PIC table for greenDAO's AbstractDao: an id, a
 * nullable SESSION_ID, nullable PATH text and a NOT NULL CREATE_TIME integer. The two bindValues
 * overloads write fields at positions 1 to 4 and the two readEntity methods read cursor offsets 0
 * to 3, both in createTable's column order. An insert without an id lets SQLite assign one, and
 * updateKeyAfterInsert puts it back on the entity.
 */
package com.zenrilia.fakechatforwhatsapp.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zenrilia.fakechatforwhatsapp.model.FakePic;

/** 
 * DAO for table "FAKE_PIC".
 */
public class FakePicDao extends org.greenrobot.greendao.AbstractDao<FakePic, Long> {

    public static final String TABLENAME = "FAKE_PIC";

    /**
     * Properties of entity FakePic.
     */
    public static class Properties {
        public final static org.greenrobot.greendao.Property id = new org.greenrobot.greendao.Property(0, Long.class, "id", true, "_id");
        public final static org.greenrobot.greendao.Property sessionId = new org.greenrobot.greendao.Property(1, Long.class, "sessionId", false, "SESSION_ID");
        public final static org.greenrobot.greendao.Property path = new org.greenrobot.greendao.Property(2, String.class, "path", false, "PATH");
        /**
         * createTime is a primitive long, so it can never be null and its column is declared NOT
         * NULL.
         */
        public final static org.greenrobot.greendao.Property createTime = new org.greenrobot.greendao.Property(3, long.class, "createTime", false, "CREATE_TIME");
    }


    public FakePicDao(org.greenrobot.greendao.internal.DaoConfig config, FakeDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; otherwise an existing FAKE_PIC
        // table makes this statement fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FAKE_PIC\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SESSION_ID\" INTEGER," + // 1: sessionId
                "\"PATH\" TEXT," + // 2: path
                "\"CREATE_TIME\" INTEGER NOT NULL );"); // 3: createTime
    }
    
    /** Binds the entity's values to the database statement. */
    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, FakePic entity) {
        // Clearing ensures that a null sessionId or path leaves its parameter NULL instead of
        // holding a value from a previous bind.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindLong(2, sessionId);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
        // The full 64-bit createTime is bound, so no range is lost between the field and the
        // INTEGER column.
        stmt.bindLong(4, entity.getCreateTime());
    }

    /** Binds the entity's values to the SQLite statement. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FakePic entity) {
        // Binds exactly as the DatabaseStatement overload does; keep the two identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindLong(2, sessionId);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
        stmt.bindLong(4, entity.getCreateTime());
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Reads the key column at the given offset. */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** Reads an entity from the columns starting at the given offset. */
    @Override
    public FakePic readEntity(Cursor cursor, int offset) {
        // createTime is read with getLong to match its long field; reading it with getInt would
        // truncate values beyond the int range.
        FakePic entity = new FakePic(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // sessionId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // path
            cursor.getLong(offset + 3) // createTime
        );
        return entity;
    }
    
    /** Stores the inserted row id as the entity's key. */
    @Override
    protected final Long updateKeyAfterInsert(FakePic entity, long rowId) {
        // Returns rowId as the key and also sets it on the entity, so getKey and hasKey see it
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** Returns the entity's key, or null for no entity. */
    @Override
    public Long getKey(FakePic entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** Reads the columns starting at the given offset into an existing entity. */
    @Override
    protected void readEntity(Cursor cursor, FakePic entity, int offset) {
        // Unlike the constructor path above, this refills an existing object, and NULL columns set
        // its fields to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSessionId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateTime(cursor.getLong(offset + 3));
    }

    @Override
    protected boolean hasKey(FakePic entity) {
        // A null id means the entity has no key yet.
        return entity.getId() != null;
    }

}
