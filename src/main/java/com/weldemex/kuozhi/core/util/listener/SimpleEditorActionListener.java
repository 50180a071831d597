/* PLACEHOLDER (discard at merge): smallest compiling form for branch threads, from its callers. */
package com.weldemex.kuozhi.core.util.listener;

import android.view.KeyEvent;
import android.widget.TextView;

public abstract class SimpleEditorActionListener implements TextView.OnEditorActionListener {
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) { return false; }

    protected abstract void onSendAction(String content);
}
