/*
 * Pays for a shop order whose orderId and payMoney arrive as intent extras, from the wallet or
 * through AliPay or WeChat. On creation it asks the server for the wallet balance, whether a
 * payment password is set and the order's current price, and every reply comes back through
 * onNext, which dispatches on apiName. The confirm button raises isConfirm and re-requests the
 * price, and only that reply leads into goPay and then pay, which sends doctorShopOrderPay. A
 * successful wallet reply opens ShoppCarPayResultActivity, other methods hand the reply to
 * payResult, and error codes open password dialogs or a toast.
 */
package com.brivotix.doctor.ui.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.brivotix.doctor.R;
import com.brivotix.doctor.my_interface.OnPayResult;
import com.brivotix.doctor.my_interface.YesOrNo;
import com.brivotix.doctor.ui.mine.setting.ForgetPayPwActivity_1;
import com.brivotix.doctor.ui.mine.setting.SetPayPasswordActivity;
import com.brivotix.doctor.utils.BBaseActivity;
import com.brivotix.doctor.utils.SPUtils;
import com.brivotix.doctor.utils.Utils;
import com.brivotix.doctor.utils.pay.AliPay;
import com.brivotix.doctor.utils.pay.WXPay;
import com.brivotix.doctor.view.dialog.CancelPayDialog;
import com.brivotix.doctor.view.dialog.InputPayPWDialog;
import com.brivotix.doctor.view.dialog.YesOrNoDialong;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商城支付
 */
