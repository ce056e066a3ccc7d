/*
 * Stand-in for LoopView's com.weigan.loopview.OnItemSelectedListener (not served by any registry):
 * told which item the user picked.
 */
package com.weigan.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
