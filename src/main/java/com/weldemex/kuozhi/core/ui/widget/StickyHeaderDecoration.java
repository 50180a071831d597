/*
 * Draws a freshly inflated copy of the header that owns the top visible row over the list's top
 * edge, after the rows themselves are drawn. The adapter supplies everything through
 * StickyHeaderInterface: the header position of any row, that header's layout, how to bind it, and
 * whether a position is a header at all. When a later header row overlaps the pinned header's
 * band, the copy is shifted up by the overlap, so the incoming header seems to push it away.
 */
package com.weldemex.kuozhi.core.ui.widget;

import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the header of the top visible rows drawn over the top of the list; the next header pushes
 * it up as it arrives.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    public interface StickyHeaderInterface {
        int getHeaderPositionForItem(int itemPosition);

        int getHeaderLayout(int headerPosition);

        void bindHeaderData(View header, int headerPosition);

        boolean isHeader(int itemPosition);
    }

    private final StickyHeaderInterface mListener;

    public StickyHeaderDecoration(StickyHeaderInterface listener) {
        mListener = listener;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        View top = parent.getChildAt(0);
        // An empty list, or a top child with no adapter position, draws nothing.
        int topPosition = top == null ? RecyclerView.NO_POSITION : parent.getChildAdapterPosition(top);
        if (topPosition == RecyclerView.NO_POSITION) {
            return;
        }
        int headerPosition = mListener.getHeaderPositionForItem(topPosition);
        // Rows whose header position is not itself a header get no pinned copy.
        if (!mListener.isHeader(headerPosition)) {
            return;
        }
        // A new header view is inflated and bound on every draw pass; nothing is cached between
        // frames.
        View header = LayoutInflater.from(parent.getContext()).inflate(mListener.getHeaderLayout(headerPosition), parent, false);
        mListener.bindHeaderData(header, headerPosition);
        // Width is forced to the list's width; height follows the header's layout params against
        // an unbounded height, less the list's vertical padding.
        header.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED),
                        parent.getPaddingTop() + parent.getPaddingBottom(), header.getLayoutParams().height));
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        float offset = 0;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // A child counts as the incoming header when it is a header and covers the pinned
            // header's bottom pixel row.
            if (child.getTop() < header.getHeight() && child.getBottom() > header.getHeight() - 1
                    && mListener.isHeader(parent.getChildAdapterPosition(child))) {
                // Example: header height 40 and incoming header top 25 give offset -15, so the
                // pinned copy is drawn 15 pixels higher and its bottom meets the incoming header.
                offset = child.getTop() - header.getHeight();
                break;
            }
        }
        c.save();
        c.translate(0, offset);
        header.draw(c);
        c.restore();
    }
}
