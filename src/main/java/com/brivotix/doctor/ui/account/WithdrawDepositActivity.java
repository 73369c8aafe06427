/*
 * Lets the user withdraw part of the account balance to a chosen bank card, after agreeing to a
 * fee agreement. init() installs a watcher that keeps the typed amount at or below the balance,
 * then asks the server for the balance and the fee rate. onNext dispatches each reply by its
 * identify string: it stores the balance or the commission, or it opens the success screen.
 * Picking a card goes through AccountWayActivity_ and comes back in onActivityResult, which sets
 * bankCardId. bt_confirm() checks the form, trims the amount so that amount plus fee fits the
 * balance, rounds the fee for display, and sends the withdrawal only when the dialog's callback
 * reports yes.
 */
package com.brivotix.doctor.ui.account;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brivotix.doctor.R;
import com.brivotix.doctor.my_interface.YesOrNo;
import com.brivotix.doctor.ui.account.entity.AccountWayEntity;
import com.brivotix.doctor.ui.mine.setting.HelpArticleDetailActivity;
import com.brivotix.doctor.utils.BBaseActivity;
import com.brivotix.doctor.utils.SPUtils;
import com.brivotix.doctor.utils.Utils;
import com.brivotix.doctor.view.dialog.WithdrawMoneyDialong;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import zuo.biao.library.util.Log;

@EActivity(R.layout.activity_withdraw_deposit)
public class WithdrawDepositActivity extends BBaseActivity {

    @ViewById(R.id.bt_all)
    TextView bt_all;//全部金额

    /**
     * Set only by the text watcher. Text that does not parse, such as an empty field, clears it.
     */
    private Double amount;
    /**
     * 0 means no card has been chosen yet. bt_confirm() refuses to submit until onActivityResult
     * stores a card id.
     */
    private int bankCardId = 0;

    @ViewById(R.id.bt_back)
    ImageButton bt_back;//返回
    @ViewById(R.id.bt_bank)
    RelativeLayout bt_bank;//银行卡
    @ViewById(R.id.bt_type)
    RelativeLayout bt_type;//提现方式
    @ViewById(R.id.ed_money)
    EditText ed_money;//提现金额
    @ViewById(R.id.tv_bank)
    TextView tv_bank;//银行名称
    @ViewById(R.id.bt_check)
    CheckBox bt_check;//是否阅读并同意协议
    @ViewById(R.id.bt_confirm)
    LinearLayout bt_confirm;//确认提现
    @ViewById(R.id.tv_card_number)
    TextView tv_card_number;//卡号后四位
    /**
     * Stays 0.0 until the selectBalance reply arrives, so any amount typed before then is clamped
     * to zero by the watcher.
     */
    private Double balance = 0.0;//当前余额
    @ViewById(R.id.tv_money_all)
    TextView tv_money_all;//当前余额和手续费
    @ViewById(R.id.bt_lock_agreement)
    TextView bt_lock_agreement;//懒达医提现手续费锁定协议


    @ViewById(R.id.bt_lock_agreement_2)
    TextView bt_lock_agreement_2;//懒达医提现手续费锁定协议

