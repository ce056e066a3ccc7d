/*
 * Shows the detail page of one account, named by the id extra, and lets the user follow it, apply
 * for its jobs, browse its images and open chat. onCreate reads the product_type, user_id, token
 * and id extras and calls getJobList. Its success handler passes the parsed bean to setData, which
 * fills the banner, name, follower count, description, keyword chips, job list and image strip and
 * attaches the click handlers. Later requests for follow, apply, blacklist and IM lookup reuse
 * those extras, the status field links the follow button to setConcern's reply, and onResume shows
 * the unread chat badge for the viewed id.
 */
package com.elvaro.wsf.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.im.wsf.helper.LoginSampleHelper;
import com.elvaro.wsf.R;
import com.elvaro.wsf.adapter.AddKeyTextAdapter;
import com.elvaro.wsf.adapter.KeyWordAdapter;
import com.elvaro.wsf.adapter.MoreHorizontalImgAdapter;
import com.elvaro.wsf.adapter.MoreInfoFaBuAdapter2;
import com.elvaro.wsf.bean.BannerBean;
import com.elvaro.wsf.bean.BasicDataBean;
import com.elvaro.wsf.bean.BlackNameListBean;
import com.elvaro.wsf.bean.CompInfoBean;
import com.elvaro.wsf.bean.ConcernBean;
import com.elvaro.wsf.bean.IMUserBean;
import com.elvaro.wsf.bean.JobsListBean;
import com.elvaro.wsf.util.AndroidWorkaround;
import com.elvaro.wsf.util.LogUtils;
import com.elvaro.wsf.widget.GlideImageLoader;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.weigan.loopview.LoopView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implementing OnClickListener lets the chat, info, location and settings views registered in
 * setData share one onClick switch keyed by view id.
 */
public class MoreInfoActivity1 extends Activity implements View.OnClickListener {
    private RecyclerView recyclerViewImg;
    private MoreHorizontalImgAdapter adapters;
    private Banner banner;
    private NestedScrollView scrollView;
    private TextView enterprise_name, enterprise_number, content_tx, enterprise_guanzu, get_job;
    private ArrayList<String> list2;
    private AlertDialog alertDialog;
    private EditText bodyEd, titleEd, yaoqiuTx;
    private ImageView userImg;
    private int guanzuNumber = 0;
    /**
     * Paging values are kept as strings because they go straight into the POST body; nothing here
     * changes them, so only page "0" with size "8" is ever requested.
     */
    private String size = "8";
    private String page = "0";
    private String jobBody;
    private TextView add, enter_gw, cancle_gw, trade_typename, jobTx;
    private AddKeyTextAdapter addKeyTextAdapter;
    private List<LocalMedia> selectList = new ArrayList<>();
    private List<BasicDataBean.IndustryList> options1Items = new ArrayList<>();
    private List<ArrayList<String>> options2Items = new ArrayList<>();


    private List<BasicDataBean.JobclassList> options1Items01 = new ArrayList<>();

    private ArrayList<ArrayList<String>> options2Items02 = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items02Id = new ArrayList<>();

    private TextView noread;
    private int cateid;


