/*
 * Wraps one greenDAO session behind a process-wide singleton and offers typed create, read, update
 * and delete calls for chat settings, conversations, pictures, status settings, status details,
 * status users and calls. initDatabase must run before any other method, since each of them reads
 * daoSession and it stays null until then. Child rows point at their parents through id fields
 * (sessionId, statusSettingsId, statusDetailId). The delete methods here remove only the rows they
 * query, so clearing a parent and its children takes several calls made by the caller in the right
 * order.
 */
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

public class DatabaseManager {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile DatabaseManager instance;
    private FakeDaoMaster daoMaster;
    /**
     * Set only by initDatabase; every DAO access in this class goes through it.
     */
    private FakeDaoSession daoSession;

    private DatabaseManager(){

    }

    /**
     * Builds the single instance on the first call and returns the same object afterwards; that
     * object still needs initDatabase before use.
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

    public void initDatabase() {
        // getWritableDatabase opens or creates the file, and runs the helper's create or upgrade
        // step when the stored schema version differs.
        FakeDbOpenHelper helper = new FakeDbOpenHelper(WhatsAppApplication.getContext(), "fake_whatsapp.db");
        daoMaster = new FakeDaoMaster(helper.getWritableDatabase());
        daoSession = daoMaster.newSession();
    }

    public void saveChatSettings(FakeChatSettings chatSettings) {
        // insertInTx wraps the insert in a transaction of its own.
        daoSession.getFakeChatSettingsDao().insertInTx(chatSettings);
    }

    public void updateChatSettings(FakeChatSettings chatSettings) {
        daoSession.getFakeChatSettingsDao().updateInTx(chatSettings);
    }

    public FakeChatSettings getChatSettings(Long id){
        // load returns null when no row has this key.
        return daoSession.getFakeChatSettingsDao().load(id);
    }

    /**
     * Only rows whose sessionId matches are returned. getLatestConversation and
     * deleteConversations use the same condition.
     */
    public List<FakeConversation> getConversations(Long chatSettingsId){
        // Ascending time returns the oldest message first.
        return daoSession.getFakeConversationDao().queryBuilder()
                .where(FakeConversationDao.Properties.sessionId.eq(chatSettingsId))
                .orderAsc(FakeConversationDao.Properties.time)
                .list();
    }

    /**
     * Same sessionId filter as getConversations, with time and the number 1 passed to
     * the builder before one FakeConversation is fetched.
     */
    public FakeConversation getLatestConversation(Long chatSettingsId){
        // Descending time with limit 1 yields the newest row, and unique returns null when the
        // session has no rows.
        return daoSession.getFakeConversationDao().queryBuilder()
                .where(FakeConversationDao.Properties.sessionId.eq(chatSettingsId))
                .orderDesc(FakeConversationDao.Properties.time).limit(1).unique();
    }

    public List<FakeChatSettings> getAllChatSettings() {
        return daoSession.getFakeChatSettingsDao().loadAll();
    }

    /**
     * Loads the matching conversations first and hands the whole list to the DAO. Pics linked by
     * sessionId are not touched here.
     */
    public void deleteConversations(Long chatId) {
        List<FakeConversation> conversations = daoSession.getFakeConversationDao().queryBuilder()
                .where(FakeConversationDao.Properties.sessionId.eq(chatId))
                .list();
        // One transaction removes every loaded row.
        daoSession.getFakeConversationDao().deleteInTx(conversations);
    }

    public void deleteChatSettingsById(Long id) {
        // Removes only the settings row; its conversations stay until deleteConversations is
        // called with the same id.
        daoSession.getFakeChatSettingsDao().deleteByKey(id);
    }

    public void saveConversation(FakeConversation newConversation) {
        // Plain insert, without the explicit transaction that saveChatSettings uses.
        daoSession.getFakeConversationDao().insert(newConversation);
    }

    public FakeConversation getConversation(Long convoId) {
        return daoSession.getFakeConversationDao().load(convoId);
    }

    public void updateConversation(FakeConversation updatedConvo) {
        // update matches by primary key, so the entity must carry the id it was loaded or saved
        // with.
        daoSession.getFakeConversationDao().update(updatedConvo);
    }

    public void deleteConversation(FakeConversation conversation) {
        daoSession.getFakeConversationDao().delete(conversation);
    }

    public void savePic(FakePic fakePic) {
        daoSession.getFakePicDao().insert(fakePic);
    }

    public void deletePic(Long picId){
        daoSession.getFakePicDao().deleteByKey(picId);
    }

    public List<FakePic> getPicsByConversation(Long sessionId) {
        // Newest pictures first, ordered by createTime.
        return daoSession.getFakePicDao().queryBuilder()
                .where(FakePicDao.Properties.sessionId.eq(sessionId))
                .orderDesc(FakePicDao.Properties.createTime)
                .list();
    }

    public List<FakePic> getAllPics() {
        return daoSession.getFakePicDao().queryBuilder()
                .orderDesc(FakePicDao.Properties.createTime)
                .list();
    }

    public void saveStatusDetail(FakeStatusDetail newStatus) {
        daoSession.getFakeStatusDetailDao().insert(newStatus);
    }

    public void updateStatusDetail(FakeStatusDetail updatedStatus) {
        daoSession.getFakeStatusDetailDao().update(updatedStatus);
    }

