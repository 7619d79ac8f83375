/*
 * Exercises the status player end to end under Robolectric. Statuses and their sender are saved
 * through DatabaseManager, and the player is started from a bare launcher activity. The main
 * looper is advanced by hand so the progress bars can be read at known times. Helpers wrap the
 * common moves: clicking and idling, driving the sliding panel to rest, opening the viewers screen
 * for a result and feeding that result back, and reading rows from the viewer list.
 */
package com.zenrilia.fakechatforwhatsapp.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;
import com.zenrilia.fakechatforwhatsapp.R;
import com.zenrilia.fakechatforwhatsapp.model.FakeStatusDetail;
import com.zenrilia.fakechatforwhatsapp.model.FakeStatusSettings;
import com.zenrilia.fakechatforwhatsapp.utils.DatabaseManager;
import com.zenrilia.fakechatforwhatsapp.utils.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StatusPlaybackTest {

    /**
     * The launcher on which startPlayStatus and start are called; its shadow records the intent
     * they fire, and the tests build the player from that intent.
     */
    private Activity from;

    @Before
    public void setUp() {
        // The shared store is static, so clearing it keeps each test's start independent of
        // earlier tests.
        PreferenceStore.preferences.edit().clear().commit();
        // Storage write permission is granted up front, so the screens find it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Runs every task already due on the main looper without moving its clock, so posted reactions
     * land but timed playback does not advance.
     */
    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /**
     * Reads bar number bar, counted from 0, in the row of bars that holds one bar per status; the
     * tests expect values from 0 to 100.
     */
    private static int progress(StatusPlayBackActivity play, int bar) {
        return ((ProgressBar) ((LinearLayout) play.findViewById(R.id.progress_bar_layout)).getChildAt(bar)).getProgress();
    }

    /** Drives the panel's frames (looper time plus computeScroll) until it rests in the state. */
    private static void slide(StatusPlayBackActivity play, PanelState state) {
        SlidingUpPanelLayout panel = play.findViewById(R.id.sliding_layout);
        panel.setPanelState(state);
        // At most 60 frames of 16 ms, about one simulated second. computeScroll is called by hand
        // because no drawing pass runs it, and the loop stops as soon as the panel reports the
        // target state.
        for (int i = 0; i < 60 && panel.getPanelState() != state; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            panel.computeScroll();
        }
        assertEquals(state, panel.getPanelState());
    }

    /** Opens the viewers screen from the count label; the caller hands back its result. */
    private static IntentForResult openViewers(StatusPlayBackActivity play) {
        click(play.findViewById(R.id.tv_viewer_count));
        return shadowOf(play).getNextStartedActivityForResult();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void saveName(String name) {
        ((EditText) dialog().findViewById(R.id.et_user_name)).setText(name);
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static ListView panelList(StatusPlayBackActivity play, IntentForResult opened, ShowStatusUserActivity users) {
        // Hands the viewers screen's result code back to the player with the intent it was opened
        // with; the assertions that follow expect the player's list to reflect the users saved
        // there.
        shadowOf(play).receiveResult(opened.intent, shadowOf(users).getResultCode(), null);
        return play.findViewById(R.id.list);
    }

    private static String row(ListView list, int position) {
        // A null convertView makes the adapter inflate a fresh row, so its text can be read
        // without the list being laid out.
        return text(list.getAdapter().getView(position, null, list).findViewById(R.id.tv_name));
    }

    @Test
    public void playsSendersPicturesWithViewersAndAvatar() throws Exception {
        StatusesTest.awaitFreshMinute();
        File png = new File(from.getCacheDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FakeStatusSettings ann = new FakeStatusSettings("Ann", "", FakeStatusSettings.TYPE_STATUS_FRIENDS);
        DatabaseManager.getInstance().saveStatusSettings(ann);
        long now = System.currentTimeMillis();
        // The detail with 1250 viewers is the one the asserts expect to play first, labelled 1.2K;
        // the second one is a minute older, has 0 viewers and plays next.
        DatabaseManager.getInstance().saveStatusDetail(new FakeStatusDetail(null, ann.getId(), png.getPath(), null, 0,
                null, null, null, String.valueOf(now), 1250, FakeStatusDetail.STATUS_DETAIL_MEDIA_TYPE_PICTURE));
        DatabaseManager.getInstance().saveStatusDetail(new FakeStatusDetail(null, ann.getId(), png.getPath(), null, 0,
                null, null, null, String.valueOf(now - 60000), 0, FakeStatusDetail.STATUS_DETAIL_MEDIA_TYPE_PICTURE));

        StatusPlayBackActivity.startPlayStatus(from, ann);
        ActivityController<StatusPlayBackActivity> controller =
                Robolectric.buildActivity(StatusPlayBackActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        StatusPlayBackActivity play = controller.get();
        assertEquals("Ann's status", text(play.findViewById(R.id.tv_status_settings_name)));
        // One bar per saved status.
        assertEquals(2, ((LinearLayout) play.findViewById(R.id.progress_bar_layout)).getChildCount());
        assertEquals("Viewed by 1.2K", text(play.findViewById(R.id.tv_viewer_count)));
        assertEquals("1.2K", text(play.findViewById(R.id.tv_viewer_count_num)));

        // 2.5 s of simulated time bring the first bar to 50, so a picture is expected to take 5 s,
        // or 20 points a second.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertEquals(50, progress(play, 0));

        // The avatar opens the selector; the picked picture is stored on the sender.
        click(play.findViewById(R.id.iv_avatar));
        IntentForResult picking = shadowOf(play).getNextStartedActivityForResult();
        // The request code the avatar pick is expected to use; the viewers screen below uses
        // another.
        assertEquals(21, picking.requestCode);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(png.getPath());
        // The selector's answer is faked as a string list under "result" holding the one test
        // picture.
        shadowOf(play).receiveResult(picking.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", paths));
        assertEquals(png.getPath(), DatabaseManager.getInstance().getStatusSettings(ann.getId()).getStatusSettingsPhoto());

        // The panel pauses playback and fades the count; its buttons open the viewers screen.
        slide(play, PanelState.EXPANDED);
        assertEquals(0f, play.findViewById(R.id.tv_viewer_count_num).getAlpha(), 0.01f);
        // Once the panel is expanded, a further simulated second must leave the bar where it was.
        int paused = progress(play, 0);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(paused, progress(play, 0));

        // The player is paused as it would be when the viewers screen covers it, and resumed only
        // after the result has been delivered.
        controller.pause();
        IntentForResult opened = openViewers(play);
        assertEquals(101, opened.requestCode);
        ShowStatusUserActivity users = Robolectric.buildActivity(ShowStatusUserActivity.class, opened.intent).setup().get();
        click(users.findViewById(R.id.tv_add));
        // An empty name is rejected with a toast; the next two saves add Bo and Cy.
        saveName("");
        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
        click(users.findViewById(R.id.tv_add));
        saveName("Bo");
        click(users.findViewById(R.id.tv_add));
        saveName("Cy");
        ListView list = panelList(play, opened, users);
        controller.resume();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Bo", row(list, 0));
        assertEquals("Cy", row(list, 1));
        // The viewer saved seconds ago reads Just now, which is why the test began with
        // awaitFreshMinute.
        assertEquals("Just now", text(list.getAdapter().getView(0, null, list).findViewById(R.id.tv_time)));

        opened = openViewers(play);
        users = Robolectric.buildActivity(ShowStatusUserActivity.class, opened.intent).setup().get();
        ListView userList = users.findViewById(R.id.list);
        // Tapping a row reopens the name dialog filled with that viewer's name. Saving renames Bo
        // to Bea, and the neutral button on Cy's dialog leaves Bea as the only viewer.
        shadowOf(userList).performItemClick(0);
        assertEquals("Bo", ((EditText) dialog().findViewById(R.id.et_user_name)).getText().toString());
        saveName("Bea");
        shadowOf(userList).performItemClick(1);
        click(dialog().getButton(DialogInterface.BUTTON_NEUTRAL));
        list = panelList(play, opened, users);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Bea", row(list, 0));

        // Down again: playback resumes, the next status takes over with earlier bars full.
        slide(play, PanelState.COLLAPSED);
        assertEquals(1f, play.findViewById(R.id.tv_viewer_count_num).getAlpha(), 0.01f);
        // 2.6 s covers the rest of the first status, with a margin for the frames the panel slide
        // consumed, so bar 0 is full and the second status has begun.
        ShadowLooper.idleMainLooper(2600, TimeUnit.MILLISECONDS);
        assertEquals(100, progress(play, 0));
        assertTrue(progress(play, 1) > 0);
        // The second status has 0 viewers, so the count reads 0 and the empty view shows.
        assertEquals("Viewed by 0", text(play.findViewById(R.id.tv_viewer_count)));
        assertEquals(View.VISIBLE, play.findViewById(R.id.empty_view).getVisibility());
        assertFalse(play.isFinishing());
        // 5 s is a full picture length, so the last status ends and the player finishes.
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
        assertTrue(play.isFinishing());
    }

    @Test
    public void aListOver15PlaysItsFirst15AndGoesOnAfterAReturn() {
        // Sixteen pictures on consecutive timestamps, one more than the 15 bars the player is
        // expected to build.
        FakeStatusSettings ann = new FakeStatusSettings("Ann", "", FakeStatusSettings.TYPE_STATUS_FRIENDS);
        DatabaseManager.getInstance().saveStatusSettings(ann);
        for (int i = 0; i < 16; i++) {
            DatabaseManager.getInstance().saveStatusDetail(new FakeStatusDetail(null, ann.getId(), "/sdcard/p.png", null, 0,
                    null, null, null, String.valueOf(1700000000000L + i), 0, FakeStatusDetail.STATUS_DETAIL_MEDIA_TYPE_PICTURE));
        }
        StatusPlayBackActivity.startPlayStatus(from, ann);
        ActivityController<StatusPlayBackActivity> controller =
                Robolectric.buildActivity(StatusPlayBackActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        StatusPlayBackActivity play = controller.get();
        assertEquals(15, ((LinearLayout) play.findViewById(R.id.progress_bar_layout)).getChildCount());

        // back from another screen (the viewers, Home): the bar moves on and a tap still advances
        controller.pause().resume();
        // Lets the work posted by resume run before the baseline is read.
        ShadowLooper.idleMainLooper();
        int resumed = progress(play, 0);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        // 20 points per simulated second, the same pace as in the first test.
        assertEquals(resumed + 20, progress(play, 0));
        click(play.findViewById(R.id.image_view));
        // A tap on the picture completes the current bar at once.
        assertEquals(100, progress(play, 0));
    }

    @Test
    public void videoStatusPlaysAndClosesWhenDone() {
        // The sender has an empty name and the own-status type; the title is expected to read My
        // status.
        FakeStatusSettings me = new FakeStatusSettings("", "", FakeStatusSettings.TYPE_STATUS_ME);
        DatabaseManager.getInstance().saveStatusSettings(me);
        FakeStatusDetail video = new FakeStatusDetail(null, me.getId(), null, "/sdcard/v.mp4", 4, null, null, null,
                String.valueOf(System.currentTimeMillis()), 3, FakeStatusDetail.STATUS_DETAIL_MEDIA_TYPE_VIDEO);
        DatabaseManager.getInstance().saveStatusDetail(video);

        StatusPlayBackActivity.start(from, me, video);
        ActivityController<StatusPlayBackActivity> controller =
                Robolectric.buildActivity(StatusPlayBackActivity.class, shadowOf(from).getNextStartedActivity()).create();
        StatusPlayBackActivity play = controller.get();
        VideoView videoView = play.findViewById(R.id.video_view);
        // Robolectric's VideoView has no player: the test gives the clip a length and calls the
        // prepared and completion listeners as the player would.
        ShadowVideoView player = shadowOf(videoView);
        player.setDuration(4000);
        controller.start().postCreate(null).resume().visible();
        assertEquals("My status", text(play.findViewById(R.id.tv_status_settings_name)));
        assertEquals("/sdcard/v.mp4", player.getVideoURIString());

        // The prepared callback starts playback, as the next assert checks.
        player.getOnPreparedListener().onPrepared(null);
        assertTrue(videoView.isPlaying());
        videoView.seekTo(1000);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // A 4000 ms clip at position 1000 gives 1000 / 4000 × 100 = 25 on the bar after the next
        // tick.
        assertEquals(25, progress(play, 0));
        // Completion of the only status closes the player.
        player.getOnCompletionListener().onCompletion(null);
        assertTrue(play.isFinishing());
    }
}
