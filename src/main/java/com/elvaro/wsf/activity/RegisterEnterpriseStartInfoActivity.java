/*
 * Loads a company's profile from the server and shows it in an editable form, then posts changed
 * fields and images back. onCreate reads the user id, token and product type from the starting
 * Intent and starts two independent requests. getData's response goes to setData, which binds the
 * views and attaches every click listener, so the form does nothing until that first response
 * succeeds. getBaseData's response goes to initJsonData, which fills the parallel name and id
 * lists the pickers read. Pickers, popups and activity results write selections into fields that
 * upLoadOnClick() later sends as one multipart post, while images and keywords can also be sent on
 * their own.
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
import android.util.Log;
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
import com.elvaro.wsf.MyApplication;
import com.elvaro.wsf.R;
import com.elvaro.wsf.adapter.KeyWordPOPWAdapter;
import com.elvaro.wsf.bean.BasicDataBean;
import com.elvaro.wsf.bean.CompInfoBean;
import com.elvaro.wsf.bean.ConcernBean;
import com.elvaro.wsf.bean.MyCache;
import com.elvaro.wsf.bean.UserSetupBean;
import com.elvaro.wsf.util.LogUtils;
import com.elvaro.wsf.util.SharedPreferencesUtils;
import com.elvaro.wsf.widget.FileStorage;
import com.elvaro.wsf.widget.PermissionsChecker;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RegisterEnterpriseStartInfoActivity extends Activity implements View.OnClickListener
{
    /**
     * Row views bound in setData, not onCreate, so they stay null until the profile request
     * succeeds once.
     */
    private LinearLayout re_en_back, enterprise_adders_ly, enterprise_hy_ly, enterprise_key_ly, enterprise_sz_ly;
    private LinearLayout enterprise_gm_ly, enterprise_name_ly, enterprise_zimg_ly;
    /**
     * Holds the popup opened last; each showPopupWindow method replaces it, and listeners inside a
     * popup dismiss through this field.
     */
    private PopupWindow mPopWindow;
    private RelativeLayout up_img_en_ry;
    private Button button;
    /**
     * Parsed option data from getBaseData; only initJsonData reads it.
     */
    private BasicDataBean basicDataBean;
    /**
     * Last parsed profile, replaced by both getData and getData1 on any response; the keyword
     * popup reads its keyword list and ids from here.
     */
    private CompInfoBean compInfoBean;
    private ImageView userImag, img_img;

    /**
     * Evaluated once when the activity is constructed. The CAMERA and CAMERA1 results upload this
     * file, and upLoadOnClick() attaches it as headimg while isTake is "1".
     */
    String path = Environment.getExternalStorageDirectory() + "/leida/icon/leidauser.png";

    /**
     * Written by openCamera, openCamera1 and the TAKE_PHOTO_REQUEST_TWO result, and read by the
     * camera cases of onActivityResult, so it always refers to the latest capture target.
     */
    Uri imageUri;
    private Bitmap photo;
    /**
     * Outer index is the industry, inner index the sub-industry; options2ItemsID holds the id at
     * the same [industry][sub] position as each name here.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2ItemsID = new ArrayList<>();
    /**
     * qianList and qianListID are parallel company-type names and ids; qianList2 and qianList2ID
     * are the same for company size. Pickers map a wheel index to an id through them.
     */
    private List<String> qianList = new ArrayList<>();
    private List<String> qianListID = new ArrayList<>();
    private List<String> qianList2 = new ArrayList<>();
    private List<String> qianList2ID = new ArrayList<>();
    // 行业
    private List<BasicDataBean.IndustryList> options1Items = new ArrayList<>();
    private List<BasicDataBean.CategoryList.Data> categoryLists = new ArrayList<>();
    /**
     * The product_type extra, sent with every request.
     */
    private String type;
    private String token;
    private String userId;
    /**
     * Set to "1" after a successful CAMERA result and "0" when it is cancelled; only "1" makes
     * upLoadOnClick() attach the file at path as headimg.
     */
    private String isTake;
    //输入框数据
    private EditText realnameET, keywordsET, addressET;
    private TextView realnameTV;
    private TextView trade_typeTV;
    private TextView addressTV;
    private TextView company_typeTV;
    private TextView company_sizeTV;
    private TextView keywordsTV;
    //行业
    private String hanyeID;
    //企业属性
    String qiyeID;
    /**
     * Coordinates returned by the map screen as strings; they are sent only with the next full
     * submit.
     */
    private String lat, lng;
    private String address;
    private String realname;
    private String company_size;
    /**
     * Id of the size picked in showPopupWindow4, sent as company_size; company_size holds the
     * label shown.
     */
    private String guimoID;
    private String company_type;
    private String trade_type;
    private String[] qing, qingID, qingId, qing2;
    /**
     * Shared by both upload methods; a newer upload overwrites the reference, so a callback
     * dismisses whichever dialog was shown last.
     */
    private ProgressDialog dia;
    /**
     * Word list handed to KeyWordPOPWAdapter; showPopupWindow6 and getData1 clear and refill it
     * from compInfoBean.
     */
    private List<String> keylist = new ArrayList<>();
    private RecyclerView keyrecyclerView;
    private GridLayoutManager gridLayoutManager;
    private KeyWordPOPWAdapter keyWordPOPWAdapter;
    private int chooseMode = PictureMimeType.ofImage();
    private int themeId = R.style.picture_default_style;
    /**
     * Passed to the picture selector so the previous pick is preselected; replaced by the 666
     * result.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Path of the license image chosen in the 666 result; upLoadImg2 sends it.
     */
    private String photoPath;

    /**
     * Request codes share one switch in onActivityResult with the literals 222, 110, 11 and 666
     * and with CAMERA (1) and CAMERA1 (2), so any new code must differ from all of them.
     */
    private static final int REQUEST_PERMISSION = 4;
    private static final int TAKE_PHOTO_REQUEST_ONE = 333;
    private static final int TAKE_PHOTO_REQUEST_TWO = 444;
    private static final int TAKE_PHOTO_REQUEST_THREE = 555;
    private PermissionsChecker mPermissionsChecker;
    /**
     * The camera buttons check all three on API 23 and up; lacking any one opens the permission
     * screen instead of the camera.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    /**
     * License path read from the 110 gallery result.
     */
    private String imagePath;
    /**
     * Head-image path from the 222 gallery result or the 444 thumbnail. Once set it stays, so
     * every later full submit attaches it as headimg again.
     */
    private String imgPath;
    private String keywords;//关键字
    private String stype;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_register_enterprise_6);

        mPermissionsChecker = new PermissionsChecker(this);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The starting Intent must carry extras; getExtras returns null otherwise and this line
        // throws.
        type = bundle.getString("product_type");
        userId = bundle.getString("user_id");
        token = bundle.getString("token");
        stype = bundle.getString("stype");

        // Both requests run at once and may answer in either order; the pickers check their lists
        // for emptiness because the base data can arrive later or not at all.
        getData();
        getBaseData();
    }


    @Override
    public void onClick(View v)
    {
        // Only views given this listener in setData reach here; each row opens its own popup,
        // picker or screen.
        switch (v.getId())
        {
            case R.id.re_en_back:
                finish();
                break;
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
            case R.id.enterprise_adders_ly:
                showPopupWindow5();
                break;
            case R.id.enterprise_key_ly:
                showPopupWindow6();
                break;
            case R.id.enterprise_zimg_ly:
                // Picks exactly one gallery image for the license (minimum and maximum are 1, no
                // camera entry); the result arrives as request code 666 and is uploaded by
                // upLoadImg2.
                PictureSelector.create(RegisterEnterpriseStartInfoActivity.this)
                        .openGallery(chooseMode)
                        .theme(themeId)
                        .maxSelectNum(1)
                        .minSelectNum(1)

                        .imageSpanCount(4)
                        .selectionMode(2)
                        .previewImage(true)
                        .compressGrade(3)
                        .isCamera(false)
                        .isZoomAnim(true)
                        .glideOverride(160, 160)
                        .selectionMedia(selectList)
                        .compressMaxKB(1)
                        .forResult(666);


                break;
            case R.id.button:
                String realname = "" + compInfoBean.getData().getRealname();
                String trade_type = "" + compInfoBean.getData().getTrade_typename();
                String address = "" + compInfoBean.getData().getAddress();
                String company_type = "" + compInfoBean.getData().getCompany_typename();
                String company_size = "" + compInfoBean.getData().getCompany_sizename();
                String headimg = "" + compInfoBean.getData().getHeadimg();
                String licenseimg = "" + compInfoBean.getData().getLicenseimg();
                // Checks the five labels in order (name, industry, nature, size, address) and
                // shows a toast for the first empty one. The labels are filled by setData from the
                // server, so unchanged server values pass, though only fields picked in this
                // session are sent.
                if (realnameTV.getText().toString().trim() != null && !realnameTV.getText().toString().trim().equals(""))
                {
                    if (trade_typeTV.getText().toString().trim() != null && !trade_typeTV.getText().toString().trim().equals(""))
                    {
                        if (company_typeTV.getText().toString().trim() != null && !company_typeTV.getText().toString().trim().equals(""))
                        {
                            if (company_sizeTV.getText().toString().trim() != null && !company_sizeTV.getText().toString().trim().equals(""))
                            {
                                String addresss = addressTV.getText().toString().trim();
                                if (addresss != null && !addresss.equals(""))
                                {
                                    // Sends every non-empty field held in this activity, not the
                                    // label texts.
                                    upLoadOnClick();
                                } else
                                {
                                    Toast.makeText(RegisterEnterpriseStartInfoActivity.this, "公司地址不能为空！", Toast.LENGTH_SHORT).show();

                                }
                            } else
                            {
                                Toast.makeText(RegisterEnterpriseStartInfoActivity.this, "公司规模不能为空！", Toast.LENGTH_SHORT).show();
                            }
                        } else
                        {
                            Toast.makeText(RegisterEnterpriseStartInfoActivity.this, "企业性质不能为空！", Toast.LENGTH_SHORT).show();
                        }
                    } else
                    {
                        Toast.makeText(RegisterEnterpriseStartInfoActivity.this, "行业不能为空！", Toast.LENGTH_SHORT).show();
                    }
                } else
                {
                    Toast.makeText(RegisterEnterpriseStartInfoActivity.this, "企业名称不能为空！", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    //获取headimg
    private void showPopupWindow0()
    {
        //设置contentView
        View contentView = LayoutInflater.from(RegisterEnterpriseStartInfoActivity.this).inflate(R.layout.user_setting_setting_popw_img, null);
        // Created focusable, so the popup takes key events and Back closes it.
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        mPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mPopWindow.setContentView(contentView);

        //各个按钮的监听
        TextView baicao = (TextView) contentView.findViewById(R.id.baicao);
        baicao.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                mPopWindow.dismiss();
                // From API 23 the camera needs runtime permission. If any of PERMISSIONS is
                // missing, the permission screen opens instead, and case REQUEST_PERMISSION in onActivityResult
                // continues with openCamera.
                if (Build.VERSION.SDK_INT >= 23)
                {// 如果 API level 是大于等于 23(Android 6.0) 时

                    // 判断是否具有权限
                    if (mPermissionsChecker.lacksPermissions(PERMISSIONS))
                    {
                        startPermissionsActivity(); // 请求权限

                    } else
                    {
                        openCamera();
                    }
                } else
                {

                    openCamera();
                }


            }
        });
        // Gallery entry; the 222 result shows the image and then submits the whole form, not just
        // the image.
        TextView xiang_ze = (TextView) contentView.findViewById(R.id.xiang_ze);
        xiang_ze.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                mPopWindow.dismiss();
                Intent intent1 = new Intent();
                intent1.setAction(Intent.ACTION_PICK);
                intent1.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                startActivityForResult(intent1, 222);
            }
        });

        // The layout's outer area acts as a close button.
        RelativeLayout click_to_dismiss = (RelativeLayout) contentView.findViewById(R.id.click_to_dismiss);
        click_to_dismiss.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                mPopWindow.dismiss();

            }


        });

        // 通过view 来锁定一个界面，方便操作
        View rootview = LayoutInflater.from(this).inflate(R.layout.layout_register_enterprise_6, null);
        // Sets the activity window to 40% opacity while the popup is up; the dismiss listener
        // below sets alpha back to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        //改变背景的透明度
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

        mPopWindow.setTouchable(true);
        mPopWindow.setFocusable(true);
        // A background drawable lets touches outside the popup and the Back key close it, together
        // with setOutsideTouchable below.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        mPopWindow.setOutsideTouchable(true);

        // Below API 24 the popup drops below the decor view; the inflated rootview is never
        // attached, so it has no window token to anchor a popup. From 24 it is placed on the
        // decor view. rootview is never laid out, so its height and window position are 0 and
        // the y offset comes out as 60.
        if (Build.VERSION.SDK_INT < 24)
        {
            // 控制popupWindow 弹出来的位置
            mPopWindow.showAsDropDown(getWindow().getDecorView(), 0, 60);
        } else
        {
            //7.0
            // 在指定 父窗口下，的点 坐标
            int[] a = new int[2];
            // 获取 位置
            rootview.getLocationInWindow(a);

            mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, rootview.getHeight() + a[1] + 60);
            mPopWindow.update();
        }
        mPopWindow.update();

        // Every way of closing the popup (buttons, outside touch, Back) ends here, so the window
        // opacity is restored in all of them.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {

            @Override
            public void onDismiss()
            {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });

    }

    //获取真实名字
    private void showPopupWindow1()
    {
        //设置contentView
        View contentView = LayoutInflater.from(RegisterEnterpriseStartInfoActivity.this).inflate(R.layout.enterprise_setting_popw_name, null);
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        mPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mPopWindow.setContentView(contentView);


        //各个按钮的监听
        TextView enter = (TextView) contentView.findViewById(R.id.enterprise_popw_enter);
        TextView cancel = (TextView) contentView.findViewById(R.id.enterprise_popw_cancel);
        // Rebound each time a new popup is built, so the field always points at the box in the
        // current popup.
        realnameET = (EditText) contentView.findViewById(R.id.ed_name);
        RelativeLayout click_to_dismiss = (RelativeLayout) contentView.findViewById(R.id.click_to_dismiss);
        click_to_dismiss.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                mPopWindow.dismiss();

            }


        });
        enter.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // An empty box sets realname to "" and clears the label; the submit check then
                // stops with the empty-name toast, and upLoadOnClick() would skip realname anyway.
                mPopWindow.dismiss();
                realname = "" + realnameET.getText().toString().trim();
                realnameTV.setText(realname);


            }
        });
        cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                mPopWindow.dismiss();
            }
        });

        // 通过view 来锁定一个界面，方便操作
        View rootview = LayoutInflater.from(this).inflate(R.layout.layout_register_enterprise_6, null);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        //改变背景的透明度
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

        mPopWindow.setTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        mPopWindow.setOutsideTouchable(true);

        // Same placement rule as in showPopupWindow0.
        if (Build.VERSION.SDK_INT < 24)
        {
            // 控制popupWindow 弹出来的位置
            mPopWindow.showAsDropDown(getWindow().getDecorView(), 0, 60);
        } else
        {
            //7.0
            // 在指定 父窗口下，的点 坐标
            int[] a = new int[2];
            // 获取 位置
            rootview.getLocationInWindow(a);

            mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, rootview.getHeight() + a[1] + 60);
            mPopWindow.update();
        }

        mPopWindow.update();

        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {

            @Override
            public void onDismiss()
            {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

    //所属行业
    private void showPopupWindow2()
    {
        // Empty until getBaseData's response has been parsed by initJsonData, or when that request
        // failed.
        if (options1Items.isEmpty())
        {
            Toast.makeText(this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
            return;
        }
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener()
        {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v)
            {
                // Parent and child names are joined with no separator: parent "A" and child "B"
                // give the label "AB".
                String txt = options1Items.get(options1).getName()
                        + options2Items.get(options1).get(options2);

                trade_typeTV.setText(txt);

                // The id comes from the same [options1][options2] position as the child name,
                // which is why initJsonData keeps the two nested lists the same shape.
                hanyeID = options2ItemsID.get(options1).get(options2);

                LogUtils.showError("所属行业-----------", txt);
                LogUtils.showError("所属行业ID-----------", hanyeID);
            }

        })

                .setTitleText("所属行业")
                .setSubmitColor(Color.RED)
                .setCancelColor(Color.RED)
                .setContentTextSize(24)
                .setOutSideCancelable(true)
                .setSelectOptions(0, 0, 0)
                .isDialog(true)
                .build();


        // Two-level picker: the second wheel shows options2Items.get(i) for the industry at index
        // i on the first wheel.
        pvOptions.setPicker(options1Items, options2Items);//二级选择器
        pvOptions.show();
    }

    //企业性质
    private void showPopupWindow3()
    {
        // Filled by initJsonData from the company_type category; empty means the base data has not
        // arrived.
        if (qianList.isEmpty())
        {
            Toast.makeText(this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
            return;
        }
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener()
        {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v)
            {
                // The wheel index is used for both the name list and the id list; they were
                // appended in step in initJsonData, so index n gives matching entries.
                company_type = "" + qianList.get(options1);

                company_typeTV.setText(company_type);

                qiyeID = qianListID.get(options1);

                LogUtils.showError("性质ID", qiyeID);
            }

        })

                .setTitleText("企业性质")
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.GRAY)
                .setSubmitColor(Color.RED)
                .setCancelColor(Color.RED)
                .setContentTextSize(24)
                .setOutSideCancelable(true)
                .setSelectOptions(2, 0, 0)
                .isDialog(true)
                .build();

        // Passing null for the second and third lists gives a single wheel.
        pvOptions.setNPicker(qianList, null, null);//初始化一级选择器
        pvOptions.show();
    }

    //公司规模
    private void showPopupWindow4()
    {
        // Filled from the company_size category by initJsonData.
        if (qianList2.isEmpty())
        {
            Toast.makeText(this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
            return;
        }
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener()
        {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v)
            {

                company_size = "" + qianList2.get(options1);
                company_sizeTV.setText(company_size);
                guimoID = qianList2ID.get(options1);
            }

        })

                .setTitleText("公司规模")
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.GRAY)
                .setContentTextSize(24)
                .setCancelColor(Color.RED)
                .setSubmitColor(Color.RED)
                .setOutSideCancelable(true)
                .setSelectOptions(2, 0, 0)
                .isDialog(true)
                .build();
        LogUtils.showError("公司规模--size----", qianList2.size());
        pvOptions.setNPicker(qianList2, null, null);//初始化一级选择器
        pvOptions.show();
    }

    //选择地址
    private void showPopupWindow5()
    {
        // Reads cached coordinates with "" as the default; the "" + prefix turns a null into the
        // text "null".
        String laa = "" + SharedPreferencesUtils.getData(MyApplication.app, "la", "");
        String loo = "" + SharedPreferencesUtils.getData(MyApplication.app, "lo", "");
        LogUtils.showError("get lat=================------", laa);
        LogUtils.showError("get lo==================------", loo);
        // The map screen gets the latitude under "lat" and the longitude under "lpat" and answers
        // with request code 11.
        Intent intent = new Intent(RegisterEnterpriseStartInfoActivity.this, com.elvaro.wsf.activity.MarkerAnimationActivity.class);
        intent.putExtra("lat", laa);
        intent.putExtra("lpat", loo);

        startActivityForResult(intent, 11);
    }

    //关键字
    private void showPopupWindow6()
    {
        // keylist is filled below from the compInfoBean already held. getData1 runs
        // asynchronously; when its response arrives it replaces compInfoBean and refills keylist.
        keylist.clear();
        // Its callback replaces compInfoBean and refills keylist, then notifies
        // keyWordPOPWAdapter, which is created further down in this method before any response can
        // be handled.
        getData1();
        //设置contentView
        View contentView = LayoutInflater.from(RegisterEnterpriseStartInfoActivity.this).inflate(R.layout.key_popw_layout, null);
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        mPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mPopWindow.setContentView(contentView);


        //各个按钮的监听
        TextView enter = (TextView) contentView.findViewById(R.id.enter);
        TextView cancel = (TextView) contentView.findViewById(R.id.cancel);
        keywordsET = (EditText) contentView.findViewById(R.id.ed_key);
        TextView addKey = (TextView) contentView.findViewById(R.id.add_key);
        // Sends the word to the server at once; it enters the list only after a 200 response.
        addKey.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                String word = keywordsET.getText().toString().trim();
                if (word != null && !word.equals(""))
                {
                    // The limit of 7 counts the words the popup shows, those added here included.
                    if (keylist.size() < 7)
                    {
                        addKey(word);
                    } else
                    {
                        Toast.makeText(RegisterEnterpriseStartInfoActivity.this, "最多只能设置7组关键字！", Toast.LENGTH_SHORT).show();
                    }


                } else
                {
                    Toast.makeText(RegisterEnterpriseStartInfoActivity.this, "关键字不能为空！", Toast.LENGTH_SHORT).show();
                }

            }
        });

        enter.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The text left in the box on confirm is stored in keywords and sent with the next
                // full submit. The list above is instead changed on the server at once by addKey
                // and deleteKeyWord.
                keywords = "" + keywordsET.getText().toString().trim();
                LogUtils.showError("关键字---", keywords);
                mPopWindow.dismiss();

            }
        });
        cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                mPopWindow.dismiss();
            }
        });
        RelativeLayout click_to_dismiss = (RelativeLayout) contentView.findViewById(R.id.click_to_dismiss);
        click_to_dismiss.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                mPopWindow.dismiss();

            }


        });


        keyrecyclerView = (RecyclerView) contentView.findViewById(R.id.key_listview);
        //参数一：上下文,参数二：列数
        gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setReverseLayout(true);//设置从底部开始显示

        //设置布局管理器
        keyrecyclerView.setLayoutManager(gridLayoutManager);

        // compInfoBean is set here because this row's listener is attached only in setData, after
        // a successful profile response.
        for (int i = 0; i < compInfoBean.getData().getKeywords().size(); i++)
        {
            keylist.add(compInfoBean.getData().getKeywords().get(i).getName());
        }

        LogUtils.showError("keylist size-------", keylist.size());

        //设置适配器
        keyWordPOPWAdapter = new KeyWordPOPWAdapter(keylist);
        keyrecyclerView.setAdapter(keyWordPOPWAdapter);
        //Item点击事件：删除关键字
        keyWordPOPWAdapter.setOnItemClickLitener(new KeyWordPOPWAdapter.OnItemClickLitener()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                Toast.makeText(RegisterEnterpriseStartInfoActivity.this, "删除关键字！", Toast.LENGTH_SHORT).show();
                // The name is the tapped word; its id is looked up by name in compInfoBean. A word
                // added in this popup has no id there yet, and is then deleted by its name.
                String word = keylist.get(position);
                String id = null;
                // If two keywords share a name, the last match's id is used.
                for (CompInfoBean.Data.Keywords k : compInfoBean.getData().getKeywords())
                {
                    if (k.getName().equals(word))
                    {
                        id = k.getId();
                    }
                }
                deleteKeyWord(word, id, position);


            }

            @Override
            public void onItemLongClick(View view, int position)
            {

            }
        });

        // 通过view 来锁定一个界面，方便操作
        View rootview = LayoutInflater.from(this).inflate(R.layout.layout_register_enterprise_6, null);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        //改变背景的透明度
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

        mPopWindow.setTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        mPopWindow.setOutsideTouchable(true);

        if (Build.VERSION.SDK_INT < 24)
        {
            // 控制popupWindow 弹出来的位置
            mPopWindow.showAsDropDown(getWindow().getDecorView(), 0, 60);
        } else
        {
            //7.0
            // 在指定 父窗口下，的点 坐标
            int[] a = new int[2];
            // 获取 位置
            rootview.getLocationInWindow(a);

            mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, rootview.getHeight() + a[1] + 60);
            mPopWindow.update();
        }

        mPopWindow.update();

        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {

            @Override
            public void onDismiss()
            {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });

    }

    //licenseimg
    private void showPopupWindow7()
    {
        //设置contentView
        View contentView = LayoutInflater.from(RegisterEnterpriseStartInfoActivity.this).inflate(R.layout.user_setting_setting_popw_img, null);
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        mPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mPopWindow.setContentView(contentView);

        //各个按钮的监听
        TextView baicao = (TextView) contentView.findViewById(R.id.baicao);
        baicao.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                mPopWindow.dismiss();
                if (Build.VERSION.SDK_INT >= 23)
                {// 如果 API level 是大于等于 23(Android 6.0) 时

                    // 判断是否具有权限
                    if (mPermissionsChecker.lacksPermissions(PERMISSIONS))
                    {
                        startPermissionsActivity(); // 请求权限

                    } else
                    {
                        openCamera1();
                    }
                } else
                {

                    openCamera1();
                }


            }
        });
        TextView xiang_ze = (TextView) contentView.findViewById(R.id.xiang_ze);
        xiang_ze.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                mPopWindow.dismiss();
                Intent intent1 = new Intent();
                intent1.setAction(Intent.ACTION_PICK);
                intent1.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                startActivityForResult(intent1, 110);
            }
        });

        RelativeLayout click_to_dismiss = (RelativeLayout) contentView.findViewById(R.id.click_to_dismiss);
        click_to_dismiss.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                mPopWindow.dismiss();

            }


        });

        // 通过view 来锁定一个界面，方便操作
        View rootview = LayoutInflater.from(this).inflate(R.layout.layout_register_enterprise_6, null);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        //改变背景的透明度
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

        mPopWindow.setTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        mPopWindow.setOutsideTouchable(true);

        if (Build.VERSION.SDK_INT < 24)
        {
            // 控制popupWindow 弹出来的位置
            mPopWindow.showAsDropDown(getWindow().getDecorView(), 0, 60);
        } else
        {
            //7.0
            // 在指定 父窗口下，的点 坐标
            int[] a = new int[2];
            // 获取 位置
            rootview.getLocationInWindow(a);

            mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, rootview.getHeight() + a[1] + 60);
            mPopWindow.update();
        }
        mPopWindow.update();

        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {

            @Override
            public void onDismiss()
            {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });

    }

    /**
     * Head-image popup with a different layout: its camera entry takes a thumbnail (request code
     * 444) and its gallery entry shares code 222 with showPopupWindow0.
     */
    private void showPopupWindow10()
    {
        //设置contentView
        View contentView = LayoutInflater.from(RegisterEnterpriseStartInfoActivity.this).inflate(R.layout.enterprise_setting_popw_up_img, null);
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mPopWindow.setContentView(contentView);

        //各个按钮的监听
        TextView up_img1 = (TextView) contentView.findViewById(R.id.up_img1);
        TextView up_img2 = (TextView) contentView.findViewById(R.id.up_img2);
        up_img1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                mPopWindow.dismiss();

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // There is no EXTRA_OUTPUT here, so the camera
                // returns a thumbnail in the result.
                startActivityForResult(intent, TAKE_PHOTO_REQUEST_TWO);

            }
        });
        up_img2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                mPopWindow.dismiss();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                // Same request code as showPopupWindow0's gallery entry, so the result is handled
                // identically.
                startActivityForResult(intent, 222);
            }
        });
        RelativeLayout click_to_dismiss = (RelativeLayout) contentView.findViewById(R.id.click_to_dismiss);
        click_to_dismiss.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                mPopWindow.dismiss();

            }


        });

        // 通过view 来锁定一个界面，方便操作
        View rootview = LayoutInflater.from(this).inflate(R.layout.layout_register_enterprise_6, null);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        //改变背景的透明度
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

        mPopWindow.setTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        mPopWindow.setOutsideTouchable(true);

        if (Build.VERSION.SDK_INT < 24)
        {
            // 控制popupWindow 弹出来的位置
            mPopWindow.showAsDropDown(getWindow().getDecorView(), 0, 60);
        } else
        {
            //7.0
            // 在指定 父窗口下，的点 坐标
            int[] a = new int[2];
            // 获取 位置
            rootview.getLocationInWindow(a);

            mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, rootview.getHeight() + a[1] + 60);
            mPopWindow.update();
        }
        mPopWindow.update();
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {

            @Override
            public void onDismiss()
            {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Each case handles one request code started in this class; a code with no case is ignored
        // after the call to super.
        switch (requestCode)
        {
            case 222:
                // Unless cancelled, the file path is read from the
                // MediaStore DATA column, the picked image is shown and the whole form is
                // submitted; when no path can be read the user is told and nothing is sent.
                if (resultCode == RESULT_CANCELED)
                {
                    Toast.makeText(RegisterEnterpriseStartInfoActivity.this, "点击取消从相册选择", Toast.LENGTH_LONG).show();
                } else
                {
                    try
                    {
                        Uri imageUri = data.getData();
                        // 通过 Uri 查出图片在本地的路径
                        String[] prof = {MediaStore.Images.Media.DATA};
                        // The cursor is managed by the activity; the DATA column gives a file path
                        // only for media-store Uris, and a null value makes requireNonNull throw,
                        // which lands in the catch.
                        Cursor cursor = managedQuery(imageUri, prof, null, null, null);
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        // Stored in the field, so this path stays attached as headimg to every
                        // later full submit.
                        imgPath = Objects.requireNonNull(cursor.getString(column_index));
                        userImag.setImageURI(imageUri);
                        LogUtils.showError("path = ", imgPath);

                        upLoadOnClick();

                    } catch (Exception e)
                    {
                        e.printStackTrace();
                        Toast.makeText(RegisterEnterpriseStartInfoActivity.this, "图片读取失败，请重新选择", Toast.LENGTH_LONG).show();

                    }
                }
                break;
            // License picked from the gallery; only that file is uploaded, through
            // upLoadOnClick(imagePath, 2), not the whole form.
            case 110:
                if (resultCode == RESULT_CANCELED)
                {
                    Toast.makeText(RegisterEnterpriseStartInfoActivity.this, "点击取消从相册选择", Toast.LENGTH_LONG).show();
                } else
                {
                    try
                    {

                        Uri imageUri = data.getData();

                        // 通过 Uri 查出图片在本地的路径
                        String[] prof = {MediaStore.Images.Media.DATA};
                        Cursor cursor = managedQuery(imageUri, prof, null, null, null);
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        imagePath = Objects.requireNonNull(cursor.getString(column_index));
                        img_img.setImageURI(imageUri);
                        LogUtils.showError("path = ", imagePath);

                        upLoadOnClick(imagePath, 2);

                    } catch (Exception e)
                    {
                        e.printStackTrace();
                        Toast.makeText(RegisterEnterpriseStartInfoActivity.this, "图片读取失败，请重新选择", Toast.LENGTH_LONG).show();

                    }
                }
                break;
            //返回地址
            case 11:
                if (1 == resultCode)
                {
                    Toast.makeText(this, "取消了定位", Toast.LENGTH_LONG).show();
                } else if (2 == resultCode)
                {
                    Bundle b = data.getExtras();
                    String addres = b.getString("addres");
                    lat = b.getString("lat");
                    lng = b.getString("lpat");
                    address = addres;
                    // Only stored and shown here; the address is sent with the next full submit.
                    addressTV.setText(addres);
                    Log.e("返回地址==============", addres + lat + "  " +
                            lng);
                } else
                {
                    Toast.makeText(this, "取消了定位", Toast.LENGTH_LONG).show();
                }

                break;
            case CAMERA1:
                // The camera wrote to imageUri (set in openCamera1), which is
                // decoded for display; the upload sends the file at path as licenseimg.
                if (resultCode == RESULT_OK)
                {
                    try
                    {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                        img_img.setImageBitmap(bitmap);
                        upLoadOnClick(path, 2);
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                break;
            // Head-image capture written to imageUri by openCamera. On success isTake becomes "1"
            // and the file at path is uploaded now as headimg; if decoding throws, isTake stays as
            // it was and nothing is sent.
            case CAMERA:
                if (resultCode == RESULT_OK)
                {
                    try
                    {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                        userImag.setImageBitmap(bitmap);
                        isTake = "1";
                        upLoadOnClick(path, 1);
                    } catch (Exception e)
                    {
                        e.printStackTrace();

                    }


                } else
                {
                    isTake = "0";
                }

                break;
            // A result code of 1 from the permission screen closes this whole screen; any other
            // code opens the head-image camera.
            case REQUEST_PERMISSION: // 调用系统相机申请拍照权限回调
                if (resultCode == 1)
                {
                    finish();//用户拒绝授权
                } else
                {
                    openCamera();
                }
                break;
            // On cancel the content at imageUri is deleted; otherwise the image is only shown, not
            // uploaded.
            case TAKE_PHOTO_REQUEST_ONE:

                if (resultCode == RESULT_CANCELED)
                {// 点击 "取消" 按钮会向Intent中封装一个int类型为状态码RESULT_CANCELED为0
                    //删除图片
                    deleteImageUri(this, imageUri);
                    Toast.makeText(RegisterEnterpriseStartInfoActivity.this, "点击取消  拍照", Toast.LENGTH_LONG).show();
                } else
                {
                    try
                    {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
                        userImag.setImageBitmap(bitmap);
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                break;
            case 666:
                // 图片选择结果回调
                selectList = PictureSelector.obtainMultipleResult(data);

                // Only one image can be selected, so the loop leaves photoPath as that image's
                // path. With an empty result photoPath keeps its earlier value.
                for (int i = 0; i < selectList.size(); i++)
                {
                    photoPath = selectList.get(i).getPath();

                }
                Glide.with(this).load(photoPath).into(img_img);
                upLoadImg2();
                break;

            // Decodes the file behind imageUri at a quarter of its width and height, using
            // getOptions.
            case TAKE_PHOTO_REQUEST_THREE:
                if (resultCode == RESULT_CANCELED)
                {
                    Toast.makeText(RegisterEnterpriseStartInfoActivity.this, "点击取消从相册选择", Toast.LENGTH_LONG).show();
                } else
                {
                    Bitmap bitmap = BitmapFactory.decodeFile(imageUri.getPath(), getOptions(imageUri.getPath()));
                    userImag.setImageBitmap(bitmap);
                }
                break;
            case TAKE_PHOTO_REQUEST_TWO:
                if (resultCode == RESULT_CANCELED)
                {  // 点击 "取消" 按钮会向Intent中封装一个int类型为状态码RESULT_CANCELED为0
                    //删除图片
                    deleteImageUri(this, imageUri);
                } else
                {
                    // Without EXTRA_OUTPUT the camera puts a small bitmap under the "data" extra.
                    Bitmap bitmap = data.getParcelableExtra("data");

                    userImag.setImageBitmap(bitmap);
                    if (data.getData() != null)
                    {
                        imageUri = data.getData();
                    } else
                    {
                        // With no Uri in the result, the thumbnail is saved into the media store,
                        // which gives a content Uri whose DATA column can be read below.
                        imageUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null));
                    }

                    String[] prof = {MediaStore.Images.Media.DATA};
                    Cursor cursor = managedQuery(imageUri, prof, null, null, null);
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    imgPath = cursor.getString(column_index);
                    LogUtils.showError("path = ", imgPath);

                    // Submits the whole form with the thumbnail file as headimg.
                    upLoadOnClick();
                }
                break;

        }
    }

    /**
     * Deletes the row behind a content Uri; the number of deleted rows is not checked.
     */
    public static void deleteImageUri(Context context, Uri uri)
    {

        context.getContentResolver().delete(uri, null, null);

    }

    /**
     * 返回options
     */
    public static BitmapFactory.Options getOptions(String path)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();

        // 仅仅加载图片边框信息
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(path, options);
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = 4; // width，hight设为原来的四分一（该参数请使用2的整数倍）
        options.inJustDecodeBounds = false;

        return options;

    }

    private void initJsonData(BasicDataBean basicDataBean)
    {//解析数据

        // Takes the server's list as is; the first picker wheel reads it directly.
        options1Items = basicDataBean.getIndustryList();
        for (int i = 0; i < options1Items.size(); i++)
        {

            options1Items.get(i).getName();
            LogUtils.showError("options1Items-----", options1Items.get(i).getName());
        }

        // Builds one name list and one id list per industry, at the same index, so options2Items
        // and options2ItemsID keep the same shape.
        for (int i = 0; i < basicDataBean.getIndustryList().size(); i++)
        {//遍历一级数据
            ArrayList<String> options2Items_01 = new ArrayList<>();
            ArrayList<String> options2Items_02 = new ArrayList<>();
            for (int c = 0; c < basicDataBean.getIndustryList().get(i).getData().size(); c++)
            {//遍历二级行业数据
                String name = basicDataBean.getIndustryList().get(i).getData().get(c).getName();
                options2Items_01.add(name);
                String id = basicDataBean.getIndustryList().get(i).getData().get(c).getId();
                LogUtils.showError("行业id------", id);
                options2Items_02.add(id);
                // A null name appends "" to both lists, keeping them the same length: names [A,
                // null] give [A, null, ""], and the ids get a matching "" at the end.
                if (basicDataBean.getIndustryList().get(i).getData().get(c).getName() == null || basicDataBean.getIndustryList().get(i).getData().size() == 0)
                {
                    options2Items_01.add("");
                    options2Items_02.add("");
                }
            }

            // Appended, not cleared; getBaseData is called once, from onCreate.
            options2Items.add(options2Items_01);
            options2ItemsID.add(options2Items_02);

            LogUtils.showError("options2Items.size()------", options2Items.size());
        }


        // Categories are told apart by category_type; only "company_type" and "company_size" are
        // used, and any other type is skipped.
        for (int i = 0; i < basicDataBean.getCategoryList().size(); i++)
        {
            if (basicDataBean.getCategoryList().get(i).getCategory_type().equals("company_type"))
            {

                LogUtils.showError("categoryLists  getShortname----", basicDataBean.getCategoryList().get(0).getData().get(0).getShortname());

                for (int w = 0; w < basicDataBean.getCategoryList().get(i).getData().size(); w++)
                {
                    // The alias is what the picker shows; a null alias shows as "null" because of
                    // the "" + prefix.
                    String qs = "" + basicDataBean.getCategoryList().get(i).getData().get(w).getAliasname();
                    String type = "" + basicDataBean.getCategoryList().get(i).getData().get(w).getTypename();
                    String id = basicDataBean.getCategoryList().get(i).getData().get(w).getId();
                    LogUtils.showError("init 行业Id-----", id);

                    qianList.add(qs);
                    qianListID.add(id);
                }

            } else if (basicDataBean.getCategoryList().get(i).getCategory_type().equals("company_size"))
            {

                LogUtils.showError("company_size  size----", basicDataBean.getCategoryList().get(i).getData().size());
                LogUtils.showError("company_size  getAliasname----", basicDataBean.getCategoryList().get(i).getData().get(0).getShortname() + " - "
                        + basicDataBean.getCategoryList().get(i).getData().get(0).getTypename() + " - "
                        + basicDataBean.getCategoryList().get(i).getData().get(0).getOrderno() + " - "
                        + basicDataBean.getCategoryList().get(i).getData().get(0).getAliasname());

                for (int y = 0; y < basicDataBean.getCategoryList().get(i).getData().size(); y++)
                {
                    int getData = basicDataBean.getCategoryList().get(i).getData().size();

                    String qs = "" + basicDataBean.getCategoryList().get(i).getData().get(y).getAliasname();
                    // Unlike the company-type ids, a null size id becomes the text "null" here.
                    String id = "" + basicDataBean.getCategoryList().get(i).getData().get(y).getId();
                    qianList2.add(qs);
                    qianList2ID.add(id);
                }


            }

        }

    }

    //获取用户信息，去设置
    private void getData()
    {


        // Returns the profile for userId; the same id is sent as both user_id and seruser_id.
        String url = "https://api.jobsite.example/app.php/user/getCompInfo";
        LogUtils.showError("企业用户信息 ---+getData-------", url);
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);
        params.addBodyParameter("seruser_id", userId);
        org.xutils.x.http().post(params, new Callback.CommonCallback<String>()
        {
            @Override
            public void onSuccess(String result)
            {
                LogUtils.showError("企业用户信息 ---+--- ", result);
                Gson gson = new GsonBuilder().create();
                compInfoBean = gson.fromJson(result, CompInfoBean.class);
                // The code is turned into a string so a numeric 200 and the text "200" both match.
                if (("" + compInfoBean.getCode()).equals("200"))
                {
                    // Caches the raw profile JSON under id "4000"; the base data uses "30".
                    saveToSql("4000", result);
                    // Called again after each single-image upload, since that callback calls
                    // getData; each call rebinds the views and resets the labels to server values.
                    setData(compInfoBean);
                } else
                {
                    LogUtils.showError("code----", result);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback)
            {
                LogUtils.showError("onError----", ex);
            }

            @Override
            public void onCancelled(CancelledException cex)
            {
                LogUtils.showError("onCancelled----", cex);
            }

            @Override
            public void onFinished()
            {
            }
        });


    }

    //重新获取用户信息（关键字）
    private void getData1()
    {


        String url = "https://api.jobsite.example/app.php/user/getCompInfo";
        LogUtils.showError("企业用户信息 ---+getData-------", url);
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);
        params.addBodyParameter("seruser_id", userId);
        org.xutils.x.http().post(params, new Callback.CommonCallback<String>()
        {
            @Override
            public void onSuccess(String result)
            {
                LogUtils.showError("企业用户信息 ---+--- ", result);
                Gson gson = new GsonBuilder().create();
                // Overwrites the profile used for id lookups, so words added since the popup
                // opened get their server ids here.
                compInfoBean = gson.fromJson(result, CompInfoBean.class);
                if (("" + compInfoBean.getCode()).equals("200"))
                {
                    // Refills the list from the server, dropping local-only entries, then redraws
                    // the chips.
                    keylist.clear();
                    for (int i = 0; i < compInfoBean.getData().getKeywords().size(); i++)
                    {
                        keylist.add(compInfoBean.getData().getKeywords().get(i).getName());
                    }
                    keyWordPOPWAdapter.notifyDataSetChanged();
                } else
                {
                    LogUtils.showError("code----", result);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback)
            {
                LogUtils.showError("onError----", ex);
            }

            @Override
            public void onCancelled(CancelledException cex)
            {
                LogUtils.showError("onCancelled----", cex);
            }

            @Override
            public void onFinished()
            {
            }
        });


    }

    //上传营业执照
    private void upLoadImg2()
    {
        String url = "https://api.jobsite.example/app.php/user/editCompInfo";
        RequestParams params = new RequestParams(url);
        params.setMultipart(true);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);

        // Returns without posting when no license path is set; the result is only logged and no
        // dialog is shown.
        if (photoPath == null || photoPath.equals(""))
        {
            return;
        }

        // Sent as a multipart file part under licenseimg, together with the user id, token and
        // product type.
        params.addBodyParameter("licenseimg", new File(photoPath));

        x.http().post(params, new Callback.CommonCallback<String>()
        {
            @Override
            public void onSuccess(String result)
            {
                LogUtils.showError("上传图片！！！", "onSuccess: " + result);


            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback)
            {
                LogUtils.showError("onError！！！", "onError: " + ex);


            }

            @Override
            public void onCancelled(CancelledException cex)
            {

                LogUtils.showError("onCancelled！！！", "onCancelled: " + cex);

            }

            @Override
            public void onFinished()
            {

                LogUtils.showError("onFinished！！！", "onFinished: ");
            }


        });


    }

    //获取基础数据
    private void getBaseData()
    {
        // Takes no parameters and returns the industry tree and the category lists.
        String url = "https://api.jobsite.example/app.php/user/getBasicData";
        RequestParams params = new RequestParams(url);
        org.xutils.x.http().post(params, new Callback.CommonCallback<String>()
        {
            @Override
            public void onSuccess(String result)
            {
                LogUtils.showError("获取基础数据------", result);
                Gson gson = new GsonBuilder().create();
                basicDataBean = gson.fromJson(result, BasicDataBean.class);
                if (("" + basicDataBean.getCode()).equals("200"))
                {
                    saveToSql("30", result);
                    initJsonData(basicDataBean);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback)
            {
                // The pickers stay empty, so each one shows its own load-failure toast when
                // opened.
                Toast.makeText(RegisterEnterpriseStartInfoActivity.this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex)
            {
            }

            @Override
            public void onFinished()
            {
            }

        });
    }

    /**
     * Stores a raw JSON response under a fixed id in the local database; a database error is only
     * printed.
     */
    private void saveToSql(String id, String json)
    {
        MyCache myCache = new MyCache();
        myCache.setId(id);
        myCache.setJson(json);
        try
        {
            DbUtils.create(this).saveOrUpdate(myCache);
        } catch (DbException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Parses cached JSON as a UserSetupBean and logs the real name; it changes no state.
     */
    private void loadDataFromCache(String json)
    {
        if (json != null)
        {

            Gson gson = new GsonBuilder().create();
            UserSetupBean infoBean = gson.fromJson(json, UserSetupBean.class);
            String getRealname = infoBean.getData().getRealname();

            LogUtils.showError("loadDataFromCache usersettng getRealname---- ", getRealname);
        }

    }

    /**
     * Views and listeners are bound here rather than in onCreate, so the screen reacts only after
     * a profile has loaded. Labels are reset to server values, while the id fields picked earlier
     * keep their values.
     */
    private void setData(CompInfoBean compInfoBean)
    {

        LogUtils.showError("企业用户信息 ---+setData-------", "bean");
        LogUtils.showError("Licenseimg营业执照------", compInfoBean.getData().getLicenseimg());

        re_en_back = (LinearLayout) findViewById(R.id.re_en_back);
        up_img_en_ry = (RelativeLayout) findViewById(R.id.up_img_en_ry);
        userImag = (ImageView) findViewById(R.id.userimg);
        enterprise_name_ly = (LinearLayout) findViewById(R.id.enterprise_name_ly);
        enterprise_hy_ly = (LinearLayout) findViewById(R.id.enterprise_hy_ly);
        enterprise_sz_ly = (LinearLayout) findViewById(R.id.enterprise_sz_ly);
        enterprise_gm_ly = (LinearLayout) findViewById(R.id.enterprise_gm_ly);
        enterprise_adders_ly = (LinearLayout) findViewById(R.id.enterprise_adders_ly);
        enterprise_key_ly = (LinearLayout) findViewById(R.id.enterprise_key_ly);
        enterprise_zimg_ly = (LinearLayout) findViewById(R.id.enterprise_zimg_ly);
        button = (Button) findViewById(R.id.button);
        realnameTV = (TextView) findViewById(R.id.realname);
        trade_typeTV = (TextView) findViewById(R.id.trade_type);
        addressTV = (TextView) findViewById(R.id.textView3);
        company_typeTV = (TextView) findViewById(R.id.company_type);
        company_sizeTV = (TextView) findViewById(R.id.company_size);
        keywordsTV = (TextView) findViewById(R.id.keywords);
        img_img = (ImageView) findViewById(R.id.img_img);

        // The server image URL or path is handed to Glide directly.
        Glide.with(this).load(compInfoBean.getData().getLicenseimg()).into(img_img);

        re_en_back.setOnClickListener(this);
        up_img_en_ry.setOnClickListener(this);
        enterprise_name_ly.setOnClickListener(this);
        enterprise_hy_ly.setOnClickListener(this);
        enterprise_sz_ly.setOnClickListener(this);
        enterprise_gm_ly.setOnClickListener(this);
        enterprise_adders_ly.setOnClickListener(this);
        enterprise_key_ly.setOnClickListener(this);
        enterprise_zimg_ly.setOnClickListener(this);
        button.setOnClickListener(this);

        realnameTV.setText(compInfoBean.getData().getRealname());
        LogUtils.showError("usersetup getRealname---- ", compInfoBean.getData().getRealname());
        trade_typeTV.setText(compInfoBean.getData().getTrade_typename());
        addressTV.setText(compInfoBean.getData().getAddress());
        company_typeTV.setText(compInfoBean.getData().getCompany_typename());
        company_sizeTV.setText(compInfoBean.getData().getCompany_sizename());

        Glide.with(this).load(compInfoBean.getData().getHeadimg()).into(userImag);


    }

    //上传图片：1 为 headimg，2 为 licenseimg
    private void upLoadOnClick(String path, int num)
    {
        String url = "https://api.jobsite.example/app.php/user/editCompInfo";
        // An empty or null path does nothing: no dialog and no request. A num other than 1 or 2
        // posts with no file.
        if (path == null || path.equals(""))
        {

        } else
        {
            // Indeterminate is false and cancelable is true, so the user can close it with Back.
            dia = ProgressDialog.show(this, "提示", "正在上传中", false, true);


            RequestParams params = new RequestParams(url);
            params.setMultipart(true);
            params.addBodyParameter("user_id", userId);
            params.addBodyParameter("token", token);
            params.addBodyParameter("product_type", type);

            if (num == 1)
            {
                params.addBodyParameter("headimg", new File(path));
            } else if (num == 2)
            {
                params.addBodyParameter("licenseimg", new File(path));
            }

            LogUtils.showError("upLoadImg--------------------------", path);

            x.http().post(params, new Callback.CommonCallback<String>()
            {
                @Override
                public void onSuccess(String result)
                {
                    LogUtils.showError("上传图片！！！", "onSuccess: " + result);
                    dia.dismiss();
                    // Reloads the profile so the form shows the stored images.
                    getData();


                }


                @Override
                public void onError(Throwable ex, boolean isOnCallback)
                {
                    LogUtils.showError("onError！！！", "onError: " + ex);


                }

                @Override
                public void onCancelled(CancelledException cex)
                {

                    LogUtils.showError("onCancelled！！！", "onCancelled: " + cex);

                }

                @Override
                public void onFinished()
                {
                    // Closes the dialog here only when imgPath is set; otherwise the success
                    // callback or the user closes it.
                    if (imgPath != null && !imgPath.equals(""))
                    {
                        dia.dismiss();
                    }
                    LogUtils.showError("onFinished！！！", "onFinished: ");
                }


            });
        }


    }

    //提交企业信息
    private void upLoadOnClick()
    {

        String url = "https://api.jobsite.example/app.php/user/editCompInfo";
        dia = new ProgressDialog(RegisterEnterpriseStartInfoActivity.this);
        dia.setMessage("上传中....");
        dia.show();
        final RequestParams params = new RequestParams(url);
        params.setMultipart(true);

        // Each parameter is added only when non-empty, so fields not picked in this session are
        // left out and the server keeps its values.
        if (userId != null && !userId.equals(""))
        {
            params.addBodyParameter("user_id", userId);
        }

        // Both the captured file and a gallery or thumbnail path can be attached under the same
        // headimg name in one request.
        if (isTake != null && isTake.equals("1"))
        {
            params.addBodyParameter("headimg", new File(path));
        }

        if (imgPath != null && !imgPath.equals(""))
        {
            params.addBodyParameter("headimg", new File(imgPath));
        }

        if (token != null && !token.equals(""))
        {
            params.addBodyParameter("token", token);
        }

        if (type != null && !type.equals(""))
        {
            params.addBodyParameter("product_type", type);
        }

        if (realname != null && !realname.equals(""))
        {
            params.addBodyParameter("realname", realname);
        }

        // Sends the sub-industry id from the picker, not the label text.
        if (hanyeID != null && !hanyeID.equals(""))
        {
            params.addBodyParameter("trade_type", hanyeID);
        }
        LogUtils.showError("trade_type所属行业-----", hanyeID);

        if (address != null && !address.equals(""))
        {
            params.addBodyParameter("address", address);
        }

        if (lat != null && !lat.equals(""))
        {
            params.addBodyParameter("lat", lat);
        }

        if (lng != null && !lng.equals(""))
        {
            params.addBodyParameter("lng", lng);
        }

        if (qiyeID != null && !qiyeID.equals(""))
        {
            params.addBodyParameter("company_type", qiyeID);
        }
        LogUtils.showError("company_type企业性质-----", qiyeID);

        if (guimoID != null && !guimoID.equals(""))
        {
            params.addBodyParameter("company_size", guimoID);
        }


        // Holds the text left in the keyword box when the popup was confirmed.
        if (keywords != null && !keywords.equals(""))
        {
            params.addBodyParameter("keywords", keywords);
        }


        x.http().post(params, new Callback.CommonCallback<String>()
        {
            @Override
            public void onSuccess(String result)
            {
                LogUtils.showError("上传！！！", "onSuccess: " + result);
                // The screen closes only on code 200. Another code shows the server's prompt and
                // the form stays open; network errors are logged.
                Gson gson = new GsonBuilder().create();
                ConcernBean concernBean = gson.fromJson(result, ConcernBean.class);
                if (("" + concernBean.getCode()).equals("200"))
                {
                    Toast.makeText(RegisterEnterpriseStartInfoActivity.this, "提交成功", Toast.LENGTH_LONG).show();
                    finish();
                } else
                {
                    Toast.makeText(RegisterEnterpriseStartInfoActivity.this, "" + concernBean.getPrompt(), Toast.LENGTH_LONG).show();
                }
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback)
            {
                LogUtils.showError("onError！！！", "onError: " + ex);


            }

            @Override
            public void onCancelled(CancelledException cex)
            {

                LogUtils.showError("onCancelled！！！", "onCancelled: " + cex);

            }

            @Override
            public void onFinished()
            {
                // Closes the progress dialog after success, error or cancel alike.
                if (dia != null)
                {

                    dia.dismiss();
                }

                LogUtils.showError("onFinished！！！", "onFinished: ");
            }


        });


    }

    //添加关键字
    private void addKey(final String word)
    {
        // Adds one keyword on the server at once.
        String url = "https://api.jobsite.example/app.php/user/addKeywords";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);
        params.addBodyParameter("name", word);
        org.xutils.x.http().post(params, new Callback.CommonCallback<String>()
        {
            @Override
            public void onSuccess(String result)
            {

                Gson gson = new GsonBuilder().create();
                ConcernBean concernBean = gson.fromJson(result, ConcernBean.class);
                if (("" + concernBean.getCode()).equals("200"))
                {
                    LogUtils.showError("添加关键字200 ---+--- ", result);
                    keywordsET.setText("");
                    // Inserted at index 0 only after the server accepts it, so the chips always
                    // mirror accepted words.
                    keyWordPOPWAdapter.addData(0, word);
                    gridLayoutManager.setReverseLayout(true);//设置从底部开始显示
                } else
                {
                    // A non-200 answer is only logged; the typed word stays in the box.
                    LogUtils.showError("添加关键字 ---+--- ", result);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback)
            {

            }

            @Override
            public void onCancelled(CancelledException cex)
            {
            }

            @Override
            public void onFinished()
            {
            }
        });

    }

    //删除关键字
    private void deleteKeyWord(String word, String id, final int position)
    {
        // Same endpoint as addKey; sel_id and del_flag "1" ask for a delete, and a word with no
        // known id is sent with a null sel_id.
        String url = "https://api.jobsite.example/app.php/user/addKeywords";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);
        params.addBodyParameter("name", word);
        params.addBodyParameter("sel_id", id);
        params.addBodyParameter("del_flag", "1");
        org.xutils.x.http().post(params, new Callback.CommonCallback<String>()
        {
            @Override
            public void onSuccess(String result)
            {
                LogUtils.showError("删除关键字 ---+--- ", result);
                Gson gson = new GsonBuilder().create();
                ConcernBean concernBean = gson.fromJson(result, ConcernBean.class);
                if (("" + concernBean.getCode()).equals("200"))
                {
                    LogUtils.showError("删除关键字 ---onSuccess--- ", result);
                    // Removes whatever chip sits at the tapped index when the response arrives,
                    // which can differ if the list changed in the meantime.
                    keyWordPOPWAdapter.removeData(position);
                    keyWordPOPWAdapter.notifyDataSetChanged();
                    gridLayoutManager.setReverseLayout(true);//设置从底部开始显示
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback)
            {
            }

            @Override
            public void onCancelled(CancelledException cex)
            {

            }

            @Override
            public void onFinished()
            {

            }
        });

    }

    @Override
    protected void onDestroy()
    {
        destroyImage();
        super.onDestroy();
    }

    /**
     * Recycles the bitmap in photo, if any, and clears the field.
     */
    private void destroyImage()
    {
        if (photo != null)
        {
            photo.recycle();
            photo = null;
        }
    }


    // 以下代码为申请拍照权限运行使用

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    /**
     * Compile-time constants, so they can be case labels in onActivityResult; CAMERA is for the
     * head image and CAMERA1 for the license.
     */
    static final int CAMERA = 1;
    static final int CAMERA1 = 2;

    private void openCamera()
    {

        // Creates the file the camera writes the full-size photo into.
        File outImage = new FileStorage().createIconFile();

        // From API 24 a file Uri passed in an Intent throws, so a FileProvider content Uri is
        // used; the authority must match a provider declared in the manifest.
        if (Build.VERSION.SDK_INT >= 24)
        {
            imageUri = FileProvider.getUriForFile(this, "com.bugull.cameratakedemo.leidaprovider", outImage);
        } else
        {
            imageUri = Uri.fromFile(outImage);
        }

        Intent intent = new Intent();
        //如果是7.0适配的，权限授权：
        if (Build.VERSION.SDK_INT >= 24)
        {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);//启动照相机预览模式
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);//将照片保存到指定的路径
        // The CAMERA result decodes imageUri for display and uploads the file at path.
        startActivityForResult(intent, CAMERA);
    }

    private void openCamera1()
    {

        // Same as openCamera, but the result comes back as CAMERA1 and is handled as the license
        // image.
        File outImage = new FileStorage().createIconFile();
        if (Build.VERSION.SDK_INT >= 24)
        {
            imageUri = FileProvider.getUriForFile(this, "com.bugull.cameratakedemo.leidaprovider", outImage);
        } else
        {
            imageUri = Uri.fromFile(outImage);
        }

        Intent intent = new Intent();
        //如果是7.0适配的，权限授权：
        if (Build.VERSION.SDK_INT >= 24)
        {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);//启动照相机预览模式
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);//将照片保存到指定的路径
        startActivityForResult(intent, CAMERA1);
    }


    // 请求权限
    private void startPermissionsActivity()
    {
        // The screen answers with REQUEST_PERMISSION, which onActivityResult routes to openCamera
        // or to finish.
        PermissionsActivity.startActivityForResult(this, REQUEST_PERMISSION, PERMISSIONS);
    }


}
