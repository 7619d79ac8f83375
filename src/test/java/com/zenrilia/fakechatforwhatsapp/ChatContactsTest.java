/*
 * Robolectric tests of the chat list on MainActivity and of NewChatActivity. They create, edit and
 * delete chats through the screens, read the rows back through DatabaseManager, and check the list
 * rows for order, message preview, status icon and avatar. Posting CallRecord on EventBus makes
 * the open list reload, as a save elsewhere does. The assertions expect every test to start with
 * no chats stored.
 */
package com.zenrilia.fakechatforwhatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperTextView;
import com.yuyh.library.imgsel.ui.ISListActivity;
import com.zenrilia.fakechatforwhatsapp.model.FakeChatSettings;
import com.zenrilia.fakechatforwhatsapp.model.FakeConversation;
import com.zenrilia.fakechatforwhatsapp.shared.CallRecord;
import com.zenrilia.fakechatforwhatsapp.utils.DatabaseManager;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ChatContactsTest {

    /**
     * The home screen of the current test, set by openHome or built directly.
     */
    private MainActivity home;

    private void openHome() {
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); // the list loads after 150 ms
    }

    private NewChatActivity openNext() {
        // Builds the next screen from the last intent home started, after checking that it targets
        // NewChatActivity.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(NewChatActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(NewChatActivity.class, intent).setup().get();
    }

    private NewChatActivity openCreate() {
        // The create icon opens a blank NewChatActivity.
        click(home.findViewById(R.id.iv_create_chat));
        return openNext();
    }

    /** ButterKnife's debounce and the dialogs' buttons act through posted tasks: idle after each click. */
    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private RecyclerView list() {
        // Runs pending tasks first, so a reload from a save or an event has reached the adapter.
        ShadowLooper.idleMainLooper();
        return home.findViewById(R.id.recycler_view);
    }

    private static String text(RecyclerView list, int row, int id) {
        // row is a child index, so only rows laid out on screen can be read.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void aSaveBeforeTheFirstLoadListsEachChatOnce() {
        // One chat is already stored before the screen opens.
        DatabaseManager.getInstance().saveChatSettings(new FakeChatSettings("Ann", "", 0, 0, "", 0));
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        EventBus.getDefault().post(new CallRecord()); // a save within the list's 150 ms wait
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // Both the first load and the reload from the event ran, yet the chat appears once.
        assertEquals(1, list().getAdapter().getItemCount());
    }

    @Test
    public void createsListsEditsAndDeletesChats() throws Exception {
        openHome();
        // The guide is shown while no chat exists.
        assertTrue(home.findViewById(R.id.sb_guide).isShown());

        NewChatActivity first = openCreate();
        ((EditText) first.findViewById(R.id.et_user_name)).setText(" Ann ");
        ((SuperTextView) first.findViewById(R.id.stv_online)).setSwitchIsChecked(true);
        ((EditText) first.findViewById(R.id.et_status_text)).setText("online");
        SuperTextView photoRow = first.findViewById(R.id.stv_photo);
        // The placeholder drawable is kept so that the test can tell when the picked photo
        // replaces it.
        Drawable placeholder = photoRow.getRightIconIV().getDrawable();
        click(photoRow);
        ShadowActivity.IntentForResult picking = shadowOf(first).getNextStartedActivityForResult();
        // The photo row opens the image selector with request code 99.
        assertEquals(99, picking.requestCode);
        Intent pick = picking.intent;
        assertEquals(ISListActivity.class.getName(), pick.getComponent().getClassName());
        File png = writePng();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(png.getPath());
        // Feeds back the result the selector would send: a path list under "result".
        shadowOf(first).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", paths));
        // Glide loads off the main thread, so this polls up to 100 times, 20 ms apart, until the
        // icon changes.
        for (int i = 0; i < 100 && photoRow.getRightIconIV().getDrawable() == placeholder; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertNotSame(placeholder, photoRow.getRightIconIV().getDrawable());
        click(first.findViewById(R.id.sb_save));
        // A valid save finishes the edit screen.
        assertTrue(first.isFinishing());
        assertEquals("Ann", text(list(), 0, R.id.tv_user_name)); // the open list follows the save

        NewChatActivity second = openCreate();
        ((EditText) second.findViewById(R.id.et_user_name)).setText("Bob");
        // Bob is saved with no photo and default switches.
        click(second.findViewById(R.id.sb_save));

        List<FakeChatSettings> saved = DatabaseManager.getInstance().getAllChatSettings();
        // The stored order is the save order, so Ann is at index 0.
        assertEquals(2, saved.size());
        FakeChatSettings ann = saved.get(0);
        // The typed " Ann " was stored trimmed.
        assertEquals("Ann", ann.getSessionName());
        assertEquals(png.getPath(), ann.getSessionPhoto());
        assertTrue(ann.isOnline());
        // Typing stays off because its switch was never touched.
        assertFalse(ann.isTyping());
        assertEquals("online", ann.getStatusText());

        // Bob's message is the newer one, so his chat comes first.
        Long bobId = saved.get(1).getId();
        // Bob's message time is 60000 ms after Ann's; the two messages also differ in the fifth
        // argument, 0 for Ann and 1 for Bob.
        DatabaseManager.getInstance().saveConversation(new FakeConversation(ann.getId(), "hi", 0, "1700000000000", 0, 2));
        DatabaseManager.getInstance().saveConversation(new FakeConversation(bobId, "hello", 0, "1700000060000", 1, 2));
        EventBus.getDefault().post(new CallRecord()); // as a sent message does
        RecyclerView list = list();
        // With stored chats that have messages, the guide is hidden.
        assertFalse(home.findViewById(R.id.sb_guide).isShown());
        assertEquals(2, list.getChildCount());
        assertEquals("Bob", text(list, 0, R.id.tv_user_name));
        assertEquals("hello", text(list, 0, R.id.tv_msg));
        // Bob's row hides the message-status icon, while Ann's row shows it.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.iv_message_status).getVisibility());
        assertEquals("Ann", text(list, 1, R.id.tv_user_name));
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.iv_message_status).getVisibility());

        // Tapping a row opens ChatActivity with the chat's id under "extra_session_id".
        list.getChildAt(0).performClick();
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals((long) bobId, chat.getLongExtra("extra_session_id", -1));

        // Edit Ann through the long-press dialog.
        list.getChildAt(1).performLongClick();
        // In the long-press dialog the negative button edits, while the positive one deletes.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        NewChatActivity edit = openNext();
        EditText name = edit.findViewById(R.id.et_user_name);
        // The edit screen is filled from the stored chat, including the online switch.
        assertEquals("Ann", name.getText().toString());
        assertTrue(((SuperTextView) edit.findViewById(R.id.stv_online)).getSwitchIsChecked());
        name.setText("Anna");
        click(edit.findViewById(R.id.sb_save));
        // Still two chats: editing updates the row rather than adding one.
        assertEquals(2, DatabaseManager.getInstance().getAllChatSettings().size());
        FakeChatSettings anna = DatabaseManager.getInstance().getChatSettings(ann.getId());
        assertEquals("Anna", anna.getSessionName());
        // The photo stays, although it was not picked again.
        assertEquals(png.getPath(), anna.getSessionPhoto());
        // Anna stays second because Bob still has the newer message.
        assertEquals("Anna", text(list(), 1, R.id.tv_user_name));

        // Delete Bob: his chat and messages go, the list keeps Anna.
        list().getChildAt(0).performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button deletes without a further prompt.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertNull(DatabaseManager.getInstance().getChatSettings(bobId));
        // Deleting a chat also removes its messages.
        assertTrue(DatabaseManager.getInstance().getConversations(bobId).isEmpty());
        assertEquals(1, list().getChildCount());
        assertEquals("Anna", text(list(), 0, R.id.tv_user_name));
    }

    @Test
    public void blankNameSavesNothing() {
        openHome();
        NewChatActivity create = openCreate();
        ((EditText) create.findViewById(R.id.et_user_name)).setText("   ");
        click(create.findViewById(R.id.sb_save));
        assertEquals(create.getString(R.string.toast_tip_enter_name), ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
        assertTrue(DatabaseManager.getInstance().getAllChatSettings().isEmpty());
    }

    @Test
    public void rowsShowPictureAudioAndNoMessage() {
        // Three chats, with Empty saved first.
        FakeChatSettings pic = new FakeChatSettings("Pic", "", 0, 0, "", 0);
        FakeChatSettings audio = new FakeChatSettings("Audio", "", 0, 0, "", 0);
        FakeChatSettings empty = new FakeChatSettings("Empty", "", 0, 0, "", 0);
        DatabaseManager.getInstance().saveChatSettings(empty);
        DatabaseManager.getInstance().saveChatSettings(pic);
        DatabaseManager.getInstance().saveChatSettings(audio);
        // Pic's message has type 2 and is the newest, so Pic is listed first with the picture
        // label instead of the path.
        DatabaseManager.getInstance().saveConversation(new FakeConversation(pic.getId(), "/x.png", 2, "1700000060000", 1, 2));
        // A type 1 text of "audio message,75" is shown as a duration: 75 s gives "1:15".
        DatabaseManager.getInstance().saveConversation(new FakeConversation(audio.getId(), "audio message,75", 1, "1700000000000", 1, 2));
        openHome();
        RecyclerView list = list();
        assertEquals("Pic", text(list, 0, R.id.tv_user_name));
        assertEquals(home.getString(R.string.fragment_list_message_type_pic_default_label), text(list, 0, R.id.tv_msg));
        assertEquals("Audio", text(list, 1, R.id.tv_user_name));
        assertEquals("1:15", text(list, 1, R.id.tv_msg));
        assertEquals("Empty", text(list, 2, R.id.tv_user_name));
        // A chat with no message is listed last, with its message line hidden.
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.ll_message).getVisibility());
    }

    @Test
    public void aRowReusedForAChatWithoutPhotoShowsThePlaceholder() throws Exception {
        File png = writePng();
        // Only Ann has a photo, and only Ann has a message at first.
        FakeChatSettings ann = new FakeChatSettings("Ann", png.getPath(), 0, 0, "", 0);
        FakeChatSettings bob = new FakeChatSettings("Bob", "", 0, 0, "", 0);
        DatabaseManager.getInstance().saveChatSettings(ann);
        DatabaseManager.getInstance().saveChatSettings(bob);
        DatabaseManager.getInstance().saveConversation(new FakeConversation(ann.getId(), "hi", 0, "1700000060000", 0, 2));
        openHome();
        // -1 means a drawable not made from a resource, here the loaded photo.
        assertEquals(-1, awaitAvatar(list(), 0)); // Ann's photo

        // Bob's new message moves him to the top, into the row that showed Ann's photo.
        DatabaseManager.getInstance().saveConversation(new FakeConversation(bob.getId(), "yo", 0, "1700000120000", 0, 2));
        // The list reloads as after any save.
        EventBus.getDefault().post(new CallRecord());
        assertEquals("Bob", text(list(), 0, R.id.tv_user_name));
        // Ann's photo reaches her new row, row 1.
        assertEquals(-1, awaitAvatar(list(), 1));
        // The reused row 0 must show the placeholder resource instead of Ann's photo.
        assertEquals(R.drawable.ic_select_profile, shadowOf(avatar(list(), 0).getDrawable()).getCreatedFromResId());
        assertNull(avatar(list(), 0).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)); // no load left to land
    }

    /** A small picture in the app's cache, as the selector hands back. */
    private static File writePng() throws Exception {
        // The fixed file name means every test that calls this writes the same file.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ann.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A blank 8 x 8 bitmap is enough for Glide to decode.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    private static ImageView avatar(RecyclerView list, int row) {
        return list.getChildAt(row).findViewById(R.id.iv_avatar);
    }

    /** Waits for Glide to put a loaded picture into the row's avatar; gives its resource id, -1 once loaded. */
    private static int awaitAvatar(RecyclerView list, int row) throws InterruptedException {
        // Stops once the drawable has no resource id, or after 100 tries of 20 ms; the caller
        // asserts the value returned.
        for (int i = 0; i < 100 && shadowOf(avatar(list, row).getDrawable()).getCreatedFromResId() != -1; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return shadowOf(avatar(list, row).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void editScreenDeleteRemovesChatAndGoesHome() {
        FakeChatSettings settings = new FakeChatSettings("Ann", "", 0, 0, "", 0);
        DatabaseManager.getInstance().saveChatSettings(settings);
        DatabaseManager.getInstance().saveConversation(new FakeConversation(settings.getId(), "hi", 0, "1700000000000", 0, 2));
        // Passing "extra_session_id" opens the screen for an existing chat, which offers
        // sb_delete.
        NewChatActivity edit = Robolectric.buildActivity(NewChatActivity.class,
                new Intent().putExtra("extra_session_id", settings.getId())).setup().get();
        // The delete acts on a single click, with no confirmation dialog.
        click(edit.findViewById(R.id.sb_delete));
        assertNull(DatabaseManager.getInstance().getChatSettings(settings.getId()));
        assertTrue(DatabaseManager.getInstance().getConversations(settings.getId()).isEmpty());
        // After deleting, the screen starts MainActivity and finishes itself.
        assertEquals(MainActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(edit.isFinishing());
    }
}
