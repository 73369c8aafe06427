package com.brivotix.doctor.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * The 我的 tab of MainActivity.
 */
public class MinePageFragment_ extends Fragment {
}
