/*
 * Shows a paged list fetched from the server for the user, product type and token passed in the
 * launching Intent's extras. getData posts the current page and size, then appends the results to
 * listBean, clearing it first when page is 0. It then calls initView, which rebuilds the adapter
 * and listeners around the whole list. Pull-to-refresh resets page to 0, and load-more advances
 * page and fetches only while the page count derived from TOTAL_COUNTER allows. Tapping an entry
 * opens MoreInfoActivity1 with the same extras plus the entry's user id.
 */
package com.elvaro.wsf.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.elvaro.wsf.R;
import com.elvaro.wsf.adapter.BrowsListAdapter;
import com.elvaro.wsf.bean.BrowsListBean;
import com.elvaro.wsf.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class BrowsListActivity extends Activity {
    private List<BrowsListBean.Data> listBean=new ArrayList<>();
    private LRecyclerView lRecyclerView;
    private LRecyclerViewAdapter mLRecyclerViewAdapter ;
    private  BrowsListAdapter browsListAdapter;
    /**
     * Zero-based page index sent to the server; reset on refresh and advanced on load-more.
     */
    private int page=0;
    /**
     * Page size, also used to work out the page count and passed to refreshComplete.
     */
    private int size=30;
    private String type;
    private String userId;
    private String token;
    /**
     * Static, so it is shared by every instance and outlives this screen; it holds the number of
     * entries loaded so far, not a total reported by the server.
     */
    private static int TOTAL_COUNTER = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browslist_layout);
        Intent intent=getIntent();
        Bundle bundle=intent.getExtras();
        // The launching Intent must carry these three extras, which are forwarded to each request
        // and to the detail screen.
        type=bundle.getString("product_type");
        userId=bundle.getString("user_id");
        token=bundle.getString("token");
        LinearLayout back= (LinearLayout)findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowsListActivity.this.finish();
            }
        });
        // The list view is not built here; initView runs only after the first successful response.
        getData();
    }

    private void initView(final List<BrowsListBean.Data> list) {

        LogUtils.showError("List<BrowsListBean.Data> size-----",list.size());
        // Runs after every successful page, so the layout manager, adapters and listeners are
        // created again each time around the full accumulated list.
        lRecyclerView = (LRecyclerView) findViewById(R.id.browslist);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        lRecyclerView.setLayoutManager(linearLayoutManager);
        browsListAdapter=new BrowsListAdapter(list,this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(browsListAdapter);
        lRecyclerView.setAdapter(mLRecyclerViewAdapter);
        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh()
            {
                // Restarting at page 0 makes the next success clear the list before adding
                // entries.
                page=0;
                getData();
            }
        });

        lRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // 加载更多
                BrowsListActivity.this.page++;
                // Counts pages from the entries loaded so far: after one full page of 30, pages is
                // 1, so page 1 is requested; if only 25 had arrived, pages is 0, page 1 exceeds it
                // and the list reports no more.
                int pages=TOTAL_COUNTER/size;
                LogUtils.showError("首页总页数 ---- ",pages+"");
                if (page<=pages){
                    getData();
                }else {
                    lRecyclerView.setNoMore(true);
                }
            }
        });
        browsListAdapter.setOnItemClickLitener(new BrowsListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int i) {

                // Position i maps to list index i - 1, so position 1 opens the first entry.
                String id=list.get(i-1).getUser_id();
                Intent intent=new Intent(BrowsListActivity.this,MoreInfoActivity1.class);
                Bundle bundle=new Bundle();
                bundle.putString("product_type",type);
                bundle.putString("user_id",userId);
                bundle.putString("token",token);
                bundle.putString("id",id);
                intent.putExtras(bundle);
                BrowsListActivity.this.startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int i) {

            }
        });
    }
    private void getData() {
        String url="https://www.jobsite.example/app.php/user/browsList";
        LogUtils.showError("url----",url);
        RequestParams params=new RequestParams(url);
        params.addBodyParameter("user_id",userId);
        LogUtils.showError("user_id----",userId);
        params.addBodyParameter("token",token);
        params.addBodyParameter("product_type",type);
        LogUtils.showError("product_type----",type);
        params.addBodyParameter("page",""+page);
        LogUtils.showError("page----",page);
        params.addBodyParameter("size",size+"");
        LogUtils.showError("size----",""+size);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("来访记录列表！！！",result);
                Gson gson=new GsonBuilder().create();
                BrowsListBean browsListBean=gson.fromJson(result,BrowsListBean.class);
                // A non-200 response changes nothing and leaves the refresh indicator as it was.
                if (("" + browsListBean.getCode()).equals("200")){
                    if (page==0){
                        listBean.clear();
                    }
                    listBean.addAll(browsListBean.getData());
                    // Records the loaded total that the load-more handler divides by size.
                    TOTAL_COUNTER=listBean.size();
                    initView(listBean);
                    // Ends the refresh or load-more indicator, passing the page size.
                    lRecyclerView.refreshComplete(size);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors are only logged; the refresh indicator is not reset here.
                LogUtils.showError("onError！！！","onError: "+ex);

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

                LogUtils.showError("onCancelled！！！","onCancelled: "+cex);
            }

            @Override
            public void onFinished() {

            }
        });
    }
}
