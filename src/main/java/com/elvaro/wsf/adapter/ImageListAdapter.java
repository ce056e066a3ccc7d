/*
 * Shows a list of image URLs as RecyclerView cells, one picture each. onCreateViewHolder inflates
 * item_image into an ImgHolder. onBindViewHolder loads the URL at that position into the holder's
 * ImageView with Glide and attaches click and long-click handlers, which both forward to the one
 * optional listener kept in a field. The three subclasses change only the constructor, so their
 * cells bind and react to taps the same way.
 */
package com.elvaro.wsf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elvaro.wsf.R;

import java.util.List;

/**
 * Pictures of a news item, one cell per URL. The list is the caller's own, so refilling it and
 * notifying shows the new pictures.
 */
public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImgHolder> {

    /**
     * Used only to start Glide loads; the layout inflater comes from the parent view instead.
     */
    private Context context;
    /**
     * Must not be null: getItemCount and every bind read it directly.
     */
    private List<String> urls;
    /**
     * Optional; when it is null, a tap does nothing and a long press is still consumed.
     */
    private OnItemClickLitener mOnItemClickLitener;

    /**
     * Both callbacks get the whole cell view, not the ImageView inside it.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * Passing null stops forwarding; cells already bound see the change on their next touch.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public ImageListAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public ImgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the cell itself; the parent is passed so
        // that item_image's layout params are applied.
        return new ImgHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ImgHolder holder, int position) {
        // Each bind starts a new Glide request into the same ImageView, so a recycled cell shows
        // the picture of its new position.
        Glide.with(context).load(urls.get(position)).into(holder.img);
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
                // Returning true consumes the long press, so no click follows it, even when no
                // listener is set.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    static class ImgHolder extends RecyclerView.ViewHolder {
        ImageView img;

        ImgHolder(View view) {
            super(view);
            // The lookup runs once per inflated cell, and every later bind reuses the stored
            // ImageView.
            img = (ImageView) view.findViewById(R.id.item_image);
        }
    }
}
