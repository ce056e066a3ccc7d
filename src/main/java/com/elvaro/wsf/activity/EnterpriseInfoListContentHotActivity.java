/*
 * Shows the full detail page of one enterprise news item, lets the user like or unlike it, and
 * lets them share it. onCreate reads user_id, token, product_type and id from the launching
 * intent, then initDatas posts them to getNewsInfo. A reply with code 200 goes to initView, which
 * fills the texts, image grid and banner and wires the like and share controls; any other code
 * goes to initView1, which only shows a fallback banner and the back button. The like button calls
 * setConcern, and the fields status, zanImg and zanTx carry the like state between the two
 * methods. The share row opens a dimmed popup, and each platform button there calls authorization
 * and then ShareUtils.shareWeb. Views are bound only after the first reply, so view fields stay
 * null until then.
 */
package com.elvaro.wsf.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.library.PhotoView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.elvaro.wsf.R;
import com.elvaro.wsf.adapter.ImageListAdapter;
import com.elvaro.wsf.adapter.OneInfoPingLueAdapter;
import com.elvaro.wsf.base.SwipeBackController;
import com.elvaro.wsf.bean.BannerBean;
import com.elvaro.wsf.bean.ConcernBean;
import com.elvaro.wsf.bean.NewsInfoBean;
import com.elvaro.wsf.bean.NewsListBean;
import com.elvaro.wsf.util.AndroidWorkaround;
import com.elvaro.wsf.util.LogUtils;
import com.elvaro.wsf.widget.GlideImageLoader;
import com.elvaro.wsf.wxapi.ShareUtils;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The activity is its own click listener, so the back button, bound in both initView and
 * initView1, goes through onClick.
 */
public class EnterpriseInfoListContentHotActivity extends Activity implements View.OnClickListener {

    private RecyclerView imgList;
    private PopupWindow mPopWindow;
    private LinearLayout cuanfa_ly;
    private View mParent;
    private TextView zanTx;
    private TextView writTx;
    /**
     * The news id from the intent extras. It is sent as news_id when the detail is loaded, and
     * setConcern prefers it over the item's own id whenever it is non-empty.
     */
    private String id;
    private String userId;

    private ImageView zanImg;

    private LinearLayout back;
    private PhotoView mPhotoView;
    private View mBg;
    /**
     * product_type from the intent extras. It goes with every request, and when the item has no
     * top pictures it picks the default banner: "1" gets one image, any other value gets three.
     */
    private String type;

    private LinearLayout zan_ly;

    private String token;
    /**
     * Assigned only in initDatas's success callback, so it stays null until the detail reply has
     * been parsed.
     */
    private NewsInfoBean newsInfoBean;
    private DisplayImageOptions options;
    private int position;
    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;
    private String txType;

    private BannerBean bannerBean;

    private NestedScrollView scrollView;

    private static final int REQUEST_COUNT = 12;
    private static int TOTAL_COUNTER = 0;

    private OneInfoPingLueAdapter mAdapter;

    private ArrayList<NewsListBean.Data> mList = new ArrayList<>();

    private RecyclerView recyclerView;

    //导航轻扫返回
    private SwipeBackController swipeBackController;

    private int page = 0;
    private int aa = 0;
    String url ="https://ss0.baidu.com/94o3dSag_xI4khGko9WTAnF6hhy/super/whfpf%3D425%2C260%2C50/sign=30f49b810ff79052ef4a147e6acee3f8/5bafa40f4bfbfbedbb34deed7ef0f736afc31f36.jpg";
    String url2 = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1502821308396&di=04686428b1810d6763ac3797b981f893&imgtype=0&src=http%3A%2F%2Fup.qqjia.com%2Fz%2Fface01%2Fface06%2Ffacejunyong%2Fjunyong04.jpg";
    /**
     * Backing list of the image grid adapter. initView clears it and refills it from news_pic.
     */
    private List<String> imglist = new ArrayList<>();
    private List<String> bannerList = new ArrayList<>();
    private Banner banner;
    /**
     * Like state. 0 means not liked and anything else means liked. It starts from the server's
     * concern_status, setConcern updates it after a successful reply, and it decides which
     * con_value the next tap sends.
     */
    private int status = 0;
    private int themeId = R.style.picture_default_style;
    private int chooseMode = PictureMimeType.ofImage();
    private List<LocalMedia> selectList2 = new ArrayList<>();

