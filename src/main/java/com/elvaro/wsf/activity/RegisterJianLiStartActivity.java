/*
 * Shows a job seeker's résumé profile on one screen, lets the user edit each field, and posts the
 * edited profile back to the server. onCreate reads the user id, token, product type and
 * seruser_id from the launching Intent, and initData uses them to fetch the current profile. Only
 * when that fetch succeeds does initView bind the rows, fill them with the server values, start
 * the base-data request for salary ranges and industries, and load the bundled province and city
 * file. Each row opens a popup, picker or dialog that writes its result into that row's TextView,
 * and some also record an id that subRegister sends in place of the text. The job pickers depend
 * on a finished industry pick, which triggers getJobClass, and choosing or taking a photo uploads
 * it at once through upLoadOnClick.
 */
package com.elvaro.wsf.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.IdRes;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerOneView;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.elvaro.wsf.R;
import com.elvaro.wsf.bean.BasicDataBean;
import com.elvaro.wsf.bean.ConcernBean;
import com.elvaro.wsf.bean.GetJobBean;
import com.elvaro.wsf.bean.JsonBean;
import com.elvaro.wsf.bean.MyCache;
import com.elvaro.wsf.bean.UserInfoBean;
import com.elvaro.wsf.util.JsonFileReader;
import com.elvaro.wsf.util.LogUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Activity that is its own click handler: every row registered in initView routes through onClick,
 * which switches on the clicked view id.
 */
public class RegisterJianLiStartActivity extends Activity implements View.OnClickListener {
    private LinearLayout back;
    /**
     * Tappable row containers. Each one gets its listener in initView and maps to one popup or
     * picker in onClick.
     */
    private LinearLayout name_ly, sex_ly, age_ly, wenfou_ly, guanji_ly, number_ly, phone_ly, chuangye_ly, gangwei_ly, job_year_ly, job_address_ly, qian, jiaoyu_ly, yixiangangwei_ly, yixianhangye_ly, jingli_ly, cuancan_ly, email_ly;
    private RelativeLayout name_img_ly;
    private TextView en, cancel, sex_tx, age_tx, wenfou_tx, guanji_tx, phone_tx, chuangye_tx, gangwei_tx, cancle, job_year_tx, job_address_tx, enter, qian_tx, yixiangangwei_tx, yixianhangye_tx, jingli_tx, jiaoyu_tx, cuancan_tx, email_tx;
    /**
     * Edit fields inside the popups and dialogs. They are re-bound each time a popup inflates its
     * layout, except number_tx, which is bound to the main layout in initView.
     */
    private EditText ed_name, age_en, number_en, phone_ed, chuangye_ed, year_et, jiaoyu_en, cuancan_en, jingli_en, number_tx;
    private RadioButton button_b, button_g, yiwen_bt, weiwen_bt;
    private Button ok;
    /**
     * Profile returned by the user-info request. initView and the experience, education and
     * specialty dialogs read their starting values from it.
     */
    private UserInfoBean infoBean;
    private TextView tx1, tx2, tx3;
    private TextView enter_gw, cancle_gw;
    private AlertDialog alertDialog;
    /**
     * The popup currently on screen. Each showPopupWindowN replaces it, and the inner click
     * handlers dismiss whatever this field holds at click time.
     */
    private PopupWindow mPopWindow;
    private LoopView loopView, loopView2, loopView3;
    private String name;
    private ProgressDialog dia;
    /**
     * Values gathered for submission. hangyeId, gangweiId and yixiangangweiId are set only by the
     * pickers and are sent as ids, while most of the Tx fields are reread from the row TextViews
     * in subRegister.
     */
    private String hangyeId, type, token, userId, imgPath, phoneTx, cuancanTx, yixianhangyeTx, jobAddresTx, jobTx, yixiangangweiId, chuangyeTx, gangweiTx, qianTx, yixiangangweiTx, gangweiId, emailTx;
    private String ageTx;
    private String wenfouTx;
    private String guanjiTx;
    private String numberTx;
    private String jingliTx;
    private String jiaoyuTx;
    private String yearTx;
    private TextView guanji;
    private EditText job_address_en;

    private String seruser_id;
    private File mPhotoFile;
    private String[] data;
    private BasicDataBean basicDataBean;

    /**
     * Request code for the camera intent. onActivityResult matches it in its second case.
     */
    private static final int TAKE_PHOTO_REQUEST_TWO = 444;
    private int CAMERA_RESULT = 100; // Return Camera
    /**
     * 200 is also written as a literal case in onActivityResult, so the gallery result is matched
     * only while this value stays 200.
     */
    private int RESULT_LOAD_IMAGE = 200; // Return Image from Gallery
    /**
     * Folder under the external storage root that showPopupWindow0 creates if it does not exist
     * yet.
     */
    private String saveDir = Environment.getExternalStorageDirectory().getPath()+"/temp_image";
    /**
     * Uri of the last captured photo. A cancelled capture deletes whatever Uri this still holds
     * from an earlier capture.
     */
    private Uri imageUri;
    private String photoPath;
    private Bitmap photo;
    private ImageView userImg;
    //地区
    private ArrayList<JsonBean> options1addressItems = new ArrayList<>();
    /**
     * Second picker level for birthplace. Entry i lists the city names of province i in
     * options1addressItems, so both lists must stay the same length and order.
     */
    private ArrayList<ArrayList<String>> options2addressItems = new ArrayList<>();
    /**
     * Third level: for province i and city c, the district names. A city with no districts holds a
     * single empty string.
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3addressItems = new ArrayList<>();
    /**
     * Salary-range labels. This stays null until base data arrives, and showWindowQian uses that
     * null as its "not loaded" signal.
     */
    private List<String> qianList;
    private String qianID, text1, text2;
    String jobClassTx;
    /**
     * Industries from base data. options2Items and options2ItemsId hold, per industry index, the
     * sub-industry names and their ids in matching order.
     */
    private List<BasicDataBean.IndustryList> options1Items = new ArrayList<>();
    private List<String> item1 = new ArrayList<>();
    private List<String> item2 = new ArrayList<>();
    private List<String> item3 = new ArrayList<>();
    private List<ArrayList<String>> options2Items = new ArrayList<>();
    private List<ArrayList<String>> options2ItemsId = new ArrayList<>();
    private OptionsPickerOneView pvOptions;
    /**
     * Ids parallel to qianList: position k in both lists describes the same salary range.
     */
    private List<String> listQianId;
    private ArrayList<String> list;
    private ArrayList<String> list2;
    private ArrayList<String> list3;
    /**
     * Sources for the three-stage wheel dialogs. Second-level names are matched to a first-level
     * entry through the parallel options2ItemsPid id lists.
     */
    private List<BasicDataBean.JobclassList> options1Items01 = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items02 = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2ItemsPid = new ArrayList<>();
    private ArrayList<ArrayList<String>> options3Items03 = new ArrayList<>();
    /**
     * Job names for the job pickers. getJobClass clears and refills it together with jobIdString,
     * so index k in both always refers to the same job.
     */
    private ArrayList<String> jobString = new ArrayList<>();
    private ArrayList<String> jobIdString = new ArrayList<>();

