/*
 * Checks MainActivity's first frame: the toolbar title, the tab labels and the guide button shown
 * once the chat list loads with no chats. Tab labels are gathered by walking the tab layout's view
 * tree with collectText.
 */
package com.zenrilia.fakechatforwhatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    @Test
    public void opensWithTitleTabsAndTheEmptyChatList() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Fake Chat", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        List<String> tabs = new ArrayList<>();
        collectText(activity.findViewById(R.id.tab_layout), tabs);
        assertEquals(List.of("Chats", "Status", "Calls"), tabs);
        // The guide button only appears after the delayed load, so checking it any earlier would
        // fail.
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS); // the list loads after 150 ms
        View guide = activity.findViewById(R.id.sb_guide);
        assertTrue(guide.isShown());
    }

    /**
     * Walks depth first in child order and adds the text of every TextView it meets, empty ones
     * included. Other views that are not ViewGroups are skipped.
     */
    static void collectText(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
