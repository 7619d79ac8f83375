/*
 * Defines greenDAO schema version 4 for seven DAO tables and wires them to a database.
 * createAllTables runs each DAO's own createTable with one shared ifNotExists flag. FakeOpenHelper
 * calls it with false when the database file is first created. The FakeDaoMaster constructor
 * registers the same seven DAO classes, which fills daoConfigMap. Each newSession call hands that
 * map and the wrapped database to a new FakeDaoSession, so a master must exist before any session
 * can be made.
 */
package com.zenrilia.fakechatforwhatsapp.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Master of DAO (schema version 4): knows all DAOs.
*/
public class FakeDaoMaster extends org.greenrobot.greendao.AbstractDaoMaster {
    /**
     * Passed both to the open helper and to the master, so raising it makes SQLiteOpenHelper take
     * its upgrade path on existing databases instead of onCreate.
     */
    public static final int SCHEMA_VERSION = 4;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists false, any table that already exists makes its CREATE TABLE fail, and
        // the tables after it are not created.
        FakePicDao.createTable(db, ifNotExists);
        FakeStatusDetailDao.createTable(db, ifNotExists);
        FakeStatusUserDao.createTable(db, ifNotExists);
        FakeCallsDao.createTable(db, ifNotExists);
        FakeConversationDao.createTable(db, ifNotExists);
        FakeStatusSettingsDao.createTable(db, ifNotExists);
        FakeChatSettingsDao.createTable(db, ifNotExists);
    }
    
    /**
     * Abstract, so a concrete subclass must be written to open the database; this class only
     * supplies the first-time creation step.
     */
    public static abstract class FakeOpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {

        public FakeOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // False is enough here because onCreate runs only for a brand-new database file, where
            // none of the tables can exist yet.
            createAllTables(db, false);
        }
    }
    
    public FakeDaoMaster(SQLiteDatabase db) {
        this(new org.greenrobot.greendao.database.StandardDatabase(db));
    }

    /**
     * Registering each DAO class builds its DaoConfig entry in daoConfigMap; a DAO left out of
     * this list gets no config for sessions to use, even if its table was created.
     */
    public FakeDaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(FakePicDao.class);
        registerDaoClass(FakeStatusDetailDao.class);
        registerDaoClass(FakeStatusUserDao.class);
        registerDaoClass(FakeCallsDao.class);
        registerDaoClass(FakeConversationDao.class);
        registerDaoClass(FakeStatusSettingsDao.class);
        registerDaoClass(FakeChatSettingsDao.class);
    }

    /**
     * Uses the Session identity scope, under which greenDAO caches entities by key for the life of
     * the session, so repeated loads of one row return the same object.
     */
    public FakeDaoSession newSession() {
        return new FakeDaoSession(db, org.greenrobot.greendao.identityscope.IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets the caller pick the identity scope, for example None to get fresh objects on every
     * load.
     */
    public FakeDaoSession newSession(org.greenrobot.greendao.identityscope.IdentityScopeType type) {
        return new FakeDaoSession(db, type, daoConfigMap);
    }

}
