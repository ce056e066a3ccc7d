/*
 * Binds NewsListBean.Data posts to cards built from layout_one_info_list_item1, filling titles,
 * counters, a like icon and a picture grid as EnterpriseInfoAdapter does. The delete-button rule
 * is reversed, though: with deleteType "3" the first button needs type "1", and otherwise the
 * second needs type "2". Every tappable area forwards to one OnItemClickLitener with the row view
 * and its position at tap time. Picture taps open PicassoSampleActivity with the row's full
 * picture list. The caller's list is shared through the public datas field and changed in place by
 * removeData.
 */
package com.elvaro.wsf.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvaro.wsf.R;
import com.elvaro.wsf.activity.PicassoSampleActivity;
import com.elvaro.wsf.bean.NewsListBean;

import java.util.ArrayList;

public class EnterpriseInfoAdapter1 extends RecyclerView.Adapter<EnterpriseInfoAdapter1.MyViewHolder> {
    /**
     * The constructor stores this list by reference. Edits made outside change the row count at
     * once, but RecyclerView learns of them only through a notify call.
     */
    public ArrayList<NewsListBean.Data> datas = null;
    private OnItemClickLitener mOnItemClickLitener;

    private int aa = 0;
    private Context context;

    /**
     * The only values these are checked against are "1", "2" and "3". A null in either would throw
     * when the card is bound.
     */
    private String type,deleteType;

    public EnterpriseInfoAdapter1(ArrayList<NewsListBean.Data> datas, Context context,
                                 String type,String deleteType) {
        this.datas = datas;
        this.context = context;
        this.type = type;
        this.deleteType = deleteType;// 3   可以删除
    }

