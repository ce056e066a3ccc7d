/*
 * Shows an enterprise settings screen that is wired up only after the server returns the account's
 * setup. onCreate reads the caller's extras and calls getInfoData. When that reply carries code
 * 200, initView sets two switches from the returned recruit and search flags and attaches the row
 * click handlers. Each switch change is posted at once through setData. Two popups collect
 * pictures into the shared selectList and adapter: one publishes a news item through fabuData, and
 * one uploads pictures under a cateid through upLoad. The picture picker's result comes back
 * through onActivityResult, which replaces selectList and pushes it into whichever adapter the
 * last popup created.
 */
package com.elvaro.wsf.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.elvaro.wsf.R;
import com.elvaro.wsf.adapter.GridImageAdapter;
import com.elvaro.wsf.bean.ConcernBean;
import com.elvaro.wsf.bean.UserSetupBean;
import com.elvaro.wsf.util.LogUtils;
import com.elvaro.wsf.widget.FullyGridLayoutManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.suke.widget.SwitchButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implements View.OnClickListener itself, so the back button and all four setting rows share the
 * one onClick switch.
 */
public class EnterpriseSettingActivity extends Activity implements View.OnClickListener {
    private LinearLayout back;
    //修改企业资料
    private RelativeLayout enterprise_setting_ry;
    //企业黑名单
    private RelativeLayout hei_name_ry;
    //发布企业类资讯
    private RelativeLayout fabu_zixun_ry;
    //企业上传专属图片
    private RelativeLayout up_banner_ry;
    /**
     * Theme passed to the picture picker. Both picture popups set it before their add-picture tile
     * can be tapped.
     */
    private int themeId;
    /**
     * Lets the gallery open on images only; the preview switch below still handles video and audio
     * results.
     */
    private int chooseMode = PictureMimeType.ofImage();
    /**
     * Shared by both picture popups and read by upLoad and fabuData. onActivityResult swaps in a
     * new list object, so other code must reread this field rather than keep an older reference.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Rebuilt by each picture popup. onActivityResult uses the most recent one, so it stays null
     * until one of those popups has been shown.
     */
    private GridImageAdapter adapter;
    private String type;
    private String token;
    private String id;
    private String userId;
    // 弹出框
    private PopupWindow mPopWindow;
    /**
     * Progress dialog created by upLoad while pictures are sent.
     */
    private ProgressDialog dia;
    private String imgPath;
    private EditText titleEd;
    private EditText bodyEd;
    /**
     * Upload category set by the rows of showPopupWindow4 just before the picture popup opens, and
     * sent as text by upLoad.
     */
    private int cateid;
    private SwitchButton recruitSwitch;
    private UserSetupBean userSetupBean;
    /**
     * Sent by setting() only when non-null; the same applies to searchFlag below.
     */
    private String recruitFlag;
    private SwitchButton searchSwitch;
    private String searchFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enterprise_setting_pj_layout);
        Intent intent = getIntent();
        // getExtras() returns null for an intent with no extras, so callers must start this screen
        // with product_type, user_id, token and id present.
        Bundle bundle = intent.getExtras();
        type = bundle.getString("product_type");
        userId = bundle.getString("user_id");
        LogUtils.showError("上传类 user_id---", userId + "");
        token = bundle.getString("token");
        id = bundle.getString("id");
        // All view wiring waits for the server reply. Until getInfoData succeeds with code 200, no
        // click handler or switch listener is attached.
        getInfoData();
    }

    /**
     * Called only from getInfoData's success path with a code-200 reply. It expects getData() and
     * both flag getters to be non-null, because it calls equals on them directly.
     */
    private void initView(UserSetupBean userSetupBean) {
        back = (LinearLayout) findViewById(R.id.enterprise_back);
        enterprise_setting_ry = (RelativeLayout) findViewById(R.id.enterprise_setting_ry);
        hei_name_ry = (RelativeLayout) findViewById(R.id.hei_name_ry);
        fabu_zixun_ry = (RelativeLayout) findViewById(R.id.fabu_zixun_ry);
        up_banner_ry = (RelativeLayout) findViewById(R.id.up_banner_ry);
        // 0 开启 1关闭
        recruitSwitch = (SwitchButton) findViewById(R.id.switch_button);
        // Only the exact string "1" leaves the switch unchecked. Any other value turns it on, for
        // example "0" or an empty string. The state is set before the listener is attached, so
        // this initial setChecked does not post anything back to the server.
        if (userSetupBean.getData().getRecruit_flag().equals("1")) {
            recruitSwitch.setChecked(false);
        } else {
            recruitSwitch.setChecked(true);
        }
        recruitSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Checked sends recruit "0" and unchecked sends "1". The empty search value makes
                // setData leave search_flag out, so this switch changes only the recruit flag.
                if (isChecked) {
                    LogUtils.showError("if isChecked----", isChecked + "");
                    String recruit = "0";
                    String search = "";
                    setData(recruit, search);
                } else {
                    LogUtils.showError("else isChecked----", isChecked + "");
                    String recruit = "1";
                    String search = "";
                    setData(recruit, search);
                }
            }
        });
        searchSwitch = (SwitchButton) findViewById(R.id.switch_button2);
        // Same rule as the recruit switch: only "1" shows as off. The listener is attached
        // afterwards, so loading the value does not trigger a post.
        if (userSetupBean.getData().getSearch_flag().equals("1")) {
            searchSwitch.setChecked(false);
        } else {
            searchSwitch.setChecked(true);
        }
        searchSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Mirrors the recruit switch, but it fills only search. setData then sends
                // search_flag alone and leaves recruit_flag untouched on the server.
                if (isChecked) {
                    LogUtils.showError("if isChecked----", isChecked + "");
                    String search = "0";
                    String recruit = "";
                    setData(recruit, search);
                } else {
                    LogUtils.showError("else isChecked----", isChecked + "");
                    String search = "1";
                    String recruit = "";
                    setData(recruit, search);
                }
            }
        });
        // These listeners exist only once initView has run, so until the setup request succeeds,
        // taps on the rows do nothing.
        back.setOnClickListener(this);
        enterprise_setting_ry.setOnClickListener(this);
        hei_name_ry.setOnClickListener(this);
        fabu_zixun_ry.setOnClickListener(this);
        up_banner_ry.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.enterprise_back:
                finish();
                break;
            case R.id.enterprise_setting_ry:
                //修改企业资料
                Intent it = new Intent();
                it.setClass(EnterpriseSettingActivity.this, MainActivity.class);
                Bundle bundles = new Bundle();
                bundles.putString("product_type", type);
                bundles.putString("token", token);
                bundles.putString("user_id", userId);
                bundles.putString("id", "4");
                it.putExtras(bundles);
                startActivity(it);
                // This screen is finished after the hand-off, so pressing back from MainActivity
                // does not return here.
                finish();
                break;
            case R.id.hei_name_ry:
                //企业黑名单
                Intent intent = new Intent(EnterpriseSettingActivity.this, HeiNameActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("product_type", type);
                bundle.putString("token", token);
                bundle.putString("user_id", userId);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.fabu_zixun_ry:
                //发布企业类资讯
                showPopupWindow3();
                break;
            case R.id.up_banner_ry:
                //企业上传专属图片
                Intent intent1 = new Intent(EnterpriseSettingActivity.this, UpBannerActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("product_type", type);
                bundle1.putString("token", token);
                bundle1.putString("user_id", userId);
                intent1.putExtras(bundle1);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

//    发布企业类资讯
//      1.	user_id ==
//    2.	Token ==
//    3.	product_type ==
//    4.	title 资讯标题
//    5.	body 资讯内容
//    6.	newsImg 资讯配图
private void showPopupWindow3() {
    // Clears picks left over from an earlier popup so they are not attached to a new post.
    selectList.clear();
    View mview = LayoutInflater.from(this).inflate(R.layout.popw_up_fabuzixun, null);
    // 设置两个标准参数：1.宽、2.高
    mPopWindow = new PopupWindow(mview, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, true);
    mPopWindow.setContentView(mview);

    // Stored in fields rather than locals because fabuData reads them again when it builds the
    // request.
    titleEd = (EditText) mview.findViewById(R.id.fabu_title_ed);
    bodyEd = (EditText) mview.findViewById(R.id.fabu_body_ed);

    // Inflated only to work out the vertical offset on API 24 and above. It is never added to the
    // window.
    View rootview = LayoutInflater.from(this).inflate(R.layout.enterprise_setting_pj_layout, null);

    mPopWindow.setBackgroundDrawable(new BitmapDrawable());// 响应返回键必须的语句。
    mPopWindow.setFocusable(true); // 使其聚集
    mPopWindow.setOutsideTouchable(true); // 设置允许在外点击消失
    RecyclerView recyclerView = (RecyclerView) mview.findViewById(R.id.recycler);
    // Four columns per row in the picture grid.
    FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
    recyclerView.setLayoutManager(manager);
    // The adapter's add tile calls onAddPicClickListener, which opens the gallery. The adapter
    // allows 9 items, but the picker itself stops at 6 per pick.
    adapter = new GridImageAdapter(this, onAddPicClickListener);
    adapter.setList(selectList);
    adapter.setSelectMax(9);
    recyclerView.setAdapter(adapter);
    adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position, View v) {
            // position indexes selectList directly, so the grid and the list must stay in step.
            // onActivityResult keeps them aligned by calling setList with the new list.
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                String pictureType = media.getPictureType();
                // The result selects image, video or audio preview as the cases below note. Any
                // other value falls through and nothing opens.
                int mediaType = PictureMimeType.pictureToVideo(pictureType);
                switch (mediaType) {
                    case 1:
                        // 预览图片
                        PictureSelector.create(EnterpriseSettingActivity.this).externalPicturePreview(position, selectList);
                        break;
                    case 2:
                        // 预览视频
                        PictureSelector.create(EnterpriseSettingActivity.this).externalPictureVideo(media.getPath());
                        break;
                    case 3:
                        // 预览音频
                        PictureSelector.create(EnterpriseSettingActivity.this).externalPictureAudio(media.getPath());
                        break;
                }
            }
        }
    });
    // Set here so the picker theme is ready before the add tile can be tapped.
    themeId = R.style.picture_default_style;
    TextView enter = (TextView) mview.findViewById(R.id.fabuzixun_enter);
    enter.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The title is checked before the body, and each failure shows its own toast while the
            // popup stays open. For example, a title of "   " trims to "" and gives the title
            // toast; the body is not looked at.
            String title=titleEd.getText().toString().trim();
            if (title==null||title.equals("")) {
                Toast.makeText(EnterpriseSettingActivity.this, "发布标题不能为空！", Toast.LENGTH_SHORT).show();
            } else {
                String body=bodyEd.getText().toString().trim();
                if (body==null||body.equals("")) {
                    Toast.makeText(EnterpriseSettingActivity.this, "发布内容不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    // fabuData reads and trims both fields again, so what is sent matches what was
                    // checked here.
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
    // 设置背景颜色变暗
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    lp.alpha = 0.4f; // 0.0-1.0
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    getWindow().setAttributes(lp);

    mPopWindow.setTouchable(true);
    mPopWindow.setFocusable(true);
    mPopWindow.setBackgroundDrawable(new BitmapDrawable());
    mPopWindow.setOutsideTouchable(true);
    // Below API 24 the popup sits 60 pixels from the top of the decor view. From 24 on, the offset
    // adds the position and height of rootview to those 60 pixels.
    if (Build.VERSION.SDK_INT < 24) {
        mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 60); //这个地方不是显示在anchor控件的位置。
    } else {
        int[] location = new int[2];
        rootview.getLocationInWindow(location);
        //这个地方显示在anchor控件的位置。
        mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1] + rootview.getHeight()+60);
        mPopWindow.update();
    }
    mPopWindow.update();
    // Registered after show. Every way of closing, including cancel, outside tap, the dismiss area
    // and the success path in fabuData, runs this and restores full opacity.
    mPopWindow.setOnDismissListener(new android.widget.PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1f; // 0.0-1.0
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(lp);
        }
    });
}

