/*
 * Shows a company's news posts as a pull-to-refresh list with a banner of at most three top
 * pictures above it. When product type is "2", it also lets the user publish a post with a title,
 * a body and picked images. onCreate reads the user id, token, product type and id from the
 * launching Intent, and initDatas posts the list request; its success callback passes the parsed
 * NewsListBean to one of two initView overloads, which rebuild the banner, adapter and listeners
 * on every response. Adapter callbacks open a detail screen, toggle a concern through setConcern,
 * delete through deleteData, or open the share popup from showUmen. Publishing and deleting both
 * finish this screen and start a new copy with the same extras.
 */
package com.elvaro.wsf.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.elvaro.wsf.R;
import com.elvaro.wsf.adapter.EnterpriseInfoAdapter;
import com.elvaro.wsf.adapter.GridImageAdapter;
import com.elvaro.wsf.base.SwipeBackController;
import com.elvaro.wsf.bean.BannerBean;
import com.elvaro.wsf.bean.ConcernBean;
import com.elvaro.wsf.bean.NewsListBean;
import com.elvaro.wsf.util.AndroidWorkaround;
import com.elvaro.wsf.util.DimesUtil;
import com.elvaro.wsf.util.LogUtils;
import com.elvaro.wsf.widget.FullyGridLayoutManager;
import com.elvaro.wsf.widget.GlideImageLoader;
import com.elvaro.wsf.wxapi.ShareUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class EnterpriseInfoListActivity extends Activity implements View.OnClickListener{
    private static final String TAG = EnterpriseInfoListActivity.class.getSimpleName();
    private LRecyclerView recyclerView;
    private EnterpriseInfoAdapter mAdapter;
    private LinearLayout back;
    /**
     * Zero-based page index sent with each list request. onResume and pull-to-refresh reset it to
     * 0, and load-more increments it before deciding whether to fetch.
     */
    private int page = 0;
    /**
     * Page size used by the load-more arithmetic and by refreshComplete. initDatas sends the
     * literal "100" as the size parameter instead of this constant, so a change to one must be
     * made to the other as well.
     */
    private static final int REQUEST_COUNT = 100;
    /**
     * Items the list shows. The same list instance is handed to EnterpriseInfoAdapter, so it is
     * cleared and refilled in place rather than replaced.
     */
    private ArrayList<NewsListBean.Data> mList = new ArrayList<>();
    /**
     * Top pictures from the last list response; the banner uses at most the first three.
     */
    private ArrayList<NewsListBean.Top_pic> picList = new ArrayList<>();
    LRecyclerViewAdapter mLRecyclerViewAdapter;
    private int refreshTime = 0;
    /**
     * Number of items in the last accepted list response, counting earlier pages when page is
     * above 0. Being static, it is shared by every instance of this activity.
     */
    private static int TOTAL_COUNTER;
    private String type;
    /**
     * Passed unchanged to each EnterpriseInfoAdapter this screen creates.
     */
    private String deleteType = "3";
    private String id;
    private EditText bodyEd;
    private EditText titleEd;
    private ProgressDialog dia;
    private PopupWindow mPopWindow;
    TextView zanTx;
    private GridImageAdapter adapter;
    /**
     * Concern status of the tapped item, parsed from its string value just before setConcern is
     * called.
     */
    private int status = 0;
    /**
     * Media picked for a new post. showPopupWindow3 clears it, and onActivityResult replaces it
     * with the picker's result list.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private String userId;
    private String token;
    private int themeId = R.style.picture_default_style;
    private int chooseMode = PictureMimeType.ofImage();
    private SwipeBackController swipeBackController;
    private List<BannerBean.Cataid2> bannerList = new ArrayList<>();
    /**
     * Last successful list response. Item callbacks look up rows through its getData() using
     * position minus one.
     */
    private NewsListBean newsListBean;
    private BannerBean bannerBean;
    private String newsId;
    /**
     * Set to "0" after a successful concern and to "1" after a successful cancel.
     */
    String  iscancelGuanzhu = "";
    ImageView zanImg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every extra read below must be present: getExtras() returns null when the Intent has
        // none, and type is later compared with equals, so a missing product_type throws.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_one_info_list);
        int screenHeight = DimesUtil.getScreenHeight(this);
        int totalHeight = DimesUtil.getTotalHeight(this);
        int difference = totalHeight - screenHeight;
        // Both translucent flags are set before the content is laid out by the request callbacks.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        type = bundle.getString("product_type");
        userId = bundle.getString("user_id");
        token = bundle.getString("token");
        id = bundle.getString("id");
        // The content view is passed to assistActivity only when checkDeviceHasNavigationBar
        // reports a navigation bar.
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }
        // onResume runs after onCreate and calls initDatas again, so the first page is requested
        // twice on first launch.
        initDatas();
    }
    /**
     * Posts the user id, token and product type, and parses the reply into bannerBean. When the
     * code is 200, it replaces bannerList with the cataid2 entries.
     */
    private void getPicAdv() {
        String url = "https://www.jobsite.example/app.php/user/getPicAdv";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("获取公司广告图片列表！！！", result);
                Gson gson = new GsonBuilder().create();
                bannerBean = gson.fromJson(result, BannerBean.class);
                // Prefixing "" turns the code into a string, so a numeric 200 and a string "200"
                // both pass.
                if (("" + bannerBean.getCode()).equals("200")) {
                    bannerList.clear();
                    bannerList.addAll(bannerBean.getCataid2());
                    LogUtils.showError("获取公司广告图片size-----" , bannerList.size());
                    if (bannerBean.getCataid2().size() == 0 ){
                        setData(bannerList);
                    }

                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.showError("onError！！！" , "onError: " + ex );
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LogUtils.showError("onCancelled！！！" , "onCancelled: "+cex);
            }
            @Override
            public void onFinished() {
            }
        });
    }
    /**
     * Requests the current page of posts. On a code of 200, it merges the result with earlier
     * pages when needed, stores it in newsListBean and rebuilds the screen. Any other code leaves
     * the screen as it was.
     */
    private void initDatas() {
        String url = "https://www.jobsite.example/app.php/comp/newsList";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);
        LogUtils.showError("获取企业日志product_type！！！" , type);
        // Sends the page as a decimal string, so the first request sends "0".
        params.addBodyParameter("page", ""+page);
        params.addBodyParameter("size","100");
        // For type "1" the posts belong to the id given in the Intent; for any other type they
        // belong to the signed-in user's own id.
        if (type.equals("1")){
            params.addBodyParameter("con_id", id);
        }else {
            params.addBodyParameter("con_id", userId);
            LogUtils.showError("获取企业日志con_id ！！！" , userId);
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("获取企业日志列表！！！", result);
                Gson gson = new GsonBuilder().create();
                NewsListBean bean = gson.fromJson(result, NewsListBean.class);
                if (("" + bean.getCode()).equals("200")) {
                    // Load-more keeps earlier items by putting mList in front of the new page. For
                    // example, 100 items on screen plus a second page of 100 gives 200 items in
                    // order, and TOTAL_COUNTER becomes 200.
                    if (page > 0) {
                        bean.getData().addAll(0, mList);//加载更多：新的一页接在已加载的条目之后
                    }
                    newsListBean = bean;
                    TOTAL_COUNTER = newsListBean.getData().size();
                    // An empty response goes to the no-argument initView, which builds the screen
                    // around mList and picList as they already are and copies nothing from this
                    // response.
                    if (newsListBean.getData().size() == 0 ){
                        initView();
                    }else {
                        initView(newsListBean);
                    }
                    // This must come after initView, because recyclerView is assigned only inside
                    // initView; on the first response the field is still null until then.
                    recyclerView.refreshComplete(REQUEST_COUNT);
                }

            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.showError("onError！！！" , "onError: " + ex );
                // The toast is shown only for transport errors; a reply with a code other than 200
                // shows nothing.
                Toast.makeText(EnterpriseInfoListActivity.this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LogUtils.showError("onCancelled！！！" , "onCancelled: "+cex);
            }
            @Override
            public void onFinished() {
            }
        });
    }
    /**
     * Copies the response's posts and top pictures into the shared lists, then wires the whole
     * screen: back button, publish entry, banner, list, divider and listeners. It runs after each
     * successful non-empty response, so a new adapter and new listeners replace the old ones each
     * time.
     */
    private void initView(final NewsListBean newsListBean ) {
        mList.clear();
        mList.addAll(newsListBean.getData());
        picList.clear();
        // getTop_pic() must not be null here, because addAll would throw on null.
        picList.addAll(newsListBean.getTop_pic());
        LogUtils.showError("bannerList.size() -------------- " ,bannerList.size());
        LogUtils.showError("mList.size() -------------- " ,mList.size());
        RelativeLayout rela = (RelativeLayout) findViewById(R.id.banner11);
        rela.setVisibility(View.VISIBLE);
        LinearLayout back = (LinearLayout)findViewById(R.id.back_per_info);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The publish entry appears only for type "2", and its taps go to this activity's onClick,
        // which opens the publish popup.
        if (type.equals("2")){
            LinearLayout fabu = (LinearLayout)findViewById(R.id.fabu_rizi_ly);
            fabu.setVisibility(View.VISIBLE);
            TextView fabuBt =  (TextView)findViewById(R.id.fabu_bt);
            fabuBt.setText("发布资讯");
            fabu.setOnClickListener(this);
        }else {
            LinearLayout  fabu = (LinearLayout)findViewById(R.id.fabu_rizi_ly);
            fabu.setVisibility(View.GONE);
        }
        Banner banner = (Banner) findViewById(R.id.top_img);
        banner.setImageLoader(new GlideImageLoader());
        if (picList.size() != 0) {
            // The array size is capped at three, and the loop writes only while i is below three.
            // With five pictures, the first three URLs fill the three slots and the rest are
            // skipped.
            String []items = new String[Math.min(picList.size(), 3)];
            for (int i = 0; i < picList.size(); i++) {
                if (i<3) {
                    items[i] = picList.get(i).getUrl();
                    LogUtils.showError("EnterpriseInfoListActivity--picList---getUrl---" , picList.get(i).getUrl());
                } }
            List<String> strings = Arrays.asList(items);
            banner.setImages(strings);
            //banner设置方法全部调用完毕时最后调用
            banner.start();
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                }
            });
        } else {
            // With no top pictures, three local drawables are shown instead, with the first one
            // repeated last.
            List<Integer> imglist = new ArrayList<>();
            imglist.add(R.drawable.banner01);
            imglist.add(R.drawable.banner02);
            imglist.add(R.drawable.banner01);
            banner.setImages(imglist);
            //banner设置方法全部调用完毕时最后调用
            banner.start();
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                }
            });
        }

        recyclerView = (LRecyclerView) findViewById(R.id.one_info_listview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is given mList itself, so later clears and refills of mList reach it when it
        // is notified.
        mAdapter = new EnterpriseInfoAdapter(mList, this, type, deleteType);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        recyclerView.setAdapter(mLRecyclerViewAdapter);
        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.default_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.public_ling_color)
                .build();
        // initView runs again on every response, and this check adds the divider only once instead
        // of stacking a new one each time.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(divider);
        }
        recyclerView.setRefreshProgressStyle(23);
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        recyclerView.setLoadingMoreProgressStyle(22);
        // Pull-to-refresh empties the list, returns to page 0 and re-requests. The header is
        // closed at once here, and the response later calls refreshComplete again after rebuilding
        // the screen.
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mList.clear();
                page = 0;
                initDatas();
                mAdapter.notifyDataSetChanged();
                recyclerView.refreshComplete(REQUEST_COUNT);
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }
        });
        // page is raised first. The next page is fetched only when every earlier page came back
        // full. For example, after a first page of 100 items, page becomes 1 and 100 equals 1 ×
        // 100, so page 1 is requested. After 37 items, 37 does not equal 100, so the list shows no
        // more. pages is only logged.
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                int pages = TOTAL_COUNTER / REQUEST_COUNT;
                LogUtils.showError("首页总页数 ---- ", pages + "");
                if (TOTAL_COUNTER == page * REQUEST_COUNT) {
                    initDatas();
                } else {
                    recyclerView.setNoMore(true);
                }
            }
        });

        mAdapter.setOnItemClickLitener(new EnterpriseInfoAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions here are offset by one, so the row at position 1 is the first post in
                // newsListBean.
                newsId  =  newsListBean.getData().get(position - 1).getId();
                Intent it = new Intent(EnterpriseInfoListActivity.this, EnterpriseInfoListContentHotActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("product_type", type);
                bundle.putString("token", token);
                bundle.putString("user_id", userId);
                bundle.putString("id", newsId);
                it.putExtras(bundle);
                startActivity(it);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
            @Override
            public void onViewCount(View view, int position) {
            }
            @Override
            public void onReplyCount(View view, int position) {
            }
            @Override
            public void onForwardCount(View view, int position) {
                // The share popup receives an index that is already zero-based, so showUmen uses
                // it without subtracting again.
                showUmen(newsListBean,position -1);
            }
            @Override
            public void onConcernCount(View view, int position) {
                // These views come from the tapped row, so setConcern updates exactly that row's
                // count and icon. They are locals here, while the other initView stores them in
                // fields.
                ImageView zanImg = (ImageView) view.findViewById(R.id.zan_img);
                TextView zanTx = (TextView) view.findViewById(R.id.tx_number2);

                // Integer.valueOf throws if the item's concern status is null or not a number.
                status = Integer.valueOf(newsListBean.getData().get(position - 1).getConcern_status());
                final String idEn = newsListBean.getData().get(position - 1).getId();
                Log.e("关注id===============", idEn);
                // Status 1 means the item is already concerned, so "0" is sent to cancel it; any
                // other status sends "1" to concern it.
                if (status == 1){
                    setConcern(zanTx,zanImg,"0",idEn,position);
                }else {
                    setConcern(zanTx,zanImg,"1",idEn,position);
                }
            }
            @Override
            public void onDelete(View view, int position) {
                // This local id shadows the activity's id field, so deleteData gets the post's id
                // and not the id from the Intent.
                String id = newsListBean.getData().get(position - 1).getId();
                deleteData(id);
            }
            @Override
            public void onDelete4(View view, int position) {
            }
        });
    }
    /**
     * Wires the same screen as the other overload without copying any response data. The banner
     * shows whatever picList still holds, or the local fallback when it is empty, and the divider
     * uses the view_lg colour.
     */
    private void initView () {
        LogUtils.showError("bannerList.size() -------------- " ,bannerList.size());
        LogUtils.showError("mList.size() -------------- " ,mList.size());

        RelativeLayout rela = (RelativeLayout) findViewById(R.id.banner11);
        rela.setVisibility(View.VISIBLE);
        LinearLayout back = (LinearLayout)findViewById(R.id.back_per_info);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (type.equals("2")){
            LinearLayout fabu = (LinearLayout)findViewById(R.id.fabu_rizi_ly);
            fabu.setVisibility(View.VISIBLE);
            TextView fabuBt =  (TextView)findViewById(R.id.fabu_bt);
            fabuBt.setText("发布资讯");
            fabu.setOnClickListener(this);
        }else {
            LinearLayout  fabu = (LinearLayout)findViewById(R.id.fabu_rizi_ly);
            fabu.setVisibility(View.GONE);
        }
        Banner banner = (Banner) findViewById(R.id.top_img);
        banner.setImageLoader(new GlideImageLoader());
        if (picList.size() != 0) {
            String []items = new String[Math.min(picList.size(), 3)];
            for (int i = 0; i < picList.size(); i++) {
                if (i<3) {
                    items[i] = picList.get(i).getUrl();
                    LogUtils.showError("EnterpriseInfoListActivity--picList---getUrl---" , picList.get(i).getUrl());
                } }
            List<String> strings = Arrays.asList(items);
            banner.setImages(strings);
            //banner设置方法全部调用完毕时最后调用
            banner.start();
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                }
            });
        } else {
            List<Integer> imglist = new ArrayList<>();
            imglist.add(R.drawable.banner01);
            imglist.add(R.drawable.banner02);
            imglist.add(R.drawable.banner01);
            banner.setImages(imglist);
            //banner设置方法全部调用完毕时最后调用
            banner.start();
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                }
            });
        }

        recyclerView = (LRecyclerView) findViewById(R.id.one_info_listview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new EnterpriseInfoAdapter(mList, this, type, deleteType);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        recyclerView.setAdapter(mLRecyclerViewAdapter);
        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.default_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.view_lg)
                .build();
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(divider);
        }
        recyclerView.setRefreshProgressStyle(23);
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mList.clear();
                page = 0;
                initDatas();
                mAdapter.notifyDataSetChanged();
                recyclerView.refreshComplete(REQUEST_COUNT);
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                int pages = TOTAL_COUNTER / REQUEST_COUNT;
                LogUtils.showError("首页总页数 ---- ", pages + "");
                if (TOTAL_COUNTER == page * REQUEST_COUNT) {
                    initDatas();
                } else {
                    recyclerView.setNoMore(true);
                }
            }
        });
        mAdapter.setOnItemClickLitener(new EnterpriseInfoAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The detail screen opens only when the adapter reports more items than the tapped
                // position; otherwise the tap does nothing.
                if (mAdapter.getDataCount() > position) {
                    newsId = newsListBean.getData().get(position - 1).getId();
                    Intent it = new Intent(EnterpriseInfoListActivity.this, EnterpriseInfoListContentHotActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("product_type", type);
                    bundle.putString("token", token);
                    bundle.putString("user_id", userId);
                    bundle.putString("id", newsId);
                    it.putExtras(bundle);
                    startActivity(it);
                }
            }
            @Override
            public void onItemLongClick(View view, int position) {
            }
            @Override
            public void onViewCount(View view, int position) {
            }
            @Override
            public void onReplyCount(View view, int position) {
            }
            @Override
            public void onForwardCount(View view, int position) {
                showUmen(newsListBean,position -1);

            }
            @Override
            public void onConcernCount(View view, int position) {
                // Unlike the other overload, this stores the tapped row's views in the activity's
                // zanImg and zanTx fields before calling setConcern.
                zanImg = (ImageView) view.findViewById(R.id.zan_img);
                zanTx = (TextView) view.findViewById(R.id.tx_number2);
                // As in the other overload, a null or non-numeric concern status makes
                // Integer.valueOf throw.
                status = Integer.valueOf(newsListBean.getData().get(position - 1).getConcern_status());
                Log.e("是不是点赞了=============", newsListBean.getData().get(position - 1).getConcern_status()+"");
                final String idEn = newsListBean.getData().get(position - 1).getId();
                if (status == 1){
                    setConcern(zanTx,zanImg,"0",idEn,position);
                }else {
                    setConcern(zanTx,zanImg,"1",idEn,position);
                }
            }
            @Override
            public void onDelete(View view, int position) {
                String id = newsListBean.getData().get(position - 1).getId();
                deleteData(id);
            }
            @Override
            public void onDelete4(View view, int position) {
            }
        });
    }
    @Override
    public void onClick(View view) {
        // back_per_info has its own listener set in initView, so only the publish entry and
        // back_oninfo are routed through here.
        switch (view.getId()) {
            case R.id.fabu_rizi_ly:
                showPopupWindow3();
                break;
            case R.id.back_oninfo:
                finish();
                break;
            default:
                break;
        }
    }
    /**
     * Every return to the screen goes back to page 0 and reloads. Because initDatas only prepends
     * mList when page is above 0, pages added through load-more are replaced by the first page.
     */
    @Override
    public void onResume() {
        page = 0;
        initDatas();
        super.onResume();

    }
    /**
     * Sends a concern or cancel for one post, with con_type "3" and con_value "1" or "0". On a
     * code of 200, it adjusts the count shown in the tapped row and the matching item in
     * newsListBean, then notifies the adapter.
     */
    private void setConcern(final TextView zanTx, final ImageView zanImg, final String con_value , final String idEn, final int position ) {
        String url = "https://www.jobsite.example/app.php/user/setConcern";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);
        LogUtils.showError("product_type关注----" , type);
        params.addBodyParameter("con_type", "3");
        LogUtils.showError("con_type关注的类型------" , 3);
        params.addBodyParameter("con_id", idEn);
        LogUtils.showError("con_id会员/频道/新闻资讯id-----" ,idEn);
        params.addBodyParameter("con_value", ""+con_value);
        LogUtils.showError("con_value关注值----" , con_value);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("资讯 关注--- " , result);
                Gson gson = new GsonBuilder().create();
                ConcernBean concernBean = gson.fromJson(result, ConcernBean.class);
                if (("" + concernBean.getCode()).equals("200")) {
                    if (con_value.equals("1")){
                        // The new count is based on the number currently shown in the row, not on
                        // the bean. For example, "12" with con_value "1" becomes "13" and the
                        // status becomes "1". Text that is not a number makes Integer.valueOf
                        // throw.
                        String  number = zanTx.getText().toString().trim();
                        int count = Integer.valueOf(number);
                        zanTx.setText(""+(count+1));
                        zanImg.setBackgroundResource(R.drawable.zan2);
                        // mList was filled with newsListBean's item references, so setting the
                        // status and count on the bean item also changes the object the adapter
                        // binds.
                        newsListBean.getData().get(position - 1).setConcern_status("1");
                        newsListBean.getData().get(position - 1).setConcern_count(""+(count+1));
                        iscancelGuanzhu = "0";
                        mAdapter.notifyDataSetChanged();
                    }else{
                        String  number = zanTx.getText().toString().trim();
                        int count = Integer.valueOf(number);
                        zanTx.setText(""+(count - 1));
                        zanImg.setBackgroundResource(R.drawable.zan2);
                        newsListBean.getData().get(position - 1).setConcern_status("0");
                        newsListBean.getData().get(position - 1).setConcern_count(""+(count - 1));
                        iscancelGuanzhu = "1";
                        mAdapter.notifyDataSetChanged();
                    }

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
        });

    }
    /**
     * Posts a multipart request with the post id and flag "1" to the same endpoint fabuData uses
     * for publishing. On a code of 200, it closes this screen and opens a fresh copy so the list
     * reloads.
     */
    private void deleteData(final String id) {
        String url = "https://www.jobsite.example/app.php/comp/addNews";
        RequestParams params = new RequestParams(url);
        params.setMultipart(true);
        params.addBodyParameter("user_id", userId);
        LogUtils.showError("删除发布企业自媒体资讯user_id------------",userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);
        LogUtils.showError("删除企业自媒体资讯type------------" , type);
        params.addBodyParameter("id", id);
        LogUtils.showError("删除企业自媒体资讯id------------" , id);
        params.addBodyParameter("flag", "1");
        LogUtils.showError("删除企业自媒体资讯flag------------" , "1");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("删除企业自媒体资讯返回结果！！！", result);
                Gson gson = new GsonBuilder().create();
                NewsListBean newsListBean = gson.fromJson(result, NewsListBean.class);
                if (("" + newsListBean.getCode()).equals("200")) {
                    LogUtils.showError("---EnterppriseInfoListActivity--------","删除企业自媒体资成功！");
                    finish();
                    Intent intent = new Intent(EnterpriseInfoListActivity.this, EnterpriseInfoListActivity.class);
                    Bundle bundles = new Bundle();
                    bundles.putString("product_type", type);
                    bundles.putString("token", token);
                    bundles.putString("user_id", userId);
                    // The qualified this.id is needed because the parameter id shadows the field;
                    // the new screen must get the original Intent id, not the deleted post's id.
                    bundles.putString("id", EnterpriseInfoListActivity.this.id);
                    intent.putExtras(bundles);
                    startActivity(intent);
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.showError("onError！！！" , "onError: " + ex );
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LogUtils.showError("onCancelled！！！" , "onCancelled: "+cex);
            }
            @Override
            public void onFinished() {
                LogUtils.showError("onFinished！！！" , "onFinished: ");
            }
        });
    }
    /**
     * Opens the gallery for up to six images. selectList is passed in so earlier picks start out
     * selected, and the result returns to onActivityResult under CHOOSE_REQUEST.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(EnterpriseInfoListActivity.this)
                    .openGallery(chooseMode)
                    .theme(themeId)
                    .maxSelectNum(6)
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)// 多选
                    .previewImage(true)// 是否可预览图片
                    .compressGrade(3)// 压缩档次
                    .isCamera(true)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .glideOverride(160, 160)// glide 加载宽高
                    .selectionMedia(selectList)  // 传入已选图片
                    .compressMaxKB(1)
                    .forResult(PictureConfig.CHOOSE_REQUEST); //结果回调onActivityResult code
        }
    };

    /**
     * Builds and shows the publish form: title and body fields, a grid of picked media with an add
     * button, and confirm and cancel actions. It starts from an empty selection every time it
     * opens.
     */
    private void showPopupWindow3() {
        selectList.clear();
        View mview = LayoutInflater.from(this).inflate(R.layout.popw_up_fabuzixun, null);
        // The popup is focusable, so the EditTexts in it can take keyboard input.
        mPopWindow = new PopupWindow(mview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(mview);
        titleEd = (EditText) mview.findViewById(R.id.fabu_title_ed);
        bodyEd = (EditText) mview.findViewById(R.id.fabu_body_ed);
        // This view is inflated but never attached to a window; it is used only to compute the
        // popup's vertical position further down.
        View rootview = LayoutInflater.from(this).inflate(R.layout.layout_one_info_list, null);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        RecyclerView recyclerView = (RecyclerView) mview.findViewById(R.id.recycler);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // The grid adapter shares selectList, and onActivityResult later swaps a new list into it.
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(9);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Tapping a picked item previews it according to its media type; nothing happens
                // while the selection is empty.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(EnterpriseInfoListActivity.this).externalPicturePreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(EnterpriseInfoListActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(EnterpriseInfoListActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });

        TextView enter = (TextView) mview.findViewById(R.id.fabuzixun_enter);
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = titleEd.getText().toString().trim();
                // The title is checked first, so an empty body is reported only once a title has
                // been entered. fabuData reads both fields again itself.
                if (title == null || title.equals("")) {
                    Toast.makeText(EnterpriseInfoListActivity.this, "发布标题不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    String body = bodyEd.getText().toString().trim();
                    if (body == null || body.equals("")) {
                        Toast.makeText(EnterpriseInfoListActivity.this, "发布内容不能为空！", Toast.LENGTH_SHORT).show();
                    } else {
                        fabuData();
                    }

                }
            }
        });

        TextView cancel = (TextView) mview.findViewById(R.id.fabuzixun_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        RelativeLayout click_to_dismiss = (RelativeLayout) mview.findViewById(R.id.click_to_dismiss);
        click_to_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        // Dims the activity window to 40% opacity while the popup is open; the dismiss listener
        // sets it back to full opacity.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        mPopWindow.setTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        // Before Android N, the popup is dropped 60 pixels below the decor view. From N on, it is
        // placed at an absolute y equal to rootview's height, plus its top in the window, plus 60.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            mPopWindow.showAsDropDown(getWindow().getDecorView(), 0, 60);
        } else {
            int[] location = new int[2];
            rootview.getLocationInWindow(location);
            mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, rootview.getHeight() + location[1] + 60);
            mPopWindow.update();
        }
        mPopWindow.update();
        // Registered after showing, this restores opacity on every dismissal: cancel, an outside
        // tap, or the dismiss in fabuData's success callback.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }
    /**
     * Shows a progress dialog and posts the title, the body and every picked file as one multipart
     * request. Any successful reply closes the popup and this screen and starts a fresh copy with
     * the same extras.
     */
    private void fabuData() {
        dia = new ProgressDialog(this);
        dia.setMessage("上传中....");
        dia.show();
        String url = "https://www.jobsite.example/app.php/comp/addNews";
        RequestParams params = new RequestParams(url);
        params.setMultipart(true);
        params.addBodyParameter("user_id", userId);
        LogUtils.showError("发布日志user_id------------",userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);
        LogUtils.showError("发布日志type------------" , type);
        params.addBodyParameter("title", titleEd.getText().toString().trim());
        LogUtils.showError("发布日志title------------" , titleEd.getText().toString().trim());
        params.addBodyParameter("body", bodyEd.getText().toString().trim());
        LogUtils.showError("发布日志body------------" , bodyEd.getText().toString().trim());
        if (selectList.size() != 0 && selectList != null) {
            for (int i = 0; i < selectList.size(); i++) {
                // The first file goes under "newsImg" and each later one under "newsImg" plus its
                // index. Three images are sent as newsImg, newsImg1 and newsImg2.
                if (i == 0) {
                    params.addBodyParameter("newsImg", new File(selectList.get(i).getPath()));
                    LogUtils.showError("发布日志newsImg------------" ,new File(selectList.get(i).getPath()));
                } else {
                    params.addBodyParameter("newsImg" + i, new File(selectList.get(i).getPath()));
                    LogUtils.showError("发布日志newsImg"+i+"------------" ,new File(selectList.get(i).getPath()));
                }
            }
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("发布日志返回结果！！！", result);
                mPopWindow.dismiss();
                dia.dismiss();
                finish();
                Intent intent = new Intent(EnterpriseInfoListActivity.this, EnterpriseInfoListActivity.class);
                Bundle bundles = new Bundle();
                bundles.putString("product_type", type);
                bundles.putString("token", token);
                bundles.putString("user_id", userId);
                bundles.putString("id", id);
                intent.putExtras(bundles);
                startActivity(intent);
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.showError("onError！！！" , "onError: " + ex );
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LogUtils.showError("onCancelled！！！" , "onCancelled: "+cex);
            }
            @Override
            public void onFinished() {
                // The dialog is also dismissed here, so it is closed after errors and
                // cancellations; on success it is dismissed in both places.
                dia.dismiss();
                LogUtils.showError("onFinished！！！" , "onFinished: ");
            }
        });
    }
    /**
     * Fills the banner from the first three entries of the given list, using the same capping as
     * initView.
     */
    private void setData(List<BannerBean.Cataid2> bannerList) {
        Banner banner = (Banner) findViewById(R.id.top_img);
        banner.setImageLoader(new GlideImageLoader());
        String []items = new String[Math.min(bannerList.size(), 3)];
        for (int i = 0; i < bannerList.size(); i++) {
            if (i<3) {
                items[i] = bannerList.get(i).getUrl();
            } }
        List<String> strings = Arrays.asList(items);
        banner.setImages(strings);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });
    }
    /**
     * Shows a popup with share targets for one post, where position is already zero-based. Each
     * target closes the popup, calls authorization for that platform, then shares the post's share
     * URL, title and body with the app logo through ShareUtils.
     */
    private void showUmen(final NewsListBean newsInfoBean,final int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.umen_layout, null);
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(view);
        // This layout is inflated only so its height and window position can feed the popup's
        // offset, as in showPopupWindow3.
        View rootview = LayoutInflater.from(this).inflate(R.layout.layout_setting, null);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        ImageView qq = (ImageView) view.findViewById(R.id.qq);
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                authorization(SHARE_MEDIA.QQ);
                ShareUtils.shareWeb(EnterpriseInfoListActivity.this,newsInfoBean.getData().get(position).getShareurl(), newsInfoBean.getData().get(position).getTitle(),newsInfoBean.getData().get(position).getBody(),"",R.drawable.logo108, SHARE_MEDIA.QQ);

            }
        });
        ImageView qzone = (ImageView) view.findViewById(R.id.qzone);
        qzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                authorization(SHARE_MEDIA.QZONE);
                ShareUtils.shareWeb(EnterpriseInfoListActivity.this,newsInfoBean.getData().get(position).getShareurl(), newsInfoBean.getData().get(position).getTitle(),newsInfoBean.getData().get(position).getBody(),"",R.drawable.logo108, SHARE_MEDIA.QZONE);
            }
        });
        ImageView wechat = (ImageView) view.findViewById(R.id.wechat);
        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                authorization(SHARE_MEDIA.WEIXIN);
                ShareUtils.shareWeb(EnterpriseInfoListActivity.this,newsInfoBean.getData().get(position).getShareurl(), newsInfoBean.getData().get(position).getTitle(),newsInfoBean.getData().get(position).getBody(),"",R.drawable.logo108, SHARE_MEDIA.WEIXIN);
            }
        });
        ImageView wxcircle = (ImageView) view.findViewById(R.id.wxcircle);
        wxcircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                authorization(SHARE_MEDIA.WEIXIN_CIRCLE);
                ShareUtils.shareWeb(EnterpriseInfoListActivity.this,newsInfoBean.getData().get(position).getShareurl(), newsInfoBean.getData().get(position).getTitle(),newsInfoBean.getData().get(position).getBody(),"",R.drawable.logo108, SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        ImageView sina = (ImageView) view.findViewById(R.id.sina);
        sina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                authorization(SHARE_MEDIA.SINA);
                ShareUtils.shareWeb(EnterpriseInfoListActivity.this,newsInfoBean.getData().get(position).getShareurl(), newsInfoBean.getData().get(position).getTitle(),newsInfoBean.getData().get(position).getBody(),"",R.drawable.logo108, SHARE_MEDIA.SINA);
            }
        });
        ImageView phone = (ImageView) view.findViewById(R.id.phone);
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                authorization(SHARE_MEDIA.SMS);
                ShareUtils.shareWeb(EnterpriseInfoListActivity.this,newsInfoBean.getData().get(position).getShareurl(), newsInfoBean.getData().get(position).getTitle(),newsInfoBean.getData().get(position).getBody(),"",R.drawable.logo108, SHARE_MEDIA.SMS);
            }
        });
        RelativeLayout click_to_dismiss = (RelativeLayout) view.findViewById(R.id.click_to_dismiss);
        click_to_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        // Uses the same dimming, placement and restore-on-dismiss steps as the publish popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        mPopWindow.setTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            mPopWindow.showAsDropDown(getWindow().getDecorView(), 0, 60);
        } else {
            int[] location = new int[2];
            rootview.getLocationInWindow(location);
            mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, rootview.getHeight() + location[1] + 60);
            mPopWindow.update();
        }
        mPopWindow.update();
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Asks UMShareAPI for the user's profile on the chosen platform. Start, completion, error and
     * cancel are each logged; on completion the standard profile keys are read from the returned
     * map.
     */
    private void authorization(SHARE_MEDIA share_media) {
        UMShareAPI.get(this).getPlatformInfo(this, share_media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                LogUtils.showError("UserSettingFragment", "onStart 授权开始");
            }
            @Override
            public void onComplete(SHARE_MEDIA share_media, int code, Map<String, String> map) {
                LogUtils.showError("UserSettingFragment", "onComplete 授权完成");
                String uid = map.get("uid");
                String openid = map.get("openid");
                String unionid = map.get("unionid");
                String accessToken = map.get("access_token");
                String refreshToken = map.get("refresh_token");
                String expiresIn = map.get("expires_in");
                String name = map.get("name");
                String gender = map.get("gender");
                String iconUrl = map.get("iconurl");
            }
            @Override
            public void onError(SHARE_MEDIA share_media, int code, Throwable throwable) {
                LogUtils.showError("UserSettingFragment", "onError 授权失败");
            }
            @Override
            public void onCancel(SHARE_MEDIA share_media, int code) {
                LogUtils.showError("UserSettingFragment", "onCancel 授权取消");
            }

        });
    }
}
