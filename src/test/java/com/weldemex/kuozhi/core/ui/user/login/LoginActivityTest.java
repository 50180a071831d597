/*
 * Fills the login form, clicks login and checks what each outcome leaves behind. Valid credentials
 * finish the activity, store a token and the user's nickname, and post a sticky MessageEvent of
 * type 3. A wrong password shows the server's message as a toast and stores no token, while an
 * empty field is expected to be rejected locally with its own message.
 */
package com.weldemex.kuozhi.core.ui.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.ServerTest;
import com.weldemex.kuozhi.core.bean.event.MessageEvent;
import com.weldemex.kuozhi.core.module.user.dao.helper.ApiTokenUtils;
import com.weldemex.kuozhi.core.module.user.service.UserServiceImpl;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends ServerTest {

    /**
     * Returns right after the click; results can arrive later, so callers wait for them.
     */
    private LoginActivity fill(String account, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.getBinding().etAccount.setText(account);
        activity.getBinding().etPassword.setText(password);
        activity.getBinding().btnLogin.performClick();
        return activity;
    }

    @Test
    public void accountAndPasswordSaveTokenAndUser() {
        LoginActivity activity = fill("student", "secret1");
        waitFor(activity::isFinishing);

        assertFalse(ApiTokenUtils.getToken().isEmpty());
        assertEquals("student", new UserServiceImpl().getUserInfo().nickname);
        MessageEvent<?> sticky = EventBus.getDefault().getStickyEvent(MessageEvent.class);
        assertEquals(3, sticky.getType());
        // The default EventBus outlives a single test, so the sticky event is removed to keep it
        // from reaching later tests.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity activity = fill("student", "nope");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Wrong account or password", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(ApiTokenUtils.getToken().isEmpty());
    }

    @Test
    public void emptyFieldSendsNothing() {
        // With the server stopped, the assertions hold only if the empty field is rejected before
        // any request is made.
        server.stop();
        fill("student", "");

        assertEquals(org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.login_fields_empty), ShadowToast.getTextOfLatestToast());
        assertNull(new UserServiceImpl().getUserInfo());
    }
}