    /**
     * Full-screen photo overlay container; it stays null until setData runs, and onBackPressed
     * uses that to tell whether the page has been bound.
     */
    View mParent;
    private LoopView loopView;
    private LoopView loopView2;
    View mBg;
    private String imgPath;
    private BannerBean bannerBean;
    private ArrayList<String> list;
 ArrayList<String> imgDatas;
    private ArrayList<String> list2Id;
PhotoView mPhotoView;
    String url ="https://ss0.baidu.com/94o3dSag_xI4khGko9WTAnF6hhy/super/whfpf%3D425%2C260%2C50/sign=30f49b810ff79052ef4a147e6acee3f8/5bafa40f4bfbfbedbb34deed7ef0f736afc31f36.jpg";
    String url2 = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1502821308396&di=04686428b1810d6763ac3797b981f893&imgtype=0&src=http%3A%2F%2Fup.qqjia.com%2Fz%2Fface01%2Fface06%2Ffacejunyong%2Fjunyong04.jpg";
    List<Class<? extends ViewPager.PageTransformer>> transformers = new ArrayList<>();
    private TextView tx1;
    private TextView tx2;
    String seruser_id;
    String industryName;
    private ViewPager mPager;
    private int chooseMode = PictureMimeType.ofImage();
    /**
     * Filled from the launching intent's extras in onCreate. type, userId and token go with every
     * request as the caller's identity, while id names the viewed account and is sent as
     * seruser_id in getJobList and as con_id in setConcern and addBlack.
     */
    private String type, userId, token, id;
    private CompInfoBean compInfoBean;
    private JobsListBean infoBean;
    /**
     * Keyword names collected in setData for the horizontal chip list; entries are appended in
     * server order, one per keyword.
     */
    private List<String> keylist = new ArrayList<>();
    private MoreInfoFaBuAdapter2 moreInfoFaBuAdapter;
    private LinearLayout tab_liy1, tab_liy3_m, tab_liy4;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    private PopupWindow mPopWindow;
    /**
     * Coordinates copied from the company info in setData and forwarded unchanged to the map
     * screen by the location tab.
     */
    private String lat, lng;
    private LRecyclerView mRecyclerView;
    private int themeId;
    /**
     * Follow state as the server encodes it, "0" for not following and anything else for
     * following. setData seeds it, the follow button flips it before calling setConcern, and
     * setConcern's callback reads it to choose the button label.
     */
    private String status = "0";// 是否关注

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_more_info);

        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }

        Intent intent = getIntent();
        // The launcher must supply product_type, user_id, token and id, because every request
        // built later reads these four fields.
        Bundle bundle = intent.getExtras();
        type = bundle.getString("product_type");
        userId = bundle.getString("user_id");
        token = bundle.getString("token");
        id = bundle.getString("id");

        // 设置状态栏、导航栏透明
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

//  标题
        LinearLayout back = (LinearLayout) findViewById(R.id.back);
        // Back is wired here as well as in setData, so the header works while the job list is
        // still loading or after a failed load.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Nothing else on the page is bound until this request succeeds; the rest of the layout is
        // filled in by setData.
        getJobList();
    }

    /**
     * Posts the caller's credentials, the viewed account id and the paging values, then branches
     * on the response code. 200 binds the page, 405 shows a non-cancelable dialog whose only
     * button closes the screen, and any other code shows the server prompt and closes at once.
     */
    private void getJobList() {
        String url = "https://www.jobsite.example/app.php/comp/jobsList";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        LogUtils.showError("jobslist user_id----", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);
        LogUtils.showError("jobslist type----", type);

        params.addBodyParameter("page", page);
        LogUtils.showError("jobslist page----", page);
        params.addBodyParameter("size", size);
        params.addBodyParameter("seruser_id", id);
        LogUtils.showError("jobslist seruser_id---", id);

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                LogUtils.showError("企业详情/职位列表", result);
                Gson gson = new GsonBuilder().create();
                JobsListBean infoBean = gson.fromJson(result, JobsListBean.class);
                // The code is turned into a string so the comparison works whatever type the bean
                // stores; for example, 200 becomes "200".
                String code = "" + infoBean.getCode();
                if (code.equals("200")) {
                    LogUtils.showError("MoreInfoActivity1--getHeadImg---  ", infoBean.getCompinfo().getHeadimg());
                    setData(infoBean);

                } else if (code.equals("405")) {
                    // setCancelable(false) forces the user through the confirm button, which
                    // finishes the activity, so a closed profile never stays on screen half built.
                    AlertDialog dialog = new AlertDialog.Builder(MoreInfoActivity1.this).setCancelable(false)
                            .setTitle("提示").setMessage("企业已关闭对外公开！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    finish();
                                }
                            }).create();
                    dialog.show();

                } else {
                    Toast.makeText(MoreInfoActivity1.this, "" + infoBean.getPrompt(), Toast.LENGTH_SHORT).show();
                    finish();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // After a network failure the screen stays open with only the header wired, so
                // back still works.
                Toast.makeText(MoreInfoActivity1.this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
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
     * Binds the whole page from one response and attaches every listener. It runs once per
     * successful getJobList; a second call would append the keywords to keylist again.
     */
    private void setData(final JobsListBean bean) {
        //  标题
        LinearLayout back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //标题end
        scrollView = (NestedScrollView) findViewById(R.id.scrollview);
        scrollView.smoothScrollTo(0, 0);
//        轮播图
        banner = (Banner) findViewById(R.id.more_info_banner);
        banner.setImageLoader(new GlideImageLoader());
        // At most three remote top images are shown. For example, five URLs give an array of
        // length 3 filled from indexes 0 to 2, while an empty list falls back to three bundled
        // drawables.
        if (bean.getCompinfo().getTopimg().size() != 0) {

            String[] items = new String[Math.min(bean.getCompinfo().getTopimg().size(), 3)];
            // The loop walks the whole list but writes only while i < 3, which matches the array
            // length chosen by Math.min.
            for (int i = 0; i < bean.getCompinfo().getTopimg().size(); i++) {
                if (i < 3) {
                    items[i] = bean.getCompinfo().getTopimg().get(i);
                }
            }
            List<?> images = Arrays.asList(items);
            banner.setImages(images);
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
            banner.start();
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                }
            });
        }

        // 企业名称
        enterprise_name = (TextView) findViewById(R.id.enterprise_name);
        enterprise_name.setText("" + bean.getCompinfo().getRealname());
        // 关注数
        enterprise_number = (TextView) findViewById(R.id.enterprise_number);
        enterprise_number.setText("" + bean.getCompinfo().getConcern_count());
        // 内容
        content_tx = (TextView) findViewById(R.id.content_tx);
        content_tx.setText(bean.getCompinfo().getDesc());
