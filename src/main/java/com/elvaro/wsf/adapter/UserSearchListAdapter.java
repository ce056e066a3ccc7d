/*
 * Binds the records in a SearchUserBean to RecyclerView rows, one row for each entry in its data
 * list. onCreateViewHolder inflates a row layout into a ListHolder that caches the row's four
 * views. onBindViewHolder fills those views from the entry at the same index and wires the
 * optional click callback. getItemCount reports the list size. The adapter keeps the caller's bean
 * reference, so the caller must notify the adapter after changing that list.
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
import com.elvaro.wsf.bean.SearchUserBean;

public class UserSearchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private SearchUserBean bean;
    private Context context;
    private OnItemClickLitener mOnItemClickLitener;

    /**
     * Set the listener before rows are bound. Rows bound while it is still null get no click
     * handler until they are bound again.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
    {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public UserSearchListAdapter(SearchUserBean bean, Context context) {
        this.bean = bean;
        this.context = context;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_search_list_item_layout, parent, false);
        return new ListHolder(layout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Each text value has "" prepended, so whatever type the getter returns becomes a String,
        // and a null value shows as the text null.
        Glide.with(context).load(bean.getData().get(position).getHeadimg()).into(((ListHolder) holder).img);
        ((ListHolder) holder).hangye.setText("" + bean.getData().get(position).getTrade_type());
        ((ListHolder) holder).name.setText("" + bean.getData().get(position).getRealname());
        ((ListHolder) holder).juli.setText("" + bean.getData().get(position).getDistance());
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens rather than captured from the
                    // bind argument, so it stays correct after rows move without being rebound.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }

            });
        }
    }


    @Override
    public int getItemCount() {

        // The data list must be non-null. An empty list gives zero rows.
        return bean.getData().size();
    }

    /**
     * Looks up the row's views once per inflated row, so binding never repeats findViewById.
     */
    class ListHolder extends RecyclerView.ViewHolder {

        public ImageView img;
        public TextView name, juli, hangye;

        public ListHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.item_img);
            name = (TextView) view.findViewById(R.id.item_name1);
            juli = (TextView) view.findViewById(R.id.item_juli);
            hangye = (TextView) view.findViewById(R.id.item_hangye);
        }
    }

    /**
     * Receives the clicked row view and its layout position at click time.
     */
    public static interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

}
