/*
 * getItemCount and onBindViewHolder both key off list.size() to place the add cell. With selectMax
 * 9 and 3 pictures, the count is 4 and position 3 is the add cell. With 9 pictures, the count is 9
 * and no add cell appears. Each bind resets both child views' visibility and the click listener,
 * because holders are reused between picture and add cells.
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
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * The picked media of a post, followed by an add cell while fewer than selectMax are picked. The
 * add cell calls onAddPicClick; a picture calls onItemClick with its index in the list. setList
 * keeps the caller's list object.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.GridHolder> {

    private Context context;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * This is the default cap of 9 when setSelectMax is never called.
     */
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mOnItemClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    /**
     * The adapter does not notify itself here, so the caller must call a notify method after
     * changing the list.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public GridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GridHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final GridHolder holder, int position) {
        // Position equal to the list size is only reachable while fewer than selectMax items are
        // picked, per getItemCount.
        if (position == list.size()) {
            // The cell after the last picture is the add cell.
            holder.img.setVisibility(View.GONE);
            holder.add.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The add listener from the constructor is called without a null check, so it
                    // must be non-null.
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
        } else {
            holder.add.setVisibility(View.GONE);
            holder.img.setVisibility(View.VISIBLE);
            Glide.with(context).load(list.get(position).getPath()).into(holder.img);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // Because the add cell is always last, the layout position of a picture
                        // equals its index in the list.
                        mOnItemClickListener.onItemClick(holder.getLayoutPosition(), v);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // When the cap is reached, for example 9 of 9, no extra cell is added and no more pictures
        // can be requested from the grid.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    static class GridHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView add;

        GridHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.grid_img);
            add = (TextView) view.findViewById(R.id.grid_add);
        }
    }
}
