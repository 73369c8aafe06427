/*
 * Handles JPush push events. When a notification arrives, it parses the extras JSON into
 * JPushEntity, records relObjectId through Utils for types other than 1, and passes the same
 * extras to disposeMsg for per-type side effects. When the user opens a notification, it parses
 * the extras again and starts the screen that matches bizType. Custom messages are only logged.
 */
package com.brivotix.doctor.service;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.alibaba.fastjson.JSON;
import com.blankj.rxbus.RxBus;
import com.brivotix.doctor.ui.home.CounsultOrderDetalisActivity;
import com.brivotix.doctor.ui.home.ListernOrderDetailsActivity;
import com.brivotix.doctor.ui.message.SystemNewDetailActivity;
import com.brivotix.doctor.ui.mine.discount.DiscountCouponActivity;
import com.brivotix.doctor.ui.mine.order.BalanceDetailsActivity_;
import com.brivotix.doctor.ui.start.MainActivity;
import com.brivotix.doctor.utils.ActivityCollectorUtil;
import com.brivotix.doctor.utils.Utils;

import zuo.biao.library.util.Log;

public class MyJPushMessageReceiver extends JPushMessageReceiver {
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        // Custom messages are only logged; they trigger no navigation, refresh or id recording.
        super.onMessage(context, customMessage);
        Log.e("Rx", "极光----------onMessage>" + customMessage.toString());
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);
        Log.e("Rx", "极光----------onNotifyMessageArrived>" + notificationMessage.toString());
        // The raw extras string is kept so that disposeMsg can parse it again on its own.
        String extras = notificationMessage.notificationExtras;
        // fastjson maps the extras' JSON keys, such as bizType and relObjectId, onto JPushEntity
        // through its setters.
        JPushEntity entity = JSON.parseObject(notificationMessage.notificationExtras, JPushEntity.class);

        //添加推送的id到storage
        if (!entity.getBizType().equals("1") && entity.getRelObjectId() != null){
            // Every type except 1 (news) records its related id, when the notification carries one.
            Utils.addIdToPushIdList(entity.getRelObjectId().toString());
        }
        // Per-type side effects on arrival run only after the id has been recorded.
        disposeMsg(extras);
    }

    /**
     * Reacts to a notification's arrival by type. Only type 3 does anything: it posts an empty
     * event under the "refresh" tag on the default RxBus, so subscribers to that tag can reload.
     * Types 1, 2 and 4, and any other value, do nothing here.
     */
    private void disposeMsg(String extras) {
        JPushEntity entity = JSON.parseObject(extras, JPushEntity.class);
        switch (entity.getBizType()) {
            case "1":
                break;
            case "2":
                break;
            case "3":
                RxBus.getDefault().post("", "refresh");
                break;
            case "4":
                break;
        }
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage);
        JPushEntity entity = JSON.parseObject(notificationMessage.notificationExtras, JPushEntity.class);
        Intent intent = new Intent();
        // CLEAR_TOP finishes any activities above an existing instance of the target in the task
        // and brings that instance to the front.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity context such
        // as this receiver; it is added to CLEAR_TOP.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        switch (entity.getBizType()) {
            case "1":
                intent.setClass(context, SystemNewDetailActivity.class);
                //新闻id
                intent.putExtra("id", entity.getRelObjectId());
                context.startActivity(intent);
                break;
            case "2":
                // For type 2, doctorType "1" opens ListernOrderDetailsActivity and every other
                // doctorType opens CounsultOrderDetalisActivity. Both receive relObjectId as "id".
                if (entity.getDoctorType().equals("1")) {
                    intent.setClass(context, ListernOrderDetailsActivity.class);
                    intent.putExtra("id", entity.getRelObjectId());
                    context.startActivity(intent);
                } else {
                    intent.setClass(context, CounsultOrderDetalisActivity.class);
                    intent.putExtra("id", entity.getRelObjectId());
                    context.startActivity(intent);
                }
                break;
            case "3":
                // Types 3 and 5 first call ActivityCollectorUtil.finishAllActivity and then start
                // their screen. Type 4 starts the coupon screen without closing anything or
                // passing an id.
                ActivityCollectorUtil.finishAllActivity();
                intent.setClass(context, MainActivity.class);
                context.startActivity(intent);
                break;
            case "4":
                intent.setClass(context, DiscountCouponActivity.class);
                context.startActivity(intent);
                break;
            case "5":
                ActivityCollectorUtil.finishAllActivity();
                intent.setClass(context, BalanceDetailsActivity_.class);
                context.startActivity(intent);
                break;
        }
    }
}
