/*
 * Binds rencai_item_layout rows from one of two sources, chosen by the constructor: a
 * JobRecommendBean when type is "1", a TalentRecommend otherwise. Every bind and getItemCount
 * branches on type to pick which bean to read, so type must match the constructor that was used;
 * otherwise the other bean is null. Follow and invite labels come only from the beans' status
 * fields, and the adapter changes no status itself. Row clicks and the follow, resume and invite
 * buttons report the row's position to an optional OnItemClickLitener.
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
import com.elvaro.wsf.bean.JobRecommendBean;
import com.elvaro.wsf.bean.TalentRecommend;

public class RenCaiAdapter extends RecyclerView.Adapter<RenCaiAdapter.MyViewHolder> {

    private Context context;
    /**
     * "1" selects bean; any other value selects infoBean. A null type throws at its first equals
     * call.
     */
    private String type;
    private JobRecommendBean bean;
    private TalentRecommend infoBean;

    /**
     * 点击事件的回调接口
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);

        /**
         * Fired by a tap on guanzu_tx, the follow label.
         */
        void onGuZu(View view, int position);

        /**
         * Fired by a tap on rencai_toudi, which bind shows only in the type "1" branch.
         */
        void onJianli(View view, int position);

        /**
         * Fired by a tap on rencai_yaoqing, which bind shows in the non-"1" branch.
         */
        void onYaoqing(View view, int position);
    }

    /**
     * 点击事件的回调
     */
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }


    /**
     * Sets only bean; infoBean stays null, so type should be "1".
     */
    public RenCaiAdapter(JobRecommendBean bean, Context context, String type) {
        this.context = context;
        this.bean = bean;
        this.type = type;
    }

    /**
     * Sets only infoBean; bean stays null, so type must not be "1".
     */
    public RenCaiAdapter(TalentRecommend infoBean, Context context, String type){
        this.context=context;
        this.infoBean=infoBean;
        this.type=type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.rencai_item_layout, parent, false);
        return new MyViewHolder(layout);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Both branches set the same name, date, info, image and follow label. They differ in
        // which status fields and buttons they use.
        if (type.equals("1")) {
            holder.job_tx.setText("" + bean.getData().get(position).getRealname());
            holder.date_tx.setText("" + bean.getData().get(position).getAdd_time());

            holder.info.setText(bean.getData().get(position).getName());

            // A null concern_status throws NullPointerException here, because equals is called on
            // the field.
            if (bean.getData().get(position).getConcern_status().equals("1")) {
                holder.guanzu_tx.setText("取消关注");

            } else {
                holder.guanzu_tx.setText("关注");
            }
            // Glide ties the image load to context and loads headimg asynchronously into the row's
            // ImageView.
            Glide.with(context).load(bean.getData().get(position).getHeadimg()).into(holder.img);
            holder.toudiTx.setVisibility(View.VISIBLE);
        } else {
            String name=""+infoBean.getData().get(position).getRealname();
            holder.job_tx.setText(name);
            holder.date_tx.setText(""+infoBean.getData().get(position).getReg_time());
            holder.info.setText(""+infoBean.getData().get(position).getName());
            Glide.with(context).load(infoBean.getData().get(position).getHeadimg()).into(holder.img);
            // The invite button's label comes from yaoqing_status being "1" or not; a null value
            // throws here.
            if(infoBean.getData().get(position).getYaoqing_status().equals("1")){
                holder.yaoqingTx.setText("邀请成功");
            }else{
                holder.yaoqingTx.setText("邀请");
            }

            if (infoBean.getData().get(position).getConcern_status().equals("1")) {
                holder.guanzu_tx.setText("取消关注");
            } else {
                holder.guanzu_tx.setText("关注");
            }
            // Talent rows hide the resume button and show the invite button instead.
            holder.toudiTx.setVisibility(View.GONE);
            holder.yaoqingTx.setVisibility(View.VISIBLE);
        }


        // The row and button handlers are set only when a listener exists at bind time.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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

            // This finds the same view held in guanzu_tx; the handler reports the position at
            // click time.
            holder.itemView.findViewById(R.id.guanzu_tx).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onGuZu(holder.itemView, pos);
                }
            });


            holder.itemView.findViewById(R.id.rencai_toudi).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onJianli(holder.itemView, pos);
                }
            });

            holder.itemView.findViewById(R.id.rencai_yaoqing).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onYaoqing(holder.itemView, pos);
                }
            });

        }



    }

    /**
     * This removes from bean's list, the one read when type is "1". Later rows shift up, and only
     * the removal is animated.
     */
    public void removeData(int position) {
        bean.getData().remove(position);
        notifyItemRemoved(position);//删除动画
    }

    @Override
    public int getItemCount() {
        if (type.equals("1")) {
            // With type "1" and no bean, the list shows no rows.
            return bean != null ? bean.getData().size() : 0;
        } else {
            return infoBean.getData().size();
        }

    }

    /**
     * The field names do not match the ids: info is R.id.job_tx, while job_tx is R.id.rencai_job
     * and shows the real name.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView img;
        public TextView job_tx, info, date_tx, toudiTx, yaoqingTx, guanzu_tx;

        public MyViewHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.rencai_item_img);
            job_tx = (TextView) view.findViewById(R.id.rencai_job);
            info = (TextView) view.findViewById(R.id.job_tx);
            date_tx = (TextView) view.findViewById(R.id.rencai_date);
            toudiTx = (TextView) view.findViewById(R.id.rencai_toudi);
            yaoqingTx = (TextView) view.findViewById(R.id.rencai_yaoqing);
            guanzu_tx = (TextView) view.findViewById(R.id.guanzu_tx);
        }
    }
}
