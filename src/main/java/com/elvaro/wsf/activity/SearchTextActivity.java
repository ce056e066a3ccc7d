/*
 * Searches users by keyword. The typed text is posted to serUserList along with the product type,
 * user id and token from the Intent. For product type "1", the stored coordinates are also sent. A
 * 200 reply fills a vertical list through setData, and any other code shows a not-found toast.
 * Tapping a row opens a detail screen for that user: PersonageUpInfoActivity for type "2", or
 * MoreInfoActivity1 for any other type. The screen receives the tapped user's id plus the viewer's
 * own extras.
 */
package com.elvaro.wsf.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.elvaro.wsf.MyApplication;
import com.elvaro.wsf.R;
import com.elvaro.wsf.adapter.UserSearchListAdapter;
import com.elvaro.wsf.bean.SearchUserBean;
import com.elvaro.wsf.util.LogUtils;
import com.elvaro.wsf.util.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 文字搜索
 */

public class SearchTextActivity extends Activity implements View.OnClickListener {
    private UserSearchListAdapter userSearchListAdapter;
    private LinearLayout back;
    private EditText editText;
    private TextView search;
    private String type, token, userId;
    private List<String> datas = new ArrayList<>();
    private LRecyclerView lRecyclerView;
    /**
     * Latitude and longitude are read from shared preferences under the keys "la" and "lo",
     * defaulting to "". Appending "" turns the stored value into a String.
     */
    private String la, lo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_search_layout);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        type = bundle.getString("product_type");
        userId = bundle.getString("user_id");
        token = bundle.getString("token");
        la = SharedPreferencesUtils.getData(MyApplication.app, "la", "") + "";
        lo = SharedPreferencesUtils.getData(MyApplication.app, "lo", "") + "";
        initView();
    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.search_tx_ly_black);
        back.setOnClickListener(this);
        editText = (EditText) findViewById(R.id.input_te_text);
        search = (TextView) findViewById(R.id.search);
        search.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.search_tx_ly_black:
                finish();
                break;
            //搜索
            case R.id.search:
                search();
                break;
        }

    }

    /**
     * 搜索
     */
    private void search() {
        // Trimming means a blank or spaces-only entry triggers the toast and sends no request.
        String sTx = editText.getText().toString().trim() + "";
        if (sTx == null || sTx.equals("")) {
            Toast.makeText(SearchTextActivity.this, "请输入搜索内容！", Toast.LENGTH_SHORT).show();
        } else {
            String url = "https://www.service-host.example/app.php/user/serUserList";
            RequestParams params = new RequestParams(url);
            params.addBodyParameter("user_id", userId);
            params.addBodyParameter("token", token);
            params.addBodyParameter("product_type", type);
            params.addBodyParameter("keywords", sTx);
            // Coordinates are added only when the product type is exactly "1". For other types,
            // the search sends just the keyword and credentials.
            if (type.equals("1")) {
                params.addBodyParameter("lng", lo);
                params.addBodyParameter("lat", la);
            }
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.showError("开始搜索！！！", result);
                    Gson gson = new GsonBuilder().create();
                    SearchUserBean searchUserBean = gson.fromJson(result, SearchUserBean.class);
                    // Only code 200 shows results. Any other code shows the toast and leaves the
                    // list as it was. Errors and cancels are only logged.
                    if ((searchUserBean.getCode() + "").equals("200")) {
                        setData(searchUserBean);
                    } else {
                        Toast.makeText(SearchTextActivity.this, "未找到该信息", Toast.LENGTH_SHORT).show();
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
     * 填充数据
     *
     * @param searchUserBean 搜索结果
     */
    private void setData(final SearchUserBean searchUserBean) {
        // A new adapter is built for each search, so the list always shows the latest result set
        // only.
        lRecyclerView = (LRecyclerView) findViewById(R.id.serch_list_lv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SearchTextActivity.this);
        lRecyclerView.setLayoutManager(linearLayoutManager);
        userSearchListAdapter = new UserSearchListAdapter(searchUserBean, SearchTextActivity.this);
        final LRecyclerViewAdapter mLRecyclerViewAdapter = new LRecyclerViewAdapter(userSearchListAdapter);
        lRecyclerView.setAdapter(mLRecyclerViewAdapter);
        DividerDecoration divider = new DividerDecoration.Builder(SearchTextActivity.this)
                .setHeight(R.dimen.default_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.public_ling_color)
                .build();
        // setData runs on every search, so the divider is added only the first time. This keeps
        // row spacing from growing with repeated searches.
        if (lRecyclerView.getItemDecorationCount() == 0) {
            lRecyclerView.addItemDecoration(divider);
        }
        lRecyclerView.setLoadMoreEnabled(false);
        lRecyclerView.setPullRefreshEnabled(false);
        userSearchListAdapter.setOnItemClickLitener(new UserSearchListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The product type picks the target screen: "2" opens PersonageUpInfoActivity, and
                // every other value opens MoreInfoActivity1. Both get the same four extras.
                if (type.equals("2")) {
                    Intent intent = new Intent(SearchTextActivity.this, PersonageUpInfoActivity.class);
                    Bundle bundle = new Bundle();
                    // Clicked positions are one greater than the data index, so position 1 reads
                    // the first user in getData().
                    String id = searchUserBean.getData().get(position - 1).getUser_id();
                    bundle.putString("product_type", type);
                    bundle.putString("token", token);
                    // user_id carries the signed-in user's id and id carries the tapped user's id,
                    // so the next screen receives both.
                    bundle.putString("user_id", userId);
                    bundle.putString("id", id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                else {
                    Intent intent = new Intent(SearchTextActivity.this, MoreInfoActivity1.class);
                    Bundle bundle = new Bundle();
                    String id = searchUserBean.getData().get(position - 1).getUser_id();
                    bundle.putString("product_type", type);
                    bundle.putString("token", token);
                    bundle.putString("user_id", userId);
                    bundle.putString("id", id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }
}
