package com.brivotix.doctor.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * The 首页 tab of MainActivity.
 */
public class IndexHomePageFragment_ extends Fragment {
}
