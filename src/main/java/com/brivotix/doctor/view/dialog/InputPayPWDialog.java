/*
 * Builds and shows an alert dialog from its constructor, with a single numeric masked field.
 * Cancel reports yes_no(false), and confirm reports yes together with the typed text, which may be
 * empty.
 */
package com.brivotix.doctor.view.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;

import com.brivotix.doctor.my_interface.YesOrNo;

/**
 * Asks for the pay password; yes carries it.
 */
public class InputPayPWDialog {

    public InputPayPWDialog(Context context, String money, final YesOrNo yesOrNo) {
        final EditText password = new EditText(context);
        // A number input with the password variation gives a digit keypad and masks the digits.
        password.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        password.setHint("请输入支付密码");
        new AlertDialog.Builder(context)
                .setTitle("支付¥" + money)
                .setView(password)
                .setNegativeButton("取消", (d, which) -> yesOrNo.yes_no(false))
                .setPositiveButton("确定", (d, which) -> yesOrNo.yes_no(true, password.getText().toString()))
                .show();
    }
}
