package com.brivotix.doctor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class Utils {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Lets the layout extend into the notch area on the short edges (API 28+).
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    public static void supportNotch(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Appends a pushed object's id to the list kept in SPUtils.
     */
    public static void addIdToPushIdList(String id) {
        List<String> ids = getPushIdList();
        ids.add(id);
        SPUtils.setParam("PUSH_ID_LIST", JSON.toJSONString(ids));
    }

    public static List<String> getPushIdList() {
        return JSON.parseArray((String) SPUtils.getParam("PUSH_ID_LIST", "[]"), String.class);
    }

    /**
     * One decimal place, cut down: never above its input.
     */
    public static double double_0(double value) {
        return BigDecimal.valueOf(value).setScale(1, RoundingMode.DOWN).doubleValue();
    }

    /**
     * Two decimal places, as a string.
     */
    public static String double_00(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Compares two numbers given as strings: negative, zero or positive like compareTo.
     */
    public static int numCompare(String a, String b) {
        return new BigDecimal(a.trim()).compareTo(new BigDecimal(b.trim()));
    }

    public static int String2int(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
