/*
 * Lists plain strings, each shown as a title, date and content line with four counters that the
 * user raises by tapping. The counters live in an identity map keyed by the entry object, not in
 * the holders, so a recycled holder shows the counts of whichever entry it is bound to.
 * onBindViewHolder creates an entry's counter array the first time that entry is bound. It wires
 * each tap to raise both the array slot and the shown text.
 */
package com.elvaro.wsf.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvaro.wsf.R;

import java.util.ArrayList;
import java.util.IdentityHashMap;

public class MoreInfoAdapter extends RecyclerView.Adapter<MoreInfoAdapter.MyViewHolder> {

    /**
     * The caller's list, indexed directly by position. getItemCount returns its size.
     */
    private ArrayList<String> datas = null;
    // The four counters of each row, by list entry (the entries are plain strings, so the entry
    // object marks its row).
    private final IdentityHashMap<String, int[]> counts = new IdentityHashMap<String, int[]>();


    public MoreInfoAdapter(ArrayList<String> datas) {
        this.datas = datas;


    }

    // 创建新View，被LayoutManager所调用
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {


        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_more_info_list_item, viewGroup, false);
        return new MyViewHolder(view);
    }

    // 将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(final MyViewHolder viewHolder, final int position) {
        // Title, date and content all come from the same entry string, with "date" and "contnt"
        // appended to the last two. For entry "A" the date line reads "Adate".
        viewHolder.title.setText("" + datas.get(position));
        viewHolder.date.setText(datas.get(position) + "date");
        viewHolder.tv_content.setText(datas.get(position) + "contnt");

        // The four counters are kept per row in counts, start at 0 and are shown on every bind;
        // each tap adds one. The text must be a plain decimal integer, or parseInt throws
        // NumberFormatException.
        if (!counts.containsKey(datas.get(position))) {
            // new int[4] starts each counter at 0, and the array lives in counts, so taps persist
            // across scrolling.
            counts.put(datas.get(position), new int[4]);
        }
        // count is final so the click listeners below can write into the same array that the map
        // holds.
        final int[] count = counts.get(datas.get(position));
        viewHolder.number1.setText(count[0] + "");
        viewHolder.number2.setText(count[1] + "");
        viewHolder.number3.setText(count[2] + "");
        viewHolder.number4.setText(count[3] + "");
        viewHolder.ly1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the number back from the text rather than from count[0]. After a bind both
                // agree, so a tap on a row showing 4 stores 5 in count[0] and shows 5.
                int a = Integer.parseInt(viewHolder.number1.getText() + "");
                count[0] = a + 1;
                viewHolder.number1.setText(a + 1 + "");
            }
        });
        viewHolder.ly2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int a = Integer.parseInt(viewHolder.number2.getText() + "");
                count[1] = a + 1;
                viewHolder.number2.setText(a + 1 + "");
            }
        });
        viewHolder.ly3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int a = Integer.parseInt(viewHolder.number3.getText() + "");
                count[2] = a + 1;
                viewHolder.number3.setText(a + 1 + "");
            }
        });
        viewHolder.ly4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int a = Integer.parseInt(viewHolder.number4.getText() + "");
                count[3] = a + 1;
                viewHolder.number4.setText(a + 1 + "");
            }
        });

    }

    //获得数据的数量
    @Override
    public int getItemCount() {

        return datas.size();
    }


    // 自定义的ViewHolder，持有每个Item的的所有界面元素
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView date;
        public TextView tv_content;
        public ImageView img1, img2, img3;
        /**
         * These fields are private but still reachable from onBindViewHolder, because the holder
         * is nested in the adapter.
         */
        private TextView number1, number2, number3, number4;
        private LinearLayout ly1, ly2, ly3, ly4;


        /**
         * ly1 to ly4 are the tap targets and number1 to number4 their counter texts, paired by
         * index.
         */
        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.more_info_item_title);
            date = (TextView) view.findViewById(R.id.more_info_item_date);
            tv_content = (TextView) view.findViewById(R.id.more_info_item_content);
            img1 = (ImageView) view.findViewById(R.id.more_info_item_img1);
            img2 = (ImageView) view.findViewById(R.id.more_info_item_img2);
            img3 = (ImageView) view.findViewById(R.id.more_info_item_img3);
            ly1 = (LinearLayout) view.findViewById(R.id.number_ly_1);
            ly2 = (LinearLayout) view.findViewById(R.id.number_ly_2);
            ly3 = (LinearLayout) view.findViewById(R.id.number_ly_3);
            ly4 = (LinearLayout) view.findViewById(R.id.number_ly_4);
            number1 = (TextView) view.findViewById(R.id.tx_number1);
            number2 = (TextView) view.findViewById(R.id.tx_number2);
            number3 = (TextView) view.findViewById(R.id.tx_number3);
            number4 = (TextView) view.findViewById(R.id.tx_number4);
        }
    }
}
