/*
 * Callback delivering a result as any number of int values, possibly none.
 */
package com.brivotix.doctor.my_interface;

public interface OnResultInt {
    void onResult(int... data);
}
