/*
 * Shows an access error through fluent setters that store settings in fields. Those settings must
 * all be set before show, because onCreateDialog reads them when the dialog is built. The error
 * type picks the buttons, and type 3 also fixes the message to the not-logged-in text. Button
 * clicks go through click, which passes the dialog to the caller's listener.
 */
package com.weldemex.kuozhi.core.ui.study.course.helper;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.ui.user.login.LoginActivity;

/**
 * Tells the user why the course cannot be learned now. Error type 1 only informs; type 2 offers
 * the given positive / negative buttons; type 3 asks a visitor to log in.
 */
public class AccessHelpDialog extends DialogFragment {

    /**
     * Receives the dialog itself, so the listener can act on or dismiss it.
     */
    public interface OnClickListener {
        void onClick(AccessHelpDialog dialog);
    }

    /**
     * Any value other than 2 or 3 behaves as type 1.
     */
    private int mErrorType = 1;
    private int mErrorMsgResId = R.string.access_unknown;
    /**
     * Empty by default, so a message with no format arguments is shown as written.
     */
    private Object[] mParams = new Object[0];
    private String mPositiveText;
    private String mNegativeText;
    private OnClickListener mPositiveListener;
    private OnClickListener mNegativeListener;
    /**
     * When left null, show falls back to the activity in front.
     */
    private FragmentManager mFragmentManager;

    public AccessHelpDialog showErrorType(int errorType) {
        mErrorType = errorType;
        return this;
    }

    public AccessHelpDialog showErrorMsgResId(int resId) {
        mErrorMsgResId = resId;
        return this;
    }

    /** Values for the message's format arguments, e.g. the VIP level's name. */
    public AccessHelpDialog setParams(Object... params) {
        mParams = params;
        return this;
    }

    public AccessHelpDialog setPositiveText(String text) {
        mPositiveText = text;
        return this;
    }

    public AccessHelpDialog setNegativeText(String text) {
        mNegativeText = text;
        return this;
    }

    public AccessHelpDialog setPositiveListener(OnClickListener listener) {
        mPositiveListener = listener;
        return this;
    }

    public AccessHelpDialog setNegativeListener(OnClickListener listener) {
        mNegativeListener = listener;
        return this;
    }

    public AccessHelpDialog setFragmentManager(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
        return this;
    }

    /** Shows the dialog on the given fragment manager, or on the screen in front when none was given. */
    public void show() {
        // Already attached, so a second call adds no duplicate fragment.
        if (isAdded()) {
            return;
        }
        // The front activity must be a FragmentActivity, or the cast throws ClassCastException.
        FragmentManager manager = mFragmentManager != null ? mFragmentManager
                : ((FragmentActivity) ActivityUtils.getTopActivity()).getSupportFragmentManager();
        show(manager, AccessHelpDialog.class.getSimpleName());
    }

    /** The message as shown, with its parameters filled in. */
    private String getMessage() {
        // Type 3 ignores the chosen resource but still applies the params. For example, a message
        // "Needs %1$s" with setParams("Gold") reads "Needs Gold".
        return getString(mErrorType == 3 ? R.string.access_user_not_login : mErrorMsgResId, mParams);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext()).setMessage(getMessage());
        if (mErrorType == 3) {
            builder.setPositiveButton(R.string.access_login, (d, which) -> LoginActivity.startLogin(requireContext()))
                    .setNegativeButton(R.string.course_exit_cancel, null);
        } else if (mErrorType == 2) {
            // Each button appears only when its text is set, so type 2 with neither text shows a
            // message with no buttons.
            if (mPositiveText != null) {
                builder.setPositiveButton(mPositiveText, (d, which) -> click(mPositiveListener));
            }
            if (mNegativeText != null) {
                builder.setNegativeButton(mNegativeText, (d, which) -> click(mNegativeListener));
            }
        } else {
            // Types 1 and any other unlisted type get a single button that only closes the dialog.
            builder.setPositiveButton(R.string.access_known, null);
        }
        return builder.create();
    }

    /**
     * A null listener is skipped, and the press still closes the alert.
     */
    private void click(OnClickListener listener) {
        if (listener != null) {
            listener.onClick(this);
        }
    }
}
