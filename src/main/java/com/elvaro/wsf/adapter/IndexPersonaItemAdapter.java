/*
 * Shows a list of member entries either as large single-column rows or as small grid cards, chosen
 * from the grid layout manager's current span count. getItemViewType reads the span count, and
 * onCreateViewHolder inflates the matching layout. The holder then looks up only the views that
 * layout has, so onBindViewHolder must fill just the fields of that same type. The type string
 * passed in decides the labels: "1" shows the trade type and a job-class line, and "2" shows the
 * real name on small cards. Click and long-click go to a callback, which gets the row's position
 * at the moment of the tap.
 */
package com.elvaro.wsf.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elvaro.wsf.R;
import com.elvaro.wsf.bean.SearchMemberListBean;

import java.util.List;

public class IndexPersonaItemAdapter extends RecyclerView.Adapter<IndexPersonaItemAdapter.ItemViewHolder> {

    /**
     * Span counts for the caller's layout manager. Only SPAN_COUNT_ONE is tested here, so any
     * other count, three included, gives small cards.
     */
    public static final int SPAN_COUNT_ONE = 1;
    public static final int SPAN_COUNT_THREE = 3;

    private static final int VIEW_TYPE_SMALL = 1;
    private static final int VIEW_TYPE_BIG = 2;

    private OnItemClickLitener mOnItemClickLitener;

    /**
     * The caller's list, held as given. removeData and addData change it in place, so the caller
     * sees the same edits.
     */
    private List<SearchMemberListBean.Data> mItems;
    private GridLayoutManager mLayoutManager;
    private Context context;
    /**
     * Compared with "1" and "2" during binding, so a null type throws NullPointerException at the
     * first equals call.
     */
    private String type;


    //点击事件回调接口----------
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }


    /**
     * The layout manager's span count is read for every row's view type.
     */
    public IndexPersonaItemAdapter(List<SearchMemberListBean.Data> items, GridLayoutManager layoutManager, Context context, String type) {
        mItems = items;
        mLayoutManager = layoutManager;
        this.context = context;
        this.type = type;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the span count alone, not from the position, so at any moment all
        // rows share one type. For example, a span count of 1 gives VIEW_TYPE_BIG and 3 gives
        // VIEW_TYPE_SMALL.
        int spanCount = mLayoutManager.getSpanCount();
        if (spanCount == SPAN_COUNT_ONE) {
            return VIEW_TYPE_BIG;
        } else {
            return VIEW_TYPE_SMALL;
        }

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        if (viewType == VIEW_TYPE_BIG) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_hy_card_item, parent, false);
        }
        return new ItemViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        if (mItems.size() != 0) {
            final SearchMemberListBean.Data item = mItems.get(position);
            // Type "1" labels the row with the trade type, and any other type uses the job class.
            if (type.equals("1")) {
                holder.userName.setText(item.getTrade_type());
            } else {
                holder.userName.setText(item.getJobclass());
            }

            // Levels "1" to "3" pick a badge, and any other value, null included, hides it.
            if (item.getLevel() != null) {

                if (item.getLevel().equals("1")) {
                    holder.v_img.setVisibility(View.VISIBLE);
                    holder.v_img.setImageResource(R.drawable.imag_v1);
                } else if (item.getLevel().equals("2")) {
                    holder.v_img.setVisibility(View.VISIBLE);
                    holder.v_img.setImageResource(R.drawable.imag_v2);
                } else if (item.getLevel().equals("3")) {
                    holder.v_img.setVisibility(View.VISIBLE);
                    holder.v_img.setImageResource(R.drawable.imag_v3);
                } else {
                    holder.v_img.setVisibility(View.GONE);
                }
            } else {
                holder.v_img.setVisibility(View.GONE);
            }

            // Glide fetches the head image from the item's URL and shows it in iv once it has
            // loaded.
            Glide.with(context).load(item.getHeadimg()).into(holder.iv);
            holder.km.setText(item.getDistance());

            // Branches on the same view type the holder was created with. title, coTv and
            // item_text02 exist only in big rows and gw only in small ones, so the fields used
            // here must match that type.
            if (getItemViewType(position) == VIEW_TYPE_BIG) {
                holder.title.setText(item.getRealname());
                holder.coTv.setText(item.getDesc());
                if (type.equals("1")) {
                    // The job-class line with its accent colour is set only for type "1".
                    holder.item_text02.setText("招聘岗位：" + item.getJobclass());
                    holder.item_text02.setTextColor(context.getResources().getColor(R.color.colorAccent));
                }

            } else {
                // In the small card, gw shows the real name only when the job class is non-empty
                // and the type is "2"; otherwise it is hidden.
                holder.gw.setVisibility(View.GONE);
                if (item.getJobclass() != null && !item.getJobclass().equals("")) {

                    if (type.equals("2")) {
                        holder.gw.setText(item.getRealname());
                        holder.gw.setVisibility(View.VISIBLE);
                    }
                }

            }

            // Listeners are attached only if a callback was set before this row was bound. Rows
            // bound earlier have no listener.
            if (mOnItemClickLitener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time rather than taken from the bind
                        // argument, so it stays correct after rows above are removed.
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

    }


    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * position must lie in 0..size-1, or List.remove throws IndexOutOfBoundsException. Only that
     * one row is reported removed, so the rows below move up into its place.
     */
    public void removeData(int position) {
        mItems.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Appends to the end of the caller's list and reports a full data change, so every visible row
     * is rebound.
     */
    public void addData(List<SearchMemberListBean.Data> list) {
        mItems.addAll(list);
        notifyDataSetChanged();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView iv, v_img;
        TextView userName, km, gw, job, item_text02;
        TextView title, coTv;


        /**
         * type is the view type from onCreateViewHolder. v_img has the same id in both layouts,
         * while the image, name and distance views use different ids, and the remaining fields
         * exist in only one layout.
         */
        ItemViewHolder(View itemView, int type) {
            super(itemView);
            if (type == VIEW_TYPE_BIG) {
                v_img = (ImageView) itemView.findViewById(R.id.v_img);
                iv = (ImageView) itemView.findViewById(R.id.history_fj_item_img);
                userName = (TextView) itemView.findViewById(R.id.item1_text);
                km = (TextView) itemView.findViewById(R.id.km);
                title = (TextView) itemView.findViewById(R.id.item_text0);
                coTv = (TextView) itemView.findViewById(R.id.item_text1);
                job = (TextView) itemView.findViewById(R.id.item_text2);
                item_text02 = (TextView) itemView.findViewById(R.id.item_text02);


            } else {
                v_img = (ImageView) itemView.findViewById(R.id.v_img);
                iv = (ImageView) itemView.findViewById(R.id.history_hy_card_item_img);
                userName = (TextView) itemView.findViewById(R.id.user_name);
                km = (TextView) itemView.findViewById(R.id.user_name2);
                gw = (TextView) itemView.findViewById(R.id.gw);
            }

        }
    }
}
