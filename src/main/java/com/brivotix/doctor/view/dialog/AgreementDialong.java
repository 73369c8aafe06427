package com.brivotix.doctor.view.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.brivotix.doctor.my_interface.YesOrNo;

/**
 * The agreement shown before first use; its links are clickable. It can't be dismissed without an
 * answer.
 */
public class AgreementDialong {

    public AgreementDialong(Context context, String title, CharSequence content, String no, String yes, final YesOrNo yesOrNo) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setCancelable(false)
                .setNegativeButton(no, (d, which) -> yesOrNo.yes_no(false))
                .setPositiveButton(yes, (d, which) -> yesOrNo.yes_no(true))
                .show();
        ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }
}
