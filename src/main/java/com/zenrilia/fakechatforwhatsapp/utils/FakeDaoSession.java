package com.zenrilia.fakechatforwhatsapp.utils;

import com.zenrilia.fakechatforwhatsapp.model.FakeCalls;
import com.zenrilia.fakechatforwhatsapp.model.FakeChatSettings;
import com.zenrilia.fakechatforwhatsapp.model.FakeConversation;
import com.zenrilia.fakechatforwhatsapp.model.FakePic;
import com.zenrilia.fakechatforwhatsapp.model.FakeStatusDetail;
import com.zenrilia.fakechatforwhatsapp.model.FakeStatusSettings;
import com.zenrilia.fakechatforwhatsapp.model.FakeStatusUser;

import java.util.Map;

/**
 * Session that holds one DAO per model type, all built from the per-DAO config map passed in, so
 * every DAO shares this session.
 */
public class FakeDaoSession extends org.a.a.u2bd {

    private final org.a.a.c.u2bb picConfig;
    private final org.a.a.c.u2bb statusDetailConfig;
    private final org.a.a.c.u2bb statusUserConfig;
    private final org.a.a.c.u2bb callsConfig;
    private final org.a.a.c.u2bb conversationConfig;
    private final org.a.a.c.u2bb statusSettingsConfig;
    private final org.a.a.c.u2bb chatSettingsConfig;

    private final FakePicDao picDao;
    private final FakeStatusDetailDao statusDetailDao;
    private final FakeStatusUserDao statusUserDao;
    private final FakeCallsDao callsDao;
    private final FakeConversationDao conversationDao;
    private final FakeStatusSettingsDao statusSettingsDao;
    private final FakeChatSettingsDao chatSettingsDao;

    public FakeDaoSession(org.a.a.a.u2bb db, org.a.a.b.u2be identityScopeType, Map<Class<? extends org.a.a.u2bb<?, ?>>, org.a.a.c.u2bb> daoConfigMap) {
        super(db);

        // Each config is looked up by its DAO class key. A map missing any of the seven keys makes
        // get return null, and the constructor then throws NullPointerException. Every config gets
        // the same identity scope type.
        picConfig = daoConfigMap.get(FakePicDao.class).ʻ();
        picConfig.ʻ(identityScopeType);

        statusDetailConfig = daoConfigMap.get(FakeStatusDetailDao.class).ʻ();
        statusDetailConfig.ʻ(identityScopeType);

        statusUserConfig = daoConfigMap.get(FakeStatusUserDao.class).ʻ();
        statusUserConfig.ʻ(identityScopeType);

        callsConfig = daoConfigMap.get(FakeCallsDao.class).ʻ();
        callsConfig.ʻ(identityScopeType);

        conversationConfig = daoConfigMap.get(FakeConversationDao.class).ʻ();
        conversationConfig.ʻ(identityScopeType);

        statusSettingsConfig = daoConfigMap.get(FakeStatusSettingsDao.class).ʻ();
        statusSettingsConfig.ʻ(identityScopeType);

        chatSettingsConfig = daoConfigMap.get(FakeChatSettingsDao.class).ʻ();
        chatSettingsConfig.ʻ(identityScopeType);

        // DAOs are built only after all configs are set up, and each one receives this session.
        picDao = new FakePicDao(picConfig, this);
        statusDetailDao = new FakeStatusDetailDao(statusDetailConfig, this);
        statusUserDao = new FakeStatusUserDao(statusUserConfig, this);
        callsDao = new FakeCallsDao(callsConfig, this);
        conversationDao = new FakeConversationDao(conversationConfig, this);
        statusSettingsDao = new FakeStatusSettingsDao(statusSettingsConfig, this);
        chatSettingsDao = new FakeChatSettingsDao(chatSettingsConfig, this);

        // Pairs each model class with its DAO through the inherited ʻ method, so each class must
        // match the DAO built from its own config above.
        ʻ(FakePic.class, picDao);
        ʻ(FakeStatusDetail.class, statusDetailDao);
        ʻ(FakeStatusUser.class, statusUserDao);
        ʻ(FakeCalls.class, callsDao);
        ʻ(FakeConversation.class, conversationDao);
        ʻ(FakeStatusSettings.class, statusSettingsDao);
        ʻ(FakeChatSettings.class, chatSettingsDao);
    }

    /**
     * Each getter returns the same instance for the whole life of the session.
     */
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
