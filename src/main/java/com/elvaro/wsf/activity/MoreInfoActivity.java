/*
 * Shows a company or personal profile page that is built from one job-list response, and lets the
 * signed-in owner edit it. onCreate reads product_type, user_id, token and id from the launching
 * Intent and calls getJobList. Its parsed JobsListBean is kept in infoBean and handed to setData,
 * which fetches picker data, fills the header, keyword strip, banner, job list and six image
 * slots, and wires every click handler. Each edit (add or delete a job, add a keyword, upload or
 * delete an image, change the description) posts a form request. Most of them reload the page
 * through getJobList on success. The add-job dialog uses a three-step picker: showDialog, then
 * show2, then getJobClass and show3, which sets the jobID that submission requires.
 */
package com.elvaro.wsf.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.elvaro.wsf.R;
import com.elvaro.wsf.adapter.AddKeyTextAdapter;
import com.elvaro.wsf.adapter.GridImageAdapter;
import com.elvaro.wsf.adapter.KeyWordAdapter;
import com.elvaro.wsf.adapter.KeyWordPOPWAdapter;
import com.elvaro.wsf.adapter.MoreHorizontalImgAdapter;
import com.elvaro.wsf.adapter.MoreInfoFaBuAdapter2;
import com.elvaro.wsf.bean.BannerBean;
import com.elvaro.wsf.bean.BasicDataBean;
import com.elvaro.wsf.bean.CompInfoBean;
import com.elvaro.wsf.bean.ConcernBean;
import com.elvaro.wsf.bean.GetJobBean;
import com.elvaro.wsf.bean.IMUserBean;
import com.elvaro.wsf.bean.JobsListBean;
import com.elvaro.wsf.bean.UserInfoBean;
import com.elvaro.wsf.util.AndroidWorkaround;
import com.elvaro.wsf.util.LogUtils;
import com.elvaro.wsf.widget.GlideImageLoader;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;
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
 * Implements View.OnClickListener so that a single onClick switch serves the chat, info, map,
 * settings, follow and edit-description views that setData registers with this activity as their
 * listener.
 */
public class MoreInfoActivity extends Activity implements View.OnClickListener {
    private TextView trade_typename;
    private EditText descEd;
    /**
     * Declared but not read by any shown method; getJobList sends userId in the seruser_id
     * parameter instead.
     */
    String seruser_id;
    private TextView content_tx;
    private TextView enterprise_name;
    private TextView enterprise_number;
    /**
     * Follow toggle state: 0 means not followed and 1 means followed. onClick flips it before the
     * request, and the new value is sent as con_value.
     */
    private int guanzuNumber = 0;
    private TextView enterprise_guanzu;
    /**
     * Starts as the "id" launch extra, and setData replaces it with the company id from each
     * response. The info list, map, chat and restarted-activity intents forward it.
     */
    private String id;
    private ProgressDialog dia;
    private String lat;
    private String lng;
    private String token;
    /**
     * Holds the product_type extra. "1" selects the personal layout in setData and any other value
     * shows the company editing controls. onClick opens company settings only for "2".
     */
    private String type;
    private String userId;
    private LRecyclerView mRecyclerView;
    private RecyclerView recyclerViewImg;
    private MoreHorizontalImgAdapter adapters;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private MoreInfoFaBuAdapter2 moreInfoFaBuAdapter;
    /**
     * Paging values sent with every job-list request. Nothing in this class changes them, so each
     * load asks for page 0 with up to 100 entries.
     */
    private int size = 100;
    private int page = 0;
    private EditText keywordsET;
    private KeyWordPOPWAdapter keyWordPOPWAdapter;
    private NestedScrollView scrollView;
    private UserInfoBean userInfoBean;
    /**
     * Latest parsed job-list response, replaced on each successful getJobList. showPopupWindowInfo
     * reads it from here. The handlers created inside setData read the bean passed to that call.
     */
    private JobsListBean infoBean = null;
    private CompInfoBean compInfoBean;
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapter adapter;
    private LinearLayout tab_liy3_m;
    private LinearLayout tab_liy1;
    private LinearLayout tab_liy4;
    private GridLayoutManager gridLayoutManager;
    /**
     * Picker data filled by initJsonData1. options1Items01 holds the first-level industries. For
     * industry i, options2Items02[i], options2Items02Id[i] and options2ItemsPid[i] hold the names,
     * ids and parent ids of its children at matching positions.
     */
    private List<BasicDataBean.IndustryList> options1Items = new ArrayList<>();
    private List<ArrayList<String>> options2Items = new ArrayList<>();
    private List<ArrayList<String>> options2ItemsId = new ArrayList<>();
    private List<BasicDataBean.IndustryList> options1Items01 = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items02 = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items02Id = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2ItemsPid = new ArrayList<>();
    /**
     * URLs of the middle images in server order. setData rebuilds it, and the thumbnail taps pass
     * the whole list to the viewer together with the tapped index.
     */
    ArrayList<String> imgDatas = new ArrayList<>();
    ArrayList<String> imgDatas1 = new ArrayList<>();
    String url = "https://ss0.baidu.com/94o3dSag_xI4khGko9WTAnF6hhy/super/whfpf%3D425%2C260%2C50/sign=30f49b810ff79052ef4a147e6acee3f8/5bafa40f4bfbfbedbb34deed7ef0f736afc31f36.jpg";
    String url2 = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1502821308396&di=04686428b1810d6763ac3797b981f893&imgtype=0&src=http%3A%2F%2Fup.qqjia.com%2Fz%2Fface01%2Fface06%2Ffacejunyong%2Fjunyong04.jpg";
    private LoopView loopView;
    private LoopView loopView2;
    private LoopView loopView3;
    private Uri imageUri;
    private PopupWindow mPopWindow;
    private RecyclerView keyrecyclerView;
    private TextView dialog_cancle;
    private AlertDialog alertDialog;
    private TextView enter_gw;
    private TextView cancle_gw;
    private TextView tx2;
    private TextView tx1;
    String industryName;
    private AddKeyTextAdapter addKeyTextAdapter;
    private EditText titleEd;
    private EditText bodyEd;
    private EditText yaoqiuTx;
    private ViewPager mPager;
    List<Class<? extends ViewPager.PageTransformer>> transformers = new ArrayList<>();
    ViewPager viewPager;
    private TextView ed_tx;
    private TextView add;
    /**
     * Gallery filter passed to PictureSelector; only image media is offered.
     */
    private int chooseMode = PictureMimeType.ofImage();
    private int themeId;
    private List<String> keylist = new ArrayList<>();
    private ArrayList<BannerBean.Cataid0> bannerList = new ArrayList<>();
    private Banner banner;
    private BannerBean bannerBean;
    private int cateid;
    private String imgPath = null;
    private List<ImageView> listView = new ArrayList<>();
    private List<ImageView> listView00 = new ArrayList<>();
    private List<ImageView> listDele = new ArrayList<>();
    /**
     * Opens the multi-select gallery for 1 to 6 images in a four-column grid, with selectList
     * preselected and the camera entry hidden. The result returns through onActivityResult with
     * PictureConfig.CHOOSE_REQUEST.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(MoreInfoActivity.this)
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
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }
    };
    /**
     * Full-screen viewer state used by openImg and onBackPressed. When mParent is visible, the
     * back key hides it instead of leaving.
     */
    PhotoView mPhotoView;// 当前大图图片
    View mParent, mBg;//蒙板背景
    private ImageView userImg;
    /**
     * Six "add image" slots. Tapping slot n starts the system picker with request code 0, 1, 2,
     * 100, 101 or 102, and onActivityResult maps each code back to the same slot.
     */
    private ImageView imageView0, imageView1, imageView2, imageView3, imageView4, imageView5;
    /**
     * Six thumbnail slots for images already on the server. setData loads image i into slot i and
     * shows it.
     */
    private ImageView imageView000, imageView001, imageView002, imageView003, imageView004, imageView005;
    /**
     * Server ids of the existing middle images, by slot. An upload into slot n sends imgIdn as
     * pid, and upLoad leaves pid out when the id is null or empty.
     */
    private String imgId0, imgId1, imgId2, imgId3, imgId4, imgId5;
    private List<String> imgsID;
    /**
     * Per-slot delete buttons. Each one is shown only for a slot that holds an existing image.
     */
    private ImageView img0_delete, img1_delete, img2_delete, img3_delete, img4_delete, img5_delete;
    private String imgPath01;
    private String imgPath02;
    private String imgPath10;
    private String imgPath11;
    private String imgPath12;
    /**
     * Salary options built by initJsonData1. qianList holds the display names and listQianId the
     * ids at the same positions. qianID is the id picked in showWindowQian, and addJob sends it as
     * salary_id.
     */
    private List<String> listQianId;
    private List<String> qianList;
    private String qianID;
    /**
     * Third-level job id picked in show3. The add-job dialog will not submit while it is null, and
     * show2 resets it when a new second level is confirmed.
     */
    private String jobID;
    private TextView jobTv;
    /**
     * Second-level id confirmed in show2 and sent to getJobClass to fetch its job list.
     */
    private String likejobso;
    /**
     * Names shown in the picker's first and second steps. list2Id holds the ids that match list2
     * position by position.
     */
    private ArrayList<String> list;
    private ArrayList<String> list2;
    private ArrayList<String> list2Id;
    private String jobBody;
    /**
     * Last keyword added through addKey. The keyword strip uses it for any position beyond the
     * server's keyword list.
     */
    String addedWord = "";
    /**
     * Third-level names and ids filled by getJobClass and read by show3. Both lists are cleared
     * before each fetch.
     */
    private ArrayList<String> jobString = new ArrayList<>();
    private ArrayList<String> jobIdString = new ArrayList<>();
    /**
     * External storage root followed by a separator, computed once when the class loads.
     */
    private static final String BASE_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator;
    private static int TOTAL_COUNTER = 0;
    private HorizontalScrollView scrollview1;

