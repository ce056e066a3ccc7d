/*
 * Lets a registering company user view and edit the company profile, logo, licence image and
 * keywords against a remote service. onCreate reads the launch extras, requests the current
 * company info and the basic option data, and binds views and click listeners only after the
 * company info answers with code 200 (setData). Popups and wheel pickers write display text into
 * TextViews and raw values or ids into fields, and the submit button posts those fields. Camera
 * and gallery results upload an image, PictureSelector results upload the licence, and the keyword
 * popup adds and deletes keywords one request at a time. Shared state includes the cached
 * compInfoBean, parallel name and id lists, and imgPath, which switches upLoadOnClick between
 * image upload and profile submit.
 */
package com.elvaro.wsf.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.elvaro.wsf.R;
import com.elvaro.wsf.adapter.KeyWordPOPWAdapter;
import com.elvaro.wsf.bean.BasicDataBean;
import com.elvaro.wsf.bean.CompInfoBean;
import com.elvaro.wsf.bean.ConcernBean;
import com.elvaro.wsf.bean.MyCache;
import com.elvaro.wsf.bean.UserSetupBean;
import com.elvaro.wsf.util.LogUtils;
import com.elvaro.wsf.widget.FileStorage;
import com.elvaro.wsf.widget.PermissionsChecker;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 注册填写基本信息
 */
public class RegisterEnterpriseInfoActivity extends Activity implements View.OnClickListener {
    /**
     * Holds only the most recently opened popup. Each showPopupWindow method replaces it, and
     * every dismiss listener goes through this field, so the listeners always act on whichever
     * popup was created last.
     */
    private PopupWindow mPopWindow;
    private LinearLayout re_en_back;
    private RelativeLayout  up_img_en_ry;
    private LinearLayout enterprise_name_ly;
    private LinearLayout enterprise_hy_ly;
    private LinearLayout enterprise_sz_ly;
    private LinearLayout enterprise_gm_ly;
    private LinearLayout enterprise_adders_ly;
    private LinearLayout enterprise_key_ly;
    private LinearLayout enterprise_zimg_ly;
    private EditText keywordsET,realnameET;
    private TextView keywordsTV,trade_typeTV,realnameTV,addressTV,company_typeTV,company_sizeTV;
    private Bitmap photo;
    private BasicDataBean basicDataBean;
    /**
     * Raw values for the profile submit: realname, address, company_type, company_size and
     * keywords are set by the dialogs and pickers in this session. The server values shown in the
     * TextViews are never copied into them.
     */
    private String type,userId,token,stype,keywords,realname,address,company_type,company_size,photoPath,trade_type;
    /**
     * Ids chosen in the size and industry pickers, sent as company_size and trade_type. They stay
     * null until the user picks something in this activity.
     */
    private String guimoID,hanyeID;
    /**
     * Id chosen in the company-type picker, sent as company_type on submit.
     */
    String qiyeID;

    /**
     * Second-level industry names, one inner list per entry of options1Items at the same index;
     * initJsonData fills it and the industry picker reads it.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();
    /**
     * Ids parallel to options2Items: element [i][j] is the id of the name at options2Items[i][j],
     * so both must grow together.
     */
    private ArrayList<ArrayList<String>> options2ItemsID = new ArrayList<ArrayList<String>>();

    /**
     * Company-type display names from the "company_type" category, index-aligned with qianListID.
     */
    private List<String> qianList = new ArrayList<String>();
    private List<String> qianListID = new ArrayList<String>();

    /**
     * Company-size display names from the "company_size" category, index-aligned with qianList2ID.
     */
    private List<String> qianList2 = new ArrayList<String>();
    private List<String> qianList2ID = new ArrayList<String>();

    /**
     * Top-level industries. initJsonData replaces it with the server list, and an empty list makes
     * the industry picker show a network toast instead of opening.
     */
    private List<BasicDataBean.IndustryList> options1Items = new ArrayList<BasicDataBean.IndustryList>();
    private List<BasicDataBean.CategoryList.Data> categoryLists =new ArrayList<BasicDataBean.CategoryList.Data>();

    /**
     * Gallery mode and theme handed to PictureSelector when the licence row is tapped.
     */
    private int chooseMode = PictureMimeType.ofImage();// 相册图片选取模式
    private int themeId = R.style.picture_default_style;// 自定义主题

    /**
     * Last PictureSelector result. It is also passed back through selectionMedia, so reopening the
     * gallery starts with the previous pick preselected.
     */
    private List<LocalMedia> selectList = new ArrayList<>();//图片选择
    /**
     * Fixed file path under external storage, used by the CAMERA result to upload the head image;
     * imageUri is the file the camera writes to.
     */
    String path= Environment.getExternalStorageDirectory()+"/leida/icon/leidauser.png";//用户头像
    /**
     * Cached response from the company-info request. showPopupWindow6 reads its keywords
     * synchronously, so it must be non-null before the keyword row can be tapped, which setData
     * guarantees by attaching listeners only after a successful load.
     */
    private CompInfoBean compInfoBean;//企业信息
    private String[] qing,qing2,qingId,qingID;
    /**
     * Keyword names and their server ids kept in two parallel lists; index i in one always refers
     * to the keyword at index i in the other and in the adapter.
     */
    private ArrayList<String> keylist = new ArrayList<>();
    private ArrayList<String> keylistId = new ArrayList<>();
    private RecyclerView keyrecyclerView;
    private KeyWordPOPWAdapter keyWordPOPWAdapter;
    private GridLayoutManager gridLayoutManager;

    /**
     * Request codes for onActivityResult. Only TAKE_PHOTO_REQUEST_TWO is started in this class;
     * the other two cases are handled if a result arrives with those codes.
     */
    private static final int TAKE_PHOTO_REQUEST_ONE = 333;
    private static final int TAKE_PHOTO_REQUEST_TWO = 444;
    private static final int TAKE_PHOTO_REQUEST_THREE = 555;
    private ImageView userImag;
    private ProgressDialog dia;
    /**
     * Target file URI for the full-size camera capture. openCamera sets it, the CAMERA and
     * TAKE_PHOTO results decode it, and a cancelled capture deletes it.
     */
    Uri imageUri;
    static final int CAMERA = 0x01;

