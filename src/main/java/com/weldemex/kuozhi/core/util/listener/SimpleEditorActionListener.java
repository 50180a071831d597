package com.weldemex.kuozhi.core.util.listener;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Hands the field's trimmed text to onSendAction when the keyboard's send key is pressed.
 */
public abstract class SimpleEditorActionListener implements TextView.OnEditorActionListener {

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            onSendAction(v.getText().toString().trim());
            return true;
        }
        return false;
    }

    protected abstract void onSendAction(String content);
}