//        标题
        TextView setting_tx = (TextView) findViewById(R.id.set_tx);
        // 关注中
        enterprise_guanzu = (TextView) findViewById(R.id.enterprise_guanzu);
        // Seeds the shared status field from the server, so the first tap on the button sends the
        // opposite value.
        status = bean.getCompinfo().getConcern_staus();
        if (status.equals("0")) {
            enterprise_guanzu.setText("关注");
        } else {
            enterprise_guanzu.setText("取消关注");
        }

        enterprise_guanzu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value is flipped before the request, so setConcern receives the wanted new
                // state. For example, status "0" sends con_value "1", and on success the label
                // becomes 取消关注.
                if (status.equals("0")) {
                    status = "1";
                    setConcern(status);
                } else {
                    status = "0";
                    setConcern(status);
                }

            }
        });
        ImageView editKey = (ImageView) findViewById(R.id.edit_key);
        editKey.setVisibility(View.GONE);


        setting_tx.setText("个人设置");

        lat = bean.getCompinfo().getLat();
        lng = bean.getCompinfo().getLng();
//           资讯
        tab_liy1 = (LinearLayout) findViewById(R.id.tab_liy1_m);
//            位置
        tab_liy3_m = (LinearLayout) findViewById(R.id.tab_liy3_m);
//        设置
        tab_liy4 = (LinearLayout) findViewById(R.id.tab_liy4_m);
//            聊天
        LinearLayout say = (LinearLayout) findViewById(R.id.say);


//        点击事件
        say.setOnClickListener(this);
        // These tabs and the chat view share the activity as their listener; onClick tells them
        // apart by id.
        tab_liy1.setOnClickListener(this);
        tab_liy3_m.setOnClickListener(this);
        tab_liy4.setOnClickListener(this);
//头像
        ImageView img = (ImageView) findViewById(R.id._img);
        LogUtils.showError("MoreInfoActivity1--getHeaderImg-0000--", bean.getCompinfo().getHeadimg());
        Glide.with(this).load(bean.getCompinfo().getHeadimg()).into(img);
