/*
 * Reads and writes values in one private preferences file reached through the application
 * instance, so it works only after DoctorApplication.onCreate has set that instance. setParam
 * picks the stored type from the value's runtime class and getParam from the default's class, so a
 * key must be read with a default of the same type it was written with.
 */
package com.brivotix.doctor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.brivotix.doctor.DoctorApplication;

/**
 * Settings kept in SharedPreferences. getParam returns the type of its default.
 */
public class SPUtils {

    private static final String FILE_NAME = "doctor_config";

    private static SharedPreferences sp() {
        return DoctorApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static Object getParam(String key, Object defaultObject) {
        SharedPreferences sp = sp();
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        }
        // Every default that is neither Integer nor Boolean is treated as a String.
        return sp.getString(key, (String) defaultObject);
    }

    public static void setParam(String key, Object object) {
        SharedPreferences.Editor editor = sp().edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else {
            // Other types are stored as their String.valueOf text, e.g. a Long 5 becomes "5", and
            // must be read back with a String default.
            editor.putString(key, String.valueOf(object));
        }
        // apply writes to disk in the background, but the next getParam already sees the new
        // value.
        editor.apply();
    }

    public static String getAuthentication() {
        return (String) getParam("authentication", "");
    }

    public static String getPersonId_str() {
        return (String) getParam("personId", "");
    }

    public static boolean isLogin() {
        // Logged in means that a non-empty token is stored.
        return !TextUtils.isEmpty(getAuthentication());
    }
}
