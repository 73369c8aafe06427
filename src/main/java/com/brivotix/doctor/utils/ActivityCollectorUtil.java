package com.brivotix.doctor.utils;

import android.app.Activity;

import com.brivotix.doctor.ui.start.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the open BBaseActivity screens so that they can be closed together or by name.
 */
public class ActivityCollectorUtil {

    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /**
     * Closes every tracked screen but MainActivity.
     */
    public static void finishAllActivity_main() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!(activity instanceof MainActivity)) {
                activity.finish();
            }
        }
    }

    /**
     * Closes the screens whose simple or local class name is the given one.
     */
    public static void finishActivity(String name) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().getSimpleName().equals(name) || activity.getLocalClassName().equals(name)) {
                activity.finish();
            }
        }
    }
}
