/*
 * Tests the status tab and the screens it leads to: creating, listing, editing and deleting
 * statuses, the tab's ordering, video capture behind a permission check, and saving with no media.
 * Each test starts from cleared preferences, drives real activities under Robolectric, and reads
 * results both from the views and from DatabaseManager. Helpers open the next activity from the
 * intent a screen fired and fake the media selector's answer with a small PNG in the cache
 * directory. They also tap popup-menu entries found among the window manager's views and poll
 * until Glide has set a bitmap.
 */
package com.zenrilia.fakechatforwhatsapp.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperTextView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.zenrilia.fakechatforwhatsapp.MainActivity;
import com.zenrilia.fakechatforwhatsapp.R;
import com.zenrilia.fakechatforwhatsapp.StatusFragment;
import com.zenrilia.fakechatforwhatsapp.model.FakeStatusDetail;
import com.zenrilia.fakechatforwhatsapp.model.FakeStatusSettings;
import com.zenrilia.fakechatforwhatsapp.model.FakeStatusUser;
import com.zenrilia.fakechatforwhatsapp.utils.DatabaseManager;
import com.zenrilia.fakechatforwhatsapp.utils.PreferenceStore;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StatusesTest {

    @Before
    public void clearPreferences() {
        PreferenceStore.preferences.edit().clear().commit();
    }

    /** ButterKnife's debounce and the dialogs' buttons act through posted tasks: idle after each click. */
    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Casts the view with this id to TextView, so an id of another type throws ClassCastException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The Status tab's view: recycler_view is in the Chats tab too. */
    private static View statusTab(MainActivity home) {
        // Scans the fragments attached to the home activity. When no StatusFragment is attached it
        // returns null, and callers fail on their first lookup.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof StatusFragment) return f.getView();
        }
        return null;
    }

    private static NewStatusActivity open(Activity from) {
        // Checks that the fired intent targets NewStatusActivity, then builds the editor with that
        // same intent so extras such as extra_type reach it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(NewStatusActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(NewStatusActivity.class, intent).setup().get();
    }

    /**
     * An 8 × 8 ARGB bitmap compressed to PNG gives Glide a real file to decode; an existing file
     * of that name is overwritten.
     */
    private static File png(String name) throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    /** Glide decodes on its own threads. */
    private static boolean loaded(ImageView view) throws Exception {
        // Up to 100 rounds of 20 ms, about two seconds. Each round sleeps in real time while the
        // background decode runs, then idles the main looper so the posted result is set on the
        // view.
        for (int i = 0; i < 100 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return view.getDrawable() instanceof BitmapDrawable;
    }

    /** The media control, the menu's "pick" entry, and the selector's answer with a picture. */
    private static void pickPicture(NewStatusActivity screen, String name) throws Exception {
        // The media control opens a dialog whose select entry launches the picker for a result.
        // The test answers it with one PNG path and is_video false.
        click(screen.findViewById(R.id.iv_video));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_media));
        ShadowActivity.IntentForResult picking = shadowOf(screen).getNextStartedActivityForResult();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(png(name).getPath());
        shadowOf(screen).receiveResult(picking.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("result", paths).putExtra("is_video", false));
    }

    /** Opens the popup menu at the anchor and taps the entry with this id. */
    private static void choose(Activity activity, View anchor, int itemId) {
        click(anchor);
        // A popup menu is added as a window of its own, so the last view the shadow window manager
        // holds is the menu just opened.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE))).getViews();
        ListView menu = findList(windows.get(windows.size() - 1));
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == itemId) {
                // Every adapter entry is a MenuItem, and each one whose id matches is clicked.
                menu.performItemClick(null, i, i);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    private static ListView findList(View view) {
        // Searches depth-first: the view itself if it is a ListView, otherwise the first ListView
        // among its children in order, or null if the subtree holds none.
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Relative times compare the wall clock's minute, so a test that reads "Just now" a few
     * seconds after a save starts outside a minute's last 10 seconds.
     */
    static void awaitFreshMinute() throws InterruptedException {
        // At 52,300 ms into a minute, the loop sleeps in 100 ms steps until the clock passes the
        // minute and the remainder drops below 50,000; at 12,000 ms it returns at once.
        while (System.currentTimeMillis() % 60000 > 50000) {
            Thread.sleep(100);
        }
    }

    /**
     * Presses the positive button of the latest AlertDialog and lets its posted handling run.
     */
    private static void confirm() {
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void addsListsEditsAndDeletesStatuses() throws Exception {
        awaitFreshMinute();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The row for the user's own statuses sits above the list in the Status tab.
        View mine = statusTab(home).findViewById(R.id.my_status);
        assertEquals("Tap to add status update", text(mine, R.id.tv_time));
        click(mine);
        NewStatusActivity first = open(home);
        pickPicture(first, "a.png");
        assertTrue(loaded((ImageView) first.findViewById(R.id.iv_video_cover)));
        ((EditText) first.findViewById(R.id.et_viewers)).setText("abc"); // not a number: 10
        click(first.findViewById(R.id.sb_content_save));
        assertTrue(first.isFinishing());
        // Saving finishes the editor, and the home row updates in place with the new status as
        // just posted and its picture as avatar.
        assertEquals("My status", text(mine, R.id.tv_status_settings_name));
        assertEquals("Just now", text(mine, R.id.tv_time));
        assertTrue(loaded((ImageView) mine.findViewById(R.id.iv_avatar)));
        // The status created from this row is the only sender stored, and it is flagged as the
        // user's own.
        FakeStatusSettings me = DatabaseManager.getInstance().getAllStatusSettings().get(0);
        assertTrue(me.isMe());

        click(mine.findViewById(R.id.iv_more));
        StatusesActivity page = Robolectric.buildActivity(StatusesActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); // the list loads after 150 ms
        RecyclerView list = page.findViewById(R.id.recycler_view);
        assertEquals("My status", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // The viewer count typed as abc was stored as 10.
        assertEquals("10 views", text(list.getChildAt(0), R.id.tv_status_settings_name));
        assertTrue(loaded((ImageView) list.getChildAt(0).findViewById(R.id.iv_avatar)));

        choose(page, page.findViewById(R.id.iv_more), R.id.action_add);
        NewStatusActivity second = open(page);
        assertEquals(3, second.getIntent().getIntExtra("extra_type", -1));
        pickPicture(second, "b.png");
        // Tapping the time's right text opens the date picker; answering its listener opens the
        // time picker. The test finds both by tag in the fragment manager.
        click(((SuperTextView) second.findViewById(R.id.stv_time)).getRightTextView());
        DatePickerDialog date = (DatePickerDialog) second.getSupportFragmentManager().findFragmentByTag("DatePickerDialog");
        date.getOnDateSetListener().onDateSet(date, 2020, 2, 7); // 0-based month: March
        ShadowLooper.idleMainLooper();
        TimePickerDialog time = (TimePickerDialog) second.getSupportFragmentManager().findFragmentByTag("TimePickerDialog");
        time.getOnTimeSetListener().onTimeSet(time, 9, 5, 0);
        assertEquals("2020/3/7 9:05", ((SuperTextView) second.findViewById(R.id.stv_time)).getRightTextView().getText().toString());
        ((EditText) second.findViewById(R.id.et_viewers)).setText("25");
        click(second.findViewById(R.id.sb_content_save));
        assertTrue(second.isFinishing());
        List<FakeStatusDetail> details = DatabaseManager.getInstance().getStatusDetails(me.getId());
        // The chosen fields are stored as epoch milliseconds in a string, the same value DateTime
        // builds from them in the default zone.
        assertEquals(String.valueOf(new DateTime(2020, 3, 7, 9, 5).getMillis()), details.get(1).getCreateTime());
        assertEquals(2, list.getChildCount()); // reloaded on the bus event, newest first
        assertEquals("25 views", text(list.getChildAt(1), R.id.tv_status_settings_name));
        // The home row still reflects the first status, the newest, so its time stays Just now.
        assertEquals("Just now", text(mine, R.id.tv_time));

        choose(page, list.getChildAt(1).findViewById(R.id.iv_more), R.id.action_edit);
        NewStatusActivity edit = open(page);
        EditText viewers = edit.findViewById(R.id.et_viewers);
        // The editor opens with the stored viewer count filled in.
        assertEquals("25", viewers.getText().toString());
        viewers.setText("40");
        click(edit.findViewById(R.id.sb_content_save));
        assertEquals("40 views", text(list.getChildAt(1), R.id.tv_status_settings_name));
        // Editing updates the stored detail under the same id instead of adding another.
        assertEquals(details.get(1).getId(), DatabaseManager.getInstance().getStatusDetails(me.getId()).get(1).getId());

        Long firstId = details.get(0).getId();
        // A viewer is attached first so the test can check that deleting a status also removes its
        // viewers.
        DatabaseManager.getInstance().saveStatusUser(new FakeStatusUser(firstId, "Ann", null, "1"));
        choose(page, list.getChildAt(0).findViewById(R.id.iv_more), R.id.action_delete);
        confirm();
        // Only the edited status remains, now at the top of the list.
        assertEquals(1, list.getChildCount());
        assertEquals("40 views", text(list.getChildAt(0), R.id.tv_status_settings_name));
        assertTrue(DatabaseManager.getInstance().getStatusUsersById(firstId).isEmpty());

        Long secondId = details.get(1).getId();
        DatabaseManager.getInstance().saveStatusUser(new FakeStatusUser(secondId, "Bob", null, "1"));
        // Delete all removes the sender, its remaining status and that status's viewers, closes
        // the page and resets the home row.
        choose(page, page.findViewById(R.id.iv_more), R.id.action_delete_all);
        confirm();
        assertTrue(page.isFinishing());
        assertTrue(DatabaseManager.getInstance().getAllStatusSettings().isEmpty());
        assertNull(DatabaseManager.getInstance().getStatusDetail(secondId));
        assertTrue(DatabaseManager.getInstance().getStatusUsersById(secondId).isEmpty());
        assertEquals("Tap to add status update", text(mine, R.id.tv_time));
    }

    private static void sender(String name, int isMe, String... times) {
        // Saves a sender with one picture status per given time, each with 10 viewers and an empty
        // picture path. isMe is passed as the settings type: the test uses 1 for its own sender
        // and 0 for the others.
        FakeStatusSettings settings = new FakeStatusSettings(name, null, isMe);
        DatabaseManager.getInstance().saveStatusSettings(settings);
        for (String time : times) {
            DatabaseManager.getInstance().saveStatusDetail(new FakeStatusDetail(null, settings.getId(), "", null, 0,
                    null, null, null, time, 10, FakeStatusDetail.STATUS_DETAIL_MEDIA_TYPE_PICTURE));
        }
    }

    @Test
    public void tabPutsMineOnTopAndOthersByTheirLatestStatusNewestFirst() {
        long now = System.currentTimeMillis();
        // Others sort by their latest status: Ann's newest is 60 s old although her other one is
        // 9000 s old, Bob's is 3600 s old and Old's is 7200 s old, so the list reads Ann, Bob,
        // Old. Me goes to the My status row, not the list.
        sender("Old", 0, String.valueOf(now - 7200_000));
        sender("Ann", 0, String.valueOf(now - 9000_000), String.valueOf(now - 60_000));
        sender("Bob", 0, String.valueOf(now - 3600_000));
        sender("Me", 1, String.valueOf(now - 300_000));
        View tab = statusTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals("My status", text(tab.findViewById(R.id.my_status), R.id.tv_status_settings_name));
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        assertEquals(3, list.getChildCount());
        assertEquals("Ann", text(list.getChildAt(0), R.id.tv_status_settings_name));
        assertEquals("Bob", text(list.getChildAt(1), R.id.tv_status_settings_name));
        assertEquals("Old", text(list.getChildAt(2), R.id.tv_status_settings_name));
    }

    @Test
    public void captureAsksForPermissionsAndBackDeletesTheCapturedFiles() {
        // Built without an intent, so the editor starts empty.
        NewStatusActivity screen = Robolectric.buildActivity(NewStatusActivity.class).setup().get();
        click(screen.findViewById(R.id.iv_video));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_capture));
        // The permissions requested when capture is chosen; both results below reuse this array,
        // so the lengths match.
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        shadowOf(screen).getNextStartedActivity(); // the system's permission screen
        int granted = PackageManager.PERMISSION_GRANTED, denied = PackageManager.PERMISSION_DENIED;
        // A single denial among the three is enough for the toast and for no recorder to start.
        screen.onRequestPermissionsResult(100, asked, new int[]{granted, denied, granted});
        assertEquals("Camera permission is needed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // With all three granted, the recorder is started for a result.
        screen.onRequestPermissionsResult(100, asked, new int[]{granted, granted, granted});
        ShadowActivity.IntentForResult recording = shadowOf(screen).getNextStartedActivityForResult();
        VideoRecorderActivity recorder = Robolectric.buildActivity(VideoRecorderActivity.class, recording.intent).setup().get();
        ((ViewGroup) recorder.findViewById(R.id.cameraview)).getChildAt(0).performLongClick(); // record
        // The long press ends with a result intent carrying a video FakeStatusDetail under
        // extra_data, which holds the paths of the video and picture files written.
        Intent result = shadowOf(recorder).getResultIntent();
        FakeStatusDetail video = result.getParcelableExtra("extra_data");
        assertEquals(FakeStatusDetail.STATUS_DETAIL_MEDIA_TYPE_VIDEO, video.getStatusDetailType());
        // After the result is delivered to the editor, both files are still on disk.
        shadowOf(screen).receiveResult(recording.intent, Activity.RESULT_OK, result);
        assertTrue(new File(video.getVideoUrl()).exists());
        assertTrue(new File(video.getPicture()).exists());
        // Leaving with back instead of saving deletes both captured files.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertFalse(new File(video.getVideoUrl()).exists());
        assertFalse(new File(video.getPicture()).exists());
    }

    @Test
    public void savingWithoutMediaOnlyToasts() {
        NewStatusActivity screen = Robolectric.buildActivity(NewStatusActivity.class).setup().get();
        // With no picture or video picked, save shows a toast, keeps the screen open and stores
        // nothing.
        click(screen.findViewById(R.id.sb_content_save));
        assertEquals("Add a photo or video first", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertTrue(DatabaseManager.getInstance().getAllStatusSettings().isEmpty());
    }
}
