/*
 * Shows one entry from a user's news list, chosen by the position in the starting intent, together
 * with a banner, a picture strip, counters, a like toggle and sharing. For product type "1" it
 * also offers delete and lets the user replace banner images. Every screen fill comes from network
 * replies: getPicAdv refreshes bannerList and then calls getNewList, whose reply is stored in
 * newsListBean and passed to initView, which rebinds all views. onCreate, onStart and onResume
 * each start one of these requests, and a successful upload calls onResume to run the chain again.
 * A banner tap records positionId and deleteType before opening the picker, and onActivityResult
 * hands them to upLoad.
 */
package com.elvaro.wsf.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.elvaro.wsf.bean.NewsListBean;
import com.elvaro.wsf.util.LogUtils;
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
 * Implements View.OnClickListener so the back button and the share row go through one onClick
 * handler routed by view id; other views get anonymous listeners.
 */
public class PersonageInfoListContentActivity extends Activity implements View.OnClickListener {

    private LinearLayout back;
    private Banner banner;
    private ImageView imageView1;
    private RecyclerView recyclerView;
    private RecyclerView imgList;
    private LinearLayout zan_ly;
    private LinearLayout cuanfa_ly;
    private TextView zanTx;
    private ImageView zanImg;
    private TextView writTx;
    private OneInfoPingLueAdapter mAdapter;
    private ImageView imageView2;
    private ImageView imageView3;
    private int aa = 0;

    private String url = "https://ss0.baidu.com/94o3dSag_xI4khGko9WTAnF6hhy/super/whfpf%3D425%2C260%2C50/sign=30f49b810ff79052ef4a147e6acee3f8/5bafa40f4bfbfbedbb34deed7ef0f736afc31f36.jpg";
    private String url2 = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1502821308396&di=04686428b1810d6763ac3797b981f893&imgtype=0&src=http%3A%2F%2Fup.qqjia.com%2Fz%2Fface01%2Fface06%2Ffacejunyong%2Fjunyong04.jpg";
    /**
     * Session token from the intent, sent with every request below.
     */
    private String token;
    private SwipeBackController swipeBackController;
    /**
     * Intent id; for types other than "1" it picks the list owner in getNewList, and when
     * non-empty it replaces the item id in setConcern.
     */
    private String id;
    /**
     * The product_type extra; "1" turns on delete and banner picking and selects the user's own
     * list. It is compared with equals and no null check, so the intent must carry it.
     */
    private String type;
    /**
     * Latest list reply, replaced by each getNewList reply; initView and the share handler read
     * the entry at position.
     */
    private NewsListBean newsListBean;
    /**
     * Index into newsListBean.getData(), default 0; it must fall inside the returned list or
     * List.get throws IndexOutOfBoundsException.
     */
    private int position;
    private NestedScrollView scrollView;
    PhotoView mPhotoView;
    View mParent;
    View mBg;
    private String userId;
    /**
     * Sent as the page parameter; nothing here changes it, so the first page is always requested.
     */
    private int page = 0;
    private int size = 1;
    /**
     * Picture URLs of the current entry given to ImageListAdapter; cleared and refilled on each
     * initView.
     */
    private List<String> imglist = new ArrayList<>();
    private int themeId;
    private int chooseMode;
    /**
     * Picker result; it is also passed back into the picker as the preselected images.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private String photoPath;
    /**
     * Server id of the tapped banner slot, set only when bannerList has entries; otherwise it
     * keeps its previous value, null at start.
     */
    private String positionId;
    /**
     * "1" when an existing banner image was tapped, "" when only the default image was shown;
     * forwarded to upLoad as del_flag.
     */
    private String deleteType;
    /**
     * Same URLs as imglist, held as an ArrayList because putStringArrayListExtra requires that
     * type.
     */
    private ArrayList<String> imgDatas = new ArrayList<>();
    /**
     * Banner ids kept in the same order as the banner image URLs, so a banner index maps straight
     * to its id.
     */
    private List<String> listImgID;
    private List<BannerBean.Cataid2> bannerList = new ArrayList<>();
    private List<String> mList;

