package com.zenrilia.fakechatforwhatsapp.utils;

import com.zenrilia.fakechatforwhatsapp.WhatsAppApplication;
import com.zenrilia.fakechatforwhatsapp.model.FakeCalls;
import com.zenrilia.fakechatforwhatsapp.model.FakeChatSettings;
import com.zenrilia.fakechatforwhatsapp.model.FakeConversation;
import com.zenrilia.fakechatforwhatsapp.model.FakePic;
import com.zenrilia.fakechatforwhatsapp.model.FakeStatusDetail;
import com.zenrilia.fakechatforwhatsapp.model.FakeStatusSettings;
import com.zenrilia.fakechatforwhatsapp.model.FakeStatusUser;

import java.util.List;

/**
 * Process-wide access point to FakeDaoSession. initDatabase must run before any other method,
 * because daoSession stays null until then and every method dereferences it.
 */
public class DatabaseManager {
    private static volatile DatabaseManager instance;
    private FakeDaoMaster daoMaster;
    private FakeDaoSession daoSession;

    private DatabaseManager(){

    }

    /**
     * Creates the single instance lazily. The volatile field and the class lock keep it to one
     * across threads.
     */
    public synchronized static DatabaseManager getInstance(){
        if(instance == null){
            synchronized (DatabaseManager.class){
                if(instance == null){
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }

    /**
     * Opens "fake_whatsapp.db" and replaces daoMaster and daoSession. Calling it again means later
     * calls use the new session.
     */
    public void initDatabase() {
        FakeDbOpenHelper helper = new FakeDbOpenHelper(WhatsAppApplication.getContext(), "fake_whatsapp.db");
        daoMaster = new FakeDaoMaster(helper.getWritableDatabase());
        daoSession = daoMaster.newSession();
    }

    public void saveChatSettings(FakeChatSettings chatSettings) {
        // The single entity is wrapped in a one-element array because this DAO call takes an
        // array. saveStatusSettings and updateStatusSettings do the same.
        daoSession.getFakeChatSettingsDao().ʻ(new FakeChatSettings[]{chatSettings});
    }

    public void deleteChatSettings(FakeChatSettings chatSettings) {
        daoSession.getFakeChatSettingsDao().ʼ(new FakeChatSettings[]{chatSettings});
    }

    public FakeChatSettings getChatSettings(Long id){
        return daoSession.getFakeChatSettingsDao().ʼ(id);
    }

    /**
     * Only rows whose ChatSettingsId matches are returned. getLatestConversation and
     * deleteConversations use the same condition.
     */
    public List<FakeConversation> getConversations(Long chatSettingsId){
        return daoSession.getFakeConversationDao().ˆ()
                .ʻ(FakeConversationDao.Properties.ChatSettingsId.ʻ(chatSettingsId))
                .ʻ(new org.a.a.u2c8[]{FakeConversationDao.Properties.Timestamp})
                .ʼ();
    }

    /**
     * Same ChatSettingsId filter as getConversations, with Timestamp and the number 1 passed to
     * the builder before one FakeConversation is fetched.
     */
    public FakeConversation getLatestConversation(Long chatSettingsId){
        return daoSession.getFakeConversationDao().ˆ()
                .ʻ(FakeConversationDao.Properties.ChatSettingsId.ʻ(chatSettingsId))
                .ʼ(FakeConversationDao.Properties.Timestamp).ʻ(1).ʽ();
    }

    public List<FakeChatSettings> getAllChatSettings() {
        return daoSession.getFakeChatSettingsDao().ʿ();
    }

    /**
     * Loads the matching conversations first and hands the whole list to the DAO. Pics linked by
     * ConversationId are not touched here.
     */
    public void deleteConversations(Long chatId) {
        List<FakeConversation> conversations = daoSession.getFakeConversationDao().ˆ()
                .ʻ(FakeConversationDao.Properties.ChatSettingsId.ʻ(chatId))
                .ʼ();
        daoSession.getFakeConversationDao().ʻ(conversations);
    }

    /**
     * Acts on the settings row alone. No conversation query runs here, so callers clear those with
     * deleteConversations.
     */
    public void deleteChatSettingsById(Long id) {
        daoSession.getFakeChatSettingsDao().ˆ(id);
    }

    public void saveConversation(FakeConversation newConversation) {
        daoSession.getFakeConversationDao().ʽ(newConversation);
    }

    public FakeConversation getConversation(Long convoId) {
        return daoSession.getFakeConversationDao().ʼ(convoId);
    }

    public void updateConversation(FakeConversation updatedConvo) {
        daoSession.getFakeConversationDao().ˈ(updatedConvo);
    }

    public void deleteConversation(FakeConversation updatedConvo) {
        daoSession.getFakeConversationDao().ʿ(updatedConvo);
    }

    public void savePic(FakePic fakePic) {
        daoSession.getFakePicDao().ʽ(fakePic);
    }

    public void deletePic(Long picId){
        daoSession.getFakePicDao().ˆ(picId);
    }

    public List<FakePic> getPicsByConversation(Long convoId) {
        return daoSession.getFakePicDao().ˆ()
                .ʻ(FakePicDao.Properties.ConversationId.ʻ(convoId))
                .ʼ(FakePicDao.Properties.Timestamp)
                .ʼ();
    }

    public List<FakePic> getAllPics() {
        return daoSession.getFakePicDao().ˆ()
                .ʼ(FakePicDao.Properties.Timestamp)
                .ʼ();
    }

    public void saveStatusDetail(FakeStatusDetail newStatus) {
        daoSession.getFakeStatusDetailDao().ʽ(newStatus);
    }

    public void updateStatusDetail(FakeStatusDetail updatedStatus) {
        daoSession.getFakeStatusDetailDao().ˈ(updatedStatus);
    }

    public  List<FakeStatusSettings> getAllStatusSettings(){
        return daoSession.getFakeStatusSettingsDao().ʿ();
    }

    /**
     * Same shape as getLatestConversation, keyed by StatusSettingsId.
     */
    public FakeStatusDetail getLatestStatusDetail(Long statusSettingsId){
        return daoSession.getFakeStatusDetailDao().ˆ()
                .ʻ(FakeStatusDetailDao.Properties.StatusSettingsId.ʻ(statusSettingsId))
                .ʼ(FakeStatusDetailDao.Properties.Timestamp).ʻ(1).ʽ();
    }

    public List<FakeStatusDetail> getStatusDetails(Long statusSettingsId){
        return daoSession.getFakeStatusDetailDao().ˆ()
                .ʻ(FakeStatusDetailDao.Properties.StatusSettingsId.ʻ(statusSettingsId))
                .ʼ(FakeStatusDetailDao.Properties.Timestamp)
                .ʼ();
    }

    public FakeStatusSettings getStatusSettings(Long id) {
        return daoSession.getFakeStatusSettingsDao().ʼ(id);
    }

    public void saveStatusSettings(FakeStatusSettings statusSettings) {
        daoSession.getFakeStatusSettingsDao().ʻ(new FakeStatusSettings[]{statusSettings});
    }

    public void updateStatusSettings(FakeStatusSettings statusSettings) {
        daoSession.getFakeStatusSettingsDao().ʼ(new FakeStatusSettings[]{statusSettings});
    }

    public void deleteStatusDetail(Long detailId) {
        daoSession.getFakeStatusDetailDao().ˆ(detailId);
    }

    public FakeStatusDetail getStatusDetail(Long detailId) {
        return daoSession.getFakeStatusDetailDao().ʼ(detailId);
    }

    /**
     * The list comes from getStatusDetails, and the DAO call is skipped when it is null or empty.
     */
    public void deleteStatusDetailsFor(Long statusId) {
        List<FakeStatusDetail> statusDetails = getStatusDetails(statusId);
        if(statusDetails != null && !statusDetails.isEmpty()){
            daoSession.getFakeStatusDetailDao().ʻ(statusDetails);
        }
    }

    public void deleteStatusSettings(Long id){
        daoSession.getFakeStatusSettingsDao().ˆ(id);
    }

    /**
     * The argument is compared against StatusDetailId, so it must be a detail id.
     */
    public List<FakeStatusUser> getStatusUsers(Long settingsId) {
        return daoSession.getFakeStatusUserDao().ˆ().ʻ(FakeStatusUserDao.Properties.StatusDetailId.ʻ(settingsId)).ʼ();
    }

    public void saveStatusUser(FakeStatusUser statusUser) {
        daoSession.getFakeStatusUserDao().ʽ(statusUser);
    }

    public void deleteStatusUser(Long userId) {
        daoSession.getFakeStatusUserDao().ˆ(userId);
    }

    /**
     * Users are selected by statusDetailId alone. A null or empty result skips the DAO call.
     */
    public void deleteStatusUsers(Long statusSettingsId, Long statusDetailId) {
        List<FakeStatusUser> statusUsers = getStatusUsers(statusDetailId);
        if(statusUsers != null && !statusUsers.isEmpty()){
            daoSession.getFakeStatusUserDao().ʻ(statusUsers);
        }
    }

    public void updateStatusUser(FakeStatusUser statusUser) {
        daoSession.getFakeStatusUserDao().ˈ(statusUser);
    }

    /**
     * Walks two levels: every detail under the settings id, then the users of each detail, with
     * one query per detail. The details themselves are left in place.
     */
    public void deleteStatusUsersByConversation(Long statusSettingsId){
        List<FakeStatusDetail> statusDetails = daoSession.getFakeStatusDetailDao().ˆ()
                .ʻ(FakeStatusDetailDao.Properties.StatusSettingsId.ʻ(statusSettingsId))
                .ʼ();
        if(statusDetails != null && !statusDetails.isEmpty()){
            for(FakeStatusDetail statusDetail : statusDetails){
                List<FakeStatusUser> statusUsers = daoSession.getFakeStatusUserDao().ˆ()
                        .ʻ(FakeStatusUserDao.Properties.StatusDetailId.ʻ(statusDetail.getId()))
                        .ʼ();
                if(statusUsers != null && !statusUsers.isEmpty()){
                    daoSession.getFakeStatusUserDao().ʻ(statusUsers);
                }
            }
        }
    }

    public List<FakeStatusUser> getStatusUsersById(Long detailId) {
        return daoSession.getFakeStatusUserDao().ˆ()
                .ʻ(FakeStatusUserDao.Properties.StatusDetailId.ʻ(detailId))
                .ʼ();
    }

    public FakeCalls getCalls(Long id) {
        return daoSession.getFakeCallsDao().ʼ(id);
    }

    public void deleteCalls(Long callsId) {
        daoSession.getFakeCallsDao().ˆ(callsId);
    }

    public void saveCalls(FakeCalls caller) {
        daoSession.getFakeCallsDao().ʾ(caller);
    }

    public List<FakeCalls> getAllCalls() {
        return daoSession.getFakeCallsDao().ˆ().ʼ(FakeCallsDao.Properties.Timestamp).ʼ();
    }
}
