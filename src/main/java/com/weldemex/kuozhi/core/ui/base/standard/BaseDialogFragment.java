package com.weldemex.kuozhi.core.ui.base.standard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBinding;

import com.weldemex.kuozhi.core.bean.event.MessageEvent;
import com.weldemex.kuozhi.core.ui.base.IBasePresenter;
import com.weldemex.kuozhi.core.util.ViewBindingUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Dialog base: inflates the binding named by the first type argument, lets the subclass style the
 * window once the dialog exists, and listens on EventBus while it is shown.
 */
public abstract class BaseDialogFragment<VB extends ViewBinding, P extends IBasePresenter> extends DialogFragment {

    protected P mPresenter;
    private VB mBinding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = ViewBindingUtils.inflate(getClass(), BaseDialogFragment.class, inflater, container);
        initArgumentsData();
        return mBinding.getRoot();
    }

    /** Reads the arguments; runs before initView. */
    protected void initArgumentsData() {
    }

    protected boolean getBoolean(String key) {
        return getArguments() != null && getArguments().getBoolean(key);
    }

    public void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            setDialogStyle();
        }
    }

    protected void setDialogStyle() {
    }

    protected void initView(View view) {
    }

    public VB getBinding() {
        return mBinding;
    }

    /**
     * Messages for every dialog; subclasses override to react to theirs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(MessageEvent event) {
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
