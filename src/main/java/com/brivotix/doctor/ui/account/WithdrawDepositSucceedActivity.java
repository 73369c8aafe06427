/*
 * Shows the amount of a finished withdrawal, read as an already formatted string from the "amount"
 * extra that the withdrawal screen sets.
 */
package com.brivotix.doctor.ui.account;

import android.widget.ImageButton;
import android.widget.TextView;

import com.brivotix.doctor.R;
import com.brivotix.doctor.utils.BBaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_withdraw_deposit_succeed)
public class WithdrawDepositSucceedActivity extends BBaseActivity {
    @ViewById(R.id.bt_back)
    ImageButton bt_back;

    @ViewById(R.id.tv_price)
    TextView tv_price;

    private String amount;

    @AfterViews
    void init(){
        // A missing extra gives null, which the TextView shows as empty text.
        amount=getIntent().getStringExtra("amount");
        tv_price.setText(amount);
    }
}
