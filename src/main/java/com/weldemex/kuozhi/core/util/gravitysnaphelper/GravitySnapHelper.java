/*
 * Extends the stock linear snapping so that, with Gravity.START, a scroll comes to rest with one
 * item's leading edge on the list's padded start, while any other gravity keeps the parent's
 * centre snapping. findSnapView chooses the item and calculateDistanceToFinalSnap measures how far
 * it must move. That same choice is reported to the listener once scrolling goes idle.
 */
package com.weldemex.kuozhi.core.util.gravitysnaphelper;

import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps a horizontal list so that a row lines up with its start edge (Gravity.START) and tells
 * the listener which row it snapped to.
 */
public class GravitySnapHelper extends LinearSnapHelper {

    /**
     * Receives the adapter position of the item that findSnapView picks each time the list comes
     * to rest.
     */
    public interface SnapListener {
        void onSnap(int position);
    }

    private final int mGravity;
    /**
     * When false, no item is snapped once the last item is fully in view, so the list can rest at
     * its end.
     */
    private final boolean mSnapLastItem;
    private final SnapListener mListener;
    private RecyclerView mRecyclerView;

    public GravitySnapHelper(int gravity, boolean snapLastItem, SnapListener listener) {
        mGravity = gravity;
        mSnapLastItem = snapLastItem;
        mListener = listener;
    }

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                    // Only the idle state is reported, so a fling that passes several items fires
                    // one callback, after it stops.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && mListener != null) {
                        View view = findSnapView(rv.getLayoutManager());
                        if (view != null) {
                            mListener.onSnap(rv.getChildAdapterPosition(view));
                        }
                    }
                }
            });
        }
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        if (mGravity != Gravity.START) {
            return super.calculateDistanceToFinalSnap(layoutManager, targetView);
        }
        OrientationHelper helper = OrientationHelper.createHorizontalHelper(layoutManager);
        // Scrolls by the gap between the item's start and the padded start edge: an item starting
        // at 30 px with 16 px padding needs a 14 px scroll, and the vertical distance is always 0.
        return new int[]{helper.getDecoratedStart(targetView) - helper.getStartAfterPadding(), 0};
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (mGravity != Gravity.START || !(layoutManager instanceof LinearLayoutManager)) {
            return super.findSnapView(layoutManager);
        }
        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
        int first = manager.findFirstVisibleItemPosition();
        // There is no snap target when nothing is laid out, or when the end-of-list rule for
        // mSnapLastItem applies.
        if (first == RecyclerView.NO_POSITION
                || (!mSnapLastItem && manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1)) {
            return null;
        }
        View view = manager.findViewByPosition(first);
        OrientationHelper helper = OrientationHelper.createHorizontalHelper(layoutManager);
        // The first item counts as mostly hidden when less than half its width shows: an item 200
        // px wide that ends at 80 px gives 80 < 100.
        boolean mostlyHidden = view != null && helper.getDecoratedEnd(view) < helper.getDecoratedMeasurement(view) / 2;
        // A mostly hidden first item hands over to the next one, unless it is the last item.
        return mostlyHidden && first + 1 < manager.getItemCount() ? manager.findViewByPosition(first + 1) : view;
    }

    /** Scrolls the list so that the row at position comes to the snap edge. */
    public void smoothScrollToPosition(int position) {
        if (mRecyclerView != null && position >= 0) {
            mRecyclerView.smoothScrollToPosition(position);
        }
    }
}