//    企业上传专属图片，上传区有三个选项
//      1.	user_id ==
//    2.	token ==
//    3.	product_type ==
//    4.	cateid 上传类型， 2企业专属首页 4 轮播1 5轮播2
//
    private void showPopupWindow4() {
        View mview = LayoutInflater.from(this).inflate(R.layout.popw_up_banner, null);
        // 设置两个标准参数：1.宽、2.高
        mPopWindow = new PopupWindow(mview, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(mview);
        View rootview = LayoutInflater.from(this).inflate(R.layout.enterprise_setting_pj_layout, null);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setFocusable(true); // 使其聚集
        mPopWindow.setOutsideTouchable(true); // 设置允许在外点击消失
        RelativeLayout upBanner1 = (RelativeLayout) mview.findViewById(R.id.up_banner1_ry);
        upBanner1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
                // The first row sends 2, the second sends 5 and the third sends 4, so row order
                // does not follow the numeric order.
                cateid = 2;
                selectList.clear();
                showPopupWindowImg();
            }
        });
        RelativeLayout upBanner2 = (RelativeLayout) mview.findViewById(R.id.up_banner2_ry);
        upBanner2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
                cateid = 5;
                selectList.clear();
                showPopupWindowImg();
            }
        });
        RelativeLayout upBanner3 = (RelativeLayout) mview.findViewById(R.id.up_banner3_ry);
        upBanner3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
                cateid = 4;
                selectList.clear();
                showPopupWindowImg();
            }
        });
        RelativeLayout click_to_dismiss = (RelativeLayout) mview.findViewById(R.id.click_to_dismiss);
        click_to_dismiss.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        // 设置背景颜色变暗
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f; // 0.0-1.0
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

        mPopWindow.setTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        if (Build.VERSION.SDK_INT < 24) {
            mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 60); //这个地方不是显示在anchor控件的位置。
        } else {
            int[] location = new int[2];
            rootview.getLocationInWindow(location);
            //这个地方显示在anchor控件的位置。
            mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1] + rootview.getHeight()+60);
            mPopWindow.update();
        }
        mPopWindow.update();
        mPopWindow.setOnDismissListener(new android.widget.PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f; // 0.0-1.0
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Picture-picking popup for the category upload. Confirm closes it first and then calls
     * upLoad, which sends whatever is in selectList together with the cateid chosen in
     * showPopupWindow4.
     */
    private void showPopupWindowImg() {
        View mview = LayoutInflater.from(this).inflate(R.layout.popw_up_fabu_img, null);
        // 设置两个标准参数：1.宽、2.高
        mPopWindow = new PopupWindow(mview, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(mview);
        View rootview = LayoutInflater.from(this).inflate(R.layout.enterprise_setting_pj_layout, null);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());// 响应返回键必须的语句。
        mPopWindow.setFocusable(true); // 使其聚集
        mPopWindow.setOutsideTouchable(true); // 设置允许在外点击消失
        // Uses recycler2 from its own layout, but shares selectList, adapter and
        // onAddPicClickListener with the publish popup.
        RecyclerView recyclerView = (RecyclerView) mview.findViewById(R.id.recycler2);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(9);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(EnterpriseSettingActivity.this).externalPicturePreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(EnterpriseSettingActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(EnterpriseSettingActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
        themeId = R.style.picture_default_style;
        TextView enter = (TextView) mview.findViewById(R.id.fabuzixun_enter2);
        enter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup closes before the upload starts, so with no pictures upLoad's own
                // dismiss call runs on a popup that is already closed.
                mPopWindow.dismiss();

                upLoad();
            }
        });
        TextView cancel = (TextView) mview.findViewById(R.id.fabuzixun_cancel2);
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
        // 设置背景颜色变暗
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f; // 0.0-1.0
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

        mPopWindow.setTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        if (Build.VERSION.SDK_INT < 24) {
            mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 60); //这个地方不是显示在anchor控件的位置。
        } else {
            int[] location = new int[2];
            rootview.getLocationInWindow(location);
            //这个地方显示在anchor控件的位置。
            mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1] + rootview.getHeight()+60);
            mPopWindow.update();
        }
        mPopWindow.update();
        mPopWindow.setOnDismissListener(new android.widget.PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f; // 0.0-1.0
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Opens the gallery in multiple-selection mode, with 1 to 6 items and a camera tile.
     * selectionMedia passes the current list so earlier picks show as selected. The result returns
     * to onActivityResult under CHOOSE_REQUEST.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(EnterpriseSettingActivity.this)
                    .openGallery(chooseMode)
                    .theme(themeId)
                    .maxSelectNum(6)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)// 多选
                    .previewImage(true)// 是否可预览图片
                    .compressGrade(3)// luban压缩档次
                    .isCamera(true)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .selectionMedia(selectList)// 是否传入已选图片
                    .compressMaxKB(1)//压缩最大值kb
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or any result other than RESULT_OK, leaves selectList and the grid
        // unchanged.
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
     * Sends the picked files and cateid as one multipart request. The progress dialog is shown
     * only when there is at least one picture; with none, it just closes the popup.
     */
    private void upLoad() {
        if (selectList.size() != 0 && selectList != null) {
            dia = new ProgressDialog(this);
            dia.setMessage("上传中....");
            dia.show();
            String url = "https://www.jobsite.example/app.php/user/uploadPic";
            RequestParams params = new RequestParams(url);
            // Multipart mode is needed because file parameters are added below.
            params.setMultipart(true);
            params.addBodyParameter("user_id", userId);
            params.addBodyParameter("token", token);
            params.addBodyParameter("product_type", type);
            params.addBodyParameter("cateid", cateid + "");

            // The first file goes under "uploadpic" and the rest get their index appended. With
            // three pictures the parts are uploadpic, uploadpic1 and uploadpic2.
            for (int i = 0; i < selectList.size(); i++) {
                if (i == 0) {
                    params.addBodyParameter("uploadpic", new File(selectList.get(i).getPath()));
                } else {
                    params.addBodyParameter("uploadpic" + i, new File(selectList.get(i).getPath()));
                }
            }
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.showError("上传图片！！！", "onSuccess: " + result);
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
                // The progress dialog is closed here only when imgPath holds a non-empty string.
                if (imgPath != null && !imgPath.equals("")) {
                    dia.dismiss();
                }
                LogUtils.showError("onFinished！！！", "onFinished: ");
            }
        }

    );
} else

    {

        mPopWindow.dismiss();
    }
}

    /**
     * Posts the title, body and any picked pictures as a multipart news request. The reply decides
     * whether the popup closes.
     */
    private void fabuData() {
        LogUtils.showError("发布企业自媒体资讯结果------------", "start>>>>>>>");
        // Pictures are optional: with an empty list only the title and body are posted.
        if (selectList != null) {
            String url = "https://www.jobsite.example/app.php/comp/addNews";
            RequestParams params = new RequestParams(url);
            params.setMultipart(true);
            params.addBodyParameter("user_id", userId);
            LogUtils.showError("发布企业自媒体资讯user_id------------", userId);
            params.addBodyParameter("token", token);
            params.addBodyParameter("product_type", type);
            LogUtils.showError("发布企业自媒体资讯type------------", type);
            params.addBodyParameter("title", titleEd.getText().toString().trim());
            LogUtils.showError("发布企业自媒体资讯title------------", titleEd.getText().toString().trim());
            params.addBodyParameter("body", bodyEd.getText().toString().trim());
            LogUtils.showError("发布企业自媒体资讯body------------", bodyEd.getText().toString().trim());

            // Pictures are named like uploads: newsImg, then newsImg1, newsImg2 and so on. With
            // one picture only newsImg is sent.
            for (int i = 0; i < selectList.size(); i++) {
                if (i == 0) {
                    params.addBodyParameter("newsImg", new File(selectList.get(i).getPath()));
                    LogUtils.showError("发布企业自媒体资讯newsImg------------", new File(selectList.get(i).getPath()));
                } else {
                    params.addBodyParameter("newsImg" + i, new File(selectList.get(i).getPath()));
                    LogUtils.showError("发布企业自媒体资讯newsImg" + i + "------------", new File(selectList.get(i).getPath()));
                }
            }
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.showError("发布企业自媒体资讯返回结果！！！", result);
                    Gson gson = new GsonBuilder().create();
                    // infoBean comes straight from the reply text. Its code is turned into a
                    // string so that both a numeric and a text 200 match.
                    ConcernBean infoBean = gson.fromJson(result, ConcernBean.class);
                    // The popup closes only on code 200. After another code, an error or a cancel
                    // it stays open, with the text and pictures still there for another try.
                    if (("" + infoBean.getCode()).equals("200")) {
                        mPopWindow.dismiss();
                    } else {
                        // Shows the server's prompt text, and the user can edit and confirm again.
                        Toast.makeText(EnterpriseSettingActivity.this, "" + infoBean.getPrompt(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    LogUtils.showError("onError！！！", "onError: " + ex);
                    // On a transport error the user gets a network toast and the popup stays open.
                    Toast.makeText(EnterpriseSettingActivity.this, "发布失败，请检查网络", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    LogUtils.showError("onCancelled！！！", "onCancelled: " + cex);
                }

                @Override
                public void onFinished() {
                    if (imgPath != null && !imgPath.equals("")) {
                        dia.dismiss();
                    }
                    LogUtils.showError("onFinished！！！", "onFinished: ");
                }
            }

            );
        } else

        {

            mPopWindow.dismiss();
        }
    }

    /**
     * Sends the stored recruitFlag and searchFlag fields, each only when non-null. A non-200 reply
     * is logged with its prompt and nothing else changes on screen.
     */
    private void setting() {
        String url = "https://www.jobsite.example/app.php/user/setUserSetup";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);
        if (recruitFlag != null) {
            params.addBodyParameter("recruit_flag", recruitFlag);
        }
        if (searchFlag != null) {
            params.addBodyParameter("search_flag", searchFlag);
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.showError("企业设置修改！！！", result);
                        Gson gson = new GsonBuilder().create();
                        ConcernBean infoBean = gson.fromJson(result, ConcernBean.class);
                        if (("" + infoBean.getCode()).equals("200")) {

                        } else {
                            LogUtils.showError("企业设置修改！！", infoBean.getPrompt());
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
                }

        );
    }

    /**
     * Loads the setup that initView needs, sending user_id both as user_id and as seruser_id. Only
     * a code-200 reply builds the view; another code, an error or a cancel leaves every control on
     * the screen without a listener.
     */
    private void getInfoData() {
        String url = "https://www.jobsite.example/app.php/user/getUserSetup";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);
        params.addBodyParameter("seruser_id", userId);
        x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.showError("获取个人设置！！！", result);
                        Gson gson = new GsonBuilder().create();
                        userSetupBean = gson.fromJson(result, UserSetupBean.class);
                        if (("" + userSetupBean.getCode()).equals("200")) {
                            // The location status and industry keys are logged here but not used
                            // elsewhere in this screen.
                            LogUtils.showError("---getLoc_status--200----", userSetupBean.getData().getLoc_status());
                            LogUtils.showError("---getIndustry_keys--200----", userSetupBean.getData().getIndustry_keys());
                            initView(userSetupBean);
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
                }

        );
    }

    /**
     * Posts one switch change. A null or empty argument is left out of the request, so recruit "0"
     * with search "" sends recruit_flag=0 alone. The reply is not acted on, so the switch keeps
     * its new position even if the server rejects the change.
     */
    private void setData(String recruit, String search) {
        String url = "https://www.jobsite.example/app.php/user/setUserSetup";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);
        if (recruit != null && !recruit.equals("")) {
            params.addBodyParameter("recruit_flag", recruit);
            LogUtils.showError("recruit_flag招聘状态-----", recruit);
        }
        if (search != null && !search.equals("")) {
            params.addBodyParameter("search_flag", search);
            LogUtils.showError("search_flag-状态----", search);
        }

        x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.showError("企业设置修改！！！", result);
                        Gson gson = new GsonBuilder().create();
                        ConcernBean infoBean = gson.fromJson(result, ConcernBean.class);
                        if (("" + infoBean.getCode()).equals("200")) {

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
                }
        );
    }
}
