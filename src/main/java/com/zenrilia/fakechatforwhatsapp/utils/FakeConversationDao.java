/*
 * Maps FakeConversation objects to the FAKE_CONVERSATION table for greenDAO's AbstractDao, which
 * calls these methods when it inserts, updates and loads rows. Each row holds a nullable
 * SESSION_ID integer alongside message text, time text and three int fields. No foreign key is
 * declared, so SQLite does not check SESSION_ID against any other table. The column order in
 * createTable fixes the Properties ordinals, the bind positions (ordinal plus one) and the cursor
 * offsets, and all of them must change together.
 */
package com.zenrilia.fakechatforwhatsapp.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zenrilia.fakechatforwhatsapp.model.FakeConversation;

/** 
 * DAO for table "FAKE_CONVERSATION".
 */
public class FakeConversationDao extends org.greenrobot.greendao.AbstractDao<FakeConversation, Long> {

    public static final String TABLENAME = "FAKE_CONVERSATION";

    /**
     * Properties of entity FakeConversation.
     */
    public static class Properties {
        public final static org.greenrobot.greendao.Property id = new org.greenrobot.greendao.Property(0, Long.class, "id", true, "_id");
        /**
         * sessionId is a Long object, not a primitive, so it can be null and maps to a column
         * without NOT NULL.
         */
        public final static org.greenrobot.greendao.Property sessionId = new org.greenrobot.greendao.Property(1, Long.class, "sessionId", false, "SESSION_ID");
        public final static org.greenrobot.greendao.Property message = new org.greenrobot.greendao.Property(2, String.class, "message", false, "MESSAGE");
        public final static org.greenrobot.greendao.Property messageType = new org.greenrobot.greendao.Property(3, int.class, "messageType", false, "MESSAGE_TYPE");
        public final static org.greenrobot.greendao.Property time = new org.greenrobot.greendao.Property(4, String.class, "time", false, "TIME");
        public final static org.greenrobot.greendao.Property isSend = new org.greenrobot.greendao.Property(5, int.class, "isSend", false, "IS_SEND");
        public final static org.greenrobot.greendao.Property deliveryStatus = new org.greenrobot.greendao.Property(6, int.class, "deliveryStatus", false, "DELIVERY_STATUS");
    }


    public FakeConversationDao(org.greenrobot.greendao.internal.DaoConfig config, FakeDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // MESSAGE_TYPE, IS_SEND and DELIVERY_STATUS are NOT NULL and backed by int fields, while
        // SESSION_ID, MESSAGE and TIME accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"FAKE_CONVERSATION\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SESSION_ID\" INTEGER," + // 1: sessionId
                "\"MESSAGE\" TEXT," + // 2: message
                "\"MESSAGE_TYPE\" INTEGER NOT NULL ," + // 3: messageType
                "\"TIME\" TEXT," + // 4: time
                "\"IS_SEND\" INTEGER NOT NULL ," + // 5: isSend
                "\"DELIVERY_STATUS\" INTEGER NOT NULL );"); // 6: deliveryStatus
    }
    
    /** Binds the entity's values to the database statement. */
    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, FakeConversation entity) {
        // Clearing first matters because skipped null fields must end up NULL, not the value an
        // earlier bind left at that position.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving _id unbound lets SQLite pick a row id for this INTEGER PRIMARY KEY column.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindLong(2, sessionId);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(3, message);
        }
        // Bound at position 4 because messageType is ordinal 3; the int is written as a long.
        stmt.bindLong(4, entity.getMessageType());
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
        stmt.bindLong(6, entity.getIsSend());
        stmt.bindLong(7, entity.getDeliveryStatus());
    }

    /** Binds the entity's values to the SQLite statement. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FakeConversation entity) {
        // Mirrors the DatabaseStatement overload position for position, so both must change
        // together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // A null sessionId is stored as NULL, not 0, and reads back as null in readEntity.
        Long sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindLong(2, sessionId);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(3, message);
        }
        stmt.bindLong(4, entity.getMessageType());
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
        stmt.bindLong(6, entity.getIsSend());
        stmt.bindLong(7, entity.getDeliveryStatus());
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Reads the key column at the given offset. */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, so the id is available without building the whole entity; a
        // NULL there gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** Reads an entity from the columns starting at the given offset. */
    @Override
    public FakeConversation readEntity(Cursor cursor, int offset) {
        // Argument n comes from cursor column offset+n. sessionId gets the isNull check because it
        // is nullable, while messageType, isSend and deliveryStatus use plain getInt because their
        // columns are NOT NULL.
        FakeConversation entity = new FakeConversation(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // sessionId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // message
            cursor.getInt(offset + 3), // messageType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // time
            cursor.getInt(offset + 5), // isSend
            cursor.getInt(offset + 6) // deliveryStatus
        );
        return entity;
    }
    
    /** Stores the inserted row id as the entity's key. */
    @Override
    protected final Long updateKeyAfterInsert(FakeConversation entity, long rowId) {
        // Writes the SQLite row id into the entity so that later updates and deletes by key find
        // this row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** Returns the entity's key, or null for no entity. */
    @Override
    public Long getKey(FakeConversation entity) {
        // A null entity gives null; otherwise this returns the id, which is itself null until the
        // entity is inserted or given one.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** Reads the columns starting at the given offset into an existing entity. */
    @Override
    protected void readEntity(Cursor cursor, FakeConversation entity, int offset) {
        // Every setter runs, so NULL columns reset the matching fields to null on the existing
        // object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSessionId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMessage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMessageType(cursor.getInt(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsSend(cursor.getInt(offset + 5));
        entity.setDeliveryStatus(cursor.getInt(offset + 6));
    }

    @Override
    protected boolean hasKey(FakeConversation entity) {
        // True only once an id is set, either by the caller or by updateKeyAfterInsert after an
        // insert.
        return entity.getId() != null;
    }

}
