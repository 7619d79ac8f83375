/*
 * Tests the message editor. The @Before step saves one chat holding one message, "hello", stored
 * with a fixed time in epoch millis. The editor is opened either by tapping the first bubble in
 * ChatActivity, which starts it with the message id, or directly with extra_conversation_id. Edits
 * go through the editor's fields and by calling the date and time picker listeners directly.
 * Saving or deleting writes through DatabaseManager, finishes the editor and makes the chat screen
 * and home list reload, which the tests check by laying out those lists again.
 */
package com.zenrilia.fakechatforwhatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.zenrilia.fakechatforwhatsapp.model.FakeChatSettings;
import com.zenrilia.fakechatforwhatsapp.model.FakeConversation;
import com.zenrilia.fakechatforwhatsapp.utils.DatabaseManager;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EditConversationTest {
    /**
     * Every test and the activities share this single DatabaseManager instance.
     */
    private final DatabaseManager db = DatabaseManager.getInstance();
    private Long sessionId;

    @Before
    public void chatWithOneMessage() {
        FakeChatSettings settings = new FakeChatSettings("Ann", "", 0, 0, "", 0);
        db.saveChatSettings(settings);
        sessionId = settings.getId();
        // The time is stored as a decimal string of epoch millis. As the first test's checks show,
        // the message starts as sent with delivery status 2.
        db.saveConversation(new FakeConversation(sessionId, "hello", 0,
                "" + new DateTime(2020, 1, 2, 10, 0).getMillis(), 0, 2));
    }

    private EditConversationActivity openFromBubble(ChatActivity chat) {
        RecyclerView list = chat.findViewById(R.id.chatsRecyclerView);
        // An unspecified measure followed by a fixed 480 by 800 layout binds position 0, so
        // findViewHolderForAdapterPosition does not return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.root_view).performClick();
        Intent started = shadowOf(chat).getNextStartedActivity();
        return Robolectric.buildActivity(EditConversationActivity.class, started).setup().get();
    }

    private static String bubbleText(ChatActivity chat) {
        RecyclerView list = chat.findViewById(R.id.chatsRecyclerView);
        // Laying out again rebinds the first row after the chat reloaded its data.
        list.layout(0, 0, 480, 800);
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_chat)).getText().toString();
    }

    @Test
    public void editsTextSideStatusAndTimeThenChatAndListReload() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("extra_session_id", sessionId)).setup().get();
        EditConversationActivity edit = openFromBubble(chat);

        edit.etMessage.setText("changed");
        edit.stvSender.getRightIconIV().performClick();          // sent -> received
        edit.stvDeliveryStatus.getRightIconIV().performClick();  // 2 -> 0
        edit.stvDeliveryStatus.getRightIconIV().performClick();  // 0 -> 1
        // Tapping the time shows the date picker and then the time picker. The test calls their
        // listeners directly instead of driving the dialogs.
        edit.stvTime.getRightTextView().performClick();
        ShadowLooper.idleMainLooper();
        DatePickerDialog date = (DatePickerDialog) edit.getSupportFragmentManager().findFragmentByTag("DatePickerDialog");
        date.getOnDateSetListener().onDateSet(date, 2021, 2, 4);  // March: months count from 0
        date.dismiss();
        // Fragment transactions commit asynchronously, so the looper must run before the time
        // picker can be found by its tag.
        ShadowLooper.idleMainLooper();
        TimePickerDialog time = (TimePickerDialog) edit.getSupportFragmentManager().findFragmentByTag("TimePickerDialog");
        time.getOnTimeSetListener().onTimeSet(time, 9, 5, 0);
        // The label is year/month/day hour:minutes, with 1-based months and two-digit minutes, so
        // 9 and 5 give "9:05".
        assertEquals("2021/3/4 9:05", edit.stvTime.getRightTextView().getText().toString());

        edit.sbSave.performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(edit.isFinishing());
        FakeConversation row = db.getConversations(sessionId).get(0);
        assertEquals("changed", row.getMessage());
        assertEquals(1, row.getIsSend());
        assertEquals(1, row.getDeliveryStatus());
        // The saved time is the chosen local date and time in epoch millis, written as a string
        // like the original.
        assertEquals("" + new DateTime(2021, 3, 4, 9, 5).getMillis(), row.getTime());
        assertEquals("changed", bubbleText(chat));
        RecyclerView chats = home.findViewById(R.id.recycler_view);
        chats.layout(0, 0, 480, 800);
        // The home list preview shows the edited text too.
        assertEquals("changed", ((TextView) chats.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_msg)).getText().toString());
    }

    @Test
    public void pickedAudioLengthShowsPaddedAndIsSaved() {
        // The number after the comma is the audio length in seconds, so 30 is shown as "0:30".
        FakeConversation audio = new FakeConversation(sessionId, "audio message,30", 1, "1700000000000", 0, 2);
        db.saveConversation(audio);
        EditConversationActivity edit = Robolectric.buildActivity(EditConversationActivity.class,
                new Intent().putExtra("extra_conversation_id", audio.getId())).setup().get();
        TextView label = edit.stvAudioTimes.getRightTextView();
        assertEquals("0:30", label.getText().toString());
        label.performClick();
        ShadowLooper.idleMainLooper();
        TimePickerDialog picker = (TimePickerDialog) edit.getSupportFragmentManager().findFragmentByTag("TimePickerDialog2");
        // The time picker's hours and minutes serve as minutes and seconds here: 2 times 60 plus 5
        // gives 125, which is saved back after the comma.
        picker.getOnTimeSetListener().onTimeSet(picker, 2, 5, 0); // 2 min 5 s
        assertEquals("2:05", label.getText().toString());
        edit.sbSave.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("audio message,125", db.getConversation(audio.getId()).getMessage());
    }

    @Test
    public void deleteRemovesTheRowAndReloadsTheChat() {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("extra_session_id", sessionId)).setup().get();
        EditConversationActivity edit = openFromBubble(chat);
        edit.sbDelete.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(edit.isFinishing());
        assertTrue(db.getConversations(sessionId).isEmpty());
        // The chat screen reloaded from the now empty table, leaving its adapter with no items.
        assertEquals(0, ((RecyclerView) chat.findViewById(R.id.chatsRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void blankTextIsRefusedAndAnUnknownIdCloses() {
        Long id = db.getConversations(sessionId).get(0).getId();
        EditConversationActivity edit = Robolectric.buildActivity(EditConversationActivity.class,
                new Intent().putExtra("extra_conversation_id", id)).setup().get();
        edit.etMessage.setText("   ");
        edit.sbSave.performClick();
        ShadowLooper.idleMainLooper(); // re-enables ButterKnife's debounced clicks for later tests
        assertEquals("The message can't be empty", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals("hello", db.getConversation(id).getMessage());

        EditConversationActivity unknown = Robolectric.buildActivity(EditConversationActivity.class,
                new Intent().putExtra("extra_conversation_id", 999L)).setup().get();
        assertTrue(unknown.isFinishing());
    }
}
