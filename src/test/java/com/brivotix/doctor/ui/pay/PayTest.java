/*
 * Tests the cart payment screen against the stub server's orders and doctors. It covers wallet
 * payment behind a pay password dialog, the dialogs for a wrong or unset password, a price changed
 * on the server, falling back to WeChat when the balance is short, and an Alipay failure. It also
 * covers the back button's question, a zero amount, and the result screen's two buttons. Dialogs
 * are found by their place in ShadowDialog's list of shown dialogs, counted from one within each
 * test. open() starts the screen with an order id and the amount the caller expects to pay.
 */
package com.brivotix.doctor.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brivotix.doctor.AppTest;
import com.brivotix.doctor.R;
import com.brivotix.doctor.ui.mine.order.OrderDetailsActivity;
import com.brivotix.doctor.ui.mine.setting.ForgetPayPwActivity_1;
import com.brivotix.doctor.ui.mine.setting.SetPayPasswordActivity;
import com.brivotix.doctor.utils.Constant;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayTest extends AppTest {

    @Before
    public void setUp() throws Exception {
        startServer();
        login("auth-doctor-1", "1");
    }

    /**
     * payMoney may differ from the server's price for the order, which
     * changedPriceAsksBeforePaying relies on.
     */
    private static ShoppCarPayActivity open(String orderId, String payMoney) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShoppCarPayActivity.class)
                .putExtra("orderId", orderId).putExtra("payMoney", payMoney);
        return Robolectric.buildActivity(ShoppCarPayActivity.class, intent).setup().get();
    }

    /** Waits for the count-th dialog of the test and returns it. */
    private static AlertDialog dialog(int count) {
        // The list keeps every dialog shown in the test, dismissed ones included. The wait
        // therefore uses >=, and the count-th dialog sits at index count minus one.
        until(() -> ShadowDialog.getShownDialogs().size() >= count);
        return (AlertDialog) ShadowDialog.getShownDialogs().get(count - 1);
    }

    private static void enterPassword(AlertDialog dialog, String password) {
        // The password field is the first child of the appcompat container that holds the dialog's
        // own custom view.
        ViewGroup custom = dialog.findViewById(android.support.v7.appcompat.R.id.custom);
        ((EditText) custom.getChildAt(0)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Reads the server's state as it is now, so the values reflect every call made so far.
     */
    private JSONObject doctor(int index) {
        return server.state().getJSONArray("doctors").getJSONObject(index);
    }

    @Test
    public void walletPaysTheOrderWithThePayPassword() {
        ShoppCarPayActivity pay = open("501", "58.00");
        pay.findViewById(R.id.bt_confirm).performClick();
        enterPassword(dialog(1), "123456");
        until(pay::isFinishing);
        // A correct password opens no second dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Intent result = shadowOf(pay).getNextStartedActivity();
        assertEquals(ShoppCarPayResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("501", result.getStringExtra("orderId"));
        assertTrue(server.state().getJSONArray("orders").getJSONObject(0).getBooleanValue("paid"));
        // The server's balance is 100.00 less 58.00. The label still shows 100.0 because it was
        // loaded before paying.
        assertEquals("42.00", doctor(0).getString("balance"));
        assertEquals("(钱包余额¥100.0)", ((TextView) pay.findViewById(R.id.tv_balance)).getText().toString());
    }

    @Test
    public void wrongOrMissingPayPasswordOpenTheirDialogs() {
        ShoppCarPayActivity pay = open("501", "58.00");
        pay.findViewById(R.id.bt_confirm).performClick();
        // A wrong password brings a second dialog. Its negative button leads to the
        // forgot-password screen, and the balance stays untouched.
        enterPassword(dialog(1), "000000");
        AlertDialog wrong = dialog(2);
        assertEquals("密码错误,请重新输入", message(wrong));
        wrong.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // AlertDialog hands button clicks to its listener through the main looper, so the looper
        // is idled before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ForgetPayPwActivity_1.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertEquals("100.00", doctor(0).getString("balance"));

        // Doctor 2 has no pay password on the server. Any password therefore leads to the
        // set-password dialog, whose positive button opens SetPayPasswordActivity.
        login("auth-doctor-2", "2");
        pay = open("502", "30.00");
        pay.findViewById(R.id.bt_confirm).performClick();
        enterPassword(dialog(3), "123456");
        AlertDialog none = dialog(4);
        assertEquals("您尚未设置支付密码,请先设置支付密码", message(none));
        none.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SetPayPasswordActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changedPriceAsksBeforePaying() {
        ShoppCarPayActivity pay = open("501", "50.00");
        TextView price = pay.findViewById(R.id.tv_price);
        // The screen loads the server's price, 58.00, and shows it without a dialog. The change is
        // only questioned on confirm.
        until(() -> price.getText().toString().equals("¥ 58.00"));
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        pay.findViewById(R.id.bt_confirm).performClick();
        AlertDialog ask = dialog(1);
        assertEquals("订单价格变更为58.00", message(ask));
        // Accepting the new price goes on to the password dialog, which is the test's second.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        enterPassword(dialog(2), "123456");
        until(pay::isFinishing);
        assertTrue(server.state().getJSONArray("orders").getJSONObject(0).getBooleanValue("paid"));
    }

    @Test
    public void shortBalancePicksWeChatWhichGetsTheServersPayData() {
        // Cleared first so the wait below sees only this test's request.
        WXAPIFactory.lastRequest = null;
        // 150.00 is more than the 100.00 wallet balance. The wallet box ends unchecked and
        // unclickable, and WeChat ends checked.
        ShoppCarPayActivity pay = open("503", "150.00");
        pay.findViewById(R.id.bt_confirm).performClick();
        until(() -> WXAPIFactory.lastRequest != null);
        assertFalse(pay.findViewById(R.id.check_wallet).isClickable());
        assertFalse(((CheckBox) pay.findViewById(R.id.check_wallet)).isChecked());
        assertTrue(((CheckBox) pay.findViewById(R.id.check_wechat)).isChecked());
        PayReq req = (PayReq) WXAPIFactory.lastRequest;
        assertEquals("wx-stub-app", req.appId);
        assertTrue(req.prepayId.startsWith("wx503"));
        // extData carries the result screen, the pay screen and the order id as a JSON array.
        assertEquals("[\"ShoppCarPayResultActivity\",\"ShoppCarPayActivity\",\"503\"]", req.extData);
        // The toast saying WeChat must be installed appears alongside the recorded request.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alipayFailureReturnsOrLeavesThePayScreen() {
        ShoppCarPayActivity pay = open("501", "58.00");
        // Ticking Alipay unticks the wallet. In the test the Alipay payment fails and
        // PayFailureActivity opens.
        pay.findViewById(R.id.check_zfb).performClick();
        assertFalse(((CheckBox) pay.findViewById(R.id.check_wallet)).isChecked());
        pay.findViewById(R.id.bt_confirm).performClick();
        until(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent failure = shadowOf(pay).getNextStartedActivity();
        assertEquals(PayFailureActivity.class.getName(), failure.getComponent().getClassName());

        PayFailureActivity again = Robolectric.buildActivity(PayFailureActivity.class, failure).setup().get();
        // Pay again closes only the failure screen and leaves the pay screen open for a retry.
        // Back, below, closes the failure screen and the pay screen too.
        again.findViewById(R.id.bt_again).performClick();
        assertTrue(again.isFinishing());
        assertFalse(pay.isFinishing());
        PayFailureActivity back = Robolectric.buildActivity(PayFailureActivity.class, failure).setup().get();
        back.onBackPressed();
        assertTrue(back.isFinishing());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void backAsksAndZeroAmountGoesStraightToTheResult() {
        ShoppCarPayActivity pay = open("501", "58.00");
        // Back asks first. The positive button keeps the screen open and the negative one leaves
        // it.
        pay.onBackPressed();
        dialog(1).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pay.isFinishing());
        pay.onBackPressed();
        dialog(2).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pay.isFinishing());

        // An amount of 0 skips payment: during setup the screen starts the result screen and
        // finishes.
        ShoppCarPayActivity free = open("501", "0");
        assertTrue(free.isFinishing());
        assertEquals(ShoppCarPayResultActivity.class.getName(), shadowOf(free).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resultScreenOpensTheOrderOrGoesBackToTheCart() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShoppCarPayResultActivity.class).putExtra("orderId", "501");
        ShoppCarPayResultActivity result = Robolectric.buildActivity(ShoppCarPayResultActivity.class, intent).setup().get();
        result.findViewById(R.id.bt_look_order).performClick();
        Intent order = shadowOf(result).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), order.getComponent().getClassName());
        // The string order id 501 arrives at the order screen as an int id extra.
        assertEquals(501, order.getIntExtra("id", 0));
        assertTrue(result.isFinishing());

        // An order details screen is opened first so the questions button can be seen finishing it
        // too.
        OrderDetailsActivity details = Robolectric.setupActivity(OrderDetailsActivity.class);
        result = Robolectric.buildActivity(ShoppCarPayResultActivity.class, intent).setup().get();
        result.findViewById(R.id.bt_questions).performClick();
        assertEquals(2, Constant.select_tab);
        assertTrue(details.isFinishing());
        assertTrue(result.isFinishing());
        // select_tab is static and outlives this test, so it is set back to -1 before other tests
        // run in the same process.
        Constant.select_tab = -1;
    }
}