    /**
     * Picture URLs handed to the full-size viewer. initView appends to this list.
     */
    private ArrayList<String> imgDatas=new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before the window flags and before any findViewById, and the views
        // themselves are looked up later, once the detail reply arrives.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_one_info_list_item_content);
        // Translucent status and navigation bars let the content draw behind the system bars.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        swipeBackController = new SwipeBackController(this);

        Intent intent=getIntent();
        // getExtras returns null when the intent carries no extras, and then the getString calls
        // throw, so callers must always supply these four keys.
        Bundle bundle=intent.getExtras();
        userId = bundle.getString("user_id");
        token = bundle.getString("token");
        type = bundle.getString("product_type");
        id = bundle.getString("id");

        // Only on devices that report a navigation bar is the content root handed to
        // AndroidWorkaround.assistActivity.
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));

        }
        // Universal Image Loader options: show an error drawable when loading fails, cache in
        // memory and on disk, respect EXIF orientation, and decode to RGB_565, which uses 2 bytes
        // per pixel instead of 4.
        options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // Starts the detail request. All view setup waits for its callback.
        initDatas();


    }

    /**
     * Binds the detail page from a successful reply. The newsInfoBean parameter is final because
     * the share and like listeners capture it.
     */
    private void initView(final NewsInfoBean newsInfoBean) {
        scrollView = (NestedScrollView) findViewById(R.id.scrollview);
        // Resets the scroll position to the top each time the page is bound.
        scrollView.smoothScrollTo(0, 0);
        back = (LinearLayout) findViewById(R.id.one_info_list_back);
        back.setOnClickListener(this);
        TextView delete_tx = (TextView) findViewById(R.id.delete_tx);

        delete_tx.setVisibility(View.GONE);

        TextView textView2 = (TextView) findViewById(R.id.textView2);
        // The "" + prefix turns a null field into the text "null" instead of throwing.
        textView2.setText("" + newsInfoBean.getData().getTitle());
        TextView time = (TextView) findViewById(R.id.time);
        time.setText("" + newsInfoBean.getData().getAdd_time());
        TextView body = (TextView) findViewById(R.id.body);
        body.setText("" + newsInfoBean.getData().getBody());
        TextView look = (TextView) findViewById(R.id.look);
        look.setText(newsInfoBean.getData().getView_count());
        zanTx = (TextView) findViewById(R.id.zan_tx);
        zanTx.setText(newsInfoBean.getData().getConcern_count());
        zanImg = (ImageView) findViewById(R.id.zan_img);
        // Integer.valueOf throws NumberFormatException when concern_status is null or not numeric.
        // For "1", status becomes 1 and the filled zan icon is shown.
        status = Integer.valueOf(newsInfoBean.getData().getConcern_status());
        if (status == 0) {
            zanImg.setBackgroundResource(R.drawable.zan2);
        } else {
            zanImg.setBackgroundResource(R.mipmap.zan);
        }
        TextView view1 = (TextView) findViewById(R.id.cf_number);
        ImageView concernImg = (ImageView) findViewById(R.id.one_info_item_img4);

                concernImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });


        imgList = (RecyclerView) findViewById(R.id.img_list);

        // With no pictures the grid is hidden, but it still gets a layout manager and an adapter
        // below.
        if(newsInfoBean.getData().getNews_pic().size()==0){
            imgList.setVisibility(View.GONE);
        }

        // Three columns, so for example five pictures fill two rows, one of 3 and one of 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        imgList.setLayoutManager(gridLayoutManager);

        this.imglist.clear();
        this.imglist.addAll(newsInfoBean.getData().getNews_pic());
        final ImageListAdapter imgAdapter = new ImageListAdapter(EnterpriseInfoListContentHotActivity.this, imglist);
        imgAdapter.notifyDataSetChanged();

        imgList.setAdapter(imgAdapter);

        // Copies each picture URL into imgDatas, the list the full-size viewer receives.
        for (int i = 0; i < newsInfoBean.getData().getNews_pic().size(); i++) {

            imgDatas.add(newsInfoBean.getData().getNews_pic().get(i));
        }

        imgAdapter.setOnItemClickLitener(new ImageListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // 跳转到大图页面
                Intent intent=new Intent(EnterpriseInfoListContentHotActivity.this,PicassoSampleActivity.class);
                // The position is sent as a String, for example "2" for the third picture, so the
                // receiving activity has to parse it.
                intent.putExtra("position", "" + position);
                // The viewer gets the whole URL list plus the tapped index, so it can page between
                // pictures.
                intent.putStringArrayListExtra("imgDatas", imgDatas);
                startActivity(intent);

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        cuanfa_ly = (LinearLayout) findViewById(R.id.cuanfa_ly);
        cuanfa_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the share popup for the bean this page was bound with.
                showUmen(newsInfoBean);

            }
        });


        zan_ly = (LinearLayout) findViewById(R.id.zan_ly);
        zan_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the opposite of the current state: status 0 sends "1" (like), anything
                // else sends "0" (unlike). The screen changes only after the server accepts.
                String idEn = newsInfoBean.getData().getId();
                if (status == 0) {
                    setConcern("1", idEn);
                } else {
                    setConcern("0", idEn);
                }
            }
        });


        banner = (Banner) findViewById(R.id.banner_info);
