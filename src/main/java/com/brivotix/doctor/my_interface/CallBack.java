/*
 * Callback contract carrying a message code, a result code and optional extra integers.
 */
package com.brivotix.doctor.my_interface;

public interface CallBack {

    void call(int msg, int result, int... data);
}
