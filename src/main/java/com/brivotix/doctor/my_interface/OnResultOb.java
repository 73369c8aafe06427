/*
 * Callback delivering a result as any number of untyped Object values.
 */
package com.brivotix.doctor.my_interface;

public interface OnResultOb {
    void onResult(Object... data);
}
