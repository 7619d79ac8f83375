/*
 * Walks the first-run guide from the home screen's empty-list button to its last page and back to
 * home under Robolectric. The test captures the intent the home screen fires and builds the guide
 * from it. It then checks that the page count, the dot indicators, and the skip and start controls
 * agree on the first page and on the last.
 */
package com.zenrilia.fakechatforwhatsapp.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.zenrilia.fakechatforwhatsapp.MainActivity;
import com.zenrilia.fakechatforwhatsapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    @Test
    public void swipesToTheLastPageAndStarts() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); // the empty list shows its guide button
        home.findViewById(R.id.sb_guide).performClick();
        ShadowLooper.idleMainLooper(); // lets ButterKnife's debounce re-enable clicks
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), intent.getComponent().getClassName());
        // Building from the captured intent, not a bare one, passes the guide whatever extras the
        // home screen attached.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, intent).setup().get();

        ViewPager pager = guide.findViewById(R.id.guide_vp);
        ViewGroup dots = guide.findViewById(R.id.guide_ll_point);
        View skip = guide.findViewById(R.id.tv_skip);
        View start = guide.findViewById(R.id.guide_ib_start);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, dots.getChildCount());
        assertMarked(dots, 0);
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals(View.GONE, start.getVisibility());

        // Three right scrolls move from page 0 to page 3. Idling after each lets posted work
        // update the dots and buttons before the next scroll.
        for (int page = 1; page < 4; page++) {
            pager.arrowScroll(View.FOCUS_RIGHT);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(3, pager.getCurrentItem());
        assertMarked(dots, 3);
        assertEquals(View.GONE, skip.getVisibility());
        assertEquals(View.VISIBLE, start.getVisibility());

        // On the last page, start is expected to open home and finish the guide.
        start.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    /**
     * Compares each dot's background with the resource it was created from, so only the dot at
     * current may use the selected shape and every other dot must use the plain one.
     */
    private static void assertMarked(ViewGroup dots, int current) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            int shape = i == current ? R.drawable.shape_dot_indicator_selected : R.drawable.shape_dot_indicator;
            assertEquals(shape, shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId());
        }
    }
}
