/*
 * Collects account and password, checks that both are filled, and sends them to the user service.
 * A success shows a toast, posts a sticky event carrying the User and closes the screen; a failure
 * shows the error's message and leaves the screen open for another try.
 */
package com.weldemex.kuozhi.core.ui.user.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.bean.app.http.ErrorResult;
import com.weldemex.kuozhi.core.bean.event.MessageEvent;
import com.weldemex.kuozhi.core.bean.user.User;
import com.weldemex.kuozhi.core.databinding.ActivityLoginBinding;
import com.weldemex.kuozhi.core.module.user.service.IUserService;
import com.weldemex.kuozhi.core.module.user.service.UserServiceImpl;
import com.weldemex.kuozhi.core.ui.base.IBasePresenter;
import com.weldemex.kuozhi.core.ui.base.standard.BaseActivity;
import com.weldemex.kuozhi.core.util.http.BaseSubscriber;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Account and password login. On success the token and user are saved and a sticky
 * MessageEvent 3 tells the screen that asked for the login to reload.
 */
public class LoginActivity extends BaseActivity<ActivityLoginBinding, IBasePresenter> {

    private final IUserService mUserService = new UserServiceImpl();

    public static void startLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        initToolBar(R.string.label_login);
        getBinding().btnLogin.setOnClickListener(v -> login());
    }

    private void login() {
        // The account is trimmed but the password is not, so spaces in a password are kept.
        String account = getBinding().etAccount.getText().toString().trim();
        String password = getBinding().etPassword.getText().toString();
        // A blank account or password sends no request.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            showToast(R.string.login_fields_empty);
            return;
        }
        // The subscriber is handed the inherited mSubscriptions, which holds the request's
        // subscription.
        mUserService.login(account, password).subscribe(new BaseSubscriber<User>(mSubscriptions) {
            @Override
            public void onNext(User user) {
                showToast(R.string.login_success);
                // Sticky, so a subscriber that registers after this screen has closed still
                // receives the event.
                EventBus.getDefault().postSticky(new MessageEvent<>(user, 3));
                finish();
            }

            @Override
            public void onError(ErrorResult.Error error) {
                // The screen stays open with both fields kept.
                showToast(error.message);
            }
        });
    }

    /**
     * Sticky messages for the login screen; it has none to act on yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceiveStickyMessage(MessageEvent event) {
    }
}
