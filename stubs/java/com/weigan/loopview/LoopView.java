/*
 * Stand-in for LoopView's com.weigan.loopview.LoopView wheel (not served by any registry): a list of
 * the items set with setItems(); tapping an item marks it and calls onItemSelected(index). Setting the
 * items fires nothing. A plain list never loops, so setNotLoop() has nothing to change.
 * Tests can pick item i with performItemClick(null, i, i).
 */
package com.weigan.loopview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

public class LoopView extends ListView {

    // Named in full: inside a ListView the short name means AdapterView's own listener type.
    private com.weigan.loopview.OnItemSelectedListener mListener;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    mListener.onItemSelected(position);
                }
            }
        });
    }

    public void setNotLoop() {
    }

    public void setItems(List<String> items) {
        setAdapter(new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_list_item_single_choice, items));
    }

    public void setListener(com.weigan.loopview.OnItemSelectedListener listener) {
        mListener = listener;
    }
}
