package com.brivotix.doctor.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * The 购物车 tab of MainActivity.
 */
public class ShoppingCartFragment extends Fragment {
}