    /**
     * Reads the launch extras and starts the first load. Nearly all views are bound only after the
     * job-list response reaches setData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_more_info);
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }
        // 界面传值
        Intent intent = getIntent();
        // getExtras returns null when no extras were supplied, so this screen must be started with
        // a Bundle holding product_type, user_id, token and id.
        Bundle bundle = intent.getExtras();
        type = bundle.getString("product_type");
        userId = bundle.getString("user_id");
        token = bundle.getString("token");
        id = bundle.getString("id");
        LogUtils.showError("MoreInfoActivity---getIntent----", id);
        // Both system bars are made translucent, so the layout draws behind them.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);   //状态栏透明
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION); //底部导航栏透明
        // The back button is wired here so it works before any data arrives. setData wires it
        // again after each load.
        LinearLayout back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // onResume also calls getJobList, so the first launch sends two requests and setData runs
        // once for each successful response.
        getJobList();
    }

    /**
     * Posts the profile request with the session and paging values. On code 200 the parsed bean
     * becomes infoBean and setData rebuilds the whole page; any other code shows the server prompt
     * as a toast.
     */
    private void getJobList() {
        String url = "https://www.jobapp.example/app.php/comp/jobsList";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        LogUtils.showError("jobslist user_id----", userId);
        params.addBodyParameter("token", token);
        LogUtils.showError("jobslist token----", token);
        params.addBodyParameter("product_type", type);
        LogUtils.showError("jobslist type----", type);
        params.addBodyParameter("page", page + "");
        LogUtils.showError("jobslist page----", page);
        params.addBodyParameter("size", size + "");
        // seruser_id carries the same id as user_id, so the profile requested belongs to the
        // requesting user.
        params.addBodyParameter("seruser_id", userId);
        LogUtils.showError("jobslist seruser_id---", userId);
        // xUtils delivers these callbacks on the main thread, which is why the success branch can
        // build views directly.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("企业详情/职位列表 onSuccess-----", result);
                Gson gson = new GsonBuilder().create();
                //通过gson内置的fromjson()方法进行json解析，第一个参数是json文本，第二个参数是JavaBean.class;
                infoBean = gson.fromJson(result, JobsListBean.class);
                // Appending "" turns the code into text whether getCode returns a number or a
                // string, so the comparison with "200" works in both cases.
                String code = infoBean.getCode() + "";
                LogUtils.showError("企业详情/职位列表 code-----", code);
                if (code.equals("200")) {
                    setData(infoBean);
                } else {
                    Toast.makeText(MoreInfoActivity.this, infoBean.getPrompt(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure only logs and toasts. infoBean keeps its previous value, and
                // the page is left as it was.
                LogUtils.showError("企业详情/职位列表 onError-----", ex);
                Toast.makeText(MoreInfoActivity.this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogUtils.showError("企业详情/职位列表 onCancelled-----", cex);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Rebuilds every part of the page from one response. It runs again after each reload, so
     * adapters and listeners are created fresh each time, and the bean passed in is the one its
     * handlers capture.
     */
    private void setData(JobsListBean infoBean) {
        // The basic-data request is asynchronous. The job and industry pickers stay empty until
        // its response has been processed by initJsonData1.
        getBaseData();
        LogUtils.showError("MoreInfoActivity ---setData------", "---");
        LogUtils.showError("---MoreInfo 0 getKeywords().size()--", infoBean.getCompinfo().getKeywords().size());
        // Scrolls back to the top so that a reload starts at the header.
        scrollView = (NestedScrollView) findViewById(R.id.scrollview);
        scrollView.smoothScrollTo(0, 0);
        LinearLayout back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Company coordinates, kept for the map tab in onClick.
        lat = infoBean.getCompinfo().getLat();
        lng = infoBean.getCompinfo().getLng();
        // The company id from the response replaces the launch extra, and later intents forward
        // this value.
        id = infoBean.getCompinfo().getId();
        TextView setting_tx = (TextView) findViewById(R.id.set_tx);
        enterprise_guanzu = (TextView) findViewById(R.id.enterprise_guanzu);
        // The follow control is hidden for both account types. Its click handler is still
        // registered for company accounts.
        enterprise_guanzu.setVisibility(View.GONE);
        {//仅显示中间图 3部分
            // Records the ids of up to six middle images, by slot. Pass i rewrites every id from 0
            // up to i, so after the loop imgIdk holds image k's id for each k below the count. For
            // example, with 3 images the i == 2 pass sets imgId0, imgId1 and imgId2. Pass 5 and
            // any later pass set all six ids.
            imgsID = new ArrayList<>();
            // Only a non-empty list is scanned. Slots at or beyond the count keep any ids recorded
            // by an earlier load.
            if (infoBean.getCompinfo().getMiddleimg().size() != 0 && !infoBean.getCompinfo().getMiddleimg().equals("")) {
                for (int i = 0; i < infoBean.getCompinfo().getMiddleimg().size(); i++) {
                    if (i == 0) {
                        imgId0 = infoBean.getCompinfo().getMiddleimg().get(i).getId();
                    } else if (i == 1) {
                        imgId0 = infoBean.getCompinfo().getMiddleimg().get(0).getId();
                        imgId1 = infoBean.getCompinfo().getMiddleimg().get(1).getId();
                    } else if (i == 2) {
                        imgId0 = infoBean.getCompinfo().getMiddleimg().get(0).getId();
                        imgId1 = infoBean.getCompinfo().getMiddleimg().get(1).getId();
                        imgId2 = infoBean.getCompinfo().getMiddleimg().get(2).getId();
                    } else if (i == 3) {
                        imgId0 = infoBean.getCompinfo().getMiddleimg().get(0).getId();
                        imgId1 = infoBean.getCompinfo().getMiddleimg().get(1).getId();
                        imgId2 = infoBean.getCompinfo().getMiddleimg().get(2).getId();
                        imgId3 = infoBean.getCompinfo().getMiddleimg().get(3).getId();
                    } else if (i == 4) {
                        imgId0 = infoBean.getCompinfo().getMiddleimg().get(0).getId();
                        imgId1 = infoBean.getCompinfo().getMiddleimg().get(1).getId();
                        imgId2 = infoBean.getCompinfo().getMiddleimg().get(2).getId();
                        imgId3 = infoBean.getCompinfo().getMiddleimg().get(3).getId();
                        imgId4 = infoBean.getCompinfo().getMiddleimg().get(4).getId();
                    } else {
                        imgId0 = infoBean.getCompinfo().getMiddleimg().get(0).getId();
                        imgId1 = infoBean.getCompinfo().getMiddleimg().get(1).getId();
                        imgId2 = infoBean.getCompinfo().getMiddleimg().get(2).getId();
                        imgId3 = infoBean.getCompinfo().getMiddleimg().get(3).getId();
                        imgId4 = infoBean.getCompinfo().getMiddleimg().get(4).getId();
                        imgId5 = infoBean.getCompinfo().getMiddleimg().get(5).getId();
                    }

                }
            }
        }
        add = (TextView) findViewById(R.id.add);
        // Personal accounts only get a settings label. Every other type also gets the add-job
        // button and the keyword editor.
        if (type.equals("1")) {
            setting_tx.setText("个人设置");
        } else {
            setting_tx.setText("企业设置");
            enterprise_guanzu.setVisibility(View.GONE);
            add.setVisibility(View.VISIBLE);
            // Opens the add-job dialog. Its job and salary pickers depend on data loaded by
            // getBaseData.
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPoPWJob();
                }
            });
            enterprise_guanzu.setOnClickListener(this);
            // Opens the keyword editor for the bean captured by this setData call, so it reflects
            // the most recent load.
            ImageView editKey = (ImageView) findViewById(R.id.edit_key);
            editKey.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.showError("---MoreInfo  getKeywords().size()--", infoBean.getCompinfo().getKeywords().size());
                    showPopupWindowKeyWord(infoBean);
                }
            });
        }


