/*
 * Holds one process-wide launching flag that callers switch on and off through the static setter.
 */
package com.brivotix.doctor.im;

public class DemoCache {

    private static boolean mainTaskLaunching;

    public static void setMainTaskLaunching(boolean launching) {
        mainTaskLaunching = launching;
    }
}
