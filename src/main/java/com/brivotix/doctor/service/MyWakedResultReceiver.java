/*
 * Receives JPush wake results and only defers to the base handler, adding nothing.
 */
package com.brivotix.doctor.service;

import cn.jpush.android.service.WakedResultReceiver;

public class MyWakedResultReceiver extends WakedResultReceiver {
    @Override
    public void onWake(int i) {
        super.onWake(i);

    }
}
