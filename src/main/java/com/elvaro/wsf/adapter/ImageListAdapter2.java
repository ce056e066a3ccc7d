package com.elvaro.wsf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elvaro.wsf.R;
import com.elvaro.wsf.bean.NewsListBean;

/**
 * Pictures of the bean's first news item, the item the comment page shows.
 */
public class ImageListAdapter2 extends RecyclerView.Adapter<ImageListAdapter2.ImgHolder> {

    private Context context;
    private NewsListBean bean;

    private OnItemClickLitener mOnItemClickLitener;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public ImageListAdapter2(Context context, NewsListBean bean) {
        this.context = context;
        this.bean = bean;
    }

    @Override
    public ImgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImgHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ImgHolder holder, int position) {
        Glide.with(context).load(bean.getData().get(0).getNews_pic().get(position)).into(holder.img);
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
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return bean.getData().get(0).getNews_pic().size();
    }

    static class ImgHolder extends RecyclerView.ViewHolder {
        ImageView img;

        ImgHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.item_image);
        }
    }
}
