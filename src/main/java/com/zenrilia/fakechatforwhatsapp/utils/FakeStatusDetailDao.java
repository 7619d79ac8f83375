/*
 * Maps FakeStatusDetail objects to rows of an eleven-column SQLite table through greenDAO.
 * Properties gives each field an ordinal, and one ordering is used everywhere: the column order in
 * createTable, bind position ordinal+1 in both bindValues methods, and cursor position
 * offset+ordinal in readKey and both readEntity methods. greenDAO's AbstractDao calls bindValues
 * to build inserts and updates, then updateKeyAfterInsert to store the new row ID. It calls
 * readEntity to turn query rows into objects. Adding or moving a field means changing all of these
 * places in step.
 */
package com.zenrilia.fakechatforwhatsapp.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zenrilia.fakechatforwhatsapp.model.FakeStatusDetail;

/**
 * DAO for table "FAKE_STATUS_DETAIL".
*/
public class FakeStatusDetailDao extends org.greenrobot.greendao.AbstractDao<FakeStatusDetail, Long> {

    public static final String TABLENAME = "FAKE_STATUS_DETAIL";

    /**
     * Properties of entity FakeStatusDetail.
    */
    public static class Properties {
        /**
         * Marked as primary key and mapped to "_id"; as INTEGER PRIMARY KEY it is SQLite's row ID,
         * so a null id lets SQLite pick the next free value.
         */
        public final static org.greenrobot.greendao.Property id = new org.greenrobot.greendao.Property(0, Long.class, "id", true, "_id");
        /**
         * A plain nullable INTEGER column; createTable declares no foreign key, so nothing checks
         * that the value matches an existing row.
         */
        public final static org.greenrobot.greendao.Property statusSettingsId = new org.greenrobot.greendao.Property(1, Long.class, "statusSettingsId", false, "STATUS_SETTINGS_ID");
        public final static org.greenrobot.greendao.Property picture = new org.greenrobot.greendao.Property(2, String.class, "picture", false, "PICTURE");
        public final static org.greenrobot.greendao.Property videoUrl = new org.greenrobot.greendao.Property(3, String.class, "videoUrl", false, "VIDEO_URL");
        /**
         * Declared with primitive long, so the column is NOT NULL and the field can never be
         * unset; an entity built without a duration stores 0.
         */
        public final static org.greenrobot.greendao.Property videoDuration = new org.greenrobot.greendao.Property(4, long.class, "videoDuration", false, "VIDEO_DURATION");
        public final static org.greenrobot.greendao.Property content = new org.greenrobot.greendao.Property(5, String.class, "content", false, "CONTENT");
        public final static org.greenrobot.greendao.Property background = new org.greenrobot.greendao.Property(6, String.class, "background", false, "BACKGROUND");
        public final static org.greenrobot.greendao.Property fontType = new org.greenrobot.greendao.Property(7, String.class, "fontType", false, "FONT_TYPE");
        public final static org.greenrobot.greendao.Property createTime = new org.greenrobot.greendao.Property(8, String.class, "createTime", false, "CREATE_TIME");
        /**
         * Primitive int, so this column and STATUS_DETAIL_TYPE are NOT NULL and are always bound,
         * never skipped.
         */
        public final static org.greenrobot.greendao.Property viewerCount = new org.greenrobot.greendao.Property(9, int.class, "viewerCount", false, "VIEWER_COUNT");
        public final static org.greenrobot.greendao.Property statusDetailType = new org.greenrobot.greendao.Property(10, int.class, "statusDetailType", false, "STATUS_DETAIL_TYPE");
    }

