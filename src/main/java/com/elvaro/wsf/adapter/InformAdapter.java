/*
 * Lists notices from one GetInforBean: each row shows a sent time, a title and an unread marker,
 * and taps go to an optional click callback. Both the row count and the row content are read from
 * bean.getData() on every call.
 */
package com.elvaro.wsf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvaro.wsf.R;
import com.elvaro.wsf.bean.GetInforBean;

public class InformAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Rows are read from bean.getData() by position on each bind and each count, so changes to
     * that list show only after the adapter is notified.
     */
    private GetInforBean bean;
    private OnItemClickLitener mOnItemClickLitener;


    //点击事件回调接口----------
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }


    public InformAdapter(Context context, GetInforBean bean) {
        this.context = context;
        this.bean = bean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.inform_adapter, parent, false);
        // Every row uses the single inform_adapter layout, so no view type is overridden.
        return new ListHolder(layout);
    }

    /**
     * position indexes bean.getData() directly, because there is no header row to offset it.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        ((ListHolder) holder).time.setText(bean.getData().get(position).getSent_time());
        ((ListHolder) holder).content.setText(bean.getData().get(position).getTitle());

        // Only isread "0" shows the unread marker, and a null isread throws. Other values hide it.
        if (bean.getData().get(position).getIsread().equals("0")) {
            ((ListHolder) holder).img.setVisibility(View.VISIBLE);

        } else {
            ((ListHolder) holder).img.setVisibility(View.GONE);
        }
        // Listeners are attached only when a callback was set before this row was bound.
        if (mOnItemClickLitener != null) {
            //为ItemView设置监听器
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at tap time, so the position stays current if rows move after binding.
                    int position = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, position);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getLayoutPosition();

                    mOnItemClickLitener.onItemLongClick(holder.itemView, position);
                    // Consuming the long press keeps the release from also firing the click.
                    return true;
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return bean.getData().size();
    }


    class ListHolder extends RecyclerView.ViewHolder {
        public TextView time;
        public TextView date;
        public TextView content;
        public ImageView img;


        /**
         * The holder keeps the unread marker, time and content views. date is never looked up, so
         * it stays null.
         */
        public ListHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.isnoread);
            time = (TextView) view.findViewById(R.id.infor_time);//时间
            content = (TextView) view.findViewById(R.id.infor_content);//内容

        }
    }
}
