package com.brivotix.doctor.ui.mine.setting;

import com.brivotix.doctor.utils.BBaseActivity;

/**
 * A screen whose own code is not part of this source; it is only started from here.
 */
public class SetPayPasswordActivity extends BBaseActivity {
}
