/*
 * Gives a RecyclerView one click listener for all its rows. The constructor registers a
 * child-attach listener that sets a click listener on each row view as it attaches. A click looks
 * up the row's adapter position at that moment and hands it to whichever OnItemClickListener is
 * set then, so the listener can be set or replaced after addTo.
 */
package com.weldemex.kuozhi.core.util;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row clicks for a RecyclerView: each attached row reports its adapter position.
 */
public class ItemClickSupport {

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    private final RecyclerView mRecyclerView;
    private OnItemClickListener mListener;

    private ItemClickSupport(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                // This replaces any click listener the row view already had; rows attached before
                // addTo get none until they attach again.
                view.setOnClickListener(v -> {
                    if (mListener != null) {
                        // The position is NO_POSITION if the row has left the adapter by the time
                        // it is clicked.
                        mListener.onItemClicked(mRecyclerView, mRecyclerView.getChildAdapterPosition(v), v);
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView recyclerView) {
        return new ItemClickSupport(recyclerView);
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
        return this;
    }
}
