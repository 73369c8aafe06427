/*
 * Form for adding a bank card with name, card number, opening bank and sub-branch. Tapping the
 * bank field starts SelectBankListActivity_ for a result with request code 103, and
 * onActivityResult copies the returned bankName into the field when the result code is 104. The
 * finish button checks that every field is non-empty, then sends them with the stored
 * authentication and doctor id through mApi.addBankCard. A reply with code 1 for that method
 * closes the screen, which makes AccountWayActivity reload on resume.
 */
package com.brivotix.doctor.ui.account;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.brivotix.doctor.R;
import com.brivotix.doctor.utils.BBaseActivity;
import com.brivotix.doctor.utils.SPUtils;

import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_arrive_account)
public class ArriveAccountActivity extends BBaseActivity {

    @ViewById(R.id.bt_back)
    ImageButton bt_back;

    @ViewById(R.id.ed_name)
    EditText ed_name;

    @ViewById(R.id.ed_card)
    EditText ed_card;

    /**
     * This is a TextView, not an EditText, so the bank name comes from the picker rather than from
     * typing.
     */
    @ViewById(R.id.ed_opening_bank)
    TextView ed_opening_bank;

    @ViewById(R.id.ed_sub_branch)
    EditText ed_sub_branch;

    /**
     * Last bank name returned by the picker. The request map reads the text view instead, and both
     * hold the same value after a pick.
     */
    String bankName;

    @AfterViews
    void init() {
        //选择开户行
        ed_opening_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(ArriveAccountActivity.this, SelectBankListActivity_.class);
                // onActivityResult matches 103 together with result code 104 from the picker.
                startActivityForResult(intent, 103);
            }
        });
    }

    @Click(R.id.bt_finish)
    void bt_finish() {
        // The checks run in field order and stop at the first empty field, so only one toast
        // shows. Text is not trimmed, so a name of "  " has length 2 and passes.
        if (ed_name.getText().toString().length() == 0) {
            Toast.makeText(this, "请输入持卡人姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (ed_card.getText().toString().length() == 0) {
            Toast.makeText(this, "请输入银行卡号", Toast.LENGTH_SHORT).show();
            return;
        }
        // The bank check reads the view's text, which onActivityResult fills from the picker.
        if (ed_opening_bank.getText().toString().length() == 0) {
            Toast.makeText(this, "请选择开户行", Toast.LENGTH_SHORT).show();
            return;
        }
        if (ed_sub_branch.getText().toString().length() == 0) {
            Toast.makeText(this, "请输入开户支行", Toast.LENGTH_SHORT).show();
            return;
        }

        // These keys (cardNum, userName, bankName, branch, authentication, doctorId) are the
        // request's field names, so renaming one changes what the server receives.
        HashMap<String, String> map = new HashMap<>();
        map.put("cardNum", ed_card.getText().toString());
        map.put("userName", ed_name.getText().toString());
        map.put("bankName", ed_opening_bank.getText().toString());
        map.put("branch", ed_sub_branch.getText().toString());
        map.put("authentication", SPUtils.getAuthentication());
        map.put("doctorId", SPUtils.getPersonId_str());
        mApi.addBankCard(map);
    }

    @Override
    public void onNext(String result, String mMethod) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Only a success reply to addBankCard closes the form. A failure shows the server
            // message and keeps the entered values for another try.
            if (jsonObject.getInt("code") == 1) {
                if (mMethod.equals("addBankCard")) {
                    finish();
                }
            } else {
                Toast.makeText(ArriveAccountActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. Leaving the picker with back yields RESULT_CANCELED rather than
        // 104, so the field keeps its earlier text.
        if (requestCode == 103 && resultCode == 104) {

            bankName = data.getStringExtra("bankName");
            ed_opening_bank.setText(bankName);
            ed_opening_bank.setTextColor(getResources().getColor(R.color.black_333));
        }
    }
}
