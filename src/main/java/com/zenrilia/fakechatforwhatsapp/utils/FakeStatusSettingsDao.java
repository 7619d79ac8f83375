/*
 * Maps FakeStatusSettings objects to a four-column SQLite table through greenDAO. The ordinals in
 * Properties set the column order in createTable, the bind positions (ordinal+1) in both
 * bindValues methods, and the cursor positions (offset+ordinal) when reading. AbstractDao uses
 * bindValues for inserts and updates and readEntity for query results. After an insert,
 * updateKeyAfterInsert writes the new row ID into the entity. All of these must change together
 * when a field is added.
 */
package com.zenrilia.fakechatforwhatsapp.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zenrilia.fakechatforwhatsapp.model.FakeStatusSettings;

/**
 * DAO for table "FAKE_STATUS_SETTINGS".
*/
public class FakeStatusSettingsDao extends org.greenrobot.greendao.AbstractDao<FakeStatusSettings, Long> {

    public static final String TABLENAME = "FAKE_STATUS_SETTINGS";

    /**
     * Properties of entity FakeStatusSettings.
    */
    public static class Properties {
        /**
         * Maps to "_id", an INTEGER PRIMARY KEY; a null id lets SQLite assign the row ID on
         * insert.
         */
        public final static org.greenrobot.greendao.Property id = new org.greenrobot.greendao.Property(0, Long.class, "id", true, "_id");
        public final static org.greenrobot.greendao.Property statusSettingsName = new org.greenrobot.greendao.Property(1, String.class, "statusSettingsName", false, "STATUS_SETTINGS_NAME");
        public final static org.greenrobot.greendao.Property statusSettingsPhoto = new org.greenrobot.greendao.Property(2, String.class, "statusSettingsPhoto", false, "STATUS_SETTINGS_PHOTO");
        /**
         * A primitive int, so IS_ME is NOT NULL and an entity that never sets it stores 0.
         */
        public final static org.greenrobot.greendao.Property isMe = new org.greenrobot.greendao.Property(3, int.class, "isMe", false, "IS_ME");
    }

    public FakeStatusSettingsDao(org.greenrobot.greendao.internal.DaoConfig config, FakeDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The flag only adds IF NOT EXISTS; without it, creating a table that already exists
        // fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FAKE_STATUS_SETTINGS\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"STATUS_SETTINGS_NAME\" TEXT," + // 1: statusSettingsName
                "\"STATUS_SETTINGS_PHOTO\" TEXT," + // 2: statusSettingsPhoto
                "\"IS_ME\" INTEGER NOT NULL );"); // 3: isMe
    }

    /**
     * Clearing first keeps a reused statement from carrying over the last entity's values into
     * fields that are null now. The name and photo are bound only when non-null, and isMe always
     * goes to position 4.
     */
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, FakeStatusSettings entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String statusSettingsName = entity.getStatusSettingsName();
        if (statusSettingsName != null) {
            stmt.bindString(2, statusSettingsName);
        }
 
        String statusSettingsPhoto = entity.getStatusSettingsPhoto();
        if (statusSettingsPhoto != null) {
            stmt.bindString(3, statusSettingsPhoto);
        }
        stmt.bindLong(4, entity.getIsMe());
    }

    /**
     * Mirrors the DatabaseStatement version for SQLiteStatement; keep the two identical.
     */
    protected final void bindValues(SQLiteStatement stmt, FakeStatusSettings entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String statusSettingsName = entity.getStatusSettingsName();
        if (statusSettingsName != null) {
            stmt.bindString(2, statusSettingsName);
        }
 
        String statusSettingsPhoto = entity.getStatusSettingsPhoto();
        if (statusSettingsPhoto != null) {
            stmt.bindString(3, statusSettingsPhoto);
        }
        stmt.bindLong(4, entity.getIsMe());
    }

    /**
     * Reads the key at the given offset, so with offset 2 the id comes from column 2.
     */
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * A NULL name or photo becomes Java null. IS_ME is read with getInt without a null check,
     * which matches its NOT NULL column.
     */
    public FakeStatusSettings readEntity(Cursor cursor, int offset) {
        FakeStatusSettings entity = new FakeStatusSettings(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // statusSettingsName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // statusSettingsPhoto
            cursor.getInt(offset + 3) // isMe
        );
        return entity;
    }
    
    /**
     * Copies the row ID SQLite assigned into the entity, so a later update targets the right row.
     */
    protected final Long updateKeyAfterInsert(FakeStatusSettings entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity instead of throwing.
     */
    public Long getKey(FakeStatusSettings entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True lets greenDAO update and refresh rows of this entity.
     */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Reads the columns starting at the given offset into an existing entity. */
    @Override
    protected void readEntity(Cursor cursor, FakeStatusSettings entity, int offset) {
        // Refreshes an existing object in place, using the same column positions as the
        // constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStatusSettingsName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStatusSettingsPhoto(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsMe(cursor.getInt(offset + 3));
    }

    /**
     * An entity without an id counts as not yet inserted.
     */
    @Override
    protected boolean hasKey(FakeStatusSettings entity) {
        return entity.getId() != null;
    }

}
