/*
 * Searches users by the name typed on the blacklist screen and lets the user blacklist one of the
 * results. onCreate reads the credentials, product type and keyword from the extras and posts the
 * search immediately. A 200 response goes to setData, which builds the result list and attaches
 * the add action to each tapped row. Adding posts setBlack with con_value 1 for the chosen user
 * and closes the screen on success. Other codes and network errors leave the screen as it is.
 */
package com.elvaro.wsf.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.elvaro.wsf.MyApplication;
import com.elvaro.wsf.R;
import com.elvaro.wsf.adapter.HeiNameSearchAddAdapter;
import com.elvaro.wsf.bean.BlackNameListBean;
import com.elvaro.wsf.bean.SerUserListBean;
import com.elvaro.wsf.util.LogUtils;
import com.elvaro.wsf.util.SharedPreferencesUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

//添加黑名单界面
public class HeiNameSearchAddActivity extends Activity {
    /**
     * la and lo are reloaded from shared preferences on each search; the rest come from the
     * intent.
     */
    private String type, userId, token, blackName, la, lo;
    private HeiNameSearchAddAdapter addAdapter;
    /**
     * Holds the last parsed search response; setData receives this same object and its add handler
     * reads ids and names from it.
     */
    private SerUserListBean serUserListBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hei_name_add_layout);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        type = bundle.getString("product_type");
        userId = bundle.getString("user_id");
        token = bundle.getString("token");
        // black_name is the trimmed, non-empty text from HeiNameActivity's popup and is sent as
        // the search keywords.
        blackName = bundle.getString("black_name");

        LinearLayout back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        serUserList();
    }

    //模糊搜索
    private void serUserList() {
        // Stored coordinates default to an empty string, and concatenating with "" turns whatever
        // was stored into text for the request body.
        la = SharedPreferencesUtils.getData(MyApplication.app, "la", "") + "";
        lo = SharedPreferencesUtils.getData(MyApplication.app, "lo", "") + "";
        String url = "https://www.server.example/app.php/user/serUserList";
        RequestParams params = new RequestParams(url);
        // Only product type 1 sends coordinates; other types search by keyword alone.
        if (type.equals("1")) {
            params.addBodyParameter("lng", lo);
            LogUtils.showError("参数002不为空未锁定--yidilng-", lo);
            params.addBodyParameter("lat", la);
            LogUtils.showError("参数不为空未锁定--yidilat-", la);
        }
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);
        params.addBodyParameter("keywords", blackName);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
                LogUtils.showError("模糊搜索会 ---result+--- ", result);
                Gson gson = new GsonBuilder().create();
                serUserListBean = gson.fromJson(result, SerUserListBean.class);
                if (("" + serUserListBean.getCode()).equals("200")) {
                    setData(serUserListBean);
                } else {
                    // Shows the server's prompt for non-200 codes; prefixing "" makes a missing
                    // prompt appear as the word null instead of failing.
                    Toast.makeText(HeiNameSearchAddActivity.this, "" + serUserListBean.getPrompt(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //数据的适配
    private void setData(final SerUserListBean bean) {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.add_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(HeiNameSearchAddActivity.this);
        recyclerView.setLayoutManager(linearLayoutManager);
        addAdapter = new HeiNameSearchAddAdapter(HeiNameSearchAddActivity.this, bean);
        recyclerView.setAdapter(addAdapter);
        addAdapter.setOnItemClickLitener(new HeiNameSearchAddAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, final int position) {
                // The add button's listener is attached when the adapter reports a click on the
                // row. It captures position and bean, so a tap posts that row's user id and real
                // name.
                view.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String user_id = bean.getData().get(position).getUser_id();
                        String con_name = bean.getData().get(position).getRealname();
                        addBlackName(user_id, con_name);
                    }
                });
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * user_id here is the searched person's id, sent as con_id, while the field userId identifies
     * the signed-in account.
     */
    private void addBlackName(String user_id, String con_name) {
        final String url = "https://www.server.example/app.php/user/setBlack";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);
        params.addBodyParameter("con_id", user_id);
        params.addBodyParameter("con_name", con_name);
        // con_value 1 marks the entry as blacklisted, the opposite of the 0 sent by
        // HeiNameActivity.deleteData.
        params.addBodyParameter("con_value", "1");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
                LogUtils.showError("加黑名单 ---result+--- ", result);
                Gson gson = new GsonBuilder().create();
                BlackNameListBean blackNameListbean = gson.fromJson(result, BlackNameListBean.class);
                if (("" + blackNameListbean.getCode()).equals("200")) {
                    // The screen closes only on code 200. Any other answer or a network error
                    // leaves the results up with no message.
                    finish();
                }
            }
        });
    }
}
