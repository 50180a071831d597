package com.weldemex.kuozhi.core.ui.base.standard;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weldemex.kuozhi.core.R;

/**
 * Shows a loading, empty or error state in place of a content view: a frame holding the state
 * views sits beside the content in the same parent, sharing its layout params, and either the
 * content or the frame is visible. The content keeps its parent and its layout params.
 */
public class StatusLayoutManager {

    private final View mContent;
    private final FrameLayout mFrame;
    private final ProgressBar mLoading;
    private final TextView mMessage;

    public StatusLayoutManager(View content, View.OnClickListener onRetry) {
        mContent = content;
        mFrame = new FrameLayout(content.getContext());
        ViewGroup parent = (ViewGroup) content.getParent();
        if (parent != null) {
            parent.addView(mFrame, parent.indexOfChild(content) + 1, content.getLayoutParams());
        }
        mLoading = new ProgressBar(content.getContext());
        mFrame.addView(mLoading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mMessage = new TextView(content.getContext());
        mMessage.setId(R.id.status_message);
        mMessage.setGravity(Gravity.CENTER);
        mMessage.setTextColor(content.getContext().getResources().getColor(R.color.secondary_font_color));
        mMessage.setOnClickListener(onRetry);
        mFrame.addView(mMessage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showSuccessLayout();
    }

    /**
     * A spinner dialog that cannot be cancelled, shown while a request blocks the screen.
     */
    static Dialog loadingDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        return dialog;
    }

    public void showLoadingLayout() {
        show(View.GONE, View.VISIBLE, 0);
    }

    public void showEmptyLayout() {
        show(View.GONE, View.GONE, R.string.empty_data);
    }

    public void showErrorLayout() {
        show(View.GONE, View.GONE, R.string.request_fail_text);
    }

    public void showSuccessLayout() {
        show(View.VISIBLE, View.GONE, 0);
    }

    private void show(int content, int loading, int message) {
        mContent.setVisibility(content);
        mFrame.setVisibility(content == View.VISIBLE ? View.GONE : View.VISIBLE);
        mLoading.setVisibility(loading);
        mMessage.setVisibility(message == 0 ? View.GONE : View.VISIBLE);
        if (message != 0) {
            mMessage.setText(message);
        }
    }
}