    /**
     * Holds a fraction, not a percent, once the brokerage reply is handled (0.6 becomes 0.006).
     * While it is still 0, calculateCommission falls back to its 0.1 minimum.
     */
    private double commission = 0;//手续费
    private String lastMoney = "";
    @AfterViews
    void init() {

        ed_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    double input = Double.parseDouble(editable.toString());
                    // Input above the balance is replaced by the balance, formatted with
                    // Utils.double_0; with balance 50 and input 80, amount becomes 50. setText
                    // fires this watcher again with the new text, and setSelection puts the cursor
                    // back at the end.
                    if (input > balance) {

                        amount = balance;
                        ed_money.setText(String.valueOf(Utils.double_0(amount)));
                        ed_money.setSelection(ed_money.getText().length());
                    } else {

                        amount = input;
                    }
                } catch (Exception e) {
                    // Partial text like "." fails to parse and lands here; there is no amount.
                    amount = null;
                    e.printStackTrace();
                }
            }
        });


        // Both requests start here. onNext also asks for the fee rate again once the balance
        // arrives.
        mApi.selectBalance(SPUtils.getAuthentication());
        getBrokerage();
    }

    //请求手续费
    private void getBrokerage() {
        Map<String, String> map = new HashMap<>();
        map.put("authentication", SPUtils.getAuthentication());
        mApi.brokerage(map);
    }

    //提现
    @Click(R.id.bt_confirm)
    void bt_confirm() {
        // Checks run in order: agreement, card, a parsed amount. The first failure shows a toast
        // and stops.
        if (!bt_check.isChecked()) {
            Toast.makeText(this, "请阅读并同意提现协议!", Toast.LENGTH_SHORT).show();
            return;
        }

        if (bankCardId == 0) {//提现方式
            Toast.makeText(this, "请选择银行卡！", Toast.LENGTH_SHORT).show();
            return;
        } else if (ed_money.getText().toString().length() == 0 || amount == null) {//提现金额
            Toast.makeText(this, "请输入提现金额", Toast.LENGTH_SHORT).show();
            return;
        }

        // Keeps amount plus fee within the balance. With balance 100, rate 0.006 and amount 100,
        // the fee is 0.6; since 100 > 99.4, amount becomes 99.4.
        if (amount > balance - calculateCommission(amount)) {
            amount = balance - calculateCommission(amount);
        }
        // A balance that can't cover the fee leaves nothing to withdraw.
        if (amount <= 0) {
            Toast.makeText(this, "余额不足", Toast.LENGTH_SHORT).show();
            return;
        }

        //手续费小于0.1时显示为0.1；如果«输入的值» 乘以 «手续费比例» 后“小数部分”为0，那么» 手续费»显示为其整数部分，否则小数部分保留两位并进一位
        double factorage = amount * commission;
        // Building both BigDecimals from Double.toString takes the fractional part as a decimal
        // difference. integer is the truncated fee and daNumber is what is left over.
        BigDecimal b = new BigDecimal(Double.toString(factorage));//如果«输入的值» 乘以 «手续费比例» 后“小数部分”为0
        long integer = (long) factorage;
        double daNumber = b.subtract(new BigDecimal(Double.toString(integer))).doubleValue();
        // A fraction under 0.1 becomes 0.1, and any other fraction is rounded up to two places. So
        // 5.05 shows as 5.1 and 0.253 as 0.26, while a fee with no fraction, such as 6.0, stays
        // whole.
        if (daNumber != 0) {
            if (daNumber < 0.1) {
                daNumber = 0.1;
            } else {
                BigDecimal b1 = new BigDecimal(Double.toString(daNumber));
                daNumber = b1.setScale(2, BigDecimal.ROUND_UP).doubleValue();
            }
        }
        double serviceCharge = integer + daNumber;

        String other_money = Utils.double_00(amount);//提现金额
        String real_money_true = serviceCharge + "";//真实手续费

        String persenString = commission * 100 + "%";//手续费比例
        YesOrNo yesOrNo = new YesOrNo() {
            @Override
            public void yes_no(boolean isCo, String... args) {
                // Only a yes answer sends the withdrawal. amount is read from the field at this
                // point, so it is the trimmed value from above, formatted again by
                // Utils.double_00.
                if (isCo) {
                    Map<String, String> map = new HashMap<>();
                    map.put("bankCardId", String.valueOf(bankCardId));
                    map.put("amount", Utils.double_00(amount));
                    map.put("authentication", SPUtils.getAuthentication());

                    mApi.tackMoney(map);
                }
            }
        };
        // The dialog receives the amount, the rounded fee and the rate as display text; nothing is
        // sent until its callback runs.
        new WithdrawMoneyDialong(this, "提现", other_money, real_money_true, persenString, yesOrNo);

    }

    /**
     * 计算手续费
     *
     * @param txMoney 提现金额
     * @return 手续费，最少0.1
     */
    private double calculateCommission(double txMoney) {
        // With rate 0.006, an amount of 10 gives 0.06, which is raised to 0.1, while 100 gives
        // 0.6.
        double d = txMoney * commission;//手续费
        if (d < 0.1) {
            return 0.1;
        } else {
            return d;
        }
    }

    //账号类别
    @Click(R.id.bt_type)
    void bt_type() {
        Intent intent = new Intent();
        intent.setClass(WithdrawDepositActivity.this, AccountWayActivity_.class);
        // onActivityResult matches request code 100; bt_bank() opens the same card picker the same
        // way.
        startActivityForResult(intent, 100);
    }

    //银行卡信息
    @Click(R.id.bt_bank)
    void bt_bank() {
        Intent intent = new Intent();
        intent.setClass(WithdrawDepositActivity.this, AccountWayActivity_.class);
        startActivityForResult(intent, 100);
    }

    //提现手续费锁定协议
    @Click(R.id.bt_lock_agreement_2)
    void bt_lock_agreement_2() {
        // Both agreement links open the same article.
        bt_lock_agreement();
    }

    //提现手续费锁定协议
    @Click(R.id.bt_lock_agreement)
    void bt_lock_agreement() {

        Intent intent = new Intent();
        intent.setClass(WithdrawDepositActivity.this, HelpArticleDetailActivity.class);
        intent.putExtra("id", 7);
        startActivity(intent);

    }

    @Click(R.id.bt_all)
    void bt_all() {
        // Fills in the full balance. The text watcher then sets amount, and bt_confirm() trims the
        // fee off later.
        ed_money.setText(String.valueOf(balance));
        ed_money.setSelection(ed_money.getText().length());


    }

    @Override
    public void onNext(String json, String identify) {

        try {
            // Every reply has the same shape: code 1 means success with the payload under
            // "object", and any other code shows the server's message as a toast.
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.getInt("code");
            if (code == 1) {
                // The branches are separate ifs keyed on identify, so a reply takes at most one of
                // them.
                if (identify.equals("tackMoney")) {
                    Intent intent = new Intent();
                    intent.setClass(this, WithdrawDepositSucceedActivity_.class);
                    // Passes the amount as an already formatted string extra for the success
                    // screen to show.
                    intent.putExtra("amount", Utils.double_00(amount));
                    startActivity(intent);
                }
                if (identify.equals("selectBalance")) {
                    //当前余额
                    balance = jsonObject.getDouble("object");

                    // Asking for the rate again after the balance arrives makes the brokerage
                    // branch rebuild the label with the fetched balance, even if the first fee
                    // reply came back before it.
                    getBrokerage();
                }

                if (identify.equals("brokerage")) {
                    commission = jsonObject.getDouble("object");
                    Log.e("Rx", "当前手续费是------------->" + commission);
                    // The server sends a percent, so 0.6 becomes 0.006. Zero is replaced by
                    // 0.0001, which the label shows as 0.01%.
                    if (commission == 0) {
                        commission = 0.0001;
                    } else {
                        commission = commission / 100;
                    }
                    tv_money_all.setText("当前余额" + balance + "元 手续费" + commission * 100 + "%");
                }
            } else {
                Toast.makeText(this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            // A malformed reply or a missing key lands here, and nothing is shown to the user.
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 with result 101 is handled. Any other result leaves the chosen card as
        // it was.
        switch (requestCode) {
            case 100:
                switch (resultCode) {
                    case 101://更新当前选中的银行卡信息
                        String bankInt = data.getStringExtra("bankInfo");
                        // The picker returns the card as a JSON string, which fastjson parses back
                        // into the entity.
                        AccountWayEntity.ObjectBean bankInfo = JSON.parseObject(bankInt, AccountWayEntity.ObjectBean.class);
                        tv_bank.setText(bankInfo.getBankName());
                        String cardNum = bankInfo.getCardNum();
                        // Shows the last four characters of the card number; 12345678 gives 5678.
                        tv_card_number.setText(cardNum.substring(cardNum.length() - 4, cardNum.length()));
                        // Hides the choose-a-type row and shows the chosen-card row in its place.
                        bt_type.setVisibility(View.GONE);
                        bt_bank.setVisibility(View.VISIBLE);
                        // A non-zero id lets bt_confirm() past its card check.
                        bankCardId = bankInfo.getId();
                        break;
                }
                break;
        }
    }

}
