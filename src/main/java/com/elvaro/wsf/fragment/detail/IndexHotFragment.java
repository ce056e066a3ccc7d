/*
 * Shows a list of hot news items. initView reads the user id, token and product type from the host
 * activity's intent. initData posts them, with a page number and size, to comp/hotNewsList, and a
 * reply with code "200" goes to setData. setData builds the adapter and opens
 * EnterpriseInfoListContentHotActivity with the tapped item's id.
 */
package com.elvaro.wsf.fragment.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.elvaro.wsf.R;
import com.elvaro.wsf.activity.EnterpriseInfoListContentHotActivity;
import com.elvaro.wsf.adapter.ApplyRecordAdapter;
import com.elvaro.wsf.adapter.IndexHotAdapter;
import com.elvaro.wsf.bean.HotInfoBean;
import com.elvaro.wsf.fragment.BaseFragment;
import com.elvaro.wsf.util.LogUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 热门资讯
 */
public class IndexHotFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private HotInfoBean infoBean;
    private String type;
    private String userId;
    private String token;
    /**
     * Starts at 0 and nothing in this class changes it, so every request asks for the same first
     * page.
     */
    private int page = 0;

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.index_hot_layout, null);
        // Inflating with a null parent drops the root's layout attributes, so match_parent params
        // are set here.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        recyclerView = (RecyclerView) view.findViewById(R.id.index_hot_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        Bundle bundle = getActivity().getIntent().getExtras();
        type = bundle.getString("product_type");
        userId = bundle.getString("user_id");
        token = bundle.getString("token");
        return view;
    }

    @Override
    public void initData() {
        String url = "https://www.server.example/app.php/comp/hotNewsList";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);
        params.addBodyParameter("page", page + "");
        // This page sends size 100 on its one request and loads no further pages.
        params.addBodyParameter("size", "100");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("热门资讯 ---+--- ", result);
                Gson gson = new GsonBuilder().create();
                infoBean = gson.fromJson(result, HotInfoBean.class);
                // A null code becomes "null" through the "" prefix, so such replies are ignored
                // rather than throwing.
                if (("" + infoBean.getCode()).equals("200")) {
                    setData();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures are only logged; the list keeps whatever it showed before.
                LogUtils.showError("热门资讯 ---error--- ", ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void setData() {
        IndexHotAdapter adapter = new IndexHotAdapter(infoBean, getActivity());
        // IndexHotAdapter takes the listener type declared in ApplyRecordAdapter, so the two
        // adapters share one click interface.
        adapter.setOnItemClickLitener(new ApplyRecordAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent it = new Intent(getActivity(), EnterpriseInfoListContentHotActivity.class);
                it.putExtra("product_type", type);
                it.putExtra("token", token);
                it.putExtra("user_id", userId);
                // The "" prefix turns the id into a String whatever its type, and a null id into
                // "null".
                it.putExtra("id", "" + infoBean.getData().get(position).getId());
                startActivity(it);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        recyclerView.setAdapter(adapter);
    }
}
