/*
 * Callback reporting whether a payment attempt succeeded, as one boolean flag.
 */
package com.brivotix.doctor.my_interface;

public interface OnPayResult {
    void onPayResult(boolean isSuccess);
}
