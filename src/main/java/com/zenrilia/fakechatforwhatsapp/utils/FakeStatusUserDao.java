/*
 * Maps FakeStatusUser objects to a five-column SQLite table through greenDAO. Every field is an
 * object type, so every column except the key is nullable and every value is bound only when
 * non-null. An entity with only nulls therefore inserts a row of NULLs with a fresh row ID.
 * Ordinals in Properties tie together the column order, the bind positions (ordinal+1) and the
 * cursor positions (offset+ordinal). greenDAO's AbstractDao drives these methods when it inserts,
 * updates and loads rows.
 */
package com.zenrilia.fakechatforwhatsapp.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zenrilia.fakechatforwhatsapp.model.FakeStatusUser;

/**
 * DAO for table "FAKE_STATUS_USER".
*/
public class FakeStatusUserDao extends org.greenrobot.greendao.AbstractDao<FakeStatusUser, Long> {

    public static final String TABLENAME = "FAKE_STATUS_USER";

    /**
     * Properties of entity FakeStatusUser.
    */
    public static class Properties {
        /**
         * Maps to "_id", an INTEGER PRIMARY KEY, so SQLite supplies the value when the id is null
         * at insert.
         */
        public final static org.greenrobot.greendao.Property id = new org.greenrobot.greendao.Property(0, Long.class, "id", true, "_id");
        /**
         * Stored as a nullable INTEGER with no foreign key in createTable, so deleting a row it
         * points to leaves this value unchanged.
         */
        public final static org.greenrobot.greendao.Property statusDetailId = new org.greenrobot.greendao.Property(1, Long.class, "statusDetailId", false, "STATUS_DETAIL_ID");
        public final static org.greenrobot.greendao.Property userName = new org.greenrobot.greendao.Property(2, String.class, "userName", false, "USER_NAME");
        public final static org.greenrobot.greendao.Property userPhoto = new org.greenrobot.greendao.Property(3, String.class, "userPhoto", false, "USER_PHOTO");
        /**
         * Kept as TEXT, so any ordering or comparison on it in SQL is by string, not by time.
         */
        public final static org.greenrobot.greendao.Property viewerTime = new org.greenrobot.greendao.Property(4, String.class, "viewerTime", false, "VIEWER_TIME");
    }

    public FakeStatusUserDao(org.greenrobot.greendao.internal.DaoConfig config, FakeDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only on request; otherwise creating an existing table fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This table has no NOT NULL columns besides the key, unlike the detail and settings
        // tables.
        db.execSQL("CREATE TABLE " + constraint + "\"FAKE_STATUS_USER\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"STATUS_DETAIL_ID\" INTEGER," + // 1: statusDetailId
                "\"USER_NAME\" TEXT," + // 2: userName
                "\"USER_PHOTO\" TEXT," + // 3: userPhoto
                "\"VIEWER_TIME\" TEXT);"); // 4: viewerTime
    }

    /**
     * clearBindings is needed because every field here is optional: without it, a null field would
     * reuse the bound value of the previous entity instead of writing NULL.
     */
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, FakeStatusUser entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Bound at position 2 because its ordinal is 1; each position here is one more than the
        // ordinal.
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
 
        // VIEWER_TIME, ordinal 4, is the last column, so it takes the highest position, 5.
        String viewerTime = entity.getViewerTime();
        if (viewerTime != null) {
            stmt.bindString(5, viewerTime);
        }
    }

    /**
     * The SQLiteStatement form of the same binding; any change to one version must be made to the
     * other.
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

    /**
     * The offset allows reading from a joined row where this table's columns do not start at 0.
     */
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * All five columns are checked with isNull, because none is declared NOT NULL; a NULL user
     * name yields a null field, not an empty string.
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
     * Stores the row ID from the insert in the entity, so hasKey and getKey report it afterwards.
     */
    protected final Long updateKeyAfterInsert(FakeStatusUser entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * A null entity gives a null key instead of a NullPointerException.
     */
    public Long getKey(FakeStatusUser entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True makes the entity eligible for greenDAO update and refresh.
     */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Reads the columns starting at the given offset into an existing entity. */
    @Override
    protected void readEntity(Cursor cursor, FakeStatusUser entity, int offset) {
        // Fills an existing instance at the same positions as the constructor-based readEntity,
        // which keeps cached instances valid.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStatusDetailId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserPhoto(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setViewerTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    /**
     * An entity counts as stored once it has an id.
     */
    @Override
    protected boolean hasKey(FakeStatusUser entity) {
        return entity.getId() != null;
    }

}
