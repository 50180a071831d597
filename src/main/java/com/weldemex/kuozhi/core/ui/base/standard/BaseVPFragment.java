/*
 * Base for pages inside a pager: the usual loadData from onCreateView does nothing, and
 * lazyLoadData runs instead on the instance's first onResume. initSmartRefreshLayout searches the
 * binding's view tree for a SmartRefreshLayout and wires its pulls to onRefresh and onLoadMore,
 * which subclasses override. finishRefresh and finishLoadMore stop the layout's indicators.
 */
package com.weldemex.kuozhi.core.ui.base.standard;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.weldemex.kuozhi.core.ui.base.IBasePresenter;

/**
 * Fragment for a pager page: its data loads once, the first time the page is shown, and its
 * SmartRefreshLayout (if any) drives refresh and load-more.
 */
public abstract class BaseVPFragment<VB extends ViewBinding, P extends IBasePresenter> extends BaseFragment<VB, P> implements OnRefreshLoadMoreListener {

    protected SmartRefreshLayout mRefreshLayout;
    private boolean mLazyLoaded;

    /**
     * Left empty so that building the views does not load data.
     */
    @Override
    public void loadData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // mLazyLoaded is never reset, so returning to the page later does not reload.
        if (!mLazyLoaded) {
            mLazyLoaded = true;
            lazyLoadData();
        }
    }

    protected void lazyLoadData() {
    }

    /**
     * Finds the page's SmartRefreshLayout and sends its pulls to onRefresh / onLoadMore.
     */
    protected void initSmartRefreshLayout() {
        // Call after the binding exists, for example from initView.
        mRefreshLayout = find(getBinding().getRoot());
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshLoadMoreListener(this);
        }
    }

    /**
     * Searches depth-first in child order, checking each view before its children. For a root
     * LinearLayout holding a Toolbar and then a SmartRefreshLayout, the Toolbar yields nothing and
     * the second child is returned.
     */
    private static SmartRefreshLayout find(View view) {
        if (view instanceof SmartRefreshLayout) {
            return (SmartRefreshLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SmartRefreshLayout found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Starts a refresh as if the user pulled the list.
     */
    protected void autoRefresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefreshAnimationOnly();
        }
        // onRefresh is called directly, so the refresh logic runs even when the page has no
        // refresh layout.
        onRefresh(mRefreshLayout);
    }

    protected void finishRefresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
    }

    protected void finishLoadMore() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    }
}
