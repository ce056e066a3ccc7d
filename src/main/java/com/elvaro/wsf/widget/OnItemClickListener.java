package com.elvaro.wsf.widget;

import android.view.View;

/**
 * Callbacks of ItemRemoveRecyclerView: a tap on a row, and a tap on a row's delete button.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);

    void onDeleteClick(int position);
}
