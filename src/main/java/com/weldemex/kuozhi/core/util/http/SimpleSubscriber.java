/*
 * Routes each emitted item to onSuccess; errors, completion, toasts and registration with the
 * subscriptions keep the BaseSubscriber handling that each constructor hands its arguments to.
 */
package com.weldemex.kuozhi.core.util.http;

import rx.subscriptions.CompositeSubscription;

/**
 * A {@link BaseSubscriber} whose result arrives in {@link #onSuccess}.
 */
public abstract class SimpleSubscriber<T> extends BaseSubscriber<T> {

    public SimpleSubscriber() {
        super();
    }

    public SimpleSubscriber(CompositeSubscription subscriptions) {
        super(subscriptions);
    }

    public SimpleSubscriber(CompositeSubscription subscriptions, boolean showErrorToast) {
        super(subscriptions, showErrorToast);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    public abstract void onSuccess(T t);
}
