/*
 * Binds black-listed users to rows that show only their real names. The adapter sets no click
 * handling of its own. Row removal and its notification happen outside this adapter, on the list
 * it shares with the caller.
 */
package com.elvaro.wsf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvaro.wsf.R;
import com.elvaro.wsf.bean.BlackNameListBean;

import java.util.List;

/**
 * The black list. Each row holds a delete button past its right edge, which
 * ItemRemoveRecyclerView slides into view and reports. The list is the caller's own.
 */
public class HeiNameAdapter extends RecyclerView.Adapter<HeiNameAdapter.NameHolder> {

    private Context context;
    private List<BlackNameListBean.Data> list;

    public HeiNameAdapter(Context context, List<BlackNameListBean.Data> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public NameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NameHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hei_name, parent, false));
    }

    @Override
    public void onBindViewHolder(final NameHolder holder, int position) {
        // Only the real name is shown, but the row layout item_hei_name also holds the hidden
        // delete button.
        holder.name.setText(list.get(position).getRealname());
    }

    @Override
    public int getItemCount() {
        // The count reads the shared list each time, so items removed by the caller vanish after a
        // notify call.
        return list.size();
    }

    static class NameHolder extends RecyclerView.ViewHolder {
        TextView name;

        NameHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.hei_name_tx);
        }
    }
}
