/*
 * Shows the shop order's payment result with two exits, both of which close this screen: viewing
 * the order opens OrderDetailsActivity, and the questions button hands three screen names to
 * ActivityCollectorUtil.finishActivity and sets Constant.select_tab to 2.
 */
package com.brivotix.doctor.ui.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivotix.doctor.R;
import com.brivotix.doctor.ui.mine.order.OrderDetailsActivity;
import com.brivotix.doctor.utils.ActivityCollectorUtil;
import com.brivotix.doctor.utils.BBaseActivity;
import com.brivotix.doctor.utils.Constant;
import com.brivotix.doctor.utils.Utils;

/**
 * 商城订单支付结果
 */
public class ShoppCarPayResultActivity extends BBaseActivity {
    private TextView bt_again, bt_look_order, bt_questions;
    private LinearLayout layout_1, layout_2;
    private String orderId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_pay_succeed);
        bt_again = findViewById(R.id.bt_again);
        bt_look_order = findViewById(R.id.bt_look_order);
        bt_questions = findViewById(R.id.bt_questions);
        // Supplied by ShoppCarPayActivity as text; it is converted only when the order is opened.
        orderId = getIntent().getStringExtra("orderId");
        bt_look_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OrderDetailsActivity gets the id under the key "id" as an int from
                // Utils.String2int, not as the orderId text.
                startActivity(new Intent(ShoppCarPayResultActivity.this, OrderDetailsActivity.class).putExtra("id",Utils.String2int(orderId)));
                finish();
            }
        });
        bt_questions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityCollectorUtil.finishActivity("CommodityDetailsActivity");
                ActivityCollectorUtil.finishActivity("MallOrdersActivity");
                ActivityCollectorUtil.finishActivity("OrderDetailsActivity");
                // Constant.select_tab is a shared static value, left at 2 for whatever code reads
                // it after this screen closes.
                Constant.select_tab = 2;
                finish();
            }
        });
    }


    boolean isCut = false;
}
