/*
 * Shows a list of strings in a RecyclerView, with an optional header view at position 0 and an
 * optional footer view at the last position. getItemCount adds a slot for each extra view that is
 * set, and getItemViewType uses those slots to tell header, footer and data positions apart. Data
 * rows inflate R.layout.item and get the string with the suffixes "0", "1" and "2" in three text
 * views. The header and footer rows use the caller's own views and are not bound.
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

public  class IndexFjAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter holds the caller's list reference and reads it on every bind. A caller that
     * changes the list must also call a notify method.
     */
    public List<String> mDatas;
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_NORMAL = 2;

    private View mHeaderView;
    private View mFooterView;


    public IndexFjAdapter(List<String> datas) {
        mDatas = datas;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Reports the header as a new row at position 0, which moves every data row down one.
        notifyItemInserted(0);
    }

    public View getFooterView() {
        return mFooterView;
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // getItemCount already includes the footer here. With 4 strings and a header it returns 6,
        // so the insert is reported at position 5.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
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
        // The header and footer holders wrap the caller's views, and only data rows inflate
        // R.layout.item.
        if(mHeaderView != null && viewType == TYPE_HEADER) {
            return new ListHolder(mHeaderView);
        }
        if(mFooterView != null && viewType == TYPE_FOOTER) {
            return new ListHolder(mFooterView);
        }
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item,
                parent, false);
        return new ListHolder(layout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(getItemViewType(position) ==  TYPE_NORMAL) {
            // Data rows come after the header, when one is set.
            position -= mHeaderView == null ? 0 : 1;
            // For example, with a header set, position 1 takes mDatas index 0. A string "A" then
            // shows as "A0", "A1" and "A2".
            if (holder instanceof ListHolder) {
                ((ListHolder) holder).mTextView0.setText(mDatas.get(position) + "0");
                ((ListHolder) holder).mTextView1.setText(mDatas.get(position) + "1");
                ((ListHolder) holder).mTextView2.setText(mDatas.get(position) + "2");
            }
            return;
        }
        // Header and footer rows keep what the caller put in their views, because nothing is bound
        // to them.
        if(getItemViewType(position) ==  TYPE_HEADER) {

            return;
        }

    }

    @Override
    public int getItemCount() {
        // Adds one slot for each extra view that is set. For example, 3 strings give 3, 4 or 5
        // rows for no extra view, one, or both.
        return mHeaderView == null && mFooterView == null ?
                mDatas.size() :
                mHeaderView == null && mFooterView != null ?
                        mDatas.size() + 1 :
                        mHeaderView != null && mFooterView == null ?
                                mDatas.size() + 1 : mDatas.size() + 2;
    }

    class ListHolder extends RecyclerView.ViewHolder {
        public ImageView img;
        public  TextView mTextView;
        public TextView mTextView0;
        public  TextView mTextView1, mTextView2;
        public ListHolder(View view) {
            super(view);
            // For the header view the lookups are skipped and its fields stay null. Bind never
            // reads them for header rows.
            if(itemView  == mHeaderView)
                return;
            img = (ImageView) view.findViewById(R.id.history_fj_item_img);
            mTextView = (TextView) view.findViewById(R.id.item1_text);
            mTextView0 = (TextView)view.findViewById(R.id.item_text0);
            mTextView1 = (TextView)view.findViewById(R.id.item_text1);
            mTextView2 = (TextView)view.findViewById(R.id.item_text2);
        }
    }
}
