/*
 * Drives the JPush receiver directly with hand-built notifications. On arrival, the tests check
 * which bizType values add their id to Utils' push id list and which post a refresh on RxBus. On a
 * tap, they check which activity starts, with which id extra and flags, and whether the activity
 * already open finishes.
 */
package com.brivotix.doctor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.blankj.rxbus.RxBus;
import com.brivotix.doctor.AppTest;
import com.brivotix.doctor.ui.home.CounsultOrderDetalisActivity;
import com.brivotix.doctor.ui.home.ListernOrderDetailsActivity;
import com.brivotix.doctor.ui.message.SystemNewDetailActivity;
import com.brivotix.doctor.ui.mine.discount.DiscountCouponActivity;
import com.brivotix.doctor.ui.mine.order.BalanceDetailsActivity_;
import com.brivotix.doctor.ui.mine.setting.HelpArticleDetailActivity;
import com.brivotix.doctor.ui.start.MainActivity;
import com.brivotix.doctor.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jpush.android.api.NotificationMessage;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTest {

    private static NotificationMessage message(String type, String doctorType, int id) {
        NotificationMessage message = new NotificationMessage();
        // The receiver reads notificationExtras as JSON. bizType picks the case, doctorType
        // separates the two type 2 screens, and relObjectId is written unquoted so it is a JSON
        // number.
        message.notificationExtras = "{\"bizType\":\"" + type + "\",\"doctorType\":\"" + doctorType + "\",\"relObjectId\":" + id + "}";
        return message;
    }

    @Test
    public void arrivalStoresIdsAndType3PostsRefresh() {
        List<Object> refreshes = new ArrayList<>();
        // Subscribing under the tag "refresh" collects every event posted with that tag, so the
        // list size counts the refreshes.
        RxBus.getDefault().subscribe(this, "refresh", refreshes::add);
        Application app = RuntimeEnvironment.getApplication();
        MyJPushMessageReceiver receiver = new MyJPushMessageReceiver();
        for (int type = 1; type <= 5; type++) {
            receiver.onNotifyMessageArrived(app, message(String.valueOf(type), "1", 10 + type));
            // Only type 3 posts a refresh. Clearing the list after each message makes every check
            // count that message alone.
            assertEquals(type == 3 ? 1 : 0, refreshes.size());
            refreshes.clear();
        }
        // Ids are 10 plus the type, so id 11 from type 1 is absent. Types 2 to 5 add theirs as
        // strings in arrival order.
        assertEquals(Arrays.asList("12", "13", "14", "15"), Utils.getPushIdList());
        NotificationMessage noId = new NotificationMessage();
        noId.notificationExtras = "{\"bizType\":\"4\"}";
        // A message without relObjectId adds nothing, so the list keeps its four ids.
        receiver.onNotifyMessageArrived(app, noId);
        assertEquals(4, Utils.getPushIdList().size());
    }

    @Test
    public void tapOpensTheTypesScreen() {
        Application app = RuntimeEnvironment.getApplication();
        MyJPushMessageReceiver receiver = new MyJPushMessageReceiver();
        // Each row holds bizType, doctorType, the expected activity, whether an id extra is
        // expected, and whether the open screen should finish.
        Object[][] cases = {
                {"1", "1", SystemNewDetailActivity.class, true, false},
                {"2", "1", ListernOrderDetailsActivity.class, true, false},
                {"2", "2", CounsultOrderDetalisActivity.class, true, false},
                {"3", "1", MainActivity.class, false, true},
                {"4", "1", DiscountCouponActivity.class, false, false},
                {"5", "1", BalanceDetailsActivity_.class, false, true}};
        for (int i = 0; i < cases.length; i++) {
            Object[] c = cases[i];
            // A fresh activity is open when each tap arrives, so the last column can be checked
            // against it.
            HelpArticleDetailActivity open = Robolectric.setupActivity(HelpArticleDetailActivity.class);
            receiver.onNotifyMessageOpened(app, message((String) c[0], (String) c[1], 30 + i));
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(((Class<?>) c[2]).getName(), started.getComponent().getClassName());
            // The id is 30 plus the row index, for example 31 for the second row. Rows expecting
            // no id compare with getIntExtra's default of 0.
            assertEquals((boolean) c[3] ? 30 + i : 0, started.getIntExtra("id", 0));
            // NEW_TASK is required because the receiver starts activities from the application
            // context rather than from an activity.
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
            assertEquals(c[4], open.isFinishing());
            open.finish();
        }
        // An unknown bizType starts nothing.
        receiver.onNotifyMessageOpened(app, message("9", "1", 1));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
