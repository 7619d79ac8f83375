package com.zenrilia.fakechatforwhatsapp.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zenrilia.fakechatforwhatsapp.model.FakeCalls;

/** 
 * DAO for table "FAKE_CALLS".
 */
public class FakeCallsDao extends org.greenrobot.greendao.AbstractDao<FakeCalls, Long> {

    public static final String TABLENAME = "FAKE_CALLS";

    /**
     * Properties of entity FakeCalls.
     */
    public static class Properties {
        /**
         * Ordinals match the column positions in createTable and the cursor offsets in readEntity. Bind
         * parameters are the ordinal plus one, because SQLite numbers parameters from 1. Reorder
         * all of these together or reads and writes shift.
         */
        public final static org.greenrobot.greendao.Property id = new org.greenrobot.greendao.Property(0, Long.class, "id", true, "_id");
        public final static org.greenrobot.greendao.Property userName = new org.greenrobot.greendao.Property(1, String.class, "userName", false, "USER_NAME");
        public final static org.greenrobot.greendao.Property userPhoto = new org.greenrobot.greendao.Property(2, String.class, "userPhoto", false, "USER_PHOTO");
        public final static org.greenrobot.greendao.Property createTime = new org.greenrobot.greendao.Property(3, String.class, "createTime", false, "CREATE_TIME");
        public final static org.greenrobot.greendao.Property callType = new org.greenrobot.greendao.Property(4, int.class, "callType", false, "CALL_TYPE");
        public final static org.greenrobot.greendao.Property phoneType = new org.greenrobot.greendao.Property(5, int.class, "phoneType", false, "PHONE_TYPE");
        public final static org.greenrobot.greendao.Property count = new org.greenrobot.greendao.Property(6, int.class, "count", false, "COUNT");
    }


    public FakeCallsDao(org.greenrobot.greendao.internal.DaoConfig config, FakeDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is INTEGER PRIMARY KEY, so a row inserted without an id gets one from SQLite. The
        // int fields are NOT NULL because a Java int cannot be null.
        db.execSQL("CREATE TABLE " + constraint + "\"FAKE_CALLS\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_NAME\" TEXT," + // 1: userName
                "\"USER_PHOTO\" TEXT," + // 2: userPhoto
                "\"CREATE_TIME\" TEXT," + // 3: createTime
                "\"CALL_TYPE\" INTEGER NOT NULL ," + // 4: callType
                "\"PHONE_TYPE\" INTEGER NOT NULL ," + // 5: phoneType
                "\"COUNT\" INTEGER NOT NULL );"); // 6: count
    }
    
    /** Binds the entity's values to the database statement. */
    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, FakeCalls entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String userPhoto = entity.getUserPhoto();
        if (userPhoto != null) {
            stmt.bindString(3, userPhoto);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(4, createTime);
        }
        stmt.bindLong(5, entity.getCallType());
        stmt.bindLong(6, entity.getPhoneType());
        stmt.bindLong(7, entity.getCount());
    }

    /** Binds the entity's values to the SQLite statement. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FakeCalls entity) {
        // The statement may be reused. Null fields below are skipped, so without clearing, the
        // previous entity's value would stay bound in that slot instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String userPhoto = entity.getUserPhoto();
        if (userPhoto != null) {
            stmt.bindString(3, userPhoto);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(4, createTime);
        }
        // Primitives are always bound; callType, column 4, goes to parameter 5.
        stmt.bindLong(5, entity.getCallType());
        stmt.bindLong(6, entity.getPhoneType());
        stmt.bindLong(7, entity.getCount());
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
    public FakeCalls readEntity(Cursor cursor, int offset) {
        // With offset 0, count is read from column 6. The int columns skip the null check because
        // the schema declares them NOT NULL.
        FakeCalls entity = new FakeCalls(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userPhoto
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // createTime
            cursor.getInt(offset + 4), // callType
            cursor.getInt(offset + 5), // phoneType
            cursor.getInt(offset + 6) // count
        );
        return entity;
    }
    
    /** Stores the inserted row id as the entity's key. */
    @Override
    protected final Long updateKeyAfterInsert(FakeCalls entity, long rowId) {
        // Writing the row id back lets later updates or deletes of this object find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** Returns the entity's key, or null for no entity. */
    @Override
    public Long getKey(FakeCalls entity) {
        // An entity whose id is null also yields null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** Reads the columns starting at the given offset into an existing entity. */
    @Override
    protected void readEntity(Cursor cursor, FakeCalls entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserPhoto(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCallType(cursor.getInt(offset + 4));
        entity.setPhoneType(cursor.getInt(offset + 5));
        entity.setCount(cursor.getInt(offset + 6));
    }

    @Override
    protected boolean hasKey(FakeCalls entity) {
        return entity.getId() != null;
    }

}
