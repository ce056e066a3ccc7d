/*
 * Stand-in for LRecyclerView's com.github.jdsjlzx.interfaces.OnLoadMoreListener (the library is not
 * served by any registry): told when the list has been scrolled to its end.
 */
package com.github.jdsjlzx.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
