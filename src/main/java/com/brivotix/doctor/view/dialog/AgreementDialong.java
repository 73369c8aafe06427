package com.brivotix.doctor.view.dialog;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.brivotix.doctor.my_interface.YesOrNo;

/**
 * The agreement shown before first use; its links are clickable. It can't be dismissed without an
 * answer.
 */
public class AgreementDialong extends YesOrNoDialong {

    public AgreementDialong(Context context, String title, CharSequence content, String no, String yes, YesOrNo yesOrNo) {
        super(context, title, content, no, yes, yesOrNo);
        ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }
}
