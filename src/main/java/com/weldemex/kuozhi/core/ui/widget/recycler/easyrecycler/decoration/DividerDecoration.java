/* PLACEHOLDER (discard at merge): smallest compiling form for branch threads, from its callers. */
package com.weldemex.kuozhi.core.ui.widget.recycler.easyrecycler.decoration;

import androidx.recyclerview.widget.RecyclerView;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    public DividerDecoration(int color, int height) { }
    public DividerDecoration(int color, int height, int paddingLeft, int paddingRight) { }
}
