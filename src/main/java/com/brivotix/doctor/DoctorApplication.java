package com.brivotix.doctor;

import android.app.Application;

/**
 * The app's Application: keeps its context for SPUtils.
 */
public class DoctorApplication extends Application {

    private static DoctorApplication instance;

    public static DoctorApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
