/*
 * Shows the user's followed items in a pull-to-refresh, load-more list that is fetched page by
 * page from the concernList endpoint. The product_type, user_id and token values come from the
 * host activity's intent extras in initView(LayoutInflater). initData and every onResume then
 * fetch page 0 through getData, whose success handler replaces concernListBean and rebuilds the
 * list through initView(). Load-more fetches later pages through loadMoreData, which appends into
 * the same concernListBean and updates the static TOTAL_COUNTER that decides when paging stops.
 * Item taps open a different activity depending on the entry's typename and the user's
 * product_type.
 */
package com.elvaro.wsf.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.elvaro.wsf.R;
import com.elvaro.wsf.activity.FenLeiContentActivity;
import com.elvaro.wsf.activity.MoreInfoActivity1;
import com.elvaro.wsf.activity.PersonageUpInfoActivity;
import com.elvaro.wsf.adapter.SubscriptionAdapter;
import com.elvaro.wsf.bean.ConcernListBean;
import com.elvaro.wsf.util.LogUtils;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 订阅界面
 */
public class SubscriptionFragment extends BaseFragment {
    private LRecyclerView recyclerView;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private List<ConcernListBean.Data> datas;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Zero-based page number sent to the server. onResume and pull-to-refresh reset it to 0, and
     * load-more increments it.
     */
    private int page=0;
    /**
     * Current list model, which the adapter is built from. Each successful getData replaces it
     * wholesale, and loadMoreData appends to it.
     */
    private ConcernListBean concernListBean;
    private SubscriptionAdapter adapter;
    private TextView title;
    private String type;
    private String userId;
    private String token;
    /**
     * Page size used for the paging arithmetic. It equals the literal "100" sent as the size
     * parameter, so changing one without the other skews the page limit.
     */
    private static final int REQUEST_COUNT =100 ;
    private String typeId;
    /**
     * Number of items loaded so far. Because it is static, every instance of this fragment shares
     * it, and it keeps its value after the fragment is gone.
     */
    private static  int TOTAL_COUNTER ;
    /**
     * Type code of the most recently tapped entry, parsed from its typename.
     */
    private int typename;
    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.subscription_layout,null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        Intent intent = getActivity().getIntent();
        Bundle bundle = intent.getExtras();
        type = bundle.getString("product_type");
        userId = bundle.getString("user_id");
        token = bundle.getString("token");
        return view;
    }

    @Override
    public void initData() {
        getData();
    }

    @Override
    public void onResume() {
        // Resetting page before fetching makes every return to this screen reload the first page.
        // Once that response replaces concernListBean, any pages appended by load-more are gone.
        page=0;
        getData();
        super.onResume();
    }

    /**
     * Rebuilds the list from concernListBean after each successful first-page fetch. It seeds
     * TOTAL_COUNTER, creates a fresh adapter pair and reinstalls the refresh, load-more and click
     * listeners. It finds the list through the activity, so the fragment's layout must already be
     * attached, and concernListBean and its data must be non-null.
     */
    private void initView() {
        TOTAL_COUNTER=concernListBean.getData().size();
        recyclerView = (LRecyclerView) getActivity().findViewById(R.id.subscription_rv);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new SubscriptionAdapter(getActivity(),concernListBean);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(mLRecyclerViewAdapter);
        //setting callback
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh empties the shown rows and ends the refresh indicator first,
                // then resets to page 0 and refetches. That response runs initView() again with
                // the new data.
                concernListBean.getData().clear();
                adapter.notifyDataSetChanged();
                recyclerView.refreshComplete(REQUEST_COUNT);
                mLRecyclerViewAdapter.notifyDataSetChanged();
                page=0;
                getData();
            }

        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                LogUtils.showError("Subscripton----load---",page);
                // Integer division sets the page limit. If the first page returns 100 rows, pages
                // is 1, so page 1 is fetched. If that adds 40 rows, the total of 140 still gives
                // 1, so the next call with page 2 marks no more. A first page of 60 rows gives 0,
                // so the first load-more already marks no more.
                int pages= TOTAL_COUNTER/REQUEST_COUNT;
                LogUtils.showError("首页总页数 ---- ",""+pages);
                if(page<=pages){
                    loadMoreData(page);
                }else {
                    recyclerView.setNoMore(true);
                }

            }
        });
        adapter.setOnItemClickLitener(new SubscriptionAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The list index is position - 1, so position 1 addresses the first entry.
                // typename is parsed as an integer, and a non-numeric value throws
                // NumberFormatException here.
                typename = Integer.valueOf(concernListBean.getData().get(position - 1).getTypename());
                // For product_type "1", typename 1 opens FenLeiContentActivity with the entry's
                // aname as title and its id as trade_id. Typename 2 opens MoreInfoActivity1 keyed
                // by the entry's user_id, and any other typename does nothing.
                if (type.equals("1")) {
                    if (typename ==1) {
                        String  title = concernListBean.getData().get(position - 1).getAname();
                        String tid = concernListBean.getData().get(position - 1).getId();
                        Intent it = new Intent(getActivity(),FenLeiContentActivity.class);

                        Bundle bundle = new Bundle();
                        // Every destination receives the three identity extras this fragment was
                        // started with, plus keys specific to the entry.
                        bundle.putString("product_type",type);
                        bundle.putString("token",token);
                        bundle.putString("user_id",userId);
                        bundle.putString("title",title);
                        LogUtils.showError("用户订阅列表title----",title);
                        bundle.putString("trade_id",tid);
                        it.putExtras(bundle);
                        startActivity(it);


                    } else if (typename ==2) {
                        Intent it = new Intent(getActivity(),MoreInfoActivity1.class);
                        Bundle bundles = new Bundle();
                        bundles.putString("product_type",type);
                        bundles.putString("token",token);
                        bundles.putString("user_id",userId);
                        bundles.putString("id",concernListBean.getData().get(position - 1).getUser_id());
                        it.putExtras(bundles);
                        startActivity(it);
                    }
                } else {
                    // For any other product_type, typename 1 behaves as above. Typename 2 opens
                    // PersonageUpInfoActivity and 3 opens MoreInfoActivity1, both with the entry's
                    // user_id as id, and other values do nothing.
                    LogUtils.showError("关注的类型 1-频道  2-公司  3-个人  --- ",typename);
                    if (typename ==1) {
                        String  title = concernListBean.getData().get(position - 1).getAname();
                        String tid = concernListBean.getData().get(position - 1).getId();
                        Intent it = new Intent(getActivity(),FenLeiContentActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("product_type",type);
                        bundle.putString("token",token);
                        bundle.putString("user_id",userId);
                        bundle.putString("title",title);
                        bundle.putString("trade_id",tid);
                        it.putExtras(bundle);
                        startActivity(it);
                    } else if (typename ==2) {
                        Intent it = new Intent(getActivity(),PersonageUpInfoActivity.class);
                        Bundle bundles = new Bundle();
                        bundles.putString("product_type",type);
                        bundles.putString("token",token);
                        bundles.putString("user_id",userId);
                        bundles.putString("id",concernListBean.getData().get(position - 1).getUser_id());
                        it.putExtras(bundles);
                        startActivity(it);
                    }else if (typename ==3) {
                        Intent it = new Intent(getActivity(),MoreInfoActivity1.class);
                        Bundle bundles = new Bundle();
                        bundles.putString("product_type",type);
                        bundles.putString("token",token);
                        bundles.putString("user_id",userId);
                        bundles.putString("id",concernListBean.getData().get(position - 1).getUser_id());
                        it.putExtras(bundles);
                        startActivity(it);
                    }
                }

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }


        });
    }
    /**
     * Fetches the page held in page, with size 100. On a 200 code it replaces concernListBean and
     * rebuilds the list. Any other code leaves the screen unchanged, and a network failure only
     * shows a toast.
     */
    private void getData() {
        LogUtils.showError("订阅 ---+--- ", " 执行！ ");
        String urlString = "https://www.recruit.example/app.php/user/concernList";

        RequestParams params = new RequestParams(urlString);
        params.addBodyParameter("user_id",userId);
        LogUtils.showError("会员userId订阅 ---+---", userId);
        params.addBodyParameter("token",token);
        params.addBodyParameter("product_type",type);
        params.addBodyParameter("page",page+"");
        params.addBodyParameter("size","100");

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The response can arrive after the fragment has left its activity. Returning here
                // skips initView(), which needs getActivity() to look up views.
                if (getActivity() == null) {
                    return;
                }
                LogUtils.showError("订阅 ---+---================ ",result);
                Gson gson = new GsonBuilder().create();
                concernListBean = gson.fromJson(result, ConcernListBean.class);
                // Appending "" turns the code into text, so the comparison with "200" works
                // whatever type the bean stores.
                if ((concernListBean.getCode()+"").equals("200")) {

                        if (!concernListBean.getData().isEmpty()) {
                            LogUtils.showError("订阅 ---bean.getHeadimg--- ", concernListBean.getData().get(0).getHeadimg());
                        }
                        initView();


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

            }
        });
    }

    /**
     * Fetches one later page and appends its rows to concernListBean, which the current adapter
     * reads. It dereferences concernListBean and recyclerView, so getData must already have
     * succeeded once.
     */
    private void loadMoreData(int page) {
        LogUtils.showError("订阅 ---+--- ", " 执行！ ");
        String urlString = "https://www.recruit.example/app.php/user/concernList";

        RequestParams params = new RequestParams(urlString);
        params.addBodyParameter("user_id",userId);
        LogUtils.showError("会员userId订阅 ---+---", userId);
        params.addBodyParameter("token",token);
        params.addBodyParameter("product_type",type);
        params.addBodyParameter("page",page+"");
        params.addBodyParameter("size","100");

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("订阅 ---+--- ", result);
                Gson gson = new GsonBuilder().create();
                ConcernListBean more = gson.fromJson(result, ConcernListBean.class);
                if ((more.getCode() + "").equals("200")) {

                    if (!more.getData().isEmpty()) {
                        LogUtils.showError("订阅 ---bean.getHeadimg--- ", more.getData().get(0).getHeadimg());
                    }
                    concernListBean.getData().addAll(more.getData());
                    // Recounting here lets the next load-more recompute the page limit from all
                    // rows loaded so far.
                    TOTAL_COUNTER=concernListBean.getData().size();
                    // The load-more indicator is ended only on a 200 response. Errors and other
                    // codes skip this call.
                    recyclerView.refreshComplete(REQUEST_COUNT);
                    mLRecyclerViewAdapter.notifyDataSetChanged();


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

            }
        });
    }
}
