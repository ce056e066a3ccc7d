/*
 * Shows a paged list of posts under a banner strip; for product_type "1" it also lets the user
 * publish posts and replace banner images. Users can like and share posts, and delete them through
 * onDelete4. onCreate and every onResume start getPicAdv and initDatas. The banner reply calls
 * initView, which builds the list adapter once around the shared mList and afterwards only redraws
 * the banner. initDatas merges each new page into mList, and the load-more listener compares the
 * page counter with TOTAL_COUNTER to decide whether another page exists. Publishing runs popup,
 * picker result, fabuData, then a restart of this activity; banner replacement runs banner click,
 * picker result 666, upLoad, then onResume.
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
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The intent extras product_type, user_id, token and id are sent with every request. Each server
 * call is an xUtils POST whose reply is parsed with Gson, and a code of 200 is treated as success.
 */
public class PersonageInfoListActivity extends Activity implements View.OnClickListener {
    private static final String TAG = PersonageInfoListActivity.class.getSimpleName();
    private String token;
    private String userId;
    private String newsId;
    private SwipeBackController swipeBackController;
    private Banner topImg;
    private String type;

    private EnterpriseInfoAdapter mAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private LinearLayout back;

    private PopupWindow mPopWindow;
    /**
     * Page size, used as the divisor when working out how many pages exist; initDatas sends the
     * same figure as the literal "30".
     */
    private static final int REQUEST_COUNT = 30;
    private LRecyclerView recyclerView;
    /**
     * Zero-based page index sent with each list request; refresh and onResume reset it to 0, and
     * load-more advances it.
     */
    private int page = 0;
    /**
     * Number of posts loaded so far across all pages, set after each successful list reply; being
     * static, it is shared by every instance of this activity.
     */
    private static int TOTAL_COUNTER;

