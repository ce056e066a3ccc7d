/*
 * Shows a paged list of recommended talents and the actions on each row. buildData posts the
 * current page to the talentRecommend service. A first-page reply goes to setDatas, which builds
 * the adapter and wires pull-to-refresh, load-more and the row callbacks, while later pages are
 * appended to infoBean. The fields page, infoBean and TOTAL_COUNTER carry the paging state between
 * these calls. Row actions open the talent's detail screen, toggle follow through setConcern,
 * whose reply reloads the list from page 0, or send an interview invite through lookPerson.
 * initView must run before initData, since every request uses the extras it reads.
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
import com.elvaro.wsf.activity.PersonageUpInfoActivity;
import com.elvaro.wsf.adapter.RenCaiAdapter;
import com.elvaro.wsf.bean.LookPersonBean;
import com.elvaro.wsf.bean.TalentRecommend;
import com.elvaro.wsf.util.LogUtils;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RecommendedTalentsFragment extends BaseFragment {
    private RenCaiAdapter renCaiAdapter;
    private List<String> datas;
    private TextView yao;
    private TextView guanzu_tx;
    private String type;
    private String userId;
    private String token;
    private int number;
    private LRecyclerView recyclerView;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Page number sent with each request. At 0 the reply replaces the list through setDatas; any
     * higher value makes the reply append to infoBean.
     */
    private int page = 0;
    /**
     * The same value sets the request size, the argument to refreshComplete and the divisor in the
     * load-more test.
     */
    private static final int REQUEST_COUNT = 100;//每次请求的一页的条目
    private static int TOTAL_COUNTER;//返回的条目总数
    /**
     * Holds the reply of the latest first-page load. Later pages are added to its data list, and
     * every row callback reads its row from that list.
     */
    private TalentRecommend infoBean;


    @Override
    public View initView(LayoutInflater inflater) {

        View view = inflater.inflate(R.layout.fragment_user_recomend_layout, null);

        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));


        // The extras come from the activity's launch intent, and a null bundle throws here.
        // user_id, token and product_type go into every request this fragment sends.
        Intent intent = getActivity().getIntent();
        Bundle bundle = intent.getExtras();
        type = bundle.getString("product_type");
        LogUtils.showError("人才推荐product_type--", type);
        userId = bundle.getString("user_id");
        token = bundle.getString("token");
        return view;
    }

    @Override
    public void initData() {

        // The title view is looked up in the activity, so the activity layout must contain
        // diujian_title_tx whenever initData runs, including the reload after a follow reply.
        TextView textView = (TextView) getActivity().findViewById(R.id.diujian_title_tx);
        textView.setText("人才推荐");

        buildData();
    }

    private void setDatas(final TalentRecommend infoBean) {

        this.infoBean = infoBean;
        // The rows loaded so far: a first page (or refresh) starts the list, further pages are
        // appended to it. The field is static, so every instance shares it.
        TOTAL_COUNTER = infoBean.getData().size();

        // setDatas runs again for each first-page reply, so the list view gets a new layout
        // manager, new listeners and a new adapter each time.
        recyclerView = (LRecyclerView) getActivity().findViewById(R.id.rencai_rv);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        // A first page or a refresh builds a new adapter from that response and sets it on the
        // list again.
        renCaiAdapter = new RenCaiAdapter(infoBean, getActivity(), type);

        mLRecyclerViewAdapter = new LRecyclerViewAdapter(renCaiAdapter);


        // A refresh empties the current rows and asks for page 0 again. The request is
        // asynchronous, so the notify calls and refreshComplete below run at once on the emptied
        // list, and the reply later replaces the adapter through setDatas.
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtils.showError("下拉刷新items.size() ---- ", +infoBean.getData().size());
                infoBean.getData().clear();
                page = 0;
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
                // page is raised before the test, so it counts the pages loaded; the next page is
                // asked for only while every page so far came back full. Example: 100 rows asks for
                // page 1; 150 (or fewer than 100) sets no more.
                final int pages = TOTAL_COUNTER / REQUEST_COUNT;
                LogUtils.showError("首页总页数 ---- ", pages + "");
                if (page <= pages) {
                    // The reply is appended to the list.
                    buildData();

                    // refreshComplete is called as soon as the request is sent, not when its reply
                    // arrives.
                    recyclerView.refreshComplete(REQUEST_COUNT);

                } else {
                    // Once the test fails, the footer reports that there is nothing more to load.
                    recyclerView.setNoMore(true);
                }
            }
        });
        recyclerView.setAdapter(mLRecyclerViewAdapter);


        renCaiAdapter.setOnItemClickLitener(new RenCaiAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
// 点击人才推荐item，跳到人才详情页
                LogUtils.showError("获取职位推荐公司id---------- ", infoBean.getData().get(position-1).getUser_id() + "");

                Intent intent = new Intent(getActivity(), PersonageUpInfoActivity.class);
                Bundle bundles = new Bundle();
                bundles.putString("product_type", type);
                LogUtils.showError("人才推荐putString--product_type--", type);
                bundles.putString("token", token);
                bundles.putString("user_id", userId);
                LogUtils.showError("人才推荐putString--user_id--", userId);
                bundles.putString("id", infoBean.getData().get(position-1).getUser_id());

                intent.putExtras(bundles);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }

            @Override
