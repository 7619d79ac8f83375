package com.zenrilia.fakechatforwhatsapp.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zenrilia.fakechatforwhatsapp.model.FakeStatusUser;

/**
 * DAO for table "FAKE_STATUS_USER".
*/
public class FakeStatusUserDao extends org.a.a.u2bb {

    public static final String TABLENAME = "FAKE_STATUS_USER";

    /**
     * Properties of entity FakeStatusUser.
    */
    public static class Properties {
        /**
         * Ordinal n maps to bind index n + 1 and cursor offset + n; viewerTime is ordinal 4, bound
         * at index 5.
         */
        public final static org.a.a.u2c8 id = new org.a.a.u2c8(0, Long.class, "id", true, "_id");
        /**
         * STATUS_DETAIL_ID is a nullable INTEGER with no FOREIGN KEY clause; the database accepts
         * values matching no row.
         */
        public final static org.a.a.u2c8 statusDetailId = new org.a.a.u2c8(1, Long.class, "statusDetailId", false, "STATUS_DETAIL_ID");
        public final static org.a.a.u2c8 userName = new org.a.a.u2c8(2, String.class, "userName", false, "USER_NAME");
        public final static org.a.a.u2c8 userPhoto = new org.a.a.u2c8(3, String.class, "userPhoto", false, "USER_PHOTO");
        public final static org.a.a.u2c8 viewerTime = new org.a.a.u2c8(4, String.class, "viewerTime", false, "VIEWER_TIME");
    }

    // Untyped overrides of the base DAO; they delegate to the typed methods below.
    @Override
    public Object ʻ(Object entity) {
        return getKey((FakeStatusUser) entity);
    }

    @Override
    protected Object ʻ(Object entity, long rowId) {
        return updateKeyAfterInsert((FakeStatusUser) entity, rowId);
    }

    @Override
    protected void ʻ(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (FakeStatusUser) entity);
    }

    @Override
    protected void ʻ(org.a.a.a.u2bd stmt, Object entity) {
        bindValues(stmt, (FakeStatusUser) entity);
    }

    @Override
    public Object ʽ(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    @Override
    public Object ʾ(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }

    public FakeStatusUserDao(org.a.a.c.u2bb config, FakeDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.a.a.a.u2bb db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column here is NOT NULL, so every field, the key included, may be left unbound.
        db.ʻ("CREATE TABLE " + constraint + "\"FAKE_STATUS_USER\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"STATUS_DETAIL_ID\" INTEGER," + // 1: statusDetailId
                "\"USER_NAME\" TEXT," + // 2: userName
                "\"USER_PHOTO\" TEXT," + // 3: userPhoto
                "\"VIEWER_TIME\" TEXT);"); // 4: viewerTime
    }

    protected final void bindValues(org.a.a.a.u2bd stmt, FakeStatusUser entity) {
        stmt.ʽ();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.ʻ(1, id);
        }
 
        Long statusDetailId = entity.getStatusDetailId();
        if (statusDetailId != null) {
            stmt.ʻ(2, statusDetailId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.ʻ(3, userName);
        }
 
        String userPhoto = entity.getUserPhoto();
        if (userPhoto != null) {
            stmt.ʻ(4, userPhoto);
        }
 
        String viewerTime = entity.getViewerTime();
        if (viewerTime != null) {
            stmt.ʻ(5, viewerTime);
        }
    }

    /**
     * Every field is an object type, bound only when non-null; skipped ones stay NULL because of
     * clearBindings. Indices run from 1 for id to 5 for viewerTime.
     */
    protected final void bindValues(SQLiteStatement stmt, FakeStatusUser entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long statusDetailId = entity.getStatusDetailId();
        if (statusDetailId != null) {
            stmt.bindLong(2, statusDetailId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
 
        String userPhoto = entity.getUserPhoto();
        if (userPhoto != null) {
            stmt.bindString(4, userPhoto);
        }
 
        String viewerTime = entity.getViewerTime();
        if (viewerTime != null) {
            stmt.bindString(5, viewerTime);
        }
    }

    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Every column gets an isNull check, so a NULL comes back as a null field, never as zero or an
     * empty value.
     */
    public FakeStatusUser readEntity(Cursor cursor, int offset) {
        FakeStatusUser entity = new FakeStatusUser(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // statusDetailId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userPhoto
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // viewerTime
        );
        return entity;
    }
    
    /**
     * Stores the assigned rowid in the entity after insert.
     */
    protected final Long updateKeyAfterInsert(FakeStatusUser entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    public Long getKey(FakeStatusUser entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected final boolean ʻ() {
        return true;
    }

}
