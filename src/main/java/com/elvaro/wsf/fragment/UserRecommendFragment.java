/*
 * Shows recommended jobs in a pull-to-refresh, load-more list fetched page by page from the
 * jobRecommend endpoint. It uses the product_type, user_id and token taken from the host
 * activity's intent extras. buildData is the single fetch path: a page-0 response replaces
 * infoBean and rebuilds the list through initView(), while a later page is appended into infoBean
 * and updates the static TOTAL_COUNTER that limits load-more. Row callbacks open company details,
 * toggle following through guanzu (whose success reloads page 0), and apply for a job through
 * applyForJob (whose success removes that row).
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
import com.elvaro.wsf.activity.MoreInfoActivity1;
import com.elvaro.wsf.adapter.RenCaiAdapter;
import com.elvaro.wsf.bean.JobRecommendBean;
import com.elvaro.wsf.bean.LookPersonBean;
import com.elvaro.wsf.util.LogUtils;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 职位推荐
 */
public class UserRecommendFragment extends BaseFragment{
    private LRecyclerView recyclerView;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private List<String> datas;
    private LinearLayoutManager linearLayoutManager;
    /**
     * List model. Each page-0 response replaces it and later pages are appended to it. The adapter
     * is built from it, so appended rows appear after notifyDataSetChanged.
     */
    private JobRecommendBean infoBean;
    private String type;
    private String token;
    private String userId;
    private RenCaiAdapter renCaiAdapter;
    /**
     * Follow value sent for the last toggled row: 1 to follow, 0 to unfollow.
     */
    private int number;
    private TextView guanzu_tx,yao;
    /**
     * Page size for the load-more arithmetic. It equals the literal "100" sent as size.
     */
    private static final int REQUEST_COUNT =100 ;
    /**
     * Items loaded so far. Because it is static, every instance of this fragment shares it.
     */
    private static  int TOTAL_COUNTER ;
    private int page=0;
    @Override
    public View initView(LayoutInflater inflater) {
        View root_view = inflater.inflate(R.layout.fragment_user_recomend_layout,null);
        root_view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        //获取用户身份 用户编号 token值
        Intent intent = getActivity().getIntent();
        Bundle bundle = intent.getExtras();
        type = bundle.getString("product_type");
        userId = bundle.getString("user_id");
        token = bundle.getString("token");
        return root_view;
    }

