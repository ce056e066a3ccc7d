/*
 * Shows the entries of a ChannelListBean, each as an image, an alias name and three action labels:
 * follow (guanzu_f), log (rizhi_f) and resume (updata_f). The follow label's text and style come
 * from each item's concern_flag. The type string chooses whether the log and resume labels get
 * resume_open and log_flag texts. The holder saves the follow label's layout colours once, so a
 * recycled row can go back to them. When a listener is set, five views send clicks to its five
 * callbacks, each with the holder's current layout position.
 */
package com.elvaro.wsf.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elvaro.wsf.R;
import com.elvaro.wsf.bean.ChannelListBean;

public class IndexFenLeiAdapter extends RecyclerView.Adapter<IndexFenLeiAdapter.MyViewHolder> {

    private Context mcontext;
    private OnItemClickLitener mOnItemClickLitener;
    private ChannelListBean bean;
    /**
     * Must not be null, because onBindViewHolder calls equals on it. Only "1" fills the log and
     * resume labels.
     */
    private String type;

    public interface OnItemClickLitener {
        public void onItemClick(View view, int position);

        public void onItemLongClick(View view, int position);

        public void onUpdata(View view, int position);

        public void onGuClick(View view, int position);

        public void onRizhi(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * The context is used for inflating rows, for Glide loads and for reading colours and
     * drawables.
     */
    public IndexFenLeiAdapter(Context adapterContext, ChannelListBean bean, String type) {
        mcontext = adapterContext;
        this.bean = bean;
        this.type = type;
    }

    /* 创建ViewHolder，主要是将视图和布局资源实例化 */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        return new MyViewHolder(LayoutInflater.from(mcontext).inflate(R.layout.index_fenlei_item, parent, false));
    }

    /* 设置视图中内容 */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        Glide.with(mcontext).load(bean.getData().get(position).getPicurl()).into(holder.img);
        holder.tv.setText(bean.getData().get(position).getAliasname());

        // Appending an empty string turns concern_flag into text whatever its type, so both a
        // numeric 0 and the string "0" show the follow state.
        if ((bean.getData().get(position).getConcern_flag()+"").equals("0")) {
            // The colour and background go back to the layout's, which a followed row replaced.
            holder.guanzu.setText("关注");
            holder.guanzu.setTextColor(holder.guanzuColors);
            holder.guanzu.setBackground(holder.guanzuBackground);
        } else {
            // A followed row replaces the colour and background. The branch above restores them
            // from the holder, because a recycled holder may still carry this style.
            holder.guanzu.setText("取消关注");
            holder.guanzu.setTextColor(mcontext.getResources().getColor(R.color.drawer_item6_color));
            holder.guanzu.setBackground(mcontext.getDrawable(R.drawable.feilei_textview_boder2));

        }

        // In both branches the log and resume labels end up GONE. With type "1" their text and
        // styling are still set from resume_open and log_flag, and both values must be non-null
        // for equals.
        if (type.equals("1")) {
            String resumeope = bean.getData().get(position).getResume_open();
            holder.updata.setVisibility(View.GONE);
            holder.rizhi.setVisibility(View.GONE);
            if (resumeope.equals("0")) {
                holder.updata.setText("公开简历");
            } else {
                holder.updata.setText("取消公开");
                holder.updata.setTextColor(mcontext.getResources().getColor(R.color.drawer_item6_color));
                holder.updata.setBackground(mcontext.getDrawable(R.drawable.feilei_textview_boder2));
            }
            if (bean.getData().get(position).getLog_flag().equals("0")) {
                holder.rizhi.setText("日志公开");
            } else {
                holder.rizhi.setText("取消公开");
                holder.rizhi.setTextColor(mcontext.getResources().getColor(R.color.drawer_item6_color));
                holder.rizhi.setBackground(mcontext.getDrawable(R.drawable.feilei_textview_boder2));
            }
        } else {
            holder.updata.setVisibility(View.GONE);
            holder.rizhi.setVisibility(View.GONE);
        }


        // Listeners are attached only when one was set before binding, and they are attached again
        // on every bind.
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
                    return true;
                }
            });
            // Each action view gets its own listener, so a tap on it calls onGuClick, onRizhi or
            // onUpdata and does not go to the row's onItemClick.
            holder.itemView.findViewById(R.id.guanzu_f).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onGuClick(holder.itemView, pos);
                }
            });
            holder.itemView.findViewById(R.id.rizhi_f).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onRizhi(holder.itemView, pos);
                }
            });

            holder.itemView.findViewById(R.id.updata_f).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onUpdata(holder.itemView, pos);
                }
            });

        }

    }

    /* 获取数据的数量 */
    @Override
    public int getItemCount() {
        // The row count tracks the bean's data list, so a change to that list needs a matching
        // notify.
        return bean.getData().size();
    }

    public void removeData(int position) {
        // Removes the entry from the bean's list and animates that single row out, so later rows
        // shift up.
        bean.getData().remove(position);
        notifyItemRemoved(position);
    }

    /* 自定义的ViewHolder，持有每个Item的的所有界面元素 */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView tv;
        private TextView guanzu;
        private TextView rizhi;
        private TextView updata;
        /**
         * The follow label's text colours and background are captured from the freshly inflated
         * layout before any bind changes them, so the unfollowed state can be restored exactly.
         */
        private ColorStateList guanzuColors;
        private Drawable guanzuBackground;

        public MyViewHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.fenlei_img);
            tv = (TextView) view.findViewById(R.id.fenlei_tx);
            guanzu = (TextView) view.findViewById(R.id.guanzu_f);
            rizhi = (TextView) view.findViewById(R.id.rizhi_f);
            updata = (TextView) view.findViewById(R.id.updata_f);
            guanzuColors = guanzu.getTextColors();
            guanzuBackground = guanzu.getBackground();
        }
    }


}
