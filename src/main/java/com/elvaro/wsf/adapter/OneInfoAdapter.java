/*
 * Binds each Data entry of a NewsListBean to a layout_one_info_list_item row: title, date, body,
 * four counters, a like toggle and a share button. The Data objects themselves hold the state. The
 * like click writes concern_status and concern_count back into the entry, so a later rebind of the
 * row shows the changed values. Row clicks and long clicks go to an optional OnItemClickLitener,
 * and bind attaches the click and long-click handlers only when that listener was already set.
 */
package com.elvaro.wsf.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvaro.wsf.R;
import com.elvaro.wsf.bean.NewsListBean;

public class OneInfoAdapter extends  RecyclerView.Adapter<OneInfoAdapter.MyViewHolder>{
   /**
    * The bean is held, not rebuilt. getItemCount and every bind read bean.getData() afresh, so
    * that list must be non-null and must match what the RecyclerView was last notified of.
    */
   private NewsListBean bean;
    private Context context;
    public OneInfoAdapter(NewsListBean bean,Context context){
       this.bean=bean;
        this.context=context;
    }

    /**
     * 点击事件的回调接口
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);

    }

    /**
     * 点击事件的回调
     */
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * This is read during bind, so rows bound before this call get no click handlers until they
     * are bound again.
     */
    public  void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_one_info_list_item,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The click listener below captures this Data object rather than the position, so a like
        // click changes the entry this row showed when it was bound.
        final NewsListBean.Data item = bean.getData().get(position);
        // Prefixing "" turns any field value into text; a null field shows as "null".
        holder.title.setText(""+bean.getData().get(position).getTitle());
        holder.date.setText(""+bean.getData().get(position).getAdd_time());
        holder.tv_content.setText(""+bean.getData().get(position).getBody());
        // number_ly_1 is the views slot and number_ly_2 the likes slot, with zan_img showing
        // whether this item is liked (concern_status "1").
        holder.number1.setText(""+bean.getData().get(position).getView_count());
        holder.number2.setText(""+bean.getData().get(position).getConcern_count());
        holder.zan_img.setBackgroundResource("1".equals(item.getConcern_status()) ? R.mipmap.zan : R.drawable.zan2);
        holder.number3.setText(""+bean.getData().get(position).getReply_count());
        holder.number4.setText(""+bean.getData().get(position).getForward_count());
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at click time, so a row moved after binding
                    // reports where it is now, not where it was bound.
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

        holder.ly2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item's own like state alternates per click. Not liked, it adds one to
                // its count and sets R.mipmap.zan; liked, it subtracts one and sets R.drawable.zan2.
                // For example, "12" becomes "13", then "12" again.
                if(!"1".equals(item.getConcern_status())){
                    item.setConcern_status("1");
                    // This parses the count the row currently shows, which bind took from
                    // getConcern_count. A value that is not a plain integer throws
                    // NumberFormatException here, before the status set on the line above is
                    // written back.
                    int a = Integer.valueOf(""+holder.number2.getText());
                    item.setConcern_count((a+1)+"");
                    holder.number2.setText((a+1)+"");
                    holder.zan_img.setBackgroundResource(R.mipmap.zan);
                }else{
                    item.setConcern_status("0");
                    int a = Integer.valueOf(""+holder.number2.getText());
                    item.setConcern_count((a-1)+"");
                    holder.number2.setText((a-1)+"");
                    holder.zan_img.setBackgroundResource(R.drawable.zan2);
                }
            }
        });

        holder.ly4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An ACTION_SEND intent of type text/plain carrying EXTRA_TEXT is wrapped in a
                // chooser, so the user picks the app to share through each time.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, "http://www.baidu.com");
                intent.setType("text/plain");
                context.startActivity(Intent.createChooser(intent, "项目地址分享到"));

            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the bean's data list, which bind also indexes by position.
        return bean.getData().size();
    }

    /**
     * Holds the row's views, looked up once per inflated layout. number1 to number4 are the views,
     * likes, replies and forwards counters, in that order.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
       public ImageView img1,img2,img3,img4;
        public TextView title,date,tv_content;
        private LinearLayout ly1,ly2,ly3,ly4;
        private TextView number1,number2,number3,number4;
       public ImageView zan_img;
        public MyViewHolder(View view){
            super(view);
            title= (TextView) view.findViewById(R.id.one_info_item_title);
            date= (TextView) view.findViewById(R.id.one_info_item_date);
            tv_content = (TextView) view.findViewById(R.id.one_info_item_content);
            img1 = (ImageView) view.findViewById(R.id.one_info_item_img1);
            img4 = (ImageView) view.findViewById(R.id.look);
            ly1 = (LinearLayout)view.findViewById(R.id.number_ly_1);
            ly2 = (LinearLayout)view.findViewById(R.id.number_ly_2);
            ly3 = (LinearLayout)view.findViewById(R.id.number_ly_3);
            ly4 = (LinearLayout)view.findViewById(R.id.number_ly_4);
            number1 = (TextView)view.findViewById(R.id.tx_number1);
            number2 = (TextView)view.findViewById(R.id.tx_number2);
            number3 = (TextView)view.findViewById(R.id.tx_number3);
            number4 = (TextView)view.findViewById(R.id.tx_number4);
            zan_img = (ImageView)view.findViewById(R.id.zan_img);
        }
    }
}
