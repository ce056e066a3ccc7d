/*
 * Shows a paged list of entries fetched for one user or entity, with a header picture strip, and
 * lets the user open, like, share, delete and publish entries or replace the header picture.
 * initDatas posts the current page and, on a success code, hands the parsed response to one of the
 * two initView overloads, which rebuild the header, the list adapter and every list listener from
 * scratch. The list actions call setConcern, deleteData and showUmen; deleting, publishing,
 * uploading, refreshing and resuming all reset page to 0 and go back through initDatas. page,
 * mList, newsListBean and TOTAL_COUNTER are the state these steps share. The picker result is
 * routed by the imgtop flag, either to the header upload or to the publish popup's grid.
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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.elvaro.wsf.R;
import com.elvaro.wsf.adapter.EnterpriseInfoAdapter1;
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

/**
 * Implements View.OnClickListener so the publish bar, the header picture and the back view can all
 * pass this activity as their listener and be told apart by view id in onClick.
 */
public class PersonageInfoListActivity1 extends Activity implements View.OnClickListener {
    private static final String TAG = PersonageInfoListActivity1.class.getSimpleName();
    /**
     * Holds whichever popup was shown most recently, either the publish form or the share panel.
     * Each show replaces it, and the dismiss calls in the form's callbacks act on whatever it
     * holds at that moment.
     */
    private PopupWindow mPopWindow;
    private EnterpriseInfoAdapter1 mAdapter;
    private LRecyclerView recyclerView;
    /**
     * Wraps mAdapter for LRecyclerView. Both initView overloads create a new pair of adapters on
     * every successful load.
     */
    LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * The last successful list response. After a merged load its data list holds every displayed
     * row, and the item callbacks index into it with position - 1.
     */
    private NewsListBean newsListBean;
    private BannerBean bannerBean;
    /**
     * Page size, sent as the "size" parameter and used as the divisor when load-more works out how
     * many pages exist.
     */
    static final private int REQUEST_COUNT = 100;
    private String token;
    private String userId;
    private String id;
    private String type;
    private SwipeBackController swipeBackController;
    /**
     * Zero-based page index. Every full reload sets it back to 0, and only load-more raises it.
     */
    private int page = 0;
    /**
     * Backing list handed to mAdapter. initView(NewsListBean) refills it with the merged rows, and
     * on later pages initDatas puts it in front of the new rows.
     */
    private ArrayList<NewsListBean.Data> mList = new ArrayList<>();
    /**
     * Header pictures from the last non-empty response. upLoad reads the id of its first entry,
     * and initView() reuses it when the list comes back empty.
     */
    private ArrayList<NewsListBean.Top_pic> picList = new ArrayList<>();
    /**
     * Row count after the latest merge. It is static, so every instance of this activity shares
     * one value.
     */
    private static int TOTAL_COUNTER;
    private int refreshTime = 0;
    private EditText titleEd;
    private EditText bodyEd;
    /**
     * Passed to each EnterpriseInfoAdapter1 that is built and to upLoad. Its meaning is not
     * decided here.
     */
    private String deleteType = "3";
    private String newsId;
    /**
     * Concern status of the row tapped last, parsed from the row's string value.
     */
    private int status = 0;
    private GridImageAdapter adapter;
    /**
     * Media picked for the publish form. The header picker also overwrites it in onActivityResult,
     * and showPopupWindow3 clears it before each form opens.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private int themeId = R.style.picture_default_style;
    private int chooseMode = PictureMimeType.ofImage();
    private LinearLayout back;
    private ProgressDialog dia;
    private String photoPath;
    /**
     * Routing flag for the picker result. "1" means the header picture picker was opened; an empty
     * string means the publish grid's picker was opened.
     */
    private String imgtop = "";
    private List<BannerBean.Cataid2> bannerList = new ArrayList<>();