//            关注
            public void onGuZu(View view, int position) {
                // The status passes through a string into Integer.valueOf, so a non-numeric value
                // throws. Example: status 1 posts con_value 0 and shows "关注"; any other number
                // posts 1 and shows "取消关注".
                String concernStatus = infoBean.getData().get(position-1).getConcern_status() + "";
                number = Integer.valueOf(concernStatus);
                String id = infoBean.getData().get(position-1).getUser_id();
                TextView guzuTx = (TextView) view.findViewById(R.id.guanzu_tx);
                LogUtils.showError("关注状态------ ", number + "");
                // The label changes before the server answers, and infoBean keeps the old status.
                // The reply in guanzu reloads the list; a failure rebinds the rows from infoBean.
                if (number == 1) {
                    number = 0;
                    guzuTx.setText("关注");
                    guanzu(number, id);
                } else {
                    number = 1;
                    guzuTx.setText("取消关注");
                    guanzu(number, id);
                }
            }

            @Override

//简历
            public void onJianli(View view, int position) {
            }

//  邀请人才
            @Override
            public void onYaoqing(View view, int position) {
                // Only status "0" sends an invite. Other values do nothing, and a null status
                // throws on equals. The label becomes "邀请成功" before the server replies.
                String member_id = infoBean.getData().get(position-1).getUser_id() + "";

                String status = infoBean.getData().get(position-1).getYaoqing_status();
                TextView tx = (TextView) view.findViewById(R.id.rencai_yaoqing);
                if (status.equals("0")) {
                    tx.setText("邀请成功");
                    miansi(member_id);
                }
            }
        });
    }

    // 获取人才推荐数据
    private void buildData() {
        // Posts the current page and size. Only a code of "200" updates the list: page 0 sets it,
        // a further page is appended.
        LogUtils.showError("人才推荐列表---", "人才推荐");
        String url = "https://www.talentapp.example/app.php/comp/talentRecommend";
        RequestParams params = new RequestParams(url);

        params.addBodyParameter("user_id", userId);
        LogUtils.showError("人才推荐列表 ---+user_id--- ", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);
        LogUtils.showError("人才/职位推荐 ---+product_type--- ", type);
        // page and size are sent as decimal strings, for example "0" and "100" on the first load.
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("size", REQUEST_COUNT + "");

        x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The reply can arrive after the fragment has left its activity. Returning
                        // then keeps the later calls that need the activity from running.
                        if (getActivity() == null) {
                            return;
                        }
                        LogUtils.showError("人才/职位推荐 ---+--- ", result);
                        Gson gson = new GsonBuilder().create();
                        TalentRecommend bean = gson.fromJson(result, TalentRecommend.class);
                        String code = bean.getCode() + "";

                        // A reply with any other code is dropped without a message, and the list
                        // stays as it was.
                        if (code.equals("200")) {
                            if (page > 0) {
                                // An appended page also raises TOTAL_COUNTER, which the next
                                // load-more test divides by REQUEST_COUNT.
                                infoBean.getData().addAll(bean.getData());
                                TOTAL_COUNTER = infoBean.getData().size();
                                mLRecyclerViewAdapter.notifyDataSetChanged();
                            } else {
                                setDatas(bean);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        LogUtils.showError("人才推荐--", "onError : " + ex);
                        // Only a toast follows, and page is not stepped back after a failed
                        // load-more.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                        LogUtils.showError("人才推荐onCancelled--", "onCancelled : " + cex);
                    }

                    @Override
                    public void onFinished() {

                    }
                }
        );
    }

    //    浏览简历
    private void postJianli() {
        // Posts the credentials to lookJob and parses the reply as LookPersonBean; nothing from
        // the reply is applied.
        String url = "https://www.talentapp.example/app.php/comp/lookJob";
        RequestParams params = new RequestParams(url);

        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);

        x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {

                        Gson gson = new GsonBuilder().create();
                        LookPersonBean bean = gson.fromJson(result, LookPersonBean.class);

                        String code = bean.getCode() + "";
                        if (code.equals("200")) {

                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                }
        );
    }

    //    面试邀请
    private void miansi(String member_id) {

        // Sends the interview invite for member_id. A 200 reply is parsed but changes nothing; a
        // failure says so and rebinds the rows, so the row's label shows its status again.
        String url = "https://www.talentapp.example/app.php/comp/lookPerson";
        RequestParams params = new RequestParams(url);

        // member_id is the invited talent's user_id, read from the row in onYaoqing.
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);
        params.addBodyParameter("member_id", member_id);

        x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.showError("邀请人才结果----", result);
                        Gson gson = new GsonBuilder().create();
                        // The reply is parsed only for its code. infoBean is not updated, so the
                        // row's stored yaoqing_status stays as it was until the list is reloaded.
                        LookPersonBean bean = gson.fromJson(result, LookPersonBean.class);

                        String code = bean.getCode() + "";

                        if (code.equals("200")) {

                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "邀请失败，请检查网络", Toast.LENGTH_SHORT).show();
                            mLRecyclerViewAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                }
        );
    }

    private void guanzu(int con_value, String id) {
        String url = "https://www.talentapp.example/app.php/user/setConcern";
        //        关注 对方id
        String con_type = 1 + "";
        RequestParams params = new RequestParams(url);

        params.addBodyParameter("user_id", userId);

        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);
        params.addBodyParameter("con_type", con_type);
        params.addBodyParameter("con_id", id);
        params.addBodyParameter("con_value", con_value + "");

        x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Returns early if the fragment is detached, since initData below needs
                        // the activity.
                        if (getActivity() == null) {
                            return;
                        }

                        LogUtils.showError("关注结果--------- ", result);
                        Gson gson = new GsonBuilder().create();
                        // A reply that Gson cannot parse throws here, before the reload below.
                        LookPersonBean bean = gson.fromJson(result, LookPersonBean.class);


                        String code = bean.getCode() + "";
                        // Runs on any parsed reply, whatever its code. initData resets the title
                        // and fetches the list again from the first page.
                        page = 0;
                        initData();

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "关注失败，请检查网络", Toast.LENGTH_SHORT).show();
                            mLRecyclerViewAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                }
        );
    }

}
