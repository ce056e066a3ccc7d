/*
 * Stand-in for LRecyclerView's com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter (the library is
 * not served by any registry). It wraps the app's adapter: a refresh-header row always sits at
 * position 0, the inner rows follow at 1..n, and a load-more footer comes last while load-more is on.
 * The inner adapter's change notifications are passed on shifted by the header row.
 */
package com.github.jdsjlzx.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnItemClickListener;

/**
 * Only the one refresh-header row is built in: unlike LRecyclerViewAdapter, there is no
 * addHeaderView or addFooterView here, so the inner rows always start at position 1 and any header
 * or footer views the app might add have no place.
 */
public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE + 1;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 2;

    private final RecyclerView.Adapter mInnerAdapter;
    private LRecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;
    private TextView mHeaderText;
    private TextView mFooterText;

    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + 1, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + 1, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + 1, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + 1, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyItemMoved(fromPosition + 1, toPosition + 1);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** True for the header row and the footer row, which hold no data. */
    public boolean isRefreshHeaderOrFooter(int position) {
        return position == 0 || (hasFooter() && position == getItemCount() - 1);
    }

    private boolean hasFooter() {
        return mRecyclerView != null && mRecyclerView.isLoadMoreEnabled();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (recyclerView instanceof LRecyclerView) {
            mRecyclerView = (LRecyclerView) recyclerView;
        }
        mInnerAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        mInnerAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return 1 + mInnerAdapter.getItemCount() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_REFRESH_HEADER;
        }
        if (hasFooter() && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return mInnerAdapter.getItemViewType(position - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_REFRESH_HEADER || viewType == TYPE_FOOTER) {
            FrameLayout row = new FrameLayout(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView text = new TextView(parent.getContext());
            int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
            text.setPadding(padding, padding, padding, padding);
            text.setGravity(Gravity.CENTER);
            row.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(row) {
            };
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_REFRESH_HEADER || type == TYPE_FOOTER) {
            // Header and footer are plain centred text rows filled from the list's hints. There is
            // no pull gesture, arrow or loading animation, unlike LRecyclerView's own refresh
            // header and loading footer views.
            TextView text = (TextView) ((ViewGroup) holder.itemView).getChildAt(0);
            if (type == TYPE_REFRESH_HEADER) {
                mHeaderText = text;
            } else {
                mFooterText = text;
            }
            updateHeaderAndFooter();
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position - 1);
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION && mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(holder.itemView, adapterPosition - 1);
                    }
                }
            });
        }
    }

    /** Shows the list's refresh and load-more state in the header and footer rows. */
    void updateHeaderAndFooter() {
        if (mRecyclerView == null) {
            return;
        }
        if (mHeaderText != null) {
            mHeaderText.setText(mRecyclerView.getRefreshingHint());
            mHeaderText.setVisibility(mRecyclerView.isRefreshing() ? View.VISIBLE : View.GONE);
        }
        if (mFooterText != null) {
            String hint = mRecyclerView.getFooterHint();
            mFooterText.setText(hint);
            mFooterText.setVisibility(hint == null ? View.GONE : View.VISIBLE);
            mRecyclerView.styleFooter(mFooterText);
        }
    }
}
