/*
 * Reserves space below each row except the last in getItemOffsets, then paints a rectangle of that
 * height into the space in onDraw. Both methods compare a row's adapter position with the item
 * count, so they agree on which rows get a divider.
 */
package com.weldemex.kuozhi.core.ui.widget.recycler.easyrecycler.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A line of the given colour and height under every row but the last, inset by the paddings.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mHeight;
    private final int mPaddingLeft;
    private final int mPaddingRight;

    public DividerDecoration(int color, int height) {
        // The short form runs the divider across the list's width inside the list's own padding.
        this(color, height, 0, 0);
    }

    public DividerDecoration(int color, int height, int paddingLeft, int paddingRight) {
        mPaint.setColor(color);
        mHeight = height;
        mPaddingLeft = paddingLeft;
        mPaddingRight = paddingRight;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Example: 5 items at height 2 put 2 pixels under positions 0 to 3 and none under 4; a
        // view without an adapter position (-1) also counts as not last.
        outRect.set(0, 0, 0, position < state.getItemCount() - 1 ? mHeight : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) < state.getItemCount() - 1) {
                // The rectangle starts at the row's bottom edge and spans the list's width less
                // both the list padding and the divider's own insets.
                c.drawRect(parent.getPaddingLeft() + mPaddingLeft, child.getBottom(),
                        parent.getWidth() - parent.getPaddingRight() - mPaddingRight, child.getBottom() + mHeight, mPaint);
            }
        }
    }
}
