/*
 * Shows each entry of a caller-owned SearchConditionBean.Data list as a tag. Taps and long taps
 * are forwarded to an optional listener along with the row view and its current layout position.
 * The adapter keeps the list reference it is given, so the caller's later edits show up once the
 * caller notifies the adapter.
 */
package com.elvaro.wsf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvaro.wsf.R;
import com.elvaro.wsf.bean.SearchConditionBean;

import java.util.List;

/**
 * Saved search words as tags (the name of each entry).
 */
public class AddSearchTextAdapter extends RecyclerView.Adapter<AddSearchTextAdapter.TagHolder> {

    private Context context;
    private List<SearchConditionBean.Data> data;

    private OnItemClickLitener mOnItemClickLitener;

    /**
     * Both callbacks get the tapped row view and its position at the time of the touch, which can
     * differ from the position it was bound at if rows moved.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public AddSearchTextAdapter(Context context, List<SearchConditionBean.Data> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public TagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent for its layout params but not attached, because
        // RecyclerView attaches it itself.
        return new TagHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_keyword, parent, false));
    }

    @Override
    public void onBindViewHolder(final TagHolder holder, int position) {
        holder.word.setText(data.get(position).getName());
        // The listener and the position are read at touch time, so a listener set after binding
        // still gets the taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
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
                // Returning true consumes the long press, so a plain click is not also delivered
                // for the same touch.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is the list size, so an empty list shows no tags.
        return data.size();
    }

    static class TagHolder extends RecyclerView.ViewHolder {
        TextView word;

        TagHolder(View view) {
            super(view);
            word = (TextView) view.findViewById(R.id.keyword_tx);
        }
    }
}