    @Override
    public void initData() {
            buildData();

    }
    /**
     * Builds the list from infoBean after a page-0 response. It seeds TOTAL_COUNTER, sets the
     * header text and creates a new adapter pair with its listeners. Views are found through the
     * activity, so the fragment layout must already be attached.
     */
    private void initView(){
        TOTAL_COUNTER=infoBean.getData().size();
        TextView title = (TextView) getActivity().findViewById(R.id.diujian_title_tx);
        title.setText("职位推荐");
        recyclerView = (LRecyclerView) getActivity().findViewById(R.id.rencai_rv);
        linearLayoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(linearLayoutManager);

        renCaiAdapter = new RenCaiAdapter(infoBean,getActivity(),type);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(renCaiAdapter);
        //setting callback
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {

                LogUtils.showError("下拉刷新items.size() ---- ",infoBean.getData().size());
                // Clears the shown rows and requests page 0 again, and the later response replaces
                // infoBean and reruns initView(). The refresh indicator is ended immediately,
                // before that response arrives.
                infoBean.getData().clear();
                page=0;
                buildData();
                renCaiAdapter.notifyDataSetChanged();
                recyclerView.refreshComplete(REQUEST_COUNT);
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }

        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                // Integer division sets the limit. After a first page of 100 rows, pages is 1, so
                // page 1 is fetched. If that page adds 30 rows, the total of 130 still gives 1, so
                // the next call with page 2 marks no more. A first page under 100 rows gives 0,
                // and load-more stops at once.
                int pages= TOTAL_COUNTER/REQUEST_COUNT;
                LogUtils.showError("首页总页数 ---- ",""+pages);
                if(page<=pages){
                    buildData();
                    recyclerView.refreshComplete(REQUEST_COUNT);
                }else {
                    recyclerView.setNoMore(true);
                }

            }
        });
        recyclerView.setAdapter(mLRecyclerViewAdapter);
        renCaiAdapter.setOnItemClickLitener(new RenCaiAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The list index is position - 1, so position 1 is the first entry. That entry's
                // user_id is passed as id to MoreInfoActivity1 together with the identity extras.
                String seruser_id=""+infoBean.getData().get(position - 1).getUser_id();
                LogUtils.showError("个人查看企业信息传入的企业id---------- ",seruser_id);
                Intent intent =new Intent(getActivity(),MoreInfoActivity1.class);
                Bundle bundles = new Bundle();
                bundles.putString("product_type",type);
                bundles.putString("token",token);
                bundles.putString("user_id",userId);
                bundles.putString("id",seruser_id);
                intent.putExtras(bundles);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
            @Override
            public void onGuZu(View view, int position) {
                // The current concern_status is read from infoBean, which this toggle does not
                // modify. The label changes immediately and guanzu sends the opposite value:
                // status 1 sends 0 and shows "关注", any other status sends 1. A non-numeric status
                // throws NumberFormatException.
                String  concernStatus = ""+infoBean.getData().get(position - 1).getConcern_status();
                number = Integer.valueOf(concernStatus);
                String id = infoBean.getData().get(position - 1).getId();
                TextView guanzuTx = (TextView) view.findViewById(R.id.guanzu_tx);
                //1为已关注
                if (number == 1) {
                    number = 0;
                    guanzuTx.setText("关注");
                    guanzu(number,id);
                } else {
                    number = 1;
                    guanzuTx.setText("取消关注");
                    guanzu(number,id);
                }
            }
            @Override
            public void onJianli(View view, int position) {
                // The toast text is built from infoBean's page-level prompt, then the row's job id
                // is submitted with its list index.
                Toast.makeText(getActivity(),infoBean.getPrompt()+"投递简历",Toast.LENGTH_SHORT).show();
                String job_id = ""+infoBean.getData().get(position - 1).getId();
                applyForJob(job_id,position - 1);
            }

            @Override
            public void onYaoqing(View view, int position) {

            }
        });

    }

    /**
     * Posts the current page with size 100. Whether the response replaces or extends the list
     * depends on page when the response arrives, not when the request was sent.
     */
    private void buildData(){
        String urlString="https://www.recruit.example/app.php/user/jobRecommend";
        RequestParams params = new RequestParams(urlString);
        params.addBodyParameter("user_id",userId);
        params.addBodyParameter("token",token);
        params.addBodyParameter("product_type",type);
        params.addBodyParameter("page",page+"");
        params.addBodyParameter("size","100");

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Skips the response if the fragment is detached, since initView() needs the
                // activity.
                if (getActivity() == null) {
                    return;
                }
                Gson gson = new GsonBuilder().create();
                JobRecommendBean bean = gson.fromJson(result, JobRecommendBean.class);
                if ((bean.getCode()+"").equals("200")) {
                    LogUtils.showError("个人/职位推荐 ---+--- ",result);
                    // Later pages only append and recount, so the adapter built by the first
                    // initView() keeps serving the grown list.
                    if (page > 0) {
                        infoBean.getData().addAll(bean.getData());
                        TOTAL_COUNTER=infoBean.getData().size();
                        mLRecyclerViewAdapter.notifyDataSetChanged();
                    } else {
                        infoBean = bean;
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

            }
        });
    }
    //申请职位
    private void applyForJob(final String job_id, final int position) {
        // Submits an application for job_id. On a 200 code, the row at the given list index
        // (already position - 1) is removed from the adapter. Failures only show a toast.
        String urlString = "https://www.recruit.example/app.php/comp/lookJob";
        RequestParams params = new RequestParams(urlString);
        params.addBodyParameter("user_id",userId);
        params.addBodyParameter("token",token);
        params.addBodyParameter("product_type",type);
        params.addBodyParameter("job_id",job_id);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new GsonBuilder().create();
                LookPersonBean bean = gson.fromJson(result, LookPersonBean.class);
                LogUtils.showError("申请职位结果---",result);
                if((bean.getCode()+"").equals("200")){

                    renCaiAdapter.removeData(position);


                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "投递失败，请检查网络", Toast.LENGTH_SHORT).show();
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

    private void guanzu(int con_value, String id) {
        // Sends a follow change with con_type "4", the row's id as con_id and con_value 1 or 0. On
        // a 200 code it resets page and calls initData, which refetches page 0 and rebuilds the
        // list, so each row's stored status comes from the server again.
        String urlString = "https://www.recruit.example/app.php/user/setConcern";
        String con_type="4";
        RequestParams params = new RequestParams(urlString);
        params.addBodyParameter("user_id",userId);
        params.addBodyParameter("token",token);
        params.addBodyParameter("product_type",type);
        params.addBodyParameter("con_type",con_type);
        LogUtils.showError("关注的类型con_type----",con_type);
        params.addBodyParameter("con_id",id);
        LogUtils.showError("关注的con_id----",id);
        params.addBodyParameter("con_value",con_value+"");
        LogUtils.showError("关注的值con_value----",con_value);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("关注结果--------- ", result);
                Gson gson = new GsonBuilder().create();
                LookPersonBean bean = gson.fromJson(result, LookPersonBean.class);
                if ((bean.getCode()+"").equals("200")) {

                    page=0;
                    initData();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "关注失败，请检查网络", Toast.LENGTH_SHORT).show();
                    // On a network failure the adapter is notified, so the rows are redrawn from
                    // the unchanged infoBean.
                    mLRecyclerViewAdapter.notifyDataSetChanged();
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
