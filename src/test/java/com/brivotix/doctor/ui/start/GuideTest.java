/*
 * Checks the guide pager. There are three pages and three dots, the current page's dot uses the
 * enabled drawable and the rest the disabled one, and the start button shows only on the last
 * page. Start leads to the login screen when no login is saved and to the main screen when one is.
 */
package com.brivotix.doctor.ui.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.brivotix.doctor.AppTest;
import com.brivotix.doctor.R;
import com.brivotix.doctor.ui.account.LoginActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideTest extends AppTest {

    @Test
    public void dotsFollowThePageAndStartShowsOnlyOnTheLastPage() {
        GuideActivity guide = Robolectric.setupActivity(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.guide_vp);
        ViewGroup dots = guide.findViewById(R.id.guide_ll_point);
        View start = guide.findViewById(R.id.guide_ib_start);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        assertDot(dots, 0);
        assertEquals(View.GONE, start.getVisibility());

        // Each page change updates the dots and the start button's visibility together.
        pager.setCurrentItem(2);
        assertDot(dots, 2);
        assertEquals(View.VISIBLE, start.getVisibility());
        pager.setCurrentItem(1);
        assertDot(dots, 1);
        assertEquals(View.GONE, start.getVisibility());

        pager.setCurrentItem(2);
        start.performClick();
        assertEquals(LoginActivity_.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // Start finishes the guide after starting the login screen.
        assertTrue(guide.isFinishing());

        login("auth-doctor-1", "1");
        guide = Robolectric.setupActivity(GuideActivity.class);
        // onClick is called directly while page 0 is showing. With a saved login the same button
        // opens MainActivity instead of the login screen.
        guide.onClick(guide.findViewById(R.id.guide_ib_start));
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    private static void assertDot(ViewGroup dots, int selected) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            int expected = i == selected ? R.drawable.shape_bg_point_enable : R.drawable.shape_bg_point_disable;
            // getCreatedFromResId tells which drawable resource each dot's background was built
            // from.
            assertEquals(expected, shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId());
        }
    }
}
