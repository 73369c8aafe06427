/*
 * Lists bank cards and lets the user pull to refresh or open the form that adds one. The list is
 * requested through mApi.selectBankCard on every onResume and on each pull-down. The reply arrives
 * in onNext, which parses it with fastjson into AccountWayEntity and hands its object list to
 * AccountWayListAdapter. onNext and onError both stop the refresh indicator. AccountWayActivity_
 * binds the views and calls init once the layout is set.
 */
package com.brivotix.doctor.ui.account;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brivotix.doctor.R;
import com.brivotix.doctor.ui.account.adapter.AccountWayListAdapter;
import com.brivotix.doctor.ui.account.entity.AccountWayEntity;
import com.brivotix.doctor.utils.BBaseActivity;
import com.brivotix.doctor.utils.SPUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_account_way)
public class AccountWayActivity extends BBaseActivity {

    @ViewById(R.id.bt_back)
    ImageButton bt_back;

    @ViewById(R.id.bt_add)
    ImageButton bt_add;

    @ViewById(R.id.account_way_list)
    RecyclerView account_way_list;

    private AccountWayListAdapter mListAdapter;
    private List<AccountWayEntity.ObjectBean> accountWayList = new ArrayList<>();
    /**
     * Looked up with findViewById in init rather than injected, so it stays null until init runs.
     */
    private RefreshLayout refresh_Layout;

    @AfterViews
    void init() {
        mListAdapter = new AccountWayListAdapter(this);
        account_way_list.setAdapter(mListAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        account_way_list.setLayoutManager(manager);
        refresh_Layout = findViewById(R.id.refresh_Layout);
        // Only pull-down refresh is enabled, and the load-more callback below stays empty, since
        // selectBankCard takes no page argument.
        refresh_Layout.setEnableLoadMore(false);
        refresh_Layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //银行卡列表

                mApi.selectBankCard(SPUtils.getAuthentication());
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });
    }

    @Override
    protected void onResume() {
        // Refetching on resume makes a card added in ArriveAccountActivity appear as soon as that
        // form finishes and this screen returns.
        super.onResume();
        //银行卡列表
        mApi.selectBankCard(SPUtils.getAuthentication());
    }

    // bound to the add button: opens the form for a new account
    @Click(R.id.bt_add)
    void bt_add() {
        Intent intent = new Intent();
        // The underscored subclass is started because it binds the form's views and the finish
        // click; the plain ArriveAccountActivity would leave those fields null.
        intent.setClass(AccountWayActivity.this, ArriveAccountActivity_.class);
        startActivity(intent);
    }

    @Override
    public void onNext(String result, String mMethod) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // A code of 1 counts as success; any other code shows the server's message as a toast.
            // A missing "code" or "message" key throws JSONException, which is only printed.
            if (jsonObject.getInt("code") == 1) {
                // mMethod names the API call that produced this reply, so only selectBankCard
                // replies replace the list.
                if (mMethod.equals("selectBankCard")) {
                    AccountWayEntity entity = JSON.parseObject(result, AccountWayEntity.class);
                    mListAdapter.setData(entity.getObject());
                }
            } else {
                Toast.makeText(AccountWayActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // The finally block stops both indicators whether parsing succeeded, failed or threw,
            // so the spinner does not keep running.
            refresh_Layout.finishLoadMore();
            refresh_Layout.finishRefresh();
        }

    }

    @Override
    public void onError(ApiException e, String mMethod) {
        refresh_Layout.finishRefresh();
        refresh_Layout.finishLoadMore();
    }
}
