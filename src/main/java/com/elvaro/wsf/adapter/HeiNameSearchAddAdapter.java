/*
 * Lists users returned by a name search so one can be added to the black list. It holds the
 * SerUserListBean and reads getData() on every bind and count. Taps and long taps on a row go to
 * an optional listener with the row view and the row's current layout position, which the caller
 * maps back to bean.getData().
 */
package com.elvaro.wsf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvaro.wsf.R;
import com.elvaro.wsf.bean.SerUserListBean;

/**
 * Users found by name, to be put on the black list. The row carries the add button (id add);
 * onItemClick gets the row itself.
 */
public class HeiNameSearchAddAdapter extends RecyclerView.Adapter<HeiNameSearchAddAdapter.AddHolder> {

    private Context context;
    private SerUserListBean bean;

    private OnItemClickLitener mOnItemClickLitener;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public HeiNameSearchAddAdapter(Context context, SerUserListBean bean) {
        this.context = context;
        this.bean = bean;
    }

    @Override
    public AddHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hei_name_add, parent, false));
    }

    @Override
    public void onBindViewHolder(final AddHolder holder, int position) {
        // The position indexes bean.getData() directly, and only the real name is bound.
        holder.name.setText(bean.getData().get(position).getRealname());
        // The listener and the position are read at touch time, so a listener set after binding
        // still gets the taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    // The whole row, not just the add button, is passed, so the listener can
                    // locate the button inside it.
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
                // Consuming the long press keeps the add tap from firing as well.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // getData() must be non-null. An empty result list shows no rows.
        return bean.getData().size();
    }

    static class AddHolder extends RecyclerView.ViewHolder {
        TextView name;

        AddHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.search_add_name);
        }
    }
}
