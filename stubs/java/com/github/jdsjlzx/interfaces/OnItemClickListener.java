/*
 * Stand-in for LRecyclerView's com.github.jdsjlzx.interfaces.OnItemClickListener (the library is not
 * served by any registry): a click on a data row, with the row's 0-based data index.
 */
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
