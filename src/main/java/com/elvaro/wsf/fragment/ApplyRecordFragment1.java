/*
 * Shows a paged, pull-to-refresh list of application records, requested with flag 1 for the user,
 * product type and token read from the host activity's intent extras. getData posts the current
 * page to the postList endpoint. A page-0 reply replaces jobRecommendBean and rebuilds the list
 * through initView, and replies for later pages are appended. onResume and pull-to-refresh both
 * restart at page 0, while load-more advances page until the computed page count is exceeded.
 * Tapping a row opens MoreInfoActivity1 with the session values and that row's user id.
 */
package com.elvaro.wsf.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.elvaro.wsf.R;
import com.elvaro.wsf.activity.MoreInfoActivity1;
import com.elvaro.wsf.adapter.ApplyRecordAdapter;
import com.elvaro.wsf.bean.JobRecommendBean;
import com.elvaro.wsf.util.LogUtils;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

@SuppressLint("Registered")
public class ApplyRecordFragment1 extends BaseFragment {
    private List<String> datas;
    private YWIMKit mIMKit;
    private ProgressDialog dia;
    /**
     * Zero-based page posted with each request. Page 0 replaces the list, and higher pages append
     * to it.
     */
    private int page = 0;
    private ApplyRecordAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private LRecyclerView recyclerView;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Backing list for the adapter. It stays null until the first successful page-0 reply assigns
     * it.
     */
    private JobRecommendBean jobRecommendBean;
    private String type, userId, token;
    /**
     * Count of records loaded so far, used for the page count. It is static, so all instances of
     * this class share it.
     */
    private static int TOTAL_COUNTER;
    /**
     * Page size for the page-count division and for refreshComplete. It matches the "100" sent as
     * the size parameter.
     */
    private static final int REQUEST_COUNT = 100;
    private IYWConversationService mConversationService;


    public ApplyRecordFragment1() {
    }

    @SuppressLint({"Registered", "ValidFragment"})
    @Override
    public View initView(LayoutInflater inflater) {
        // With a null parent the root's layout params are lost, which is why full-size params are
        // applied right after inflating.
        View view = inflater.inflate(R.layout.apply_record_layout, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
        return view;
    }

    public void initData() {
        // Copies the session values from the host activity's intent. Every request posts them, so
        // they must be set before the first fetch.
        Intent intent = getActivity().getIntent();
        Bundle bundle = intent.getExtras();
        type = bundle.getString("product_type");
        userId = bundle.getString("user_id");
        token = bundle.getString("token");
    }

    /**
     * Called after each successful page-0 reply. It creates a new ApplyRecordAdapter over the
     * fresh bean and wraps it in an LRecyclerViewAdapter for the LRecyclerView. The list view is
     * found through the activity's view tree rather than the fragment's view.
     */
    private void initView() {
        TOTAL_COUNTER = jobRecommendBean.getData().size();
        recyclerView = (LRecyclerView) getActivity().findViewById(R.id.apply_rv);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ApplyRecordAdapter(jobRecommendBean, getActivity());
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(mLRecyclerViewAdapter);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtils.showError("下拉刷新items.size() ---- ", jobRecommendBean.getData().size());
                // The list empties immediately. The asynchronous refetch later rebuilds the
                // adapter through initView when its page-0 reply arrives.
                jobRecommendBean.getData().clear();
                page = 0;
                getData();
                adapter.notifyDataSetChanged();
                recyclerView.refreshComplete(REQUEST_COUNT);
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                // Integer division yields the last page to request. For 250 records, pages is 2,
                // so load-more fetches pages 1 and 2, then marks no-more at page 3. For 99
                // records, pages is 0, and the first load-more ends the list.
                int pages = TOTAL_COUNTER / REQUEST_COUNT;
                LogUtils.showError("首页总页数 ---- ", pages + "");

                if (page <= pages) {

                    getData();
                    recyclerView.refreshComplete(REQUEST_COUNT);
                } else {
                    recyclerView.setNoMore(true);
                }
            }
        });
        adapter.setOnItemClickLitener(new ApplyRecordAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), MoreInfoActivity1.class);
                Bundle bundles3 = new Bundle();
                bundles3.putString("product_type", type);
                bundles3.putString("token", token);
                bundles3.putString("user_id", userId);
                // position counts the refresh header, hence the offset
                bundles3.putString("id", jobRecommendBean.getData().get(position - 1).getUser_id());
                intent.putExtras(bundles3);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    private void getData() {
        // Cancelable progress dialog, closed in onFinished once the request ends, on success or on
        // error.
        dia = ProgressDialog.show(getActivity(), "", "正在加载中", false, true);
        Log.e("diyige222222=====", "diyige22222222=================");
        String url = "https://api.recruit.example/app.php/user/postList";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("flag", "1");
        params.addBodyParameter("product_type", type);
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("size", "100");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // If the fragment lost its activity during the request, the reply is ignored.
                if (getActivity() == null) {
                    return;
                }
                LogUtils.showError("投递申请记录 ---+--- ", result);
                Gson gson = new GsonBuilder().create();
                JobRecommendBean bean = gson.fromJson(result, JobRecommendBean.class);
                // Comparing the code as text works whether the bean stores it as a number or a
                // string. Any code other than 200 leaves the list as it was.
                if ((bean.getCode() + "").equals("200")) {
                    // page is checked when the reply arrives, not when the request was made.
                    if (page > 0) {
                        jobRecommendBean.getData().addAll(bean.getData());
                        // Updates the count to include the appended records, so the next load-more
                        // divides the new total.
                        TOTAL_COUNTER = jobRecommendBean.getData().size();
                        mLRecyclerViewAdapter.notifyDataSetChanged();
                    } else {
                        // A page-0 reply swaps in the new bean and rebuilds the adapter and
                        // listeners.
                        jobRecommendBean = bean;
                        initView();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                dia.dismiss();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded from the first page whenever the fragment resumes, including on
        // return from MoreInfoActivity1.
        page = 0;
        getData();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.adapter = null;
    }
}
