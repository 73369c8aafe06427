package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Stand-in for the SmartRefreshLayout library's layout: the support library's SwipeRefreshLayout
 * does the pull-to-refresh; it has no load-more.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Here setEnableLoadMore and finishLoadMore do nothing; the library toggles load-more and ends
     * a load.
     */
    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(final OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(() -> listener.onRefresh(this));
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        setRefreshing(false);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return this;
    }
}