//                        标签
        if (bean.getCompinfo().getKeywords().size() != 0) {
            for (int i = 0; i < bean.getCompinfo().getKeywords().size(); i++) {
                LogUtils.showError("keywrod--name---", bean.getCompinfo().getKeywords().get(i).getName());
                keylist.add(bean.getCompinfo().getKeywords().get(i).getName());
            }
        }

        RecyclerView recyclerViewKey = (RecyclerView) findViewById(R.id.key_recyclerview);
        LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(this);
        linearLayoutManagers.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewKey.setLayoutManager(linearLayoutManagers);
        KeyWordAdapter keyWordAdapter = new KeyWordAdapter(keylist);
        recyclerViewKey.setAdapter(keyWordAdapter);
        keyWordAdapter.setOnItemClickLitener(new KeyWordAdapter.OnItemClickLitener() {

            @Override
            public void onItemClick(View view, int position) {
                // The word is read from the bean rather than keylist, which relies on both lists
                // having the same order and length.
                String word = bean.getCompinfo().getKeywords().get(position).getName();
                Intent intent = new Intent(MoreInfoActivity1.this, KeyWordInfoActivity.class);
                Bundle bundles = new Bundle();
                bundles.putString("product_type", type);
                bundles.putString("token", token);
                bundles.putString("user_id", userId);
                bundles.putString("word", word);

                intent.putExtras(bundles);
//                        即将展示的页面
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });

//        职位列表
        mRecyclerView = (LRecyclerView) findViewById(R.id.more_info_fabu_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        //设置adapter
        moreInfoFaBuAdapter = new MoreInfoFaBuAdapter2(this, bean, type);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(moreInfoFaBuAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        //每行的申请按钮一显示就可点，申请的是该行的职位，标记的也是该行的按钮
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View row) {
                View apply = row.findViewById(R.id.get_job);
                if (apply != null) {
                    apply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Subtracting one from the row's position in the wrapping adapter
                            // gives the index into getJobinfo(); for example, position 1 reads job
                            // 0.
                            lookJob(bean.getJobinfo().get(mRecyclerView.getChildAdapterPosition(row) - 1).getId(), (TextView) v);
                        }
                    });
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View row) {
            }
        });

        // Style codes and the arrow image are passed to the library for its refresh header and
        // load-more footer.
        mRecyclerView.setRefreshProgressStyle(23);//refresh head Style
        mRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);//set default arrow image
        mRecyclerView.setLoadingMoreProgressStyle(22);//set load more footer Style
        mRecyclerView.setLoadMoreEnabled(false);

        //禁止上下拉刷新
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadMoreEnabled(false);

        // Tapping a row rebinds that row's apply button, replacing the listener set on attach;
        // here the listener's position is used directly as the job index.
        mLRecyclerViewAdapter.setOnItemClickListener(new com.github.jdsjlzx.interfaces.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Because this is a field, get_job always refers to the apply button of the most
                // recently tapped row.
                get_job = (TextView) view.findViewById(R.id.get_job);

                get_job.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String jobId = bean.getJobinfo().get(position).getId();
                        lookJob(jobId, (TextView) v);
                    }
                });
            }
        });