//设置banner样式
        banner.setImageLoader(new GlideImageLoader());
        // Falls back to bundled drawables when the item has no top pictures. type.equals throws if
        // the product_type extra was missing.
        if (newsInfoBean.getData().getTop_pic().size() == 0) {
            if (type.equals("1")) {
                List<Integer> imglist = new ArrayList<>();
                imglist.add(R.drawable.banner0);
                banner.setImages(imglist);
                banner.start();
            } else {
                List<Integer> imglist = new ArrayList<>();
                imglist.add(R.drawable.banner01);
                imglist.add(R.drawable.banner02);
                imglist.add(R.drawable.banner01);
                banner.setImages(imglist);
                banner.start();
            }

        } else {
            // Collects the URL of each top picture. For two top pictures this gives a two-element
            // array, which Arrays.asList wraps as a fixed-size list for the banner.
            String[] items = new String[newsInfoBean.getData().getTop_pic().size()];
            for (int i = 0; i < newsInfoBean.getData().getTop_pic().size(); i++) {
                items[i] = newsInfoBean.getData().getTop_pic().get(i).getUrl();

            }
            List<String> backdatas = Arrays.asList(items);
            banner.setImages(backdatas);
            banner.start();
            if (type.equals("1")) {
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                    }
                });

            }
        }
    }


    //导航轻扫返回
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The swipe-back controller sees each touch first. Only when it does not consume the event
        // does the default Activity handling run.
        return swipeBackController.processEvent(event) || super.onTouchEvent(event);
    }

    //点击事件
    @Override
    public void onClick(View v) {
        // Only the back button registers this listener, so that is the one case handled.
        switch (v.getId()) {
            //列表返回按钮
            case R.id.one_info_list_back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Posts a like or unlike for this item. con_type is always "3", con_value is "1" to like or
     * "0" to unlike, and the local state changes only on a code 200 reply.
     */
    private void setConcern(final String con_value, String idEn) {
        String url = "https://api.example/app.php/user/setConcern";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);
        LogUtils.showError("product_type关注----", type);
            params.addBodyParameter("con_type", "3");
            LogUtils.showError("con_type关注的类型------", 3);

         // The intent's id wins. The item's own id from the reply is used only when the intent id
         // is null or empty.
         if(id != null && !id.equals("")) {
            params.addBodyParameter("con_id", id);
            LogUtils.showError("con_id会员/频道/新闻资讯id-----", id);
        }else{
             params.addBodyParameter("con_id", idEn);
             LogUtils.showError("con_id会员/频道/新闻资讯id-----", idEn);
         }
        params.addBodyParameter("con_value", "" + con_value);
        LogUtils.showError("con_value关注值----", con_value);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                LogUtils.showError("资讯 关注--- ", result);

                Gson gson = new GsonBuilder().create();
                ConcernBean concernBean = gson.fromJson(result, ConcernBean.class);

                // The code is turned into a String before comparing, so an int 200 or a string
                // "200" both match.
                if (("" + concernBean.getCode()).equals("200")) {
                    // Updates the icon and count in place instead of reloading. A count text of
                    // "12" becomes "13" on like and "11" on unlike. Integer.valueOf throws if the
                    // text is not a plain number.
                    if (con_value.equals("1")) {
                        status = 1;
                        zanImg.setBackgroundResource(R.mipmap.zan);
                        String number = zanTx.getText().toString().trim();
                        int count = Integer.valueOf(number);
                        zanTx.setText("" + (count + 1));
                    } else {
                        status = 0;
                        zanImg.setBackgroundResource(R.drawable.zan2);
                        String number = zanTx.getText().toString().trim();
                        int count = Integer.valueOf(number);
                        zanTx.setText("" + (count - 1));
                    }
                }

            }

            // Errors and cancellations leave status, the icon and the count unchanged, so the user
            // can tap again.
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
     * Sends a multipart post to addNews with flag "1" and the given id, which shadows the field of
     * the same name. On a code 200 reply it closes the activity.
     */
    private void deleteData(String id) {

        String url = "https://api.example/app.php/comp/addNews";
        RequestParams params = new RequestParams(url);
        params.setMultipart(true);//可上传文件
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
                NewsListBean newsListBean = gson.fromJson(result, NewsListBean.class);
                // Only a code 200 reply closes the page. Any other reply only logs, and the page
                // stays open.
                if (("" + newsListBean.getCode()).equals("200")) {
                    LogUtils.showError("---EnterppriseInfoListActivity--------", "删除企业自媒体资成功！");
                    finish();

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

                LogUtils.showError("onFinished！！！", "onFinished: ");
            }
        });

    }

    /**
     * Loads the item's details. The reply decides whether the full page or the fallback page is
     * bound.
     */
    private void initDatas() {
        String url = "https://api.example/app.php/comp/getNewsInfo";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        LogUtils.showError("获取企业日志user_id！！！", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);
        LogUtils.showError("获取企业日志product_type！！！", type);
        // The "" + prefix sends the text "null" when no id extra was given, rather than leaving
        // the field out.
        params.addBodyParameter("news_id", "" + id);
        LogUtils.showError("获取企业日志news_id！！！", id);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("获取资料明细！！！", result);

                Gson gson = new GsonBuilder().create();
                // The parsed bean is kept in the field as well as passed on to initView.
                newsInfoBean = gson.fromJson(result, NewsInfoBean.class);
                // Code 200 binds the full page. Any other code binds the fallback page.
                if (("" + newsInfoBean.getCode()).equals("200")) {

                    initView(newsInfoBean);
                }else{
                    initView1();
                }
            }

            // On a network error neither initView nor initView1 runs, so only the toast appears
            // and the layout keeps its inflated state.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.showError("onError！！！", "onError: " + ex);
                Toast.makeText(EnterpriseInfoListContentHotActivity.this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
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

    /**
     * Binds the fallback page for a reply whose code is not 200: one bundled banner image, scroll
     * to the top, the back button, and the delete text hidden. No like, share or image grid is
     * wired here.
     */
    private void initView1() {
        banner = (Banner) findViewById(R.id.banner_info);
//设置banner样式
        banner.setImageLoader(new GlideImageLoader());
        List<Integer> imglist = new ArrayList<>();
        imglist.add(R.mipmap.bg);
        banner.setImages(imglist);
        banner.start();
        scrollView = (NestedScrollView) findViewById(R.id.scrollview);
        scrollView.smoothScrollTo(0, 0);
        back = (LinearLayout) findViewById(R.id.one_info_list_back);
        back.setOnClickListener(this);

        TextView delete_tx = (TextView) findViewById(R.id.delete_tx);

        delete_tx.setVisibility(View.GONE);
    }


    /**
     * Builds and shows the share popup. Each platform button dismisses the popup, asks for that
     * platform's user info, and shares the item's share URL, title and body with the app logo.
     */
    private void showUmen(final NewsInfoBean newsInfoBean){

        View view = LayoutInflater.from(EnterpriseInfoListContentHotActivity.this).inflate(R.layout.umen_layout, null);
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(view);
        // This layout is inflated only to compute the popup's y offset in the branch for Android N
        // and later. It is never added to the window.
        View rootview = LayoutInflater.from(EnterpriseInfoListContentHotActivity.this).inflate(R.layout.layout_setting, null);
        // A background drawable lets the popup close on outside touches on older platform
        // versions. Setting it again further down leaves it the same.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());

        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        ImageView qq = (ImageView) view.findViewById(R.id.qq);
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first fires the dismiss listener, which restores the window alpha
                // before sharing starts.
                mPopWindow.dismiss();
                authorization(SHARE_MEDIA.QQ);
                // Arguments to shareWeb, in order: share URL, title, body as the description, an
                // empty string, the logo drawable, and the target platform.
                ShareUtils.shareWeb(EnterpriseInfoListContentHotActivity.this, newsInfoBean.getData().getShareurl(), newsInfoBean.getData().getTitle(), newsInfoBean.getData().getBody(), "", R.drawable.logo108, SHARE_MEDIA.QQ);
            }
        });
        ImageView qzone = (ImageView) view.findViewById(R.id.qzone);
        qzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                authorization(SHARE_MEDIA.QZONE);
                ShareUtils.shareWeb(EnterpriseInfoListContentHotActivity.this, newsInfoBean.getData().getShareurl(), newsInfoBean.getData().getTitle(), newsInfoBean.getData().getBody(), "", R.drawable.logo108, SHARE_MEDIA.QZONE);
            }
        });

        ImageView wechat = (ImageView) view.findViewById(R.id.wechat);
        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                authorization(SHARE_MEDIA.WEIXIN);
                ShareUtils.shareWeb(EnterpriseInfoListContentHotActivity.this, newsInfoBean.getData().getShareurl(), newsInfoBean.getData().getTitle(), newsInfoBean.getData().getBody(), "", R.drawable.logo108, SHARE_MEDIA.WEIXIN);
            }
        });

        ImageView wxcircle = (ImageView) view.findViewById(R.id.wxcircle);
        wxcircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();

                authorization(SHARE_MEDIA.WEIXIN_CIRCLE);
                ShareUtils.shareWeb(EnterpriseInfoListContentHotActivity.this, newsInfoBean.getData().getShareurl(), newsInfoBean.getData().getTitle(), newsInfoBean.getData().getBody(), "", R.drawable.logo108, SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });

        ImageView sina = (ImageView) view.findViewById(R.id.sina);
        sina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                authorization(SHARE_MEDIA.SINA);
                ShareUtils.shareWeb(EnterpriseInfoListContentHotActivity.this, newsInfoBean.getData().getShareurl(), newsInfoBean.getData().getTitle(), newsInfoBean.getData().getBody(), "", R.drawable.logo108, SHARE_MEDIA.SINA);
            }
        });
        ImageView phone = (ImageView) view.findViewById(R.id.phone);
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                authorization(SHARE_MEDIA.SMS);
                ShareUtils.shareWeb(EnterpriseInfoListContentHotActivity.this, newsInfoBean.getData().getShareurl(), newsInfoBean.getData().getTitle(), newsInfoBean.getData().getBody(), "", R.drawable.logo108, SHARE_MEDIA.SMS);
            }
        });
        // Tapping the empty area of the popup layout closes it without sharing.
        RelativeLayout click_to_dismiss = (RelativeLayout) view.findViewById(R.id.click_to_dismiss);
        click_to_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });


        // Alpha 0.4 dims the activity while the popup is shown. The dismiss listener below resets
        // it to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        mPopWindow.setTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);

        // Below Android N the popup drops down from the decor view, 60 pixels lower. From N on it
        // is placed at an absolute y position: the hidden root layout's top plus its height plus
        // 60.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            mPopWindow.showAsDropDown(getWindow().getDecorView(), 0, 60);
        } else {
            int[] location = new int[2];
            rootview.getLocationInWindow(location);

            // 显示在rootview下方60像素处
            mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY,
                    0, location[1] + rootview.getHeight() + 60);

            mPopWindow.update();
        }
        // Applies the flag and background changes made before showing to the popup that is now
        // visible.
        mPopWindow.update();


        // Registered after the popup is shown, but before any button can be tapped, so every
        // dismissal restores the window.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Returns the activity to full opacity once the popup is closed, by any button or
                // by an outside touch.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Asks the share library for the chosen platform's user info just before each share. Every
     * callback only logs the authorisation stage, and sharing goes ahead whatever the outcome.
     */
    private void authorization(SHARE_MEDIA share_media) {
        // 授权，获取用户信息
        UMShareAPI.get(this).getPlatformInfo(this, share_media, new UMAuthListener() {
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
                String access_token = map.get("access_token");
                String refresh_token = map.get("refresh_token");
                String expires_in = map.get("expires_in");
                String name = map.get("name");
                String gender = map.get("gender");
                String iconurl = map.get("iconurl");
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


}
