package com.brivotix.doctor.ui.mine.order;

import com.brivotix.doctor.utils.BBaseActivity;

/**
 * A screen whose own code is not part of this source; it is only started from here.
 */
public class BalanceDetailsActivity_ extends BBaseActivity {
}
