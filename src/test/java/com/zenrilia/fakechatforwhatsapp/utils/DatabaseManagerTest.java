/*
 * Drives the database singleton through its save, read, update and delete calls, with one test per
 * group of tables: chats with messages, pictures with calls, and status senders with details and
 * viewers. Each test builds rows, checks the order they come back in, then deletes them and checks
 * what remains. The tests rely on a save filling in the object's id, because child rows are built
 * with that id. The counts also assume each test starts with empty tables.
 */
package com.zenrilia.fakechatforwhatsapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenrilia.fakechatforwhatsapp.model.FakeCalls;
import com.zenrilia.fakechatforwhatsapp.model.FakeChatSettings;
import com.zenrilia.fakechatforwhatsapp.model.FakeConversation;
import com.zenrilia.fakechatforwhatsapp.model.FakePic;
import com.zenrilia.fakechatforwhatsapp.model.FakeStatusDetail;
import com.zenrilia.fakechatforwhatsapp.model.FakeStatusSettings;
import com.zenrilia.fakechatforwhatsapp.model.FakeStatusUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The data layer as the screens call it; the application class opens the database. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {
    /**
     * Nothing in this class opens the database, so the tests depend on it already being open when
     * this field is set.
     */
    private final DatabaseManager db = DatabaseManager.getInstance();

    /**
     * Saves a chat with the given name and fixed other fields, and returns the id the save put on
     * it.
     */
    private Long newChat(String name) {
        FakeChatSettings chat = new FakeChatSettings(name, "", 1, 0, "hi", 0);
        db.saveChatSettings(chat);
        return chat.getId();
    }

    @Test
    public void chatsKeepTheirConversationsInTimeOrder() {
        Long alice = newChat("Alice");
        Long bob = newChat("Bob");
        // 'second' has the later time but is saved first, so the list order below comes from the
        // time and not from the save order.
        db.saveConversation(new FakeConversation(alice, "second", 0, "1700000002000", 0, 2));
        db.saveConversation(new FakeConversation(alice, "first", 0, "1700000001000", 1, 0));
        db.saveConversation(new FakeConversation(bob, "other", 0, "1700000003000", 0, 2));

        // 'first' leads because 1700000001000 is earlier than 1700000002000, and Bob's row is left
        // out.
        List<FakeConversation> messages = db.getConversations(alice);
        assertEquals(2, messages.size());
        assertEquals("first", messages.get(0).getMessage());
        assertEquals("second", db.getLatestConversation(alice).getMessage());

        FakeChatSettings edited = db.getChatSettings(alice);
        edited.setSessionName("Alice B");
        db.updateChatSettings(edited); // the edit screen's save: updates the row
        assertEquals("Alice B", db.getChatSettings(alice).getSessionName());
        assertEquals(2, db.getAllChatSettings().size());

        // Messages are removed by chat id and the chat row separately, so the test assumes no
        // cascade.
        db.deleteConversations(alice);
        db.deleteChatSettingsById(alice);
        assertTrue(db.getConversations(alice).isEmpty());
        assertNull(db.getLatestConversation(alice));
        assertNull(db.getChatSettings(alice));
        assertEquals(1, db.getConversations(bob).size());
    }

    @Test
    public void picturesAndCallsComeNewestFirst() {
        Long chat = newChat("Carol");
        // With times 1000, 3000 and 2000, Carol's list should read /b.png then /a.png, and the
        // full list /b.png, /c.png, /a.png.
        db.savePic(new FakePic(chat, "/a.png", 1000L));
        db.savePic(new FakePic(chat, "/b.png", 3000L));
        db.savePic(new FakePic(newChat("Dan"), "/c.png", 2000L));
        assertEquals("/b.png", db.getPicsByConversation(chat).get(0).getPath());
        assertEquals(2, db.getPicsByConversation(chat).size());
        List<FakePic> all = db.getAllPics();
        assertEquals("/b.png", all.get(0).getPath());
        assertEquals("/c.png", all.get(1).getPath());
        db.deletePic(all.get(0).getId());
        assertEquals(2, db.getAllPics().size());

        FakeCalls old = new FakeCalls("Eve", "", "1700000001000", 0, 0, 1);
        db.saveCalls(old);
        db.saveCalls(new FakeCalls("Finn", "", "1700000009000", 2, 1, 3));
        // Finn's time, 1700000009000, is later than Eve's, so his call leads.
        assertEquals("Finn", db.getAllCalls().get(0).getUserName());
        old.setCount(5);
        db.saveCalls(old); // saving a stored call again writes the same row
        assertEquals(2, db.getAllCalls().size());
        // The call is read back by the id from the first save, so a count of 5 shows that the same
        // row changed.
        assertEquals(5, db.getCalls(old.getId()).getCount());
    }

    @Test
    public void statusesKeepDetailsAndViewersUntilTheTwoLevelDelete() {
        FakeStatusSettings sender = new FakeStatusSettings("Me", "", 1);
        db.saveStatusSettings(sender);
        Long id = sender.getId();
        // Detail ids come from the saves, and the viewers below link to these ids; the times make
        // 'newer' the latest.
        FakeStatusDetail older = new FakeStatusDetail(null, id, "/p1.png", "", 0, "", "", "", "1700000001000", 10, 0);
        FakeStatusDetail newer = new FakeStatusDetail(null, id, "/p2.png", "", 0, "", "", "", "1700000002000", 20, 0);
        db.saveStatusDetail(older);
        db.saveStatusDetail(newer);
        db.saveStatusUser(new FakeStatusUser(older.getId(), "Gus", "", "1700000003000"));
        db.saveStatusUser(new FakeStatusUser(newer.getId(), "Hal", "", "1700000004000"));
        db.saveStatusUser(new FakeStatusUser(newer.getId(), "Ivy", "", "1700000005000"));

        // Details come newest first, unlike conversations, so the latest detail and the head of
        // the list match.
        assertEquals("/p2.png", db.getLatestStatusDetail(id).getPicture());
        assertEquals("/p2.png", db.getStatusDetails(id).get(0).getPicture());
        assertEquals(2, db.getStatusUsersById(newer.getId()).size());
        sender.setStatusSettingsName("Myself");
        db.updateStatusSettings(sender);
        assertEquals("Myself", db.getStatusSettings(id).getStatusSettingsName());

        // Clears the viewers of every detail under this sender, using the sender's id, and leaves
        // the details in place.
        db.deleteStatusUsersByConversation(id);
        assertTrue(db.getStatusUsers(older.getId()).isEmpty());
        assertTrue(db.getStatusUsers(newer.getId()).isEmpty());
        assertEquals(2, db.getStatusDetails(id).size());

        db.deleteStatusDetailsFor(id);
        db.deleteStatusSettings(id);
        assertTrue(db.getStatusDetails(id).isEmpty());
        assertTrue(db.getAllStatusSettings().isEmpty());
    }
}
