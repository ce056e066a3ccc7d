/*
 * Turns the records in a JobRecommendBean into RecyclerView rows and adds chat state to each row,
 * looked up from the IM conversation service by the record's user_id. onBindViewHolder fills the
 * avatar and text fields. It then calls getLatestMessage and getUnreadCount, which both reach the
 * IM kit in LoginSampleHelper's singleton through getConversation and getConversationService. Taps
 * go to an OnItemClickLitener, which has to be registered before rows are bound. removeData edits
 * the list inside the bean the caller passed in and reports the removal to RecyclerView.
 */
package com.elvaro.wsf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.bumptech.glide.Glide;
import com.im.wsf.helper.LoginSampleHelper;
import com.elvaro.wsf.R;
import com.elvaro.wsf.bean.JobRecommendBean;

public class ApplyRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private JobRecommendBean bean;
    private Context context;

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * The adapter keeps the caller's bean itself and does not copy it, so both sides share changes
     * to its data list, including those made by removeData.
     */
    public ApplyRecordAdapter( JobRecommendBean bean, Context context) {
        this.bean = bean;
        this.context = context;

    }




    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.apply_record_item_layout, parent, false);
        return new ListHolder(inflate);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {



        Glide.with(context).
                load(bean.getData().get(position).getHeadimg())
                .into(((ListHolder)holder).img);

        ((ListHolder)holder).name1.setText( bean.getData().get(position).getRealname());

        // Each getLatestMessage call repeats the conversation lookup, so a bind does two or three
        // lookups here. A user with no conversation, or with no message yet, gets an empty text.
        if (getLatestMessage(bean.getData().get(position).getUser_id())!=null) {
            ((ListHolder)holder).lastMessage.setText(""+getLatestMessage(bean.getData().get(position).getUser_id()).getContent().toString());
            Log.e("最新一条消息=========",""+getLatestMessage(bean.getData().get(position).getUser_id()).getContent().toString());
        }else {
            ((ListHolder)holder).lastMessage.setText("");
            Log.e("最新一条消息=========",""+getLatestMessage(bean.getData().get(position).getUser_id()));

        }

        ((ListHolder)holder).date_tx.setText(bean.getData().get(position).getAdd_time());
        ((ListHolder)holder).gw.setText(bean.getData().get(position).getTrade_type());
        ((ListHolder)holder).salary.setText(bean.getData().get(position).getSalary());

        // The badge appears only for a count above zero: 3 unread shows "3", and 0 sets GONE so a
        // recycled row drops an old badge.
        if (getUnreadCount(bean.getData().get(position).getUser_id())>0) {
            ((ListHolder) holder).noread.setVisibility(View.VISIBLE);
            ((ListHolder) holder).noread.setText("" + getUnreadCount(bean.getData().get(position).getUser_id()));
        } else {
            ((ListHolder) holder).noread.setVisibility(View.GONE);
        }


        // Listeners are attached only if a callback was registered before this bind. A callback
        // set later reaches only rows bound after that.
        if (mOnItemClickLitener != null) {

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, not taken from onBindViewHolder.
                    // After removeData shifts rows, the callback still gets the row's current
                    // index.
                    int pos = holder.getLayoutPosition();

                    mOnItemClickLitener.onItemClick(holder.itemView, pos);

                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();

                    mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
                    // Returning true consumes the long press, so no normal click is delivered for
                    // the same touch.
                    return true;
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return bean.getData().size();
    }

    /**
     * position must be in 0..size-1, or the list throws. For example, removing index 1 of three
     * items moves the old third row to index 1, and notifyItemRemoved tells RecyclerView to close
     * the gap.
     */
    public void removeData(int position) {
        bean.getData().remove(position);
        notifyItemRemoved(position);
    }
    /**
     * 获取指定user的会话
     */
    public YWConversation getConversation(String userId) {
        IYWConversationService conversationService = getConversationService();
        return conversationService.getConversationByUserId(userId);
    }
    /**
     * 获取指定user最近一条消息的时间，没有则返回0
     */
    public long getLatestMessageTime(String userId) {
        long result = 0;
        YWMessage message = getLatestMessage(userId);
        if (message != null) {
            result = message.getTimeInMillisecond();
        }
        return result;
    }
    /**
     * 获取会话服务类
     */
    public IYWConversationService getConversationService() {
        // Relies on LoginSampleHelper already holding an IM kit; if getIMKit returned null, this
        // line would throw.
        YWIMKit imKit = LoginSampleHelper.getInstance().getIMKit();
        return imKit.getConversationService();
    }
    /**
     * 获取指定user最近的一条消息，没有则返回null
     */
    public YWMessage getLatestMessage(String userId) {
        YWConversation conversation = getConversation(userId);
        if (conversation != null) {
            return conversation.getLastestMessage();
        }
        return null;
    }

    /**
     * 消息未读数量
     */
    public int getUnreadCount(String userId) {
        int unreadCount = 0;
        YWConversation conversation = getConversation(userId);
        if (conversation != null) {
            unreadCount = conversation.getUnreadCount();
        }
        return unreadCount;
    }


    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * Views are looked up once per inflated row, so each bind only sets values. lastMessage is
     * found under the apply_item_name2 id and salary under mmm.
     */
    class ListHolder extends RecyclerView.ViewHolder{
        public TextView name1,lastMessage,date_tx,gw,salary,noread;
        public ImageView img;


        public ListHolder(View view) {
            super(view);
            noread = (TextView) view.findViewById(R.id.noread);
            img = (ImageView) view.findViewById(R.id.apply_item_img);
            name1 = (TextView) view.findViewById(R.id.apply_item_name1);
            lastMessage = (TextView) view.findViewById(R.id.apply_item_name2);
            date_tx = (TextView) view.findViewById(R.id.apply_item_date);
            gw= (TextView) view.findViewById(R.id.gw);
            salary= (TextView) view.findViewById(R.id.mmm);

        }
    }
}
