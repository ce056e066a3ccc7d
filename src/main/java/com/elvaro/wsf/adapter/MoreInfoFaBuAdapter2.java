/*
 * Lists the jobs in a JobsListBean, each row showing a name, a body and a salary name. The type
 * string decides the row's action: "2" shows a delete button, and any other value shows an apply
 * label whose text and colour depend on the job's post status. The apply label's original colours
 * are saved in the holder when it is created, so binding can restore them on recycled rows. Row
 * taps go to an optional callback.
 */
package com.elvaro.wsf.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvaro.wsf.R;
import com.elvaro.wsf.bean.JobsListBean;
import com.youth.banner.Banner;

public class MoreInfoFaBuAdapter2 extends RecyclerView.Adapter<MoreInfoFaBuAdapter2.MyViewHolder> {

    /**
     * Rows index mDatas.getJobinfo() by position, and addData and removeData edit that list in
     * place.
     */
    private JobsListBean mDatas;
    private Context context;
    private String type;


    public MoreInfoFaBuAdapter2(Context context, JobsListBean data, String type) {
        this.context = context;
        this.mDatas = data;
        this.type = type;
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


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates with the constructor's context rather than the parent's.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_more_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.job.setText(mDatas.getJobinfo().get(position).getName());
        holder.tv1.setText(mDatas.getJobinfo().get(position).getBody());
        // A null post status throws NullPointerException at the equals check below, but only when
        // type is not "2".
        final String stype = mDatas.getJobinfo().get(position).getPost_status();
        holder.salary.setText(mDatas.getJobinfo().get(position).getSalaryname());

        if (type.equals("2")) {
            holder.delete_job.setVisibility(View.VISIBLE);
            holder.get_job.setVisibility(View.GONE);
        } else {
            holder.delete_job.setVisibility(View.GONE);
            holder.get_job.setVisibility(View.VISIBLE);

            // Status "0" shows the apply label in the layout's colour, and any other value shows the
            // applied label in gplus_color_2.
            if (stype.equals("0")) {
                holder.get_job.setText("申请职位");
                // Restores the colours saved at holder creation, undoing any gplus_color_2 left by
                // an earlier bind of an applied job.
                holder.get_job.setTextColor(holder.getJobColors);
            } else {
                holder.get_job.setText("已申请");
                holder.get_job.setTextColor(context.getResources().getColor(R.color.gplus_color_2));
            }
        }

        // Listeners are attached only when a callback was set before this row was bound.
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
                    // Consuming the long press keeps the release from also firing the click.
                    return true;
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mDatas.getJobinfo().size();
    }


    /**
     * Renames the job at the position in place; the count stays, so the row is reported changed.
     */
    public void addData(int position) {
        mDatas.getJobinfo().get(position).setName("Insert One");

        notifyItemChanged(position);
    }

    /**
     * position must lie in 0..size-1, or List.remove throws IndexOutOfBoundsException. The rows
     * below shift up by one.
     */
    public void removeData(int position) {
        mDatas.getJobinfo().remove(position);
        notifyItemRemoved(position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView job;
        public TextView delete_job;
        public TextView get_job;
        public TextView tv1;
        public Banner banner;
        public TextView salary;
        private ColorStateList getJobColors;

        public MyViewHolder(View view) {
            super(view);
            job = (TextView) view.findViewById(R.id.more_item_job);
            tv1 = (TextView) view.findViewById(R.id.more_item_text1);
            delete_job = (TextView) view.findViewById(R.id.delete_job);
            get_job = (TextView) view.findViewById(R.id.get_job);
            salary = (TextView) view.findViewById(R.id.salary);
            // Captured before any bind changes the colour, so it holds the layout's own colours
            // for get_job.
            getJobColors = get_job.getTextColors();
        }
    }
}
