/*
 * Walks the withdraw screen through one whole withdrawal against the stub server: the balance
 * label loaded from the server, the amount capped at the balance, the agreement links, and the
 * checks on confirm in their order. It then picks a card from the card list, confirms the dialog
 * showing amount and fee, and reaches the success screen. A second screen then loads the emptied
 * balance. There a bare dot counts as no amount, and any amount above the zero balance is refused
 * without a dialog.
 */
package com.brivotix.doctor.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brivotix.doctor.AppTest;
import com.brivotix.doctor.R;
import com.brivotix.doctor.ui.mine.setting.HelpArticleDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest extends AppTest {

    @Test
    public void wholeBalanceIsWithdrawnLessTheFee() throws Exception {
        startServer();
        login("auth-doctor-1", "1");
        WithdrawDepositActivity_ withdraw = Robolectric.setupActivity(WithdrawDepositActivity_.class);
        TextView label = withdraw.findViewById(R.id.tv_money_all);
        // Balance 100.0 and fee 0.6 come from the server. startsWith is used because the label
        // goes on past the fee.
        until(() -> label.getText().toString().startsWith("当前余额100.0元 手续费0.6"));

        EditText money = withdraw.findViewById(R.id.ed_money);
        money.setText("250");
        // An amount above the balance is replaced by the whole balance, so 250 reads back as
        // 100.0.
        assertEquals("100.0", money.getText().toString());

        for (int id : new int[]{R.id.bt_lock_agreement, R.id.bt_lock_agreement_2}) {
            withdraw.findViewById(id).performClick();
            Intent article = shadowOf(withdraw).getNextStartedActivity();
            assertEquals(HelpArticleDetailActivity.class.getName(), article.getComponent().getClassName());
            // Both agreement links open the same help article, id 7.
            assertEquals(7, article.getIntExtra("id", 0));
        }

        View confirm = withdraw.findViewById(R.id.bt_confirm);
        confirm.performClick();
        // Confirm checks the agreement box first and the card second, so each toast shows which
        // check stopped it.
        assertEquals("请阅读并同意提现协议!", ShadowToast.getTextOfLatestToast());
        ((CheckBox) withdraw.findViewById(R.id.bt_check)).setChecked(true);
        confirm.performClick();
        assertEquals("请选择银行卡！", ShadowToast.getTextOfLatestToast());

        withdraw.findViewById(R.id.bt_type).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(withdraw).getNextStartedActivityForResult();
        assertEquals(100, pick.requestCode);
        // Also takes the picker's start off the plain started-activity queue, so the later wait
        // for a started activity sees only the success screen.
        shadowOf(withdraw).getNextStartedActivity();
        AccountWayActivity_ list = Robolectric.buildActivity(AccountWayActivity_.class, pick.intent).setup().get();
        RecyclerView cards = list.findViewById(R.id.account_way_list);
        until(() -> cards.getAdapter().getItemCount() == 1);
        cards.measure(0, 0);
        cards.layout(0, 0, 1000, 1000);
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The list's result is handed back by hand. The screen then shows the bank and only the
        // card's last four digits, 2233.
        shadowOf(withdraw).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("中国工商银行", ((TextView) withdraw.findViewById(R.id.tv_bank)).getText().toString());
        assertEquals("2233", ((TextView) withdraw.findViewById(R.id.tv_card_number)).getText().toString());
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.bt_bank).getVisibility());

        money.setText("");
        confirm.performClick();
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());

        // bt_all fills in the whole balance. The dialog shows 100 less the 0.6 fee as ¥99.40,
        // followed by the fee and its rate in brackets.
        withdraw.findViewById(R.id.bt_all).performClick();
        confirm.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.contains("¥99.40") && message.contains("¥0.6("));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The success screen starts only after the server's reply, and by then the server's
        // balance is 0.00.
        until(() -> shadowOf(withdraw).peekNextStartedActivity() != null);
        Intent succeed = shadowOf(withdraw).getNextStartedActivity();
        assertEquals(WithdrawDepositSucceedActivity_.class.getName(), succeed.getComponent().getClassName());
        assertEquals("0.00", server.state().getJSONArray("doctors").getJSONObject(0).getString("balance"));

        WithdrawDepositSucceedActivity_ done = Robolectric.buildActivity(WithdrawDepositSucceedActivity_.class, succeed).setup().get();
        assertEquals("99.40", ((TextView) done.findViewById(R.id.tv_price)).getText().toString());

        // A new screen loads the balance that the withdrawal above left at zero.
        WithdrawDepositActivity_ empty = Robolectric.setupActivity(WithdrawDepositActivity_.class);
        until(() -> ((TextView) empty.findViewById(R.id.tv_money_all)).getText().toString().startsWith("当前余额0.0元"));
        ((CheckBox) empty.findViewById(R.id.bt_check)).setChecked(true);
        empty.findViewById(R.id.bt_bank).performClick();
        // Builds the card result by hand with code 101 and the same bankInfo JSON shape the list
        // returns, so the list is skipped.
        shadowOf(empty).receiveResult(shadowOf(empty).getNextStartedActivityForResult().intent, 101,
                new Intent().putExtra("bankInfo", "{\"id\":1,\"bankName\":\"中国工商银行\",\"cardNum\":\"6222020200112233\"}"));
        ((EditText) empty.findViewById(R.id.ed_money)).setText(".");
        // A lone dot gets the same toast as an empty field.
        empty.findViewById(R.id.bt_confirm).performClick();
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        ((EditText) empty.findViewById(R.id.ed_money)).setText("5");
        empty.findViewById(R.id.bt_confirm).performClick();
        // 5 against a 0.0 balance is refused before any dialog, so the latest dialog is still the
        // one from the first screen.
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }
}
