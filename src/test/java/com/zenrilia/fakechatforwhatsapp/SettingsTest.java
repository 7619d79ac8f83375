/*
 * Checks where each SettingsActivity row leads: the feedback form, the settings rating dialog, the
 * share dialog and the profile screen. It also checks that the toolbar arrow finishes the
 * activity. A second test covers RatingFragment's store, mail and not-interested answers and the
 * KEY_RATING_1 flag. The third checks the toasts shown when no app can handle the store link. Each
 * test clears preferences and builds a fresh SettingsActivity, which also hosts RatingFragment.
 * click, shared with ProfileTest, idles the main looper after each press so debounced buttons work
 * again.
 */
package com.zenrilia.fakechatforwhatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RatingBar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.zenrilia.fakechatforwhatsapp.utils.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The data string the store intent is expected to carry, for both rating dialogs.
     */
    private static final String STORE = "market://details?id=com.zenrilia.fakechatforwhatsapp";
    private SettingsActivity settings;

    @Before
    public void setUp() {
        PreferenceStore.preferences.edit().clear().commit();
        // A new activity per test, so the dialogs shown by one test do not carry over.
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @Test
    public void rowsOpenFeedbackRatingProfileAndSharingAndTheArrowCloses() {
        click(settings.findViewById(R.id.stv_feedback));
        // The intent started by the feedback row is reused to build FeedbackActivity.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, next()).setup().get();
        // With the text field empty, confirm only shows a toast and starts nothing.
        click(feedback.findViewById(R.id.tv_confirm));
        assertEquals("Please write your feedback first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(feedback).getNextStartedActivity());
        ((EditText) feedback.findViewById(R.id.et_content)).setText(" Great app\n");
        // The text is entered with a leading space and a trailing newline, and EXTRA_TEXT below
        // holds it trimmed.
        click(feedback.findViewById(R.id.tv_confirm));
        Intent mail = chosen(shadowOf(feedback).getNextStartedActivity());
        assertEquals("message/rfc822", mail.getType());
        assertEquals("Great app", mail.getStringExtra(Intent.EXTRA_TEXT));

        click(settings.findViewById(R.id.stv_score));
        // The settings rating dialog's confirm opens the store link directly, with no chooser
        // around it.
        click(dialogView("RatingSettingsFragment", R.id.bn_confirm));
        assertEquals(STORE, next().getDataString());

        click(settings.findViewById(R.id.stv_share));
        click(dialogView("ShareAppFragment", R.id.sb_share));
        Intent share = chosen(next());
        assertEquals("Make fake chats for fun: https://play.google.com/store/apps/details?id=com.zenrilia.fakechatforwhatsapp",
                share.getStringExtra(Intent.EXTRA_TEXT));

        click(settings.findViewById(R.id.stv_profile));
        assertEquals(ProfileActivity.class.getName(), next().getComponent().getClassName());

        Toolbar toolbar = settings.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The navigation arrow is an ImageButton child of the Toolbar. Clicking every such
            // child avoids relying on its index.
            if (toolbar.getChildAt(i) instanceof ImageButton) click(toolbar.getChildAt(i));
        }
        assertTrue(settings.isFinishing());
    }

    @Test
    public void ratingSendsHighScoresToTheStoreAndLowOnesToMailAndStoresTheAnswer() {
        // The home screen decides when to ask (its own tests); any activity can host the dialog.
        assertEquals(5, showRating().getRating(), 0);
        click(dialogView("Rating", R.id.bn_confirm));
        assertEquals(STORE, next().getDataString());
        // The bar starts at 5, and confirming at that score opens the store. It also stores
        // KEY_RATING_1 and removes the dialog.
        assertTrue(PreferenceStore.getBoolean("KEY_RATING_1", false));
        assertNull(settings.getSupportFragmentManager().findFragmentByTag("Rating"));

        // The clear resets the stored answer, so the dialog starts from its defaults again.
        PreferenceStore.preferences.edit().clear().commit();
        showRating().setRating(2);
        click(dialogView("Rating", R.id.bn_confirm));
        // A score of 2 opens a mail chooser instead of the store. It still counts as answered.
        Intent mail = chosen(next());
        assertEquals("message/rfc822", mail.getType());
        assertEquals("feedback@app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(PreferenceStore.getBoolean("KEY_RATING_1", false));

        showRating();
        click(dialogView("Rating", R.id.bn_interested));
        // The default given here is true, so the assertion passes only if "interested" stored
        // false explicitly. No intent is started by that button.
        assertFalse(PreferenceStore.getBoolean("KEY_RATING_1", true));
        assertNull(next());
    }

    @Test
    public void withoutAStoreAppBothRatingDialogsToast() {
        // With activity checks on, starting an intent that nothing handles fails. Both confirm
        // buttons then take their failure paths and show toasts.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(settings.findViewById(R.id.stv_score));
        click(dialogView("RatingSettingsFragment", R.id.bn_confirm));
        assertEquals("No app found to open this", ShadowToast.getTextOfLatestToast());

        showRating();
        click(dialogView("Rating", R.id.bn_confirm));
        assertEquals("Could not open the app store", ShadowToast.getTextOfLatestToast());
        // The answer is stored even when the store could not be opened.
        assertTrue(PreferenceStore.getBoolean("KEY_RATING_1", false));
    }

    private RatingBar showRating() {
        // show() commits the fragment asynchronously. The idle runs that transaction, so the
        // dialog exists before its views are looked up.
        RatingFragment.newInstance().show(settings.getSupportFragmentManager(), "Rating");
        ShadowLooper.idleMainLooper();
        return (RatingBar) dialogView("Rating", R.id.ratingBar);
    }

    private View dialogView(String tag, int id) {
        // getDialog is only set after the fragment has been shown, so callers show the dialog
        // first.
        return ((DialogFragment) settings.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().findViewById(id);
    }

    private Intent next() {
        // Each call removes the intent it returns, so successive calls return later starts.
        return shadowOf(settings).getNextStartedActivity();
    }

    private static Intent chosen(Intent chooser) {
        // Fails the test unless the app wrapped its intent in a chooser, then returns the wrapped
        // intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
