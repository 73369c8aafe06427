package com.brivotix.doctor.view.dialog;

import android.content.Context;

import com.brivotix.doctor.my_interface.YesOrNo;

/**
 * Confirms a withdrawal, showing its amount, fee and fee rate.
 */
public class WithdrawMoneyDialong extends YesOrNoDialong {

    public WithdrawMoneyDialong(Context context, String title, String money, String fee, String rate, YesOrNo yesOrNo) {
        super(context, title, "提现金额:¥" + money + "\n手续费:¥" + fee + "(" + rate + ")", yesOrNo);
    }
}
