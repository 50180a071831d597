package com.weldemex.kuozhi.core.util;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical list inside a collapsing app bar: a smooth scroll to a row also expands the app bar
 * when the row is at the top, so the row is never hidden behind it.
 */
public class FixedForAppBarLayoutManager extends LinearLayoutManager {

    public FixedForAppBarLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (position == 0) {
            recyclerView.stopNestedScroll();
        }
        super.smoothScrollToPosition(recyclerView, state, position);
    }
}
