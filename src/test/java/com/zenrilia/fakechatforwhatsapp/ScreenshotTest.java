/*
 * Exercises the capture flow end to end. ChatActivity's capture button asks for storage permission
 * through a started activity. A background task then writes a PNG into MediaUtils.dcimDirectory
 * and records a FakePic. ScreenShotResultActivity shows and shares the file, and
 * FakeHistoryActivity lists, reopens and deletes it. Further tests cover GalleryActivity's sharing
 * rules, the every-third-capture rating prompt and the result screen's full view. Each test starts
 * from a new chat saved through the DatabaseManager singleton, whose id travels as
 * "extra_session_id". Static state in ButterKnife and FileProvider is reset first because it
 * outlives a single test.
 */
package com.zenrilia.fakechatforwhatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;

import com.zenrilia.fakechatforwhatsapp.model.FakeChatSettings;
import com.zenrilia.fakechatforwhatsapp.model.FakeConversation;
import com.zenrilia.fakechatforwhatsapp.model.FakePic;
import com.zenrilia.fakechatforwhatsapp.utils.DatabaseManager;
import com.zenrilia.fakechatforwhatsapp.utils.MediaUtils;
import com.zenrilia.fakechatforwhatsapp.utils.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotTest {
    /**
     * The same singleton the activities write to, so the test can read back the pics and
     * conversations they stored.
     */
    private final DatabaseManager db = DatabaseManager.getInstance();
    /**
     * Filled from the saved chat after saveChatSettings. It is used both as the extra that opens
     * the chat and as the key for its pics.
     */
    private Long chatId;

    @Before
    public void newChat() throws Exception {
        // ButterKnife's debounced clicks share one static switch, left off by a test that ended
        // right after such a click (the looper's re-enable is dropped between tests)
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        // The field is static, so null is passed as the target object.
        debounce.setBoolean(null, true);
        // FileProvider keeps the roots it first resolved, in the folders of an earlier test
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        PreferenceStore.preferences.edit().clear().commit();
        // The name "Alice" is what the history row is later expected to show.
        FakeChatSettings chat = new FakeChatSettings("Alice", "", 1, 0, "", 0);
        db.saveChatSettings(chat);
        chatId = chat.getId();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void captureIsStoredShownSharedAndListedInTheHistory() throws Exception {
        // a device whose public DCIM lies in its external storage (the FileProvider's root)
        ShadowEnvironment.setExternalStorageDirectory(MediaUtils.dcimDirectory.getParentFile().toPath());
        ChatActivity chat = openChat();
        chat.findViewById(R.id.fab_capture).performClick();
        answerPermission(chat, PackageManager.PERMISSION_GRANTED);
        Intent result = null;
        // At most 60 polls of 100 ms, about six seconds. Each idle runs what the background task
        // posted back to the main thread. The loop stops as soon as the result screen has been
        // started.
        for (int i = 0; i < 60 && result == null; i++) { // the task waits a second off the main thread
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            result = shadowOf(chat).getNextStartedActivity();
        }
        assertEquals(ScreenShotResultActivity.class.getName(), result.getComponent().getClassName());
        // The result screen receives the capture's path as the first entry of its file list.
        String path = result.getStringArrayListExtra("extra_file_list").get(0);
        assertEquals(MediaUtils.dcimDirectory, new File(path).getParentFile());
        Bitmap shot = BitmapFactory.decodeFile(path);
        // A real pixel value can only be read because the test uses the NATIVE graphics mode. A
        // colored pixel near the top-left corner of the decoded file shows that the chat view was
        // drawn, not left blank.
        assertEquals(0xff075e54, shot.getPixel(5, 5)); // the chat's header was drawn
        List<FakePic> pics = db.getPicsByConversation(chatId);
        assertEquals(path, pics.get(0).getPath());

        // The started intent is reused as is, so the result activity gets the same file list.
        ScreenShotResultActivity shown = Robolectric.buildActivity(ScreenShotResultActivity.class, result).setup().get();
        click(shown.findViewById(R.id.sb_share));
        // Sharing goes through a chooser. The actual send intent is nested under EXTRA_INTENT.
        Intent send = shadowOf(shown).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        // The uri is built from the provider's authority, the root name and the file name. This
        // shows the DCIM path was mapped through the provider instead of being exposed as a file
        // path.
        assertEquals(Uri.parse("content://com.zenrilia.fakechatforwhatsapp.image_provider/dcim/" + new File(path).getName()),
                send.getParcelableExtra(Intent.EXTRA_STREAM));

        // A second pic whose file does not exist. Opening the history drops it from both the list
        // and the database, so both counts are 1.
        db.savePic(new FakePic(chatId, path + ".gone", 1L));
        FakeHistoryActivity history = Robolectric.buildActivity(FakeHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, db.getAllPics().size()); // the row without a file is dropped
        View row = list.getChildAt(0);
        assertEquals("Alice", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.findViewById(R.id.btn_edit_again).performClick();
        // "Edit again" reopens the chat by the same session id the pic belongs to.
        assertEquals(chatId.longValue(), shadowOf(history).getNextStartedActivity().getLongExtra("extra_session_id", -1));
        row.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Half a second of idling lets delayed work after the confirmation finish before the list
        // and database are checked.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(db.getAllPics().isEmpty());
    }

    @Test
    public void aCaptureLeftMidwayIsStillStored() throws Exception {
        // The chat is built through its controller here so the test can drive its lifecycle to
        // destroy mid-capture.
        ActivityController<ChatActivity> screen = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("extra_session_id", chatId)).setup();
        screen.get().findViewById(R.id.fab_capture).performClick();
        answerPermission(screen.get(), PackageManager.PERMISSION_GRANTED);
        // The activity is destroyed before the background task finishes. The loop then polls the
        // database for up to six seconds.
        screen.pause().stop().destroy(); // the user leaves while the task waits
        for (int i = 0; i < 60 && db.getAllPics().isEmpty(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // The stored row points at a file that was really written, even though its screen is gone.
        assertTrue(new File(db.getAllPics().get(0).getPath()).isFile());
    }

    @Test
    public void galleryFromAPictureMessageTogglesItsControlsAndSharesThePage() throws Exception {
        String picture = writePicture();
        // A picture message in the chat, stored with the path of a real PNG.
        db.saveConversation(new FakeConversation(chatId, picture, 2, "1700000000000", 0, 2));
        ChatActivity chat = openChat();
        RecyclerView messages = chat.findViewById(R.id.chatsRecyclerView);
        // Tapping the image of the first message row opens the gallery with a list holding just
        // that path.
        messages.getChildAt(0).findViewById(R.id.image_view).performClick();
        Intent open = shadowOf(chat).getNextStartedActivity();
        assertEquals(Arrays.asList(picture), open.getStringArrayListExtra("extra_file_list"));

        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, open).setup().get();
        View back = gallery.findViewById(R.id.iv_back);
        ViewPager pager = gallery.findViewById(R.id.view_pager);
        // Tapping the page toggles the controls. The first tap hides the back arrow and the second
        // shows it again.
        pager.getChildAt(0).performClick();
        assertEquals(View.INVISIBLE, back.getVisibility());
        pager.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, back.getVisibility());
        click(gallery.findViewById(R.id.iv_share));
        Intent send = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The "files" root segment appears because writePicture saves under the app's files dir.
        assertEquals(Uri.parse("content://com.zenrilia.fakechatforwhatsapp.image_provider/files/" + new File(picture).getName()),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void gallerySharesAnyExternalPictureButNotBundledOnesNorWhileMoving() throws Exception {
        File storage = MediaUtils.dcimDirectory.getParentFile();
        // As in the capture test, external storage is DCIM's parent, so Download/meme.png lies
        // under the provider's external root.
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        File download = new File(storage, "Download/meme.png");
        download.getParentFile().mkdirs();
        // The picture written to the files dir is moved into Download, so it is an external file.
        new File(writePicture()).renameTo(download);
        // The second page is a bundled asset URL, which the last part of this test expects to be
        // refused.
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(download.getPath(), "file:///android_asset/ic_message_pic.jpeg"));
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class,
                new Intent().putStringArrayListExtra("extra_file_list", paths)).setup().get();
        ViewPager pager = gallery.findViewById(R.id.view_pager);
        // While the pager is being dragged, the share button starts nothing.
        pager.beginFakeDrag();
        click(gallery.findViewById(R.id.iv_share));
        assertNull(shadowOf(gallery).getNextStartedActivity());
        pager.endFakeDrag();
        // After the drag ends, idling lets the pager settle so sharing is accepted again.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        click(gallery.findViewById(R.id.iv_share));
        Intent send = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("content://com.zenrilia.fakechatforwhatsapp.image_provider/external/Download/meme.png"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The pager jumps straight to the asset page without animation. The idle after it lets the
        // move finish before share is pressed.
        pager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        click(gallery.findViewById(R.id.iv_share));
        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertEquals("Built-in pictures can't be shared", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void everyThirdCaptureAsksForARatingUntilRatedAndADeniedPermissionToasts() {
        // With the count at 2, this click is the third capture.
        PreferenceStore.putInt("KEY_SCREEN_SHOT_COUNT", 2);
        ChatActivity chat = openChat();
        chat.findViewById(R.id.fab_capture).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(chat.getSupportFragmentManager().findFragmentByTag("Rating"));
        // On the third capture the rating dialog is shown instead of a permission request, and the
        // counter is reset to 0.
        assertEquals(0, PreferenceStore.getInt("KEY_SCREEN_SHOT_COUNT", -1));
        assertNull(shadowOf(chat).getLastRequestedPermission());

        // Once KEY_RATING_1 is true, a count of 2 no longer triggers the dialog.
        PreferenceStore.putBoolean("KEY_RATING_1", true); // rated: no more dialogs, the count stays
        PreferenceStore.putInt("KEY_SCREEN_SHOT_COUNT", 2);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        chat.findViewById(R.id.fab_capture).performClick();
        // The count stays at 2 and the permission request starts, which the next line answers with
        // a denial.
        assertEquals(2, PreferenceStore.getInt("KEY_SCREEN_SHOT_COUNT", -1));
        answerPermission(chat, PackageManager.PERMISSION_DENIED);
        assertEquals("Storage permission is needed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resultScreenOpensAndClosesTheFullViewAndLeaves() throws Exception {
        ScreenShotResultActivity empty = Robolectric.buildActivity(ScreenShotResultActivity.class,
                new Intent().putStringArrayListExtra("extra_file_list", new ArrayList<>())).setup().get();
        // With an empty file list the result screen finishes right after setup.
        assertTrue(empty.isFinishing());

        ScreenShotResultActivity shown = Robolectric.buildActivity(ScreenShotResultActivity.class,
                new Intent().putStringArrayListExtra("extra_file_list", new ArrayList<>(Arrays.asList(writePicture())))).setup().get();
        View full = shown.findViewById(R.id.image_view);
        // Tapping the thumbnail shows the full-size image_view.
        shown.findViewById(R.id.iv_screen_shot).performClick();
        assertEquals(View.VISIBLE, full.getVisibility());
        // Tapping the full view hides it. The check waits half a second of idling so delayed work
        // has run.
        full.performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(View.INVISIBLE, full.getVisibility());
        shown.findViewById(R.id.iv_screen_shot).performClick();
        // Back with the full view open closes that view instead of the activity.
        shown.onBackPressed();
        assertFalse(shown.isFinishing());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(View.INVISIBLE, full.getVisibility());
        // The home button starts MainActivity and finishes this screen.
        click(shown.findViewById(R.id.iv_home));
        assertEquals(MainActivity.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shown.isFinishing());
    }

    /** A debounced click, then the idle that turns the switch back on for the next one. */
    private static void click(View view) {
        // Without this idle, ButterKnife's shared switch stays off and the next debounced click in
        // the same test is ignored.
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private ChatActivity openChat() {
        Intent intent = new Intent().putExtra("extra_session_id", chatId);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    /** Answers the storage request the way the system does, through the activity's result. */
    static void answerPermission(Activity activity, int result) {
        // Under Robolectric the permission request appears as a started activity. Reading it both
        // removes it from the queue and gives the intent to answer.
        Intent request = shadowOf(activity).getNextStartedActivity();
        if (result == PackageManager.PERMISSION_GRANTED) {
            // The shadow grant makes later permission checks pass. Only the granted case needs it.
            shadowOf(activity).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // These extras carry the permission names and results, which the activity reads from the
        // result intent of the request.
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        // The answer is sent as the result of the request intent taken above.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer);
    }

    private static String writePicture() throws Exception {
        // The same fixed file name is used each call, so a later call overwrites the earlier
        // picture.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
