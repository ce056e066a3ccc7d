/*
 * Shows a list of strings as job rows, with optional header and footer views placed before and
 * after them. getItemViewType maps each position to a header, footer or normal row, and
 * getItemCount adds one row for each header or footer that is set. Binding subtracts the header's
 * one row to find the data index. When type is "2", each row shows a delete button that removes
 * its entry from the list; otherwise an apply label is shown instead. Row taps go to an optional
 * callback.
 */
package com.elvaro.wsf.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvaro.wsf.R;
import com.youth.banner.Banner;

import java.util.List;

public class MoreInfoFaBuAdapter extends RecyclerView.Adapter<MoreInfoFaBuAdapter.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and checked in onCreateViewHolder.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_NORMAL = 2;

    /**
     * The caller's list, edited in place by addData and by the delete buttons.
     */
    public List<String> mDatas;
    private View mHeaderView;
    private View mFooterView;
    private String type;

    public MoreInfoFaBuAdapter(List<String> list, String type) {
        mDatas = list;
        this.type = type;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    private OnItemClickLitener mOnItemClickLitener;


    //点击事件回调接口----------
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }


    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // The header takes adapter position 0, so the new row is reported at 0 and all data rows
        // shift down by one.
        notifyItemInserted(0);
    }

    public View getFooterView() {
        return mFooterView;
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // getItemCount already counts the new footer, so getItemCount() - 1 is its position. With
        // 3 entries and a header, the footer is at 4.
        notifyItemInserted(getItemCount() - 1);
    }

    public void addData(int position, String tx) {
        // On an empty list tx goes in at index 0, the only place there is.
        if (mDatas.size() == 0) {
            mDatas.add(0, tx);//列表为空时先在开头放入一条数据
            notifyDataSetChanged();
        } else {
            // position is an index into mDatas, not an adapter position, so with a header the
            // entry appears one row lower. An index outside 0..size throws
            // IndexOutOfBoundsException.
            mDatas.add(position, tx);
            notifyDataSetChanged();
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        // Position 0 is the header only when a header is set, and the last position is the footer
        // only when a footer is set.
        if (mHeaderView != null && position == 0) {
            //第一个item应该加载Header
            return TYPE_HEADER;
        }
        // With 3 entries and only a footer, getItemCount() is 4 and position 3 is the footer.
        if (mFooterView != null && position == getItemCount() - 1) {
            //最后一个,应该加载Footer
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Header and footer holders wrap the View objects set by the caller instead of inflating
        // new ones.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new ViewHolder(mHeaderView);
        }
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new ViewHolder(mFooterView);
        }
        // Every other row inflates layout_more_item, whose views the holder looks up.
        View layout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_more_item, viewGroup, false);
        return new ViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        //如果是头或底，那就直接跳过不绑定数据
        if (getItemViewType(position) == TYPE_NORMAL) {
            if (holder instanceof ViewHolder) {
                // Data rows come after the header, when one is set.
                int index = position - (mHeaderView == null ? 0 : 1);
                holder.job.setText("" + mDatas.get(index));
                holder.tv1.setText("1、" + mDatas.get(index));
                // Type "2" shows the delete button and hides the apply label, and any other type
                // does the reverse.
                if (type.equals("2")) {
                    holder.delete_job.setVisibility(View.VISIBLE);
                    holder.get_job.setVisibility(View.GONE);
                    // The delete button removes the entry from mDatas, which is the caller's list.
                    // The row's place is read at the tap, as earlier deletions move it.
                    holder.delete_job.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int position = holder.getAdapterPosition();
                            Log.e("删除招聘的id --- ", position + "");
                            // The header offset is subtracted again here. With a header, a tap at
                            // adapter position 3 removes mDatas index 2 and reports position 3 as
                            // removed.
                            mDatas.remove(position - (mHeaderView == null ? 0 : 1)); //删除数据
                            notifyItemRemoved(position);
                        }
                    });
                } else {
                    holder.delete_job.setVisibility(View.GONE);
                    holder.get_job.setVisibility(View.VISIBLE);
                }

                // Listeners are attached only to data rows, and only if a callback was set before
                // the row was bound.
                if (mOnItemClickLitener != null) {
                    //为ItemView设置监听器
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int position = holder.getLayoutPosition();
                            mOnItemClickLitener.onItemClick(holder.itemView, position);
                        }
                    });

                    holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            int position = holder.getLayoutPosition();
                            mOnItemClickLitener.onItemLongClick(holder.itemView, position);
                            return true;
                        }
                    });
                }
            }
        } else if (getItemViewType(position) == TYPE_HEADER) {


        }

    }

    @Override
    public int getItemCount() {
        // The count is the data size plus one for a header and one for a footer. 5 entries give 7
        // rows with both set and 6 with only one.
        return mHeaderView == null && mFooterView == null ? mDatas.size() : mHeaderView == null && mFooterView != null ? mDatas.size() + 1 : mHeaderView != null && mFooterView == null ? mDatas.size() + 1 : mDatas.size() + 2;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView job;
        public TextView delete_job;
        public TextView get_job;
        public TextView tv1;
        public Banner banner;

        public ViewHolder(View view) {
            super(view);
            // A holder wrapping the header view returns before the lookups, so its row fields stay
            // null.
            if (itemView == mHeaderView) {
                return;
            }
            job = (TextView) view.findViewById(R.id.more_item_job);
            tv1 = (TextView) view.findViewById(R.id.more_item_text1);
            delete_job = (TextView) view.findViewById(R.id.delete_job);
            get_job = (TextView) view.findViewById(R.id.get_job);


        }
    }
}
