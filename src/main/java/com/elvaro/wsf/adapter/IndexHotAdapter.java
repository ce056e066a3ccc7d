/*
 * Shows hot-info cards from a HotInfoBean. Each card gets a Glide-loaded head image, the title,
 * the first ten characters of add_time and a body cut to at most 70 characters. Every card uses
 * the same inflated layout. When a listener is set, clicks and long clicks are forwarded with the
 * holder's current layout position. removeData changes the bean's list and animates the removed
 * row.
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
import com.elvaro.wsf.view.LetterSpacingTextView;

public class IndexHotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The listener type is ApplyRecordAdapter's callback interface, not the one nested in this
     * class, so callers must implement ApplyRecordAdapter.OnItemClickLitener.
     */
    private ApplyRecordAdapter.OnItemClickLitener mOnItemClickLitener;
    private HotInfoBean bean;
    private Context context;


    public void setOnItemClickLitener(ApplyRecordAdapter.OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public IndexHotAdapter(HotInfoBean bean,Context context) {
        this.bean=bean;
        this.context=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_hot_card_item,
                parent, false);
        return new ListHolder(layout);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Glide loads the head image asynchronously into the reused ImageView each time the row is
        // bound.
        Glide.with(context).load(bean.getData().get(position).getHeadimg()).into(((ListHolder) holder).img);
        ((ListHolder) holder).title.setText(bean.getData().get(position).getTitle());
        ((ListHolder) holder).date.setText(bean.getData().get(position).getAdd_time().substring(0,10));
       // The check is strictly greater, so a 70-character body shows whole, while a 100-character
       // body shows only its first 70 characters.
       if (bean.getData().get(position).getBody().length()>70){
           ((ListHolder) holder).body.setText(bean.getData().get(position).getBody().substring(0,70));
       }else {
           ((ListHolder) holder).body.setText(bean.getData().get(position).getBody());
       }

        ((ListHolder) holder).body.setSpacing(1);

        // Listeners are attached on each bind, and only when one was set before binding.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so after removeData shifts rows, the
                    // reported position matches the row's current place.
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
        // The row count follows the bean's data list. removeData is the adapter's path for
        // shrinking it with a matching notification.
        return bean.getData().size();
    }
    public void removeData(int position) {
        bean.getData().remove(position);
        notifyItemRemoved(position);
    }
    /**
     * Looks up the image, title, date and body views of index_hot_card_item. The body is a
     * LetterSpacingTextView, so bind can call setSpacing on it.
     */
    class ListHolder extends RecyclerView.ViewHolder {
        public ImageView img;
        public TextView title;
        public  TextView date;
        public LetterSpacingTextView body;
        public  TextView gw,mmm;
        public ListHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.history_hot_item_img);
            title = (TextView) view.findViewById(R.id.hot_item_text0);
            date = (TextView) view.findViewById(R.id.hot_item_text01);
            body = (LetterSpacingTextView) view.findViewById(R.id.hot_item_text2);

        }
    }

    public interface OnItemClickLitener {
        public void onItemClick(View view, int position);

        public void onItemLongClick(View view, int position);
    }
}