    /**
     * Reads the session values before any request is made. The launching Intent must carry extras,
     * otherwise bundle is null and the first getString throws.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_register_jianli_info);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        type = bundle.getString("product_type");
        userId = bundle.getString("user_id");
        token = bundle.getString("token");
        seruser_id = bundle.getString("seruser_id");
        // Nothing else is set up here: views and listeners wait for the profile request to
        // succeed.
        initData();
    }

    /**
     * Posts the four session values to the user-info endpoint, then either builds the screen or
     * closes the activity.
     */
    private void initData() {
        String url = "https://www.jobsite.example/app.php/user/getUserInfo";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        LogUtils.showError("initData  user_id----", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);
        LogUtils.showError("initData  product_type---", type);
        params.addBodyParameter("seruser_id", seruser_id);
        LogUtils.showError("initData seruser_id-----", seruser_id);
        // The reply arrives later through the callback, so initView never runs before the profile
        // is known.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("获取个人简历！！！", result);
                Gson gson = new GsonBuilder()
                        .create();
                // The whole reply is mapped to UserInfoBean. Its data section supplies every row's
                // starting text in initView.
                infoBean = gson.fromJson(result, UserInfoBean.class);
                // Prefixing with "" turns the code into a string whether Gson produced a number or
                // a string, so 200 and "200" both pass.
                if (("" + infoBean.getCode()).equals("200")) {
                    initView();
                } else {
                    // Any other code shows the server's prompt text and closes the screen, because
                    // there is no profile to edit.
                    Toast.makeText(RegisterJianLiStartActivity.this, "" + infoBean.getPrompt(), Toast.LENGTH_LONG).show();
                    finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On a transport failure only a log line is written: the layout stays shown, but
                // no rows are filled and no click listeners are attached.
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

    /**
     * Starts the base-data request and loads the address data, then binds every row, fills it from
     * infoBean and registers the click listeners. The listeners exist only after this runs, so
     * taps before the profile arrives do nothing.
     */
    private void initView() {
        // The request runs asynchronously, so the salary and industry lists may still be empty
        // when the rows first become clickable; the pickers check for that.
        getBaseData();
        // Reads the province file synchronously, so the birthplace picker has its data as soon as
        // the screen is live.
        initJsonData();
        back = (LinearLayout) findViewById(R.id.register_jianli_back);
        name_img_ly = (RelativeLayout) findViewById(R.id.name_img_ly);
        userImg = (ImageView) findViewById(R.id.userImg);
        // Glide loads the server's head image into the avatar view asynchronously.
        Glide.with(this).load(infoBean.getData().getHeadimg()).into(userImg);
        name_ly = (LinearLayout) findViewById(R.id.name_ly);
        name_tx = (TextView) findViewById(R.id.name_tx);
        name_tx.setText(infoBean.getData().getRealname());
        email_ly = (LinearLayout) findViewById(R.id.emial_ly);
        email_tx = (TextView) findViewById(R.id.email_tx);
        email_tx.setText(infoBean.getData().getEmail());
        sex_ly = (LinearLayout) findViewById(R.id.sex_ly);
        sex_tx = (TextView) findViewById(R.id.sex_tx);
        sex_tx.setText(infoBean.getData().getSex());
        age_ly = (LinearLayout) findViewById(R.id.age_ly);
        age_tx = (TextView) findViewById(R.id.age_textview);
        age_tx.setText(infoBean.getData().getAges());
        wenfou_ly = (LinearLayout) findViewById(R.id.wenfou_ly);
        wenfou_tx = (TextView) findViewById(R.id.wenfou_tx);
        wenfou_tx.setText(infoBean.getData().getMarriage());
        guanji_ly = (LinearLayout) findViewById(R.id.guanji_ly);
        guanji_tx = (TextView) findViewById(R.id.guanji);
        guanji_tx.setText(infoBean.getData().getNativeplace());
        number_ly = (LinearLayout) findViewById(R.id.number_ly);
        // This row is an EditText on the main layout, so its education text can be typed directly
        // and is read back in subRegister.
        number_tx = (EditText) findViewById(R.id.number_tx);
        number_tx.setText(infoBean.getData().getEduxl());
        phone_ly = (LinearLayout) findViewById(R.id.phone_ly);
        phone_tx = (TextView) findViewById(R.id.phone_tx);
        phone_tx.setText(infoBean.getData().getUsertel());
        chuangye_ly = (LinearLayout) findViewById(R.id.chuangye_ly);
        chuangye_tx = (TextView) findViewById(R.id.chuangye_tx);
        chuangye_tx.setText(infoBean.getData().getMajor());
        gangwei_ly = (LinearLayout) findViewById(R.id.gangwei_ly);
        gangwei_tx = (TextView) findViewById(R.id.gangwei_tx);
        gangwei_tx.setText(infoBean.getData().getJobs());
        job_year_ly = (LinearLayout) findViewById(R.id.job_year_ly);
        job_address_ly = (LinearLayout) findViewById(R.id.job_address_ly);
        qian = (LinearLayout) findViewById(R.id.qian);
        qian_tx = (TextView) findViewById(R.id.qian_tx);
        qian_tx.setText(infoBean.getData().getSalary());
        yixiangangwei_ly = (LinearLayout) findViewById(R.id.yixiangangwei_ly);
        yixianhangye_tx = (TextView) findViewById(R.id.yixianhangye_tx);
        yixianhangye_tx.setText(infoBean.getData().getIndustry());
        yixiangangwei_tx = (TextView) findViewById(R.id.yixiangangwei_tx);
        yixiangangwei_tx.setText(infoBean.getData().getLikejobs());
        yixianhangye_ly = (LinearLayout) findViewById(R.id.yixianhangye_ly);
        jingli_ly = (LinearLayout) findViewById(R.id.jingli_ly);
        jingli_tx = (TextView) findViewById(R.id.jingli_tx);
        jingli_tx.setText(infoBean.getData().getWorkdetails());
        jiaoyu_ly = (LinearLayout) findViewById(R.id.jiaoyu_ly);
        jiaoyu_tx = (TextView) findViewById(R.id.jiaoyu_tx);
        jiaoyu_tx.setText(infoBean.getData().getEdutdetails());
        job_year_tx = (TextView) findViewById(R.id.job_year_tx);
        job_year_tx.setText(infoBean.getData().getWorkstime());
        job_address_tx = (TextView) findViewById(R.id.job_address_tx);
        job_address_tx.setText(infoBean.getData().getAreaname());
        cuancan_ly = (LinearLayout) findViewById(R.id.cuancan_ly);
        cuancan_tx = (TextView) findViewById(R.id.cuancan_tx);
        cuancan_tx.setText(infoBean.getData().getSpeciality());
        // Same view id as guanji_tx, so both fields point at the same TextView.
        guanji = (TextView) findViewById(R.id.guanji);
        ok = (Button) findViewById(R.id.register_ok);
        // The submit button label is set here in code rather than taken from the layout.
        ok.setText("注册简历");
        // Each listener routes to onClick below, which chooses the popup by view id.
        back.setOnClickListener(this);
        name_img_ly.setOnClickListener(this);
        name_ly.setOnClickListener(this);
        sex_ly.setOnClickListener(this);
        email_ly.setOnClickListener(this);
        age_ly.setOnClickListener(this);
        wenfou_ly.setOnClickListener(this);
        guanji_ly.setOnClickListener(this);
        number_ly.setOnClickListener(this);
        phone_ly.setOnClickListener(this);
        chuangye_ly.setOnClickListener(this);
        job_year_ly.setOnClickListener(this);
        job_address_ly.setOnClickListener(this);
        qian.setOnClickListener(this);
        yixiangangwei_ly.setOnClickListener(this);
        gangwei_ly.setOnClickListener(this);
        yixianhangye_ly.setOnClickListener(this);
        jingli_ly.setOnClickListener(this);
        jiaoyu_ly.setOnClickListener(this);
        cuancan_ly.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qian:
                showWindowQian();
                break;
            case R.id.register_jianli_back:
                finish();
                break;
            case R.id.name_img_ly:
                showPopupWindow0();
                break;
            case R.id.name_ly:
                showPopupWindow1();
                break;
            case R.id.sex_ly:
                showPopupWindow2();
                break;
            case R.id.emial_ly:
                showPopupWindow16();
                break;
            case R.id.age_ly:
                showPopupWindow3();
                break;
            case R.id.wenfou_ly:
                showPopupWindow4();
                break;
            case R.id.guanji_ly:
                showPopupWindow5();
                break;
            case R.id.phone_ly:
                showPopupWindow7();
                break;
            case R.id.chuangye_ly:
                showPopupWindow17();
                break;
            case R.id.job_year_ly:
                showPopupWindow18();
                break;
            case R.id.job_address_ly:
                showPopupWindow10();
                break;
            case R.id.yixianhangye_ly:
                showPopupWindowHy();
                break;
            case R.id.yixiangangwei_ly:
            // Both job rows share one picker. A job list exists only after an industry was chosen
            // and getJobClass answered; the boolean says which row receives the pick.
            case R.id.gangwei_ly:
                if (jobString.size() == 0) {
                    Toast.makeText(this, "请先选择行业！", Toast.LENGTH_SHORT).show();
                } else {
                    showWindowGetJob(view.getId() == R.id.gangwei_ly);
                }
                break;
            case R.id.jingli_ly:
                showPopupWindow19();
                break;
            case R.id.jiaoyu_ly:
                showPopupWindow20();
                break;
            case R.id.cuancan_ly:
                showPopupWindow21();
                break;
            // Validates and posts the whole profile.
            case R.id.register_ok:
                subRegister();
                break;

        }
    }

    /**
     * Popup offering a camera capture or a gallery pick for the avatar. Both results come back
     * through onActivityResult.
     */
    private void showPopupWindow0() {
        View view = LayoutInflater.from(this).inflate(R.layout.user_setting_setting_popw_img, null);
        // Full width, content height, and focusable (the true argument), so the popup takes key
        // and touch input.
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopWindow.setContentView(view);
        RelativeLayout click_to_dismiss = (RelativeLayout)view.findViewById(R.id.click_to_dismiss);
        click_to_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        // Ensures the temp image folder exists before either option is used.
        File savePath = new File(saveDir);
        if(!savePath.exists())
            savePath.mkdirs();

        TextView baicao = (TextView) view.findViewById(R.id.baicao);
        baicao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
                // No output Uri is passed, so the camera returns only a thumbnail Bitmap in the
                // result's "data" extra, which onActivityResult reads.
                Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent,TAKE_PHOTO_REQUEST_TWO);
            }
        });

        TextView xiang_ze = (TextView) view.findViewById(R.id.xiang_ze);
        xiang_ze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
                // Gallery pick from external media. The result carries the content Uri, which
                // onActivityResult resolves to a file path.
                Intent i=new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, RESULT_LOAD_IMAGE);
            }
        });

        // This view is inflated but never attached or measured, so its height and window location
        // are both 0, and the y used below works out to 0 + 0 + 60 = 60.
        View rootview = LayoutInflater.from(this).inflate(R.layout.layout_register_jianli_info, null);
        // Dims the activity to 40 % opacity while the popup is up. The dismiss listener restores
        // it to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        mPopWindow.setTouchable(true);
        mPopWindow.setFocusable(true);
        // A background drawable is set so that touches outside the popup can dismiss it.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        // Below API 24 the popup is anchored under the decor view with a 60 pixel offset; from 24
        // on it is placed at absolute window position (0, 60).
        if (Build.VERSION.SDK_INT<24) {
            mPopWindow.showAsDropDown(getWindow().getDecorView(),0,60);
        } else {
            int[] location = new int[2];
            rootview.getLocationInWindow(location);
            mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY,
                    0,rootview.getHeight()+location[1]+60);
            mPopWindow.update();
        }
        // Applies the touch and focus settings made above to the popup that is already showing.
        mPopWindow.update();
        // Restores full opacity however the popup closes: confirm, cancel, the dismiss area or an
        // outside touch.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * 个人简历用户填写姓名
     */
    private void showPopupWindow1() {
        // Popup with a text field for the real name. Confirming writes the trimmed text to
        // name_tx, which subRegister later requires to be non-empty.
        View view = LayoutInflater.from(this).inflate(R.layout.user_setting_popw_name, null);
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopWindow.setContentView(view);
        ed_name = (EditText) view.findViewById(R.id.ed_name);
        en = (TextView) view.findViewById(R.id.enter);
        cancel = (TextView) view.findViewById(R.id.cancel);
        // These route to onClick for now, but a view keeps only one click listener, so the
        // anonymous listeners set a few lines below replace them.
        en.setOnClickListener(this);
        cancel.setOnClickListener(this);
        RelativeLayout click_to_dismiss = (RelativeLayout) view.findViewById(R.id.click_to_dismiss);
        click_to_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        en.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
                // Writes straight to the row. No field is kept, because subRegister reads name_tx
                // directly.
                name_tx.setText(""+ed_name.getText().toString().trim());
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
            }
        });

        View rootview = LayoutInflater.from(this).inflate(R.layout.layout_register_jianli_info, null);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        mPopWindow.setTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        if (Build.VERSION.SDK_INT < 24) {
            mPopWindow.showAsDropDown(getWindow().getDecorView(), 0, 60);
        } else {
            int[] location = new int[2];
            rootview.getLocationInWindow(location);
            mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY,
                    0, rootview.getHeight() + location[1] + 60);
            mPopWindow.update();
        }
        mPopWindow.update();
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * 个人简历用户选择性别
     */
    private void showPopupWindow2() {
        // Sex popup with two radio buttons. The choice lands in sex_tx as soon as a button is
        // checked, before confirm is tapped.
        View view = LayoutInflater.from(this).inflate(R.layout.user_setting_popw_sex, null);
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopWindow.setContentView(view);
        TextView enter = (TextView) view.findViewById(R.id.sex_enter);
        TextView cancel = (TextView) view.findViewById(R.id.sex_cancel);
        RadioGroup rgb = (RadioGroup) view.findViewById(R.id.rgb_sex);
        button_b = (RadioButton) view.findViewById(R.id.botton1);
        button_g = (RadioButton) view.findViewById(R.id.botton2);
        // Because the row text changes on check, cancel or an outside dismiss does not undo the
        // choice. subRegister later maps "男" to 1 and anything else to 2.
        rgb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                if (button_b.getId() == i) {
                    sex_tx.setText("男");
                } else if (button_g.getId() == i) {
                    sex_tx.setText("女");
                }
            }
        });
        // Confirm and cancel both only dismiss, since the value is already applied.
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
        RelativeLayout click_to_dismiss = (RelativeLayout) view.findViewById(R.id.click_to_dismiss);
        click_to_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        // Registered a second time with the same behaviour. The later call replaces the earlier
        // listener.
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

        View rootview = LayoutInflater.from(this).inflate(R.layout.layout_register_jianli_info, null);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        mPopWindow.setTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        if (Build.VERSION.SDK_INT < 24) {
            mPopWindow.showAsDropDown(getWindow().getDecorView(), 0, 60);
        } else {
            int[] location = new int[2];
            rootview.getLocationInWindow(location);
            mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY,
                    0, rootview.getHeight() + location[1] + 60);
            mPopWindow.update();
        }
        mPopWindow.update();
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * 个人简历用户填年龄
     */
    private void showPopupWindow3() {
        // Age popup. Confirm stores the trimmed text in ageTx and shows it in the row.
        View view = LayoutInflater.from(this).inflate(R.layout.user_setting_popw_age, null);
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopWindow.setContentView(view);
        age_en = (EditText) view.findViewById(R.id.age_en);
        TextView enter_age = (TextView) view.findViewById(R.id.enter_age);
        TextView cancel_age = (TextView) view.findViewById(R.id.cancel_age);
        enter_age.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
                LogUtils.showError("修改个人简历   ", "确认");
                // ageTx is reread from age_tx in subRegister anyway, so the row text is what gets
                // sent.
                ageTx = "" + age_en.getText().toString().trim();
                LogUtils.showError("修改个人简历 age = ", ageTx);
                age_tx.setText(ageTx);
            }
        });
        cancel_age.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
            }
        });
        RelativeLayout click_to_dismiss = (RelativeLayout) view.findViewById(R.id.click_to_dismiss);
        click_to_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        View rootview = LayoutInflater.from(this).inflate(R.layout.layout_register_jianli_info, null);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        mPopWindow.setTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        if (Build.VERSION.SDK_INT < 24) {
            mPopWindow.showAsDropDown(getWindow().getDecorView(), 0, 60);
        } else {
            int[] location = new int[2];
            rootview.getLocationInWindow(location);
            mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY,
                    0, rootview.getHeight() + location[1] + 60);
            mPopWindow.update();
        }
        mPopWindow.update();
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * 个人简历用户填写婚否
     */
    private void showPopupWindow4() {
        // Marriage popup. Like the sex popup, the choice is written to the row when a button is
        // checked, so confirm and cancel only dismiss.
        View view = LayoutInflater.from(this).inflate(R.layout.user_setting_popw_wenfou, null);
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopWindow.setContentView(view);
        RadioGroup rgb = (RadioGroup) view.findViewById(R.id.rgb_wenfu);
        yiwen_bt = (RadioButton) view.findViewById(R.id.yiwen_bt);
        weiwen_bt = (RadioButton) view.findViewById(R.id.weiwen_bt);
        rgb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {

                if (yiwen_bt.getId() == i) {
                    wenfou_tx.setText("已婚");
                } else if (weiwen_bt.getId() == i) {
                    wenfou_tx.setText("未婚");
                }
            }
        });

        TextView enter = (TextView) view.findViewById(R.id.wenfou_enter);
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
            }
        });
        TextView cancel = (TextView) view.findViewById(R.id.wenfou_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
            }
        });

        RelativeLayout click_to_dismiss = (RelativeLayout) view.findViewById(R.id.click_to_dismiss);
        click_to_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        View rootview = LayoutInflater.from(this).inflate(R.layout.layout_register_jianli_info, null);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        mPopWindow.setTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        if (Build.VERSION.SDK_INT < 24) {
            mPopWindow.showAsDropDown(getWindow().getDecorView(), 0, 60);
        } else {
            int[] location = new int[2];
            rootview.getLocationInWindow(location);
            mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY,
                    0, rootview.getHeight() + location[1] + 60);
            mPopWindow.update();
        }
        mPopWindow.update();
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Fills item1, item2 and item3 with six labels each, "a 0" to "a 5", "b 0" to "b 5" and "c 0"
     * to "c 5".
     */
    private void init(){
        for (int i = 0; i < 6; i++) {
            item1.add("a " + i);
            item2.add("b " + i);
            item3.add("c " + i);
        }
    }

    /**
     * 个人简历用户填写籍贯
     */
    private void showPopupWindow5() {
        // Two-level birthplace picker over the province and city lists. It opens as a dialog on
        // province index 3 and city index 1, and cannot be closed by tapping outside.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            // Both indices point into the parallel lists, and the province name and city name are
            // joined with no separator: province "A" with city "B" yields "AB".
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                guanjiTx = options1addressItems.get(options1).getPickerViewText()
                        + options2addressItems.get(options1).get(option2);
                guanji_tx.setText(guanjiTx);
            }
        })
                .setTitleText("籍贯")
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.GRAY)
                .setContentTextSize(24)
                .setOutSideCancelable(false)
                .setSelectOptions(3, 1, 1)
                .isDialog(true)
                .build();

        // Only two levels are given, so the district lists in options3addressItems do not appear
        // in this picker.
        pvOptions.setPicker(options1addressItems, options2addressItems);//二级选择器
        pvOptions.show();
    }

    /**
     * Builds the three parallel address lists from the bundled province file. initView calls it
     * once before binding rows.
     */
    private void initJsonData() {//解析数据

        // JsonFileReader returns the asset text, which parseData turns into one JsonBean per
        // province.
        String JsonData = JsonFileReader.getJson(this,"province_data.json");//读取省市数据

        // parseData returns an empty or partial list on bad input, never null.
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1addressItems = jsonBean;
        // With an empty province list this get(0) throws IndexOutOfBoundsException, so the asset
        // must hold at least one province.
        LogUtils.showError(" address ---- ", ""+options1addressItems.get(0).getName());
        // For each province, collects its city names into one list and, per city, its district
        // names into another. Index i in every list therefore refers to the same province.
        for (int i=0;i<jsonBean.size();i++){//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c=0; c<jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市


                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //无地区数据时添加空字符串
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size()==0) {
                    // A city without districts gets one empty entry, so a third picker level
                    // always has at least one item to show.
                    City_AreaList.add("");
                }else {

                    for (int d=0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);

                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                // Added once per city, keeping the district lists in the same order as CityList.
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2addressItems.add(CityList);

            /**
             * 添加地区数据
             */
            options3addressItems.add(Province_AreaList);
        }
    }


    /**
     * 薪资与行业数据
     */
    private void initJsonData1(BasicDataBean bean) {//解析数据
        // Turns base data into the salary lists and the two-level industry lists. Called only from
        // getBaseData when the reply code is "200".
        LogUtils.showError("initJsonDat--------->", "start!!!");
        //薪资数据
        listQianId = new ArrayList<>();
        // Both lists are recreated here, so qianList stops being null even if no salary category
        // is present, and showWindowQian then opens an empty picker.
        qianList = new ArrayList<>();
        for (int i = 0; i < bean.getCategoryList().size(); i++) {
            // Only the category whose type is "salary_range" feeds the salary picker. Each of its
            // items adds its id and alias name at the same index.
            if (bean.getCategoryList().get(i).getCategory_type().equals("salary_range")) {
                if (bean.getCategoryList().get(i).getData().size()!=0) {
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
        //行业数据
        options1Items = bean.getIndustryList();
        // One name list and one id list per industry, appended in industry order so that
        // options2Items.get(i) matches options1Items.get(i).
        for (int i=0;i<bean.getIndustryList().size();i++){//遍历行业
            ArrayList<String> list1 = new ArrayList<>();//该行业下的名称列表
            ArrayList<String> listId = new ArrayList<>();//该行业下的id列表
            for (int c=0;c<bean.getIndustryList().get(i).getData().size();c++){
                String name = bean.getIndustryList().get(i).getData().get(c).getName();
                list1.add(name);
                LogUtils.showError("行业name---", name);
                String id = bean.getIndustryList().get(i).getData().get(c).getId();
                LogUtils.showError("行业id---", id);
                listId.add(id);
                // After a null sub-industry name, an extra empty string is appended to the name
                // list only.
                if (bean.getIndustryList().get(i).getData().get(c).getName() == null
                        || bean.getIndustryList().get(i).getData().size() == 0) {
                    list1.add("");
                }
            }
            // These lists are appended to, not cleared, so each call adds a further block of
            // entries.
            options2Items.add(list1);
            options2ItemsId.add(listId);
        }
        ArrayList<String> l3 = new ArrayList<>();
    }



    /**
     * Parses a JSON array of province objects into JsonBeans with Gson.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            // A string that is not a JSON array throws at once; the catch then returns the empty
            // list.
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // optJSONObject gives null for a non-object element, and the resulting exception
                // ends the loop, leaving only the provinces parsed so far.
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            // The exception is only printed, and the caller receives whatever was collected.
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * 个人简历用户填写学历
     */
    private void showPopupWindow6() {
        // Education popup. Confirm stores the trimmed text in numberTx and in the number_tx edit
        // field on the main layout.
        View view = LayoutInflater.from(this).inflate(R.layout.user_setting_popw_number, null);
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopWindow.setContentView(view);
        TextView enter = (TextView) view.findViewById(R.id.number_enter);
        TextView cancel = (TextView) view.findViewById(R.id.number_cancel);
        number_en = (EditText) view.findViewById(R.id.number_en);
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
                // The value sent is reread from number_tx in subRegister, so a direct edit of that
                // field also counts.
                numberTx = "" + number_en.getText().toString().trim();
                number_tx.setText(numberTx);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
            }
        });
        RelativeLayout click_to_dismiss = (RelativeLayout) view.findViewById(R.id.click_to_dismiss);
        click_to_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });

        View rootview = LayoutInflater.from(this).inflate(R.layout.layout_register_jianli_info, null);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        mPopWindow.setTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        if (Build.VERSION.SDK_INT < 24) {
            mPopWindow.showAsDropDown(getWindow().getDecorView(), 0, 60);
        } else {
            int[] location = new int[2];
            rootview.getLocationInWindow(location);
            mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY,
                    0, rootview.getHeight() + location[1] + 60);
            mPopWindow.update();
        }
        mPopWindow.update();
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * 个人简历用户填写电话
     */
    private void showPopupWindow7() {
        // Phone popup. Confirm copies the trimmed input into phoneTx and the phone row.
        View view = LayoutInflater.from(this).inflate(R.layout.user_setting_popw_phone, null);
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopWindow.setContentView(view);
        TextView enter = (TextView) view.findViewById(R.id.phone_enter);
        TextView cancel = (TextView) view.findViewById(R.id.phone_cancel);
        phone_ed = (EditText) view.findViewById(R.id.phone_ed);
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
                // subRegister rereads phone_tx but does not add it to the request parameters.
                phoneTx = "" + phone_ed.getText().toString().trim();
                phone_tx.setText(phoneTx);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
            }
        });
        RelativeLayout click_to_dismiss = (RelativeLayout) view.findViewById(R.id.click_to_dismiss);
        click_to_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });

        View rootview = LayoutInflater.from(this).inflate(R.layout.layout_register_jianli_info, null);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        mPopWindow.setTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        if (Build.VERSION.SDK_INT < 24) {
            mPopWindow.showAsDropDown(getWindow().getDecorView(), 0, 60);
        } else {
            int[] location = new int[2];
            rootview.getLocationInWindow(location);
            mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY,
                    0, rootview.getHeight() + location[1] + 60);
            mPopWindow.update();
        }
        mPopWindow.update();
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * 个人简历用户工作地点
     */
    private void showPopupWindow10() {
        // Work address popup. It uses the chuangye view ids and shares chuangye_ed and chuangyeTx
        // with the major popup, but writes its result to the address row.
        View view = LayoutInflater.from(this).inflate(R.layout.user_setting_popw_adress1, null);
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopWindow.setContentView(view);
        TextView enter = (TextView) view.findViewById(R.id.chuangye_enter);
        TextView cancel = (TextView) view.findViewById(R.id.chuangye_cancel);
        chuangye_ed = (EditText) view.findViewById(R.id.chuangye_ed);
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
                // chuangyeTx is overwritten from the major row in subRegister, so only
                // job_address_tx carries this value onward.
                chuangyeTx = "" + chuangye_ed.getText().toString().trim();
                job_address_tx.setText(chuangyeTx);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
            }
        });
        RelativeLayout click_to_dismiss = (RelativeLayout) view.findViewById(R.id.click_to_dismiss);
        click_to_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });

        View rootview = LayoutInflater.from(this).inflate(R.layout.layout_register_jianli_info, null);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        mPopWindow.setTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        if (Build.VERSION.SDK_INT < 24) {
            mPopWindow.showAsDropDown(getWindow().getDecorView(), 0, 60);
        } else {
            int[] location = new int[2];
            rootview.getLocationInWindow(location);
            mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY,
                    0, rootview.getHeight() + location[1] + 60);
            mPopWindow.update();
        }
        mPopWindow.update();
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

    //薪资
    private void showWindowQian() {
        // Until base data has loaded, qianList is null and the picker cannot open, so the user
        // gets a network hint instead.
        if (qianList == null) {
            Toast.makeText(this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
            return;
        }

        // One-level salary picker. The chosen index selects both the label shown and the id that
        // subRegister sends as "salary".
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                // Example: with labels ["L0","L1","L2"] and ids ["7","8","9"], picking index 1
                // shows "L1" and sets qianID to "8".
                qianTx = qianList.get(options1).toString();
                qianID = listQianId.get(options1);
                qian_tx.setText(qianTx);
            }
        }).setTitleText("薪资")
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.GRAY)
                .setSubmitColor(Color.RED)
                .setCancelColor(Color.RED)
                .setContentTextSize(24)
                .setOutSideCancelable(true)
                .setSelectOptions(2, 0, 0)
                .isDialog(true)
                .build();

        // Only the first wheel gets data. The picker starts on index 2, as set by setSelectOptions
        // above.
        pvOptions.setNPicker(qianList, null, null);
        pvOptions.show();
    }

    /**
     * 个人简历用户填写邮箱
     */
    private void showPopupWindow16() {
        // Email popup. The trimmed input goes straight to email_tx, which subRegister requires to
        // be non-empty.
        View view = LayoutInflater.from(this).inflate(R.layout.user_setting_popw_emial, null);
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopWindow.setContentView(view);
        TextView enter = (TextView) view.findViewById(R.id.emial_enter);
        TextView cancel = (TextView) view.findViewById(R.id.emial_cancel);
        EditText emailE = (EditText) view.findViewById(R.id.ed_emial);
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row is written before dismissing, and the dismiss listener then restores the
                // window opacity.
                email_tx.setText(emailE.getText().toString().trim());
                mPopWindow.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
            }
        });
        RelativeLayout click_to_dismiss = (RelativeLayout) view.findViewById(R.id.click_to_dismiss);
        click_to_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });

        View rootview = LayoutInflater.from(this).inflate(R.layout.layout_register_jianli_info, null);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        mPopWindow.setTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        if (Build.VERSION.SDK_INT < 24) {
            mPopWindow.showAsDropDown(getWindow().getDecorView(), 0, 60);
        } else {
            int[] location = new int[2];
            rootview.getLocationInWindow(location);
            mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY,
                    0, rootview.getHeight() + location[1] + 60);
            mPopWindow.update();
        }
        mPopWindow.update();
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }


    /**
     * 个人简历用户填写专业
     */
    private void showPopupWindow17() {
        // Major popup. Confirm stores the trimmed input in chuangyeTx and the major row, which
        // subRegister sends as "major".
        View view = LayoutInflater.from(this).inflate(R.layout.user_setting_popw_chuangye, null);
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopWindow.setContentView(view);
        TextView enter = (TextView) view.findViewById(R.id.chuangye_enter);
        TextView cancel = (TextView) view.findViewById(R.id.chuangye_cancel);
        chuangye_ed = (EditText) view.findViewById(R.id.chuangye_ed);
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
                chuangyeTx = "" + chuangye_ed.getText().toString().trim();
                chuangye_tx.setText(chuangyeTx);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
            }
        });
        RelativeLayout click_to_dismiss = (RelativeLayout) view.findViewById(R.id.click_to_dismiss);
        click_to_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });

        View rootview = LayoutInflater.from(this).inflate(R.layout.layout_register_jianli_info, null);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        mPopWindow.setTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        if (Build.VERSION.SDK_INT < 24) {
            mPopWindow.showAsDropDown(getWindow().getDecorView(), 0, 60);
        } else {
            int[] location = new int[2];
            rootview.getLocationInWindow(location);
            mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY,
                    0, rootview.getHeight() + location[1] + 60);
            mPopWindow.update();
        }
        mPopWindow.update();
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * 个人简历用户填写工作年限
     */
    private void showPopupWindow18() {
        // Work-years popup. Confirm writes yearTx and the row, but subRegister reads job_year_tx
        // into jobTx and sends that as "workstime".
        View view = LayoutInflater.from(this).inflate(R.layout.user_setting_popw_job_year, null);
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopWindow.setContentView(view);
        TextView enter = (TextView) view.findViewById(R.id.job_year_enter);
        TextView cancel = (TextView) view.findViewById(R.id.job_year_cancel);
        year_et = (EditText) view.findViewById(R.id.year_en);
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
                yearTx = "" + year_et.getText().toString().trim();
                job_year_tx.setText(yearTx);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
            }
        });
        RelativeLayout click_to_dismiss = (RelativeLayout) view.findViewById(R.id.click_to_dismiss);
        click_to_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });

        View rootview = LayoutInflater.from(this).inflate(R.layout.layout_register_jianli_info, null);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        mPopWindow.setTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        if (Build.VERSION.SDK_INT < 24) {
            mPopWindow.showAsDropDown(getWindow().getDecorView(), 0, 60);
        } else {
            int[] location = new int[2];
            rootview.getLocationInWindow(location);
            mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY,
                    0, rootview.getHeight() + location[1] + 60);
            mPopWindow.update();
        }
        mPopWindow.update();
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * 个人简历用户填写工作经历
     */
    private void showPopupWindow19() {
        // Work experience editor in an AlertDialog rather than a PopupWindow, suited to longer
        // text.
        View view = LayoutInflater.from(this).inflate(R.layout.user_setting_popw_jingli1, null);

        TextView enter = (TextView) view.findViewById(R.id.jingli_enter);
        TextView cancel = (TextView) view.findViewById(R.id.jingli_cancel);
        jingli_en = (EditText) view.findViewById(R.id.jingli_en);
        // Prefilled from the server profile, not from the row, so reopening after an edit shows
        // the server text again.
        jingli_en.setText(infoBean.getData().getWorkdetails());
        // Not cancelable: back and outside taps are ignored, and only the two buttons close it.
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setView(view)
                .create();
        dialog.show();
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // A local variable holds the text; subRegister reads jingli_tx when building the
                // request.
                String jiaoTx = "" + jingli_en.getText().toString().trim();
                jingli_tx.setText(jiaoTx);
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
     * 个人简历用户填写教育背景
     */
    private void showPopupWindow20() {
        // Education background editor, same pattern as the experience dialog: prefilled from the
        // server value and closed only by its buttons.
        View view = LayoutInflater.from(this).inflate(R.layout.user_setting_popw_jiaoyu, null);

        TextView enter = (TextView) view.findViewById(R.id.jiaoyu_enter);
        TextView cancel = (TextView) view.findViewById(R.id.jiaoyu_cancel);
        jiaoyu_en = (EditText) view.findViewById(R.id.jiaoyu_en);
        jiaoyu_en.setText(infoBean.getData().getEdutdetails());
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setView(view)
                .create();
        dialog.show();
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                jiaoyuTx = "" + jiaoyu_en.getText().toString().trim();
                jiaoyu_tx.setText(jiaoyuTx);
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
     * 个人简历用户填写专长
     */
    private void showPopupWindow21() {
        // Specialty editor, same pattern: prefilled with the server speciality text and sent later
        // from cuancan_tx.
        View view = LayoutInflater.from(this).inflate(R.layout.user_setting_popw_cuancan, null);

        TextView enter = (TextView) view.findViewById(R.id.cuancan_enter);
        TextView cancel = (TextView) view.findViewById(R.id.cuancan_cancel);
        cuancan_en = (EditText) view.findViewById(R.id.cuancan_en);
        cuancan_en.setText(infoBean.getData().getSpeciality());
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setView(view)
                .create();
        dialog.show();
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                cuancanTx = "" + cuancan_en.getText().toString().trim();
                cuancan_tx.setText(cuancanTx);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    //行业
    private void showPopupWindowHy() {
        // The industry list stays empty until base data loads, so the picker does not open and a
        // network hint is shown instead.
        if (options1Items.isEmpty()) {
            Toast.makeText(this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
            return;
        }
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                // Shows the industry name joined with the sub-industry name, with no separator.
                yixiangangweiTx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(options2);
                yixianhangye_tx.setText(yixiangangweiTx);

                // The sub-industry id from the parallel id list becomes the "industry" value that
                // subRegister sends.
                hangyeId = options2ItemsId.get(options1).get(options2);
                // Refreshes the job lists for this industry. The job rows open their picker only
                // after this request has filled jobString.
                getJobClass(hangyeId);
            }
        })
                .setTitleText("行业")
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.GRAY)
                .setSubmitColor(Color.RED)
                .setCancelColor(Color.RED)
                .setContentTextSize(24)
                .setOutSideCancelable(true)
                .setSelectOptions(0, 0)
                .isDialog(true)
                .build();

        // Two levels: industries, then the sub-industries of the selected industry.
        pvOptions.setPicker(options1Items, options2Items);//二级选择器
        pvOptions.show();
    }

    /**
     * Wheel dialog in stages. The first wheel lists first-level names; selecting one turns the
     * confirm button into "下一步", which moves to show2 for that entry.
     */
    private void showDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_view, null);
        cancle_gw = (TextView) dialogView.findViewById(R.id.dialog_cancle);
        enter_gw = (TextView) dialogView.findViewById(R.id.dialog_enter);
        cancle_gw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        tx1 = (TextView) dialogView.findViewById(R.id.tx1);
        tx2 = (TextView) dialogView.findViewById(R.id.tx2);
        dialogBuilder.setView(dialogView);

        // Three wheels share one layout, and visibility decides which one is showing. setNotLoop
        // stops each list from wrapping around.
        loopView = (LoopView) dialogView.findViewById(R.id.loopView);
        loopView.setNotLoop();
        loopView2 = (LoopView) dialogView.findViewById(R.id.loopView2);
        loopView2.setNotLoop();
        loopView3 = (LoopView) dialogView.findViewById(R.id.loopView3);
        loopView3.setNotLoop();

        // 设置原始数据
        list = new ArrayList<>();
        // list holds display names in the same order as options1Items01, so a wheel index also
        // indexes options1Items01.
        for (int i = 0; i < options1Items01.size(); i++) {
            list.add("" + options1Items01.get(i).getName());
        }
        loopView.setVisibility(View.VISIBLE);
        loopView.setItems(list);
        // The next-step handler is rebuilt on every selection, so it always carries the latest
        // index.
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                enter_gw.setVisibility(View.VISIBLE);
                enter_gw.setText("下一步");
                enter_gw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.showError("options1Items01.get(index).getId()----", options1Items01.get(index).getId());
                        show2(index);
                    }
                });
            }
        });

        // Kept in a field because the nested handlers in show2 dismiss it.
        alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Second stage of the wheel dialog. It hides the first wheel and fills the second with every
     * second-level name whose parent id equals the chosen first-level id.
     */
    private void show2(final int index) {
        jobClassTx = list.get(index);
        tx1.setText(list.get(index) + "--1");
        enter_gw.setText("确认");
        tx1.setVisibility(View.VISIBLE);
        loopView.setVisibility(View.GONE);
        loopView2.setVisibility(View.VISIBLE);
        // Ids are parsed as integers, so a non-numeric id throws NumberFormatException here or in
        // the loop below.
        int id_1 = Integer.valueOf(options1Items01.get(index).getId());
        LogUtils.showError("options1Items01意向岗位id_l-----", "" + id_1);
        list2 = new ArrayList<>();
        // Scans every group in options2Items02 with its parallel pid lists. Example: chosen id 5
        // keeps only the names whose pid is "5", in scan order.
        for (int i = 0; i < options2Items02.size(); i++) {
            LogUtils.showError("options2Items02--第一层数据--", options2Items02.get(i).toString());
            for (int c = 0; c < options2Items02.get(i).size(); c++) {
                LogUtils.showError("options2Items02.get(" + i + ").get(" + c + ")-----", options2Items02.get(i).get(c));
                LogUtils.showError("options2ItemsPid第一层数据 id----", options2ItemsPid.get(i).get(c));
                int pid = Integer.valueOf(options2ItemsPid.get(i).get(c));
                if (id_1 == pid) {
                    list2.add(options2Items02.get(i).get(c));
                }
            }
        }

        // The confirm handler is set only after a second-wheel selection, so tapping confirm
        // before that still runs the earlier next-step handler.
        loopView2.setItems(list2);
        loopView2.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(final int index) {
                enter_gw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The selected name itself, not an id, is stored in yixiangangweiId and
                        // later sent as "likejobs".
                        yixiangangwei_tx.setText(list2.get(index));
                        yixiangangweiId = list2.get(index);
                        alertDialog.dismiss();
                    }
                });
            }
        });
        // Cancel now goes back to the first wheel and rebuilds its listener. A second cancel from
        // there closes the dialog.
        cancle_gw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tx1.setText(jobClassTx);
                tx1.setVisibility(View.VISIBLE);
                loopView.setVisibility(View.VISIBLE);
                loopView2.setVisibility(View.GONE);
                list = new ArrayList<>();
                for (int i = 0; i < options1Items01.size(); i++) {
                    list.add("" + options1Items01.get(i).getName());
                }
                loopView.setItems(list);
                loopView.setListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        enter_gw.setVisibility(View.VISIBLE);
                        enter_gw.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                show2(index);
                            }
                        });
                        cancle_gw.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                    }
                });
            }
        });

    }

    //职位type：岗位一行（jobs）或意向岗位一行（likejobs）
    private void showWindowGetJob(final boolean gangwei) {

        // One-level picker over jobString. The boolean decides whether the pick fills the job row
        // and gangweiId, or the intended-job row and yixiangangweiId.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // jobString and jobIdString are filled in the same loop in getJobClass, so this
                // index selects a matching name and id.
                String gw = jobString.get(options1).toString();
                if (gangwei) {
                    gangwei_tx.setText(gw);
                    gangweiId = jobIdString.get(options1);
                } else {
                    yixiangangwei_tx.setText(gw);
                    yixiangangweiId = jobIdString.get(options1);
                }
            }
        }).setTitleText("职位")
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.GRAY)
                .setSubmitColor(Color.RED)
                .setCancelColor(Color.RED)
                .setContentTextSize(24)
                .setOutSideCancelable(true)
                .setSelectOptions(2, 0, 0)
                .isDialog(true)
                .build();

        // Opens on index 2 (setSelectOptions above), which needs at least three jobs to be
        // meaningful.
        pvOptions.setNPicker(jobString, null, null);
        pvOptions.show();
    }

    //志愿岗位
    private void showDialog3() {
        // Same staged wheel dialog as showDialog, but its next-step handler calls show33, whose
        // confirm fills the job row.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_view, null);
        cancle_gw = (TextView) dialogView.findViewById(R.id.dialog_cancle);
        enter_gw = (TextView) dialogView.findViewById(R.id.dialog_enter);
        cancle_gw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        tx1 = (TextView) dialogView.findViewById(R.id.tx1);
        tx2 = (TextView) dialogView.findViewById(R.id.tx2);
        dialogBuilder.setView(dialogView);

        loopView = (LoopView) dialogView.findViewById(R.id.loopView);
        loopView2 = (LoopView) dialogView.findViewById(R.id.loopView2);
        loopView3 = (LoopView) dialogView.findViewById(R.id.loopView3);

        // 设置原始数据
        list = new ArrayList<>();
        for (int i = 0; i < options1Items01.size(); i++) {
            list.add("" + options1Items01.get(i).getName());
        }
        loopView.setVisibility(View.VISIBLE);
        loopView.setItems(list);
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                enter_gw.setVisibility(View.VISIBLE);
                enter_gw.setText("下一步");
                enter_gw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.showError("options1Items01.get(index).getId()----", options1Items01.get(index).getId());
                        show33(index);
                    }
                });
            }
        });

        alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Same filtering as show2, but confirming writes the chosen name to gangwei_tx and to
     * gangweiId.
     */
    private void show33(final int index) {
        jobClassTx = list.get(index);
        tx1.setText(list.get(index) + "--1");
        enter_gw.setText("确认");
        tx1.setVisibility(View.VISIBLE);
        loopView.setVisibility(View.GONE);
        loopView2.setVisibility(View.VISIBLE);
        int id_1 = Integer.valueOf(options1Items01.get(index).getId());
        LogUtils.showError("options1Items01意向岗位id_l-----", "" + id_1);
        list2 = new ArrayList<>();
        for (int i = 0; i < options2Items02.size(); i++) {
            LogUtils.showError("options2Items02--第一层数据--", options2Items02.get(i).toString());
            for (int c = 0; c < options2Items02.get(i).size(); c++) {
                LogUtils.showError("options2Items02.get(" + i + ").get(" + c + ")-----", options2Items02.get(i).get(c));
                LogUtils.showError("options2ItemsPid第一层数据 id----", options2ItemsPid.get(i).get(c));
                int pid = Integer.valueOf(options2ItemsPid.get(i).get(c));
                if (id_1 == pid) {
                    list2.add(options2Items02.get(i).get(c));
                }
            }
        }

        loopView2.setItems(list2);
        loopView2.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(final int index) {
                enter_gw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // As in show2, the name string is stored as gangweiId, and subRegister
                        // sends it as "jobs".
                        gangwei_tx.setText(list2.get(index));
                        gangweiId = list2.get(index);
                        alertDialog.dismiss();
                    }
                });
            }
        });
        cancle_gw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tx1.setText(jobClassTx);
                tx1.setVisibility(View.VISIBLE);
                loopView.setVisibility(View.VISIBLE);
                loopView2.setVisibility(View.GONE);
                list = new ArrayList<>();
                for (int i = 0; i < options1Items01.size(); i++) {
                    list.add("" + options1Items01.get(i).getName());
                }
                loopView.setItems(list);
                loopView.setListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        enter_gw.setVisibility(View.VISIBLE);
                        enter_gw.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // After going back to the first wheel, the next step runs show2,
                                // so a confirmation from there fills the intended-job row.
                                show2(index);
                            }
                        });
                        cancle_gw.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                    }
                });
            }
        });

    }

    /**
     * Third variant of the staged wheel dialog. Its next-step handler calls show22.
     */
    private void showDialog22() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_view, null);
        cancle_gw = (TextView) dialogView.findViewById(R.id.dialog_cancle);
        enter_gw = (TextView) dialogView.findViewById(R.id.dialog_enter);
        cancle_gw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        tx1 = (TextView) dialogView.findViewById(R.id.tx1);
        tx2 = (TextView) dialogView.findViewById(R.id.tx2);
        dialogBuilder.setView(dialogView);

        loopView = (LoopView) dialogView.findViewById(R.id.loopView);
        loopView2 = (LoopView) dialogView.findViewById(R.id.loopView2);
        loopView3 = (LoopView) dialogView.findViewById(R.id.loopView3);

        // 设置原始数据
        list = new ArrayList<>();
        for (int i = 0; i < options1Items01.size(); i++) {
            list.add("" + options1Items01.get(i).getName());
        }
        loopView.setVisibility(View.VISIBLE);
        loopView.setItems(list);
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                enter_gw.setVisibility(View.VISIBLE);
                enter_gw.setText("下一步");
                enter_gw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.showError("options1Items01.get(index).getId()----", options1Items01.get(index).getId());
                        show22(index);
                    }
                });
            }
        });

        alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Same filtering as show2. Confirming only changes the text of the job row and sets no id
     * field.
     */
    private void show22(final int index) {
        jobClassTx = list.get(index);
        tx1.setText(list.get(index) + "--1");
        enter_gw.setText("确认");
        tx1.setVisibility(View.VISIBLE);
        loopView.setVisibility(View.GONE);
        loopView2.setVisibility(View.VISIBLE);
        int id_1 = Integer.valueOf(options1Items01.get(index).getId());
        LogUtils.showError("options1Items01意向岗位id_l-----", "" + id_1);
        list2 = new ArrayList<>();
        for (int i = 0; i < options2Items02.size(); i++) {
            LogUtils.showError("options2Items02--第一层数据--", options2Items02.get(i).toString());
            for (int c = 0; c < options2Items02.get(i).size(); c++) {
                LogUtils.showError("options2Items02.get(" + i + ").get(" + c + ")-----", options2Items02.get(i).get(c));
                LogUtils.showError("options2ItemsPid第一层数据 id----", options2ItemsPid.get(i).get(c));
                int pid = Integer.valueOf(options2ItemsPid.get(i).get(c));
                if (id_1 == pid) {
                    list2.add(options2Items02.get(i).get(c));
                }
            }
        }

        loopView2.setItems(list2);
        loopView2.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(final int index) {
                enter_gw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // gangwei_tx changes but gangweiId does not, so the "jobs" value sent by
                        // subRegister stays whatever the picker last set.
                        gangwei_tx.setText(list2.get(index));
                        alertDialog.dismiss();
                    }
                });
            }
        });
        cancle_gw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tx1.setText(jobClassTx);
                tx1.setVisibility(View.VISIBLE);
                loopView.setVisibility(View.VISIBLE);
                loopView2.setVisibility(View.GONE);
                list = new ArrayList<>();
                for (int i = 0; i < options1Items01.size(); i++) {
                    list.add("" + options1Items01.get(i).getName());
                }
                loopView.setItems(list);
                loopView.setListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        enter_gw.setVisibility(View.VISIBLE);
                        enter_gw.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                show2(index);
                            }
                        });
                        cancle_gw.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                    }
                });
            }
        });

    }


    /**
     * 注册简历
     */
    private void subRegister() {
        // Requires name, sex and email in that order and reports the first empty one in a toast.
        // Only when all three are present are the rows read back and the request posted.
        String name = "" + name_tx.getText().toString().trim();
        // The "" prefix means name is never null here, so only the empty check decides.
        if (name != null && !name.equals("")) {
            String sex = "" + sex_tx.getText().toString().trim();
            if (sex != null && !sex.equals("")) {
                emailTx = "" + email_tx.getText().toString().trim();
                if (emailTx != null && !emailTx.equals("")) {

                    // Reloads every text field from its row, so the rows, not values set earlier
                    // by popups, are the source of truth for these parameters.
                    ageTx = "" + age_tx.getText().toString().trim();
                    wenfouTx = "" + wenfou_tx.getText().toString().trim();
                    guanjiTx = "" + guanji_tx.getText().toString().trim();
                    numberTx = "" + number_tx.getText().toString().trim();
                    phoneTx = "" + phone_tx.getText().toString().trim();
                    chuangyeTx = "" + chuangye_tx.getText().toString().trim();
                    gangweiTx = "" + gangwei_tx.getText().toString().trim();
                    qianTx = "" + qian_tx.getText().toString().trim();
                    jobTx = "" + job_year_tx.getText().toString().trim();
                    jobAddresTx = "" + job_address_tx.getText().toString().trim();
                    yixianhangyeTx = "" + yixianhangye_tx.getText().toString().trim();
                    yixiangangweiTx = "" + yixiangangwei_tx.getText().toString().trim();
                    jingliTx = "" + jingli_tx.getText().toString().trim();
                    jiaoyuTx = "" + jiaoyu_tx.getText().toString().trim();
                    cuancanTx = "" + cuancan_tx.getText().toString().trim();

                    // Sends the session values, the row texts and the picker ids to the
                    // edit-profile endpoint in one POST.
                    String url = "https://www.jobsite.example/app.php/user/editUserInfo";
                    RequestParams params = new RequestParams(url);
                    params.addBodyParameter("user_id", userId);
                    LogUtils.showError("user_id  --- ", userId);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("product_type", type);
                    LogUtils.showError("product_type  --- ", type);
                    params.addBodyParameter("realname", "" + name_tx.getText().toString().trim());
                    LogUtils.showError("realname  --- ", "" + name_tx.getText().toString().trim());
                    // The server receives a code, not the label: "1" for the "男" text, "2" for any
                    // other non-empty value.
                    if (sex.equals("男")) {
                        params.addBodyParameter("sex", "1");
                    } else {
                        params.addBodyParameter("sex", "2");
                    }
                    params.addBodyParameter("ages", ageTx);
                    params.addBodyParameter("marriage", wenfouTx);
                    params.addBodyParameter("nativeplace", guanjiTx);
                    params.addBodyParameter("eduxl", numberTx);
                    params.addBodyParameter("major", chuangyeTx);
                    // gangweiId, hangyeId and yixiangangweiId are set only by the pickers, so a
                    // row kept at its server text sends whatever these fields hold, which may be
                    // null.
                    params.addBodyParameter("jobs", gangweiId);
                    // The salary id is attached only when the salary row shows text. qianID is
                    // assigned only by showWindowQian.
                    if (qianTx!=null&&!qianTx.equals("")) {
                        LogUtils.showError("修改个人资料----薪资ID----", qianID);
                        params.addBodyParameter("salary", qianID);
                    }
                    params.addBodyParameter("workstime", jobTx);
                    params.addBodyParameter("areaname", jobAddresTx);
                    params.addBodyParameter("industry", hangyeId);
                    params.addBodyParameter("likejobs", yixiangangweiId);
                    params.addBodyParameter("workdetails", jingliTx);
                    params.addBodyParameter("edutdetails", jiaoyuTx);
                    params.addBodyParameter("speciality", cuancanTx);
                    params.addBodyParameter("email", emailTx);
                    LogUtils.showError("email  --- ", "user@mail.example");

                    // A "200" reply shows the server prompt and closes the screen; any other code
                    // shows the prompt and keeps the screen open so the user can retry.
                    x.http().post(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            LogUtils.showError("返回--- ", "" + result);


                            Gson gson = new Gson();
                            ConcernBean concernBean = gson.fromJson(result, ConcernBean.class);
                            // getCode is compared as a string here, unlike the prefixed comparison
                            // in initData.
                            if (concernBean.getCode().equals("200")) {
                                Toast.makeText(RegisterJianLiStartActivity.this, "" + concernBean.getPrompt().toString(), Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(RegisterJianLiStartActivity.this, "" + concernBean.getPrompt().toString(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        // Transport failures, cancellations and completion are ignored, so a
                        // failed submit gives no feedback.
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

                } else {
                    Toast.makeText(this, "邮箱不能为空！", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "性别不能为空！", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "名字不能为空！", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Declared down here but bound in initView. Where a field is declared in the class does not
     * affect access.
     */
    private TextView name_tx;


    /**
     * Handles the gallery pick (request 200) and the camera capture. Both paths resolve a file
     * path into imgPath and then upload it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Gallery result: a cancelled pick does nothing, otherwise the content Uri is resolved
            // to its file path through the MediaStore DATA column.
            case 200:
                if (resultCode == RESULT_CANCELED) {
                } else {
                    try {
                        Uri imageUri = data.getData();
                        String[] proj = { MediaStore.Images.Media.DATA};
                        // managedQuery ties the cursor's lifecycle to the activity, which is why
                        // it is never closed here.
                        Cursor cursor = managedQuery(imageUri, proj, null, null, null);
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        // requireNonNull turns a missing path into an exception, which the catch
                        // reports as a read failure instead of uploading a null file.
                        imgPath = Objects.requireNonNull(cursor.getString(column_index));
                        userImg.setImageURI(imageUri);
                        LogUtils.showError("path = ", imgPath);
                        // The avatar view already shows the picked Uri, and the upload starts
                        // right away with imgPath.
                        upLoadOnClick();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "图片读取失败，请重新选择", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Camera result: a cancel removes the image at imageUri if one exists, otherwise the
            // thumbnail is shown and saved so that a file path can be found.
            case TAKE_PHOTO_REQUEST_TWO:
                if(resultCode == RESULT_CANCELED){
                    //用户没有拍照
                    if (imageUri != null) {
                        // imageUri is only assigned after a successful capture, so this targets
                        // the image kept from an earlier capture.
                        deleteImageUri(this, imageUri);
                    }
                }else {
                    // Without an output Uri the camera returns a small Bitmap in the "data" extra.
                    Bitmap photo = data.getParcelableExtra("data"); // 拿到这个data, 就可以查看上面有木有东西
                    userImg.setImageBitmap(photo);
                    // Uses the Uri the camera app returned if there is one; otherwise the
                    // thumbnail is inserted into MediaStore and the returned Uri string is parsed.
                    if (data.getData() != null) {
                        imageUri = data.getData();
                    } else {
                        imageUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), photo, null, null));
                    }
                    LogUtils.showError("imageUri = ", imageUri);
                    String[] proj = { MediaStore.Images.Media.DATA};
                    Cursor cursor = managedQuery(imageUri, proj, null, null, null);
                    // The path is resolved and the upload starts only when the query finds a row.
                    // An empty result leaves the avatar shown but not uploaded.
                    if (cursor!=null&&cursor.getCount()>=1){
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        imgPath = cursor.getString(column_index);
                        // The Bitmap returned by getimage is not kept, but the call also inserts a
                        // compressed copy into MediaStore and sets photoPath.
                        getimage(imgPath);
                        LogUtils.showError("path = ", imgPath);
                        upLoadOnClick();
                    }
                }
                break;
        }
    }

    //读取图片的旋转角度
    private static int readPictureDegree(String path) {
        // Maps the EXIF orientation tag to 90, 180 or 270 degrees. Any other tag value, a missing
        // tag (which reads as ORIENTATION_NORMAL) or an IOException yields 0.
        int degree  = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /** 将图片按照某个角度进行旋转
     * @param angle 旋转角度
     * @param bitmap 需要旋转的图片
     * @return 旋转后的图片
     */
    private static Bitmap rotateImageView(int angle , Bitmap bitmap) {
        //旋转图片 动作
        Matrix matrix = new Matrix();
        // A post-rotation about the origin; createBitmap then sizes the output to the rotated
        // bounds, so 90 or 270 swaps width and height, and the true flag enables filtering.
        matrix.postRotate(angle);
        System.out.println("angle2=" + angle);
        // 创建新的图片
        return Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Releases the photo bitmap before the superclass tears the activity down.
     */
    @Override
    protected void onDestroy() {
        destroyImage();
        super.onDestroy();
    }

    /**
     * Recycles the photo field only when it is set, and nulls it so a second call does nothing.
     */
    private void destroyImage() {
        //destroy image
        if (photo != null) {
            photo.recycle();
            photo = null;
        }
    }

    /**
     * Fetches salary ranges and industries with no parameters. A "200" reply feeds initJsonData1,
     * and a transport error shows a network toast.
     */
    private void getBaseData() {
        String url = "https://www.jobsite.example/app.php/user/getBasicData";
        RequestParams params = new RequestParams(url);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("获取基础数据jianli------", result);
                Gson gson = new GsonBuilder()
                        .create();
                BasicDataBean basicDataBean = gson.fromJson(result, BasicDataBean.class);
                String code = basicDataBean.getCode();
                LogUtils.showError("获取基础数据code--", code);
                // Any other code leaves qianList null and the industry lists empty, so the salary
                // and industry pickers keep showing their load-failure toast.
                if (code.equals("200")) {
                    initJsonData1(basicDataBean);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only the toast; the request is not retried, so the pickers stay unavailable for
                // the life of the screen.
                Toast.makeText(RegisterJianLiStartActivity.this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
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
     * Deletes the MediaStore row for the Uri through the content resolver; with no selection
     * given, just that item is removed.
     */
    public static void deleteImageUri(Context context, Uri uri) {
        context.getContentResolver().delete(uri, null, null);
    }

    /**
     * Decodes the file at a reduced size and passes it on for quality compression. The target box
     * is 480 wide for landscape images and 800 high for portrait ones.
     */
    private Bitmap getimage(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;//只读边,不读内容
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // loaded.
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;
        float ww = 480f;
        int be = 1;
        // Example: 4000x3000 landscape gives (int)(4000 / 480) = 8; 3000x4000 portrait gives
        // (int)(4000 / 800) = 5. Square images, or images inside the box, keep 1.
        if (w > h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }
        // Guards against a zero factor, which BitmapFactory would otherwise treat the same as 1
        // anyway.
        if (be <= 0)
            be = 1;
        // BitmapFactory uses a power of two at or below this value, so 5 decodes at 1/4 and 8 at
        // 1/8 of each side.
        newOpts.inSampleSize = be;//设置采样率

        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);

        return compressImage(bitmap);//压缩好比例大小后再进行质量压缩
    }

    /**
     * Re-encodes the image as JPEG at falling quality until it is at most about 100 KB, decodes
     * the result, and stores a copy in MediaStore, saving its file path in photoPath.
     */
    private Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;

        // Integer division by 1024 means the loop stops once the size is below 101 KB (103424
        // bytes). Each pass encodes at the current quality and then lowers it by 10, so the passes
        // use 100, 90, 80 and so on.
        while (baos.toByteArray().length / 1024 > 100) {  //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }

        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        // Decoding the compressed bytes gives a Bitmap that shows the JPEG artifacts of the final
        // quality.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片

        //把图片存入媒体库并取得路径
        Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null));
        String[] proj = { MediaStore.Images.Media.DATA};
        // The path is read only when the query returns at least one row; otherwise photoPath keeps
        // its old value.
        Cursor cursor = managedQuery(uri, proj, null, null, null);
        if (cursor!=null&&cursor.getCount()>=1){
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            photoPath = cursor.getString(column_index);
            LogUtils.showError("path = ", photoPath);
        }
        return bitmap;
    }

    /**
     * Stores a JSON string under a type id in the local xUtils database. saveOrUpdate replaces an
     * existing row with the same id, and a database error is only printed.
     */
    private void saveToSql(String id, String json) {
        MyCache cache = new MyCache();
        cache.setId(id);//类型id
        cache.setJson(json);//json 数据
        try {
            DbUtils.create(this).saveOrUpdate(cache);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses cached JSON into a BasicDataBean when given non-null text. The bean stays local, so
     * no field of the activity changes.
     */
    private void loadDataFromCache(String json) {
        if (json != null) {
            Gson gson = new GsonBuilder()
                    .create();
            BasicDataBean bean = gson.fromJson(json, BasicDataBean.class);
        }

    }

    /**
     * Fetches the jobs for an industry id and, on a "200" reply, replaces jobString and
     * jobIdString with the new names and ids in matching order.
     */
    private void getJobClass(String hyid) {
        LogUtils.showError("获取职位ID------", hyid);
        String url = "https://www.jobsite.example/app.php/user/getJobClass";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("jobClassId", hyid);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("获取职位------", result);
                Gson gson = new GsonBuilder()
                        .create();
                GetJobBean getJobBean = gson.fromJson(result, GetJobBean.class);
                // Any other code, or a failed request, leaves the previous job lists in place, so
                // the job pickers keep offering the jobs of the earlier industry.
                if (getJobBean.getCode().equals("200")) {
                    // Clearing both lists before refilling keeps them the same length, which the
                    // index lookup in showWindowGetJob relies on.
                    jobString.clear();
                    jobIdString.clear();
                    ArrayList<String> list1 = new ArrayList<>();
                    LogUtils.showError("getJobclassList----size------", getJobBean.getData().size());
                    data = new String[getJobBean.getData().size()];
                    for (int i = 0; i < getJobBean.getData().size(); i++) {
                        String name = getJobBean.getData().get(i).getName();
                        String id = getJobBean.getData().get(i).getId();
                        jobString.add(name);
                        jobIdString.add(id);
                    }

                }
            }

            // Errors, cancellations and completion need no handling here, since the job rows check
            // jobString themselves.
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

    //上传图片
    private void upLoadOnClick() {
        // Uploads imgPath as the "headimg" file of a multipart POST under a progress dialog.
        // imgPath must be set before this is called.
        String url = "https://www.jobsite.example/app.php/user/editCompInfo";
        // A new dialog is created per upload and kept in dia, so the callbacks close the one for
        // the latest upload.
        dia = new ProgressDialog(this);
        dia.setMessage("上传中....");
        dia.show();
        RequestParams params = new RequestParams(url);
        // Multipart is required so that the File parameter is sent as file content rather than as
        // a text field.
        params.setMultipart(true);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);
        // new File throws NullPointerException for a null path, which is why both callers resolve
        // imgPath first.
        params.addBodyParameter("headimg", new File(imgPath));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("上传图片！！！", "onSuccess: " + result);
                dia.dismiss();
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
                // Closes the progress dialog whenever a path was set. After an error or cancel,
                // which only log, this is the step that removes the dialog.
                if (imgPath == null || imgPath.equals("")) {

                } else {
                    dia.dismiss();
                }
                LogUtils.showError("onFinished！！！", "onFinished: ");
            }
        });
    }
}
