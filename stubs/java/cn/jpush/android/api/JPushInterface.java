package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the push SDK's entry point: no push service; it keeps the alias it was given.
 */
public class JPushInterface {

    public static String alias;

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }
}
