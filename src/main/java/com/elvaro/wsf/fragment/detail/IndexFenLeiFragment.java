/*
 * Lists channels the user can follow or unfollow. initView reads the user id, token and product
 * type from the host activity's intent. initData, which BaseFragment runs after the view exists,
 * posts these values to user/getBasicData and hands a reply with code "200" to setData, which
 * builds the adapter. Tapping a row opens FenLeiContentActivity. The follow button calls guanzu,
 * which posts the flipped flag and then reruns initData on success.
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
import com.elvaro.wsf.activity.FenLeiContentActivity;
import com.elvaro.wsf.adapter.IndexFenLeiAdapter;
import com.elvaro.wsf.bean.ChannelListBean;
import com.elvaro.wsf.bean.LookPersonBean;
import com.elvaro.wsf.fragment.BaseFragment;
import com.elvaro.wsf.util.LogUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 分类频道：行业频道，可关注
 */
public class IndexFenLeiFragment extends BaseFragment {
    private RecyclerView recyclerView;
    /**
     * Latest parsed list reply; click handlers index into it by adapter position, so it must be
     * the reply the current adapter was built from.
     */
    private ChannelListBean bean;
    private String type;
    private String userId;
    private String token;

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.index_fenlei_layout, null);
        // Inflating with a null parent discards the root's layout attributes, so the page sets
        // match_parent params itself to fill its container.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        recyclerView = (RecyclerView) view.findViewById(R.id.index_fenlei_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Credentials come from the activity's intent rather than fragment arguments, so the host
        // must be started with product_type, user_id and token extras, and initData needs these
        // fields set first.
        Bundle bundle = getActivity().getIntent().getExtras();
        type = bundle.getString("product_type");
        userId = bundle.getString("user_id");
        token = bundle.getString("token");
        return view;
    }

    @Override
    public void initData() {
        String url = "https://www.jobapp.example/app.php/user/getBasicData";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("分类频道 ---+--- ", result);
                Gson gson = new GsonBuilder().create();
                bean = gson.fromJson(result, ChannelListBean.class);
                // Prefixing "" turns a missing code into "null" instead of throwing, so only a
                // reply whose code reads "200" reaches setData; any other reply leaves the current
                // list on screen.
                if (("" + bean.getCode()).equals("200")) {
                    setData();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.showError("分类频道 ---error--- ", ex);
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
        // A new adapter is built on every successful load, so each refresh, including the one
        // after a follow toggle, replaces the whole list.
        IndexFenLeiAdapter adapter = new IndexFenLeiAdapter(getActivity(), bean, type);
        adapter.setOnItemClickLitener(new IndexFenLeiAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent it = new Intent(getActivity(), FenLeiContentActivity.class);
                Bundle bundles = new Bundle();
                bundles.putString("product_type", type);
                bundles.putString("token", token);
                bundles.putString("user_id", userId);
                bundles.putString("title", bean.getData().get(position).getAliasname());
                bundles.putString("trade_id", bean.getData().get(position).getId());
                it.putExtras(bundles);
                startActivity(it);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }

            @Override
            public void onUpdata(View view, int position) {

            }

            @Override
            public void onGuClick(View view, int position) {
                ChannelListBean.Data data = bean.getData().get(position);
                // Flips the flag: "0" sends "1", and any other value, such as "1", sends "0".
                guanzu(data.getId(), data.getConcern_flag().equals("0") ? "1" : "0");
            }

            @Override
            public void onRizhi(View view, int position) {

            }
        });
        recyclerView.setAdapter(adapter);
    }

    //关注频道
    private void guanzu(String id, String con_value) {
        String url = "https://www.jobapp.example/app.php/user/setConcern";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);
        params.addBodyParameter("con_type", "2");
        // con_id and con_value carry the channel id and the new state chosen in onGuClick.
        params.addBodyParameter("con_id", id);
        params.addBodyParameter("con_value", con_value);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("关注频道结果--------- ", result);
                LookPersonBean lookBean = new GsonBuilder().create().fromJson(result, LookPersonBean.class);
                if (("" + lookBean.getCode()).equals("200")) {
                    // The list is refetched rather than patched, so the shown flag comes from the
                    // server; a reply without code "200" or a failed request changes nothing on
                    // screen.
                    initData();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
