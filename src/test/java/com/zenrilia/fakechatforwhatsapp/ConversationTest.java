/*
 * Drives the chat screen end to end under Robolectric. Each test saves a chat through
 * DatabaseManager, then opens ChatActivity with its id, either directly or by tapping the chat in
 * the home list. Taps, image-selector results and more-menu entries are fed in, and the test then
 * checks the stored rows, the laid-out bubbles or the saved preferences. The helpers share one
 * pattern: act, then idle the main looper so posted work and debounced clicks settle before the
 * next step. pick answers the latest start-for-result, so it must directly follow the tap that
 * opened the selector.
 */
package com.zenrilia.fakechatforwhatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrilia.fakechatforwhatsapp.calls.CallingPreviewActivity;
import com.zenrilia.fakechatforwhatsapp.calls.CallingVideoPreviewActivity;
import com.zenrilia.fakechatforwhatsapp.model.FakeCalls;
import com.zenrilia.fakechatforwhatsapp.model.FakeChatSettings;
import com.zenrilia.fakechatforwhatsapp.model.FakeConversation;
import com.zenrilia.fakechatforwhatsapp.model.FakePic;
import com.zenrilia.fakechatforwhatsapp.shared.ChatMessage;
import com.zenrilia.fakechatforwhatsapp.utils.DatabaseManager;
import com.zenrilia.fakechatforwhatsapp.utils.PreferenceStore;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ConversationTest {
    /**
     * PreferenceStore.preferences is shared by every test in the JVM. Clearing it with commit
     * rather than apply finishes the write before the test runs, so keys such as
     * KEY_BACKGROUND_URL_ start unset.
     */
    @Before
    public void clearPreferences() {
        PreferenceStore.preferences.edit().clear().commit();
    }

    @Test
    public void aMissingChatIdClosesTheScreenBeforeItStarts() {
        // With no intent there is no chat id, and only create() is run; the screen has already
        // called finish by then.
        assertTrue(Robolectric.buildActivity(ChatActivity.class).create().get().isFinishing());
    }

    @Test
    public void chatFromTheListStoresShowsAndListsEachKindOfMessage() throws Exception {
        FakeChatSettings chat = save(new FakeChatSettings("Anna", null, 1, 0, "", 0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home list fills itself after a delay, so idling 200 ms is needed before the first
        // row exists to be clicked.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        RecyclerView chatList = main.findViewById(R.id.recycler_view);
        chatList.getChildAt(0).performClick();
        // The chat screen is built from the intent the list row started, so this also checks that
        // the list passes the right chat id.
        Activity screen = Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView input = screen.findViewById(R.id.editText);
        input.setText("hello");
        // floatingButton sends as self and floating_send_left_button as the other side, which is
        // why the rows show isSend 0 for "hello" and 1 for "hi back".
        tap(screen.findViewById(R.id.floatingButton));
        input.setText("hi back");
        tap(screen.findViewById(R.id.floating_send_left_button));
        tap(screen.findViewById(R.id.ib_sender)); // the main button now sends as the other side
        input.setText("ok");
        tap(screen.findViewById(R.id.floatingButton));
        // A second tap on ib_sender turns the main button back to sending as self, so the audio
        // and photo rows come out with isSend 0.
        tap(screen.findViewById(R.id.ib_sender));
        input.setText("   ");
        tap(screen.findViewById(R.id.floatingButton)); // blank: not sent
        input.setText("");
        tap(screen.findViewById(R.id.floatingButton)); // empty input: an audio message
        // The camera button opens the image selector; the picked path becomes a type 2 message.
        screen.findViewById(R.id.ib_camera).performClick();
        pick(screen, "/pics/cat.png");

        List<String> rows = new ArrayList<>();
        // Each row becomes message|type|isSend. For example, "ok", typed after the sender toggle,
        // gives "ok|0|1". The blank "   " leaves no row at all, and empty input stores "audio
        // message,30" with type 1.
        for (FakeConversation c : DatabaseManager.getInstance().getConversations(chat.getId())) {
            rows.add(c.getMessage() + "|" + c.getMessageType() + "|" + c.getIsSend());
        }
        assertEquals(List.of("hello|0|0", "hi back|0|1", "ok|0|1", "audio message,30|1|0", "/pics/cat.png|2|0"), rows);
        RecyclerView bubbles = screen.findViewById(R.id.chatsRecyclerView);
        // Measuring and laying out at a fixed 1080 by 5000 size gives every bubble a child view to
        // inspect.
        bubbles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        bubbles.layout(0, 0, 1080, 5000);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < bubbles.getChildCount(); i++) {
            View row = bubbles.getChildAt(i);
            // A bubble counts as right-aligned when the first child of the container holding
            // R.id.space is a Space, meaning the spacer sits before the bubble.
            boolean right = ((ViewGroup) row.findViewById(R.id.space).getParent()).getChildAt(0) instanceof Space;
            boolean ticks = row.findViewById(R.id.iv_message_status).getVisibility() == View.VISIBLE;
            // Each entry is the adapter view type plus R or L, plus "+" when the status ticks are
            // visible. For example, an outgoing photo reads "2R+".
            shown.add(bubbles.getAdapter().getItemViewType(i) + (right ? "R" : "L") + (ticks ? "+" : ""));
        }
        // Outgoing bubbles sit on the right with ticks, and incoming ones on the left without
        // them.
        assertEquals(List.of("0R+", "0L", "0L", "2R+", "1R+"), shown);
        ShadowLooper.idleMainLooper();
        // The chat's row in the home list now previews the last message, a picture, as "Photo".
        assertEquals("Photo", ((TextView) chatList.getChildAt(0).findViewById(R.id.tv_msg)).getText().toString());
    }

    @Test
    public void callButtonsStartTheCallingScreensWithThisContact() {
        // The photo path is passed in so assertCall can check that both call screens receive it.
        Activity screen = open(save(new FakeChatSettings("Bob", "/pics/bob.png", 0, 0, "", 0)));
        screen.findViewById(R.id.iv_call).performClick();
        assertCall(shadowOf(screen).getNextStartedActivity(), CallingPreviewActivity.class);
        screen.findViewById(R.id.iv_video).performClick();
        assertCall(shadowOf(screen).getNextStartedActivity(), CallingVideoPreviewActivity.class);
    }

    @Test
    public void headerShowsTypingThenOnlineThenStatusThenNothing() {
        FakeChatSettings chat = save(new FakeChatSettings("Cleo", null, 1, 1, "busy", 0));
        Activity screen = open(chat);
        TextView lastSeen = screen.findViewById(R.id.tv_last_seen);
        List<String> lines = new ArrayList<>();
        lines.add(lastSeen.getText().toString());
        // Step 0 clears typing and sets online, giving "online". Step 1 drops online but keeps the
        // status text, giving "busy". Step 2 also empties the status, so the header line is hidden
        // and recorded as "-".
        for (int step = 0; step < 3; step++) {
            chat.setTyping(0);
            chat.setOnline(step == 0 ? 1 : 0);
            chat.setStatusText(step == 2 ? "" : "busy");
            DatabaseManager.getInstance().updateChatSettings(chat); // the editor's update call
            // The screen re-reads the header when a ChatMessage event arrives on the default
            // EventBus; the database update alone is not observed.
            EventBus.getDefault().post(new ChatMessage());
            lines.add(lastSeen.isShown() ? lastSeen.getText().toString() : "-");
        }
        assertEquals(List.of("typing…", "online", "busy", "-"), lines);
    }

    @Test
    public void attachGridMenuAndAudioAvatarUseTheirPickerResults() throws Exception {
        FakeChatSettings chat = save(new FakeChatSettings("Dan", null, 0, 0, "", 0));
        Activity screen = open(chat);
        View grid = screen.findViewById(R.id.plugin_container);
        RecyclerView entries = screen.findViewById(R.id.plugin_recycler_view);
        // ib_link shows the attachment grid. The entry at position 4 only shows a toast and closes
        // the grid, while position 2 opens the image selector.
        screen.findViewById(R.id.ib_link).performClick();
        ShadowLooper.idleMainLooper();
        entries.getChildAt(4).performClick();
        assertEquals("Not available yet", ShadowToast.getTextOfLatestToast());
        assertFalse(grid.isShown());
        screen.findViewById(R.id.ib_link).performClick();
        entries.getChildAt(2).performClick();
        pick(screen, "/pics/gallery.png");
        // The gallery pick is the chat's only message so far, so get(0) is it, stored as type 2.
        assertEquals(2, DatabaseManager.getInstance().getConversations(chat.getId()).get(0).getMessageType());

        // More-menu entry 0 picks a background stored under KEY_BACKGROUND_URL_ plus the chat id,
        // and entry 1 resets that key to "".
        menu(screen, 0);
        pick(screen, "/pics/wall.png");
        assertEquals("/pics/wall.png", PreferenceStore.getString("KEY_BACKGROUND_URL_" + chat.getId()));
        menu(screen, 1);
        assertEquals("", PreferenceStore.getString("KEY_BACKGROUND_URL_" + chat.getId()));

        tap(screen.findViewById(R.id.floatingButton)); // an outgoing audio message
        RecyclerView bubbles = screen.findViewById(R.id.chatsRecyclerView);
        ShadowLooper.idleMainLooper();
        // Child 0 is the gallery photo and child 1 is the audio bubble. Tapping its avatar opens
        // the selector, and the picked path is stored under KEY_AUDIO_AVATAR_URL_ plus the chat
        // id.
        bubbles.getChildAt(1).findViewById(R.id.iv_avatar).performClick();
        pick(screen, "/pics/me.png");
        assertEquals("/pics/me.png", PreferenceStore.getString("KEY_AUDIO_AVATAR_URL_" + chat.getId()));
    }

    @Test
    public void screenshotsItemAsksForStorageThenOpensThisChatsScreenshots() throws Exception {
        FakeChatSettings chat = save(new FakeChatSettings("Eve", null, 0, 0, "", 0));
        Activity screen = open(chat);
        // Menu entry 2 first asks for storage permission; once it is granted and the chat has no
        // pictures, only a toast appears.
        menu(screen, 2);
        ScreenshotTest.answerPermission(screen, PackageManager.PERMISSION_GRANTED);
        assertEquals("No screenshots yet", ShadowToast.getTextOfLatestToast());

        File shot = new File(screen.getFilesDir(), "shot.png");
        shot.createNewFile();
        // One saved picture points at a real file and the other at a path that does not exist.
        DatabaseManager.getInstance().savePic(new FakePic(chat.getId(), shot.getPath(), 1L));
        DatabaseManager.getInstance().savePic(new FakePic(chat.getId(), shot.getPath() + ".gone", 2L));
        // Permission was already granted, so this time the menu entry goes straight to the
        // gallery.
        menu(screen, 2);
        Intent gallery = shadowOf(screen).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // Only the existing file is passed in extra_file_list, and the entry whose file is missing
        // is also deleted from the database.
        assertEquals(List.of(shot.getPath()), gallery.getStringArrayListExtra("extra_file_list"));
        assertEquals(1, DatabaseManager.getInstance().getPicsByConversation(chat.getId()).size());
    }

    private static FakeChatSettings save(FakeChatSettings chat) {
        // Saving gives the settings the id that the tests read back with getId.
        DatabaseManager.getInstance().saveChatSettings(chat);
        return chat;
    }

    private static Activity open(FakeChatSettings chat) {
        // extra_session_id is the key ChatActivity reads the chat id from.
        Intent intent = new Intent().putExtra("extra_session_id", chat.getId());
        Activity screen = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /** Taps, then lets the clock pass so each message gets its own time. */
    private static void tap(View button) throws InterruptedException {
        button.performClick();
        // Clicks are debounced until the looper runs, so without this idle the next tap would be
        // ignored.
        ShadowLooper.idleMainLooper();
        Thread.sleep(2);
    }

    /** Answers the image selector the screen just opened with one picked path. */
    private static void pick(Activity screen, String path) {
        // Picks the latest start-for-result and checks that it went to the image selector before
        // answering it with RESULT_OK and a one-item "result" list.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.yuyh.library.imgsel.ui.ISListActivity", request.getComponent().getClassName());
        ArrayList<String> result = new ArrayList<>(List.of(path));
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", result));
        ShadowLooper.idleMainLooper();
    }

    /** Opens the more menu and taps its entry at this position. */
    private static void menu(Activity screen, int position) {
        screen.findViewById(R.id.iv_more).performClick();
        ShadowLooper.idleMainLooper();
        // The more menu is shown as its own window, so the newest view the window manager holds is
        // the menu, and find digs its ListView out of it.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(screen.getWindowManager())).getViews();
        ListView items = find(windows.get(windows.size() - 1));
        // The clicked view, position and id all use the same index.
        items.performItemClick(items.getChildAt(position), position, position);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Searches depth first in child order and returns the first ListView found, or null when the
     * tree has none.
     */
    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The call screen must be the expected class, and its FakeCalls extra must carry Bob's name
     * and photo path.
     */
    private static void assertCall(Intent started, Class<?> screen) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        FakeCalls call = started.getParcelableExtra("extra_calls");
        assertEquals("Bob /pics/bob.png", call.getUserName() + " " + call.getUserPhoto());
    }
}
