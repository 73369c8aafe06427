/*
 * Hosts the app's five-tab main screen, built as a fluent BottomBar chain that places each tab's
 * fragment into the fl_container layout. On creation it records the current version code under
 * LAST_VERSION, and it sets a push alias from the stored person id. SplashActivity compares
 * against LAST_VERSION to decide whether to show the agreement and guide again. Tabs can be
 * switched directly through selectTab, or deferred through the static Constant.select_tab, which
 * onResume consumes once.
 */
package com.brivotix.doctor.ui.start;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.brivotix.doctor.R;
import com.brivotix.doctor.im.DemoCache;
import com.brivotix.doctor.ui.fragment.IndexHomePageFragment_;
import com.brivotix.doctor.ui.fragment.MallFragment;
import com.brivotix.doctor.ui.fragment.MessageFragment;
import com.brivotix.doctor.ui.fragment.MinePageFragment_;
import com.brivotix.doctor.ui.fragment.ShoppingCartFragment;
import com.brivotix.doctor.utils.ActivityCollectorUtil;
import com.brivotix.doctor.utils.BBaseActivity;
import com.brivotix.doctor.utils.Constant;
import com.brivotix.doctor.utils.SPUtils;
import com.brivotix.doctor.utils.Utils;
import com.brivotix.doctor.view.BottomBar;

public class MainActivity extends BBaseActivity {

    private BottomBar bottomBar;
    private View mViewNeedOffset;

    public static Intent createIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main, 2);

        //保存最后一次启动的版本code
        SPUtils.setParam("LAST_VERSION", Utils.getVersionCode(this));
        mViewNeedOffset = findViewById(R.id.view_need_offset);
        bottomBar = findViewById(R.id.bottom_bar);
        bottomBar.setActivity(this);
        // Each addItem call passes the fragment class, the tab title and two icon resources. The
        // chain ends with build(), which onResume and selectTab also call again after
        // setFirstChecked.
        bottomBar.setContainer(R.id.fl_container)
                .setTitleBeforeAndAfterColor("#303233", "#19B2FF")
                .addItem(IndexHomePageFragment_.class, "首页"
                        , R.mipmap.tabbar_icon_hone_n, R.mipmap.tabbar_icon_hone_s)
                .addItem(MallFragment.class, "商城"
                        , R.mipmap.tabbar_icon_sc_n, R.mipmap.tabbar_icon_sc_s)
                .addItem(ShoppingCartFragment.class, "购物车"
                        , R.mipmap.tabbar_icon_shop_n, R.mipmap.tabbar_icon_shop_s)
                .addItem(MessageFragment.class, "消息"
                        , R.mipmap.tabbar_icon_message_n, R.mipmap.tabbar_icon_message_s)
                .addItem(MinePageFragment_.class, "我的"
                        , R.mipmap.tabbar_icon_mine_n, R.mipmap.tabbar_icon_mine_s)
                .build();


        ActivityCollectorUtil.finishAllActivity_main();

        JPushInterface.setAlias(this, 1, SPUtils.getPersonId_str());
    }

    /**
     * Holds the time of the last back press that showed the exit hint; starting at 0 means the
     * first press always shows it.
     */
    private long firstTime = 0L;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                long secondTime = System.currentTimeMillis();
                // Handles double-press-to-exit. A press at 10000 ms with firstTime 0 differs by
                // 10000, so it only shows the toast and stores 10000. A press at 11500 differs by
                // 1500, within 2000, so the task moves to the back and the process exits.
                // Returning true consumes the back key in both cases, so the default back handling
                // never runs.
                if (secondTime - firstTime > 2000) {
                    Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                    firstTime = secondTime;
                } else {
                    moveTaskToBack(false);  //移动到后台
                    System.exit(0);  //关闭应用
                }
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onResume() {
        super.onResume();


        // A value of -1 means no pending tab. Resetting it after use keeps later resumes from
        // switching tabs again.
        if (Constant.select_tab != -1) {
            bottomBar.setFirstChecked(Constant.select_tab).build();
            Constant.select_tab = -1;
        }
    }


    public void selectTab(int index) {
        bottomBar.setFirstChecked(index).build();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        DemoCache.setMainTaskLaunching(false);
    }
}
