/*
 * Keeps a per-user list of saved search words for one product type and shows it as a four-column
 * grid. The product type, user id and token come from the launching Intent, and every request
 * sends all three. Adding a word posts it to addSearchCondition. Tapping a grid cell posts that
 * item's id to the same endpoint with del_flag "1". After either call returns code 200, getData
 * fetches the list again, and setData rebuilds the grid from the fresh list. onCreate and onResume
 * both call getData, so opening the screen sends two fetches.
 */
package com.elvaro.wsf.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.jdsjlzx.ItemDecoration.GridItemDecoration;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.elvaro.wsf.R;
import com.elvaro.wsf.adapter.AddSearchTextAdapter;
import com.elvaro.wsf.bean.ConcernBean;
import com.elvaro.wsf.bean.SearchConditionBean;
import com.elvaro.wsf.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 添加文字的搜索
 */

public class SearchAddTextActivity extends Activity implements View.OnClickListener {
    /**
     * Product type, user id and token are read once from the Intent extras. getTx holds the last
     * trimmed text the user submitted.
     */
    private String type, userId, token, getTx;
    private LinearLayout back;
    private TextView addTx;
    private LRecyclerView recyclerView;
    /**
     * getData points this at a new list on each successful fetch, and that list is handed to
     * setData.
     */
    private List<SearchConditionBean.Data> data = new ArrayList<>();
    /**
     * setData creates a new adapter on every refresh, so this always refers to the adapter for the
     * latest list.
     */
    private AddSearchTextAdapter addSearchTextAdapter;
    private EditText get_ed_tx;
    private View line_view;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_add_search_layout);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        type = bundle.getString("product_type");
        userId = bundle.getString("user_id");
        token = bundle.getString("token");
        initView();
        getData();
    }


    private void initView() {
        back = (LinearLayout) findViewById(R.id.text_add_search_back);
        back.setOnClickListener(this);
        addTx = (TextView) findViewById(R.id.add_text);
        addTx.setOnClickListener(this);
        get_ed_tx = (EditText) findViewById(R.id.get_ed_tx);
        line_view = findViewById(R.id.line_view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.text_add_search_back:
                finish();
                break;
            //添加
            case R.id.add_text:
                addSearch();
                break;

        }
    }

    /**
     * 添加搜索内容
     */
    private void addSearch() {
        // Trimming means input made only of spaces counts as empty and shows the toast instead of
        // sending a request.
        getTx = get_ed_tx.getText().toString().trim() + "";
        if (getTx == null || getTx.equals("")) {
            Toast.makeText(SearchAddTextActivity.this, "请输入搜索内容！", Toast.LENGTH_SHORT).show();

        } else {
            String url = "https://www.service-host.example/app.php/user/addSearchCondition";
            RequestParams params = new RequestParams(url);
            params.addBodyParameter("user_id", userId);
            params.addBodyParameter("token", token);
            params.addBodyParameter("product_type", type);
            params.addBodyParameter("name", getTx);
            // The post runs asynchronously. The list is refreshed only from onSuccess and only
            // when the reply code is 200. Any other code, an error or a cancel only writes to the
            // log.
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.showError("添加文字开始搜索！！！", result);
                    Gson gson = new GsonBuilder().create();
                    ConcernBean concernBean = gson.fromJson(result, ConcernBean.class);
                    // The code is turned into text before comparing, so the check matches "200"
                    // whatever type getCode returns.
                    if ((concernBean.getCode() + "").equals("200")) {
                        getData();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    LogUtils.showError("onError！！！", "onError: " + ex);
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    LogUtils.showError("onCancelled！！！", "onCancelled: " + cex);
                }

                @Override
                public void onFinished() {

                }
            });

        }
    }


    /**
     * 删除搜索数据
     */
    private void deleteSearch(String id) {
        // Deleting uses the same URL as adding. The request is told apart by the sel_id and
        // del_flag "1" parameters and has no name parameter.
        String url = "https://www.service-host.example/app.php/user/addSearchCondition";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);
        params.addBodyParameter("sel_id", id);
        params.addBodyParameter("del_flag", "1");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("删除！！！", result);
                Gson gson = new GsonBuilder().create();
                ConcernBean concernBean = gson.fromJson(result, ConcernBean.class);
                if ((concernBean.getCode() + "").equals("200")) {
                    // Clearing first empties the list the current adapter was built on, and
                    // getData then replaces the list with the server's copy.
                    data.clear();
                    getData();

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.showError("onError！！！", "onError: " + ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogUtils.showError("onCancelled！！！", "onCancelled: " + cex);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 获取添加数据的搜索结果
     */
    private void getData() {
        // The reply is parsed as SearchConditionBean, and its getData() items become the grid
        // contents.
        String url = "https://www.service-host.example/app.php/user/getSearchCondition";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("获取添加文字的搜索结果！！！", result);
                Gson gson = new GsonBuilder().create();
                SearchConditionBean searchConditionBean = gson.fromJson(result, SearchConditionBean.class);
                if ((searchConditionBean.getCode() + "").equals("200")) {
                    // The list is replaced rather than refilled, so the previous adapter keeps its
                    // own old list while setData builds a new one over this one.
                    data = new ArrayList<SearchConditionBean.Data>();
                    data.clear();
                    data.addAll(searchConditionBean.getData());
                    setData(data);


                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.showError("onError！！！", "onError: " + ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogUtils.showError("onCancelled！！！", "onCancelled: " + cex);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 设置数据，点击条目即删除该搜索内容
     */
    private void setData(final List<SearchConditionBean.Data> data2) {
        recyclerView = (LRecyclerView) findViewById(R.id.add_tx_rv);
        // The grid has four columns, so six saved words fill one full row of four and a second row
        // of two.
        recyclerView.setLayoutManager(new GridLayoutManager(SearchAddTextActivity.this, 4));
        addSearchTextAdapter = new AddSearchTextAdapter(SearchAddTextActivity.this, data2);
        final LRecyclerViewAdapter mLRecyclerViewAdapter = new LRecyclerViewAdapter(addSearchTextAdapter);
        recyclerView.setAdapter(mLRecyclerViewAdapter);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
        GridItemDecoration divider = new GridItemDecoration.Builder(this)
                .setHorizontal(R.dimen.default_divider_padding4)
                .setVertical(R.dimen.default_divider_padding4)
                .setColorResource(R.color.transparent)
                .build();
        // setData runs after every fetch, so the divider is added only when the view has none yet.
        // Without this check, each refresh would stack another set of gaps.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(divider);
        }
        addSearchTextAdapter.setOnItemClickLitener(new AddSearchTextAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The listener's position is one greater than the list index, so position 1
                // deletes data2.get(0).
                String id = data2.get(position - 1).getId();
                deleteSearch(id);

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }


    @Override
    public void onResume() {
        // The saved list is fetched again each time the screen comes back to the front.
        getData();
        super.onResume();
    }
}
