/*
 * Callback reporting a yes-or-no choice, with optional string arguments alongside it.
 */
package com.brivotix.doctor.my_interface;

public interface YesOrNo {
    void yes_no(boolean yes, String... args);
}