    /**
     * Inflates the layout, reads the launch extras and starts the first load. The extras must be
     * present, because getExtras() is dereferenced right away, and "product_type" must be
     * non-null, because initDatas calls equals on it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_one_info_list1);

        int screenHeight = DimesUtil.getScreenHeight(PersonageInfoListActivity1.this);
        int totalHeight = DimesUtil.getTotalHeight(PersonageInfoListActivity1.this);
        int difference = totalHeight - screenHeight;

        // Both flags let the content draw behind the status and navigation bars. The workaround
        // below is applied only when the device actually has a navigation bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        this.type = bundle.getString("product_type");
        this.userId = bundle.getString("user_id");
        this.token = bundle.getString("token");
        this.id = bundle.getString("id");
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }
        // The view setup happens in the response callback, not here, so the list is empty until
        // the first request succeeds.
        initDatas();
    }

    //获取广告图片
    private void getPicAdv() {
        String url = "https://www.api-server.example/app.php/user/getPicAdv";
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
                if (("" + bannerBean.getCode()).equals("200")) {
                    bannerList.clear();
                    bannerList.addAll(bannerBean.getCataid2());
                    LogUtils.showError("获取公司广告图片size-----", bannerList.size());
                    if (bannerBean.getCataid2().size() == 0) {
                        setData(bannerList);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.showError("onError！！！", "onError: " + ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LogUtils.showError("onCancelled！！！", "onCancelled: " + cex);
            }

            @Override
            public void onFinished() {
            }
        });
    }

    //初始化数据
    private void initDatas() {
        // Posts the current page and the page size. Only a response whose code prints as "200"
        // reaches the view code; failures and cancellations are just logged, and the screen keeps
        // its previous state.
        String url = "https://www.api-server.example/app.php/comp/newsList";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);
        LogUtils.showError("获取企业日志product_type！！！", type);
        // Both values go up as strings. On the first load the request says page "0", size "100".
        params.addBodyParameter("page", "" + page);
        params.addBodyParameter("size", "" + REQUEST_COUNT);
        // With type "1" the list is requested for the signed-in user id; with any other type it is
        // requested for the id taken from the launch extras.
        if (type.equals("1")) {
            params.addBodyParameter("con_id", userId);
        } else {
            params.addBodyParameter("con_id", id);
            LogUtils.showError("获取企业日志con_id ！！！", userId);
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("获取企业/个人日志列表！！！", result);
                Gson gson = new GsonBuilder().create();
                // Stored in the field right away, so the item callbacks index into the newest
                // response even before the view has been rebuilt.
                newsListBean = gson.fromJson(result, NewsListBean.class);
                if (("" + newsListBean.getCode()).equals("200")) {
                    // With page 0 the response replaces everything shown. For a later page, 100
                    // displayed rows plus 30 new ones become a list of 130 with the old rows
                    // first.
                    if (page != 0) {
                        newsListBean.getData().addAll(0, mList);//下一页接在已显示的条目后面
                    }
                    // TOTAL_COUNTER counts the merged rows, not a server total. Load-more derives
                    // its page limit from it.
                    TOTAL_COUNTER = newsListBean.getData().size();
                    // An empty result takes the no-argument initView, which shows the "publish" or
                    // "nothing yet" text and stock banner images. Any rows take
                    // initView(NewsListBean).
                    if (newsListBean.getData().size() == 0) {
                        initView();
                    } else {
                        initView(newsListBean);
                    }
                    // Ends the pull-to-refresh or load-more spinner once the new data is in place.
                    recyclerView.refreshComplete(REQUEST_COUNT);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.showError("初始化onError！！！", "onError: " + ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LogUtils.showError("onCancelled！！！", "onCancelled: " + cex);
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Rebuilds the whole screen from a non-empty response: publish bar, back button, header
     * picture, the list with a fresh adapter pair, and all pull, load-more and row listeners. It
     * runs again after every successful load, so any listener state that lives only inside it is
     * lost on the next load.
     */
    private void initView(NewsListBean newsListBean) {
        // Copies the merged rows into the adapter's backing list, then keeps the response's header
        // pictures for the header and for upLoad.
        mList.clear();
        mList.addAll(newsListBean.getData());
        picList.clear();
        picList.addAll(newsListBean.getTop_pic());
        LinearLayout fabu = findViewById(R.id.fabu_rizi_ly);
        TextView fabuTx = findViewById(R.id.fabu_bt);
        // Type "2" hides the publish bar completely. Other types show it with the publish label,
        // and tapping it opens the publish form through onClick.
        if (type.equals("2")) {
            fabu.setVisibility(View.GONE);
        } else {
            fabu.setVisibility(View.VISIBLE);
            fabuTx.setText("发布日志");
            fabuTx.setOnClickListener(this);
        }
        LogUtils.showError("bannerList.size() -------------- ", picList.size());
        LogUtils.showError("mList.size() -------------- ", mList.size());
        RelativeLayout banner11 = findViewById(R.id.banner11);
        banner11.setVisibility(View.VISIBLE);
        LinearLayout back = findViewById(R.id.back_per_info);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The Banner gets its loader and images but is set to GONE; what the user actually sees is
        // the single ImageView loaded with the first header picture's URL.
        Banner banner = findViewById(R.id.top_img);
        banner.setImageLoader(new GlideImageLoader());
        ImageView img = findViewById(R.id.top_img1);
        img.setOnClickListener(this);
        banner.setVisibility(View.GONE);
        if (picList.size() != 0) {
            Glide.with(getApplicationContext()).load(picList.get(0).getUrl()).into(img);
        }
        img.setVisibility(View.VISIBLE);
        // Copies at most the first three picture URLs into an array sized to the whole picture
        // list.
        if (picList.size() != 0) {
            String[] items = new String[picList.size()];
            for (int i = 0; i < picList.size(); i++) {
                if (i < 3) {
                    items[i] = picList.get(i).getUrl();
                    LogUtils.showError("EnterpriseInfoListActivity--picList---getUrl---", picList.get(i).getUrl());
                }
            }
            final List<?> images = Arrays.asList(items);
            banner.setImages(images);
            //banner设置方法全部调用完毕时最后调用
            banner.start();
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                }
            });
        } else {
            List<Integer> imglist = new ArrayList<Integer>();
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

        // The adapter pair is created anew on every load, so mAdapter and mLRecyclerViewAdapter
        // always refer to the adapters built by the latest response.
        recyclerView = findViewById(R.id.one_info_listview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PersonageInfoListActivity1.this);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new EnterpriseInfoAdapter1(mList, PersonageInfoListActivity1.this, type, deleteType);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        recyclerView.setAdapter(mLRecyclerViewAdapter);
        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.default_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.public_ling_color)
                .build();
        // This method runs on every load, so the count check stops a second divider from being
        // stacked onto the same RecyclerView.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(divider);
        }
        //设置头部加载样式
        recyclerView.setRefreshProgressStyle(23);
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        //设置底部加载样式
        recyclerView.setLoadingMoreProgressStyle(22);
        //下拉刷新
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                //清空列表数据
                mList.clear();
                //第一次加载等于0
                page = 0;
                // initDatas only queues the request, so the notify calls that follow redraw an
                // empty list and the spinner is closed before the new rows arrive.
                initDatas();
                mAdapter.notifyDataSetChanged();
                recyclerView.refreshComplete(REQUEST_COUNT);
                //notifyDataSetChanged()在RecyclerView的notifyDataSetChanged方法执行后，
                //会从新绘制Item，这个方法在一些时候会显得很笨重。
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }
        });
        //上拉加载
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                // Integer division. With 130 merged rows pages is 1, so moving to page 1 still
                // fetches. With 40 rows pages is 0, so page 1 marks the list as having no more.
                int pages = TOTAL_COUNTER / REQUEST_COUNT;
                LogUtils.showError("首页总页数 ---- ", "" + pages);
                if (page <= pages) {
                    initDatas();
                } else {
                    recyclerView.setNoMore(true);
                }
            }
        });
        // Row callbacks from the adapter. Each one maps the reported position to a data index by
        // subtracting one; for example, position 3 reads data entry 2.
        mAdapter.setOnItemClickLitener(new EnterpriseInfoAdapter1.OnItemClickLitener() {
            //item的点击事件
            @Override
            public void onItemClick(View view, int position) {
                // Passes the row id, the type and the credentials to the detail screen. When the
                // user comes back, onResume reloads page 0.
                newsId = newsListBean.getData().get(position - 1).getId();
                Intent intent = new Intent(PersonageInfoListActivity1.this, EnterpriseInfoListContentHotActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("product_type", type);
                bundle.putString("token", token);
                bundle.putString("user_id", userId);
                bundle.putString("id", newsId);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            //item的长按点击事件
            @Override
            public void onItemLongClick(View view, int position) {
            }

            //点击栏目的访问量
            @Override
            public void onViewCount(View view, int position) {
            }

            @Override
            public void onReplyCount(View view, int position) {

            }

            //点击转发的点击事件
            @Override
            public void onForwardCount(View view, int position) {
                // showUmen receives an index into the data list, not an adapter position.
                showUmen(newsListBean, position - 1);
            }

            @Override
            public void onConcernCount(View view, int position) {
                ImageView zanImg = (ImageView) view.findViewById(R.id.zan_img);
                TextView zanTx = (TextView) view.findViewById(R.id.tx_number2);
                // A status of 1 sends "0" to undo the like; any other value sends "1". The string
                // value must parse as an integer.
                status = Integer.valueOf(newsListBean.getData().get(position - 1).getConcern_status());
                String idEn = newsListBean.getData().get(position - 1).getId();
                Log.e("关注id===============", idEn);
                if (status == 1) {
                    setConcern(zanTx, zanImg, "0", idEn, position);
                } else {
                    setConcern(zanTx, zanImg, "1", idEn, position);
                }
            }

            //点击删除的点击事件
            @Override
            public void onDelete(View view, int position) {
                // Sends the server the id of the tapped row; the list reloads only after the
                // server reports success.
                String id = newsListBean.getData().get(position - 1).getId();
                deleteData(id);
            }

            @Override
            public void onDelete4(View view, int position) {

            }
        });

    }

    /**
     * Builds the screen for an empty result. It clears the rows, shows the publish bar with text
     * depending on type, and wires the same kinds of listeners as the other overload.
     */
    private void initView() {
        // Clearing here makes the fresh adapter start with no rows, which the item-click guard
        // below relies on.
        mList.clear();
        LogUtils.showError("bannerList.size() -------------- ", bannerList.size());
        LogUtils.showError("mList.size() -------------- ", mList.size());
        RelativeLayout banner11 = findViewById(R.id.banner11);
        banner11.setVisibility(View.VISIBLE);
        LinearLayout back = findViewById(R.id.back_per_info);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayout fabu = findViewById(R.id.fabu_rizi_ly);
        fabu.setVisibility(View.VISIBLE);
        TextView fabuTx = findViewById(R.id.fabu_bt);
        // Type "2" shows a "no entries" label with no click listener. Other types show the publish
        // label and open the publish form when tapped.
        if (type.equals("2")) {
            fabuTx.setText("暂无日志");
        } else {
            fabuTx.setText("发布日志");
            fabuTx.setOnClickListener(this);
        }
        Banner banner = findViewById(R.id.top_img);
        ImageView img = findViewById(R.id.top_img1);
        banner.setVisibility(View.GONE);
        img.setVisibility(View.VISIBLE);
        img.setOnClickListener(this);

        banner.setImageLoader(new GlideImageLoader());
        // picList still holds the pictures from the last non-empty response, because this overload
        // never refills it.
        if (picList.size() != 0) {
            String[] items = new String[picList.size()];
            for (int i = 0; i < picList.size(); i++) {
                if (i < 3) {
                    items[i] = picList.get(i).getUrl();
                    LogUtils.showError("EnterpriseInfoListActivity--picList---getUrl---", picList.get(i).getUrl());
                }
            }
            final List<?> images = Arrays.asList(items);
            banner.setImages(images);
            //banner设置方法全部调用完毕时最后调用
            banner.start();
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                }
            });
        } else {
            // The fallback strip here uses three bundled drawables, one more than the non-empty
            // path.
            List<Integer> imglist = new ArrayList<Integer>();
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

        recyclerView = findViewById(R.id.one_info_listview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PersonageInfoListActivity1.this);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new EnterpriseInfoAdapter1(mList, PersonageInfoListActivity1.this, type, deleteType);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        recyclerView.setAdapter(mLRecyclerViewAdapter);
        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.default_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.view_lg)
                .build();
        // The same single-divider check as the other overload; the colour resource differs.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(divider);
        }
        //设置头部加载样式
        recyclerView.setRefreshProgressStyle(23);
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        //设置底部加载样式
        recyclerView.setLoadingMoreProgressStyle(22);
        //下拉刷新
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                //清空列表数据
                mList.clear();
                //第一次加载等于0
                page = 0;
                initDatas();
                mAdapter.notifyDataSetChanged();
                recyclerView.refreshComplete(REQUEST_COUNT);
                //notifyDataSetChanged()在RecyclerView的notifyDataSetChanged方法执行后，
                //会从新绘制Item，这个方法在一些时候会显得很笨重。
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }
        });
        //上拉加载
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                int pages = TOTAL_COUNTER / REQUEST_COUNT;
                LogUtils.showError("首页总页数 ---- ", "" + pages);
                if (page <= pages) {
                    initDatas();
                } else {
                    recyclerView.setNoMore(true);
                }
            }
        });
        mAdapter.setOnItemClickLitener(new EnterpriseInfoAdapter1.OnItemClickLitener() {
            //item的点击事件
            @Override
            public void onItemClick(View view, int position) {
                // Opens the detail only when the adapter holds more rows than the reported
                // position; with the list cleared above, its count is 0 here.
                if (mAdapter.getDataCount() > position) {
                    newsId = newsListBean.getData().get(position - 1).getId();
                    Intent intent = new Intent(PersonageInfoListActivity1.this, EnterpriseInfoListContentHotActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("product_type", type);
                    bundle.putString("token", token);
                    bundle.putString("user_id", userId);
                    bundle.putString("id", newsId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            //item的长按点击事件
            @Override
            public void onItemLongClick(View view, int position) {
            }

            //点击栏目的访问量
            @Override
            public void onViewCount(View view, int position) {
            }

            @Override
            public void onReplyCount(View view, int position) {

            }

            //点击转发的点击事件
            @Override
            public void onForwardCount(View view, int position) {
                showUmen(newsListBean, position - 2);
            }

            @Override
            public void onConcernCount(View view, int position) {
                // This overload stores the tapped row's like icon and counter in the fields, while
                // the other overload keeps them in locals.
                zanImg = (ImageView) view.findViewById(R.id.zan_img);
                zanTx = (TextView) view.findViewById(R.id.tx_number2);
                status = Integer.valueOf(newsListBean.getData().get(position - 1).getConcern_status());
                Log.e("是不是点赞了=============", newsListBean.getData().get(position - 1).getConcern_status() + "");
                String idEn = newsListBean.getData().get(position - 1).getId();
                if (status == 1) {
                    setConcern(zanTx, zanImg, "0", idEn, position);
                } else {
                    setConcern(zanTx, zanImg, "1", idEn, position);
                }
            }

            //点击删除的点击事件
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

    /**
     * Like icon and counter of the row tapped most recently in the empty-list view.
     */
    ImageView zanImg;
    TextView zanTx;

    /**
     * Both publish views open the same form. The header picture opens the single-image picker
     * unless type is "2", and the back view finishes the activity.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fabu_rizi_ly:
                showPopupWindow3();
                break;
            case R.id.fabu_bt:
                showPopupWindow3();
                break;
            case R.id.top_img1:
                // Setting imgtop to "1" before opening the picker makes onActivityResult send the
                // chosen picture to upLoad instead of to the publish grid.
                if (!type.equals("2")) {
                    imgtop = "1";
                    // Exactly one image, no camera, and the current selectList preselected. The
                    // result comes back through onActivityResult with CHOOSE_REQUEST.
                    PictureSelector.create(PersonageInfoListActivity1.this)
                            .openGallery(chooseMode)
                            .theme(themeId)
                            .maxSelectNum(1)
                            .minSelectNum(1)
                            .imageSpanCount(4)
                            .selectionMode(PictureConfig.MULTIPLE)
                            .previewImage(true)
                            .compressGrade(3)
                            .isCamera(false)
                            .isZoomAnim(true)
                            .glideOverride(160, 160)
                            .selectionMedia(selectList)
                            .compressMaxKB(1)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                }
                break;
            case R.id.back_oninfo:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Resets to page 0 and reloads each time the activity comes to the foreground, including after
     * the detail screen or the picker returns. The first start also passes through here after
     * onCreate.
     */
    @Override
    public void onResume() {
        page = 0;
        initDatas();
        super.onResume();
    }

    //设置关注点赞
    String iscancelGuanzhu = "";
    /**
     * Sends a like ("1") or unlike ("0") for one entry. On a success code it updates the row's
     * counter and icon in place and writes the new status and count back into newsListBean's data
     * at position - 1, so the next tap toggles the other way. Errors are ignored silently.
     */
    private void setConcern(final TextView zanTx, final ImageView zanImg, final String con_value, final String idEn, final int position) {
        String url = "https://www.api-server.example/app.php/user/setConcern";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);
        LogUtils.showError("product_type关注----", type);
        // Fixed "con_type" value for this request; con_id is the entry id.
        params.addBodyParameter("con_type", "3");
        LogUtils.showError("con_type关注的类型------", 3);
        params.addBodyParameter("con_id", idEn);
        LogUtils.showError("con_id会员/频道/新闻资讯id-----", idEn);
        params.addBodyParameter("con_value", "" + con_value);
        LogUtils.showError("con_value关注值----", con_value);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("资讯 关注--- ", result);
                Gson gson = new GsonBuilder().create();
                ConcernBean concernBean = gson.fromJson(result, ConcernBean.class);
                if (("" + concernBean.getCode()).equals("200")) {
                    if (con_value.equals("1")) {
                        // The new count comes from the visible counter text, not from the bean. If
                        // it shows "12", a like writes "13" and an unlike writes "11".
                        String number = zanTx.getText().toString().trim();
                        int count = Integer.valueOf(number);
                        zanTx.setText("" + (count + 1));
                        zanImg.setBackgroundResource(R.mipmap.zan);
                        // Writing status and count back to the bean keeps a rebind after
                        // notifyDataSetChanged from showing the old state again.
                        newsListBean.getData().get(position - 1).setConcern_status("1");
                        newsListBean.getData().get(position - 1).setConcern_count("" + (count + 1));
                        iscancelGuanzhu = "0";
                        mAdapter.notifyDataSetChanged();
                    } else {
                        String number = zanTx.getText().toString().trim();
                        int count = Integer.valueOf(number);
                        zanTx.setText("" + (count - 1));
                        zanImg.setBackgroundResource(R.drawable.zan2);
                        newsListBean.getData().get(position - 1).setConcern_status("0");
                        newsListBean.getData().get(position - 1).setConcern_count("" + (count - 1));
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

    //删除自媒体资讯
    private void deleteData(final String id) {
        // Deletes one entry by posting its id with flag "1" to the same endpoint fabuData
        // publishes to. On a success code it clears the list and reloads page 0.
        String url = "https://www.api-server.example/app.php/comp/addNews";
        RequestParams params = new RequestParams(url);
        // Sent as a multipart body like the publish request, although only plain text fields are
        // added here.
        params.setMultipart(true);
        params.addBodyParameter("user_id", userId);
        LogUtils.showError("删除发布企业自媒体资讯user_id------------", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);
        LogUtils.showError("删除企业自媒体资讯type------------", type);
        params.addBodyParameter("id", id);
        LogUtils.showError("删除企业自媒体资讯id------------", id);
        params.addBodyParameter("flag", "1");
        LogUtils.showError("删除企业自媒体资讯flag------------", "1");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("删除企业自媒体资讯返回结果！！！", result);
                Gson gson = new GsonBuilder().create();
                // Parsed into a local object used only for the code check; the field that the row
                // callbacks use is replaced later by the reload.
                NewsListBean newsListBean = gson.fromJson(result, NewsListBean.class);
                if (("" + newsListBean.getCode()).equals("200")) {
                    LogUtils.showError("---EnterppriseInfoListActivity--------", "删除成功！");
                    // Same reset sequence as pull-to-refresh: the rows disappear at once, and the
                    // reloaded list arrives in initDatas' callback.
                    mList.clear();
                    //第一次加载等于0
                    page = 0;
                    initDatas();
                    mAdapter.notifyDataSetChanged();
                    recyclerView.refreshComplete(REQUEST_COUNT);
                    //notifyDataSetChanged()在RecyclerView的notifyDataSetChanged方法执行后，
                    //会从新绘制Item，这个方法在一些时候会显得很笨重。
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                }
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.showError("onError！！！", "onError: " + ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LogUtils.showError("onCancelled！！！", "onCancelled: " + cex);
            }

            @Override
            public void onFinished() {
                LogUtils.showError("onFinished！！！", "onFinished: ");
            }
        });
    }

    //自媒体资讯转发
    private void showUmen(final NewsListBean newsListBean, final int position) {

        // Builds the share panel for one entry, identified by an index into the given response's
        // data list. Each target button dismisses the panel, starts platform authorization and
        // shares the entry's share URL, title and body with the bundled logo.
        View view = LayoutInflater.from(PersonageInfoListActivity1.this).inflate(R.layout.umen_layout, null);
        // Created focusable so taps inside the panel reach its buttons; the background drawable
        // set below lets taps outside dismiss it.
        mPopWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(view);
        //获取当前点击事件的父容器，也就是根布局，在PopupWindow位置摆放的时候需要
        View rootview = LayoutInflater.from(PersonageInfoListActivity1.this).inflate(R.layout.layout_setting, null);
        //点击消失，必须设置这个，否则点击窗口内部控件可能无法处理事件
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        //获得焦点
        mPopWindow.setFocusable(true);
        //点击外部可消失
        mPopWindow.setOutsideTouchable(true);
        //qq
        ImageView qq = (ImageView) view.findViewById(R.id.qq);
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                // Authorization and sharing start one after the other without waiting, and the
                // authorization result is only logged.
                authorization(SHARE_MEDIA.QQ);
                // The image URL argument is an empty string, so only the bundled logo resource is
                // passed as the picture.
                ShareUtils.shareWeb(PersonageInfoListActivity1.this, newsListBean.getData().get(position).getShareurl(), newsListBean.getData().get(position).getTitle(), newsListBean.getData().get(position).getBody(), "", R.drawable.logo108, SHARE_MEDIA.QQ);
            }
        });
        //qq空间
        ImageView qzone = (ImageView) view.findViewById(R.id.qzone);
        qzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                authorization(SHARE_MEDIA.QZONE);
                ShareUtils.shareWeb(PersonageInfoListActivity1.this, newsListBean.getData().get(position).getShareurl(), newsListBean.getData().get(position).getTitle(), newsListBean.getData().get(position).getBody(), "", R.drawable.logo108, SHARE_MEDIA.QZONE);
            }
        });
        //微信
        ImageView wechat = (ImageView) view.findViewById(R.id.wechat);
        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                authorization(SHARE_MEDIA.WEIXIN);
                ShareUtils.shareWeb(PersonageInfoListActivity1.this, newsListBean.getData().get(position).getShareurl(), newsListBean.getData().get(position).getTitle(), newsListBean.getData().get(position).getBody(), "", R.drawable.logo108, SHARE_MEDIA.WEIXIN);
            }
        });
        //朋友圈
        ImageView wxcircle = (ImageView) view.findViewById(R.id.wxcircle);
        wxcircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                authorization(SHARE_MEDIA.WEIXIN_CIRCLE);
                ShareUtils.shareWeb(PersonageInfoListActivity1.this, newsListBean.getData().get(position).getShareurl(), newsListBean.getData().get(position).getTitle(), newsListBean.getData().get(position).getBody(), "", R.drawable.logo108, SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        //微博
        ImageView sina = (ImageView) view.findViewById(R.id.sina);
        sina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                authorization(SHARE_MEDIA.SINA);
                ShareUtils.shareWeb(PersonageInfoListActivity1.this, newsListBean.getData().get(position).getShareurl(), newsListBean.getData().get(position).getTitle(), newsListBean.getData().get(position).getBody(), "", R.drawable.logo108, SHARE_MEDIA.SINA);
            }
        });
        //信息
        ImageView phone = (ImageView) view.findViewById(R.id.phone);
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                authorization(SHARE_MEDIA.SMS);
                ShareUtils.shareWeb(PersonageInfoListActivity1.this, newsListBean.getData().get(position).getShareurl(), newsListBean.getData().get(position).getTitle(), newsListBean.getData().get(position).getBody(), "", R.drawable.logo108, SHARE_MEDIA.SMS);
            }
        });
        //消失点击事件
        RelativeLayout click_to_dismiss = (RelativeLayout) view.findViewById(R.id.click_to_dismiss);
        click_to_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        //获得当前的Activity，并将窗体的透明度降低
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        //变暗
        lp.alpha = 0.4f;
        // Dims the activity window to 40% alpha while the panel is shown; the dismiss listener
        // puts it back to full opacity.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        //设置可触
        mPopWindow.setTouchable(true);

        mPopWindow.setFocusable(true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        //popupwindow显示位置,一定要再合适的地方进行显示，不然BadTokenException
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Before Android N the panel is anchored below the decor view with a 60-pixel offset.
            mPopWindow.showAsDropDown(getWindow().getDecorView(), 0, 60);
        } else {
            //获得控件在windowsManager上的x，y的位置，在计算y轴的时候要加上呼出控件本身的高度
            int[] location = new int[2];
            // From N on, the y position is taken from an inflated copy of the settings layout: its
            // window y, plus its height, plus 60.
            rootview.getLocationInWindow(location);
            //设置在底部显示
            mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1] + rootview.getHeight() + 60);
            mPopWindow.update();
        }
        mPopWindow.update();
        // Restores the window's alpha to 1.0 however the panel is closed, whether by a button, an
        // outside tap or the dismiss area.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复透明度
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

    //第三方授权
    private void authorization(SHARE_MEDIA share_media) {
        // Asks the share library for the user's profile on the chosen platform. Each callback only
        // logs, and the fields read in onComplete are not passed on.
        UMShareAPI.get(this).getPlatformInfo(PersonageInfoListActivity1.this, share_media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                LogUtils.showError("UserSettingFragment", "onStart 授权开始");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                LogUtils.showError("UserSettingFragment", "onComplete 授权完成");
                String uid = map.get("uid");
                String openid = map.get("openid");
                String unionid = map.get("unionid");
                String accessToken = map.get("access_token");
                String refreshToken = map.get("refresh_token");
                String expiresIn = map.get("expires_in");
                String name = map.get("name");//名称
                String gender = map.get("gender");//性别
                String iconUrl = map.get("iconurl");//头像地址
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                LogUtils.showError("UserSettingFragment", "onError 授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                LogUtils.showError("UserSettingFragment", "onCancel 授权取消");
            }
        });
    }

    //发布资讯
    private void showPopupWindow3() {
        // Starts every publish form with no images chosen, which also clears any image left over
        // from the header picker.
        selectList.clear();
        View mview = LayoutInflater.from(PersonageInfoListActivity1.this).inflate(R.layout.popw_up_fabuzixun, null);
        // Builds the publish form: title and body fields, an image grid, and buttons to send,
        // cancel or dismiss. Positioning and dimming follow the same steps as the share panel.
        mPopWindow = new PopupWindow(mview, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(mview);
        titleEd = (EditText) mview.findViewById(R.id.fabu_title_ed);
        bodyEd = (EditText) mview.findViewById(R.id.fabu_body_ed);
        //获取当前点击事件的父容器，也就是根布局，在PopupWindow位置摆放的时候需要
        View rootview = LayoutInflater.from(PersonageInfoListActivity1.this).inflate(R.layout.layout_one_info_list, null);
        //点击消失，必须设置这个，否则点击窗口内部控件可能无法处理事件
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        //获得焦点
        mPopWindow.setFocusable(true);
        //点击外部可消失
        mPopWindow.setOutsideTouchable(true);
        //上传图片
        RecyclerView recyclerView = (RecyclerView) mview.findViewById(R.id.recycler);
        // Four-column image grid. The grid adapter shares the selectList instance until
        // onActivityResult replaces it.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(PersonageInfoListActivity1.this,
                4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // The grid's add tile calls onAddPicClickListener, which opens the multi-image picker.
        adapter = new GridImageAdapter(PersonageInfoListActivity1.this, onAddPicClickListener);
        adapter.setList(selectList);
        // The grid accepts up to 9 images, while that picker allows at most 6 per pick.
        adapter.setSelectMax(9);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Tapping a tile previews it according to its media type: 1 shows the image
                // gallery from that index, 2 plays the video, and 3 plays the audio.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(PersonageInfoListActivity1.this).externalPicturePreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(PersonageInfoListActivity1.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(PersonageInfoListActivity1.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
        TextView enter = (TextView) mview.findViewById(R.id.fabuzixun_enter);
        // Publishing needs a non-blank title and then a non-blank body; each missing field shows
        // its own toast and nothing is sent.
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = titleEd.getText().toString().trim();
                if (title == null || title.equals("")) {
                    Toast.makeText(PersonageInfoListActivity1.this, "发布标题不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    String body = bodyEd.getText().toString().trim();
                    if (body == null || body.equals("")) {
                        Toast.makeText(PersonageInfoListActivity1.this, "发布内容不能为空！", Toast.LENGTH_SHORT).show();
                    } else {
                        // fabuData reads the same two fields again and sends them trimmed.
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
        //获得当前的Activity，并将窗体的透明度降低
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        //变暗
        lp.alpha = 0.4f;
        // Same dim-and-restore sequence as the share panel: 40% alpha while shown, back to 1.0 on
        // dismiss.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        //设置可触
        mPopWindow.setTouchable(true);

        mPopWindow.setFocusable(true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        //popupwindow显示位置,一定要再合适的地方进行显示，不然BadTokenException
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            mPopWindow.showAsDropDown(getWindow().getDecorView(), 0, 60);
        } else {
            //获得控件在windowsManager上的x，y的位置，在计算y轴的时候要加上呼出控件本身的高度
            int[] location = new int[2];
            rootview.getLocationInWindow(location);
            //设置在底部显示
            mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1] + rootview.getHeight() + 60);
            mPopWindow.update();
        }
        mPopWindow.update();
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复透明度
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

    // 选择图片
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Clearing imgtop makes the picker result fill the publish grid rather than start a
            // header upload.
            imgtop = "";
            // Up to six images, opened with the current grid selection preselected.
            PictureSelector.create(PersonageInfoListActivity1.this)
                    .openGallery(chooseMode)
                    .theme(themeId)
                    .maxSelectNum(6)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .compressGrade(3)
                    .isCamera(false)
                    .isZoomAnim(true)
                    .glideOverride(160, 160)
                    .selectionMedia(selectList)
                    .compressMaxKB(1)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    /**
     * Handles only successful CHOOSE_REQUEST results. imgtop decides whether the picked media
     * becomes the new header picture or the publish grid's contents.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns another result code and changes nothing, so imgtop keeps its
        // value until the next pick.
        if (resultCode == RESULT_OK) {
            // 图片选择结果回调
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // Header branch: the loop leaves photoPath set to the last picked path, which
                    // is the single image allowed by the header picker.
                    if (imgtop.equals("1")) {
                        selectList = PictureSelector.obtainMultipleResult(data);
                        for (int i = 0; i < selectList.size(); i++) {
                            photoPath = selectList.get(i).getPath();
                        }
                        // An empty or missing path skips the upload, but imgtop is still reset
                        // below.
                        if (photoPath != null && !photoPath.equals("")) {
                            String positionId = "0";
                            upLoad(photoPath, positionId, deleteType);
                        }
                        imgtop = "";
                    } else {
                        // Grid branch: the picker's new list replaces selectList and is handed to
                        // the grid adapter.
                        selectList = PictureSelector.obtainMultipleResult(data);
                        adapter.setList(selectList);
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * Uploads a new header picture with a modal progress dialog. A success code reloads page 0 so
     * the header shows the new image; any other code shows the server's prompt. The dialog is
     * dismissed again in onFinished, so it also closes after errors and cancellations.
     */
    private void upLoad(String path, String pid, String deleteType) {
        // The last argument makes the dialog cancelable by the user; the request keeps running
        // either way.
        dia = ProgressDialog.show(PersonageInfoListActivity1.this, "提示", "正在上传中", false, true);
        LogUtils.showError("上传   path----", path);
        String url = "https://www.api-server.example/app.php/user/uploadPicAdv";
        RequestParams params = new RequestParams(url);
        params.setMultipart(true);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);
        // The file part is added only for a non-empty path.
        if (path != null && !path.equals("")) {
            params.addBodyParameter("uploadpic", new File(path));
        }
        params.addBodyParameter("cateid", "5");
        LogUtils.showError("cateid----", "5");
        // "pid" carries the id of the first current header picture, if any, so the server has the
        // existing entry's id along with the new file.
        if (picList.size() > 0) {
            if (picList.get(0) != null && !picList.get(0).equals(""))
                params.addBodyParameter("pid", picList.get(0).getId());
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("上传图片！！！", "onSuccess: " + result);
                Gson gson = new GsonBuilder().create();
                ConcernBean concernBean = gson.fromJson(result, ConcernBean.class);
                // The code is compared as returned, without the string conversion the other
                // handlers use, so it must be non-null.
                if (concernBean.getCode().equals("200")) {
                    dia.dismiss();
                    page = 0;
                    initDatas();
                } else {
                    dia.dismiss();
                    Toast.makeText(PersonageInfoListActivity1.this, concernBean.getPrompt(), Toast.LENGTH_SHORT).show();
                }
                // Cleared after any parsed response, so the next header pick starts from an empty
                // path.
                photoPath = "";
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.showError("onError！！！", "onError: " + ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LogUtils.showError("onCancelled！！！", "onCancelled: " + cex);
            }

            @Override
            public void onFinished() {
                // onFinished runs after success, error or cancellation, so the dialog never stays
                // up once the request ends.
                dia.dismiss();
                LogUtils.showError("onFinished！！！", "onFinished: ");
            }
        });
    }

    /**
     * Posts the publish form's title, body and chosen images as one multipart request. On a
     * success code it closes the form and reloads page 0; on another code it shows the server's
     * prompt and leaves the form open for editing.
     */
    private void fabuData() {
        // 开启进度条
        dia = new ProgressDialog(PersonageInfoListActivity1.this);
        dia.setMessage("上传中....");
        dia.show();
        String url = "https://www.api-server.example/app.php/comp/addNews";
        RequestParams params = new RequestParams(url);
        params.setMultipart(true);
        params.addBodyParameter("user_id", userId);
        LogUtils.showError("发布日志user_id------------", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);
        LogUtils.showError("发布日志type------------", type);
        params.addBodyParameter("title", titleEd.getText().toString().trim());
        LogUtils.showError("发布日志title------------", titleEd.getText().toString().trim());
        params.addBodyParameter("body", bodyEd.getText().toString().trim());
        LogUtils.showError("发布日志body------------", bodyEd.getText().toString().trim());
        // Image parts are named by index: with three images they go up as "newsImg", "newsImg1"
        // and "newsImg2".
        if (selectList.size() != 0) {
            if (selectList != null) {
                for (int i = 0; i < selectList.size(); i++) {
                    if (i == 0) {
                        params.addBodyParameter("newsImg", new File(selectList.get(i).getPath()));
                        LogUtils.showError("发布日志newsImg------------", new File(selectList.get(i).getPath()));
                    } else {
                        params.addBodyParameter("newsImg" + i, new File(selectList.get(i).getPath()));
                        LogUtils.showError("发布日志newsImg" + i + "------------", new File(selectList.get(i).getPath()));
                    }
                }
            }
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("发布日志返回结果！！！", result);
                Gson gson = new GsonBuilder().create();
                ConcernBean concernBean = gson.fromJson(result, ConcernBean.class);
                // Returning early leaves the form open; the progress dialog is still closed by
                // onFinished.
                if (!(concernBean.getCode() + "").equals("200")) {
                    Toast.makeText(PersonageInfoListActivity1.this, concernBean.getPrompt(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Dismisses the popup stored in mPopWindow, which is the publish form unless a
                // share panel was opened in the meantime.
                mPopWindow.dismiss();
                dia.dismiss();
                page = 0;
                initDatas();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.showError("onError！！！", "onError: " + ex);
                Toast.makeText(PersonageInfoListActivity1.this, "发布失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LogUtils.showError("onCancelled！！！", "onCancelled: " + cex);
            }

            @Override
            public void onFinished() {
                // onFinished runs on every outcome, so the dialog closes after network errors as
                // well; on error the user also gets a toast.
                dia.dismiss();
                LogUtils.showError("onFinished！！！", "onFinished: ");
            }
        });
    }

    private void setData(List<BannerBean.Cataid2> bannerList) {
        Banner banner = findViewById(R.id.top_img);
        banner.setImageLoader(new GlideImageLoader());
        String[] items = new String[bannerList.size()];
        for (int i = 0; i < bannerList.size(); i++) {
            if (i < 3) {
                items[i] = bannerList.get(i).getUrl();
            }
        }
        final List<?> images = Arrays.asList(items);
        banner.setImages(images);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });
    }
}
