package com.weldemex.kuozhi.core.util.http;

import com.google.gson.Gson;
import com.weldemex.kuozhi.commonlib.utils.ToastUtils;
import com.weldemex.kuozhi.core.bean.app.http.ErrorResult;

import retrofit2.HttpException;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * Subscriber that turns any failure into an {@link ErrorResult.Error}, adds itself to the
 * caller's subscriptions (so they are cancelled with the screen) and, when asked to, shows the
 * error message as a toast.
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {

    private final boolean mShowErrorToast;

    public BaseSubscriber() {
        this(null, false);
    }

    public BaseSubscriber(CompositeSubscription subscriptions) {
        this(subscriptions, false);
    }

    public BaseSubscriber(CompositeSubscription subscriptions, boolean showErrorToast) {
        mShowErrorToast = showErrorToast;
        if (subscriptions != null) {
            subscriptions.add(this);
        }
    }

    @Override
    public void onCompleted() {
        onFinish();
    }

    @Override
    public void onError(Throwable e) {
        onError(toError(e));
        onFinish();
    }

    public void onError(ErrorResult.Error error) {
        if (mShowErrorToast && error.message != null) {
            ToastUtils.showShort(error.message);
        }
    }

    public void onFinish() {
    }

    static ErrorResult.Error toError(Throwable e) {
        if (e instanceof HttpException) {
            HttpException http = (HttpException) e;
            try {
                ErrorResult result = new Gson().fromJson(http.response().errorBody().string(), ErrorResult.class);
                if (result != null && result.error != null) {
                    return result.error;
                }
            } catch (Exception ignored) {
                // not the server's error body: fall through to the HTTP status
            }
            return new ErrorResult.Error(http.code(), http.message());
        }
        return new ErrorResult.Error(-1, e.getMessage());
    }
}
