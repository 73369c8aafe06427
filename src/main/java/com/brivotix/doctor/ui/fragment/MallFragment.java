package com.brivotix.doctor.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * The 商城 tab of MainActivity.
 */
public class MallFragment extends Fragment {
}