    private EditText addressET;
    private Button button;
    /**
     * Local path of a picked or captured head image. While it is non-empty, upLoadOnClick()
     * uploads this image instead of submitting the profile, and it is cleared only after a
     * successful upload.
     */
    private String imgPath;
    private ImageView img_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_register_enterprise_6);
        // The checker must exist before any camera tap, because the popup's camera option queries
        // it on API 23 and above.
        mPermissionsChecker = new PermissionsChecker(this);

        Intent intent2 = getIntent();
        // The launching intent must carry extras; getExtras returning null makes the next line
        // throw. These four values are sent with every request and are passed on again when the
        // keyword popup restarts this activity.
        Bundle bundle = intent2.getExtras();
        type = bundle.getString("product_type");
        userId = bundle.getString("user_id");
        token = bundle.getString("token");
        stype = bundle.getString("stype");
        // Both requests are asynchronous and independent. Views stay unbound until getData
        // succeeds, and pickers show the network toast until getBaseData has filled the option
        // lists.
        getData();//用户信息
        getBaseData();//基础数据
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.re_en_back:
                finish();
                break;
            // Opens the head-image source chooser (camera or album).
            case R.id.up_img_en_ry:
                showPopupWindow0();
                break;
            case R.id.enterprise_name_ly:
                showPopupWindow1();
                break;
            case R.id.enterprise_hy_ly:
                showPopupWindow2();
                break;
            case R.id.enterprise_sz_ly:
                showPopupWindow3();
                break;
            case R.id.enterprise_gm_ly:
                showPopupWindow4();
                break;
            case R.id.enterprise_key_ly:
                showPopupWindow6();
                break;
            // Licence image chooser: exactly one image, no camera button. The result comes back
            // under request code 666 and is uploaded by upLoadImg2.
            case R.id.enterprise_zimg_ly:
                PictureSelector.create(RegisterEnterpriseInfoActivity.this)
                        .openGallery(chooseMode)// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .theme(themeId)// 主题样式设置
                        .maxSelectNum(1)// 最大图片选择数量 int
                        .minSelectNum(1)// 最小选择数量 int
                        .imageSpanCount(4)// 每行显示个数 int
                        .selectionMode(2)// 多选 or 单选
                        .previewImage(true)// 是否可预览图片 true or false
                        .compressGrade(3)// luban压缩档次
                        .isCamera(false)// 是否显示拍照按钮
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .glideOverride(160, 160)// glide 加载宽高
                        .selectionMedia(selectList)
                        .compressMaxKB(1)//最大压缩值KB
                        .forResult(666);//结果回调onActivityResult code
                break;
            case R.id.button:
                // 提交资料
                if(realnameTV.getText().toString().trim()==null || realnameTV.getText().toString().trim().equals("")){
                    Toast.makeText(RegisterEnterpriseInfoActivity.this,"企业名称不能为空！",Toast.LENGTH_SHORT).show();
                }else if(trade_typeTV.getText().toString().trim()==null || trade_typeTV.getText().toString().trim().equals("")){
                    Toast.makeText(RegisterEnterpriseInfoActivity.this,"行业不能为空！",Toast.LENGTH_SHORT).show();
                }else if(company_typeTV.getText().toString().trim()==null || company_typeTV.getText().toString().trim().equals("")){
                    Toast.makeText(RegisterEnterpriseInfoActivity.this,"企业性质不能为空！",Toast.LENGTH_SHORT).show();
                }else if(company_sizeTV.getText().toString().trim()==null || company_sizeTV.getText().toString().trim().equals("")){
                    Toast.makeText(RegisterEnterpriseInfoActivity.this,"公司规模不能为空！",Toast.LENGTH_SHORT).show();
                }else{
                    upLoadOnClick();//上传资料
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the head-image source popup. Camera goes through the runtime permission check, and
     * album opens the system picker under request code 222, whose result path is uploaded as
     * headimg.
     */
    private void showPopupWindow0() {
        View view = LayoutInflater.from(this).inflate(R.layout.user_setting_setting_popw_img, null);
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopWindow.setContentView(view);
        //拍照
        TextView baicao = (TextView) view.findViewById(R.id.baicao);
        baicao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                // Runtime permissions exist only from API 23. Below that, the manifest grants are
                // enough and the camera opens directly.
                final int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt >= Build.VERSION_CODES.M) {
                    // If any of the three PERMISSIONS is missing, PermissionsActivity asks for
                    // them and its result, under REQUEST_PERMISSION, decides whether to open the
                    // camera or finish.
                    if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                        startPermissionsActivity();
                    } else {
                        openCamera();
                    }
                } else {
                    openCamera();
                }
            }
        });

        //相册
        TextView xiang_ze = (TextView) view.findViewById(R.id.xiang_ze);
        xiang_ze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 222);
            }
        });

        RelativeLayout click_to_dismiss = (RelativeLayout)view.findViewById(R.id.click_to_dismiss);
        click_to_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });

        // This inflated copy is never attached or laid out, so its window location and height are
        // both zero. On API 24+ the popup's y offset therefore works out to 0 + 0 + 60 = 60.
        View rootview = LayoutInflater.from(this).inflate(R.layout.layout_register_enterprise_6, null);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity while the popup is up; the dismiss listener below sets alpha back to
        // 1.0, so every exit path (enter, cancel, outside tap) restores it.
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

        mPopWindow.setTouchable(true);
        mPopWindow.setFocusable(true);
        // A background drawable together with outside-touchable lets taps outside the popup
        // dismiss it.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        // Below API 24 the popup hangs 60 px under the decor view. From API 24 it is placed with
        // showAtLocation at an absolute y instead.
        if (Build.VERSION.SDK_INT < 24) {
            mPopWindow.showAsDropDown(getWindow().getDecorView(), 0, 60);
        } else {
            //适配 android 7.0
            int[] a = new int[2];
            rootview.getLocationInWindow(a);
            mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, a[1] + rootview.getHeight() + 60);
            mPopWindow.update();
        }
        mPopWindow.update();
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

    // 企业名称
    private void showPopupWindow1() {
        View view = LayoutInflater.from(this).inflate(R.layout.enterprise_setting_popw_name, null);
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopWindow.setContentView(view);
        TextView enter = (TextView)view.findViewById(R.id.enterprise_popw_enter);
        TextView cancel = (TextView)view.findViewById(R.id.enterprise_popw_cancel);
        realnameET = (EditText)view.findViewById(R.id.ed_name);

        RelativeLayout click_to_dismiss = (RelativeLayout)view.findViewById(R.id.click_to_dismiss);
        click_to_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });

        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
                // Prefixing with "" makes the stored value a non-null String even when the text is
                // empty; an empty name still fails the submit check.
                realname = ""+realnameET.getText().toString().trim();
                realnameTV.setText(realname);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
            }
        });

        View rootview = LayoutInflater.from(this).inflate(R.layout.layout_register_enterprise_6, null);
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
            //适配 android 7.0
            int[] a = new int[2];
            rootview.getLocationInWindow(a);
            mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, a[1] + rootview.getHeight() + 60);
            mPopWindow.update();
        }
        mPopWindow.update();
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

    // 行业
    private void showPopupWindow2() {
        // options1Items stays empty until getBaseData succeeds, so this also covers a failed or
        // still-running base-data request.
        if(options1Items.isEmpty()){
            Toast.makeText(this,"加载失败，请检查网络",Toast.LENGTH_SHORT).show();
            return;
        }
         /*
         * @description 显示两级联动的行业选择
         */
        OptionsPickerView pvOptions= new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是各级别的选中位置
                String industry = ""+options1Items.get(options1).getName();
                String subIndustry = ""+options2Items.get(options1).get(options2);
                String tx = industry + subIndustry;
                trade_typeTV.setText(tx);
                hanyeID=options2ItemsID.get(options1).get(options2);
                LogUtils.showError("所属行业-----------",tx);
                LogUtils.showError("所属行业ID-----------",hanyeID);
            }
        })
                .setTitleText("所属行业")//标题
                .setSubmitColor(Color.RED)//确定按钮文字颜色
                .setCancelColor(Color.RED)//取消按钮文字颜色
                .setContentTextSize(24)//设置滚轮文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .isDialog(true)//是否显示为对话框样式
                .build();
        // Two-level cascade: the second wheel shows options2Items.get(i) for the selected
        // first-level i, which relies on the outer lists being index-aligned.
        pvOptions.setPicker(options1Items, options2Items);//二级选择器
        pvOptions.show();
    }

    // 企业性质
    private void showPopupWindow3() {
        if(qianList.isEmpty()){
            Toast.makeText(this,"加载失败，请检查网络",Toast.LENGTH_SHORT).show();
            return;
        }
        OptionsPickerView pvOptions= new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String typeName = qianList.get(options1);//;
                company_type=""+typeName;
                company_typeTV.setText(company_type);
                qiyeID=qianListID.get(options1);//ID
                LogUtils.showError("性质ID",qiyeID);
            }
        })

                .setTitleText("企业性质")//标题
                .setDividerColor(Color.GRAY)//设置分割线的颜色
                .setTextColorCenter(Color.GRAY)//设置选中项的颜色
                .setSubmitColor(Color.RED)//确定按钮文字颜色
                .setCancelColor(Color.RED)//取消按钮文字颜色
                .setContentTextSize(24)//设置滚轮文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .setSelectOptions(2, 0, 0)  //设置默认选中项
                .isDialog(true)//是否显示为对话框样式
                .build();

        pvOptions.setNPicker(qianList, null, null);
        pvOptions.show();

    }

    // 企业规模
    private void showPopupWindow4() {
        if(qianList2.isEmpty()){
            Toast.makeText(this,"加载失败，请检查网络",Toast.LENGTH_SHORT).show();
            return;
        }
        OptionsPickerView pvOptions= new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String sizeName = qianList2.get(options1);//;
                company_size= ""+sizeName;
                company_sizeTV.setText(company_size);
                guimoID=qianList2ID.get(options1);
            }
        })

                .setTitleText("公司规模")//标题
                .setDividerColor(Color.GRAY)//设置分割线的颜色
                .setTextColorCenter(Color.GRAY)//设置选中项的颜色
                .setContentTextSize(24)//设置滚轮文字大小
                .setCancelColor(Color.RED)//取消按钮文字颜色
                .setSubmitColor(Color.RED)//确定按钮文字颜色
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .setSelectOptions(2, 0, 0)  //设置默认选中项
                .isDialog(true)//是否显示为对话框样式
                .build();

        LogUtils.showError("公司规模--size----",qianList2.size());
        pvOptions.setNPicker(qianList2, null, null);
        pvOptions.show();
    }

    // 详细地址
    private void showPopupWindow5() {
        View view = LayoutInflater.from(this).inflate(R.layout.enterprise_setting_popw_adders, null);
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopWindow.setContentView(view);
        TextView enter = (TextView)view.findViewById(R.id.enterprise_popw_aenter);
        TextView cancel = (TextView)view.findViewById(R.id.enterprise_popw_acancel);
        addressET = (EditText) view.findViewById(R.id.addressET);

        RelativeLayout click_to_dismiss = (RelativeLayout)view.findViewById(R.id.click_to_dismiss);
        click_to_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });

        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
                address= ""+addressET.getText().toString().trim();
                addressTV.setText(address);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
            }
        });
        View rootview = LayoutInflater.from(this).inflate(R.layout.layout_register_enterprise_6, null);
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
            //适配 android 7.0
            int[] a = new int[2];
            rootview.getLocationInWindow(a);
            mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, a[1] + rootview.getHeight() + 60);
            mPopWindow.update();
        }
        mPopWindow.update();
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

    // 关键字(7个)
    private void showPopupWindow6() {
        keylist.clear();
        keylistId.clear();
        // This only starts the request; its callback later clears and refills keylist and
        // keylistId and refreshes keyWordPOPWAdapter.
        getData1();
        View view = LayoutInflater.from(this).inflate(R.layout.key_popw_layout, null);
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopWindow.setContentView(view);
        TextView enter = (TextView)view.findViewById(R.id.enter);
        TextView cancel = (TextView)view.findViewById(R.id.cancel);
        keywordsET = (EditText)view.findViewById(R.id.ed_key);
        TextView addKey = (TextView)view.findViewById(R.id.add_key);
        addKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String word =keywordsET.getText().toString().trim();
                // The limit counts the keywords currently in keylist: with 6 shown, one more is
                // sent to the server; with 7 shown, the toast appears and no request is made.
                if(word != null && !word.equals("")){
                    if(keylist.size()<7){
                        addKey(word);//添加关键字
                    }else{
                        Toast.makeText(RegisterEnterpriseInfoActivity.this,"最多只能设置7组关键字！",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(RegisterEnterpriseInfoActivity.this,"关键字不能为空！",Toast.LENGTH_SHORT).show();
                }
            }
        });
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the edit-box text, not the list, as keywords, then finishes and restarts
                // this activity with the same four extras. The new instance reloads everything
                // through onCreate, so unsaved picker choices in this instance are dropped.
                keywords = ""+keywordsET.getText().toString().trim();
                LogUtils.showError("关键字---",keywords);
                mPopWindow.dismiss();
                finish();
                Intent intent = new Intent(RegisterEnterpriseInfoActivity.this, RegisterEnterpriseInfoActivity.class);
                Bundle bundles = new Bundle();
                bundles.putString("product_type", type);
                bundles.putString("token", token);
                bundles.putString("user_id", userId);
                bundles.putString("stype", stype);
                intent.putExtras(bundles);
                startActivity(intent);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
            }
        });

        RelativeLayout click_to_dismiss = (RelativeLayout)view.findViewById(R.id.click_to_dismiss);
        click_to_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });

        keyrecyclerView = (RecyclerView)view.findViewById(R.id.key_listview);
        // Three keywords per row. Reverse layout puts index 0, where addKey inserts new words, at
        // the visual end of the grid.
        gridLayoutManager = new GridLayoutManager(this,3);
        gridLayoutManager.setReverseLayout(true);
        keyrecyclerView.setLayoutManager(gridLayoutManager);

        // Populates the grid from the already-loaded company info so the popup is not empty while
        // getData1 is in flight.
        for(int i=0;i<compInfoBean.getData().getKeywords().size();i++){
            keylist.add(compInfoBean.getData().getKeywords().get(i).getName());
            keylistId.add(compInfoBean.getData().getKeywords().get(i).getId());
        }
        LogUtils.showError("keylist size-------",keylist.size());
        keyWordPOPWAdapter = new KeyWordPOPWAdapter(keylist);
        keyrecyclerView.setAdapter(keyWordPOPWAdapter);
        keyWordPOPWAdapter.setOnItemClickLitener(new KeyWordPOPWAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Toast.makeText(RegisterEnterpriseInfoActivity.this,"删除关键字！",Toast.LENGTH_SHORT).show();
                String word = keylist.get(position);
                String id = keylistId.get(position);
                deleteKeyWord(word,id,position);
            }
            @Override
            public void onItemLongClick(View view, int position) {
            }
        });

        View rootview = LayoutInflater.from(this).inflate(R.layout.layout_register_enterprise_6, null);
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
            //适配 android 7.0
            int[] a = new int[2];
            rootview.getLocationInWindow(a);
            mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, a[1] + rootview.getHeight() + 60);
            mPopWindow.update();
        }
        mPopWindow.update();
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

    // 上传营业执照
    private void showPopupWindow7() {
        View view = LayoutInflater.from(this).inflate(R.layout.enterprise_setting_popw_up_img, null);
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopWindow.setContentView(view);
        TextView up1 = (TextView)view.findViewById(R.id.up_img1);
        TextView up2 = (TextView)view.findViewById(R.id.up_img2);
        up1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
                Intent intent2 = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                RegisterEnterpriseInfoActivity.this.startActivityForResult(intent2, TAKE_PHOTO_REQUEST_TWO);
            }
        });
        up2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 222);
            }
        });

        RelativeLayout click_to_dismiss = (RelativeLayout)view.findViewById(R.id.click_to_dismiss);
        click_to_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });

        View rootview = LayoutInflater.from(this).inflate(R.layout.layout_register_enterprise_6, null);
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
                //适配 android 7.0
                int[] a = new int[2];
                rootview.getLocationInWindow(a);
                mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, a[1] + rootview.getHeight() + 60);
                mPopWindow.update();
            }
            mPopWindow.update();
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on the request code, so camera, album, licence picker and permission results
        // share one entry point.
        switch (requestCode){
            case 111:
            case 222:
                String[] proj = null;
                // Any result other than cancel is treated as a pick. A null intent or a missing
                // DATA path throws inside the try and shows the retry toast instead of crashing.
                if(resultCode != RESULT_CANCELED){
                    try {
                        Uri imageUri = data.getData();
                        proj = new String[]{MediaStore.Images.Media.DATA};
                        // Resolves the content URI to a file path via the DATA column, because the
                        // upload sends a File.
                        Cursor actualimagecursor = managedQuery(imageUri, proj, null, null, null);
                        int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        actualimagecursor.moveToFirst();
                        imgPath = Objects.requireNonNull(actualimagecursor.getString(actual_image_column_index));
                        userImag.setImageURI(imageUri);
                        LogUtils.showError("path = ", imgPath);
                        // With imgPath now set, this call uploads the image as headimg rather than
                        // submitting the profile.
                        upLoadOnClick();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "图片读取失败，请重新选择", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            // Full-size capture written by openCamera to imageUri. The preview is decoded from
            // imageUri, but the upload sends the file at the fixed path field.
            case CAMERA://用户头像
                if (resultCode == RESULT_OK) {
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
                        // 将Bitmap设定到ImageView
                        userImag.setImageBitmap(bitmap);
                        upLoadOnClick(path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case TAKE_PHOTO_REQUEST_ONE:
                if (resultCode == RESULT_CANCELED) {
                    // A cancelled capture deletes whatever imageUri currently points to through
                    // the content resolver.
                    RegisterEnterpriseInfoActivity.deleteImageUri(this, imageUri);
                    Toast.makeText(this, "点击取消  拍照", Toast.LENGTH_LONG).show();
                } else {
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
                        // 将Bitmap设定到ImageView
                        userImag.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case TAKE_PHOTO_REQUEST_TWO://拍照
                if (resultCode == RESULT_CANCELED) {
                    deleteImageUri(this, imageUri);
                } else {
                    // Without EXTRA_OUTPUT the camera returns a thumbnail in the "data" extra. If
                    // no URI comes back, the thumbnail is inserted into MediaStore to obtain one.
                    Bitmap bitmap = data.getParcelableExtra("data");

                    // 将Bitmap设定到ImageView
                    userImag.setImageBitmap(bitmap);

                    if (data.getData() != null) {
                        imageUri = data.getData();
                    } else {
                        imageUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null));
                    }
                    LogUtils.showError("imageUri = ", imageUri);
                    proj = new String[]{MediaStore.Images.Media.DATA};
                    Cursor cursor = managedQuery(imageUri, proj, null, null, null);
                    // Only proceeds when the query finds a row. getimage rescales and recompresses
                    // the file, saves that result as a new MediaStore image and sets photoPath,
                    // and imgPath itself is then uploaded as headimg.
                    if (cursor != null && cursor.getCount() >= 1) {
                        int actual_image_column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        imgPath = cursor.getString(actual_image_column_index);
                        getimage(imgPath);
                        LogUtils.showError("path = ", imgPath);
                        upLoadOnClick();
                    }
                }
                break;
            case TAKE_PHOTO_REQUEST_THREE://相册
                if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(this, "点击取消从相册选择", Toast.LENGTH_LONG).show();
                } else {
                    // Decodes at a quarter of the width and height via getOptions to limit memory.
                    Bitmap bitmap = BitmapFactory.decodeFile(imageUri.getPath(), getOptions(imageUri.getPath()));
                    // 将Bitmap设定到ImageView
                    userImag.setImageBitmap(bitmap);
                }
                break;
            case 666:
                // 图片选择结果回调
                selectList = PictureSelector.obtainMultipleResult(data);
                for (int i = 0;i<selectList.size();i++){
                    photoPath = selectList.get(i).getPath();
                    if(photoPath != null && !photoPath.equals("")){
                        upLoadImg2();//营业执照
                    }
                }
                break;
            case REQUEST_PERMISSION:
                // PermissionsActivity's result code 1 closes this screen; any other code means the
                // camera may open.
                if (resultCode == 1) {
                    finish();
                } else {
                    openCamera();
                }
                break;
        }
    }

    // 选中后删除
    public static void deleteImageUri(Context mContext, Uri uri) {
        mContext.getContentResolver().delete(uri, null, null);
    }

    // 创建缩略图片
    public static BitmapFactory.Options getOptions(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        // 获取这个图片的宽和高，注意此处的bitmap为null
        BitmapFactory.decodeFile(path, options);

        // 设置颜色模式
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        // 计算缩放比
        options.inSampleSize = 4;

        // 好了，现在我们要真正的生成一个Bitmap
        options.inJustDecodeBounds = false;
        return options;
    }

    /**
     * Converts the basic-data response into the picker lists. The second-level and category lists
     * are appended to, never cleared, so they stay aligned with options1Items only while this runs
     * once per activity.
     */
    private void initJsonData(BasicDataBean browseBean) {
        options1Items =browseBean.getIndustryList();
        for(int i=0;i<options1Items.size();i++){
            String name =options1Items.get(i).getName();
            LogUtils.showError("options1Items-----",options1Items.get(i).getName());
        }

        // 二级行业数据
        for(int i=0;i<browseBean.getIndustryList().size();i++){
            ArrayList<String> options2SequenceName = new ArrayList<>();
            ArrayList<String> options2SequenceNameId = new ArrayList<>();
            for(int c=0;c<browseBean.getIndustryList().get(i).getData().size();c++){
                String name = browseBean.getIndustryList().get(i).getData().get(c).getName();
                options2SequenceName.add(name);

                String id =browseBean.getIndustryList().get(i).getData().get(c).getId();
                LogUtils.showError("行业id------",id);
                options2SequenceNameId.add(id);
                // When a sub-industry has a null name, a blank entry is appended after it to both
                // names and ids, keeping the two lists the same length.
                if(browseBean.getIndustryList().get(i).getData().get(c).getName()==null ||
                        browseBean.getIndustryList().get(i).getData().size()==0){
                    options2SequenceName.add("");
                    options2SequenceNameId.add("");
                }
            }
            // One inner list per industry, added even when it is empty, so index i here always
            // matches industry i in options1Items.
            options2Items.add(options2SequenceName);
            options2ItemsID.add(options2SequenceNameId);
            LogUtils.showError("options2Items.size()------",options2Items.size());
        }

        for (int i = 0; i < browseBean.getCategoryList().size(); i++) {
             // Categories are routed by their type string: "company_type" feeds qianList and its
             // ids, "company_size" feeds qianList2 and its ids, and other types are ignored.
             if (browseBean.getCategoryList().get(i).getCategory_type().equals("company_type")) {
                LogUtils.showError("categoryLists  getShortname----", browseBean.getCategoryList().get(0).getData().get(0).getShortname());
                for (int c = 0; c<browseBean.getCategoryList().get(i).getData().size(); c++) {
                    // The "" prefix turns a null alias into the text "null" rather than a null
                    // list entry.
                    String aliasname = ""+browseBean.getCategoryList().get(i).getData().get(c).getAliasname();
                    String s = ""+browseBean.getCategoryList().get(i).getData().get(c).getTypename();
                    String aliasnameId =browseBean.getCategoryList().get(i).getData().get(c).getId();//企业性质ID
                    LogUtils.showError("init 行业Id-----",aliasnameId);
                    qianList.add(aliasname);
                    qianListID.add(aliasnameId);
                }
            } else if (browseBean.getCategoryList().get(i).getCategory_type().equals("company_size")) {
                LogUtils.showError("company_size  size----", browseBean.getCategoryList().get(i).getData().size());
                LogUtils.showError("company_size  getAliasname----", browseBean.getCategoryList().get(i).getData().get(0).getShortname() + " - "
                        + browseBean.getCategoryList().get(i).getData().get(0).getTypename() + " - "
                        + browseBean.getCategoryList().get(i).getData().get(0).getOrderno() + " - "
                        + browseBean.getCategoryList().get(i).getData().get(0).getAliasname());
                for (int c = 0; c < browseBean.getCategoryList().get(i).getData().size(); c++) {
                    int size = browseBean.getCategoryList().get(i).getData().size();
                    String aliasname = ""+browseBean.getCategoryList().get(i).getData().get(c).getAliasname();
                    String id = ""+browseBean.getCategoryList().get(i).getData().get(c).getId();
                    qianList2.add(aliasname);
                    qianList2ID.add(id);
                }

            }
        }
    }

    // 获取用户信息
    private void getData() {
        String url ="https://www.recruit-app.example/app.php/user/getCompInfo";
        LogUtils.showError("企业用户信息 ---+getData-------",url);
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id",userId);
        params.addBodyParameter("token",token);
        params.addBodyParameter("product_type",type);
        params.addBodyParameter("seruser_id",userId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("企业用户信息 ---+--- ",result);
                Gson gson = new GsonBuilder()
                        .create();
                // compInfoBean is replaced even when the code is not 200, so showPopupWindow6
                // reads whatever the last response contained.
                compInfoBean = gson.fromJson(result,CompInfoBean.class);
                // Prefixing with "" compares the code as text, so numeric 200 and string "200"
                // both match, and a null code becomes "null".
                String code = ""+ compInfoBean.getCode();
                if(code.equals("200")){
                    // saveOrUpdate under the fixed id "4000" keeps one cached copy of the company
                    // info rather than adding a row per load.
                    saveToSql("4000",result);
                    setData(compInfoBean);
                }else{
                    LogUtils.showError("code----",result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.showError("onError----",ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogUtils.showError("onCancelled----",cex);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    // 获取用户信息
    private void getData1() {
        String url ="https://www.recruit-app.example/app.php/user/getCompInfo";
        LogUtils.showError("企业用户信息 ---+getData-------",url);
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id",userId);
        params.addBodyParameter("token",token);
        params.addBodyParameter("product_type",type);
        params.addBodyParameter("seruser_id",userId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("企业用户信息 ---+--- ",result);
                Gson gson = new GsonBuilder()
                        .create();
                compInfoBean = gson.fromJson(result,CompInfoBean.class);
                String code = ""+ compInfoBean.getCode();
                if(code.equals("200")){
                    // Clearing first keeps keylist and keylistId index-aligned after the refill,
                    // even though showPopupWindow6 already filled them from the cache.
                    keylist.clear();
                    keylistId.clear();
                    for(int i=0;i<compInfoBean.getData().getKeywords().size();i++){
                        keylist.add(compInfoBean.getData().getKeywords().get(i).getName());
                        keylistId.add(compInfoBean.getData().getKeywords().get(i).getId());
                    }
                    keyWordPOPWAdapter.notifyDataSetChanged();
                }else{
                    LogUtils.showError("code----",result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.showError("onError----",ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogUtils.showError("onCancelled----",cex);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    // 上传营业执照
    private void upLoadImg2(){
        String url ="https://www.recruit-app.example/app.php/user/editCompInfo";
        RequestParams params = new RequestParams(url);
        params.setMultipart(true);
        params.addBodyParameter("user_id",userId);
        params.addBodyParameter("token",token);
        params.addBodyParameter("product_type",type);
        if(photoPath != null && !photoPath.equals("")){
            params.addBodyParameter("licenseimg", new File(photoPath));
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("上传图片！！！", "onSuccess: " + result);
                getData();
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

    //请求基础数据
    private void getBaseData() {
        String url ="https://www.recruit-app.example/app.php/user/getBasicData";
        RequestParams params = new RequestParams(url);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("获取基础数据------",result);
                Gson gson = new GsonBuilder()
                        .create();
                basicDataBean = gson.fromJson(result, BasicDataBean.class);
                String code = ""+basicDataBean.getCode();
                if(code.equals("200")){
                    saveToSql("30", result);
                    initJsonData(basicDataBean);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(RegisterEnterpriseInfoActivity.this,"加载失败，请检查网络",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }
        });
    }

    //存储到数据库
    private void saveToSql(String id,String json) {
        MyCache myCache = new MyCache();
        myCache.setId(id);
        myCache.setJson(json);
        try {
            DbUtils dbUtils = DbUtils.create(this);
            dbUtils.saveOrUpdate(myCache);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    //获取缓存数据
    private void loadDataFromCache(String json) {
        //读取缓存数据
        if (json != null) {
            Gson gson = new GsonBuilder()
                    .create();
            UserSetupBean infoBean = gson.fromJson(json, UserSetupBean.class);
            String name = infoBean.getData().getRealname();
            LogUtils.showError("loadDataFromCache usersettng getRealname---- ",name);
        }
    }

    /**
     * Runs after every successful getData, including the reload after a licence upload. It
     * re-finds views, reattaches listeners and overwrites the TextViews with server text, while
     * the picked ids and raw fields keep their in-session values.
     */
    private void setData(CompInfoBean bean) {
        LogUtils.showError("企业用户信息 ---+setData-------","bean");
        LogUtils.showError("Licenseimg营业执照------", bean.getData().getLicenseimg());


        re_en_back = (LinearLayout)findViewById(R.id.re_en_back);
        up_img_en_ry = (RelativeLayout)findViewById(R.id.up_img_en_ry);
        userImag = (ImageView)findViewById(R.id.userimg);
        enterprise_name_ly = (LinearLayout)findViewById(R.id.enterprise_name_ly);
        enterprise_hy_ly = (LinearLayout)findViewById(R.id.enterprise_hy_ly);
        enterprise_sz_ly = (LinearLayout)findViewById(R.id.enterprise_sz_ly);
        enterprise_gm_ly = (LinearLayout)findViewById(R.id.enterprise_gm_ly);
        enterprise_adders_ly = (LinearLayout)findViewById(R.id.enterprise_adders_ly);
        enterprise_key_ly = (LinearLayout)findViewById(R.id.enterprise_key_ly);
        enterprise_zimg_ly = (LinearLayout)findViewById(R.id.enterprise_zimg_ly);
        button=(Button)findViewById(R.id.button);

        realnameTV = (TextView)findViewById(R.id.realname);//企业名称
        trade_typeTV = (TextView)findViewById(R.id.trade_type);//行业
        addressTV = (TextView)findViewById(R.id.textView3);//地址
        company_typeTV = (TextView)findViewById(R.id.company_type);//性质
        company_sizeTV = (TextView)findViewById(R.id.company_size);//规模
        keywordsTV = (TextView)findViewById(R.id.keywords);//关键字

        img_img = (ImageView) findViewById(R.id.img_img);//营业执照
        // Glide loads the licence image URL asynchronously into img_img.
        Glide
                .with(RegisterEnterpriseInfoActivity.this)
                .load(bean.getData().getLicenseimg())
                .into(img_img);

        re_en_back.setOnClickListener(this);
        up_img_en_ry.setOnClickListener(this);
        enterprise_name_ly.setOnClickListener(this);
        enterprise_hy_ly.setOnClickListener(this);
        enterprise_sz_ly.setOnClickListener(this);
        enterprise_gm_ly.setOnClickListener(this);
        enterprise_adders_ly.setOnClickListener(this);
        enterprise_key_ly.setOnClickListener(this);
        enterprise_zimg_ly.setOnClickListener(this);
        // Listeners are attached here and not in onCreate, so no row reacts to taps until the
        // company info has loaded.
        button.setOnClickListener(this);

        realnameTV.setText(bean.getData().getRealname()); //企业名称
        LogUtils.showError("usersetup getRealname---- ",bean.getData().getRealname());
        trade_typeTV.setText(bean.getData().getTrade_typename());//行业
        addressTV.setText(bean.getData().getAddress());//地址
        company_typeTV.setText(bean.getData().getCompany_typename());
        company_sizeTV.setText(bean.getData().getCompany_sizename());
        Glide.with(this).load(bean.getData().getHeadimg()).into(userImag);
    }

    /**
     * 上传用户头像
     */
    private void upLoadOnClick(String path) {
        String url ="https://www.recruit-app.example/app.php/user/setUserSetup";
        dia = new ProgressDialog(RegisterEnterpriseInfoActivity.this);
        dia.setMessage("上传中....");
        dia.show();
        RequestParams params = new RequestParams(url);
        params.setMultipart(true);
        params.addBodyParameter("user_id",userId);
        params.addBodyParameter("token",token);
        params.addBodyParameter("product_type",type);
        params.addBodyParameter("headimg", new File(path));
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
                dia.dismiss();
                LogUtils.showError("onFinished！！！", "onFinished: ");
            }
        });
    }

    /**
     * 有图片路径时上传头像，否则提交企业资料
     */
    private void upLoadOnClick() {
        String url ="https://www.recruit-app.example/app.php/user/editCompInfo";
        if(imgPath != null && !imgPath.equals("")){
            dia = new ProgressDialog(RegisterEnterpriseInfoActivity.this);
            dia.setMessage("上传中....");
            dia.show();
            RequestParams params = new RequestParams(url);
            params.setMultipart(true);
            params.addBodyParameter("user_id",userId);
            params.addBodyParameter("token",token);
            params.addBodyParameter("product_type",type);
            // The image is sent under the headimg field even though it is posted to the
            // company-edit URL.
            params.addBodyParameter("headimg", new File(imgPath));
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.showError("上传图片！！！", "onSuccess: " + result);
                    dia.dismiss();
                    // Clearing imgPath only on success means a failed image upload leaves it set,
                    // and the next submit tap retries the upload instead of sending the profile.
                    imgPath = "";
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
                    dia.dismiss();
                    LogUtils.showError("onFinished！！！", "onFinished: ");
                }
            });
        }else{

            // Profile submit: every value comes from fields set by this session's dialogs and
            // pickers, not from the TextViews checked in onClick; ids for untouched pickers are
            // still null.
            RequestParams params = new RequestParams(url);
            params.addBodyParameter("user_id",userId);
            params.addBodyParameter("token",token);
            params.addBodyParameter("product_type",type);

            params.addBodyParameter("realname",realname);
            params.addBodyParameter("trade_type",hanyeID);//行业ID
            LogUtils.showError("trade_type所属行业-----",hanyeID);
            params.addBodyParameter("address",address);
            params.addBodyParameter("company_type",qiyeID);//企业性质ID
            LogUtils.showError("company_type企业性质-----",qiyeID);
            params.addBodyParameter("company_size",guimoID);
            params.addBodyParameter("keywords",keywords);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.showError("上传！！！", "onSuccess: " + result);
                    ConcernBean concernBean = new GsonBuilder().create().fromJson(result,ConcernBean.class);
                    // A code of 200 closes the screen; otherwise the server's prompt text is shown
                    // and the user stays on the form.
                    if((""+concernBean.getCode()).equals("200")){
                        finish();
                    }else{
                        Toast.makeText(RegisterEnterpriseInfoActivity.this,""+concernBean.getPrompt(),Toast.LENGTH_SHORT).show();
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
                    // This branch shows no dialog of its own; dia is dismissed here only when
                    // imgPath has become non-empty while the request ran.
                    if(imgPath != null && !imgPath.equals("")){
                        dia.dismiss();
                    }
                    LogUtils.showError("onFinished！！！", "onFinished: ");
                }
            });
        }

    }

    // 添加关键字
    private void addKey(String word) {
        String url ="https://www.recruit-app.example/app.php/user/addKeywords";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id",userId);
        params.addBodyParameter("token",token);
        params.addBodyParameter("product_type",type);
        params.addBodyParameter("name",word);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new GsonBuilder().create();
                ConcernBean concernBean = gson.fromJson(result,ConcernBean.class);
                String code = ""+concernBean.getCode();
                if(code.equals("200")){
                    LogUtils.showError("添加关键字200 ---+--- ",result);

                    keywordsET.setText("");
                    keylistId.add(0,null);//新关键字尚无id，按名称删除
                    keyWordPOPWAdapter.addData(0,word);
                    // Re-applies reverse layout so the newly inserted index 0 keeps the same
                    // visual position as the other entries.
                    gridLayoutManager.setReverseLayout(true);
                }else{
                    LogUtils.showError("添加关键字 ---+--- ",result);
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

    //删除该关键字
    private void deleteKeyWord(String word, final String id, final int position) {
        String url ="https://www.recruit-app.example/app.php/user/addKeywords";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id",userId);
        params.addBodyParameter("token",token);
        params.addBodyParameter("product_type",type);
        params.addBodyParameter("name",word);
        params.addBodyParameter("sel_id",id);
        params.addBodyParameter("del_flag","1");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("删除关键字 ---+--- ",result);
                Gson gson = new GsonBuilder().create();
                ConcernBean concernBean = gson.fromJson(result,ConcernBean.class);
                String code = ""+concernBean.getCode();
                if(code.equals("200")){
                    // position is the index captured at tap time, so the removal assumes no insert
                    // or delete shifted the lists before this response arrived. keylistId and the
                    // adapter drop the same index to stay aligned.
                    keylistId.remove(position);
                    keyWordPOPWAdapter.removeData(position);
                    keyWordPOPWAdapter.notifyDataSetChanged();
                    // Object.notify requires holding the object's monitor, hence the synchronized
                    // block; it wakes a thread waiting on keyrecyclerView, if any.
                    synchronized (keyrecyclerView) {
                        keyrecyclerView.notify();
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

    @Override
    protected void onDestroy() {
        destroyImage();
        super.onDestroy();
    }

    // 释放bitmap
    private void destroyImage() {
        if (photo != null) {
            photo.recycle();
            photo = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Two-pass decode: bounds first, then a scaled decode, then JPEG compression. Example: a
     * 3000x4000 portrait has h > 800, so be = 4000 / 800 = 5; a 1920x1080 landscape has w > 480,
     * so be = 1920 / 480 = 4.
     */
    private Bitmap getimage(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath,newOpts);//此时返回bm为空

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;//这里设置高度为800f
        float ww = 480f;//这里设置宽度为480f
        //缩放比。由于是固定比例缩放，只用高或者宽其中一個數據進行計算即可
        int be = 1;//be=1表示不缩放
        // A square image matches neither branch, because w equals h, so be stays 1 and the image
        // is decoded at full size.
        if (w > h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        // Guards the integer division, which can only give 0 for a dimension below its limit; that
        // case cannot reach here but would otherwise produce an invalid sample size.
        if (be <= 0){
            be = 1;
        }
        newOpts.inSampleSize = be;//设置缩放比例
        //按缩放比例重新读入图片
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        //压缩好比例大小后再进行质量压缩
        return compressImage(bitmap);
    }

    /***
     * 压缩图片KB-->100
     * @param image
     * @return
     */
    private Bitmap compressImage(Bitmap image) {
        // Recompresses until the JPEG is under the limit and writes the result into MediaStore,
        // setting photoPath to the new file's path as a side effect.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        // The integer division means the loop runs while the data is at least 101 * 1024 = 103,424
        // bytes. The first pass repeats quality 100, then 90, 80 and so on.
        while ( baos.toByteArray().length / 1024>100) {  //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片

        // Inserting into MediaStore creates a new gallery image on each call; the path is read
        // back so photoPath points to a real file.
        Uri mImageCaptureUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null));
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(mImageCaptureUri, proj, null, null, null);
        if (cursor != null && cursor.getCount() >= 1) {
            int actual_image_column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            photoPath = cursor.getString(actual_image_column_index);
            LogUtils.showError("path = ", photoPath);
        }
        return bitmap;
    }


    /**
     * Request code for PermissionsActivity, matched in onActivityResult.
     */
    private static final int REQUEST_PERMISSION = 4;
    private PermissionsChecker mPermissionsChecker; // 权限检测器
    /**
     * Storage and camera permissions, all checked together before the camera opens.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA
    };

    //开启权限检测activity
    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, REQUEST_PERMISSION, PERMISSIONS);
    }

    /**
     * Creates an empty icon file and asks the camera to write the full image there. The result
     * arrives under CAMERA, where imageUri is decoded.
     */
    private void openCamera() {
        File imageFile = new FileStorage().createIconFile();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(this, "com.bugull.cameratakedemo.leidaprovider", imageFile);
        } else {
            imageUri = Uri.fromFile(imageFile);
        }
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        //action设置成MediaStore.ACTION_IMAGE_CAPTURE,即系统相机的action
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full-resolution image to imageUri instead of
        // returning only a thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        //回调到onActivityResult
        this.startActivityForResult(intent, CAMERA);
    }


}