    public FakeStatusDetailDao(org.greenrobot.greendao.internal.DaoConfig config, FakeDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, running this twice is harmless; with false, the second run fails
        // because the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FAKE_STATUS_DETAIL\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"STATUS_SETTINGS_ID\" INTEGER," + // 1: statusSettingsId
                "\"PICTURE\" TEXT," + // 2: picture
                "\"VIDEO_URL\" TEXT," + // 3: videoUrl
                "\"VIDEO_DURATION\" INTEGER NOT NULL ," + // 4: videoDuration
                "\"CONTENT\" TEXT," + // 5: content
                "\"BACKGROUND\" TEXT," + // 6: background
                "\"FONT_TYPE\" TEXT," + // 7: fontType
                "\"CREATE_TIME\" TEXT," + // 8: createTime
                "\"VIEWER_COUNT\" INTEGER NOT NULL ," + // 9: viewerCount
                "\"STATUS_DETAIL_TYPE\" INTEGER NOT NULL );"); // 10: statusDetailType
    }

    /**
     * clearBindings comes first because greenDAO reuses prepared statements, and a null field here
     * would otherwise keep the previous entity's value instead of becoming NULL. Each field goes
     * to position ordinal+1, for example createTime (ordinal 8) to position 9.
     */
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, FakeStatusDetail entity) {
        stmt.clearBindings();
 
        // An unbound id is NULL, so on insert SQLite assigns a new row ID, which
        // updateKeyAfterInsert then copies back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long statusSettingsId = entity.getStatusSettingsId();
        if (statusSettingsId != null) {
            stmt.bindLong(2, statusSettingsId);
        }
 
        String picture = entity.getPicture();
        if (picture != null) {
            stmt.bindString(3, picture);
        }
 
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(4, videoUrl);
        }
        // Primitive fields are bound without a null check, because the getter cannot return null.
        stmt.bindLong(5, entity.getVideoDuration());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
 
        String background = entity.getBackground();
        if (background != null) {
            stmt.bindString(7, background);
        }
 
        String fontType = entity.getFontType();
        if (fontType != null) {
            stmt.bindString(8, fontType);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(9, createTime);
        }
        // Positions 10 and 11 match ordinals 9 and 10, the last two NOT NULL columns in
        // createTable.
        stmt.bindLong(10, entity.getViewerCount());
        stmt.bindLong(11, entity.getStatusDetailType());
    }

    /**
     * Same binding as the DatabaseStatement version, for the platform SQLiteStatement type; both
     * must change together or the two statement paths store different rows.
     */
    protected final void bindValues(SQLiteStatement stmt, FakeStatusDetail entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long statusSettingsId = entity.getStatusSettingsId();
        if (statusSettingsId != null) {
            stmt.bindLong(2, statusSettingsId);
        }
 
        String picture = entity.getPicture();
        if (picture != null) {
            stmt.bindString(3, picture);
        }
 
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(4, videoUrl);
        }
        stmt.bindLong(5, entity.getVideoDuration());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
 
        String background = entity.getBackground();
        if (background != null) {
            stmt.bindString(7, background);
        }
 
        String fontType = entity.getFontType();
        if (fontType != null) {
            stmt.bindString(8, fontType);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(9, createTime);
        }
        stmt.bindLong(10, entity.getViewerCount());
        stmt.bindLong(11, entity.getStatusDetailType());
    }

    /**
     * The offset lets this entity's columns start anywhere in a wider row, such as a join; with
     * offset 3 the key is read from column 3.
     */
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from eleven columns starting at offset. Nullable columns are checked
     * with isNull so that SQL NULL becomes Java null. The three primitive columns are read
     * directly, and with offset 3, viewerCount comes from column 12.
     */
    public FakeStatusDetail readEntity(Cursor cursor, int offset) {
        FakeStatusDetail entity = new FakeStatusDetail(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // statusSettingsId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // picture
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // videoUrl
            cursor.getLong(offset + 4), // videoDuration
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // background
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // fontType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // createTime
            cursor.getInt(offset + 9), // viewerCount
            cursor.getInt(offset + 10) // statusDetailType
        );
        return entity;
    }
    
    /**
     * Called after an insert so the entity object carries the row ID SQLite assigned; the same
     * value is returned for greenDAO to use as the key.
     */
    protected final Long updateKeyAfterInsert(FakeStatusDetail entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Null-safe: a null entity gives a null key rather than an exception.
     */
    public Long getKey(FakeStatusDetail entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Returning true allows greenDAO to update the entity in place and to refresh it from the
     * database.
     */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Reads the columns starting at the given offset into an existing entity. */
    @Override
    protected void readEntity(Cursor cursor, FakeStatusDetail entity, int offset) {
        // Fills an existing object instead of making a new one, so any object already held by the
        // identity scope stays the same instance; the column positions must match the
        // constructor-based readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStatusSettingsId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPicture(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVideoUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVideoDuration(cursor.getLong(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBackground(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFontType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreateTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setViewerCount(cursor.getInt(offset + 9));
        entity.setStatusDetailType(cursor.getInt(offset + 10));
    }

    /**
     * A null id means the entity has not been inserted yet.
     */
    @Override
    protected boolean hasKey(FakeStatusDetail entity) {
        return entity.getId() != null;
    }

}
