/*
 * Stand-in for LRecyclerView's com.github.jdsjlzx.interfaces.OnRefreshListener (the library is not
 * served by any registry): told when the list enters the refreshing state.
 */
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