    private LinearLayout fabuLy;
    private NewsListBean newsListBean;
    /**
     * Backing list of the list adapter; it is cleared and refilled in place so the adapter keeps
     * holding the same reference.
     */
    private ArrayList<NewsListBean.Data> mList = new ArrayList<>();
    private String id;
    private EditText titleEd;
    private EditText bodyEd;
    private GridImageAdapter adapter;
    /**
     * Images chosen for a new post; the picker receives it as its preselection and
     * GridImageAdapter displays it.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Images chosen to replace a banner slot, filled from the request 666 result.
     */
    private List<LocalMedia> selectList2 = new ArrayList<>();
    private int themeId = R.style.picture_default_style;
    private int chooseMode = PictureMimeType.ofImage();
    private ProgressDialog dia;
    private BannerBean bannerBean;
    private String imgPath;
    private String photoPath;
    /**
     * Server id of the banner slot clicked last, sent as pid when the replacement is uploaded.
     */
    private String positionId;
    /**
     * Set to "1" when a server banner slot is clicked and to "" when the placeholder is clicked;
     * upLoad passes it on as del_flag.
     */
    private String deleteType;
    private String deleteBtType = "4";
    /**
     * Slot ids in the same order as the banner image URLs, so a click position maps straight to a
     * slot id.
     */
    private List<String> listImgID;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_one_info_list);


        int screenHeight = DimesUtil.getScreenHeight(PersonageInfoListActivity.this);  //获取可见区域高度
        int totalHeight = DimesUtil.getTotalHeight(PersonageInfoListActivity.this);  //获取总高度
        int difference = totalHeight-screenHeight;

        // Translucent status and navigation bars let the layout draw behind the system bars.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // getExtras is used without a check, so this screen must be started with a bundle that
        // carries these four keys.
        type = bundle.getString("product_type");
        userId = bundle.getString("user_id");
        token = bundle.getString("token");
        id = bundle.getString("id");

        if (AndroidWorkaround.checkDeviceHasNavigationBar(PersonageInfoListActivity.this)) {
            //通过这个activity的根view来设置键盘监听，使视图可以在键盘弹出的时候，重绘屏幕内容
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }

        LinearLayout back = (LinearLayout) findViewById(R.id.back_per_info);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // onResume runs right after onCreate and sends these same two requests again.
        getPicAdv();
        initDatas();
    }


    /**
     * Posts one page request. On a code of 200 it rebuilds mList as everything loaded so far.
     * Example: page 0 returns 30 posts, so mList and TOTAL_COUNTER become 30; page 1 returns 12,
     * the earlier 30 are inserted ahead of them, and the total is 42. If mAdapter is still null,
     * initView picks up the filled mList when it creates the adapter.
     */
    private void initDatas() {
        String url = "https://api.example/app.php/comp/newsList";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        LogUtils.showError("个人日志列表 user_id！！！", userId);
        params.addBodyParameter("token", token);//登录令牌
        params.addBodyParameter("product_type", type);
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("size", "30");
        // For product_type "1" the list is keyed by the user's own id; otherwise it uses the id
        // extra.
        if (type.equals("1")) {
            params.addBodyParameter("con_id", userId);
        } else {
            params.addBodyParameter("con_id", id);
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("获取个人日志列表！！！", result);
                Gson gson = new GsonBuilder().create();
                // Each reply replaces newsListBean, and after the merge its data list holds the
                // full set, so the item click handlers can index it directly.
                newsListBean = gson.fromJson(result, NewsListBean.class);
                if ((newsListBean.getCode() + "").equals("200")) {
                    if (page != 0) {
                        newsListBean.getData().addAll(0, mList);//下一页接在已显示的条目后面
                    }
                    TOTAL_COUNTER = newsListBean.getData().size();//已加载条数
                    // Clearing and re-adding keeps mList the same object the adapter was built
                    // with.
                    mList.clear();
                    mList.addAll(newsListBean.getData());

                    Log.e("mList长度======", mList.size() + "");
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures are only logged; the list keeps whatever it showed before.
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

    /**
     * Runs after every successful banner fetch. It fills the banner from bannerList, or from a
     * local drawable when that list is empty, and shows the publish button only for product_type
     * "1". On the first call it also sets up the list with its divider, refresh and load-more
     * listeners and item callbacks.
     */
    private void initView() {
        topImg = (Banner) findViewById(R.id.top_img);
        topImg.setImageLoader(new GlideImageLoader());
        // Rebuilt on each call so the slot ids match the current bannerList order.
        listImgID = new ArrayList<>();
        if (bannerList.size() != 0) {
            if (type.equals("1")) {
                LogUtils.showError("bannerList-size--", bannerList.size());
                // URLs and ids are collected in the same loop, so index i in the banner and in
                // listImgID refer to the same slot.
                String[] items = new String[bannerList.size()];
                for (int i = 0; i < bannerList.size(); i++) {
                    items[i] = bannerList.get(i).getUrl();
                    listImgID.add(bannerList.get(i).getId());
                }

                List<String> list = Arrays.asList(items);
                topImg.setImages(list);
                topImg.start();


                topImg.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // Remembers which slot to replace; onActivityResult reads these fields
                        // when the picker returns under request 666.
                        positionId = listImgID.get(position);
                        deleteType = "1";
                        // Opens the picker for a single image with no camera button; the result
                        // returns to onActivityResult with request code 666.
                        PictureSelector.create(PersonageInfoListActivity.this)
                                .openGallery(chooseMode)//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                .theme(themeId)//主题样式设置 具体参考 values/styles
                                .maxSelectNum(1)// 最大图片选择数量 int
                                .minSelectNum(1)// 最小选择数量 int
                                .imageSpanCount(4)// 每行显示个数 int
                                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                                .previewImage(true)// 是否可预览图片 true or false
                                .compressGrade(3)// luban压缩档次
                                .isCamera(false)// 是否显示拍照按钮 true or false
                                .isZoomAnim(true)// 图片列表点击 缩放效果
                                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                                .selectionMedia(selectList2)// 是否传入已选图片 List<LocalMedia> list
                                .compressMaxKB(1)// 压缩最大值
                                .forResult(666);
                    }
                });
            } else {
                // For other product types the banner is shown without collecting slot ids.
                String[] items = new String[bannerList.size()];
                for (int i = 0; i < bannerList.size(); i++) {
                    items[i] = bannerList.get(i).getUrl();
                }
                List<String> list = Arrays.asList(items);
                topImg.setImages(list);
                topImg.start();
                if (type.equals("1")) {
                    topImg.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {

                            positionId = listImgID.get(position);
                            deleteType = "1";
                            PictureSelector.create(PersonageInfoListActivity.this)
                                    .openGallery(chooseMode)//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                    .theme(themeId)//主题样式设置 具体参考 values/styles
                                    .maxSelectNum(1)// 最大图片选择数量 int
                                    .minSelectNum(1)// 最小选择数量 int
                                    .imageSpanCount(4)// 每行显示个数 int
                                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                                    .previewImage(true)// 是否可预览图片 true or false
                                    .compressGrade(3)// luban压缩档次
                                    .isCamera(true)// 是否显示拍照按钮 true or false
                                    .isZoomAnim(true)// 图片列表点击 缩放效果
                                    .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                                    .selectionMedia(selectList2)// 是否传入已选图片 List<LocalMedia> list
                                    .compressMaxKB(1)// 压缩最大值
                                    .forResult(666);
                        }
                    });
                }

            }

        } else {
            // With no server banners, product_type "1" shows a local placeholder. Clicking it
            // opens the picker with deleteType set to "" while positionId keeps its last value.
            if (type.equals("1")) {
                List imglist = new ArrayList<Integer>();  //图片id集合
                imglist.add(R.drawable.banner0);
                topImg.setImages(imglist);
                topImg.start();
                topImg.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        deleteType = "";
                        PictureSelector.create(PersonageInfoListActivity.this)
                                .openGallery(chooseMode)//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                .theme(themeId)//主题样式设置 具体参考 values/styles
                                .maxSelectNum(1)// 最大图片选择数量 int
                                .minSelectNum(1)// 最小选择数量 int
                                .imageSpanCount(4)// 每行显示个数 int
                                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                                .previewImage(true)// 是否可预览图片 true or false
                                .compressGrade(3)// luban压缩档次
                                .isCamera(true)// 是否显示拍照按钮 true or false
                                .isZoomAnim(true)// 图片列表点击 缩放效果
                                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                                .selectionMedia(selectList2)// 是否传入已选图片 List<LocalMedia> list
                                .compressMaxKB(1)// 压缩最大值
                                .forResult(666);
                    }
                });
            } else {
                // Other product types get a fixed background image and no banner click handling.
                List imglist = new ArrayList<Integer>();  //图片id集合
                imglist.add(R.mipmap.bg);
                topImg.setImages(imglist);
                topImg.start();
            }

        }


        fabuLy = (LinearLayout) findViewById(R.id.fabu_rizi_ly);
        // The publish button appears only for product_type "1" and opens the post form popup.
        if (type.equals("1")) {
            fabuLy.setVisibility(View.VISIBLE);
            fabuLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopupWindow3();
                }
            });
        } else {
            fabuLy.setVisibility(View.GONE);
        }

        if (mAdapter != null) {
            return;//列表只建一次，之后只刷新横幅
        }
        recyclerView = (LRecyclerView) findViewById(R.id.one_info_listview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter is given mList itself, so the later clear and addAll calls in initDatas
        // appear once notifyDataSetChanged runs.
        mAdapter = new EnterpriseInfoAdapter(mList, this, type, deleteBtType);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        recyclerView.setAdapter(mLRecyclerViewAdapter);

        //分割线
        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.default_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.view_lg)
                .build();
        recyclerView.addItemDecoration(divider);


        recyclerView.setRefreshProgressStyle(23);
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        recyclerView.setLoadingMoreProgressStyle(22);

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh drops all rows and asks for page 0 again. The notify calls here
                // run before the reply arrives; the new rows appear when the initDatas callback
                // notifies the adapter.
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
                // Example: with 30 posts loaded, pages is 30 / 30 = 1 and page becomes 1, so the
                // next page is fetched. If that page returns 12 posts, TOTAL_COUNTER becomes 42
                // and pages stays 1, so the next attempt (page 2) marks the list as having no
                // more. A first page of fewer than 30 posts gives pages 0 and stops at once.
                page++;
                int pages = TOTAL_COUNTER / REQUEST_COUNT;

                LogUtils.showError("首页总页数 ---- ", "" + pages);
                if (page <= pages) {
                    initDatas();

                    recyclerView.refreshComplete(REQUEST_COUNT);
                } else {
                    recyclerView.setNoMore(true);
                }

            }
        });

        // Positions from EnterpriseInfoAdapter are one above the data index, so every handler
        // below reads newsListBean with position - 1.
        mAdapter.setOnItemClickLitener(new EnterpriseInfoAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                LogUtils.showError("PersonageInfoListActivity---onItemClick----", "" + position);
                newsId = newsListBean.getData().get(position - 1).getId();
                // Opens the post detail screen with the same credentials plus the clicked post's
                // id.
                Intent it = new Intent(PersonageInfoListActivity.this, EnterpriseInfoListContentHotActivity.class);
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
                ImageView zanImg = (ImageView) view.findViewById(R.id.zan_img);
                TextView zanTx = (TextView) view.findViewById(R.id.tx_number2);
                // A concern_status of 1 sends con_value "0" and any other status sends "1", so
                // each tap flips the state. Integer.valueOf needs the status to be a numeric
                // string.
                int status = Integer.valueOf(newsListBean.getData().get(position - 1).getConcern_status());
                final String idEn = newsListBean.getData().get(position - 1).getId();
                if (status == 1) {
                    //取消关注
                    setConcern(zanTx, zanImg, "0", idEn, position);
                } else {
                    setConcern(zanTx, zanImg, "1", idEn, position);
                }
            }

            @Override
            public void onReplyCount(View view, int position) {

            }

            @Override
            public void onForwardCount(View view, int position) {
                // Shares the post's share URL as plain text through the system chooser.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, newsListBean.getData().get(position - 1).getShareurl());
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, "分享到"));
            }

            @Override
            public void onConcernCount(View view, int position) {
                ImageView zanImg = (ImageView) view.findViewById(R.id.zan_img);
                TextView zanTx = (TextView) view.findViewById(R.id.tx_number2);
                // Same toggle as onViewCount.
                int status = Integer.valueOf(newsListBean.getData().get(position - 1).getConcern_status());
                final String idEn = newsListBean.getData().get(position - 1).getId();
                if (status == 1) {
                    //取消关注
                    setConcern(zanTx, zanImg, "0", idEn, position);
                } else {
                    setConcern(zanTx, zanImg, "1", idEn, position);
                }
            }

            @Override
            public void onDelete(View view, int position) {
            }

            @Override
            public void onDelete4(View view, int position) {
                // Removes the entry from both the adapter and newsListBean's list so later
                // position lookups keep matching, then asks the server to delete it. A failed
                // delete only shows a toast.
                String id = newsListBean.getData().get(position - 1).getId();
                mAdapter.removeData(position - 1);
                newsListBean.getData().remove(position - 1);
                deleteData(id);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    //个人 发布资讯
    private void showPopupWindow3() {
        // Builds the post form popup each time it opens. Clearing selectList first means a new
        // form starts with no images, and the grid adapter below shows that same list.
        selectList.clear();
        View mview = LayoutInflater.from(this).inflate(R.layout.popw_up_fabuzixun, null);
        mPopWindow = new PopupWindow(mview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(mview);

        titleEd = (EditText) mview.findViewById(R.id.fabu_title_ed);
        bodyEd = (EditText) mview.findViewById(R.id.fabu_body_ed);


        // A separate copy of the activity layout, used only to work out the popup's y offset on
        // Android N and later.
        View rootview = LayoutInflater.from(this).inflate(R.layout.layout_one_info_list, null);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        //指定PoupWindow可聚焦
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);

        // A four-column grid for the chosen images; this local recyclerView hides the list field
        // of the same name inside this method.
        RecyclerView recyclerView = (RecyclerView) mview.findViewById(R.id.recycler);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        // The grid allows 9 entries, while the picker opened by onAddPicClickListener caps a
        // selection at 6.
        adapter.setSelectMax(9);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The media type from PictureMimeType.pictureToVideo chooses the preview: 1 for
                // image, 2 for video, 3 for audio.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(PersonageInfoListActivity.this).externalPicturePreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(PersonageInfoListActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(PersonageInfoListActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });

        TextView enter = (TextView) mview.findViewById(R.id.fabuzixun_enter);
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is checked before the body, so an empty title is reported even when
                // the body is also empty; fabuData runs only when both are non-empty.
                String title = titleEd.getText().toString().trim();
                if (title != null && !title.equals("")) {
                    String body = bodyEd.getText().toString().trim();
                    if (body != null && !body.equals("")) {
                        fabuData();
                    } else {
                        Toast.makeText(PersonageInfoListActivity.this, "发布内容不能为空！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PersonageInfoListActivity.this, "发布标题不能为空！", Toast.LENGTH_SHORT).show();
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

        // Tapping the click_to_dismiss area also closes the popup.
        RelativeLayout click_to_dismiss = (RelativeLayout) mview.findViewById(R.id.click_to_dismiss);
        click_to_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });

        //背景变暗
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity to 40% opacity while the popup is open; the dismiss listener sets it
        // back to 1.
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        mPopWindow.setTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable()); //特别注意要加上这句代码 影响返回键的相应
        mPopWindow.setOutsideTouchable(true);
        // Before Android N the popup drops down from the decor view with a 60 px offset. From N on
        // it is placed at an absolute y made of rootview's window position plus its height plus
        // 60.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            mPopWindow.showAsDropDown(getWindow().getDecorView(), 0, 60);
        } else {
            int[] a = new int[2];
            rootview.getLocationInWindow(a);
            mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, a[1] + rootview.getHeight() + 60);
            mPopWindow.update();
        }
        mPopWindow.update();

        // Restores full opacity however the popup closes: cancel, the dismiss area, an outside tap
        // or a successful publish.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //取消恢复透明
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);

            }
        });
    }

    /**
     * Opens the multi-select picker for post images with selectList preselected; the result
     * returns under PictureConfig.CHOOSE_REQUEST.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(PersonageInfoListActivity.this)
                    .openGallery(chooseMode)//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .theme(themeId)//主题样式设置 具体参考 values/styles
                    .maxSelectNum(6)// 最大图片选择数量 int
                    .minSelectNum(1)// 最小选择数量 int
                    .imageSpanCount(4)// 每行显示个数 int
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                    .previewImage(true)// 是否可预览图片 true or false
                    .compressGrade(3)// luban压缩档次
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                    .compressMaxKB(1)// 压缩最大值
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // selectList is reassigned, so the grid adapter receives the new list through
                    // setList instead of seeing a change in place.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
                case 666:
                    // 图片、视频、音频选择结果回调
                    selectList2 = PictureSelector.obtainMultipleResult(data);
                    // The banner picker opens with maxSelectNum(1), so one upload per pick is
                    // expected.
                    for (int i = 0; i < selectList2.size(); i++) {
                        photoPath = selectList2.get(i).getPath();
                        upLoad(photoPath, positionId, deleteType);
                    }
                    break;

            }
        }
    }

    /**
     * Sends the post form as a multipart request while a progress dialog shows. Image i is sent as
     * newsImg when i is 0 and as newsImg plus i after that; three images give newsImg, newsImg1
     * and newsImg2.
     */
    private void fabuData() {
        dia = new ProgressDialog(PersonageInfoListActivity.this);
        dia.setMessage("上传中....");
        dia.show();

        String url = "https://api.example/app.php/comp/addNews";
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

        if (selectList != null && selectList.size() != 0) {
            for (int i = 0; i < selectList.size(); i++) {
                if (i == 0) {
                    params.addBodyParameter("newsImg", new File(selectList.get(i).getPath()));//图片
                    LogUtils.showError("发布日志newsImg------------", new File(selectList.get(i).getPath()));//图片
                } else {
                    params.addBodyParameter("newsImg" + i, new File(selectList.get(i).getPath()));//图片
                    LogUtils.showError("发布日志newsImg" + i + "------------", new File(selectList.get(i).getPath()));//图片
                }
            }
        }

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("发布日志返回结果！！！", result);
                Gson gson = new GsonBuilder().create();
                ConcernBean concernBean = gson.fromJson(result, ConcernBean.class);
                // A code other than 200 shows the server's prompt and leaves the popup open so the
                // user can try again; onFinished still dismisses the dialog.
                if (!(concernBean.getCode() + "").equals("200")) {
                    Toast.makeText(PersonageInfoListActivity.this, concernBean.getPrompt(), Toast.LENGTH_SHORT).show();
                    return;
                }
                mPopWindow.dismiss();
                dia.dismiss();
                // On success the activity finishes and starts a fresh copy of itself with the same
                // extras, which reloads the banner and the list, including the new post.
                finish();
                Intent intent = new Intent(PersonageInfoListActivity.this, PersonageInfoListActivity.class);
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
                LogUtils.showError("onError！！！", "onError: " + ex);
                Toast.makeText(PersonageInfoListActivity.this, "发布失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LogUtils.showError("onCancelled！！！", "onCancelled: " + cex);
            }

            @Override
            public void onFinished() {
                dia.dismiss();
                LogUtils.showError("onFinished！！！", "onFinished: ");
            }
        });
    }

    /**
     * Sets or clears the concern flag (con_type 3) for one post. On a code of 200 it updates the
     * row's views and the bean in place. The new count comes from the visible text, not from the
     * bean: with "7" shown, con_value "1" gives 8 and status "1", while "0" gives 6 and status
     * "0".
     */
    private void setConcern(final TextView zanTx, final ImageView zanImg, final String con_value, String idEn, final int position) {
        String url = "https://api.example/app.php/user/setConcern";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("token", token);//登录令牌
        params.addBodyParameter("product_type", type);
        LogUtils.showError("product_type关注----", type);
        params.addBodyParameter("con_type", "3");
        LogUtils.showError("con_type关注的类型------", 3);
        params.addBodyParameter("con_id", idEn);
        LogUtils.showError("con_id会员/频道/新闻资讯id-----", idEn);

        params.addBodyParameter("con_value", con_value + "");
        LogUtils.showError("con_value关注值----", con_value);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("资讯 关注--- ", result);
                Gson gson = new GsonBuilder().create();
                ConcernBean concernBean = gson.fromJson(result, ConcernBean.class);
                if ((concernBean.getCode() + "").equals("200")) {
                    if (con_value.equals("1")) {
                        String number = zanTx.getText().toString().trim();
                        // Integer.valueOf needs the count text view to hold a plain integer.
                        int count = Integer.valueOf(number);
                        zanTx.setText(count + 1 + "");
                        zanImg.setBackgroundResource(R.mipmap.zan);

                        //修改数据源状态
                        newsListBean.getData().get(position - 1).setConcern_status("1");
                        newsListBean.getData().get(position - 1).setConcern_count(count + 1 + "");
                        mAdapter.notifyDataSetChanged();
                    } else {
                        String number = zanTx.getText().toString().trim();
                        int count = Integer.valueOf(number);
                        zanTx.setText(count - 1 + "");
                        zanImg.setBackgroundResource(R.drawable.zan2);

                        //修改数据源状态
                        newsListBean.getData().get(position - 1).setConcern_status("0");
                        newsListBean.getData().get(position - 1).setConcern_count(count - 1 + "");
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            // Errors and cancellations leave the row unchanged.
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
     * Asks the server to delete a post by sending its id with flag "1" to the same addNews
     * endpoint that fabuData uses. onDelete4 has already removed the row locally, so success is
     * only logged and a failure shows a toast without restoring the row.
     */
    private void deleteData(String id) {
        String url = "https://api.example/app.php/comp/addNews";
        RequestParams params = new RequestParams(url);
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
                ConcernBean concernBean = gson.fromJson(result, ConcernBean.class);
                if ((concernBean.getCode() + "").equals("200")) {
                    LogUtils.showError("---EnterppriseInfoListActivity--------", "删除企业自媒体资成功！");

                } else {
                    Toast.makeText(PersonageInfoListActivity.this, concernBean.getPrompt(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.showError("onError！！！", "onError: " + ex);
                Toast.makeText(PersonageInfoListActivity.this, "删除失败，请检查网络", Toast.LENGTH_SHORT).show();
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

    @Override
    public void onResume() {
        getPicAdv();
        page = 0;
        initDatas();
        super.onResume();
    }

    /**
     * Banner entries from the last successful getPicAdv, read by initView.
     */
    private List<BannerBean.Cataid1> bannerList = new ArrayList<>();

    /**
     * Fetches the banner entries. Only a code of 200 replaces bannerList and calls initView, so a
     * failed fetch leaves both the banner and the list setup untouched.
     */
    private void getPicAdv() {
        String url = "https://api.example/app.php/user/getPicAdv";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("获取广告图片列表！！！", result);
                Gson gson = new GsonBuilder().create();
                bannerBean = gson.fromJson(result, BannerBean.class);
                if ((bannerBean.getCode() + "").equals("200")) {
                    bannerList.clear();
                    bannerList.addAll(bannerBean.getCataid1());
                    Log.e("图片长度===========", bannerList.size() + "");
                    initView();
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

    /**
     * Uploads one image into banner slot pid as a multipart request with category "5". The dialog
     * opens before the selectList2 check, and both onSuccess and onFinished dismiss it. On a code
     * of 200 it calls onResume so the banner shows the new image.
     */
    private void upLoad(String path, String pid, String deleteType) {
        dia = ProgressDialog.show(PersonageInfoListActivity.this, "提示", "正在上传中", false, true);
        LogUtils.showError("上传   path----", path);
        if (selectList2 != null && selectList2.size() != 0) {
            String url = "https://api.example/app.php/user/uploadPicAdv";
            RequestParams params = new RequestParams(url);
            params.setMultipart(true);
            params.addBodyParameter("user_id", userId);
            params.addBodyParameter("token", token);
            params.addBodyParameter("product_type", type);
            // The file part and pid are each added only when their value is non-empty.
            if (path != null && !path.equals("")) {
                params.addBodyParameter("uploadpic", new File(path));
            }
            params.addBodyParameter("cateid", "5");//图片分类
            LogUtils.showError("cateid----", "5");
            if (pid != null && !pid.equals("")) {
                params.addBodyParameter("pid", pid);
            }
            if (!deleteType.equals("") || deleteType != null) {
                params.addBodyParameter("del_flag", deleteType);
            }
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.showError("上传图片！！！", "onSuccess: " + result);
                    Gson gson = new GsonBuilder().create();
                    ConcernBean concernBean = gson.fromJson(result, ConcernBean.class);
                    if (concernBean.getCode().equals("200")) {
                        dia.dismiss();
                        onResume();
                    } else {
                        dia.dismiss();
                        Toast.makeText(PersonageInfoListActivity.this, concernBean.getPrompt(), Toast.LENGTH_SHORT).show();
                    }
                }

                // Errors are only logged here; onFinished closes the dialog.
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
                    dia.dismiss();
                    LogUtils.showError("onFinished！！！", "onFinished: ");
                }
            });
        }
    }

}
