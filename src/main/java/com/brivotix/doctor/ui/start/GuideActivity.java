/*
 * Shows a three-page swipeable introduction full screen and then sends the user onward.
 * initViewPager builds one background ImageView per image resource and hands them to
 * GuidePageAdapter, and initPoint builds one indicator dot per page. onPageSelected keeps the dots
 * and the start button in step with the current page. The start button opens the main screen when
 * SPUtils reports a login and the login screen otherwise, then closes this activity.
 */
package com.brivotix.doctor.ui.start;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivotix.doctor.R;
import com.brivotix.doctor.ui.account.LoginActivity_;
import com.brivotix.doctor.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Its length fixes the page count, and onPageSelected loops over it to reach every dot, so it
     * must match viewList and ivPointArray in size.
     */
    private int[] imageIdArray;// 图片资源的数组
    private List<View> viewList;// 图片资源的集合
    private ImageView[] ivPointArray;// 小圆点图片的集合

    private ImageButton ibStart;

    public static Intent createIntent(Context context) {
        return new Intent(context, GuideActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去标题
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);

        initView();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guide_ib_start:
                if (SPUtils.isLogin()) {
                    startActivity(MainActivity.createIntent(this));
                } else {
                    startActivity(new Intent(this, LoginActivity_.class));
                }
                // Finishing here keeps back navigation from returning to the guide after the user
                // moves on.
                finish();
                break;
        }
    }

    /**
     * 初始化相关View
     */
    public void initView() {
        // Order matters: initPoint sizes its dot array from viewList, which stays null until
        // initViewPager has run.
        initViewPager();// 初始化viewPager
        initPoint();// 初始化小圆点
    }

    /**
     * 初始化小圆点
     */
    private void initPoint() {
        ViewGroup llPoint = findViewById(R.id.guide_ll_point);
        ibStart = findViewById(R.id.guide_ib_start);
        ibStart.setOnClickListener(this);
        ivPointArray = new ImageView[viewList.size()];// 创建装ImageView数组

        // 循环new 出imageView 放进数组里面
        for (int i = 0; i < viewList.size(); i++) {// 初始化小圆点
            ImageView imageView = new ImageView(GuideActivity.this);
            // These sizes and margins are raw pixels, not dp. Every dot after the first gets a 20
            // px left margin, so gaps appear only between dots.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    15, 15);
            // Dot 0 starts enabled to match the pager's first page before any page change arrives.
            if (i == 0) {
                imageView
                        .setBackgroundResource(R.drawable.shape_bg_point_enable);// 第一张引导图片
            } else {
                params.leftMargin = 20;
                imageView
                        .setBackgroundResource(R.drawable.shape_bg_point_disable);// 后面几张为未选中状态
            }
            imageView.setLayoutParams(params);
            imageView.setPadding(30, 0, 30, 0);

            ivPointArray[i] = imageView;
            // 放到LinearLayout里面
            llPoint.addView(ivPointArray[i]);
        }
    }

    /**
     * 初始化viewPager
     */
    private void initViewPager() {

        ViewPager vp = findViewById(R.id.guide_vp);

        // 创建背景图片资源集合
        imageIdArray = new int[]{R.mipmap.guide1,
                R.mipmap.guide2, R.mipmap.guide3};

        viewList = new ArrayList<View>();// 将图片视图加进集合中
        // One LayoutParams instance is shared by all three page views, and each view fills the
        // pager.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < imageIdArray.length; i++) {
            ImageView imageview = new ImageView(this);
            imageview.setLayoutParams(params);
            imageview.setBackgroundResource(imageIdArray[i]);
            viewList.add(imageview);
        }
        // 设置适配器
        vp.setAdapter(new GuidePageAdapter(viewList));
        // 滚动监听
        vp.addOnPageChangeListener(this);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        for (int j = 0; j < imageIdArray.length; j++) {
            // Marks the selected dot and clears all the others; for example, position 2 of 3
            // leaves dot 2 enabled and dots 0 and 1 disabled. Setting the selected dot inside the
            // loop repeats the same call on each pass with no further effect.
            ivPointArray[position].setBackgroundResource(R.drawable.shape_bg_point_enable);
            if (position != j) {
                ivPointArray[j].setBackgroundResource(R.drawable.shape_bg_point_disable);
            }
        }

        // With three images only position 2 shows the start button, and swiping back to an earlier
        // page hides it again with GONE.
        if (position == imageIdArray.length - 1) {
            ibStart.setVisibility(View.VISIBLE);
        } else {
            ibStart.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
