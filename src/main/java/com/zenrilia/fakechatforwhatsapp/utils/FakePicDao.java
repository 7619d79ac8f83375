package com.zenrilia.fakechatforwhatsapp.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zenrilia.fakechatforwhatsapp.model.FakePic;

/** 
 * DAO for table "FAKE_PIC".
 */
public class FakePicDao extends org.a.a.u2bb<FakePic, Long> {

    public static final String TABLENAME = "FAKE_PIC";

    /**
     * Properties of entity FakePic.
     */
    public static class Properties {
        /**
         * Unlike FAKE_CALLS, createTime here is a long stored as INTEGER, not TEXT. Keep the
         * ordinal, column order, cursor offset and bind parameter (ordinal plus one) aligned.
         */
        public final static org.a.a.u2c8 id = new org.a.a.u2c8(0, Long.class, "id", true, "_id");
        public final static org.a.a.u2c8 sessionId = new org.a.a.u2c8(1, Long.class, "sessionId", false, "SESSION_ID");
        public final static org.a.a.u2c8 path = new org.a.a.u2c8(2, String.class, "path", false, "PATH");
        public final static org.a.a.u2c8 createTime = new org.a.a.u2c8(3, long.class, "createTime", false, "CREATE_TIME");
    }


    public FakePicDao(org.a.a.c.u2bb config, FakeDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.a.a.a.u2bb db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CREATE_TIME is NOT NULL because long has no null; besides _id, only SESSION_ID and PATH
        // may hold NULL.
        db.ʻ("CREATE TABLE " + constraint + "\"FAKE_PIC\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SESSION_ID\" INTEGER," + // 1: sessionId
                "\"PATH\" TEXT," + // 2: path
                "\"CREATE_TIME\" INTEGER NOT NULL );"); // 3: createTime
    }
    
    /** Binds the entity's values to the database statement. */
    @Override
    protected final void ʻ(org.a.a.a.u2bd stmt, FakePic entity) {
        stmt.ʽ();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.ʻ(1, id);
        }
 
        Long sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.ʻ(2, sessionId);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.ʻ(3, path);
        }
        stmt.ʻ(4, entity.getCreateTime());
    }

    /** Binds the entity's values to the SQLite statement. */
    @Override
    protected final void ʻ(SQLiteStatement stmt, FakePic entity) {
        // Clearing keeps a prior binding out of the sessionId or path slot when that field is
        // null, so the slot binds as NULL.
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
        // createTime is always written, bound as a full 64-bit value.
        stmt.bindLong(4, entity.getCreateTime());
    }

    @Override
    protected final boolean ʻ() {
        return true;
    }
    
    /** Reads the key column at the given offset. */
    @Override
    public Long ʽ(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** Reads an entity from the columns starting at the given offset. */
    @Override
    public FakePic ʾ(Cursor cursor, int offset) {
        // createTime is read with getLong to match its long type; reading it with getInt would
        // truncate large values.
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
    protected final Long ʻ(FakePic entity, long rowId) {
        // The row id becomes the key, so later updates of this object hit the inserted row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** Returns the entity's key, or null for no entity. */
    @Override
    public Long ʻ(FakePic entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

}
