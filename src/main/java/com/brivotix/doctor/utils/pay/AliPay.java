package com.brivotix.doctor.utils.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.brivotix.doctor.my_interface.OnPayResult;

import java.util.Map;

/**
 * Pays through Alipay's PayTask off the main thread; resultStatus 9000 is success. The result comes
 * back on the main thread.
 */
public class AliPay {

    public void pay(final Activity activity, final String orderInfo, final OnPayResult onPayResult) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            final boolean succeed = "9000".equals(result.get("resultStatus"));
            handler.post(() -> onPayResult.onPayResult(succeed));
        }).start();
    }
}