    public  List<FakeStatusSettings> getAllStatusSettings(){
        return daoSession.getFakeStatusSettingsDao().loadAll();
    }

    /**
     * Same shape as getLatestConversation, keyed by statusSettingsId.
     */
    public FakeStatusDetail getLatestStatusDetail(Long statusSettingsId){
        // Returns null when the settings id has no details.
        return daoSession.getFakeStatusDetailDao().queryBuilder()
                .where(FakeStatusDetailDao.Properties.statusSettingsId.eq(statusSettingsId))
                .orderDesc(FakeStatusDetailDao.Properties.createTime).limit(1).unique();
    }

    public List<FakeStatusDetail> getStatusDetails(Long statusSettingsId){
        return daoSession.getFakeStatusDetailDao().queryBuilder()
                .where(FakeStatusDetailDao.Properties.statusSettingsId.eq(statusSettingsId))
                .orderDesc(FakeStatusDetailDao.Properties.createTime)
                .list();
    }

    public FakeStatusSettings getStatusSettings(Long id) {
        return daoSession.getFakeStatusSettingsDao().load(id);
    }

    public void saveStatusSettings(FakeStatusSettings statusSettings) {
        daoSession.getFakeStatusSettingsDao().insertInTx(statusSettings);
    }

    public void updateStatusSettings(FakeStatusSettings statusSettings) {
        daoSession.getFakeStatusSettingsDao().updateInTx(statusSettings);
    }

    public void deleteStatusDetail(Long detailId) {
        daoSession.getFakeStatusDetailDao().deleteByKey(detailId);
    }

    public FakeStatusDetail getStatusDetail(Long detailId) {
        return daoSession.getFakeStatusDetailDao().load(detailId);
    }

    public void deleteStatusDetailsFor(Long statusId) {
        // Deletes every detail of the settings id in one transaction, but the users tied to those
        // details remain. deleteStatusUsersByConversation finds users only through these details,
        // so it has to run before this method.
        List<FakeStatusDetail> statusDetails = getStatusDetails(statusId);
        if(statusDetails != null && !statusDetails.isEmpty()){
            daoSession.getFakeStatusDetailDao().deleteInTx(statusDetails);
        }
    }

    public void deleteStatusSettings(Long id){
        daoSession.getFakeStatusSettingsDao().deleteByKey(id);
    }

    /**
     * The argument is compared against statusDetailId, so it must be a detail id.
     */
    public List<FakeStatusUser> getStatusUsers(Long detailId) {
        return daoSession.getFakeStatusUserDao().queryBuilder().where(FakeStatusUserDao.Properties.statusDetailId.eq(detailId)).list();
    }

    public void saveStatusUser(FakeStatusUser statusUser) {
        daoSession.getFakeStatusUserDao().insert(statusUser);
    }

    public void deleteStatusUser(Long userId) {
        daoSession.getFakeStatusUserDao().deleteByKey(userId);
    }

    public void deleteStatusUsers(Long statusSettingsId, Long statusDetailId) {
        // Rows come from getStatusUsers and are removed in one transaction; an empty result leaves
        // the table untouched.
        List<FakeStatusUser> statusUsers = getStatusUsers(statusDetailId);
        if(statusUsers != null && !statusUsers.isEmpty()){
            daoSession.getFakeStatusUserDao().deleteInTx(statusUsers);
        }
    }

    public void updateStatusUser(FakeStatusUser statusUser) {
        daoSession.getFakeStatusUserDao().update(statusUser);
    }

    public void deleteStatusUsersByConversation(Long statusSettingsId){
        // Walks every detail of the settings id and deletes that detail's users in a transaction
        // of their own, running one query per detail. The details themselves are kept.
        List<FakeStatusDetail> statusDetails = daoSession.getFakeStatusDetailDao().queryBuilder()
                .where(FakeStatusDetailDao.Properties.statusSettingsId.eq(statusSettingsId))
                .list();
        if(statusDetails != null && !statusDetails.isEmpty()){
            for(FakeStatusDetail statusDetail : statusDetails){
                List<FakeStatusUser> statusUsers = daoSession.getFakeStatusUserDao().queryBuilder()
                        .where(FakeStatusUserDao.Properties.statusDetailId.eq(statusDetail.getId()))
                        .list();
                if(statusUsers != null && !statusUsers.isEmpty()){
                    daoSession.getFakeStatusUserDao().deleteInTx(statusUsers);
                }
            }
        }
    }

    public List<FakeStatusUser> getStatusUsersById(Long detailId) {
        // Runs the same query as getStatusUsers.
        return daoSession.getFakeStatusUserDao().queryBuilder()
                .where(FakeStatusUserDao.Properties.statusDetailId.eq(detailId))
                .list();
    }

    public FakeCalls getCalls(Long id) {
        return daoSession.getFakeCallsDao().load(id);
    }

    public void deleteCalls(Long callsId) {
        daoSession.getFakeCallsDao().deleteByKey(callsId);
    }

    public void saveCalls(FakeCalls calls) {
        // insertOrReplace overwrites any row with the same primary key, so saving an existing call
        // rewrites it.
        daoSession.getFakeCallsDao().insertOrReplace(calls);
    }

    public List<FakeCalls> getAllCalls() {
        // Newest calls first, ordered by createTime.
        return daoSession.getFakeCallsDao().queryBuilder().orderDesc(FakeCallsDao.Properties.createTime).list();
    }
}
