package com.brivotix.doctor.utils;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

/**
 * Base of the app's screens: gives them mApi, whose replies come back to onNext and onError, and
 * keeps them in ActivityCollectorUtil while they live.
 */
public class BBaseActivity extends AppCompatActivity {

    protected Api mApi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApi = new Api(this);
        ActivityCollectorUtil.addActivity(this);
    }

    /**
     * Sets the layout; mode 2 gives a light status bar with dark icons.
     */
    public void setContentView(int layoutResID, int mode) {
        setContentView(layoutResID);
        if (mode == 2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * A reply of mApi's call named method.
     */
    public void onNext(String result, String method) {
    }

    /**
     * mApi's call named method failed.
     */
    public void onError(ApiException e, String method) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollectorUtil.removeActivity(this);
    }
}
