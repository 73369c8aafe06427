/*
 * Callback that signals a result with no data attached to it.
 */
package com.brivotix.doctor.my_interface;

public interface OnResult {
    void onResult();
}
