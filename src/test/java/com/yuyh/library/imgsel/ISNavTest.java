/*
 * Robolectric tests of the image selector reached through ISNav. A content provider registered
 * under the MediaStore authority serves an in-memory SQLite table per media kind. Each test
 * inserts rows, opens the screen from the very intent ISNav started, waits for the grid to fill,
 * taps an item and reads the result the screen finished with. The cases cover the single pick
 * after the camera cell, the centre crop to a configured size, a video pick on the photo-and-video
 * screen and the size of the album popup.
 */
package com.yuyh.library.imgsel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ui.ISListActivity;
import com.yuyh.library.imgsel.ui.ISListPhotoAndVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ISNavTest {

    /** MediaStore for the tests: the second path segment of a URI ("images", "video") names its table. */
    public static class MediaProvider extends ContentProvider {
        /**
         * create(null) gives an in-memory database, made new whenever the provider is created.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // Both tables carry every column the screens read, so one insert helper serves
            // pictures and videos.
            for (String table : new String[]{"images", "video"}) {
                db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY, _data TEXT, bucket_display_name TEXT, date_added INTEGER, duration INTEGER)");
            }
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return db.query(uri.getPathSegments().get(1), projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the URI with the new row id appended, as a real provider would.
            return Uri.withAppendedPath(uri, String.valueOf(db.insert(uri.getPathSegments().get(1), null, values)));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Shared base options, the title and back icon; tests add their own options on top before
     * build.
     */
    private final ISListConfig.Builder builder = new ISListConfig.Builder()
            .title("Pick").backResId(android.R.drawable.ic_menu_close_clear_cancel);

    @Before
    public void setUp() {
        // Registered before each test so that the selector's MediaStore queries land in this
        // provider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    private void insert(Uri uri, String path, long dateAdded, long duration) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, path);
        // The album is the parent folder's name: "/sdcard/DCIM/old.jpg" gives "DCIM".
        values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, new File(path).getParentFile().getName());
        values.put(MediaStore.MediaColumns.DATE_ADDED, dateAdded);
        // Every row gets a duration; pictures pass 0.
        values.put(MediaStore.Video.VideoColumns.DURATION, duration);
        RuntimeEnvironment.getApplication().getContentResolver().insert(uri, values);
    }

    /** Opens the screen through ISNav as an activity would, with the intent the caller sent. */
    private Activity open(boolean photoAndVideo, ISListConfig config) {
        // ISNav needs a started activity to launch from.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        if (photoAndVideo) {
            ISNav.getInstance().toPhotoAndVideoActivity(caller, config, 7);
        } else {
            ISNav.getInstance().toListActivity(caller, config, 7);
        }
        // Robolectric records the launch instead of running it, so the test builds the screen from
        // that intent and keeps the config the intent carries.
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        Class<? extends Activity> screen = photoAndVideo ? ISListPhotoAndVideoActivity.class : ISListActivity.class;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private void idle() throws InterruptedException {
        // The short sleep gives background work a moment; then main-looper tasks due within 20 ms
        // run.
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Waits for the grid to hold count items, taps the one at position and returns the result once the screen closes. */
    private Intent tap(Activity activity, RecyclerView grid, int count, int position) throws InterruptedException {
        // Polls up to 300 rounds until the grid holds count items and the holder at position is
        // laid out.
        for (int i = 0; i < 300 && (grid.getAdapter().getItemCount() < count || grid.findViewHolderForAdapterPosition(position) == null); i++) {
            idle();
        }
        assertEquals(count, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Waits until the tap makes the screen finish, again for at most 300 rounds.
        for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
            idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    private RecyclerView listGrid(Activity activity) {
        // On the list screen the grid is the first child of img_sel_content.
        return (RecyclerView) ((ViewGroup) activity.findViewById(R.id.img_sel_content)).getChildAt(0);
    }

    @Test
    public void listReturnsTappedPictureAfterCameraCell() throws Exception {
        // Two pictures, dated 100 and 200.
        insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "/sdcard/DCIM/old.jpg", 100, 0);
        insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "/sdcard/DCIM/new.jpg", 200, 0);
        Activity activity = open(false, builder.build());

        // Three items for two pictures means one camera cell at 0; position 1 must be the newer
        // picture.
        Intent result = tap(activity, listGrid(activity), 3, 1);

        assertEquals(Collections.singletonList("/sdcard/DCIM/new.jpg"), result.getStringArrayListExtra("result"));
    }

    @Test
    public void listCropsTheMiddleToTheConfiguredSize() throws Exception {
        // 300 x 200, red with a blue middle square: a 1:1 crop keeps only the blue.
        Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        Canvas canvas = new Canvas(picture);
        // Clipping x to 50..250 over the full 200 height makes the blue square.
        canvas.clipRect(50, 0, 250, 200);
        canvas.drawColor(Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file.getPath(), 100, 0);
        // Without the camera cell the only picture sits at position 0; the crop is 1:1 with a 60 x
        // 60 output.
        Activity activity = open(false, builder.needCamera(false).needCrop(true).crop(1, 1, 60, 60).build());

        Intent result = tap(activity, listGrid(activity), 1, 0);

        // The result path names the cropped file, not the original.
        Bitmap cropped = BitmapFactory.decodeFile(result.getStringArrayListExtra("result").get(0));
        assertEquals(60, cropped.getWidth());
        assertEquals(60, cropped.getHeight());
        // Columns near both edges at the middle row would be red if any border were kept; the
        // thresholds allow for JPEG blur.
        for (int x : new int[]{1, 58}) {
            assertTrue(Color.blue(cropped.getPixel(x, 30)) > 200 && Color.red(cropped.getPixel(x, 30)) < 50);
        }
    }

    @Test
    public void photoAndVideoReturnsTappedVideo() throws Exception {
        insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "/sdcard/DCIM/photo.jpg", 100, 0);
        // The video is newer than the photo and lasts 5000.
        insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "/sdcard/DCIM/clip.mp4", 200, 5000);
        Activity activity = open(true, builder.build());

        // Two items for two rows means no camera cell here; the video is at 0, so both kinds are
        // sorted together, newest first.
        Intent result = tap(activity, (RecyclerView) activity.findViewById(R.id.rvImageList), 2, 0);

        assertEquals(Collections.singletonList("/sdcard/DCIM/clip.mp4"), result.getStringArrayListExtra("result"));
        assertTrue(result.getBooleanExtra("is_video", false));
    }

    @Test
    public void albumPopupIsCutToTwoThirdsOfTheScreenWidth() throws Exception {
        // Four folders give four albums, one picture each.
        for (String folder : new String[]{"a", "b", "c", "d"}) {
            insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "/sdcard/" + folder + "/p.jpg", 100, 0);
        }
        Activity activity = open(true, builder.build());
        RecyclerView grid = activity.findViewById(R.id.rvImageList);
        // Waits until all four pictures are loaded, so the album list is complete before the popup
        // opens.
        for (int i = 0; i < 300 && grid.getAdapter().getItemCount() < 4; i++) {
            idle();
        }
        activity.findViewById(R.id.btnAlbumSelected).performClick();
        idle();
        // The root of the popup's content view holds the popup's laid-out size.
        View popup = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().getRootView();
        // The division comes first: on a display 320 px wide, 320 / 3 = 106, times 2 = 212, and
        // that is the expected popup height.
        assertEquals(activity.getWindowManager().getDefaultDisplay().getWidth() / 3 * 2, popup.getHeight());
    }
}
