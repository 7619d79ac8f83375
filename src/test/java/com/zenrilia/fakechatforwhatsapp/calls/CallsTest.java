/*
 * Works the calls tab of MainActivity. It creates calls in NewCallsActivity, checks how list rows
 * show them, opens the voice and video calling previews, then edits and deletes a call. Calls are
 * stored through DatabaseManager, and the tab's list loads 150 ms after showing, so callsView
 * advances the clock before finding the CallsFragment. openNext takes the next activity home
 * started, checks its class and builds it from that intent. The second test drives
 * NewCallsActivity alone to cover its blank-name and bad-count checks.
 */
package com.zenrilia.fakechatforwhatsapp.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperTextView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.zenrilia.fakechatforwhatsapp.MainActivity;
import com.zenrilia.fakechatforwhatsapp.R;
import com.zenrilia.fakechatforwhatsapp.model.FakeCalls;
import com.zenrilia.fakechatforwhatsapp.status.NewStatusActivity;
import com.zenrilia.fakechatforwhatsapp.utils.DatabaseManager;
import com.zenrilia.fakechatforwhatsapp.utils.PreferenceStore;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CallsTest {

    /**
     * Set only by the first test. Helpers that use it, such as callsView and openNext, only work
     * after it has been assigned.
     */
    private MainActivity home;

    @Before
    public void setUp() {
        // Only preferences are cleared here. The database state each test starts from is not set
        // up in this class.
        PreferenceStore.preferences.edit().clear().commit();
    }

    /** ButterKnife's debounce acts through a posted task: idle after each click. */
    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private View callsView() {
        // 200 ms passes the 150 ms delay, so the list has its current rows before it is read.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); // the list loads after 150 ms
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof CallsFragment) {
                return f.getView();
            }
        }
        // Thrown if no CallsFragment has been added yet, for example before the calls tab was
        // opened.
        throw new AssertionError("no calls tab");
    }

    private RecyclerView list() {
        return callsView().findViewById(R.id.recycler_view);
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static int icon(RecyclerView list, int row, int id) {
        // getCreatedFromResId gives the drawable's resource id, or -1 when it was not made from a
        // resource.
        return shadowOf(((ImageView) list.getChildAt(row).findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private <T extends Activity> T openNext(Class<T> type) {
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Each call removes the intent it checks, so successive calls follow the order in which
        // home started activities.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void createsListsEditsAndDeletesCalls() throws Exception {
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The TabLayout's first child is the strip holding the tab views. Index 2 is the third
        // tab, the calls tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tab_layout)).getChildAt(0);
        click(tabs.getChildAt(2));
        View empty = callsView().findViewById(R.id.empty_view);
        assertTrue(empty.isShown());
        // The empty view starts NewStatusActivity, not the call editor.
        click(empty);
        assertEquals(NewStatusActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // A voice call out with a photo, count left blank.
        click(home.findViewById(R.id.iv_create_chat));
        // The count field is left blank, and this row is later expected to hide its count view.
        NewCallsActivity ann = openNext(NewCallsActivity.class);
        ((EditText) ann.findViewById(R.id.et_user_name)).setText("Ann");
        ((EditText) ann.findViewById(R.id.et_count)).setText("");
        click(ann.findViewById(R.id.stv_photo));
        ShadowActivity.IntentForResult picking = shadowOf(ann).getNextStartedActivityForResult();
        assertEquals(99, picking.requestCode);
        Intent pick = picking.intent;
        File png = new File(ann.getCacheDir(), "ann.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(png.getPath());
        // The picked photo is returned as a string list under "result", and its path is saved as
        // the call's user photo.
        shadowOf(ann).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", paths));
        click(ann.findViewById(R.id.sb_save));
        assertTrue(ann.isFinishing());

        // A missed video call three times, set back to 14 Nov 2023 9:05 with the pickers.
        click(home.findViewById(R.id.iv_create_chat));
        NewCallsActivity bob = openNext(NewCallsActivity.class);
        ((EditText) bob.findViewById(R.id.et_user_name)).setText("Bob");
        ImageView callType = ((SuperTextView) bob.findViewById(R.id.stv_is_answer_or_call)).getRightIconIV();
        // The first click on the call-type icon switches it to call_inc. The second moves on to
        // the missed kind, stored as callType 2 and drawn with call_missed.
        click(callType);
        assertEquals(R.drawable.call_inc, shadowOf(callType.getDrawable()).getCreatedFromResId());
        click(callType);
        // One click on the phone-type icon selects video, stored as phoneType 1.
        click(((SuperTextView) bob.findViewById(R.id.stv_is_regular_or_video_call)).getRightIconIV());
        ((EditText) bob.findViewById(R.id.et_count)).setText("3");
        SuperTextView time = bob.findViewById(R.id.stv_time);
        click(time.getRightTextView());
        DatePickerDialog date = (DatePickerDialog) bob.getSupportFragmentManager().findFragmentByTag("DatePickerDialog");
        // The listener is called directly. Idling then lets the time dialog appear, which is
        // fetched by its tag next.
        date.getOnDateSetListener().onDateSet(date, 2023, 10, 14); // November: months count from 0
        ShadowLooper.idleMainLooper();
        TimePickerDialog clock = (TimePickerDialog) bob.getSupportFragmentManager().findFragmentByTag("TimePickerDialog");
        clock.getOnTimeSetListener().onTimeSet(clock, 9, 5, 0);
        // The picked time is shown with the hour unpadded and the minutes padded to two digits.
        assertEquals("2023/11/14 9:05", time.getRightTextView().getText().toString());
        click(bob.findViewById(R.id.sb_save));

        List<FakeCalls> saved = DatabaseManager.getInstance().getAllCalls();
        // The assertions take index 0 as Ann's call and index 1 as Bob's.
        assertEquals(2, saved.size());
        FakeCalls missed = saved.get(1);
        // createTime is stored as a millisecond string. It equals a joda DateTime built for the
        // picked time in the default zone.
        assertEquals(new DateTime(2023, 11, 14, 9, 5).getMillis(), Long.parseLong(missed.getCreateTime()));
        assertEquals(png.getPath(), saved.get(0).getUserPhoto());

        // Newest first: Ann (now) above Bob (2023).
        RecyclerView list = list();
        // The empty view fetched before any call existed is hidden once rows are present.
        assertFalse(empty.isShown());
        assertEquals(2, list.getChildCount());
        assertEquals("Ann", text(list, 0, R.id.tv_status_settings_name));
        // A blank count hides the row's count view. Bob's count of 3 is shown as "(3)".
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_count).getVisibility());
        assertEquals(R.drawable.call_out, icon(list, 0, R.id.iv_call_type));
        assertEquals(R.drawable.ic_groupcall_voice, icon(list, 0, R.id.iv_phone_type));
        assertEquals("Bob", text(list, 1, R.id.tv_status_settings_name));
        assertEquals("(3)", text(list, 1, R.id.tv_count));
        assertEquals("November 14, 09:05 AM", text(list, 1, R.id.tv_time));
        assertEquals(R.drawable.call_missed, icon(list, 1, R.id.iv_call_type));
        assertEquals(R.drawable.ic_groupcall_video, icon(list, 1, R.id.iv_phone_type));

        // The phone icons open the calling screens, which close on hang-up.
        click(list.getChildAt(0).findViewById(R.id.iv_phone_type));
        CallingPreviewActivity voice = openNext(CallingPreviewActivity.class);
        assertEquals("Ann", ((TextView) voice.findViewById(R.id.tv_name)).getText().toString());
        ImageView avatar = voice.findViewById(R.id.iv_avatar);
        // The photo loads asynchronously. The loop polls up to 50 times at 20 ms until the
        // drawable is no longer the layout's resource image.
        for (int i = 0; i < 50 && shadowOf(avatar.getDrawable()).getCreatedFromResId() != -1; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(-1, shadowOf(avatar.getDrawable()).getCreatedFromResId()); // the photo, not the layout's picture
        click(voice.findViewById(R.id.tv_hang_up));
        assertTrue(voice.isFinishing());
        click(list.getChildAt(1).findViewById(R.id.iv_phone_type));
        CallingVideoPreviewActivity video = openNext(CallingVideoPreviewActivity.class);
        assertEquals("Bob", ((TextView) video.findViewById(R.id.tv_name)).getText().toString());
        click(video.findViewById(R.id.tv_hang_up));
        assertTrue(video.isFinishing());

        // Edit Bob's row in place.
        click(list.getChildAt(1));
        NewCallsActivity edit = openNext(NewCallsActivity.class);
        EditText name = edit.findViewById(R.id.et_user_name);
        assertEquals("Bob", name.getText().toString());
        assertEquals("3", ((EditText) edit.findViewById(R.id.et_count)).getText().toString());
        name.setText("Bobby");
        click(edit.findViewById(R.id.sb_save));
        FakeCalls bobby = DatabaseManager.getInstance().getCalls(missed.getId());
        assertEquals("Bobby", bobby.getUserName());
        assertEquals(2, bobby.getCallType());
        assertEquals(1, bobby.getPhoneType());
        assertEquals(3, bobby.getCount());
        // Saving an edit updates the same row by id. Type, count and time are kept, and no second
        // row is added.
        assertEquals(missed.getCreateTime(), bobby.getCreateTime());
        assertEquals(2, DatabaseManager.getInstance().getAllCalls().size());
        assertEquals("Bobby", text(list(), 1, R.id.tv_status_settings_name));

        // Delete Ann: back home, one row left.
        click(list().getChildAt(0));
        NewCallsActivity delete = openNext(NewCallsActivity.class);
        // Delete starts MainActivity and finishes the editor.
        click(delete.findViewById(R.id.sb_delete));
        assertEquals(MainActivity.class.getName(), shadowOf(delete).getNextStartedActivity().getComponent().getClassName());
        assertTrue(delete.isFinishing());
        assertNull(DatabaseManager.getInstance().getCalls(saved.get(0).getId()));
        // list() runs the delayed reload again, so the count reflects the deletion.
        assertEquals(1, list().getChildCount());
        assertEquals("Bobby", text(list(), 0, R.id.tv_status_settings_name));
    }

    @Test
    public void blankNameSavesNothingAndAnUnparsableCountIsOne() {
        NewCallsActivity create = Robolectric.buildActivity(NewCallsActivity.class).setup().get();
        // A new call has nothing to delete, so the delete button is gone.
        assertEquals(View.GONE, create.findViewById(R.id.sb_delete).getVisibility());
        EditText count = create.findViewById(R.id.et_count);
        count.setText("3");
        ((EditText) create.findViewById(R.id.et_user_name)).setText("  ");
        // A whitespace-only name shows the toast, keeps the editor open and saves nothing.
        click(create.findViewById(R.id.sb_save));
        assertEquals(create.getString(R.string.toast_tip_enter_name), ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
        assertTrue(DatabaseManager.getInstance().getAllCalls().isEmpty());

        ((EditText) create.findViewById(R.id.et_user_name)).setText("Cy");
        // "x3" cannot be parsed as a number, so the saved count falls back to 1.
        count.setText("x3");
        click(create.findViewById(R.id.sb_save));
        assertTrue(create.isFinishing());
        assertEquals(1, DatabaseManager.getInstance().getAllCalls().get(0).getCount());
    }
}
