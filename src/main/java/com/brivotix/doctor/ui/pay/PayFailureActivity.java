/*
 * Shows a payment-failure screen that every exit closes; the back button and back key also pass
 * the caller's lastActivityName to ActivityCollectorUtil.finishActivity.
 */
package com.brivotix.doctor.ui.pay;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.brivotix.doctor.R;
import com.brivotix.doctor.utils.ActivityCollectorUtil;

/**
 * 支付失败
 */
public class PayFailureActivity extends AppCompatActivity {
    private String lastActivityName="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_failure);
        TextView bt_again =findViewById(R.id.bt_again);
        // Null when the launcher sent no such extra; ShoppCarPayActivity sends its
        // getLocalClassName().
        lastActivityName=getIntent().getStringExtra("lastActivityName");
        bt_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry only closes this screen, since the payment screen that opened it was not
                // finished.
                finish();
            }
        });
        findViewById(R.id.bt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityCollectorUtil.finishActivity(lastActivityName);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super closes this screen first, then the stored name is handed on as the back button
        // does.
        super.onBackPressed();
        ActivityCollectorUtil.finishActivity(lastActivityName);
    }
}
