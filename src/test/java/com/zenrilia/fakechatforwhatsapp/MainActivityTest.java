/*
 * Tests MainActivity's round buttons, rating prompt, title rename and remote-sign dialog. A local
 * HttpServer on a free port answers every request with the status and body the test has set, and
 * its address is handed to the app through the recommend.url system property. start() builds the
 * activity, waits until the server has answered one more request, then idles the looper until a
 * dialog appears or time runs out. Preferences are cleared on both sides of each test because the
 * title and tap counters would otherwise carry over.
 */
package com.zenrilia.fakechatforwhatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.jyj.component.recommend.RecommendActivity;
import com.sun.net.httpserver.HttpServer;
import com.zenrilia.fakechatforwhatsapp.calls.NewCallsActivity;
import com.zenrilia.fakechatforwhatsapp.model.FakeStatusSettings;
import com.zenrilia.fakechatforwhatsapp.status.NewStatusActivity;
import com.zenrilia.fakechatforwhatsapp.utils.DatabaseManager;
import com.zenrilia.fakechatforwhatsapp.utils.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private HttpServer server;
    /**
     * Counts answered requests so that start() can tell when the activity's request has been
     * served.
     */
    private final AtomicInteger served = new AtomicInteger();
    /**
     * status and body are volatile because the handler reads them on the server's own thread while
     * tests change them between starts. The default is a 500 with an empty body.
     */
    private volatile int status = 500;
    private volatile String body = "";

    @Before
    public void setUp() throws Exception {
        PreferenceStore.preferences.edit().clear().commit();
        // Port 0 lets the system choose a free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // With an empty body the length -1 sends no response body; otherwise the exact byte
            // count is declared.
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
            // The counter is bumped only after the exchange is closed, so start() sees it once the
            // full answer has gone out.
            served.incrementAndGet();
        });
        server.start();
        System.setProperty("recommend.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void tearDown() {
        PreferenceStore.preferences.edit().clear().commit(); // the title and counters live on in this JVM
        System.clearProperty("recommend.url");
        server.stop(0);
    }

    private MainActivity start() throws InterruptedException {
        // served keeps counting across several starts in one test, so start() waits for it to move
        // past this snapshot.
        int before = served.get();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the remote answer comes on another thread and is posted to the main looper
        for (int i = 0; i < 100 && served.get() == before; i++) {
            Thread.sleep(20);
        }
        // Then idles the looper up to 50 times 20 ms for the posted answer to show a dialog. When
        // no dialog comes, this runs the full second.
        for (int i = 0; i < 50 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    private static View tab(MainActivity activity, int position) {
        // The tab layout's first child is the strip that holds the tab views in order.
        return ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(position);
    }

    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper(); // taps are debounced until the looper runs; dialog buttons post
    }

    private static Intent next(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void tabsSwapTheRoundButtonsThatOpenTheirScreensOrTheRating() throws Exception {
        MainActivity activity = start();
        // the banner ad fails under Robolectric after about 500 ms; the screen carries on
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertTrue(ShadowLog.getLogsForTag("MainActivity").get(0).msg.startsWith("Native Banner ad failed to load"));
        View create = activity.findViewById(R.id.iv_create_chat);
        View camera = activity.findViewById(R.id.iv_fab_camera);

        click(create);
        assertEquals(NewChatActivity.class.getName(), next(activity).getComponent().getClassName());
        click(activity.findViewById(R.id.iv_fake_history));
        assertEquals(FakeHistoryActivity.class.getName(), next(activity).getComponent().getClassName());

        click(tab(activity, 1));
        assertEquals(View.INVISIBLE, create.getVisibility());
        assertEquals(View.VISIBLE, camera.getVisibility());
        click(camera);
        Intent intent = next(activity);
        assertEquals(NewStatusActivity.class.getName(), intent.getComponent().getClassName());
        // With no status saved, the type is 0. After a friend's status and the user's own are
        // saved, the type is 3 and the user's own status id is passed.
        assertEquals(0, intent.getIntExtra("extra_type", -1));
        FakeStatusSettings other = new FakeStatusSettings("Other", null, FakeStatusSettings.TYPE_STATUS_FRIENDS);
        FakeStatusSettings mine = new FakeStatusSettings("Me", null, FakeStatusSettings.TYPE_STATUS_ME);
        DatabaseManager.getInstance().saveStatusSettings(other);
        DatabaseManager.getInstance().saveStatusSettings(mine);
        click(camera);
        intent = next(activity);
        assertEquals(3, intent.getIntExtra("extra_type", -1));
        assertEquals((long) mine.getId(), intent.getLongExtra("extra_status_settings_id", -1));
        // On this tab, as on the calls tab below, the third tap of the round button shows the
        // Rating dialog instead of starting a screen.
        click(camera); // third tap: the rating instead
        assertNull(next(activity));
        ShadowLooper.idleMainLooper();
        DialogFragment rating = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Rating");
        assertTrue(rating.getDialog().isShowing());
        rating.dismiss();

        click(tab(activity, 2));
        assertEquals(View.VISIBLE, create.getVisibility());
        assertEquals(View.INVISIBLE, camera.getVisibility());
        click(create);
        click(create);
        assertEquals(NewCallsActivity.class.getName(), next(activity).getComponent().getClassName());
        assertEquals(NewCallsActivity.class.getName(), next(activity).getComponent().getClassName());
        click(create);
        assertNull(next(activity));
        ShadowLooper.idleMainLooper();
        assertTrue(((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Rating")).getDialog().isShowing());

        // Once KEY_RATING_1 is set, every tap starts the screen and the rating is no longer
        // offered.
        PreferenceStore.putBoolean("KEY_RATING_1", true); // rated: never again
        for (int i = 0; i < 3; i++) {
            click(create);
            assertEquals(NewCallsActivity.class.getName(), next(activity).getComponent().getClassName());
        }

        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        menu.performIdentifierAction(R.id.menu_recommend, 0);
        assertEquals(RecommendActivity.class.getName(), next(activity).getComponent().getClassName());
        menu.performIdentifierAction(R.id.menu_more, 0);
        assertEquals(SettingsActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void renameStoresANonBlankTitle() throws Exception {
        MainActivity activity = start();
        TextView title = activity.findViewById(R.id.toolbar_title);
        click(title);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("   ");
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Fake Chat", title.getText().toString());

        click(title);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText(" My chats ");
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("My chats", title.getText().toString());
        assertEquals("My chats", ((TextView) start().findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void remoteSignZeroAsksToOpenTheFirstAppsStorePage() throws Exception {
        // A failing answer and a sign of "1" both leave the dialog out; only a sign of "0" asks to
        // open the store page of the first listed app.
        status = 500;
        start();
        assertNull(ShadowDialog.getLatestDialog());
        status = 200;
        body = "{\"sign\":{\"sign\":\"1\"},\"apps\":[{\"packageName\":\"com.example.other\"}]}";
        start();
        assertNull(ShadowDialog.getLatestDialog());

        body = "{\"sign\":{\"sign\":\"0\"},\"apps\":[{\"packageName\":\"com.example.other\"}]}";
        MainActivity activity = start();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog ignores back presses, so only its buttons close it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // no store app: the web page
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.other"));
        // Only the web page intent can be resolved at this point, so the positive button falls
        // back to the browser link.
        resolve(activity, web);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(dialog.isShowing());
        assertEquals(web.getData(), next(activity).getData());
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.other")).setPackage("com.android.vending");
        // Once the store app's own intent also resolves, openAppStore uses it, with the package
        // set.
        resolve(activity, market);
        activity.openAppStore("com.example.other");
        Intent started = next(activity);
        assertEquals(market.getData(), started.getData());
        assertEquals("com.android.vending", started.getPackage());
    }

    private static void resolve(MainActivity activity, Intent intent) {
        // A ResolveInfo with any package and name makes the shadow package manager report the
        // intent as resolvable.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "store";
        info.activityInfo.name = "Store";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, info);
    }
}
