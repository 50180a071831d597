package com.weldemex.kuozhi.core.ui.base;

import rx.subscriptions.CompositeSubscription;

/**
 * Presenter base that keeps its view and its running requests, and cancels them with the view.
 */
public abstract class BaseRecyclePresenter<V extends IBaseView> implements IBasePresenter {

    protected final CompositeSubscription mSubscriptions = new CompositeSubscription();
    private V mView;

    public BaseRecyclePresenter() {
    }

    /**
     * Attaches the view at once, so the presenter's constructor can already use it.
     */
    public BaseRecyclePresenter(V view) {
        mView = view;
    }

    public void attachView(V view) {
        mView = view;
    }

    public V getView() {
        return mView;
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        mSubscriptions.clear();
    }
}