//            图片列表
        recyclerViewImg = (RecyclerView) findViewById(R.id.more_img_rv);
        imgDatas = new ArrayList<String>();
        // Only each middle image's URL is kept; the same list backs the horizontal strip and is
        // handed whole to the viewer screen.
        for (int i = 0; i < bean.getCompinfo().getMiddleimg().size(); i++) {

            imgDatas.add(bean.getCompinfo().getMiddleimg().get(i).getUrl());


        }

        mParent = findViewById(R.id.parent);
        mBg = findViewById(R.id.bg_pv);
        mPhotoView = (PhotoView) findViewById(R.id.img_pv);
        // 样式
        recyclerViewImg.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        adapters = new MoreHorizontalImgAdapter(this, imgDatas);
        recyclerViewImg.setAdapter(adapters);


        adapters.setOnItemClickLitener(new MoreHorizontalImgAdapter.OnItemClickLitener() {//设置点击监听事件

            @Override
            public void onItemClick(View view, final int position) {
                // The viewer receives the tapped index as a string along with every URL; for
                // example, tapping the third thumbnail sends "2".
                Intent intent = new Intent(MoreInfoActivity1.this, PicassoSampleActivity.class);
                intent.putExtra("position", position + "");
                intent.putStringArrayListExtra("imgDatas", imgDatas);
                MoreInfoActivity1.this.startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        // Tapping the enlarged photo hides its overlay container, the same effect back has while
        // the overlay is visible.
        mPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mParent.setVisibility(View.GONE);
            }
        });

        mPhotoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Toast.makeText(MoreInfoActivity1.this, "图片保存成功", Toast.LENGTH_SHORT).show();
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        // Turns on the photo view's gesture handling.
        mPhotoView.enable();

        themeId = R.style.picture_default_style;

    }


    @Override
    public void onClick(View view) {
        // Every case forwards the same credentials. Only the settings tab branches on product
        // type: "2" opens the enterprise settings screen and any other value opens the user
        // settings screen.
        switch (view.getId()) {
            case R.id.say:
                // Chat first asks the server for an IM user and opens the chat screen only if that
                // request succeeds.
                getImUser(userId, token, type);

                break;
            // 点击资讯
            case R.id.tab_liy1_m:
                Intent it = new Intent(MoreInfoActivity1.this, EnterpriseInfoListActivity.class);
                Bundle bundle9 = new Bundle();
                bundle9.putString("product_type", type);
                bundle9.putString("token", token);
                bundle9.putString("user_id", userId);
                bundle9.putString("id", id);
                LogUtils.showError("MoreInfoActivity1----资讯id----", id);

                it.putExtras(bundle9);
//     即将展示的页面
                startActivity(it);
                break;
            case R.id.tab_liy3_m:
                Intent it3 = new Intent(MoreInfoActivity1.this, EnterpriseMapActivity.class);
                Bundle bundle3 = new Bundle();
                bundle3.putString("product_type", type);
                bundle3.putString("token", token);
                bundle3.putString("user_id", userId);
                // These tabs get their listener only in setData, so lat and lng have already been
                // read from the response when this case runs.
                bundle3.putString("id", id);
                bundle3.putString("lat", lat);
                bundle3.putString("lng", lng);

                it3.putExtras(bundle3);
//     即将展示的页面
                startActivity(it3);
                break;
            case R.id.add_to:

                // Puts the viewed account on the caller's blacklist; the result is only logged.
                addBlack();
                break;
            case R.id.tab_liy4_m:
                if (type.equals("2")) {
                    Intent it4 = new Intent(MoreInfoActivity1.this, EnterpriseSettingActivity.class);
                    Bundle bundles = new Bundle();
                    bundles.putString("product_type", type);
                    bundles.putString("token", token);
                    bundles.putString("user_id", userId);
                    // The enterprise settings screen receives the fixed id "4" rather than the
                    // viewed account id.
                    bundles.putString("id", "4");

                    it4.putExtras(bundles);
//        即将展示的页面
                    startActivity(it4);

                } else {
                    Intent it4 = new Intent(MoreInfoActivity1.this, UserSettingCenterActivity.class);
                    Bundle bundles = new Bundle();
                    bundles.putString("product_type", type);
                    bundles.putString("token", token);
                    bundles.putString("user_id", userId);

                    it4.putExtras(bundles);
//        即将展示的页面
                    startActivity(it4);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Posts con_id set to the viewed id, con_value "1" and an empty con_name. Nothing on screen
     * changes whatever the outcome, and errors are ignored.
     */
    private void addBlack() {
        String url = "https://www.jobsite.example/app.php/user/setBlack";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);
        params.addBodyParameter("con_id", id);
        params.addBodyParameter("con_name", "");
        params.addBodyParameter("con_value", "1");


        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                LogUtils.showError("加黑名单 ---result+--- ", result);
                Gson gson = new GsonBuilder().create();
                BlackNameListBean blackNameListbean = gson.fromJson(result, BlackNameListBean.class);
                if (("" + blackNameListbean.getCode()).equals("200")) {
                    LogUtils.showError("加黑名单 ---+--- ", result);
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

    /**
     * Applies for one job and, on code 200, relabels the tapped button 已申请 in the applied color.
     * The button is passed in so the callback changes exactly the view that was tapped.
     */
    private void lookJob(String jobId, final TextView button) {
        String url = "https://www.jobsite.example/app.php/comp/lookJob";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);
        params.addBodyParameter("job_id", jobId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("加黑名单 ---result+--- ", result);
                Gson gson = new GsonBuilder().create();
                ConcernBean concernBean = gson.fromJson(result, ConcernBean.class);
                // Any other code, or a network error, leaves the button as it was, so the user can
                // tap it again.
                if (("" + concernBean.getCode()).equals("200")) {
                    LogUtils.showError("申请职位成功 ---+--- ", result);
                    button.setText("已申请");
                    button.setTextColor(getResources().getColor(R.color.gplus_color_2));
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

    /*
    关注（取消关注）
     */
    private void setConcern(String con_value) {
        // Sends the wanted follow state with con_type 1 and the viewed id. The label follows the
        // shared status field only after a 200, so between the tap and the reply the button still
        // shows the old text.
        String url = "https://www.jobsite.example/app.php/user/setConcern";
        RequestParams params = new RequestParams(url);

        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);
        LogUtils.showError("product_type关注----", type);
        params.addBodyParameter("con_type", "1");
        LogUtils.showError("con_type关注的类型------", 1);
        params.addBodyParameter("con_id", id);
        LogUtils.showError("con_id会员/频道/新闻资讯id-----", id);
        params.addBodyParameter("con_value", con_value + "");
        LogUtils.showError("con_value关注值----", con_value);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                LogUtils.showError("频道列表 关注--- ", result);
                Gson gson = new GsonBuilder().create();
                ConcernBean concernBean = gson.fromJson(result, ConcernBean.class);
                if (("" + concernBean.getCode()).equals("200")) {
                    // This reads status rather than con_value, so if the user tapped again before
                    // the reply arrived, the label reflects the latest tap.
                    if (status.equals("1")) {
                        enterprise_guanzu.setText("取消关注");

                    } else {
                        enterprise_guanzu.setText("关注");
                    }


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

    //    点击后退回前页面
    @Override
    public void onBackPressed() {
        // mParent is null until setData runs, so back before the page is bound just finishes.
        // Afterwards, a visible photo overlay is closed first and only the next press leaves.
        if (mParent != null) {
            if (mParent.getVisibility() == View.VISIBLE) {
                mParent.setVisibility(View.GONE);
            } else {
                super.onBackPressed();
            }
        } else {
            finish();
        }
    }

    /**
     * The parameters shadow the fields of the same names, and the caller passes those fields, so
     * the same values go out. The caller's own id is sent as both user_id and seruser_id. On 200
     * the chat screen opens; otherwise the server prompt is shown.
     */
    private void getImUser(String userId, String token, String type) {
        String url = "https://www.jobsite.example/app.php/im/getImUser";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);
        params.addBodyParameter("seruser_id", userId);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                LogUtils.showError("getImUser", result);
                Gson gson = new GsonBuilder().create();
                IMUserBean infoBean = gson.fromJson(result, IMUserBean.class);
                if (("" + infoBean.getCode()).equals("200")) {
                    Intent intent = new Intent(MoreInfoActivity1.this, SayIMActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("product_type", type);
                    bundle.putString("token", token);
                    bundle.putString("user_id", userId);
                    // The chat target is the viewed account's id; the parsed IM user is only
                    // checked for its code.
                    bundle.putString("id", id);
                    intent.putExtras(bundle);

                    startActivity(intent);


                } else {
                    Toast.makeText(MoreInfoActivity1.this, "" + infoBean.getPrompt(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.showError("onError！！！", "onError: " + ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogUtils.showError("onCancelled！！！", "onCancelled: " + cex);
            }

            @Override
            public void onFinished() {

            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Looked up on every resume, so returning from the chat screen refreshes the badge; if the
        // view is absent, the badge is skipped entirely.
        noread = (TextView) findViewById(R.id.noread);
        if (noread != null) {
            // The count is fetched twice, once for the test and once for the text. For example, 3
            // unread messages show the badge with "3", and 0 hides it.
            if (getUnreadCount(id) > 0) {

                noread.setVisibility(View.VISIBLE);
                noread.setText("" + getUnreadCount(id));
            } else {
                noread.setVisibility(View.GONE);
            }
        }
    }

    public int getUnreadCount(String userId) {
        YWConversation conversation = getConversation(userId);
        // Returns 0 when no conversation exists for the id, so an account the user has never
        // chatted with shows no badge.
        return (conversation != null) ? conversation.getUnreadCount() : 0;
    }

    public YWConversation getConversation(String userId) {
        IYWConversationService conversationService = getConversationService();
        // Looks up the conversation by the given id through the IM kit's conversation service.
        return conversationService.getConversationByUserId(userId);
    }

    public IYWConversationService getConversationService() {
        // This relies on the helper singleton already holding an IM kit; it runs from onResume, so
        // the kit is needed as soon as the screen appears.
        YWIMKit imKit = LoginSampleHelper.getInstance().getIMKit();
        return imKit.getConversationService();
    }
}
