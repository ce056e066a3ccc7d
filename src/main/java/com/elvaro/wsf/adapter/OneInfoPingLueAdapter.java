package com.elvaro.wsf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvaro.wsf.R;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * The row count follows mDatas, but every row shows the same fixed title and body. The list
 * entries themselves are never shown; they only mark which rows are liked.
 */
public class OneInfoPingLueAdapter extends  RecyclerView.Adapter<OneInfoPingLueAdapter.MyViewHolder>{
    private List<String> mDatas;
    private Context mcontext;
    // Liked rows, by list entry (the entries are plain strings, so the entry object marks its row).
    private final Set<String> liked = Collections.newSetFromMap(new IdentityHashMap<String, Boolean>());
    public OneInfoPingLueAdapter(Context context,List<String> mDatas){
        this.mcontext = context;
        this.mDatas = mDatas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mcontext).inflate(R.layout.onif_pinglue_item, parent,
                false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.title.setText("顶起来吧");
        final String item = mDatas.get(position);
        // A row's count is the layout's 0 plus its own like.
        holder.zan_num.setText(liked.contains(item) ? "1" : "0");
        holder.zan_img.setBackgroundResource(liked.contains(item) ? R.mipmap.zan : R.drawable.zan2);
        holder.content_tv.setText("\u57ce\u7852\u7858\u5947\u624d\u538b\u4e0b\u4e8e\u4e09\u7852\u7858\u5947\u624d\u538b\u4e0b\u4e8e\u4e09\u4e0b\u8d77\u7801\u7852\u7858\u5947\u624d\u538b\u4e0b\u4e8e\u4e09\u4e0b\u8d77\u7801\u7852\u7858\u5947\u624d\u538b\u4e0b\u4e8e\u4e09\u4e0b\u8d77\u7801\u7852\u7858\u5947\u624d\u538b\u4e0b\u4e8e\u4e09\u4e0b\u8d77\u7801\u4e0b\u8d77\u7801\u593a");

        holder.zan_click_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's like alternates per click. The icon is set before the count is parsed,
                // so a non-integer count throws after the icon has already changed.
                if(!liked.contains(item)){
                    liked.add(item);
                    holder.zan_img.setBackgroundResource(R.mipmap.zan);
                    // The trimmed text must be an integer. For example, "7" becomes 8 here and 6
                    // in the other branch.
                    int num = Integer.valueOf(holder.zan_num.getText().toString().trim())+1;
                    holder.zan_num.setText(""+num);
                }else{
                    liked.remove(item);
                    holder.zan_img.setBackgroundResource(R.drawable.zan2);
                    int num = Integer.valueOf(holder.zan_num.getText().toString().trim())-1;
                    holder.zan_num.setText(""+num);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    // 添加数据
    public void addData(int position) {
        // The list changes before the notify call, so the count already includes the new row. The
        // position must be 0..size.
        mDatas.add(position, "Insert One");
        notifyItemInserted(position);
    }

    // 删除数据
    public void removeData(int position) {
        // The int argument removes by index. The position must be 0..size-1.
        mDatas.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * This is an inner class, so every holder keeps a reference to the adapter.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView content_tv,title;
        private ImageView img;
        private LinearLayout zan_click_ly;
        private ImageView zan_img;
        private TextView zan_num;
        public MyViewHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.one_info_pinglue_img);
            title = (TextView) view.findViewById(R.id.pinglue_title);
            content_tv = (TextView) view.findViewById(R.id.one_info_pinglue_content);
            zan_click_ly = (LinearLayout)view.findViewById(R.id.zan_click_ly);
            zan_img = (ImageView)view.findViewById(R.id.zan_img);
            zan_num = (TextView)view.findViewById(R.id.zan_num);
        }
    }
}
