/*
 * Base for fragments: the first onCreateView inflates the binding, reads arguments, creates and
 * attaches the presenter, builds the views, registers on EventBus and loads data. Later calls hand
 * back the same views. As an IBaseView it uses a StatusLayoutManager for loading, error and
 * success states and a lazily built loading dialog. EventBus registration, subscriptions and the
 * presenter are all stopped in onDestroy rather than onDestroyView, because the views outlive
 * their first display.
 */
package com.weldemex.kuozhi.core.ui.base.standard;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.weldemex.kuozhi.commonlib.utils.ToastUtils;
import com.weldemex.kuozhi.core.bean.event.MessageEvent;
import com.weldemex.kuozhi.core.ui.base.BaseRecyclePresenter;
import com.weldemex.kuozhi.core.ui.base.IBasePresenter;
import com.weldemex.kuozhi.core.ui.base.IBaseView;
import com.weldemex.kuozhi.core.util.ViewBindingUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.Serializable;

import rx.subscriptions.CompositeSubscription;

/**
 * Fragment base: inflates the binding named by the first type argument, reads the arguments
 * before creating the presenter, builds the views, loads data and listens on EventBus.
 */
public abstract class BaseFragment<VB extends ViewBinding, P extends IBasePresenter> extends Fragment implements IBaseView {

    protected Context mContext;
    protected P mPresenter;
    protected CompositeSubscription mSubscriptions = new CompositeSubscription();
    protected StatusLayoutManager mStatusLayoutManager;
    protected boolean isLoadDataSuc;
    /** True once the views exist: showing the fragment again keeps them, so new arguments need loadData(). */
    public boolean isRestoreView;
    private VB mBinding;
    private Dialog mLoadingDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The restore path skips arguments, presenter, initView and loadData, so the existing
        // presenter and views carry on unchanged.
        if (mBinding != null && isRestoreView()) {
            // A view may have only one parent and the old container may still hold it, so it is
            // detached before being returned.
            ViewGroup parent = (ViewGroup) mBinding.getRoot().getParent();
            if (parent != null) {
                parent.removeView(mBinding.getRoot());
            }
            return mBinding.getRoot();
        }
        mBinding = ViewBindingUtils.inflate(getClass(), BaseFragment.class, inflater, container);
        // Arguments are read before createPresenter so the presenter can use them.
        initArgumentsData();
        mPresenter = createPresenter();
        if (mPresenter instanceof BaseRecyclePresenter) {
            ((BaseRecyclePresenter<IBaseView>) mPresenter).attachView(this);
        }
        initView(mBinding.getRoot());
        // When isRestoreView() is overridden to false, onCreateView builds again while still
        // registered, since unregistering waits for onDestroy; EventBus throws on a second
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadData();
        // Set after the first build; nothing in this class resets it.
        isRestoreView = true;
        return mBinding.getRoot();
    }

    protected void initArgumentsData() {
    }

    protected P createPresenter() {
        return null;
    }

    protected void initView(View view) {
        initView();
    }

    protected void initView() {
    }

    public void loadData() {
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    /**
     * Whether a second onCreateView hands back the views built the first time.
     */
    public boolean isRestoreView() {
        // Subclasses return false to rebuild the views, presenter and data on every onCreateView.
        return true;
    }

    public VB getBinding() {
        return mBinding;
    }

    protected int getInt(String key) {
        // Bundle.getInt gives 0 for a missing key, so 0 covers both no arguments and no such key.
        return getArguments() == null ? 0 : getArguments().getInt(key);
    }

    protected int getInt(String key, int defaultValue) {
        return getArguments() == null ? defaultValue : getArguments().getInt(key, defaultValue);
    }

    protected String getString(String key) {
        return getArguments() == null ? null : getArguments().getString(key);
    }

    protected Serializable getSerializable(String key) {
        return getArguments() == null ? null : getArguments().getSerializable(key);
    }

    protected void postDelayed(Runnable action, long delayMillis) {
        // Needs the views: before the first onCreateView, mBinding is null.
        mBinding.getRoot().postDelayed(action, delayMillis);
    }

    protected void onBackPressed() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    protected void initStatusLayoutManager(View content) {
        // The status layout's retry action calls loadData again.
        mStatusLayoutManager = new StatusLayoutManager(content, v -> loadData());
    }

    public void showLoadingStatusView() {
        // Requires initStatusLayoutManager first; only showErrorStatusView checks for a missing
        // manager.
        mStatusLayoutManager.showLoadingLayout();
    }

    @Override
    public void showErrorStatusView() {
        if (mStatusLayoutManager != null) {
            mStatusLayoutManager.showErrorLayout();
        }
    }

    public void showSuccessStatusView() {
        mStatusLayoutManager.showSuccessLayout();
    }

    public void showToast(@StringRes int resId) {
        ToastUtils.showShort(resId);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void showLoadingDialog() {
        if (mLoadingDialog == null) {
            // requireContext gives the host's context for the dialog and throws if the fragment is
            // detached.
            mLoadingDialog = StatusLayoutManager.loadingDialog(requireContext());
        }
        mLoadingDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void close() {
        // Goes back through the host activity, which may pop this fragment or finish the screen;
        // when detached it does nothing.
        onBackPressed();
    }

    /**
     * Messages for every fragment; subclasses override to react to theirs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(MessageEvent event) {
    }

    @Override
    public void onDestroy() {
        dismissLoadingDialog();
        // Unregistered in onDestroy to match the registration that survives view rebuilds.
        EventBus.getDefault().unregister(this);
        mSubscriptions.clear();
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        super.onDestroy();
    }
}
