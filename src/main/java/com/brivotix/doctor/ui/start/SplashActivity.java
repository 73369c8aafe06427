/*
 * Runs the launch sequence. On a first run, or when the installed version code is above the stored
 * LAST_VERSION, it first shows an agreement dialog whose text links to two help articles.
 * Declining finishes and exits, while accepting continues. It then requests six runtime
 * permissions through HiPermission. Whether the request finishes or is closed, goIndex waits 500
 * ms, opens the guide, the main screen or the login screen, and then finishes.
 */
package com.brivotix.doctor.ui.start;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;

import com.brivotix.doctor.R;
import com.brivotix.doctor.my_interface.YesOrNo;
import com.brivotix.doctor.ui.account.LoginActivity_;
import com.brivotix.doctor.ui.mine.setting.HelpArticleDetailActivity;
import com.brivotix.doctor.utils.SPUtils;
import com.brivotix.doctor.utils.Utils;
import com.brivotix.doctor.view.dialog.AgreementDialong;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

/*
* 欢迎页面
* */
public class SplashActivity extends AppCompatActivity {

    private static final String TAG = "SplashActivity";

    @Override
    protected void onStart() {
        super.onStart();

        // Notch handling applies only from Android P (API 28) upward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            Utils.supportNotch(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        /**
         * 判断是否第一次使用
         */
        boolean isFirstIn = (boolean)SPUtils.getParam("ISFIRSTIN", true);
        int lastVersionCode = (int)SPUtils.getParam("LAST_VERSION", 0);
        // Missing keys default to true and 0, so a fresh install always takes the agreement path.
        // A stored LAST_VERSION of 5 with installed version 6 also shows the agreement again.
        if (isFirstIn || Utils.getVersionCode(this) > lastVersionCode) {
            userHint();
        } else {
            doPermission();
        }
    }

    private void userHint() {

        SpannableString ss = new SpannableString("服务协议和隐私政策请你务必审慎阅读、充分理解\"服务协议和\"隐私政策\"各条款,包括但不限于:为了向你提供即时通讯、内容分享等服务我们需要收集你的设备信息、操作日志等个人信息。你可以在\"设置->关于我们\"中查看、变更、除个人信息并管理你的授权你可阅读《用户协议》和《隐私政策》了解详细信息。如你同意,请点击\"同意\"开始接受我们的服务");

        // Both spans open HelpArticleDetailActivity and differ only in the "id" extra they pass.
        ClickableSpan clickableSpan_atg_agree = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent().setClass(SplashActivity.this, HelpArticleDetailActivity.class)
                        .putExtra("id", 4));
            }
        };
        ClickableSpan clickableSpan_atg_policy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent().setClass(SplashActivity.this, HelpArticleDetailActivity.class)
                        .putExtra("id", 5));
            }
        };

        // The offsets 123–129 and 130–136 are character indexes into the text literal above. Any
        // edit to that text shifts them, so both ranges must be recounted. Each clickable range is
        // also coloured by a span over the same range below.
        ss.setSpan(clickableSpan_atg_agree, 123, 129, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(clickableSpan_atg_policy, 130, 136, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpan_atg_agree = new ForegroundColorSpan(Color.parseColor("#0a97de"));
        ForegroundColorSpan colorSpan_atg_policy= new ForegroundColorSpan(Color.parseColor("#0a97de"));
        ss.setSpan(colorSpan_atg_agree, 123, 129, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(colorSpan_atg_policy, 130, 136, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // The decline button stops the whole process, not just this screen. Only acceptance leads
        // on to the permission request.
        new AgreementDialong(this, "", ss, "不同意", "同意", new YesOrNo() {
            @Override
            public void yes_no(boolean isYes, String... msg) {
                if (isYes) {
                    doPermission();
                } else {
                    finish();
                    System.exit(0);
                }
            }
        });
    }

    @Override
    public void finish() {
        // Every finish of this screen uses the fade/hold transition, including the one at the end
        // of goIndex and the decline path.
        super.finish();
        overridePendingTransition(R.anim.fade, R.anim.hold);
    }

    private void doPermission() {
        // Read and write storage are requested as separate items but share the same label and
        // icon.
        List<PermissionItem> permissonItems = new ArrayList<PermissionItem>();
        permissonItems.add(new PermissionItem(Manifest.permission.CAMERA, "照相机", R.drawable.permission_ic_camera));
        permissonItems.add(new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, "定位", R.drawable.permission_ic_location));
        permissonItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储", R.drawable.permission_ic_storage));
        permissonItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "存储", R.drawable.permission_ic_storage));
        permissonItems.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, "电话", R.drawable.permission_ic_phone));
        permissonItems.add(new PermissionItem(Manifest.permission.RECORD_AUDIO, "麦克风", R.drawable.permission_ic_micro_phone));

        HiPermission.create(this)
                .title(getString(R.string.permission_cus_title))
                .permissions(permissonItems)
                .msg(getString(R.string.permission_cus_msg))
                .animStyle(R.style.PermissionAnimScale)
                .style(R.style.PermissionDefaultBlueStyle)
                .checkMutiPermission(new PermissionCallback() {
                    // onClose and onFinish both lead to goIndex, so the app continues whether or
                    // not permissions were granted. Results for each single permission are only
                    // logged.
                    @Override
                    public void onClose() {
                        Log.i(TAG, "onClose");
                        goIndex();
                    }

                    @Override
                    public void onFinish() {
                        goIndex();
                    }

                    @Override
                    public void onDeny(String permission, int position) {
                        Log.i(TAG, "onDeny");
                    }

                    @Override
                    public void onGuarantee(String permission, int position) {
                        Log.i(TAG, "onGuarantee");
                    }
                });
    }

    /**
     * 延迟后进入引导页、主页或登录页
     */
    private void goIndex() {
        // The first-run and version condition is re-read here rather than passed on from onCreate.
        // ISFIRSTIN is cleared before the guide opens, but LAST_VERSION is written only in
        // MainActivity.onCreate. After an upgrade, this keeps choosing the guide until the main
        // screen has started once.
        new Handler().postDelayed(() -> {
            /**
             * 判断是否第一次使用
             */
            boolean isFirstIn = (boolean)SPUtils.getParam("ISFIRSTIN", true);
            int lastVersionCode = (int)SPUtils.getParam("LAST_VERSION", 0);

            if (isFirstIn || Utils.getVersionCode(this) > lastVersionCode) {
                SPUtils.setParam("ISFIRSTIN", false);
                startActivity(GuideActivity.createIntent(this));
            } else {
                if (SPUtils.isLogin()) {
                    startActivity(MainActivity.createIntent(this));
                } else {
                    startActivity(new Intent(this, LoginActivity_.class));
                }
            }
            // Finishing after starting the next screen removes the splash from the back stack.
            finish();
        } , 500);
    }


}
