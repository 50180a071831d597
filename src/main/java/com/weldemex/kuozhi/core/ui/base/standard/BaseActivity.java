/*
 * Base for screens: onCreate runs a fixed sequence of overridable hooks. It reads the intent,
 * creates and attaches the presenter, inflates the binding, builds the views, registers on
 * EventBus and then starts the presenter; onDestroy undoes this. As an IBaseView it shows errors
 * as a toast and keeps one lazily built loading dialog, so presenters can drive the screen.
 * Requests go in mSubscriptions or in the presenter, and both are cancelled on destroy.
 */
package com.weldemex.kuozhi.core.ui.base.standard;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.bean.event.MessageEvent;
import com.weldemex.kuozhi.core.ui.base.BaseRecyclePresenter;
import com.weldemex.kuozhi.core.ui.base.IBasePresenter;
import com.weldemex.kuozhi.core.ui.base.IBaseView;
import com.weldemex.kuozhi.core.util.ViewBindingUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.subscriptions.CompositeSubscription;

/**
 * Screen base: inflates the binding named by the first type argument, reads the intent before
 * creating the presenter, then builds the views, loads data and listens on EventBus.
 */
public abstract class BaseActivity<VB extends ViewBinding, P extends IBasePresenter> extends AppCompatActivity implements IBaseView {

    /**
     * TAG is the runtime subclass's simple name, not "BaseActivity".
     */
    protected final String TAG = getClass().getSimpleName();
    protected AppCompatActivity mContext;
    protected P mPresenter;
    protected CompositeSubscription mSubscriptions = new CompositeSubscription();
    private VB mBinding;
    private Dialog mLoadingDialog;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        doBeforeSetContentView();
        // Intent data is read before createPresenter so the presenter can use the values.
        initIntentData(getIntent());
        mPresenter = createPresenter();
        // Only a BaseRecyclePresenter gets the view attached here; any other IBasePresenter is
        // left without one.
        if (mPresenter instanceof BaseRecyclePresenter) {
            ((BaseRecyclePresenter<IBaseView>) mPresenter).attachView(this);
        }
        // The presenter exists before the views, but loadData starts it only after initView.
        setRootView();
        initStatusBar();
        initView(savedInstanceState);
        // Registering before loadData lets events posted while data loads reach this screen.
        // register succeeds for every subclass because this class declares @Subscribe methods.
        EventBus.getDefault().register(this);
        loadData();
    }

    protected void doBeforeSetContentView() {
    }

    protected void initIntentData(Intent intent) {
    }

    protected P createPresenter() {
        return null;
    }

    protected void setRootView() {
        // Inflated with no parent; the binding class is taken from the subclass's type argument
        // for VB.
        mBinding = ViewBindingUtils.inflate(getClass(), BaseActivity.class, getLayoutInflater(), null);
        setContentView(mBinding.getRoot());
    }

    protected void initStatusBar() {
    }

    /**
     * Subclasses that need no saved state can override the no-argument initView instead.
     */
    protected void initView(Bundle savedInstanceState) {
        initView();
    }

    protected void initView() {
    }

    protected void loadData() {
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    public VB getBinding() {
        return mBinding;
    }

    public Context getContext() {
        return this;
    }

    protected void initToolBar(@StringRes int title) {
        initToolBar(getString(title));
    }

    /**
     * Uses the layout's R.id.toolbar as the action bar, with the title and a back arrow.
     */
    protected void initToolBar(String title) {
        View view = findViewById(R.id.toolbar);
        // With no R.id.toolbar in the layout, or one that is not a Toolbar, nothing happens and
        // the screen has no action bar.
        if (view instanceof Toolbar) {
            Toolbar toolbar = (Toolbar) view;
            toolbar.setTitle(title);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The back arrow acts like the system back key.
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
    }

    protected int getInt(String key, int defaultValue) {
        return getIntent().getIntExtra(key, defaultValue);
    }

    protected void postDelayed(Runnable action, long delayMillis) {
        getWindow().getDecorView().postDelayed(action, delayMillis);
    }

    public void showToast(@StringRes int resId) {
        showToast(getString(resId));
    }

    @Override
    public void showToast(String message) {
        com.weldemex.kuozhi.commonlib.utils.ToastUtils.showShort(message);
    }

    @Override
    public void showLoadingDialog() {
        // The dialog is built on first use and reused afterwards.
        if (mLoadingDialog == null) {
            mLoadingDialog = StatusLayoutManager.loadingDialog(this);
        }
        mLoadingDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        // Does nothing when the dialog was never shown or is already gone, so onDestroy can call
        // it unconditionally.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void showErrorStatusView() {
        // Screens have no error layout; a failed request only shows the request_fail_text toast.
        showToast(R.string.request_fail_text);
    }

    @Override
    public void close() {
        finish();
    }

    /**
     * Messages for every screen; subclasses override to react to theirs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(MessageEvent event) {
    }

    /**
     * Runs on the posting thread; subclasses override to react to a lost login.
     */
    @Subscribe
    public void onCredentialExpired(MessageEvent event) {
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a shown dialog from outliving the activity window.
        dismissLoadingDialog();
        EventBus.getDefault().unregister(this);
        mSubscriptions.clear();
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        super.onDestroy();
    }
}
