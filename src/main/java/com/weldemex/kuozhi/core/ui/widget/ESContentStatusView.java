package com.weldemex.kuozhi.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.weldemex.kuozhi.core.R;

/**
 * Wraps a content area and can cover it with an "empty" message. The content children are never
 * touched: {@link #showNormalEmptyView()} lays an opaque message on top of them and
 * {@link #showContentView()} takes it away again.
 */
public class ESContentStatusView extends FrameLayout {
    private TextView mEmptyView;

    public ESContentStatusView(Context context) {
        super(context);
    }

    public ESContentStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the content children by hiding the empty message, if it was shown. */
    public void showContentView() {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    /** Covers the content with the empty message. */
    public void showNormalEmptyView() {
        if (mEmptyView == null) {
            mEmptyView = new TextView(getContext());
            mEmptyView.setGravity(Gravity.CENTER);
            mEmptyView.setText(R.string.views_no_content);
            mEmptyView.setTextColor(ContextCompat.getColor(getContext(), R.color.secondary_font_color));
            mEmptyView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            mEmptyView.setClickable(true);
            addView(mEmptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.bringToFront();
    }
}
