package com.brivotix.doctor.ui.account;

import com.brivotix.doctor.utils.BBaseActivity;

/**
 * A screen whose own code is not part of this source; it is only started from here.
 */
public class LoginActivity_ extends BBaseActivity {
}