        //底部
        tab_liy1 = (LinearLayout) findViewById(R.id.tab_liy1_m);
        // Bottom tabs and the chat button all go through this activity's onClick switch.
        tab_liy3_m = (LinearLayout) findViewById(R.id.tab_liy3_m);
        tab_liy4 = (LinearLayout) findViewById(R.id.tab_liy4_m);
        LinearLayout say = (LinearLayout) findViewById(R.id.say);
        say.setOnClickListener(this);
        tab_liy1.setOnClickListener(this);
        tab_liy3_m.setOnClickListener(this);
        tab_liy4.setOnClickListener(this);
        // The empty-string prefix makes each value a CharSequence, so setText never treats it as a
        // string resource id.
        enterprise_name = (TextView) findViewById(R.id.enterprise_name);
        enterprise_name.setText("" + infoBean.getCompinfo().getRealname());
        LogUtils.showError("getrealname--------", "" + infoBean.getCompinfo().getRealname());
        enterprise_number = (TextView) findViewById(R.id.enterprise_number);
        enterprise_number.setText("" + infoBean.getCompinfo().getConcern_count());
        content_tx = (TextView) findViewById(R.id.content_tx);
        content_tx.setText(infoBean.getCompinfo().getDesc());
        ImageView img = (ImageView) findViewById(R.id._img);
        // Glide loads the header image asynchronously into the fixed image view.
        Glide.with(this)
                .load(infoBean.getCompinfo().getHeadimg())
                .into(img);
        //关键字
        LogUtils.showError("keywrod--size---", infoBean.getCompinfo().getKeywords().size());
        {
            // The shared keyword list is emptied before refilling, so repeated loads do not
            // duplicate entries.
            if (keylist.size() != 0) {
                keylist.clear();
            }
            for (int i = 0; i < infoBean.getCompinfo().getKeywords().size(); i++) {
                LogUtils.showError("keywrod--name---", infoBean.getCompinfo().getKeywords().get(i).getName());
                keylist.add(infoBean.getCompinfo().getKeywords().get(i).getName());
            }
            // Horizontal strip of keyword chips backed by keylist.
            RecyclerView recyclerViewKey = (RecyclerView) findViewById(R.id.key_recyclerview);
            //使用线性布局
            LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(this);
            //设置布局管理器
            linearLayoutManagers.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerViewKey.setLayoutManager(linearLayoutManagers);
            //设置适配器
            KeyWordAdapter keyWordAdapter = new KeyWordAdapter(keylist);
            recyclerViewKey.setAdapter(keyWordAdapter);
            //item点击事件
            keyWordAdapter.setOnItemClickLitener(new KeyWordAdapter.OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position) {//点击
                    String word = "";
                    // Positions inside the server's keyword list use that entry's name. Any later
                    // position falls back to addedWord, the word most recently added through
                    // addKey.
                    if (position < infoBean.getCompinfo().getKeywords().size()) {
                        word = infoBean.getCompinfo().getKeywords().get(position).getName();
                    } else {
                        word = addedWord;
                    }
                    Intent intent = new Intent(MoreInfoActivity.this, KeyWordInfoActivity.class);
                    Bundle bundles = new Bundle();
                    bundles.putString("product_type", type);//传入
                    bundles.putString("token", token);//传入
                    bundles.putString("user_id", userId);//传入
                    bundles.putString("word", word);//传入
                    intent.putExtras(bundles);
                    startActivity(intent);
                }

                @Override
                public void onItemLongClick(View view, int position) {//长按

                }
            });
        }

        //轮播图
        {
            // Top banner. GlideImageLoader loads both URL strings and drawable resource ids.
            banner = (Banner) findViewById(R.id.more_info_banner);
            //设置图片加载器
            banner.setImageLoader(new GlideImageLoader());
            // At most three top images are shown. items has min(count, 3) slots and the loop skips
            // i >= 3, so five URLs give a three-element array holding the first three.
            if (infoBean.getCompinfo().getTopimg().size() != 0) {
                String[] items = new String[Math.min(infoBean.getCompinfo().getTopimg().size(), 3)];
                for (int i = 0; i < infoBean.getCompinfo().getTopimg().size(); i++) {
                    if (i < 3) {
                        items[i] = infoBean.getCompinfo().getTopimg().get(i);
                    }
                }
                //创建图片集合
                List<String> images = Arrays.asList(items);
                //将图片装载到Banner中
                banner.setImages(images);
                //开始轮播
                banner.start();
                //设置点击事件监听
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int i) {
                    }
                });
            } else {
                // With no top images, the banner rotates three bundled drawables, with banner01
                // used twice.
                List<Integer> imglist = new ArrayList<Integer>();
                imglist.add(R.drawable.banner01);
                imglist.add(R.drawable.banner02);
                imglist.add(R.drawable.banner01);
                banner.setImages(imglist);
                banner.start();
                //设置点击事件监听
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int i) {
                    }
                });
            }
        }


        //列表
        {
            // Job list shown inside the outer NestedScrollView.
            mRecyclerView = (LRecyclerView) findViewById(R.id.more_info_fabu_rv);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setSmoothScrollbarEnabled(true);
            linearLayoutManager.setAutoMeasureEnabled(true);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            // Nested scrolling is turned off, so the list scrolls as part of the page rather than
            // on its own.
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            //适配器
            moreInfoFaBuAdapter = new MoreInfoFaBuAdapter2(this, infoBean, type);
            // The wrapping adapter adds a header row ahead of the jobs, which is why row positions
            // below are shifted by one.
            mLRecyclerViewAdapter = new LRecyclerViewAdapter(moreInfoFaBuAdapter);
            mRecyclerView.setAdapter(mLRecyclerViewAdapter);
            //样式
            mRecyclerView.setRefreshProgressStyle(23);      //设置下拉刷新Progress的样式
            mRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow); //设置下拉刷新箭头
            mRecyclerView.setLoadingMoreProgressStyle(22);  //设置上滑加载更多Progress的样式
            // Load-more and pull-to-refresh are both off. The list is only refreshed when
            // getJobList rebuilds the page.
            mRecyclerView.setLoadMoreEnabled(false);
            //禁用掉下拉刷新
            mRecyclerView.setPullRefreshEnabled(false);
            //每行的删除按钮一显示就可点，删除的是按钮所在行此刻的职位
            mRecyclerView.clearOnChildAttachStateChangeListeners();
            // Because setData runs on every reload, the clear just above drops the previous attach
            // listener, so each row ends up with a single delete handler.
            mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View row) {
                    // Rows without a delete view, such as the header, are skipped.
                    View delete = row.findViewById(R.id.delete_job);
                    if (delete != null) {
                        delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The adapter position counts the header, so subtracting 1 gives
                                // the index into getJobinfo(). For example, the first job row has
                                // adapter position 1 and index 0.
                                int position = mRecyclerView.getChildAdapterPosition(mRecyclerView.findContainingItemView(v)) - 1;
                                // The job's id and body are read from the bean captured by this
                                // setData call, at the row's current index.
                                deleteJobs(infoBean.getJobinfo().get(position).getId(), infoBean.getJobinfo().get(position).getBody(), position);
                            }
                        });
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(View row) {
                }
            });
            //item点击事件
            mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
                // A tap on a row rebinds that row's delete button, using the same position lookup
                // as the attach listener.
                @Override
                public void onItemClick(View view, int position) {
                    //点击
                    view.findViewById(R.id.delete_job).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int position = mRecyclerView.getChildAdapterPosition(mRecyclerView.findContainingItemView(v)) - 1;
                            String id = infoBean.getJobinfo().get(position).getId();
                            String body = infoBean.getJobinfo().get(position).getBody();
                            deleteJobs(id, body, position);
                        }
                    });
                }
            });
        }

        //图片
        {
            //列表
            LogUtils.showError("列表图size------", infoBean.getCompinfo().getMiddleimg().size());
            // The RecyclerView is hidden, and a fixed six-slot horizontal strip shows the images
            // instead.
            recyclerViewImg = (RecyclerView) findViewById(R.id.more_img_rv);
            recyclerViewImg.setVisibility(View.GONE);
            scrollview1 = (HorizontalScrollView) findViewById(R.id.scrollview1);
            scrollview1.setVisibility(View.VISIBLE);
            // Each slot has three views at the same index: an add button, a thumbnail and a delete
            // button.
            imageView0 = (ImageView) findViewById(R.id.img0);
            imageView1 = (ImageView) findViewById(R.id.img1);
            imageView2 = (ImageView) findViewById(R.id.img2);
            imageView3 = (ImageView) findViewById(R.id.img3);
            imageView4 = (ImageView) findViewById(R.id.img4);
            imageView5 = (ImageView) findViewById(R.id.img5);
            imageView000 = (ImageView) findViewById(R.id.img000);
            imageView001 = (ImageView) findViewById(R.id.img001);
            imageView002 = (ImageView) findViewById(R.id.img002);
            imageView003 = (ImageView) findViewById(R.id.img003);
            imageView004 = (ImageView) findViewById(R.id.img004);
            imageView005 = (ImageView) findViewById(R.id.img005);
            img0_delete = (ImageView) findViewById(R.id.img0_delete);
            img1_delete = (ImageView) findViewById(R.id.img1_delete);
            img2_delete = (ImageView) findViewById(R.id.img2_delete);
            img3_delete = (ImageView) findViewById(R.id.img3_delete);
            img4_delete = (ImageView) findViewById(R.id.img4_delete);
            img5_delete = (ImageView) findViewById(R.id.img5_delete);
            // These lists index the slot views by position 0 to 5. setData appends to them on
            // every call, so indices 0 to 5 always refer to this layout's six views.
            listView.add(imageView0);
            listView.add(imageView1);
            listView.add(imageView2);
            listView.add(imageView3);
            listView.add(imageView4);
            listView.add(imageView5);

            listView00.add(imageView000);
            listView00.add(imageView001);
            listView00.add(imageView002);
            listView00.add(imageView003);
            listView00.add(imageView004);
            listView00.add(imageView005);

            listDele.add(img0_delete);
            listDele.add(img1_delete);
            listDele.add(img2_delete);
            listDele.add(img3_delete);
            listDele.add(img4_delete);
            listDele.add(img5_delete);

            // Rebuilt from the server's image list so that viewer positions match slot indices.
            imgDatas.clear();
            if (infoBean.getCompinfo().getMiddleimg().size() != 0) {
                for (int i = 0; i < infoBean.getCompinfo().getMiddleimg().size(); i++) {
                    imgDatas.add(infoBean.getCompinfo().getMiddleimg().get(i).getUrl());
                }
                // next is the slot just after the last image. With 1 to 5 images, the first branch
                // runs; with exactly 6, next equals limit and the second branch runs. Neither
                // branch runs for more than 6 images.
                int limit = 7;
                int count = infoBean.getCompinfo().getMiddleimg().size();
                int next = infoBean.getCompinfo().getMiddleimg().size() + 1;
                // For each image i, thumbnail i is shown and the add slot after it is made
                // visible. For example, with 2 images, thumbnails 0 and 1 and add slots 1 and 2
                // become visible.
                if (next > count && next < limit) {
                    for (int i = 0; i < infoBean.getCompinfo().getMiddleimg().size(); i++) {
                        RequestOptions options = new RequestOptions();
                        options.override(160, 160);
                        Glide.with(MoreInfoActivity.this)
                                .load(infoBean.getCompinfo().getMiddleimg().get(i).getUrl())
                                .apply(options)
                                .into(listView00.get(i));
                        if (i == 0) {
                            listView00.get(0).setVisibility(View.VISIBLE);
                            listView.get(i + 1).setVisibility(View.VISIBLE);
                        } else {
                            listView00.get(i).setVisibility(View.VISIBLE);
                            listView.get(i+1).setVisibility(View.VISIBLE);
                        }
                        // The delete button is shown only for slots that hold an image.
                        listDele.get(i).setVisibility(View.VISIBLE);
                    }

                } else if (next == limit) {
                    // With all six slots taken, only thumbnails and delete buttons are shown,
                    // because no add slot remains.
                    for (int i = 0; i < infoBean.getCompinfo().getMiddleimg().size(); i++) {
                        RequestOptions options = new RequestOptions();
                        options.override(160, 160);
                        Glide.with(MoreInfoActivity.this)
                                .load(infoBean.getCompinfo().getMiddleimg().get(i).getUrl())
                                .apply(options)
                                .into(listView00.get(i));
                        listView00.get(i).setVisibility(View.VISIBLE);
                        listDele.get(i).setVisibility(View.VISIBLE);
                    }

                }
            } else {
                // With no images, only the first add slot is shown.
                listView.get(0).setVisibility(View.VISIBLE);
            }
            // Slot 0 opens the system image picker, and request code 0 routes the result to
            // imgId0.
            imageView0.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    //指定intent的action为选择图片
                    intent.setAction(Intent.ACTION_PICK);
                    //设置当前类型为选择图片
                    intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 0);
                }
            });
            //查看大图
            imageView000.setOnClickListener(new OnClickListener() {
                // Opens the full-screen viewer at index 0, passing the index as a string together
                // with the full URL list.
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MoreInfoActivity.this, PicassoSampleActivity.class);
                    intent.putExtra("position", "" + 0);
                    intent.putStringArrayListExtra("imgDatas", imgDatas);
                    startActivity(intent);
                }
            });

            // Request code 1 routes the picked image to slot 1 and imgId1.
            imageView1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    //指定intent的action为选择图片
                    intent.setAction(Intent.ACTION_PICK);
                    //设置当前类型为选择图片
                    intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 1);
                }
            });
            //查看大图
            imageView001.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MoreInfoActivity.this, PicassoSampleActivity.class);
                    intent.putExtra("position", "" + 1);
                    intent.putStringArrayListExtra("imgDatas", imgDatas);
                    startActivity(intent);
                }
            });

            // Request code 2 routes the picked image to slot 2 and imgId2.
            imageView2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent02 = new Intent();
                    //指定intent的action为选择图片
                    intent02.setAction(Intent.ACTION_PICK);
                    //设置当前类型为选择图片
                    intent02.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent02, 2);
                }
            });
            //查看大图
            imageView002.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MoreInfoActivity.this, PicassoSampleActivity.class);
                    intent.putExtra("position", "" + 2);
                    intent.putStringArrayListExtra("imgDatas", imgDatas);
                    startActivity(intent);
                }
            });

            // Slots 3 to 5 use request codes 100, 101 and 102, which onActivityResult maps to
            // imgId3, imgId4 and imgId5.
            imageView3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent10 = new Intent();
                    //指定intent的action为选择图片
                    intent10.setAction(Intent.ACTION_PICK);
                    //设置当前类型为选择图片
                    intent10.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent10, 100);
                }
            });
            //查看大图
            imageView003.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MoreInfoActivity.this, PicassoSampleActivity.class);
                    intent.putExtra("position", "" + 3);
                    intent.putStringArrayListExtra("imgDatas", imgDatas);
                    startActivity(intent);
                }
            });

            imageView4.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent11 = new Intent();
                    //指定intent的action为选择图片
                    intent11.setAction(Intent.ACTION_PICK);
                    //设置当前类型为选择图片
                    intent11.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent11, 101);
                }
            });
            //查看大图
            imageView004.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MoreInfoActivity.this, PicassoSampleActivity.class);
                    intent.putExtra("position", "" + 4);
                    intent.putStringArrayListExtra("imgDatas", imgDatas);
                    startActivity(intent);
                }
            });

            imageView5.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent12 = new Intent();
                    //指定intent的action为选择图片
                    intent12.setAction(Intent.ACTION_PICK);
                    //设置当前类型为选择图片
                    intent12.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent12, 102);
                }
            });
            //查看大图
            imageView005.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MoreInfoActivity.this, PicassoSampleActivity.class);
                    intent.putExtra("position", "" + 5);
                    intent.putStringArrayListExtra("imgDatas", imgDatas);
                    startActivity(intent);
                }
            });

            // Deletes the image in slot 0 using cateid 3, the same category that upLoad uses for
            // these images.
            img0_delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This button is visible only when the slot holds an image, so the list has an
                    // element at this index when it is tapped.
                    if (infoBean.getCompinfo().getMiddleimg().get(0) != null) {
                        deleteImg(infoBean.getCompinfo().getMiddleimg().get(0).getId(), 3, 0);
                    }
                }
            });

            img1_delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (infoBean.getCompinfo().getMiddleimg().get(1) != null) {
                        deleteImg(infoBean.getCompinfo().getMiddleimg().get(1).getId(), 3, 1);
                    }
                }
            });

            img2_delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (infoBean.getCompinfo().getMiddleimg().get(2) != null) {
                        deleteImg(infoBean.getCompinfo().getMiddleimg().get(2).getId(), 3, 2);
                    }
                }
            });

            img3_delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (infoBean.getCompinfo().getMiddleimg().get(3) != null) {
                        deleteImg(infoBean.getCompinfo().getMiddleimg().get(3).getId(), 3, 3);
                    }
                }
            });

            img4_delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (infoBean.getCompinfo().getMiddleimg().get(4) != null) {
                        deleteImg(infoBean.getCompinfo().getMiddleimg().get(4).getId(), 3, 4);
                    }
                }
            });

            // Same as the other delete buttons, for slot 5.
            img5_delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (infoBean.getCompinfo().getMiddleimg().get(5) != null) {
                        deleteImg(infoBean.getCompinfo().getMiddleimg().get(5).getId(), 3, 5);
                    }

                }
            });
        }

        // Theme for the PictureSelector gallery opened by onAddPicClickListener.
        themeId = R.style.picture_default_style;
        // Opens the description editor through onClick.
        TextView upInfo = (TextView) findViewById(R.id.up_info);
        upInfo.setVisibility(View.VISIBLE);
        upInfo.setOnClickListener(this);
    }

    /**
     * Deletes a job by posting to the same addJobs endpoint that addJob uses, with job_id, the
     * job's body and del_flag=1. On success the row is removed locally by position instead of
     * reloading the page.
     */
    private void deleteJobs(String id, String body, final int position) {//企业用户信息
        String url = "https://www.jobapp.example/app.php/comp/addJobs";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        LogUtils.showError("企业用户信息 ---user_id+--- ", userId);
        params.addBodyParameter("token", token);
        LogUtils.showError("企业用户信息 ---token+--- ", token);
        params.addBodyParameter("product_type", type);
        LogUtils.showError("企业用户信息 ---product_type+--- ", type);
        params.addBodyParameter("body", body);
        params.addBodyParameter("job_id", id);
        params.addBodyParameter("del_flag", "1");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("返回--- ", "" + result);
                Gson gson = new Gson();
                ConcernBean concernBean = gson.fromJson(result, ConcernBean.class);
                if (concernBean.getCode().equals("200")) {
                    // Removes the row at the index computed when the delete button was tapped,
                    // then redraws the list.
                    moreInfoFaBuAdapter.removeData(position);
                    moreInfoFaBuAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(MoreInfoActivity.this, concernBean.getPrompt(), Toast.LENGTH_SHORT).show();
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
     * Dispatches clicks for every view registered with this activity as listener. Each navigation
     * case forwards type, token and userId in a Bundle.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.say:
                // Chat opens only after getImUser has fetched login credentials.
                getImUser(userId, token, type);
                break;
            // The info list receives the company id resolved by setData.
            case R.id.tab_liy1_m:// 资讯首页
                Intent it = new Intent(this, EnterpriseInfoListActivity.class);
                Bundle bundle9 = new Bundle();
                bundle9.putString("product_type", type);// 传入用户类型
                bundle9.putString("token", token);
                bundle9.putString("user_id", userId);
                bundle9.putString("id", id);
                LogUtils.showError("MoreInfoActivity----资讯id----", id);
                it.putExtras(bundle9);
                startActivity(it);
                break;
            case R.id.tab_liy3_m:// 地图
                // 指定跳转界面
                Intent it3 = new Intent(this, EnterpriseMapActivity.class);
                // The map screen also receives the coordinates stored by setData. These stay null
                // until the first load succeeds.
                Bundle bundle3 = new Bundle();
                bundle3.putString("product_type", type);// 传入用户类型
                bundle3.putString("token", token);
                bundle3.putString("user_id", userId);
                bundle3.putString("id", id);
                bundle3.putString("lat", lat);
                bundle3.putString("lng", lng);
                it3.putExtras(bundle3);
                startActivity(it3);
                break;
            case R.id.tab_liy4_m:// 设置
                // "2" opens company settings, and any other type opens the personal settings
                // screen.
                if (type.equals("2")) {// 企业设置
                    // 指定跳转界面
                    Intent it4 = new Intent(this, EnterpriseSettingActivity.class);
                    Bundle bundles = new Bundle();
                    bundles.putString("product_type", type);// 传入用户类型
                    bundles.putString("token", token);
                    bundles.putString("user_id", userId);
                    bundles.putString("id", "4");
                    it4.putExtras(bundles);
                    startActivity(it4);
                } else {// 个人设置
                    // 指定跳转界面
                    Intent it4 = new Intent(this, UserSettingCenterActivity.class);
                    Bundle bundles = new Bundle();
                    bundles.putString("product_type", type);// 传入用户类型
                    bundles.putString("token", token);
                    bundles.putString("user_id", userId);
                    it4.putExtras(bundles);
                    startActivity(it4);
                }
                break;
            case R.id.enterprise_guanzu:// 关注
                // Flips the follow state first and sends the new value. The label changes only
                // when setConcern receives code 200.
                if (guanzuNumber == 0) {
                    guanzuNumber = 1;
                    setConcern(guanzuNumber);//关注
                } else {
                    guanzuNumber = 0;
                    setConcern(guanzuNumber);//关注
                }
                break;
            case R.id.up_info:// 编辑 基本信息
                showPopupWindowInfo();
                break;
            default:
                break;
        }
    }

    /**
     * Posts a follow (1) or unfollow (0) with con_type 1. Only a 200 response updates the label,
     * and a failure leaves guanzuNumber already flipped.
     */
    private void setConcern(final int con_value) {
        String url = "https://www.jobapp.example/app.php/user/setConcern";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);
        LogUtils.showError("product_type关注----", type);
        params.addBodyParameter("con_type", 1 + "");
        LogUtils.showError("con_type关注的类型------", 1);
        params.addBodyParameter("con_value", con_value + "");
        LogUtils.showError("con_value关注值----", con_value);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("频道列表 关注--- ", result);
                //在这里取解析json数据
                Gson gson = new GsonBuilder().create();
                ConcernBean concernBean = gson.fromJson(result, ConcernBean.class);
                if ((concernBean.getCode() + "").equals("200")) {
                    if (con_value == 1) {
                        enterprise_guanzu.setText("已关注");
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

    // 跳转到 IM 对话界面
    private void getImUser(String user_id, String token, String product_type) {
        // Fetches chat login credentials. On code 200 it opens LoginImActivity with the returned
        // user id and password plus the session extras; otherwise it shows the server prompt.
        String url = "https://www.jobapp.example/app.php/im/getImUser";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", user_id);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", product_type);
        // seruser_id carries the same id as user_id.
        params.addBodyParameter("seruser_id", user_id);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("getImUser", result);
                //在这里取解析json数据
                Gson gson = new GsonBuilder().create();
                // This local bean shadows the infoBean field, which stays unchanged.
                IMUserBean infoBean = gson.fromJson(result, IMUserBean.class);
                if ((infoBean.getCode() + "").equals("200")) {
                    Intent intent = new Intent(MoreInfoActivity.this, LoginImActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", infoBean.getUser_id());
                    bundle.putString("password", infoBean.getPassword());
                    bundle.putString("product_type", type);// 传入用户类型
                    bundle.putString("token", token);
                    bundle.putString("user_id", userId);
                    bundle.putString("id", id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Toast.makeText(MoreInfoActivity.this, infoBean.getPrompt() + "", Toast.LENGTH_LONG).show();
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

    //关键字
    private void showPopupWindowKeyWord(final JobsListBean bean) {
        // keylist is emptied and then refilled from the bean below, so the grid starts from the
        // server's list.
        if (keylist != null && keylist.size() != 0) {
            keylist.clear();
            LogUtils.showError("--clear--keylist====", keylist.size());
        }
        View view = LayoutInflater.from(this).inflate(R.layout.key_popw_layout, null);
        // A focusable popup, so the keyword EditText can receive input and tapping outside
        // dismisses it.
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //解决弹窗上移
        mPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // The soft input resizes the popup instead of pushing the page up.
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);  //弹出时主界面不被推出
        mPopWindow.setContentView(view);
        TextView enter = (TextView) view.findViewById(R.id.enter);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        keywordsET = (EditText) view.findViewById(R.id.ed_key);
        TextView addKey = (TextView) view.findViewById(R.id.add_key);
        // Trims the input, rejects empty words, and sends a new keyword only while the captured
        // bean has fewer than seven.
        addKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String word = keywordsET.getText().toString().trim();
                if (word != null && !word.equals("")) {
                    // The limit is checked against the bean captured when the popup opened. Words
                    // added while it stays open do not change this count until the page reloads
                    // and the popup is reopened.
                    if (bean.getCompinfo().getKeywords().size() < 7) {
                        addKey(word);
                    } else {
                        Toast.makeText(MoreInfoActivity.this, "最多只能设置7组关键字！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(MoreInfoActivity.this, "关键字不能为空！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Confirm and cancel both just dismiss the popup, because each keyword is sent as soon as
        // it is added.
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
            }
        });
        // Tapping the transparent area around the content also dismisses the popup.
        RelativeLayout click_to_dismiss = (RelativeLayout) view.findViewById(R.id.click_to_dismiss);
        click_to_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        keyrecyclerView = (RecyclerView) view.findViewById(R.id.key_listview);
        //设置布局管理器
        gridLayoutManager = new GridLayoutManager(this, 3);
        // Three-column grid with reverse layout, so the first item appears at the end.
        gridLayoutManager.setReverseLayout(true);
        keyrecyclerView.setLayoutManager(gridLayoutManager);
        // Refills keylist from the server keywords; this popup's adapter shows that list.
        if (bean.getCompinfo().getKeywords() != null && !bean.getCompinfo().getKeywords().equals("")) {
            if (keylist.size() != 0)
                keylist.clear();
            for (int i = 0; i < bean.getCompinfo().getKeywords().size(); i++) {
                LogUtils.showError("---key.size----", bean.getCompinfo().getKeywords().size());
                keylist.add(bean.getCompinfo().getKeywords().get(i).getName());
            }
        }
        LogUtils.showError("keylist size-------", keylist.size());
        //设置适配器
        keyWordPOPWAdapter = new KeyWordPOPWAdapter(keylist);
        // Tap and long-press handlers on keyword cells do nothing.
        keyrecyclerView.setAdapter(keyWordPOPWAdapter);
        keyWordPOPWAdapter.setOnItemClickLitener(new KeyWordPOPWAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
            }
            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        View rootview = LayoutInflater.from(this).inflate(R.layout.layout_register_enterprise_6, null);
        //lp获取当前Activity所在的窗体
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window to 40% while the popup is open; the dismiss listener restores
        // full opacity.
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        //设置popupwindow,lp改变
        getWindow().setAttributes(lp);
        // A background drawable is set so that outside touches are delivered and dismiss the
        // popup.
        mPopWindow.setTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        // Below Android N the popup drops down from the decor view at a 60 px offset. From N on,
        // it is placed with showAtLocation at a y value built from rootview's height and window
        // position plus 60.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            mPopWindow.showAsDropDown(getWindow().getDecorView(), 0, 60);
        } else {
            // rootview's location in its window is read here and added to the popup's vertical
            // offset.
            int[] location = new int[2];
            rootview.getLocationInWindow(location);
            mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, rootview.getHeight() + location[1] + 60);
            mPopWindow.update();
        }
        // Refreshes the popup's layout after it is shown.
        mPopWindow.update();
        //窗口消失变回为1
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Restores full window opacity when the popup closes, however it was dismissed.
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);

            }
        });
    }

    /**
     * Add-job dialog. The job comes from the three-step picker in showDialog, the salary from
     * showWindowQian, and the requirements are typed in.
     */
    private void showPoPWJob() {
        View view = LayoutInflater.from(this).inflate(R.layout.add_job_tiem_popupw, null);
        // Tapping the job field opens the picker. Confirming the second step already writes a name
        // here, before any job id is chosen.
        jobTv = (TextView) view.findViewById(R.id.ed_add_job);
        //职位
        jobTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        //薪资
        ed_tx = (TextView) view.findViewById(R.id.ed_tx);
        // Opens the salary picker, which sets both the shown text and qianID.
        ed_tx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWindowQian();
            }
        });
        yaoqiuTx = (EditText) view.findViewById(R.id.ed_add_job_yaoqiuqiu);
        TextView enter = (TextView) view.findViewById(R.id.enterprise_popw_enter);
        //创建对话框
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setView(view)
                .create();
        // The dialog is not cancelable, so only its buttons close it.
        dialog.show();
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = "" + jobTv.getText().toString().trim();
                final String body = yaoqiuTx.getText().toString().trim();
                // The job field can hold a second-level name while jobID is still null, so jobID,
                // set only by the third step, is what gates submission.
                if (jobID != null && !s.equals("")) {//职位
                    // trim never returns null, so only the empty check matters here.
                    if (body != null && !body.equals("")) {//要求
                        dialog.dismiss();
                        LogUtils.showError("职位Id-----", likejobso);
                        // qianID is sent as is; it stays null if no salary was ever picked.
                        addJob(jobID, body, qianID);
                    } else {
                        Toast.makeText(MoreInfoActivity.this, "职位要求不能为空！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(MoreInfoActivity.this, "职位不能为空！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Cancel closes the dialog and keeps any choices already stored in jobID and qianID.
        TextView cancel = (TextView) view.findViewById(R.id.enterprise_popw_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Uploads one middle image as a multipart form with cateid 3. A non-empty pid is included, and
     * success reloads the page so the slots show the server's current images.
     */
    private void upLoad(String path, String pid) {
        // The progress dialog can be cancelled by the user; the request callbacks dismiss it as
        // well.
        dia = ProgressDialog.show(this, "提示", "正在上传中", false, true);
        LogUtils.showError("上传   pid----", pid);
        LogUtils.showError("上传   path----", path);
        //联网请求----上传图片
        String url = "https://www.jobapp.example/app.php/user/uploadPicAdv";
        RequestParams params = new RequestParams(url);
        // Multipart encoding is needed so the File parameter is sent as file content.
        params.setMultipart(true);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);
        //设置 超时时间
        params.setConnectTimeout(6000);
        // The file part is added only for a non-empty path, so an empty path sends just the form
        // fields.
        if (path != null && !path.equals("")) {
            File file = new File(path);
            params.addBodyParameter("uploadpic", file);
        }
        params.addBodyParameter("cateid", "3");
        // With no stored id for the slot, pid is left out entirely.
        if (pid != null && !pid.equals("")) {
            params.addBodyParameter("pid", pid);
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("上传图片！！！", "onSuccess: " + result);
                // Success both closes the progress dialog and reloads the page.
                dia.dismiss();
                getJobList();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.showError("onError！！！上传图片！！！", "onError: " + ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogUtils.showError("onCancelled！！！", "onCancelled: " + cex);
            }

            @Override
            public void onFinished() {
                // onFinished runs after success, error or cancel, so the progress dialog is also
                // dismissed on failure.
                dia.dismiss();
                LogUtils.showError("onFinished！！！", "onFinished: ");
            }
        });
    }

    /**
     * Adds a job with its class id, salary id and requirements text. On code 200 the page reloads
     * through refresh.
     */
    private void addJob(String jobId, String body, String qianId) {//企业用户信息
        String url = "https://www.jobapp.example/app.php/comp/addJobs";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        LogUtils.showError("企业用户信息 ---user_id+--- ", userId);
        params.addBodyParameter("token", token);
        LogUtils.showError("企业用户信息 ---token+--- ", token);
        params.addBodyParameter("salary_id", qianId);
        LogUtils.showError("企业用户信息 ---salary_id+--- ", qianId);
        params.addBodyParameter("product_type", type);
        LogUtils.showError("企业用户信息 ---product_type+--- ", type);
        // jobclass_id is the third-level id from show3, not the second-level id.
        params.addBodyParameter("jobclass_id", jobId);
        LogUtils.showError("企业用户信息 ---jobclass_id+--- ", jobId);
        params.addBodyParameter("body", body);
        LogUtils.showError("企业用户信息 ---body+--- ", body);
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("添加职位返回--- ", "" + result);
                Gson gson = new Gson();
                ConcernBean concernBean = gson.fromJson(result, ConcernBean.class);
                // Unlike getJobList, this compares getCode() directly, so it relies on the code
                // being returned as a string.
                if (concernBean.getCode().equals("200")) {
                    LogUtils.showError("添加职位返回成功--- ", "" + result);
                    refresh();
                } else {
                    Toast.makeText(MoreInfoActivity.this, concernBean.getPrompt(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }
            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Fetches shared lookup data with no parameters. On code 200 it builds the industry and salary
     * picker lists; failures are silent, and the pickers stay empty.
     */
    private void getBaseData() {//获取基础数据
        String url = "https://www.jobapp.example/app.php/user/getBasicData";
        RequestParams params = new RequestParams(url);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("获取基础数据jianli------", result);
                Gson gson = new GsonBuilder().create();
                BasicDataBean infoBean = gson.fromJson(result, BasicDataBean.class);
                String code = infoBean.getCode();
                LogUtils.showError("获取基础数据code--", code);
                if (code.equals("200")) {
                    LogUtils.showError("获取基础数据getIndustryList size------", infoBean.getIndustryList().size());
                    // Runs after setData has returned, so the picker lists are filled some time
                    // after the page is drawn.
                    initJsonData1(infoBean);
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
     * Flattens the basic data into the parallel picker lists and the salary lists. Each call
     * replaces earlier content instead of adding to it.
     */
    private void initJsonData1(BasicDataBean bean) {
        LogUtils.showError("getIndustryList行业----size------", bean.getIndustryList().size());
        LogUtils.showError("initJsonDat--------->", "start!!!");
        // First-level items refer directly to the bean's industry list.
        options1Items01 = bean.getIndustryList();
        LogUtils.showError("options1Items01------", options1Items01.toString());
        // 每次加载基础数据时重建二级列表，避免重复
        options2Items02.clear();
        // All three second-level lists are cleared together, so index i keeps lining up across
        // them.
        options2Items02Id.clear();
        options2ItemsPid.clear();
        //二级
        ArrayList<String> list1;
        ArrayList<String> list1Id;
        ArrayList<String> listPid;
        ArrayList<ArrayList<ArrayList<String>>> arrayList = new ArrayList<>();
        // For industry i, child c is stored at [i][c] in the name, id and parent-id lists. For
        // example, its third child's id is options2Items02Id.get(i).get(2).
        for (int i = 0; i < bean.getIndustryList().size(); i++) {
            list1 = new ArrayList<>();
            list1Id = new ArrayList<>();
            listPid = new ArrayList<>();
            for (int c = 0; c < bean.getIndustryList().get(i).getData().size(); c++) {
                String name = bean.getIndustryList().get(i).getData().get(c).getName();
                String id = bean.getIndustryList().get(i).getData().get(c).getId();
                String pid = bean.getIndustryList().get(i).getData().get(c).getPid();
                list1.add(name);
                list1Id.add(id);
                listPid.add(pid);
            }
            options2Items02.add(list1);
            options2Items02Id.add(list1Id);
            options2ItemsPid.add(listPid);
        }
        LogUtils.showError("options1Items02------", options2Items02.toString());
        //职位 薪资 数据
        listQianId = new ArrayList<>();
        // The salary lists are new on each call. Only categories whose type is salary_range
        // contribute, and several such categories would be concatenated in order.
        qianList = new ArrayList<>();
        for (int i = 0; i < bean.getCategoryList().size(); i++) {
            // A category with a null type would throw here, because equals is called on it.
            if (bean.getCategoryList().get(i).getCategory_type().equals("salary_range")) {
                if (bean.getCategoryList().get(i).getData().size() != 0) {
                    for (int a = 0; a < bean.getCategoryList().get(i).getData().size(); a++) {
                        String qianId = bean.getCategoryList().get(i).getData().get(a).getId();
                        String alia = bean.getCategoryList().get(i).getData().get(a).getAliasname();
                        LogUtils.showError("initJsonDat---getAliasname------>", alia);
                        LogUtils.showError("initJsonDat---qianId------>", qianId);
                        listQianId.add(qianId);
                        qianList.add(alia);
                    }
                }
            }
        }
    }

    //弹框
    private void showDialog() {
        // First picker step: loopView lists the first-level industry names. The next-step button
        // gets its handler only after an item is selected.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        //layoutID 就是布局文件id loopView是轮询控件 id
        View dialogView = inflater.inflate(R.layout.dialog_view, null);
        //标题
        TextView gw_title = (TextView) dialogView.findViewById(R.id.gw_title);
        // Title text for the picker dialog.
        gw_title.setText("岗位");
        //取消
        cancle_gw = (TextView) dialogView.findViewById(R.id.dialog_cancle);
        //下一步/确定
        enter_gw = (TextView) dialogView.findViewById(R.id.dialog_enter);
        //上一步/取消
        dialog_cancle = (TextView) dialogView.findViewById(R.id.dialog_cancle);
        // cancle_gw and dialog_cancle refer to the same view. This close handler is later replaced
        // by the back handlers in show2 and show3.
        cancle_gw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // tx1 and tx2 label the chosen first and second levels as the picker advances.
        tx1 = (TextView) dialogView.findViewById(R.id.tx1);
        tx2 = (TextView) dialogView.findViewById(R.id.tx2);
        dialogBuilder.setView(dialogView);
        loopView = (LoopView) dialogView.findViewById(R.id.loopView);
        // All three wheels stop at their ends instead of wrapping around.
        loopView.setNotLoop();//设置不允许循环滚动
        loopView2 = (LoopView) dialogView.findViewById(R.id.loopView2);
        loopView2.setNotLoop();//设置不允许循环滚动
        loopView3 = (LoopView) dialogView.findViewById(R.id.loopView3);
        loopView3.setNotLoop();//设置不允许循环滚动
        //赋值
        list = new ArrayList<String>();
        // The list is empty if getBaseData has not yet delivered its response.
        for (int i = 0; i < options1Items01.size(); i++) {
            list.add("" + options1Items01.get(i).getName());
        }
        {
            loopView.setVisibility(View.VISIBLE);
            loopView.setItems(list);//设置原始数据
            // Each selection rebinds the buttons, so "next" always uses the most recently selected
            // index.
            loopView.setListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(final int index) {
                    //确定 触发下一步
                    enter_gw.setVisibility(View.VISIBLE);
                    enter_gw.setText("下一步");
                    enter_gw.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtils.showError("options1Items01.get(index).getId()----", options1Items01.get(index).getId());
                            // Advances to the second level for the selected industry.
                            show2(index);
                        }
                    });
                    //取消 关闭AlertDialog
                    cancle_gw.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                }
            });
        }
        // Kept in a field because show2 and show3 dismiss the same dialog.
        alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    //二级
    private void show2(final int index) {
        // Second picker step. It keeps the chosen industry's name for the back button, hides
        // loopView, and fills loopView2 with every child whose parent id matches the chosen
        // industry's id.
        industryName = list.get(index);
        tx1.setText(list.get(index));
        enter_gw.setText("下一步");
        dialog_cancle.setText("上一步");
        tx1.setVisibility(View.VISIBLE);

        loopView.setVisibility(View.GONE);
        loopView2.setVisibility(View.VISIBLE);
        // Integer.valueOf throws NumberFormatException if an id is not numeric, and the same
        // applies to each pid below.
        int id_1 = Integer.valueOf(options1Items01.get(index).getId());
        LogUtils.showError("options1Items01意向岗位id_l-----", id_1 + "");
        list2 = new ArrayList<String>();
        list2Id = new ArrayList<String>();
        {
            // Every industry's children are scanned, not just the chosen industry's. For example,
            // choosing an industry with id 5 collects every child whose pid is "5", from whichever
            // list it appears in.
            for (int i = 0; i < options2Items02.size(); i++) {
                LogUtils.showError("options2Items02--第一层数据--", options2Items02.get(i).toString());
                for (int c = 0; c < options2Items02.get(i).size(); c++) {
                    LogUtils.showError("options2Items02.get(" + i + ").get(" + c + ")-----", options2Items02.get(i).get(c));
                    LogUtils.showError("options2ItemsPid第一层数据 id----", options2ItemsPid.get(i).get(c));
                    int pid = Integer.valueOf(options2ItemsPid.get(i).get(c));
                    if (id_1 == pid) {
                        list2.add(options2Items02.get(i).get(c));
                        list2Id.add(options2Items02Id.get(i).get(c));
                    }
                }
            }
        }
        // list2 and list2Id are filled in the same order, so the wheel index selects matching
        // entries in both.
        loopView2.setItems(list2);
        // Selecting a second-level item rebinds both buttons for that index.
        loopView2.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(final int index) {
                //下一步
                enter_gw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shows the second-level name right away, while jobID stays null until the
                        // third step is confirmed.
                        jobTv.setText(list2.get(index));
                        jobID = null;//职位待第三级选定
                        // Sent to getJobClass; show3 opens only after that request returns code
                        // 200.
                        likejobso = list2Id.get(index);
                        LogUtils.showError("行业Id------------", likejobso);
                        //网络请求并展示第三层列表
                        getJobClass(likejobso,index);
                    }
                });
                //上一步
                dialog_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Back returns to the first step and clears the second-level label and
                        // list.
                        tx1.setText(industryName);
                        tx1.setVisibility(View.VISIBLE);
                        tx2.setText("");
                        tx2.setVisibility(View.GONE);
                        loopView.setVisibility(View.VISIBLE);
                        list2.clear();
                        // The handler is removed so that "next" works again only after a
                        // first-level item is selected.
                        enter_gw.setOnClickListener(null);//回到一级：选中一项后再可下一步
                        loopView2.setVisibility(View.GONE);
                        loopView3.setVisibility(View.GONE);

                    }
                });
            }
        });
    }

    //三级
    private void show3(ArrayList<String> jobString, final ArrayList<String> jobIdString,int index) {
        // Third picker step: labels tx2 with the second-level name at index and shows loopView3
        // with the fetched job names.
        tx2.setText(list2.get(index));
        enter_gw.setText("确认");
        dialog_cancle.setText("上一步");
        tx1.setVisibility(View.VISIBLE);
        tx2.setVisibility(View.VISIBLE);
        loopView.setVisibility(View.GONE);
        loopView2.setVisibility(View.GONE);
        loopView3.setVisibility(View.VISIBLE);
        LogUtils.showError("show3---jobString---", jobString.size());
        // When the fetch returns no jobs, setItems is skipped and loopView3 keeps any items it
        // already held.
        if (jobString.size()!=0){
            loopView3.setItems(jobString);
        }
        // Selecting a job rebinds confirm and back for that index.
        loopView3.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(final int index) {
                //确定 触发
                enter_gw.setVisibility(View.VISIBLE);
                enter_gw.setText("确定");
                enter_gw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //获取列表名字
                        jobID = jobIdString.get(index);
                        // Confirming stores the third-level id and its name, which lets the
                        // add-job dialog submit.
                        jobTv.setText(jobString.get(index));
                        alertDialog.dismiss();
                    }
                });
                //上一步
                dialog_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // jobString is the same list object as the field, so clearing it here also
                        // empties the field before the next fetch.
                        jobString.clear();
                        enter_gw.setText("下一步");
                        // Back returns to the second wheel and removes the handler, so "next"
                        // needs a new second-level selection.
                        enter_gw.setOnClickListener(null);//回到二级：选中一项后再可下一步
                        loopView3.setVisibility(View.GONE);
                        loopView2.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }

    /**
     * Posts a new keyword name. On code 200 it clears the input, inserts the word at the front of
     * the popup grid, remembers it in addedWord and reloads the page; other codes are only logged.
     */
    private void addKey(final String word) {//关键字
        String url = "https://www.jobapp.example/app.php/user/addKeywords";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);
        params.addBodyParameter("name", word);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new GsonBuilder().create();
                ConcernBean concernBean = gson.fromJson(result, ConcernBean.class);
                if ((concernBean.getCode() + "").equals("200")) {
                    LogUtils.showError("添加关键字200 ---+--- ", result);
                    keywordsET.setText("");
                    // Index 0 combined with the reverse layout places the new word at the end of
                    // the visible grid.
                    keyWordPOPWAdapter.addData(0, word);
                    gridLayoutManager.setReverseLayout(true);
                    addedWord = word;
                    // Reloading rebuilds the keyword strip from the server list, which then
                    // includes the new word.
                    getJobList();
                } else {
                    LogUtils.showError("添加关键字 ---+--- ", result);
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
     * Deletes a keyword by posting to the addKeywords endpoint with sel_id and del_flag=1,
     * identifying the word by both its name and its id.
     */
    private void deleteKeyWord(String word, String id, final int position) {//关键字
        String url = "https://www.jobapp.example/app.php/user/addKeywords";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);
        params.addBodyParameter("name", word);
        params.addBodyParameter("sel_id", id);
        params.addBodyParameter("del_flag", "1");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("删除关键字 ---+--- ", result);
                //在这里取解析json数据
                Gson gson = new GsonBuilder().create();
                ConcernBean concernBean = gson.fromJson(result, ConcernBean.class);
                if ((concernBean.getCode() + "").equals("200")) {
                    LogUtils.showError("删除关键字 ---onSuccess--- ", result);
                    // On success the entry at position is removed from the popup adapter and from
                    // keylist, and then the grid is redrawn.
                    keyWordPOPWAdapter.removeData(position);
                    keylist.remove(position);
                    keyWordPOPWAdapter.notifyDataSetChanged();
                    gridLayoutManager.setReverseLayout(true);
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

    //主页上的图片
    private void openImg(int clickposition, final List<String> imgDatas) {
        // Opens the full-screen image overlay. mParent must reference the overlay view before this
        // is called.
        mParent.setVisibility(View.VISIBLE);
        mPager = (ViewPager) findViewById(R.id.pager);
        // 15 dp of page margin converted to pixels; at density 2.0 that is 30 px.
        mPager.setPageMargin((int) (getResources().getDisplayMetrics().density * 15));
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // One page for each URL in the list that was passed in.
                return imgDatas.size();
            }
            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is a zoom-enabled PhotoView that fits the whole image inside the view.
                PhotoView view = new PhotoView(MoreInfoActivity.this);
                view.enable();
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(MoreInfoActivity.this).load(imgDatas.get(clickposition)).into(view);
                view.setImageURI(Uri.parse(imgDatas.get(clickposition)));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing any page also hides the overlay.
                mParent.setVisibility(View.GONE);
                container.removeView((View) object);
            }
        });
    }

    /**
     * While the image overlay is visible, back hides it instead of leaving. If mParent is null,
     * back finishes the activity directly.
     */
    @Override//重写返回键
    public void onBackPressed() {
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
     * Each request code belongs to one add slot and its stored image id: 0→imgId0, 1→imgId1,
     * 2→imgId2, 100→imgId3, 101→imgId4, 102→imgId5, with 999 reusing slot 1. The picked image is
     * previewed, resolved to a file path through MediaStore, and uploaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // Backing out of the picker only shows a toast, and nothing is uploaded.
                if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(this, "点击取消从相册选择", Toast.LENGTH_LONG).show();
                } else {
                    try {
                        // Previews the picked image in the add slot before uploading it.
                        imageUri = data.getData();
                        imageView0.setImageURI(imageUri);
                        // 获得图片的路径
                        String[] proj = {MediaStore.Images.Media.DATA};
                        // managedQuery ties the cursor to this activity's lifecycle. The DATA
                        // column gives the file path that upLoad wraps in a File.
                        Cursor cursor = managedQuery(imageUri, proj, null, null, null);
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        // The query targets a single picked image, so its first row holds the
                        // path.
                        cursor.moveToFirst();
                        String path = cursor.getString(column_index);
                        imgPath = path;
                        LogUtils.showError("path = ", path);
                        // Slot 0 uploads without a null check on the path. upLoad then skips the
                        // file part when the path is empty or null.
                        upLoad(imgPath, imgId0);
                    } catch (Exception e) {
                        // Any failure in the lookup chain, such as a null Intent or cursor, ends
                        // up here and no upload is started.
                        e.printStackTrace();
                    }
                }
                break;
            case 1:
                if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(this, "点击取消从相册选择", Toast.LENGTH_LONG).show();
                } else {
                    try {
                        imageUri = data.getData();
                        imageView1.setImageURI(imageUri);
                        // 获得图片的路径
                        String[] proj = {MediaStore.Images.Media.DATA};
                        Cursor cursor = managedQuery(imageUri, proj, null, null, null);
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        String path = cursor.getString(column_index);
                        imgPath01 = path;
                        LogUtils.showError("path = ", path);
                        // The other slots upload only when a path was found.
                        if (imgPath01 != null) {
                            upLoad(imgPath01, imgId1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 2:
                if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(this, "点击取消从相册选择", Toast.LENGTH_LONG).show();
                } else {
                    try {
                        imageUri = data.getData();
                        imageView2.setImageURI(imageUri);
                        // 获得图片的路径
                        String[] proj = {MediaStore.Images.Media.DATA};
                        Cursor cursor = managedQuery(imageUri, proj, null, null, null);
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        String path = cursor.getString(column_index);
                        imgPath02 = path;
                        LogUtils.showError("path = ", path);
                        if (imgPath02 != null) {
                            upLoad(imgPath02, imgId2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 100:
                if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(this, "点击取消从相册选择", Toast.LENGTH_LONG).show();
                } else {
                    try {
                        imageUri = data.getData();
                        imageView3.setImageURI(imageUri);
                        // 获得图片的路径
                        String[] proj = {MediaStore.Images.Media.DATA};
                        Cursor cursor = managedQuery(imageUri, proj, null, null, null);
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        String path = cursor.getString(column_index);
                        imgPath10 = path;
                        LogUtils.showError("path = ", path);
                        if (imgPath10 != null) {
                            upLoad(imgPath10, imgId3);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 101:
                if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(this, "点击取消从相册选择", Toast.LENGTH_LONG).show();
                } else {
                    try {
                        imageUri = data.getData();
                        imageView4.setImageURI(imageUri);
                        // 获得图片的路径
                        String[] proj = {MediaStore.Images.Media.DATA};
                        Cursor cursor = managedQuery(imageUri, proj, null, null, null);
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        String path = cursor.getString(column_index);
                        imgPath11 = path;
                        LogUtils.showError("path = ", path);
                        if (imgPath11 != null) {
                            upLoad(imgPath11, imgId4);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 102:
                if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(this, "点击取消从相册选择", Toast.LENGTH_LONG).show();
                } else {
                    try {
                        imageUri = data.getData();
                        imageView5.setImageURI(imageUri);
                        // 获得图片的路径
                        String[] proj = {MediaStore.Images.Media.DATA};
                        Cursor cursor = managedQuery(imageUri, proj, null, null, null);
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        String path = cursor.getString(column_index);
                        imgPath12 = path;
                        LogUtils.showError("path = ", path);
                        if (imgPath12 != null) {
                            upLoad(imgPath12, imgId5);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Handled like slot 1, updating imageView1 and sending imgId1.
            case 999:
                if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(this, "点击取消从相册选择", Toast.LENGTH_LONG).show();
                } else {
                    try {
                        imageUri = data.getData();
                        imageView1.setImageURI(imageUri);
                        // 获得图片的路径
                        String[] proj = {MediaStore.Images.Media.DATA};
                        Cursor cursor = managedQuery(imageUri, proj, null, null, null);
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        String path = cursor.getString(column_index);
                        imgPath01 = path;
                        LogUtils.showError("path = ", path);
                        if (imgPath01 != null) {
                            upLoad(imgPath01, imgId1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

        }
    }

    /**
     * Deletes one middle image by posting its id as pid with del_flag=1 and the given cateid to
     * the upload endpoint. On success the screen restarts with the same session extras.
     */
    private void deleteImg(String pid, int cateid, int position) {
        String url = "https://www.jobapp.example/app.php/user/uploadPicAdv";
        RequestParams params = new RequestParams(url);
        // Multipart encoding is used even without a file, matching the upload request.
        params.setMultipart(true);
        params.addBodyParameter("user_id", userId);
        LogUtils.showError("user_id--------", userId);
        params.addBodyParameter("token", token);
        LogUtils.showError("token--------", token);
        params.addBodyParameter("product_type", type);
        LogUtils.showError("product_type--------", type);
        // An empty id sends no pid at all.
        if (pid != null && !pid.equals("")) {
            params.addBodyParameter("pid", pid);
            LogUtils.showError("pid--------", pid);
        }
        params.addBodyParameter("cateid", cateid + "");
        LogUtils.showError("cateid--------", cateid + "");
        params.addBodyParameter("del_flag", "1");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("删除图片！！！", "onSuccess: " + result);
                // 界面刷新
                MoreInfoActivity.this.finish();
                // setData only ever makes slots visible and never hides them, so a reload in place
                // would keep the deleted image's slot on screen. Starting a fresh copy rebuilds
                // all six slots from the layout defaults.
                Intent intent = new Intent(MoreInfoActivity.this, MoreInfoActivity.class);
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
     * Reloads the page whenever the screen returns to the foreground, for example after the
     * settings or keyword detail screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getJobList();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    //薪资
    private void showWindowQian() {//弹框
        // Salary picker over qianList. Choosing index n shows qianList[n] and stores listQianId[n]
        // as qianID.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Only the first column is used, so options2 and options3 are ignored.
                ed_tx.setText(qianList.get(options1));
                qianID = listQianId.get(options1);
            }
        }).setTitleText("薪资")
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.GRAY) //设置选中项文字颜色
                .setSubmitColor(Color.RED)//确定按钮文字颜色
                .setCancelColor(Color.RED)//取消按钮文字颜色
                .setContentTextSize(24)//设置滚轮文字大小
                .setOutSideCancelable(true)//点击外部dismiss
                .setSelectOptions(2, 0, 0)  //设置默认选中项
                .isDialog(true)//是否显示为对话框样式
                .build();
        // A single, unlinked column. Row 2 is preselected by setSelectOptions.
        pvOptions.setNPicker(qianList, null, null);
        pvOptions.show();
    }

    /**
     * Reloads the whole page after a job is added.
     */
    private void refresh() {
        getJobList();
    }

    /**
     * Description editor, prefilled with the current description when one exists. Confirming
     * closes the dialog and sends the trimmed text.
     */
    private void showPopupWindowInfo() {
        View view = LayoutInflater.from(this).inflate(R.layout.up_en_popw_baseinfo, null);
        TextView enter = (TextView) view.findViewById(R.id.enter);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        descEd = (EditText) view.findViewById(R.id.desc_ed);
        // An empty or null description leaves the field blank.
        if (infoBean.getCompinfo().getDesc() != null && !infoBean.getCompinfo().getDesc().equals("")) {
            descEd.setText(infoBean.getCompinfo().getDesc());
        }
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setView(view)
                .create();
        dialog.show();
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Empty text is sent as is, so confirming a blank field sends an empty
                // description.
                String desc = "" + descEd.getText().toString().trim();
                editInfo(desc);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Saves the description through setUserSetup. On code 200 the page reloads so the new text
     * appears; failures are silent.
     */
    private void editInfo(final String desc) {//企业用户信息
        String url = "https://www.jobapp.example/app.php/user/setUserSetup";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        LogUtils.showError("editUserInfo-----user_id-----", userId);
        params.addBodyParameter("token", token);
        LogUtils.showError("-token-----", token);
        params.addBodyParameter("product_type", type);
        LogUtils.showError("-product_type-----", type);
        {
            params.addBodyParameter("desc", desc);
            LogUtils.showError("-updesc-----", desc);
        }
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("返回--- ", "" + result);
                Gson gson = new Gson();
                ConcernBean concernBean = gson.fromJson(result, ConcernBean.class);
                if (concernBean.getCode().equals("200")) {
                    getJobList();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });

    }

    /**
     * Fetches the third-level job classes for a second-level id. On code 200 it fills jobString
     * and jobIdString in matching order and opens step three at the given second-level index.
     */
    private void getJobClass(String hyid, final int index) {//企业用户信息
        // Cleared before sending, so a failed request leaves both lists empty and the picker stays
        // on step two.
        jobString.clear();
        jobIdString.clear();
        LogUtils.showError("获取职位ID------", hyid);
        String url = "https://www.jobapp.example/app.php/user/getJobClass";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("jobClassId", hyid);
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("获取职位信息------==============================================", result);
                Gson gson = new GsonBuilder().create();
                //通过gson内置的fromjson()方法进行json解析，第一个参数是json文本，第二个参数是JavaBean.class;
                GetJobBean getJobBean = gson.fromJson(result, GetJobBean.class);
                if (getJobBean.getCode().equals("200")) {
                    LogUtils.showError("getJobclassList----size------", getJobBean.getData().size());
                    for (int i = 0; i < getJobBean.getData().size(); i++) {
                        String name = getJobBean.getData().get(i).getName();
                        String id = getJobBean.getData().get(i).getId();
                        jobString.add(name);
                        jobIdString.add(id);
                    }
                    LogUtils.showError("getJobclassList======================================", jobString.toString());
                    // The field lists are passed in, so show3 and its back handler work on these
                    // same objects.
                    show3(jobString,jobIdString,index);
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }
            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }
            @Override
            public void onFinished() {

            }
        });

    }

}
