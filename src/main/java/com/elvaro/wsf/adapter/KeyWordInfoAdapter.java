/*
 * Fills item_news rows from HotInfoBean.Data entries. Each bind loads the entry's headimg with
 * Glide and writes its title, add_time and body into three TextViews; this class sets no click
 * handlers. getmDatas returns the same list the adapter reads, so paging code can append to it and
 * then notify.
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
import com.elvaro.wsf.bean.HotInfoBean;

import java.util.List;

/**
 * News found for a keyword. The list is the caller's own; taps are taken by the wrapping
 * LRecyclerViewAdapter.
 */
public class KeyWordInfoAdapter extends RecyclerView.Adapter<KeyWordInfoAdapter.NewsHolder> {

    private Context context;
    private List<HotInfoBean.Data> mDatas;

    public KeyWordInfoAdapter(Context context, List<HotInfoBean.Data> mDatas) {
        this.context = context;
        this.mDatas = mDatas;
    }

    /**
     * Returns the live list, not a copy; changes made through it appear only after a notify call.
     */
    public List<HotInfoBean.Data> getmDatas() {
        return mDatas;
    }

    @Override
    public NewsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false));
    }

    @Override
    public void onBindViewHolder(final NewsHolder holder, int position) {
        // Fetched once and used for all four views of the row.
        HotInfoBean.Data item = mDatas.get(position);
        // Every bind issues a new request, so a recycled row switches to the picture of its new
        // entry.
        Glide.with(context).load(item.getHeadimg()).into(holder.img);
        holder.title.setText(item.getTitle());
        // Shown as the server's text, with no date parsing or formatting.
        holder.date.setText(item.getAdd_time());
        holder.body.setText(item.getBody());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class NewsHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView title, date, body;

        NewsHolder(View view) {
            super(view);
            // All four views are looked up once per inflated row.
            img = (ImageView) view.findViewById(R.id.news_img);
            title = (TextView) view.findViewById(R.id.news_title);
            date = (TextView) view.findViewById(R.id.news_date);
            body = (TextView) view.findViewById(R.id.news_body);
        }
    }
}
