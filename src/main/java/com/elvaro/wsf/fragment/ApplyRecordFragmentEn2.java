/*
 * Fetches a paged list of records from the postList endpoint with flag 2 and shows it in a
 * pull-to-refresh LRecyclerView. initData pulls product_type, user_id and token from the host
 * activity's intent and starts getData. getData posts page and a size of 100 and turns the reply
 * into a JobRecommendBean. On a successful page 0 the bean is kept and the private initView sets
 * up adapter and listeners; any later page is appended to that list. Pull-to-refresh sets page to
 * 0 and load-more raises it, each calling getData again, and the static TOTAL_COUNTER governs when
 * loading ends. A row tap opens PersonageUpInfoActivity.
 */
package com.elvaro.wsf.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.elvaro.wsf.R;
import com.elvaro.wsf.activity.PersonageUpInfoActivity;
import com.elvaro.wsf.adapter.ApplyRecordAdapter;
import com.elvaro.wsf.bean.JobRecommendBean;
import com.elvaro.wsf.util.LogUtils;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ApplyRecordFragmentEn2 extends BaseFragment {

    private LinearLayoutManager linearLayoutManager;
    private ApplyRecordAdapter adapter;
    private List<String> datas;

    /**
     * Page size for requests. It is also the divisor for counting full pages in TOTAL_COUNTER and
     * the argument to refreshComplete.
     */
    private static final int REQUEST_COUNT = 100;
    /**
     * Zero-based page to request. At 0 onSuccess replaces the list, above 0 it appends.
     */
    private int page = 0;

    private LRecyclerView recyclerView;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    /**
     * Static, so every instance of this class shares it. It holds the rows loaded so far.
     */
    private static int TOTAL_COUNTER;

    /**
     * The one list both the adapter and the click handler read, replaced on page 0 and extended by
     * later pages.
     */
    private JobRecommendBean jobRecommendBean;
    /**
     * Set in initData and reused for every request and for the intent started on a row tap.
     */
    private String type, userId, token;
    private ProgressDialog dia;

    @Override
    public View initView(LayoutInflater inflater) {
        // A null root means the root's layout parameters are not applied, so MATCH_PARENT is set
        // explicitly.
        View view = inflater.inflate(R.layout.apply_record_layout, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        return view;
    }

    @Override
    public void initData() {

        Intent intent = getActivity().getIntent();
        // Requires the host activity's intent to carry extras.
        Bundle bundle = intent.getExtras();
        type = bundle.getString("product_type");
        userId = bundle.getString("user_id");
        token = bundle.getString("token");
        // Initial request for page 0; the recycler view is set up only from its reply.
        getData();

    }

    /**
     * Runs after a first page (or refresh) with code 200, so that load replaces the adapter and
     * listeners; further pages are appended in getData. It finds apply_rv through the activity, so
     * the inflated layout must already be attached.
     */
    private void initView() {

        TOTAL_COUNTER = jobRecommendBean.getData().size();
        recyclerView = (LRecyclerView) getActivity().findViewById(R.id.apply_rv);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        // A fresh adapter on each page-0 success discards the previous one with its click
        // listener.
        adapter = new ApplyRecordAdapter(jobRecommendBean, getActivity());
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(mLRecyclerViewAdapter);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtils.showError("下拉刷新items.size() ---- ", jobRecommendBean.getData().size());
                // Clears rows and requests page 0. Since getData is asynchronous, the list shows
                // empty until the reply calls initView.
                jobRecommendBean.getData().clear();
                page = 0;
                getData();
                adapter.notifyDataSetChanged();
                // Stops the refresh indicator without waiting for the new data.
                recyclerView.refreshComplete(REQUEST_COUNT);
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                page++;
                // page now counts the pages loaded; the next is asked for only while every page so
                // far came back full: 100 rows give 1, so page 1 is requested; 150 or under 100 not.
                int totalPageCount = TOTAL_COUNTER / REQUEST_COUNT;
                LogUtils.showError("首页总页数 ---- ", totalPageCount + "");
                if (page <= totalPageCount) {
                    getData();
                } else {
                    // Past the last full page, e.g. page 3 with 230 rows (230 / 100 = 2), so the
                    // list is marked finished.
                    recyclerView.setNoMore(true);
                }
            }
        });


        adapter.setOnItemClickLitener(new ApplyRecordAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {

                Intent intent = new Intent(getActivity(), PersonageUpInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("product_type", type);
                bundle.putString("token", token);
                bundle.putString("user_id", userId);
                // Subtracting one maps the tapped position to the data list, so position 1 is row
                // 0.
                bundle.putString("id", jobRecommendBean.getData().get(position - 1).getUser_id());
                intent.putExtras(bundle);
                startActivity(intent);

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    private void getData() {
        // A new cancelable dialog per request, kept in dia so onFinished can close it.
        dia = ProgressDialog.show(getActivity(), "", "正在加载中", false, true);
        String url = "https://www.recruit.example/app.php/user/postList";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("token", token);
        // flag is always 2 in this class; the rest carries user and paging data.
        params.addBodyParameter("flag", "2");
        params.addBodyParameter("product_type", type);
        // Sent as text; the first request asks for page 0 with 100 rows.
        params.addBodyParameter("page", "" + page);
        params.addBodyParameter("size", "" + REQUEST_COUNT);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // Returns early once detached, since the activity is needed for findViewById and
                // Toast.
                if (getActivity() == null) {
                    return;
                }
                LogUtils.showError("申请记录 ---+--- ", result);
                Gson gson = new GsonBuilder().create();
                // A reply lacking code leaves getCode at a default that never equals 200, so it
                // reaches the prompt branch.
                JobRecommendBean bean = gson.fromJson(result, JobRecommendBean.class);
                // Prefixing "" compares the code as text, so it matches whether getCode returns a
                // number or a string. Page 0 sets the list, a further page is appended to it.
                if (("" + bean.getCode()).equals("200") && page > 0) {
                    // Adds the new rows to the adapter's list and updates TOTAL_COUNTER, e.g. to
                    // 200 after page 1 so page 2 may follow.
                    jobRecommendBean.getData().addAll(bean.getData());
                    TOTAL_COUNTER = jobRecommendBean.getData().size();
                    recyclerView.refreshComplete(REQUEST_COUNT);
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                } else if (("" + bean.getCode()).equals("200")) {
                    // Page 0 swaps in the new bean and rebuilds the view through initView.
                    jobRecommendBean = bean;
                    initView();
                } else {
                    // Other codes show the reply's prompt and keep the rows already loaded.
                    Toast.makeText(getActivity(), "" + bean.getPrompt(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (getActivity() != null) {
                    // The toast needs the activity, so it is skipped once the fragment is
                    // detached.
                    Toast.makeText(getActivity(), "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after the outcome, so the dialog closes on failure too.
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
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears only the adapter field; the recycler view keeps its wrapper.
        adapter = null;
    }
}
