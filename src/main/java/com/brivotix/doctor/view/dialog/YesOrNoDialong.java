/*
 * Builds the AlertDialog and shows it at once in the constructor, so creating an instance puts the
 * question on screen. Each button reports to the YesOrNo callback: false for no, true for yes.
 */
package com.brivotix.doctor.view.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.brivotix.doctor.my_interface.YesOrNo;

/**
 * A question with a no and a yes button, answered through YesOrNo.
 */
public class YesOrNoDialong {

    protected final AlertDialog dialog;

    public YesOrNoDialong(Context context, String title, String msg, YesOrNo yesOrNo) {
        this(context, title, msg, "取消", "确定", yesOrNo);
    }

    public YesOrNoDialong(Context context, String title, CharSequence msg, String no, String yes, final YesOrNo yesOrNo) {
        // setCancelable(false) stops back and outside taps from dismissing the dialog, so the
        // callback fires only from one of the two buttons.
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setNegativeButton(no, (d, which) -> yesOrNo.yes_no(false))
                .setPositiveButton(yes, (d, which) -> yesOrNo.yes_no(true))
                .show();
    }
}