    /**
     * Upload progress dialog, shown in upLoad and dismissed by its callbacks.
     */
    private ProgressDialog dia;
    private BannerBean bannerBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_one_info_list_item_content);
        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //透明导航栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // Consumes touch events in onTouchEvent to support swipe-back.
        swipeBackController = new SwipeBackController(this);
        Intent intent = getIntent();

        // All extras are read once here; later requests and initView reuse these fields.
        position = intent.getIntExtra("position", 0);
        type = intent.getStringExtra("product_type");
        userId = intent.getStringExtra("user_id");
        token = intent.getStringExtra("token");
        id = intent.getStringExtra("id");
        //图片选择器主题
        themeId = R.style.picture_default_style;
        //图片
        chooseMode = PictureMimeType.ofImage();

        // Both requests are asynchronous. onStart calls getNewList again and getPicAdv's success
        // calls it once more, so initView may run several times for one launch.
        getPicAdv();
        getNewList();

    }

    /**
     * Rebinds every view from the reply and the current bannerList. Each call creates new adapters
     * and listeners and clears the shared lists first, so repeated calls replace earlier state
     * rather than add to it.
     */
    private void initView(final NewsListBean newsListBean) {
        back = findViewById(R.id.one_info_list_back);

        scrollView = findViewById(R.id.scrollview);
        // Returns the scroll view to the top whenever the content is rebound.
        scrollView.smoothScrollTo(0, 0);

        //轮播条
        banner = findViewById(R.id.banner_info);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        // Recreated on each call so ids from an earlier banner list do not remain.
        listImgID = new ArrayList<>();
        if (bannerList.size() != 0) {
            if (type.equals("1")) {
                LogUtils.showError("bannerList-size--", bannerList.size());
                // Example: two banner entries with URLs a and b and ids "7" and "9" give items [a,
                // b] and listImgID ["7", "9"]; tapping slot 1 sets positionId to "9".
                String[] items = new String[bannerList.size()];
                for (int i = 0; i < bannerList.size(); i++) {
                    items[i] = bannerList.get(i).getUrl();
                    listImgID.add(bannerList.get(i).getId());
                }
                List<String> images = Arrays.asList(items);
                banner.setImages(images);
                banner.start();
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        positionId = listImgID.get(position);
                        deleteType = "1";
                        // Request code 666 is the one onActivityResult checks; maxSelectNum(1)
                        // limits the result to one image.
                        PictureSelector.create(PersonageInfoListContentActivity.this).openGallery(chooseMode)
                                .theme(themeId)//主题样式设置 具体参考 values/styles
                                .maxSelectNum(1)// 最大图片选择数量  int
                                .minSelectNum(1)// 最小选择数量  int
                                .imageSpanCount(4)// 每行显示个数  int
                                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                                .previewImage(true)// 是否可预览图片  true or false
                                .compressGrade(3)//luban压缩档次
                                .isCamera(true)// 是否显示拍照按钮  true or false
                                .isZoomAnim(true)// 图片列表点击 缩放效果
                                .glideOverride(160, 160)// int glide加载宽高
                                .selectionMedia(selectList)// 当前已选中的图片 List
                                .compressMaxKB(1)
                                .forResult(666);//结果回调onActivityResult code

                    }
                });
            } else {
                String[] items = new String[bannerList.size()];
                for (int i = 0; i < bannerList.size(); i++) {
                    items[i] = bannerList.get(i).getUrl();
                }
                List<String> images = Arrays.asList(items);
                banner.setImages(images);
                banner.start();
            }
        } else {
            if (type.equals("1")) {
                // A local list of drawable ids that shadows the imglist field; the banner shows
                // the single bg image when the server returned none.
                List<Integer> imglist = new ArrayList<Integer>();
                imglist.add(R.mipmap.bg);
                banner.setImages(imglist);
                banner.start();
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // Only deleteType is reset here; positionId keeps any earlier value and is
                        // still passed to upLoad.
                        deleteType = "";
                        PictureSelector.create(PersonageInfoListContentActivity.this).openGallery(chooseMode)
                                .theme(themeId)//主题样式设置 具体参考 values/styles
                                .maxSelectNum(1)// 最大图片选择数量  int
                                .minSelectNum(1)// 最小选择数量  int
                                .imageSpanCount(4)// 每行显示个数  int
                                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                                .previewImage(true)// 是否可预览图片  true or false
                                .compressGrade(3)//luban压缩档次
                                .isCamera(true)// 是否显示拍照按钮  true or false
                                .isZoomAnim(true)// 图片列表点击 缩放效果
                                .glideOverride(160, 160)// int glide加载宽高
                                .selectionMedia(selectList)// 当前已选中的图片 List
                                .compressMaxKB(1)
                                .forResult(666);//结果回调onActivityResult code

                    }
                });
            } else {
                List<Integer> imglist = new ArrayList<Integer>();
                imglist.add(R.mipmap.bg);
                banner.setImages(imglist);
                banner.start();
            }
        }
        writTx = (TextView) findViewById(R.id.writ_tx);
        writTx.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        TextView textView2 = (TextView) findViewById(R.id.textView2);
        // Appending "" turns the value into text, so a null title shows as "null".
        textView2.setText(newsListBean.getData().get(position).getTitle() + "");

        TextView time = (TextView) findViewById(R.id.time);
        time.setText(newsListBean.getData().get(position).getAdd_time() + "");

        TextView body = (TextView) findViewById(R.id.body);
        body.setText(newsListBean.getData().get(position).getBody() + "");

        // Delete is offered only for type "1"; otherwise the layout's own visibility applies.
        if (type.equals("1")) {
            TextView delete = (TextView) findViewById(R.id.delete_tx);
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This local id shadows the intent id field, so the entry's own id is deleted.
                    String id = newsListBean.getData().get(position).getId();
                    deleteData(id);
                }
            });
        }


        imgList = findViewById(R.id.img_list);
        LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(this);
        linearLayoutManagers.setOrientation(LinearLayoutManager.HORIZONTAL);
        imgList.setLayoutManager(linearLayoutManagers);
        // Both lists are cleared before refilling so repeated initView calls do not duplicate
        // pictures.
        imglist.clear();
        imgDatas.clear();
        imglist.addAll(newsListBean.getData().get(position).getNews_pic());
        for (int i = 0; i < newsListBean.getData().get(position).getNews_pic().size(); i++) {
            imgDatas.add(newsListBean.getData().get(position).getNews_pic().get(i));
        }
        final ImageListAdapter imgAdapter = new ImageListAdapter(this, imglist);
        imgList.setAdapter(imgAdapter);

        imgAdapter.setOnItemClickLitener(new ImageListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(PersonageInfoListContentActivity.this, PicassoSampleActivity.class);
                // The tapped index is sent as a string extra together with the full URL list.
                intent.putExtra("position", "" + position);
                intent.putStringArrayListExtra("imgDatas", imgDatas);
                startActivity(intent);


            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        TextView look = findViewById(R.id.look);
        look.setText(newsListBean.getData().get(position).getView_count() + "");

        ImageView concernImg = findViewById(R.id.one_info_item_img4);
        concernImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        TextView say = findViewById(R.id.say);
        say.setText(newsListBean.getData().get(position).getReply_count() + "");

        TextView cf_number = findViewById(R.id.cf_number);
        cf_number.setText(newsListBean.getData().get(position).getForward_count() + "");

        zan_ly = findViewById(R.id.zan_ly);
        zanTx = findViewById(R.id.zan_tx);
        zanTx.setText(newsListBean.getData().get(position).getConcern_count() + "");
        zanImg = findViewById(R.id.zan_img);
        // concern_status must be a numeric string; Integer.valueOf throws NumberFormatException
        // otherwise.
        int status = Integer.valueOf(newsListBean.getData().get(position).getConcern_status());
        if (status == 1) {
            zanImg.setBackgroundResource(R.mipmap.zan);
        } else {
            zanImg.setBackgroundResource(R.drawable.zan2);
        }
        zan_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status is read again from the bean, which this handler updates, so taps
                // alternate. Example: count 5 with status 1 shows 4, stores "0" and sends "0"; the
                // next tap shows 5 again, stores "1" and sends "1".
                int status = Integer.valueOf(newsListBean.getData().get(position).getConcern_status());
                String idEn = newsListBean.getData().get(position).getId();
                if (status == 1) {
                    zanImg.setBackgroundResource(R.drawable.zan2);
                    String number = zanTx.getText().toString().trim();
                    // Parses the shown count, so the counter text must stay numeric.
                    int n = Integer.valueOf(number);
                    zanTx.setText((n - 1) + "");
                    // The icon, count and bean change before the request is sent; the request
                    // callbacks change no view.
                    newsListBean.getData().get(position).setConcern_status("0");
                    setConcern("0",idEn);
                } else {
                    zanImg.setBackgroundResource(R.mipmap.zan);
                    String number = zanTx.getText().toString().trim();
                    int n = Integer.valueOf(number);
                    zanTx.setText((n + 1) + "");
                    newsListBean.getData().get(position).setConcern_status("1");
                    setConcern("1",idEn);
                }
            }
        });


        cuanfa_ly = findViewById(R.id.cuanfa_ly);

        // Both go to this class's onClick; they are wired only here, after a list reply has
        // arrived.
        back.setOnClickListener(this);
        cuanfa_ly.setOnClickListener(this);


        recyclerView = findViewById(R.id.onif_pinglue);
        // Kept hidden; its adapter is filled with the 20 strings "item0" to "item19".
        recyclerView.setVisibility(View.GONE);
        //创建默认的线性LayoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        //创建并设置Adapter
        mList = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            mList.add("item" + i);
        }
        mAdapter = new OneInfoPingLueAdapter(this, mList);
        recyclerView.setAdapter(mAdapter);


        mParent = findViewById(R.id.parent);
        mBg = findViewById(R.id.bg_pv);

        // Full-size image overlay inside mParent; tapping it hides the whole container.
        mPhotoView = (PhotoView) findViewById(R.id.img_pv);
        mPhotoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mPhotoView.disenable();
        mPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mParent.setVisibility(View.GONE);
            }
        });
        mPhotoView.enable();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The swipe-back controller gets the first chance; when it handles the event the normal
        // handling is skipped.
        if (swipeBackController.processEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.one_info_list_back:
                finish();
                break;
            case R.id.cuanfa_ly:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // Shares the current entry's share URL as plain text through the system chooser;
                // newsListBean is set here because this listener is attached only in initView.
                intent.putExtra(Intent.EXTRA_TEXT, newsListBean.getData().get(position).getShareurl());
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, "分享到"));
                break;

            default:
                break;
        }

    }

    /**
     * Sends the like value, "1" or "0", for one entry. con_type is fixed at "3".
     */
    private void setConcern(String con_value, String idEn) {
        String url = "https://api.jobsite.example/app.php/user/setConcern";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);
        LogUtils.showError("product_type关注----", type);
        params.addBodyParameter("con_type", "3");
        LogUtils.showError("con_type关注的类型------", 3);
        // A non-empty intent id takes precedence over the entry id passed in.
        if (id != null && !id.equals("")) {
            params.addBodyParameter("con_id", id);
            LogUtils.showError("con_id会员/频道/新闻资讯id-----", id);
        } else {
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
                // Parses the reply into ConcernBean; no view changes here.
                ConcernBean concernBean = gson.fromJson(result, ConcernBean.class);
                String s = concernBean.getCode() + "";
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Posts a multipart request with the entry id and flag "1"; on code "200" the activity closes.
     */
    private void deleteData(String id) {

        String url = "https://api.jobsite.example/app.php/comp/addNews";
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
                //自己处理成功的结果
                LogUtils.showError("删除企业自媒体资讯返回结果！！！", result);
                Gson gson = new GsonBuilder().create();
                NewsListBean newsListBean = gson.fromJson(result, NewsListBean.class);
                String code = newsListBean.getCode() + "";
                // Building the code with "" + works whether getCode returns a number or a string.
                if (code.equals("200")) {
                    LogUtils.showError("---EnterppriseInfoListActivity--------", "删除企业自媒体资成功！");
                    // Closing returns to the screen that started this one, since this entry is no
                    // longer shown.
                    finish();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                LogUtils.showError("onError！！！", "onError: " + throwable);
            }

            @Override
            public void onCancelled(CancelledException e) {
                LogUtils.showError("onCancelled！！！", "onCancelled: " + e);
            }

            @Override
            public void onFinished() {
                LogUtils.showError("onFinished！！！", "onFinished: ");
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Also runs when upLoad calls onResume directly after a successful upload, which reloads
        // the banner list.
        getPicAdv();

    }

    @Override
    protected void onStart() {
        // Requests the list every time the activity becomes visible, including after returning
        // from the picture viewer or picker.
        getNewList();
        super.onStart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored; only code 666 is handled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 666:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // With maxSelectNum(1) this normally makes one upload, using the slot id and
                    // delete flag recorded at the banner tap.
                    for (int i = 0; i < selectList.size(); i++) {
                        photoPath = selectList.get(i).getPath();
                        upLoad(photoPath, positionId, deleteType);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Fetches the banner images for this user and type, then chains into getNewList so initView
     * redraws with them.
     */
    private void getPicAdv() {
        String url = "https://api.jobsite.example/app.php/user/getPicAdv";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                //自己处理成功的结果
                LogUtils.showError("获取广告图片列表！！！", result);
                Gson gson = new GsonBuilder().create();
                bannerBean = gson.fromJson(result, BannerBean.class);
                String code = "" + bannerBean.getCode();
                if (code.equals("200")) {
                    // Replaces rather than appends, so each reply fully defines the banner.
                    bannerList.clear();
                    bannerList.addAll(bannerBean.getCataid2());
                    getNewList();//横幅在 initView 里按 bannerList 重画
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                LogUtils.showError("onError！！！", "onError: " + throwable);
            }

            @Override
            public void onCancelled(CancelledException e) {
                LogUtils.showError("onCancelled！！！", "onCancelled: " + e);
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void upLoad(String path, String pid, String deleteType) {
        // Arguments: not indeterminate, and cancelable, so the back key can close it.
        dia = ProgressDialog.show(this, "提示", "正在上传中", false, true);
        LogUtils.showError("上传   path----", path);
        // Returns without a request when no image was picked.
        if (selectList.size() == 0 || selectList == null) {
            return;
        }
        String url = "https://api.jobsite.example/app.php/user/uploadPicAdv";
        RequestParams params = new RequestParams(url);
        params.setMultipart(true);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);

        // The file part is attached only for a non-empty path.
        if (path != null && !path.equals("")) {
            params.addBodyParameter("uploadpic", new File(path));
        }
        // Category id is fixed at "5" for these uploads.
        params.addBodyParameter("cateid", "5");
        LogUtils.showError("cateid----", "5");
        // pid is sent only when an existing banner slot was tapped, so the server knows which
        // image to replace.
        if (pid != null && !pid.equals("")) {
            params.addBodyParameter("pid", pid);
        }

        // For both "1" and "" the right-hand test passes, so del_flag is sent in both banner
        // cases, even as an empty string.
        if (!deleteType.equals("") || deleteType != null) {
            params.addBodyParameter("del_flag", deleteType);
        }

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                //自己处理成功的结果
                LogUtils.showError("上传图片！！！", "onSuccess: " + result);
                Gson gson = new GsonBuilder().create();
                ConcernBean concernBean = gson.fromJson(result, ConcernBean.class);
                // On "200" onResume is called directly, which runs getPicAdv, then getNewList,
                // then initView, so the new image appears in the banner. Any other code shows the
                // server's prompt in a toast.
                if (concernBean.getCode().equals("200")) {
                    dia.dismiss();
                    onResume();
                } else {
                    dia.dismiss();
                    Toast.makeText(PersonageInfoListContentActivity.this, concernBean.getPrompt(), Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                LogUtils.showError("onError！！！", "onError: " + throwable);
            }

            @Override
            public void onCancelled(CancelledException e) {
                LogUtils.showError("onCancelled！！！", "onCancelled: " + e);
            }

            @Override
            public void onFinished() {
                // onFinished follows success, error and cancel, so the dialog closes whatever the
                // outcome; dismissing an already closed dialog has no effect.
                dia.dismiss();
                LogUtils.showError("onFinished！！！", "onFinished: ");
            }
        });
    }

    /**
     * Fetches up to 30 entries and, on code "200", binds the entry at position.
     */
    private void getNewList() {

        String url = "https://api.jobsite.example/app.php/comp/newsList";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        LogUtils.showError("个人日志列表 user_id！！！", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);
        params.addBodyParameter("page", "" + page);
        // Page size is fixed at 30, so position must be below 30 to be found.
        params.addBodyParameter("size", "30");
        // Type "1" lists the user's own entries; other types list those of the intent id.
        if (type.equals("1")) {
            params.addBodyParameter("con_id", userId);
        } else {
            params.addBodyParameter("con_id", id);
        }

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                //自己处理成功的结果
                LogUtils.showError("获取个人日志列表！！！", result);
                Gson gson = new GsonBuilder().create();
                // The field is replaced even when the code is not "200", but views are rebound
                // only on "200".
                newsListBean = gson.fromJson(result, NewsListBean.class);
                String code = "" + newsListBean.getCode();
                if (code.equals("200")) {
                    initView(newsListBean);

                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                LogUtils.showError("onError！！！", "onError: " + throwable);
            }

            @Override
            public void onCancelled(CancelledException e) {
                LogUtils.showError("onCancelled！！！", "onCancelled: " + e);
            }

            @Override
            public void onFinished() {
            }
        });
    }

}
