package com.elvaro.wsf.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid for the picture pickers in the popups. The grid sits in a WRAP_CONTENT RecyclerView, which this
 * layout manager measures with all of its rows (GridLayoutManager auto-measures), so the whole grid shows.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
