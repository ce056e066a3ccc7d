/*
 * Shows member entries in a grid whose row layout depends on the GridLayoutManager's current span
 * count rather than on the item. One span gives the big layout (R.layout.item) and any other count
 * gives the small card (index_hy_card_item). onCreateViewHolder passes the view type to
 * ItemViewHolder, which looks up only the ids of that layout. onBindViewHolder then fills only the
 * fields that exist for that type. The type string picks which fields are shown: "1" shows trade
 * type and job class, and "2" shows the real name on small cards. Optional listeners receive
 * clicks with the row's current layout position. removeData and addData change the caller's list
 * and notify the view.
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

public class IndexEnterpriseSeeItemAdapter extends RecyclerView.Adapter<IndexEnterpriseSeeItemAdapter.ItemViewHolder> {
    private IndexEnterpriseSeeItemAdapter.OnItemClickLitener mOnItemClickLitener;
    private Context context;
    public static final int SPAN_COUNT_ONE = 1;
    public static final int SPAN_COUNT_THREE = 3;

    private static final int VIEW_TYPE_SMALL = 1;
    private static final int VIEW_TYPE_BIG = 2;
    private List<SearchMemberListBean.Data> mItems;
    private GridLayoutManager mLayoutManager;
    /**
     * Must not be null, because onBindViewHolder calls equals on it directly. It compares against
     * "1" and "2".
     */
    private String type;

    public interface OnItemClickLitener {
        public void onItemClick(View view, int position);

        public void onItemLongClick(View view, int position);
    }

    public void setOnItemClickLitener(IndexEnterpriseSeeItemAdapter.OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public IndexEnterpriseSeeItemAdapter(List<SearchMemberListBean.Data> mItems,
                                         GridLayoutManager layoutManager, Context context, String type) {
        this.mItems = mItems;
        mLayoutManager = layoutManager;
        this.context = context;
        this.type = type;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares one type at any moment, because the type comes from the layout manager.
        // For example, span 1 gives VIEW_TYPE_BIG, while span 3 or 2 gives VIEW_TYPE_SMALL. After
        // the span count changes, a row only gets the new layout once RecyclerView creates or
        // rebinds it.
        int spanCount = mLayoutManager.getSpanCount();
        if (spanCount == SPAN_COUNT_ONE)
            return VIEW_TYPE_BIG;
        else if (spanCount == SPAN_COUNT_THREE)
            return VIEW_TYPE_SMALL;
        return VIEW_TYPE_SMALL;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == VIEW_TYPE_BIG)
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item, parent, false);
        else
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_hy_card_item, parent, false);
        // Passing viewType along lets the holder look up the ids of the layout that was just
        // inflated. The two layouts use different ids for the avatar, name and distance views.
        return new ItemViewHolder(view, viewType);

    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {

        if (mItems.size() != 0) {
            SearchMemberListBean.Data item = mItems.get(position);
            // With type "1" the top label shows the trade type, and with any other type it shows
            // the job class.
            if (type.equals("1")) {
                holder.userName.setText(item.getTrade_type());
            } else {
                holder.userName.setText(item.getJobclass());
            }
            // Levels "1" to "3" pick a badge, and any other value, null included, hides it.
            if (item.getLevel()!=null) {
                if (item.getLevel().equals("1")) {
                    holder.v_img.setVisibility(View.VISIBLE);
                    holder.v_img.setImageResource(R.drawable.imag_v1);
                } else if (item.getLevel().equals("2")) {
                    holder.v_img.setVisibility(View.VISIBLE);
                    holder.v_img.setImageResource(R.drawable.imag_v2);
                } else if (item.getLevel().equals("3")) {
                    holder.v_img.setVisibility(View.VISIBLE);
                    holder.v_img.setImageResource(R.drawable.imag_v3);
                }else {
                    holder.v_img.setVisibility(View.GONE);
                }
            } else {
                holder.v_img.setVisibility(View.GONE);
            }
            // Glide loads the head image asynchronously into the avatar view, which reuses the
            // holder's ImageView when rows are recycled.
            Glide.with(context).load(item.getHeadimg()).into(holder.iv);
            holder.km.setText(item.getDistance());


            // Branching on the same view type the holder was built with ensures that title and
            // coTv exist here, and that gw exists in the else branch. The other type leaves those
            // fields null.
            if (getItemViewType(position) == VIEW_TYPE_BIG) {
                holder.title.setText(item.getRealname());
                holder.coTv.setText(item.getDesc());
                // item_text02 is set only when type is "1". Because type is fixed for the
                // adapter's lifetime, every big row either gets this text and colour or none do.
                if (type.equals("1")) {
                    holder.item_text02.setText("招聘岗位：" + item.getJobclass());
                    holder.item_text02.setTextColor(context.getResources().getColor(R.color.colorAccent));
                }
            } else {

                // The real name goes into gw on small cards only for type "2", and gw is made
                // visible here.
                if (type.equals("2")) {
                    holder.gw.setText(item.getRealname());
                    holder.gw.setVisibility(View.VISIBLE);
                }
            }

            // Listeners are attached on each bind, and only when a listener was set beforehand.
            // Setting one after rows are shown affects only rows bound later.
            if (mOnItemClickLitener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than captured at bind time, so
                        // rows moved by removeData report their current position.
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


    public void removeData(int position) {
        // Removes the item from the caller's list and animates that single row away. Later rows
        // shift up by one position.
        mItems.remove(position);
        notifyItemRemoved(position);
    }

    public void addData(List<SearchMemberListBean.Data> list) {
        // Appends to the caller's list and refreshes every row, because notifyDataSetChanged gives
        // no range.
        mItems.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Holds the views of either layout. The big type fills title, coTv, job and item_text02 and
     * leaves gw null. The small type fills gw and leaves those four null.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {


        TextView title;
        TextView job;
        TextView coTv;
        TextView gw;
        TextView userName, km, item_text02;
        ImageView iv,v_img;

        ItemViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == VIEW_TYPE_BIG) {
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
