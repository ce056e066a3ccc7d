/*
 * Binds one category's news items, with image, title, date and body, to rows. It holds the whole
 * CateNewsListBean rather than its list, so getData() is read again on every bind and count.
 * Replacing the bean's data and notifying the adapter therefore shows the new items. Taps and long
 * taps are forwarded with the row view and its current position.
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
import com.elvaro.wsf.bean.CateNewsListBean;

/**
 * News of one category, read from bean.getData().
 */
public class FenLeiContentAdapter extends RecyclerView.Adapter<FenLeiContentAdapter.NewsHolder> {

    private CateNewsListBean bean;
    private Context context;

    private OnItemClickLitener mOnItemClickLitener;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public FenLeiContentAdapter(CateNewsListBean bean, Context context) {
        this.bean = bean;
        this.context = context;
    }

    @Override
    public NewsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false));
    }

    @Override
    public void onBindViewHolder(final NewsHolder holder, int position) {
        // The position indexes bean.getData() directly. There is no header or footer offset.
        CateNewsListBean.Data item = bean.getData().get(position);
        // The image is loaded asynchronously by Glide with the adapter's context.
        Glide.with(context).load(item.getHeadimg()).into(holder.img);
        holder.title.setText(item.getTitle());
        holder.date.setText(item.getAdd_time());
        holder.body.setText(item.getBody());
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
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // getData() must return a non-null list here, or the list cannot be sized.
        return bean.getData().size();
    }

    static class NewsHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView title, date, body;

        NewsHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.news_img);
            title = (TextView) view.findViewById(R.id.news_title);
            date = (TextView) view.findViewById(R.id.news_date);
            body = (TextView) view.findViewById(R.id.news_body);
        }
    }
}