    /**
     * Gives the same number as getItemCount.
     */
    public int getDataCount() {
        return datas.size();
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.layout_one_info_list_item1, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // 赋值
        holder.title.setText(datas.get(position).getTitle());
        holder.date.setText(datas.get(position).getAdd_time());
        holder.tv_content.setText(datas.get(position).getBody());

        holder.number1.setText(datas.get(position).getView_count()
        );
        holder.number2.setText(datas.get(position).getConcern_count());
        // The status must not be null. "0" picks the zan2 drawable, and anything else picks the
        // mipmap zan icon.
        if (datas.get(position).getConcern_status().equals("0")) {
            holder.zan_img.setImageResource(R.drawable.zan2);
        } else {
            holder.zan_img.setImageResource(R.mipmap.zan);

        }
        holder.number3.setText(datas.get(position).getReply_count());
        holder.number4.setText(datas.get(position).getForward_count());
        // The forward count text is set and then hidden on every bind.
        holder.number4.setVisibility(View.GONE);
        // 根据 deleteType 和 type 决定显示哪个删除按钮
        if (deleteType.equals("3")) {
            // Worked cases: deleteType "3" with type "1" shows deleteTx. A deleteType other than
            // "3" with type "2" shows deleteTx4. Pairs such as "3" with "2" show neither. Both
            // visibilities are written in every branch, so a reused card cannot keep a stale
            // button.
            if (type.equals("1")){
                holder.deleteTx.setVisibility(View.VISIBLE);
                holder.deleteTx4.setVisibility(View.GONE);
            }else{
                holder.deleteTx.setVisibility(View.GONE);
                holder.deleteTx4.setVisibility(View.GONE);
            }
        }else {
            if (type.equals("2")){
                holder.deleteTx.setVisibility(View.GONE);
                holder.deleteTx4.setVisibility(View.VISIBLE);
            }else {
                holder.deleteTx.setVisibility(View.GONE);
                holder.deleteTx4.setVisibility(View.GONE);
            }
        }

        // Attaching only when a callback exists means a callback set after binding reaches only
        // rows bound later.
        if (mOnItemClickLitener != null) {

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition at tap time keeps the index correct after removals above
                    // this row.
                    int pos = holder.getLayoutPosition();

                    mOnItemClickLitener.onItemClick(holder.itemView, pos);

                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();

                    mOnItemClickLitener.onItemLongClick(holder.itemView,
                            pos);
                    // Returning true marks the long press as handled, so no ordinary click
                    // follows.
                    return true;
                }
            });

            // Each counter area is found through itemView by id. Tapping it reports the row
            // position, not the number shown.
            holder.itemView.findViewById(R.id.number_ly_1).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int pos = holder.getLayoutPosition();
                            mOnItemClickLitener.onViewCount(holder.itemView, pos);

                        }
                    });
            holder.itemView.findViewById(R.id.number_ly_2).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int pos = holder.getLayoutPosition();
                            mOnItemClickLitener.onConcernCount(holder.itemView, pos);


                        }
                    });
            holder.itemView.findViewById(R.id.number_ly_3).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int pos = holder.getLayoutPosition();
                            mOnItemClickLitener.onReplyCount(holder.itemView, pos);

                        }
                    });
            holder.itemView.findViewById(R.id.number_ly_4).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int pos = holder.getLayoutPosition();
                            mOnItemClickLitener.onForwardCount(holder.itemView, pos);

                        }
                    });
            // onDelete belongs to deleteTx and onDelete4 to deleteTx4. Both listeners are always
            // attached, but a GONE button receives no taps.
            holder.itemView.findViewById(R.id.deleteTx).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onDelete(holder.itemView, pos);
                }
            });
            holder.itemView.findViewById(R.id.deleteTx4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onDelete4(holder.itemView, pos);
                }
            });
        }

        // size is called on the picture list, so it must be non-null. With no pictures the grid is
        // hidden, so old pictures do not show on a reused card.
        if (datas.get(position).getNews_pic().size() != 0) {
            holder.recyclerView.setVisibility(View.VISIBLE);
            ArrayList<String> imgDatas = new ArrayList<String>();
            for (int i = 0; i < datas.get(position).getNews_pic().size(); i++) {
                // String concatenation copies each entry into a plain String list, so a null entry
                // becomes "null". The viewer gets this list.
                imgDatas.add(""+datas.get(position).getNews_pic().get(i));
            }
            // The grid gets a new three-column layout manager and adapter on every bind, which
            // clears what a recycled card showed.
            holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 3));

            PublicMoreHorizontalImgAdapter adapter = new PublicMoreHorizontalImgAdapter(
                    datas.get(position).getNews_pic(), context);
            holder.recyclerView.setAdapter(adapter);
            adapter.setOnItemClickLitener(new PublicMoreHorizontalImgAdapter.OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position) {
                    // position here is the picture's index within the grid, not the row. Tapping
                    // the first picture sends "0" as a string extra.
                    Intent intent = new Intent(context, PicassoSampleActivity.class);
                    intent.putExtra("position", "" + position);
                    intent.putStringArrayListExtra("imgDatas", imgDatas);
                    context.startActivity(intent);
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            });

        } else {
            holder.recyclerView.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * position must be in 0..size-1. The caller's list shrinks too: removing index 2 from five
     * items moves the items at 3 and 4 to 2 and 3.
     */
    public void removeData(int position) {
        datas.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * The class is static and so holds no adapter reference. It caches each view that binding
     * writes.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, date, tv_content;
        private RecyclerView recyclerView;// 图片列表

        private LinearLayout ly1, ly2, ly3, ly4;
        private TextView number1, number2, number3, number4;
        public ImageView zan_img;
        public TextView deleteTx,deleteTx4;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.one_info_item_title);
            date = (TextView) view.findViewById(R.id.one_info_item_date);
            tv_content = (TextView) view.findViewById(R.id.one_info_item_content);
            recyclerView = (RecyclerView) view.findViewById(R.id.ry_item_item);
            ly1 = (LinearLayout) view.findViewById(R.id.number_ly_1);
            ly2 = (LinearLayout) view.findViewById(R.id.number_ly_2);
            ly3 = (LinearLayout) view.findViewById(R.id.number_ly_3);
            ly4 = (LinearLayout) view.findViewById(R.id.number_ly_4);
            number1 = (TextView) view.findViewById(R.id.tx_number1);
            number2 = (TextView) view.findViewById(R.id.tx_number2);
            number3 = (TextView) view.findViewById(R.id.tx_number3);
            number4 = (TextView) view.findViewById(R.id.tx_number4);
            zan_img = (ImageView) view.findViewById(R.id.zan_img);
            deleteTx= (TextView) view.findViewById(R.id.deleteTx);
            deleteTx4= (TextView) view.findViewById(R.id.deleteTx4);

        }
    }


    /**
     * Every callback gets the row view and the position at the moment of the tap. Which one runs
     * depends only on the area tapped and whether the press was long.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);

        void onViewCount(View view, int position);

        void onConcernCount(View view, int position);

        void onReplyCount(View view, int position);

        void onForwardCount(View view, int position);

        void onDelete(View view, int position);

        void onDelete4(View view, int position);
    }


}
