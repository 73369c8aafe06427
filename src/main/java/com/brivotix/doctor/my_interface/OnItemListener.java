/*
 * Callback that reports the position of a clicked list item to its listener.
 */
package com.brivotix.doctor.my_interface;

/**
 * @Description : Item点击效果
 */
public interface OnItemListener {

    void onItemListener(int position);

}
