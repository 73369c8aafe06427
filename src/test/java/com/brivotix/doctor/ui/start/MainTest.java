/*
 * Checks MainActivity's five-item bottom bar for a logged-in doctor. Opening it must finish an
 * earlier activity, store the version code and set the push alias. After that, a tab can be chosen
 * by clicking, by setting Constant.select_tab before a resume, or by calling selectTab. Each
 * choice must show one matching fragment, a blue title and its checked icon, which assertShown
 * verifies after each switch. The test ends with the back key's exit prompt.
 */
package com.brivotix.doctor.ui.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivotix.doctor.AppTest;
import com.brivotix.doctor.R;
import com.brivotix.doctor.ui.fragment.IndexHomePageFragment_;
import com.brivotix.doctor.ui.fragment.MessageFragment;
import com.brivotix.doctor.ui.fragment.ShoppingCartFragment;
import com.brivotix.doctor.ui.mine.setting.HelpArticleDetailActivity;
import com.brivotix.doctor.utils.Constant;
import com.brivotix.doctor.utils.SPUtils;
import com.brivotix.doctor.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class MainTest extends AppTest {

    @Test
    public void tabsSwitchFragmentIconAndTitleColour() {
        // The test expects the second argument, "7", to become the push alias, which the
        // JPushInterface stub records.
        login("auth-doctor-1", "7");
        HelpArticleDetailActivity other = Robolectric.setupActivity(HelpArticleDetailActivity.class);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertTrue(other.isFinishing());
        assertFalse(main.isFinishing());
        assertEquals(Utils.getVersionCode(main), (int) SPUtils.getParam("LAST_VERSION", 0));
        assertEquals("7", JPushInterface.alias);

        ViewGroup bar = main.findViewById(R.id.bottom_bar);
        // Each item holds the icon at child 0 and the title at child 1, as assertShown reads them.
        assertEquals(5, bar.getChildCount());
        assertShown(main, bar, 0, IndexHomePageFragment_.class, R.mipmap.tabbar_icon_hone_s);

        bar.getChildAt(3).performClick();
        assertShown(main, bar, 3, MessageFragment.class, R.mipmap.tabbar_icon_message_s);
        bar.getChildAt(0).performClick();
        assertShown(main, bar, 0, IndexHomePageFragment_.class, R.mipmap.tabbar_icon_hone_s);

        // A tab put in Constant.select_tab is applied on the next resume and reset to -1, so it
        // acts once.
        Constant.select_tab = 2;
        controller.pause().resume();
        assertShown(main, bar, 2, ShoppingCartFragment.class, R.mipmap.tabbar_icon_shop_s);
        assertEquals(-1, Constant.select_tab);
        // With select_tab back at -1, the tab from selectTab must survive a pause and resume.
        main.selectTab(3);
        controller.pause().resume();
        assertShown(main, bar, 3, MessageFragment.class, R.mipmap.tabbar_icon_message_s);

        main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Other tabs' fragments may remain only if hidden; at most three exist, since only tabs 0, 3
     * and 2 were opened.
     */
    private static void assertShown(MainActivity main, ViewGroup bar, int index, Class<?> fragmentClass, int checkedIcon) {
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        int shown = 0;
        for (Fragment fragment : fragments) {
            if (!fragment.isHidden()) {
                shown++;
                assertEquals(fragmentClass, fragment.getClass());
            }
        }
        assertEquals(1, shown);
        assertTrue(fragments.size() <= 3);
        for (int i = 0; i < 5; i++) {
            ViewGroup item = (ViewGroup) bar.getChildAt(i);
            int colour = ((TextView) item.getChildAt(1)).getCurrentTextColor();
            // Unselected titles are #303233 and the selected one #19B2FF; getCreatedFromResId
            // shows which mipmap the selected icon came from.
            assertEquals(Color.parseColor(i == index ? "#19B2FF" : "#303233"), colour);
            if (i == index) {
                assertEquals(checkedIcon, shadowOf(((ImageView) item.getChildAt(0)).getDrawable()).getCreatedFromResId());
            }
        }
    }
}
