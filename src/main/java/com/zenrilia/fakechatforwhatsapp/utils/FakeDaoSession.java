/*
 * Builds the per-session greenDAO objects for seven entity types and hands them out. The
 * constructor clones each DaoConfig from the shared map and gives the clone the requested identity
 * scope. It then builds a DAO on that clone and registers the DAO under its model class with the
 * base session. The getters return those same DAO instances for the life of the session.
 */
package com.zenrilia.fakechatforwhatsapp.utils;

import com.zenrilia.fakechatforwhatsapp.model.FakeCalls;
import com.zenrilia.fakechatforwhatsapp.model.FakeChatSettings;
import com.zenrilia.fakechatforwhatsapp.model.FakeConversation;
import com.zenrilia.fakechatforwhatsapp.model.FakePic;
import com.zenrilia.fakechatforwhatsapp.model.FakeStatusDetail;
import com.zenrilia.fakechatforwhatsapp.model.FakeStatusSettings;
import com.zenrilia.fakechatforwhatsapp.model.FakeStatusUser;

import java.util.Map;

public class FakeDaoSession extends org.greenrobot.greendao.AbstractDaoSession {

    /**
     * Session-local clones of the shared configs, so the identity scope set here belongs to this
     * session alone.
     */
    private final org.greenrobot.greendao.internal.DaoConfig picConfig;
    private final org.greenrobot.greendao.internal.DaoConfig statusDetailConfig;
    private final org.greenrobot.greendao.internal.DaoConfig statusUserConfig;
    private final org.greenrobot.greendao.internal.DaoConfig callsConfig;
    private final org.greenrobot.greendao.internal.DaoConfig conversationConfig;
    private final org.greenrobot.greendao.internal.DaoConfig statusSettingsConfig;
    private final org.greenrobot.greendao.internal.DaoConfig chatSettingsConfig;

    /**
     * One DAO per entity, each built once in the constructor; each getter returns its matching
     * field.
     */
    private final FakePicDao picDao;
    private final FakeStatusDetailDao statusDetailDao;
    private final FakeStatusUserDao statusUserDao;
    private final FakeCallsDao callsDao;
    private final FakeConversationDao conversationDao;
    private final FakeStatusSettingsDao statusSettingsDao;
    private final FakeChatSettingsDao chatSettingsDao;

    public FakeDaoSession(org.greenrobot.greendao.database.Database db, org.greenrobot.greendao.identityscope.IdentityScopeType identityScopeType, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, org.greenrobot.greendao.internal.DaoConfig> daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope keeps the scope off the shared config in the map. A
        // missing map entry makes get return null, and the clone call then throws
        // NullPointerException.
        picConfig = daoConfigMap.get(FakePicDao.class).clone();
        picConfig.initIdentityScope(identityScopeType);

        statusDetailConfig = daoConfigMap.get(FakeStatusDetailDao.class).clone();
        statusDetailConfig.initIdentityScope(identityScopeType);

        statusUserConfig = daoConfigMap.get(FakeStatusUserDao.class).clone();
        statusUserConfig.initIdentityScope(identityScopeType);

        callsConfig = daoConfigMap.get(FakeCallsDao.class).clone();
        callsConfig.initIdentityScope(identityScopeType);

        conversationConfig = daoConfigMap.get(FakeConversationDao.class).clone();
        conversationConfig.initIdentityScope(identityScopeType);

        statusSettingsConfig = daoConfigMap.get(FakeStatusSettingsDao.class).clone();
        statusSettingsConfig.initIdentityScope(identityScopeType);

        chatSettingsConfig = daoConfigMap.get(FakeChatSettingsDao.class).clone();
        chatSettingsConfig.initIdentityScope(identityScopeType);

        // Each DAO is built only after every config has its scope, and each receives this session.
        picDao = new FakePicDao(picConfig, this);
        statusDetailDao = new FakeStatusDetailDao(statusDetailConfig, this);
        statusUserDao = new FakeStatusUserDao(statusUserConfig, this);
        callsDao = new FakeCallsDao(callsConfig, this);
        conversationDao = new FakeConversationDao(conversationConfig, this);
        statusSettingsDao = new FakeStatusSettingsDao(statusSettingsConfig, this);
        chatSettingsDao = new FakeChatSettingsDao(chatSettingsConfig, this);

        // Pairs each model class with its DAO through the inherited registerDao method, so each class must
        // match the DAO built from its own config above.
        registerDao(FakePic.class, picDao);
        registerDao(FakeStatusDetail.class, statusDetailDao);
        registerDao(FakeStatusUser.class, statusUserDao);
        registerDao(FakeCalls.class, callsDao);
        registerDao(FakeConversation.class, conversationDao);
        registerDao(FakeStatusSettings.class, statusSettingsDao);
        registerDao(FakeChatSettings.class, chatSettingsDao);
    }

    public FakePicDao getFakePicDao() {
        return picDao;
    }

    public FakeStatusDetailDao getFakeStatusDetailDao() {
        return statusDetailDao;
    }

    public FakeStatusUserDao getFakeStatusUserDao() {
        return statusUserDao;
    }

    public FakeCallsDao getFakeCallsDao() {
        return callsDao;
    }

    public FakeConversationDao getFakeConversationDao() {
        return conversationDao;
    }

    public FakeStatusSettingsDao getFakeStatusSettingsDao() {
        return statusSettingsDao;
    }

    public FakeChatSettingsDao getFakeChatSettingsDao() {
        return chatSettingsDao;
    }
}
