/*
 * Exercises the bank card screens against the stub server's seeded state: the card list, the add
 * form with its field checks and bank picker, and the list returning a chosen card as its result.
 * A new card flows from the form to the server, where it is read back through server.state(), and
 * then into the list after a pull to refresh. The second test logs in with an authentication the
 * server refuses. It checks that the server's message is toasted and that nothing is stored.
 */
package com.brivotix.doctor.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivotix.doctor.AppTest;
import com.brivotix.doctor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BankCardTest extends AppTest {

    @Before
    public void setUp() throws Exception {
        startServer();
        login("auth-doctor-1", "1");
    }

    @Test
    public void addedCardIsStoredListedAndReturnedAsResult() {
        AccountWayActivity_ list = Robolectric.setupActivity(AccountWayActivity_.class);
        RecyclerView cards = list.findViewById(R.id.account_way_list);
        // The seed holds one card for doctor 1, so the list has loaded once the adapter reports
        // one item.
        until(() -> cards.getAdapter().getItemCount() == 1);

        list.findViewById(R.id.bt_add).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(ArriveAccountActivity_.class.getName(), add.getComponent().getClassName());
        ArriveAccountActivity_ form = Robolectric.buildActivity(ArriveAccountActivity_.class, add).setup().get();
        // Each pair gives the toast expected while that field is still empty, then the value to
        // fill in. null marks the bank field, which is picked from a list rather than typed.
        String[][] fields = {{"请输入持卡人姓名", "李华"}, {"请输入银行卡号", "6228480012345678"}, {"请选择开户行", null}, {"请输入开户支行", "海淀支行"}};
        int[] ids = {R.id.ed_name, R.id.ed_card, R.id.ed_opening_bank, R.id.ed_sub_branch};
        // Pressing finish before each fill proves the fields are checked in this order. Once the
        // name is filled, the next toast asks for the card number, and so on.
        for (int i = 0; i < ids.length; i++) {
            form.findViewById(R.id.bt_finish).performClick();
            assertEquals(fields[i][0], ShadowToast.getTextOfLatestToast());
            if (fields[i][1] != null) {
                ((TextView) form.findViewById(ids[i])).setText(fields[i][1]);
            } else {
                form.findViewById(R.id.ed_opening_bank).performClick();
                ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
                // The form starts the picker with request 103 and the picker answers with result
                // 104. receiveResult hands that answer back as onActivityResult would.
                assertEquals(103, pick.requestCode);
                SelectBankListActivity_ banks = Robolectric.buildActivity(SelectBankListActivity_.class, pick.intent).setup().get();
                ListView bankList = banks.findViewById(R.id.bank_list);
                shadowOf(bankList).performItemClick(1);
                assertEquals(104, shadowOf(banks).getResultCode());
                shadowOf(form).receiveResult(pick.intent, 104, shadowOf(banks).getResultIntent());
                assertEquals("中国农业银行", ((TextView) form.findViewById(R.id.ed_opening_bank)).getText().toString());
            }
        }
        // With all four fields filled, the form posts the card and finishes only after the reply,
        // so its finishing means the server has stored the card.
        form.findViewById(R.id.bt_finish).performClick();
        until(form::isFinishing);
        // Index 1, because the seeded card stays at index 0 and the new one is appended after it.
        JSONObject stored = server.state().getJSONArray("cards").getJSONObject(1);
        assertEquals("6228480012345678", stored.getString("cardNum"));
        assertEquals("中国农业银行", stored.getString("bankName"));
        assertEquals(1, stored.getIntValue("doctorId"));

        SwipeRefreshLayout refresh = list.findViewById(R.id.refresh_Layout);
        refresh.setRefreshing(true);
        // The listener is read by reflection from SwipeRefreshLayout's mListener field and called
        // as a pull would call it. setRefreshing(true) beforehand lets the wait below see the
        // spinner turned off when the reload ends.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        until(() -> cards.getAdapter().getItemCount() == 2 && !refresh.isRefreshing());
        // A RecyclerView binds no rows until it is measured and laid out, so without these two
        // calls findViewHolderForAdapterPosition would find no row.
        cards.measure(0, 0);
        cards.layout(0, 0, 1000, 1000);
        RecyclerView.ViewHolder row = cards.findViewHolderForAdapterPosition(1);
        assertEquals("中国农业银行", ((TextView) row.itemView.findViewById(R.id.tv_bank_name)).getText().toString());
        row.itemView.performClick();
        // Tapping a row sets result 101, puts the card as JSON under bankInfo, and finishes the
        // list.
        assertEquals(101, shadowOf(list).getResultCode());
        JSONObject chosen = JSON.parseObject(shadowOf(list).getResultIntent().getStringExtra("bankInfo"));
        assertEquals(stored.getIntValue("id"), chosen.getIntValue("id"));
        assertEquals("6228480012345678", chosen.getString("cardNum"));
        assertTrue(list.isFinishing());
    }

    @Test
    public void refusedCallsShowTheServersMessage() {
        // Overrides the login from setUp with an authentication the server refuses.
        login("unknown", "9");
        Robolectric.setupActivity(AccountWayActivity_.class);
        // The list's load is refused, and the server's message becomes the first toast.
        until(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("登录已失效,请重新登录", ShadowToast.getTextOfLatestToast());

        ArriveAccountActivity_ form = Robolectric.setupActivity(ArriveAccountActivity_.class);
        // Every field gets a value so the form passes its own checks and actually sends the card.
        for (int id : new int[]{R.id.ed_name, R.id.ed_card, R.id.ed_opening_bank, R.id.ed_sub_branch}) {
            ((TextView) form.findViewById(id)).setText("6");
        }
        form.findViewById(R.id.bt_finish).performClick();
        until(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("登录已失效,请重新登录", ShadowToast.getTextOfLatestToast());
        // After the refusal the form stays open and the server still holds only the seeded card.
        assertFalse(form.isFinishing());
        assertEquals(1, server.state().getJSONArray("cards").size());
    }
}
