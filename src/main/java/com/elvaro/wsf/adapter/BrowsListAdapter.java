/*
 * Binds each visitor record to a row showing the avatar, real name and visit time. Taps and long
 * taps go to an optional listener with the row view and its current layout position. The list
 * reference passed in is kept as-is and read on every bind and count.
 */
package com.elvaro.wsf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elvaro.wsf.R;
import com.elvaro.wsf.bean.BrowsListBean;

import java.util.List;

/**
 * Visitors of the user's page, in the order the server sends them.
 */
public class BrowsListAdapter extends RecyclerView.Adapter<BrowsListAdapter.BrowsHolder> {

    private List<BrowsListBean.Data> list;
    private Context context;

    private OnItemClickLitener mOnItemClickLitener;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public BrowsListAdapter(List<BrowsListBean.Data> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public BrowsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BrowsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brows, parent, false));
    }

    @Override
    public void onBindViewHolder(final BrowsHolder holder, int position) {
        BrowsListBean.Data item = list.get(position);
        // Glide loads the avatar asynchronously into the recycled ImageView. A later bind of the
        // same holder starts a new load into the same view.
        Glide.with(context).load(item.getHeadimg()).into(holder.img);
        holder.name.setText(item.getRealname());
        holder.time.setText(item.getBrows_time());
        // The listener and the position are read at touch time, so a listener set after binding
        // still gets the taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    // The position is read when the row is touched, so it reflects moves made
                    // after binding.
                    mOnItemClickLitener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemLongClick(holder.itemView, holder.getLayoutPosition());
                }
                // Consuming the long press keeps it from also firing the click callback.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list, so the list must be non-null when RecyclerView
        // first asks.
        return list.size();
    }

    static class BrowsHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name, time;

        BrowsHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.brows_img);
            name = (TextView) view.findViewById(R.id.brows_name);
            time = (TextView) view.findViewById(R.id.brows_time);
        }
    }
}
