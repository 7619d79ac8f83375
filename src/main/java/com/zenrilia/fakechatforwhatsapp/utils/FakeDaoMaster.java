package com.zenrilia.fakechatforwhatsapp.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Master of DAO (schema version 4): knows all DAOs.
*/
public class FakeDaoMaster extends org.a.a.u2bc {
    /**
     * Passed to both the open helper and the base master.
     */
    public static final int SCHEMA_VERSION = 4;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(org.a.a.a.u2bb db, boolean ifNotExists) {
        // Keep this list in step with the DAO classes passed in the constructor below; a DAO added
        // to only one of them is left out of the other.
        FakePicDao.createTable(db, ifNotExists);
        FakeStatusDetailDao.createTable(db, ifNotExists);
        FakeStatusUserDao.createTable(db, ifNotExists);
        FakeCallsDao.createTable(db, ifNotExists);
        FakeConversationDao.createTable(db, ifNotExists);
        FakeStatusSettingsDao.createTable(db, ifNotExists);
        FakeChatSettingsDao.createTable(db, ifNotExists);
    }
    
    /**
     * Abstract, so a subclass supplies whatever the base helper leaves unimplemented.
     */
    public static abstract class FakeOpenHelper extends org.a.a.a.u2bc {

        public FakeOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void ʻ(org.a.a.a.u2bb db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Creates tables with ifNotExists false, so a table that already exists makes creation
            // fail.
            createAllTables(db, false);
        }
    }
    
    public FakeDaoMaster(SQLiteDatabase db) {
        this(new org.a.a.a.u2be(db));
    }

    public FakeDaoMaster(org.a.a.a.u2bb db) {
        super(db, SCHEMA_VERSION);
        ʻ(FakePicDao.class);
        ʻ(FakeStatusDetailDao.class);
        ʻ(FakeStatusUserDao.class);
        ʻ(FakeCallsDao.class);
        ʻ(FakeConversationDao.class);
        ʻ(FakeStatusSettingsDao.class);
        ʻ(FakeChatSettingsDao.class);
    }

    public FakeDaoSession newSession() {
        return new FakeDaoSession(ʻ, org.a.a.b.u2be.Session, ʽ);
    }

}
