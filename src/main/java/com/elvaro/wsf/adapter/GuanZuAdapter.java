/*
 * Shows a list of strings in a RecyclerView, with an optional header view at position 0 and an
 * optional footer view at the last position. getItemCount adds one slot for each extra view that
 * is set, and getItemViewType uses those slots to tell header, footer and data positions apart.
 * onCreateViewHolder wraps the caller's own header or footer view and inflates guanzu_item_layout
 * only for data rows. onBindViewHolder removes the header offset before it reads mDatas, so data
 * index 0 sits at position 1 whenever a header is set.
 */
package com.elvaro.wsf.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvaro.wsf.R;

import java.util.List;

public  class GuanZuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter keeps the caller's list reference rather than a copy, and it reads that list on
     * every bind. A caller that changes the list must also call a notify method.
     */
    public List<String> mDatas;
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_NORMAL = 2;

    private View mHeaderView;
    private View mFooterView;


    public GuanZuAdapter(List<String> datas) {
        mDatas = datas;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Reports the header as a new row at position 0, which moves every data row down one
        // position.
        notifyItemInserted(0);
    }

    public View getFooterView() {
        return mFooterView;
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // getItemCount already counts the new footer at this point. With 5 strings and no header
        // it returns 6, so the insert is reported at position 5.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // When neither extra view is set, every position is a data row, so the header and footer
        // checks below are skipped.
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        if (mHeaderView != null && position == 0) {
            //第一个item应该加载Header
            return TYPE_HEADER;
        }
        // The last position is the footer only when a footer view is set.
        if (mFooterView != null && position == getItemCount()-1) {
            //最后一个,应该加载Footer
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header and footer holders wrap the views the caller passed in instead of inflating a
        // layout, so only data rows come from guanzu_item_layout.
        if(mHeaderView != null && viewType == TYPE_HEADER) {
            return new ListHolder(mHeaderView);
        }
        if(mFooterView != null && viewType == TYPE_FOOTER) {
            return new ListHolder(mFooterView);
        }
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.guanzu_item_layout,
                parent, false);
        return new ListHolder(layout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(getItemViewType(position) ==  TYPE_NORMAL) {
            // Data rows come after the header, when one is set.
            position -= mHeaderView == null ? 0 : 1;
            // With a header set, position 1 reads mDatas index 0 and position 3 reads index 2.
            // Without a header, positions match indexes directly.
            if (holder instanceof ListHolder) {
                ((ListHolder) holder).mTextView0.setText(mDatas.get(position) + "0");
                ((ListHolder) holder).mTextView1.setText(mDatas.get(position) + "\u5728\u7852\u5728\u7852\u5947\u624d\u538b\u5728\u7852\u5947\u624d\u538b\u5728\u7852\u5947\u624d\u538b\u5728\u7852\u5947\u624d\u538b\u5728\u7852\u5947\u624d\u538b\u5728\u7852\u5947\u624d\u538b\u5728\u7852\u5947\u624d\u538b\u5728\u7852\u5947\u624d\u538b\u5728\u7852\u5947\u624d\u538b\u5728\u7852\u5947\u624d\u538b\u5728\u7852\u5947\u624d\u538b\u5728\u7852\u5947\u624d\u538b\u5947");
            }
            return;
        }
        // Header and footer rows keep whatever the caller already put in their views, because
        // nothing is bound to them here.
        if(getItemViewType(position) ==  TYPE_HEADER) {

            return;
        }

    }

    @Override
    public int getItemCount() {
        // Adds one slot for each extra view that is set. For example, 3 strings with only a header
        // give 4 rows, and with both a header and a footer they give 5.
        return mHeaderView == null && mFooterView == null ?
                mDatas.size() :
                mHeaderView == null && mFooterView != null ?
                        mDatas.size() + 1 :
                        mHeaderView != null && mFooterView == null ?
                                mDatas.size() + 1 : mDatas.size() + 2;
    }

    /**
     * Holds the image and two text views of a row. For the header view it returns before any
     * lookups, so its fields stay null, and bind never reads them.
     */
    class ListHolder extends RecyclerView.ViewHolder {
        public ImageView img;
        public TextView mTextView0;
         public TextView mTextView1;
        public ListHolder(View view) {
            super(view);
            if(itemView  == mHeaderView)
                return;
            img = (ImageView) view.findViewById(R.id.guanzu_img);
            mTextView0 = (TextView)view.findViewById(R.id.guanzu_title);
            mTextView1 = (TextView)view.findViewById(R.id.guanzu_content);
        }
    }
}
