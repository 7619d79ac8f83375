/*
 * Drives ProfileActivity under Robolectric. Each profile row is edited through the AlertDialog it
 * opens, and the avatar is set through a picker started for a result. A second, freshly built
 * activity then shows the same values, proving they were stored. Preferences are cleared before
 * the test so values from earlier runs cannot leak in. The helpers click a row and confirm its
 * dialog, read the three values on screen, and read by reflection the file the avatar's Glide
 * request was given.
 */
package com.zenrilia.fakechatforwhatsapp;

import static com.zenrilia.fakechatforwhatsapp.SettingsTest.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenrilia.fakechatforwhatsapp.utils.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Before
    public void clearPreferences() {
        // commit() writes synchronously, so the store is already empty when setup() builds the
        // activity and reads its saved values.
        PreferenceStore.preferences.edit().clear().commit();
    }

    @Test
    public void profileIsFilledThroughDialogsAndThePickerAndKeptAcrossRestart() throws Exception {
        ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class).setup();
        ProfileActivity profile = controller.get();
        // With nothing stored, each row shows its placeholder text.
        assertEquals(List.of("No name set", "No about text set", "No phone number set"), shown(profile));
        // The name is entered with surrounding spaces and shown as "Ann", so input is trimmed
        // before it is stored or shown.
        edit(profile, R.id.rl_name, "  Ann ");
        edit(profile, R.id.stv_about, "Busy");
        // A whitespace-only answer leaves the earlier "Busy" in place instead of replacing it.
        edit(profile, R.id.stv_about, "   "); // blank: ignored
        edit(profile, R.id.stv_phone, "+1 555");
        assertEquals(List.of("Ann", "Busy", "+1 555"), shown(profile));

        // Both the small update icon and the avatar itself start the picker with request code 99.
        // Reading the first pending request here means the next call returns the one started by
        // the second click.
        click(profile.findViewById(R.id.iv_update_avatar));
        assertEquals(99, shadowOf(profile).getNextStartedActivityForResult().requestCode);
        click(profile.findViewById(R.id.iv_avatar));
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(99, pick.requestCode);
        // A real 8x8 PNG in the cache dir, so the chosen path points at a decodable file.
        File png = new File(profile.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(png.getPath());
        // The picker's answer is a string list under the "result" extra, holding one path. This is
        // the form in which the activity reads the chosen file.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", paths));
        assertEquals(png, avatarModel(profile));

        // Destroying the first instance and building a new one shows the values come from storage,
        // not from fields of the old activity.
        controller.pause().stop().destroy();
        ProfileActivity again = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals(List.of("Ann", "Busy", "+1 555"), shown(again));
        assertEquals(png, avatarModel(again));
    }

    /**
     * Opens the row's dialog, fills its shared edit_text field and presses the positive button.
     * getLatestDialog is the dialog that this click just showed.
     */
    private static void edit(ProfileActivity profile, int row, String text) {
        click(profile.findViewById(row));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText(text);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static List<String> shown(ProfileActivity profile) {
        List<String> about = new ArrayList<>();
        List<String> phone = new ArrayList<>();
        HomeScreenTest.collectText(profile.findViewById(R.id.stv_about), about);
        HomeScreenTest.collectText(profile.findViewById(R.id.stv_phone), phone);
        // The name comes straight from tv_name. For the about and phone rows, the second text
        // collected from each row is the one that follows the stored value in the assertions
        // above.
        return List.of(((TextView) profile.findViewById(R.id.tv_name)).getText().toString(), about.get(1), phone.get(1));
    }

    /** The file the avatar view's Glide request loads. */
    private static Object avatarModel(ProfileActivity profile) throws Exception {
        // Glide keeps the running request as a tag on the target view. Its private "model" field
        // holds what was passed to load(), here compared with the picked File.
        Object request = profile.findViewById(R.id.iv_avatar).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }
}
