/*
 * Binds a list of strings to rows of the onif_pinglue_item layout, each row with a like toggle.
 * onBindViewHolder writes the entry's text and rebuilds the like icon and count from liked. The
 * click listener on the like area flips that state and edits the shown count in place. addData and
 * removeData change the caller's list and then notify the RecyclerView about that one position.
 */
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
 * Shows one comment string per row. Whether a row is liked is kept per list entry in liked (the
 * entries are plain strings, so the entry object marks its row); its count is the layout's 0 plus
 * that like.
 */
public class MoreInfoPingLueAdapter extends  RecyclerView.Adapter<MoreInfoPingLueAdapter.MyViewHolder>{
    /**
     * The caller's list object is kept as passed, so addData and removeData change the list the
     * caller holds as well.
     */
    private List<String> mDatas;
    private Context mcontext;
    private final Set<String> liked = Collections.newSetFromMap(new IdentityHashMap<String, Boolean>());
    public MoreInfoPingLueAdapter(Context context,List<String> mDatas){
        this.mcontext = context;
        this.mDatas = mDatas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attach set to false gives the row the parent's layout
        // params and leaves attaching to the RecyclerView.
        return new MyViewHolder(LayoutInflater.from(mcontext).inflate(R.layout.onif_pinglue_item, parent,
                false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.content_tv.setText(mDatas.get(position));
        final String item = mDatas.get(position);
        // The count is rebuilt from liked on every bind, so a recycled row never keeps another
        // entry's number. It only ever reads "0" or "1".
        holder.zan_num.setText(liked.contains(item) ? "1" : "0");
        holder.zanImg.setBackgroundResource(liked.contains(item) ? R.mipmap.zan : R.drawable.zan2);

        holder.click_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's like alternates on every click. Not liked, the click adds one and sets
                // R.mipmap.zan; liked, it subtracts one and sets R.drawable.zan2.
                if(!liked.contains(item)){
                    liked.add(item);
                    String snumber = holder.zan_num.getText().toString().trim();
                    // This parses the text that bind wrote ("0" or "1"), so the result after the
                    // click is 1 or 0.
                    int number = Integer.valueOf(snumber);
                    holder.zan_num.setText((number+1)+"");
                    holder.zanImg.setBackgroundResource(R.mipmap.zan);
                }else{
                    liked.remove(item);
                    String snumber = holder.zan_num.getText().toString().trim();
                    int number = Integer.valueOf(snumber);
                    holder.zan_num.setText((number-1)+"");
                    holder.zanImg.setBackgroundResource(R.drawable.zan2);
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
        // Entries from position onward shift down by one. position must be between 0 and size, or
        // the list throws IndexOutOfBoundsException.
        mDatas.add(position, "Insert One");
        notifyItemInserted(position);
    }

    // 删除数据
    public void removeData(int position) {
        // position must be between 0 and size - 1. Later rows shift up, and notifyItemRemoved
        // animates only that one row.
        mDatas.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Finds each child view once per inflated row, so binds do not search the view tree again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView content_tv;
        private ImageView img;
        private LinearLayout click_zan;
        private ImageView zanImg;
        private TextView zan_num;
        public MyViewHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.one_info_pinglue_img);
            content_tv = (TextView) view.findViewById(R.id.one_info_pinglue_content);
            click_zan = (LinearLayout)view.findViewById(R.id.zan_click_ly);
            zan_num = (TextView)view.findViewById(R.id.zan_num);
            zanImg = (ImageView)view.findViewById(R.id.zan_img);
        }
    }
}
