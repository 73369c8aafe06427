package com.brivotix.doctor.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * The 消息 tab of MainActivity.
 */
public class MessageFragment extends Fragment {
}
