/*
 * Lists news items matching a keyword in pages of eight, with pull-to-refresh and load-more.
 * getData posts the current page and keyword, appends the results to list, records the new total
 * in TOTAL_COUNTER and calls setData. setData rebuilds the adapters over that list and installs
 * the refresh, load-more and item-click handlers. Load-more fetches the next page only while every
 * earlier page came back full; refresh resets page to 0 and clears the list before fetching.
 * Tapping a row opens EnterpriseInfoListContentHotActivity with that row's id.
 */
package com.elvaro.wsf.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.elvaro.wsf.R;
import com.elvaro.wsf.adapter.KeyWordInfoAdapter;
import com.elvaro.wsf.bean.HotInfoBean;
import com.elvaro.wsf.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

//关键字信息
public class KeyWordInfoActivity extends Activity {
    private String type, userId, token, word;
    /**
     * Page size sent as size. It also ends the refresh indicator and decides whether another page
     * may exist.
     */
    private final static int REQUEST_COUNT = 8;
    /**
     * Number of items loaded so far. Being static, it is shared by every instance of this activity
     * and holds whatever the last finished fetch wrote.
     */
    private static int TOTAL_COUNTER;
    private KeyWordInfoAdapter keyWordInfoAdapter;
    /**
     * Zero-based page index sent with each request; load-more increments it before fetching and
     * refresh resets it.
     */
    private int page = 0;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Accumulates all loaded pages; the adapter is given this same list.
     */
    private List<HotInfoBean.Data> list = new ArrayList<HotInfoBean.Data>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keyword_info_layout);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        type = bundle.getString("product_type");
        userId = bundle.getString("user_id");
        token = bundle.getString("token");
        word = bundle.getString("word");
        LinearLayout back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        getData();

    }

    //获得数据
    private void getData() {
        String url = "https://www.server.example/app.php/comp/hotNewsList";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);
        // Sent as strings, so the first request asks for page 0 with size 8.
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("size", REQUEST_COUNT + "");
        params.addBodyParameter("keywords", word);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("关键字信息 ---+--- ", result);
                Gson gson = new GsonBuilder().create();
                HotInfoBean infoBean = gson.fromJson(result, HotInfoBean.class);
                if (("" + infoBean.getCode()).equals("200")) {
                    LogUtils.showError("关键字信息 结果---+--- ", result);
                    // Results are appended rather than replacing, so the list grows page by page;
                    // only refresh clears it.
                    list.addAll(infoBean.getData());
                    TOTAL_COUNTER = list.size();
                    // setData rebuilds the adapter after every page, binding the view to the whole
                    // accumulated list.
                    setData(list);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(KeyWordInfoActivity.this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //设置数据源
    private void setData(List<HotInfoBean.Data> mList) {
        final LRecyclerView recyclerView = (LRecyclerView) findViewById(R.id.keyword_info_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(KeyWordInfoActivity.this);
        recyclerView.setLayoutManager(linearLayoutManager);
        keyWordInfoAdapter = new KeyWordInfoAdapter(KeyWordInfoActivity.this, mList);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(keyWordInfoAdapter);
        recyclerView.setAdapter(mLRecyclerViewAdapter);
        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.default_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.public_ling_color)
                .build();
        // setData runs after each page, so this check keeps dividers from stacking up.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(divider);
        }
        // Ends the refresh indicator once new data is bound.
        recyclerView.refreshComplete(REQUEST_COUNT);
        recyclerView.setRefreshProgressStyle(23);
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The fetch is asynchronous, so the notify calls below show the emptied list until
                // the response calls setData again.
                list.clear();
                page = 0;
                getData();
                keyWordInfoAdapter.notifyDataSetChanged();
                recyclerView.refreshComplete(REQUEST_COUNT);
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is raised first and then compared with the total. After a full first page
                // TOTAL_COUNTER is 8, and 8 == 1 * 8, so page 1 is requested. If it returns 5
                // items the total becomes 13, and the next attempt compares 13 with 2 * 8 = 16 and
                // marks no more.
                page++;
                // pageSum is only logged and plays no part in the decision.
                int pageSum = (TOTAL_COUNTER / REQUEST_COUNT);
                LogUtils.showError("首页总页数 ---- ", pageSum + "");
                if (TOTAL_COUNTER == page * REQUEST_COUNT) {
                    getData();

                } else {
                    recyclerView.setNoMore(true);

                }


            }
        });
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // list is read only when position is below the adapter's data size.
                if (keyWordInfoAdapter.getmDatas().size() > position) {
                    // The id is turned into text for the extra.
                    String id = "" + list.get(position).getId();
                    Intent it = new Intent(KeyWordInfoActivity.this, EnterpriseInfoListContentHotActivity.class);
                    it.putExtra("product_type", type);
                    it.putExtra("token", token);
                    it.putExtra("user_id", userId);
                    it.putExtra("id", id);
                    startActivity(it);

                }
            }
        });

    }
}
