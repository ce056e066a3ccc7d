/*
 * Loads a channel news list. onCreate reads the product type, user id and token from the Intent
 * and calls getData once. getData posts to cateNewsList for page 0 with size "0", sending the user
 * id again as trade_id. The reply is parsed as CateNewsListBean and its code is checked against
 * "200". Errors and cancels are only written to the log.
 */
package com.elvaro.wsf.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.elvaro.wsf.R;
import com.elvaro.wsf.bean.CateNewsListBean;
import com.elvaro.wsf.util.LogUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 频道资讯列表界面
 */

public class SubscriptionPingDaoActivity extends Activity {
    private LRecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private String type, userId, token;
    /**
     * This is sent as the page parameter, so the single request asks for page 0.
     */
    private int page = 0;
    private static int TOTAL_COUNTER = 0;
    private static final int REQUEST_COUNT = 8;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subscription_pingdao_layout);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        type = bundle.getString("product_type");
        userId = bundle.getString("user_id");
        token = bundle.getString("token");
        getData();

    }

    private void getData() {
        String url = "https://www.service-host.example/app.php/comp/cateNewsList";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);
        // Appending "" sends the int page as text, for example "0".
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("size", "0");
        // trade_id is sent the same value as user_id.
        params.addBodyParameter("trade_id", userId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("获取资讯资料列表！！！", result);
                Gson gson = new GsonBuilder().create();
                CateNewsListBean infoBean = gson.fromJson(result, CateNewsListBean.class);
                // The code is turned into text before comparing, so this matches "200" whatever
                // type getCode returns.
                if ((infoBean.getCode() + "").equals("200")) {

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request writes to the log and shows nothing to the user.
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
