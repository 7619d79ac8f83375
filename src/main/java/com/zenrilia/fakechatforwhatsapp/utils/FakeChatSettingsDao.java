/*
 * Maps FakeChatSettings objects to rows of the FAKE_CHAT_SETTINGS SQLite table for greenDAO's
 * AbstractDao base class, which drives inserts, updates and queries and calls back into these
 * methods. The seven columns in createTable set the order everything else follows: the Properties
 * ordinals, the 1-based bind positions in both bindValues overloads and the cursor offsets in both
 * readEntity methods. The id and the text columns may be NULL and round-trip as null, while the
 * three int fields are always bound and read without a null check.
 */
package com.zenrilia.fakechatforwhatsapp.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zenrilia.fakechatforwhatsapp.model.FakeChatSettings;

/** 
 * DAO for table "FAKE_CHAT_SETTINGS".
 */
public class FakeChatSettingsDao extends org.greenrobot.greendao.AbstractDao<FakeChatSettings, Long> {

    public static final String TABLENAME = "FAKE_CHAT_SETTINGS";

    /**
     * Properties of entity FakeChatSettings.
     */
    public static class Properties {
        /**
         * Ordinals here are zero-based, while bind positions in bindValues are the ordinal plus
         * one; for example, statusText has ordinal 5 and binds at position 6.
         */
        public final static org.greenrobot.greendao.Property id = new org.greenrobot.greendao.Property(0, Long.class, "id", true, "_id");
        public final static org.greenrobot.greendao.Property sessionName = new org.greenrobot.greendao.Property(1, String.class, "sessionName", false, "SESSION_NAME");
        public final static org.greenrobot.greendao.Property sessionPhoto = new org.greenrobot.greendao.Property(2, String.class, "sessionPhoto", false, "SESSION_PHOTO");
        public final static org.greenrobot.greendao.Property online = new org.greenrobot.greendao.Property(3, int.class, "online", false, "ONLINE");
        public final static org.greenrobot.greendao.Property typing = new org.greenrobot.greendao.Property(4, int.class, "typing", false, "TYPING");
        public final static org.greenrobot.greendao.Property statusText = new org.greenrobot.greendao.Property(5, String.class, "statusText", false, "STATUS_TEXT");
        public final static org.greenrobot.greendao.Property conversationType = new org.greenrobot.greendao.Property(6, int.class, "conversationType", false, "CONVERSATION_TYPE");
    }


    public FakeChatSettingsDao(org.greenrobot.greendao.internal.DaoConfig config, FakeDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists false the CREATE TABLE statement fails when the table already exists;
        // with true, a repeat call leaves the existing table alone.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FAKE_CHAT_SETTINGS\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SESSION_NAME\" TEXT," + // 1: sessionName
                "\"SESSION_PHOTO\" TEXT," + // 2: sessionPhoto
                "\"ONLINE\" INTEGER NOT NULL ," + // 3: online
                "\"TYPING\" INTEGER NOT NULL ," + // 4: typing
                "\"STATUS_TEXT\" TEXT," + // 5: statusText
                "\"CONVERSATION_TYPE\" INTEGER NOT NULL );"); // 6: conversationType
    }
    
    /** Binds the entity's values to the database statement. */
    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, FakeChatSettings entity) {
        // Resets every parameter to NULL first, so a null field skipped below is written as NULL
        // rather than a value left from an earlier entity bound to the same statement.
        stmt.clearBindings();
 
        // A null id is left unbound, so SQLite gives the INTEGER PRIMARY KEY column a new row id,
        // which updateKeyAfterInsert then stores on the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String sessionName = entity.getSessionName();
        if (sessionName != null) {
            stmt.bindString(2, sessionName);
        }
 
        String sessionPhoto = entity.getSessionPhoto();
        if (sessionPhoto != null) {
            stmt.bindString(3, sessionPhoto);
        }
        // The int fields are bound unconditionally, which keeps the NOT NULL columns ONLINE and
        // TYPING satisfied.
        stmt.bindLong(4, entity.getOnline());
        stmt.bindLong(5, entity.getTyping());
 
        String statusText = entity.getStatusText();
        if (statusText != null) {
            stmt.bindString(6, statusText);
        }
        stmt.bindLong(7, entity.getConversationType());
    }

    /** Binds the entity's values to the SQLite statement. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FakeChatSettings entity) {
        // Uses the same positions as the DatabaseStatement overload above; a change to either one
        // must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String sessionName = entity.getSessionName();
        if (sessionName != null) {
            stmt.bindString(2, sessionName);
        }
 
        String sessionPhoto = entity.getSessionPhoto();
        if (sessionPhoto != null) {
            stmt.bindString(3, sessionPhoto);
        }
        stmt.bindLong(4, entity.getOnline());
        stmt.bindLong(5, entity.getTyping());
 
        String statusText = entity.getStatusText();
        if (statusText != null) {
            stmt.bindString(6, statusText);
        }
        stmt.bindLong(7, entity.getConversationType());
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Reads the key column at the given offset. */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor and _id is the first of them,
        // so offset 0 reads column 0 and offset 3 would read column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** Reads an entity from the columns starting at the given offset. */
    @Override
    public FakeChatSettings readEntity(Cursor cursor, int offset) {
        // Cursor column offset+n feeds constructor argument n, in createTable order; with offset
        // 2, statusText comes from column 7. The int columns are NOT NULL, so they are read with
        // getInt and no null check.
        FakeChatSettings entity = new FakeChatSettings(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sessionName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sessionPhoto
            cursor.getInt(offset + 3), // online
            cursor.getInt(offset + 4), // typing
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // statusText
            cursor.getInt(offset + 6) // conversationType
        );
        return entity;
    }
    
    /** Stores the inserted row id as the entity's key. */
    @Override
    protected final Long updateKeyAfterInsert(FakeChatSettings entity, long rowId) {
        // The returned value is the key the base class records for the newly inserted entity.
        entity.setId(rowId);
        return rowId;
    }
    
    /** Returns the entity's key, or null for no entity. */
    @Override
    public Long getKey(FakeChatSettings entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** Reads the columns starting at the given offset into an existing entity. */
    @Override
    protected void readEntity(Cursor cursor, FakeChatSettings entity, int offset) {
        // Overwrites every field of the given entity, so a NULL column clears the matching field
        // to null instead of keeping its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSessionName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSessionPhoto(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOnline(cursor.getInt(offset + 3));
        entity.setTyping(cursor.getInt(offset + 4));
        entity.setStatusText(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setConversationType(cursor.getInt(offset + 6));
    }

    @Override
    protected boolean hasKey(FakeChatSettings entity) {
        // An entity with a null id counts as not yet having a key, which is how the base class
        // tells new entities from stored ones.
        return entity.getId() != null;
    }

}