public class ShoppCarPayActivity extends BBaseActivity implements View.OnClickListener {
    private ImageButton bt_back;
    private CheckBox check_zfb, check_wechat, check_wallet;
    private TextView tv_price,tv_balance;
    private Button bt_confirm;
    /**
     * Both are read from the intent in onStart and onCreate; payMoney is the amount the server
     * price must match.
     */
    private String orderId = "";
    private String payMoney = "";
    /**
     * Method code sent to the server: 1 pays through AliPay, 2 through WXPay, 3 from the wallet,
     * the default.
     */
    private int payType = 3;
    /**
     * Replaced in onCreate with the wallet, WeChat and AliPay boxes in that order, so resetCheck
     * can clear all three.
     */
    private CheckBox[] check = new CheckBox[3];
    /**
     * Set from the isBind reply's isSetPwd == 1; after a wrong-password error it picks the reset
     * flow or the set-password screen.
     */
    private boolean isHasPayPW = false;
    /**
     * Set by the confirm button and spent by the next amount reply; without it the reply only
     * shows the price.
     */
    private boolean isConfirm = false;
    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs after onCreate and again each time the screen returns to the foreground, so
        // this check repeats.
        orderId = getIntent().getStringExtra("orderId");
        payMoney = getIntent().getStringExtra("payMoney");
        try {
            // An amount such as "0" or "0.00" parses to 0.0 and skips payment, opening the result
            // screen; non-numeric text is only logged and the screen stays.
            if (Double.parseDouble(payMoney) == 0) {
                startActivity(new Intent(ShoppCarPayActivity.this, ShoppCarPayResultActivity.class)
                        .putExtra("orderId", orderId));
                finish();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay, 2);
        bt_back = findViewById(R.id.bt_back);
        check_wallet = findViewById(R.id.check_wallet);
        check_zfb = findViewById(R.id.check_zfb);
        check_wechat = findViewById(R.id.check_wechat);
        tv_price = findViewById(R.id.tv_price);
        bt_confirm = findViewById(R.id.bt_confirm);
        tv_balance = findViewById(R.id.tv_balance);
        check_wallet.setChecked(true);
        check = new CheckBox[]{check_wallet, check_wechat, check_zfb};
        orderId = getIntent().getStringExtra("orderId");
        payMoney = getIntent().getStringExtra("payMoney");
        // Shows the intent amount until the getOrderPayMoney reply overwrites it with the server
        // price.
        tv_price.setText("¥ " + payMoney);
        check_wallet.setChecked(true);
        check_wallet.setOnClickListener(this);
        check_zfb.setOnClickListener(this);
        check_wechat.setOnClickListener(this);
        bt_confirm.setOnClickListener(this);
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a false answer from CancelPayDialog closes the screen; a true answer keeps
                // the user here.
                new CancelPayDialog(ShoppCarPayActivity.this,(yes,s)->{
                    if (!yes){
                        finish();
                    }
                });
            }
        });
        // Its reply may disable the wallet and switch the selection to WeChat.
        mApi.selectBalance(SPUtils.getAuthentication());
        Map<String,String> map = new HashMap<>();
        map.put("authentication",SPUtils.getAuthentication());
        mApi.isBind(map);
        // Its reply shows the server's price; payment waits for the confirm button.
        getOrderPayMoney();
    }

    /**
     * Serves both the on-load display and the confirm step; isConfirm tells onNext which one a
     * reply belongs to.
     */
    private void getOrderPayMoney() {
        HashMap<String, String> map = new HashMap<>();
        map.put("authentication", SPUtils.getAuthentication());
        map.put("orderId", orderId);
        map.put("type", "1");
        mApi.getOrderPayMoney(map);
    }

    @Override
    public void onBackPressed() {
        // Never calls super, so the back key leaves only on a false dialog answer, like the back
        // button.
        new CancelPayDialog(this,(yes,s)->{
            if (!yes){
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The boxes act as a single choice: each click sets payType, clears all boxes, then
        // re-checks the clicked one.
        switch (v.getId()) {
            case R.id.check_wallet:
                payType = 3;
                resetCheck();
                check_wallet.setChecked(true);
                break;
            case R.id.check_zfb:
                payType = 1;
                resetCheck();
                check_zfb.setChecked(true);
                break;
            case R.id.check_wechat:
                payType = 2;
                resetCheck();
                check_wechat.setChecked(true);
                break;
            case R.id.bt_confirm:
                // Set before the request so its reply goes on to payment instead of only
                // refreshing the price.
                isConfirm = true;
                getOrderPayMoney();
                break;
        }
    }

    /**
     * The wallet first asks for the password through InputPayPWDialog and pays with str[0] only on
     * yes; other methods pay at once with an empty password that pay never sends.
     */
    private void goPay(){
        if (payType == 3) {
            new InputPayPWDialog(this, payMoney, new YesOrNo() {
                @Override
                public void yes_no(boolean yes, String... str) {
                    if (yes) {
                        pay(str[0]);
                    }
                }
            });
        } else {
            pay("");
        }
    }

    private void resetCheck() {
        for (CheckBox cb : check) {
            cb.setChecked(false);
        }
    }

    private void pay(String payPwd) {
        HashMap<String, String> map = new HashMap<>();
        map.put("authentication", SPUtils.getAuthentication());
        map.put("payType", String.valueOf(payType));
        map.put("orderId", orderId);
        if (payType == 3) {
            map.put("payPwd", payPwd);
        }
        mApi.doctorShopOrderPay(map);
    }

    @Override
    public void onNext(String result, String apiName) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // code 1 means success; any other code falls to the error branch.
            if (jsonObject.getInt("code") == 1){
                if (apiName.equals("isBind")){
                    isHasPayPW = jsonObject.getJSONObject("object").getInt("isSetPwd") == 1;
                }
                if (apiName.equals("selectBalance")) {
                    String balance = jsonObject.getString("object");
                    tv_balance.setText("(钱包余额¥" + balance + ")");
                    // When Utils.numCompare(payMoney, balance) is positive, the wallet box becomes
                    // unclickable so onClick can no longer choose payType 3, and WeChat is
                    // selected.
                    if (Utils.numCompare(payMoney, balance) > 0) {
                        check_wallet.setClickable(false);
                        payType = 2;
                        resetCheck();
                        check_wechat.setChecked(true);
                    }
                }
                if (apiName.equals("getOrderPayMoney")) {
                    String price = jsonObject.getString("object");
                    tv_price.setText("¥ " + price);
                    if (!isConfirm) {
                        // The request made on load only shows the price.
                    } else if (price.equals(payMoney)) {
                        goPay();
                    } else {
                        // A no answer leaves the order unpaid; confirm can be pressed again.
                        new YesOrNoDialong(this, "确认支付吗?", "订单价格变更为" + price, new YesOrNo() {
                            @Override
                            public void yes_no(boolean yes, String... str) {
                                if (yes) {
                                    goPay();
                                }
                            }
                        });
                    }
                    // Cleared on every price reply so a later one cannot start a second payment.
                    isConfirm = false;
                }
                if (apiName.equals("doctorShopOrderPay")) {
                    // For the wallet, success means the order is paid; for AliPay and WeChat the
                    // reply carries what payResult passes on.
                    if (payType == 3) {
                        startActivity(new Intent(ShoppCarPayActivity.this, ShoppCarPayResultActivity.class)
                                .putExtra("orderId", orderId));
                        finish();
                    } else {
                        payResult(result);
                    }
                }
            }else{
                if(apiName.equals("doctorShopOrderPay")){
                    // 10013 means no payment password is set: yes opens SetPayPasswordActivity, no
                    // finishes this screen.
                    if (jsonObject.getInt("code") == 10013) {
                        new YesOrNoDialong(ShoppCarPayActivity.this, "提示", "您尚未设置支付密码,请先设置支付密码", "取消支付", "设置密码", new YesOrNo() {
                            @Override
                            public void yes_no(boolean yes, String... str) {
                                if (yes) {
                                    Intent intent = new Intent();
                                    intent.setClass(ShoppCarPayActivity.this, SetPayPasswordActivity.class);
                                    startActivity(intent);
                                } else {
                                    ShoppCarPayActivity.this.finish();
                                }
                            }
                        });
                    } else if (jsonObject.getInt("code") == 10012) {
                        // 10012 means a wrong password: a no answer opens the screen chosen by
                        // isHasPayPW, while yes starts nothing, so the user confirms again to
                        // re-enter it.
                        new YesOrNoDialong(ShoppCarPayActivity.this, "提示", "密码错误,请重新输入", "忘记密码", "重新输入", new YesOrNo() {
                            @Override
                            public void yes_no(boolean yes, String... str) {
                                if (!yes) {
                                    Intent intent = new Intent();
                                    if (isHasPayPW) {
                                        //忘记密码，重新设置
                                        intent.setClass(ShoppCarPayActivity.this, ForgetPayPwActivity_1.class);
                                    } else {
                                        //之前没设置过支付密码
                                        intent.setClass(ShoppCarPayActivity.this, SetPayPasswordActivity.class);
                                    }
                                    startActivity(intent);
                                }
                            }
                        });
                    } else {
                        Toast.makeText(this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    // Failures of other requests, and other doctorShopOrderPay codes, show the
                    // server message.
                    Toast.makeText(this,jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            // A reply that is not valid JSON or lacks an expected key is only logged, and the user
            // sees nothing.
            e.printStackTrace();
        }
    }

    private void payResult(String result) {
        switch (payType) {
            case 1:
                try {
                    // The reply's object string is the order data for AliPay.pay, whose callback
                    // picks the next screen.
                    String str = new JSONObject(result).getString("object");
                    new AliPay().pay(ShoppCarPayActivity.this, str, new OnPayResult() {
                        @Override
                        public void onPayResult(boolean isPaySucceed) {
                            if (isPaySucceed) {
                                startActivity(new Intent(ShoppCarPayActivity.this, ShoppCarPayResultActivity.class)
                                        .putExtra("orderId", orderId));
                                finish();
                            } else {
                                // On failure this screen stays open, and PayFailureActivity gets
                                // getLocalClassName() to hand to ActivityCollectorUtil.
                                startActivity(new Intent(ShoppCarPayActivity.this, PayFailureActivity.class)
                                        .putExtra("lastActivityName", getLocalClassName()));
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                // No callback is given here; WXPay receives the whole reply and an array of the
                // result screen's name, this class's simple name and orderId.
                new WXPay().pay(ShoppCarPayActivity.this, result, new String[]{"ShoppCarPayResultActivity", getClass().getSimpleName(), orderId});
                break;
            case 3:
                startActivity(new Intent(ShoppCarPayActivity.this, ShoppCarPayResultActivity.class)
                        .putExtra("orderId", orderId));
                finish();
                break;
        }
    }
}
