package com.brivotix.doctor.view.dialog;

import android.content.Context;

import com.brivotix.doctor.my_interface.YesOrNo;

/**
 * Asks whether to leave the payment: yes goes on paying, no leaves.
 */
public class CancelPayDialog extends YesOrNoDialong {

    public CancelPayDialog(Context context, YesOrNo yesOrNo) {
        super(context, "确认要离开收银台?", "订单尚未支付,离开后可在订单中继续支付", "确认离开", "继续支付", yesOrNo);
    }
}
