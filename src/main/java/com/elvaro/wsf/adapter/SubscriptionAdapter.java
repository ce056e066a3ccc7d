/*
 * Shows each entry of a ConcernListBean's data list as a subscription_item_layout row with a name,
 * a time, a description and a head image loaded by Glide. Clicks and long clicks pass the row's
 * position at click time to an optional OnItemClickLitener.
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
import com.elvaro.wsf.bean.ConcernListBean;

/**
 * The adapter is typed on the base ViewHolder, so bind casts each holder to ListHolder.
 */
public class SubscriptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    private ConcernListBean bean;
    /**
     * 点击事件的回调接口
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);

    }

    /**
     * 点击事件的回调
     */
    private OnItemClickLitener mOnItemClickLitener;

    public  void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * The bean is held as passed; its data list must be non-null before the RecyclerView asks for
     * the row count.
     */
    public SubscriptionAdapter(Context context,ConcernListBean bean){
        this.context=context;
        this.bean=bean;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout= LayoutInflater.from(parent.getContext()).inflate(R.layout.subscription_item_layout,parent,false);
        return new ListHolder(layout);
    }

    /**
     * onCreateViewHolder only ever returns a ListHolder, so the casts in this method cannot fail.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((ListHolder)holder).title.setText(bean.getData().get(position).getAname());
        ((ListHolder)holder).date.setText(bean.getData().get(position).getCon_time());
        ((ListHolder)holder).content.setText(bean.getData().get(position).getDesc1());
        // Glide loads headimg asynchronously and tied to context into the row's image view.
        Glide.with(context).load(bean.getData().get(position).getHeadimg()).into(((ListHolder)holder).img);
        // Handlers are attached only when a listener was set before this row was bound.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
                    // Consuming the long press keeps the release from also firing the click.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the data list that bind indexes by position.
        return bean.getData().size();
    }

    /**
     * Looks up the row's image and three text views once per inflated layout.
     */
    class ListHolder extends RecyclerView.ViewHolder{
        public ImageView img;
        public TextView title,date,content;
        public ListHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.subscripton_item_img);
            title = (TextView) view.findViewById(R.id.subscription_item_title);
            date = (TextView) view.findViewById(R.id.subscripton_item_date);
            content = (TextView) view.findViewById(R.id.subscription_item_content);
        }
    }
}
