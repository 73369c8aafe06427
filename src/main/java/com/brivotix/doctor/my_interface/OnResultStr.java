/*
 * Callback delivering a result as a single String value to its listener.
 */
package com.brivotix.doctor.my_interface;

public interface OnResultStr {
    void onResult(String data);
}
