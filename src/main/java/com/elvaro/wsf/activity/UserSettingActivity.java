/*
 * Shows and edits the signed-in user's profile settings. onCreate reads the user id, token,
 * product type and avatar URL from the launching intent. getData then posts these to the server,
 * parses the reply with Gson into infoBean and, on code "200", lets setData fill the views and
 * register this activity as click listener for the setting rows. Each row opens a popup that dims
 * the window. Confirming a text popup stores the edit in one of phoneTx, emailTx, setAddress or
 * signname and calls upLoadOnClick, which posts all four together. Picking or shooting a picture
 * instead sends a multipart avatar upload followed by a fresh getData. The rows only get their
 * listeners inside setData, after infoBean has been assigned, so the popups that read infoBean run
 * with a loaded profile.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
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

import com.alibaba.mobileim.utility.IMPrefsTools;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.im.wsf.helper.LoginSampleHelper;
import com.elvaro.wsf.MyApplication;
import com.elvaro.wsf.R;
import com.elvaro.wsf.bean.ConcernBean;
import com.elvaro.wsf.bean.UserSetupBean;
import com.elvaro.wsf.util.EncodingUtils;
import com.elvaro.wsf.util.LogUtils;
import com.elvaro.wsf.widget.FileStorage;
import com.elvaro.wsf.widget.PermissionsChecker;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Serves as its own click listener: the setting rows and the logout button all route through
 * onClick, which switches on the view id.
 */
public class UserSettingActivity extends Activity implements View.OnClickListener {

    /**
     * Last parsed profile reply. It stays null until the first getData reply arrives, and the edit
     * popups read it to pre-fill their fields.
     */
    private UserSetupBean infoBean;
    private LinearLayout back;
    /**
     * Product type from the intent extras, posted with every request. In setData "2" relabels the
     * name row and any other value reveals the sex row; in the code popup only "1" shows the sex.
     */
    private String type;
    private String userId;
    private String token;
    private ImageView userImag;
    private PopupWindow mPopWindow;
    /**
     * Set only by the request-222 result in onActivityResult. The upload callbacks check it to
     * decide whether to dismiss dia.
     */
    private String imgPath = null;
    /**
     * Progress dialog created in the multipart branch of each upLoadOnClick overload and dismissed
     * from their callbacks.
     */
    private ProgressDialog dia;
    private Button outBt;
    private String headImg;
    private RelativeLayout anquan_ry;
    private RelativeLayout up_address_ry;
    private TextView address1;
    private RelativeLayout qianming_ry;
    private RelativeLayout er_code_ry;
    private RelativeLayout up_img_ry;
    private RelativeLayout up_name_ry;
    private TextView qianming;
    private EditText getSignNameEt;
    private LoginSampleHelper loginSampleHelper;
    private EditText getAddressEt;
    private TextView anquanTx;
    /**
     * Only logged when the address popup opens; the popup itself shows the address from infoBean.
     */
    private String address;
    /**
     * phoneTx, emailTx, setAddress and signname are the four values sent on every text update.
     * setData seeds them from the loaded profile, and each popup overwrites only its own ones
     * before posting.
     */
    private String phoneTx;
    private String emailTx;
    /**
     * QR value from the profile; it is only logged, while the code popup builds its image from the
     * user id.
     */
    private String qCode;
    private String setAddress;
    private String signname;

    /**
     * Storage and camera permissions checked on API 23 and later before the camera opens; the same
     * array is handed to PermissionsActivity.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,

            Manifest.permission.CAMERA

    };
    private PermissionsChecker mPermissionsChecker;

    /**
     * Request code for PermissionsActivity. In onActivityResult result code 1 finishes this screen
     * and any other result opens the camera.
     */
    private static final int REQUEST_PERMISSION = 4;

    /**
     * The launching intent must carry extras, because getExtras is dereferenced directly to read
     * product_type, user_id, token and headImg.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting_img);
        mPermissionsChecker = new PermissionsChecker(this);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        type = bundle.getString("product_type");
        userId = bundle.getString("user_id");
        token = bundle.getString("token");
        headImg = bundle.getString("headImg");
        back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //头像
        ImageView user_img = (ImageView) findViewById(R.id.user_img);
        // Shows the avatar URL passed in by the caller so an image appears before getData returns;
        // setData later loads the server's headimg into the same view.
        Glide.with(this).load(headImg).into(user_img);


        outBt = (Button) findViewById(R.id.out_bt);
        outBt.setOnClickListener(this);

        // IM login helper, used only by the logout branch of onClick.
        loginSampleHelper = LoginSampleHelper.getInstance();


        //个人信息
        getData();

    }


    /**
     * Row clicks open their popup. Every popup reads infoBean or fields filled in setData, which
     * is why their listeners are registered there rather than in onCreate.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.up_img_ry:
                showPopupWindowImg();
                break;
            case R.id.anquan_ry:
                showPopupWindowAnQuan();
                break;
            case R.id.up_address_ry:
                showPopupWindowAddress();
                break;
            case R.id.qianming_ry:
                showPopupWindowQianMing();
                break;
            case R.id.er_code_ry:
                showPopupWindowCode();
                break;
            //退出登录
            case R.id.out_bt:

                // Logout. When a username is stored, it also signs out of the IM session, clears
                // the saved password and sets "isbaocun" to "0". Both branches then open
                // LoginActivity the same way.
                String username = IMPrefsTools.getStringPrefs(MyApplication.app, "username");
                if (username != null) {
                    loginSampleHelper.loginOut_Sample();

                    IMPrefsTools.setStringPrefs(MyApplication.app, "psw", "");
                    IMPrefsTools.setStringPrefs(MyApplication.app, "isbaocun", "0");


                    Intent intent = new Intent(UserSettingActivity.this, LoginActivity.class);
                    // CLEAR_TOP drops activities above an existing LoginActivity in the task; this
                    // screen and MainActivity are then finished explicitly.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    // MainActivity.self is a static reference and must be non-null here, or this
                    // line throws after LoginActivity has already been started.
                    MainActivity.self.finish();
                } else {
                    Intent intent = new Intent(UserSettingActivity.this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    MainActivity.self.finish();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Posts user_id, token and product_type to the setup query endpoint. The error, cancel and
     * finish callbacks do nothing, so on failure the screen keeps whatever it last showed.
     */
    private void getData() {
        String url = "https://www.app-server.example/app.php/user/getUserSetup";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new GsonBuilder().create();
                // infoBean is replaced before the code check, so even a non-200 reply becomes the
                // object the popups later read from.
                infoBean = gson.fromJson(result, UserSetupBean.class);
                // Appending "" turns the code into text whether the bean holds it as a number or a
                // string; for example 200 and "200" both give "200".
                String code = infoBean.getCode() + "";
                if (code.equals("200")) {
                    LogUtils.showError("用户设置信息 ---+--- ", result);
                    setData(infoBean);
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
     * Binds the profile into the main layout and wires the row listeners. It runs after every
     * successful getData, including the one that follows an avatar upload, so listeners are simply
     * set again.
     */
    private void setData(UserSetupBean bean) {
        userImag = (ImageView) findViewById(R.id.user_img);
        TextView name_en = (TextView) findViewById(R.id.names);
        RelativeLayout sexLy = (RelativeLayout) findViewById(R.id.sex_layout);
        View ling = findViewById(R.id.sex_ling);
        TextView name = (TextView) findViewById(R.id.type_name_tv);
        // For type "2" only the label of the name row changes and the sex row keeps the visibility
        // the layout gave it; any other type shows the sex row, its divider and the sex value.
        if (type.equals("2")) {
            name.setText("名称");
        } else {
            sexLy.setVisibility(View.VISIBLE);
            ling.setVisibility(View.VISIBLE);
            TextView sexTv = (TextView) findViewById(R.id.sex);
            String sex = bean.getData().getSex();
            sexTv.setText(sex);
        }

        TextView phone_u = (TextView) findViewById(R.id.phone_phone);


        up_img_ry = (RelativeLayout) findViewById(R.id.up_img_ry);
        up_name_ry = (RelativeLayout) findViewById(R.id.up_name_ry);
        anquan_ry = (RelativeLayout) findViewById(R.id.anquan_ry);
        anquanTx = (TextView) findViewById(R.id.anquan_tx);

//修改地址
        up_address_ry = (RelativeLayout) findViewById(R.id.up_address_ry);
//签名
        qianming_ry = (RelativeLayout) findViewById(R.id.qianming_ry);

        er_code_ry = (RelativeLayout) findViewById(R.id.er_code_ry);

        qianming = (TextView) findViewById(R.id.qianming);

        up_img_ry.setOnClickListener(this);
        up_name_ry.setOnClickListener(this);
        up_address_ry.setOnClickListener(this);
        anquan_ry.setOnClickListener(this);
        qianming_ry.setOnClickListener(this);
        er_code_ry.setOnClickListener(this);


        LogUtils.showError("getHeadimg  =  --", bean.getData().getHeadimg());
        LogUtils.showError("getUsername  =  --", bean.getData().getUsername());
        LogUtils.showError("getAddress  =  --", bean.getData().getAddress());
        // trim() is called on each field, so realname, username, email, address and signname must
        // be non-null; the appended "" only converts and does not guard against null.
        String tx = bean.getData().getRealname().trim() + "";

        name_en.setText(tx);
        phone_u.setText(bean.getData().getUsername().trim() + "");
        anquanTx.setText(bean.getData().getEmail().trim() + "");

        address1 = (TextView) findViewById(R.id.address_1);
        address1.setText(bean.getData().getAddress().trim() + "");

        qianming.setText(bean.getData().getSignname().trim() + "");
        // Every text edit posts all four fields, so the ones not edited go with their loaded values.
        phoneTx = bean.getData().getUsertel();
        emailTx = bean.getData().getEmail();
        setAddress = bean.getData().getAddress();
        signname = bean.getData().getSignname();


        // Stored and logged only; showPopupWindowCode does not read it.
        qCode = bean.getData().getQrcode();
        LogUtils.showError("qCode  =  --", qCode);
        // Replaces the intent-supplied avatar with the server's headimg; after an upload this is
        // how the new image appears.
        Glide.with(this).load(bean.getData().getHeadimg()).into(userImag);

    }

    /**
     * URI of the last camera or gallery image. openCamera sets it to the output file before
     * launching the capture, and onActivityResult reads it back or replaces it with the URI a
     * result returns.
     */
    Uri imageUri;
    /**
     * Request codes whose results onActivityResult handles by showing the image without uploading
     * (ONE and TWO) or by decoding it at a quarter of its size (THREE).
     */
    private static final int TAKE_PHOTO_REQUEST_ONE = 333;
    private static final int TAKE_PHOTO_REQUEST_TWO = 444;
    private static final int TAKE_PHOTO_REQUEST_THREE = 555;
    private static final int RESULT_CAMERA_IMAGE = 10010;
    /**
     * File path that upLoadOnClick() sends as the avatar. It is set by the picture selector result
     * or by compressImage, and cleared as soon as the multipart request is built.
     */
    private String photoPath;
    /**
     * Restricts the picture selector to images.
     */
    private int chooseMode = PictureMimeType.ofImage();

    private int themeId = R.style.picture_default_style;

    /**
     * Passed back into the selector so it opens with the previous choice checked; replaced by each
     * selector result.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Dispatches results by request code. The camera case and the selector case both end in an
     * avatar upload; the 222 case also calls upLoadOnClick; the other capture codes only update
     * the preview or delete a cancelled entry.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The capture app wrote the photo to imageUri. It is decoded at full size for the
            // preview, and then the file named by the path field is uploaded. If decoding throws,
            // the catch prints the trace and no upload is sent.
            case CAMERA:
                if (resultCode == RESULT_OK) {
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
                        userImag.setImageBitmap(bitmap);
                        upLoadOnClick(path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            // Result of PermissionsActivity: code 1 closes this screen, and any other code,
            // including RESULT_OK, goes on to openCamera.
            case REQUEST_PERMISSION:
                if (resultCode == 1) {
                    finish();
                } else {
                    openCamera();
                }
                break;
            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择结果回调
                if (resultCode == RESULT_OK) {
                    // With maxSelectNum(1) the loop leaves photoPath at the single chosen file; if
                    // several came back, the last one wins. An empty list leaves photoPath
                    // unchanged, and upLoadOnClick then sends the text fields instead.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < selectList.size(); i++) {
                        photoPath = selectList.get(i).getPath();
                    }
                    upLoadOnClick();
                }
                break;
            // Gallery or crop result: shows the returned thumbnail and uses the returned URI or,
            // when there is none, inserts the bitmap into MediaStore to obtain one. It then
            // resolves that URI's DATA column into imgPath. The upLoadOnClick() call here uploads
            // photoPath, while imgPath only affects when the callbacks dismiss dia.
            case 222:
                if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(UserSettingActivity.this, "点击取消从相册选择", Toast.LENGTH_LONG).show();
                } else {
                    try {
                        Bitmap photo = data.getParcelableExtra("data");
                        userImag.setImageBitmap(photo);
                        if (data.getData() != null) {
                            imageUri = data.getData();
                        } else {
                            imageUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), photo,
                                    null, null));
                        }
                        userImag.setImageURI(imageUri);

                        String[] proj = {MediaStore.Images.Media.DATA};
                        // managedQuery ties the cursor to this activity's lifecycle; the DATA
                        // column holds the file-system path of the media entry.
                        Cursor cursor = managedQuery(imageUri, proj, null, null, null);
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        imgPath = cursor.getString(column_index);
                        LogUtils.showError("path = ", imgPath);
                        upLoadOnClick();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Captured image shown without uploading. On cancel the entry at imageUri is deleted
            // so no empty placeholder remains in the media store.
            case TAKE_PHOTO_REQUEST_ONE:
                if (resultCode == RESULT_CANCELED) {
                    deleteImageUri(UserSettingActivity.this, imageUri);
                } else {
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
                        userImag.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // A cancel deletes the entry at imageUri. Otherwise the thumbnail from the result is
            // shown and imageUri is taken from the result, or created by inserting the thumbnail
            // into MediaStore.
            case TAKE_PHOTO_REQUEST_TWO:
                if (resultCode == RESULT_CANCELED) {
                    deleteImageUri(UserSettingActivity.this, imageUri);
                } else {
                    Bitmap photo = data.getParcelableExtra("data");
                    userImag.setImageBitmap(photo);
                    if (data.getData() != null) {
                        imageUri = data.getData();
                    } else {
                        imageUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), photo,
                                null, null));
                    }
                    LogUtils.showError("imageUri = ", imageUri);
                }
                break;
            case TAKE_PHOTO_REQUEST_THREE:
                if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(UserSettingActivity.this, "点击取消从相册选择", Toast.LENGTH_LONG).show();
                } else {
                    // Decodes through getOptions at inSampleSize 4 in RGB_565; for example, a
                    // 4000x3000 file becomes 1000x750 at 2 bytes per pixel, about 1.5 MB instead
                    // of 48 MB.
                    Bitmap formatBitmap = BitmapFactory.decodeFile(imageUri.getPath(), getOptions(imageUri.getPath()));
                    userImag.setImageBitmap(formatBitmap);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Removes the content entry at uri through the resolver; used when a capture is cancelled.
     */
    public static void deleteImageUri(Context context, Uri uri) {
        context.getContentResolver().delete(uri, null, null);
    }

    /**
     * The first decode with inJustDecodeBounds set only fills outWidth and outHeight without
     * allocating pixels. The returned options then decode for real at a quarter of the width and
     * height with 2 bytes per pixel. The sample size is fixed at 4 whatever size was measured.
     */
    public static BitmapFactory.Options getOptions(String imgPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);

        options.inPreferredConfig = Bitmap.Config.RGB_565;//采用低质量的输出格式
        options.inSampleSize = 4;  //采样率，缩小为原来的1/4

        options.inJustDecodeBounds = false;
        return options;
    }

    /**
     * Chooser between camera and gallery. Like every popup here, it dims the window to alpha 0.4,
     * shows itself near the top of the decor view and restores alpha 1 on dismiss.
     */
    private void showPopupWindowImg() {
        View view = null;
        view = LayoutInflater.from(this).inflate(R.layout.user_setting_setting_popw_img, null);
        // Passing true makes the popup focusable so its contents can take input;
        // INPUT_METHOD_NEEDED with ADJUST_RESIZE keeps any input fields above the keyboard.
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopWindow.setContentView(view);
        TextView baicao = (TextView) view.findViewById(R.id.baicao);
        baicao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                // Runtime permissions apply from API 23; below that the camera opens directly. If
                // any permission is missing, PermissionsActivity runs first and its answer comes
                // back under REQUEST_PERMISSION.
                if (Build.VERSION.SDK_INT >= 23) {
                    //动态检查权限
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

        TextView xiang_ze = (TextView) view.findViewById(R.id.xiang_ze);
        xiang_ze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                // Single-image gallery pick with no camera tile. The choice returns under
                // PictureConfig.CHOOSE_REQUEST, where photoPath is set and the upload starts.
                PictureSelector.create(UserSettingActivity.this)
                        .openGallery(chooseMode)
                        .theme(themeId)
                        .maxSelectNum(1)// 最大图片选择数量
                        .minSelectNum(1)// 最少选择数量
                        .imageSpanCount(4)// 每行显示个数
                        .selectionMode(PictureConfig.MULTIPLE)// 多选
                        .previewImage(true)// 是否可预览图片
                        .compressGrade(3)// 压缩档次
                        .isCamera(false)// 是否显示拍照按钮
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .glideOverride(160, 160)// glide 加载宽高
                        .selectionMedia(selectList)
                        .compressMaxKB(1)
                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code

            }
        });

        RelativeLayout click_to_dismiss = (RelativeLayout) view.findViewById(R.id.click_to_dismiss);
        click_to_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        // Used only for the API 24+ y offset, which is its height plus its window y plus 60. It is
        // inflated here and never attached or laid out, so its height reads 0.
        View rootview = LayoutInflater.from(this).inflate(R.layout.layout_setting_img, null);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Alpha 0.4 dims the activity while the popup is up; the dismiss listener below sets it
        // back to 1.
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        mPopWindow.setTouchable(true);
        mPopWindow.setFocusable(true);
        // The background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        // Before API 24 the popup is placed 60 px below the top-left corner of the decor view.
        if (Build.VERSION.SDK_INT < 24)
            mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 60);
        else {
            int[] location = new int[2];
            rootview.getLocationInWindow(location);
            //让popupwindow在控件下方显示y=控件高度+偏移量
            mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, rootview.getHeight() + location[1] + 60);
            mPopWindow.update();
        }
        mPopWindow.update();
        // Restores full opacity however the popup closes: confirm, cancel, the dismiss area or a
        // tap outside.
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
     * Name popup: confirm and cancel both only dismiss it, so nothing is stored or posted from
     * here.
     */
    private void showPopupWindowName() {
        View view = null;
        view = LayoutInflater.from(this).inflate(R.layout.user_setting_setting_popw_name, null);
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopWindow.setContentView(view);
        TextView enter = (TextView) view.findViewById(R.id.user_setting_enter);
        TextView cancel = (TextView) view.findViewById(R.id.user_setting_cancel);

        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        View rootview = LayoutInflater.from(this).inflate(R.layout.layout_setting_img, null);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        mPopWindow.setTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        if (Build.VERSION.SDK_INT < 24)
            mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 60);
        else {
            int[] location = new int[2];
            rootview.getLocationInWindow(location);
            //让popupwindow在控件下方显示y=控件高度+偏移量
            mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, rootview.getHeight() + location[1] + 60);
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
     * Phone and email editor. It reads infoBean when it opens, so it depends on a completed
     * getData.
     */
    private void showPopupWindowAnQuan() {
        View view = null;
        view = LayoutInflater.from(this).inflate(R.layout.user_setting_setting_popw_anquan, null);
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopWindow.setContentView(view);
        TextView enter = (TextView) view.findViewById(R.id.anquan_enter);
        TextView cancel = (TextView) view.findViewById(R.id.anquan_cancel);
        // The local EditTexts are read from the anonymous confirm listener, which requires them to
        // be effectively final.
        EditText phone = (EditText) view.findViewById(R.id.anquan_phone_ed);
        // The fields are pre-filled from the loaded profile. Confirm stores the trimmed text in
        // phoneTx and emailTx and posts it together with the current setAddress and signname,
        // which hold the loaded values until edited.
        phone.setText(infoBean.getData().getUsertel());
        EditText email = (EditText) view.findViewById(R.id.anquan_emial_ed);
        email.setText(infoBean.getData().getEmail());

        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneTx = phone.getText().toString().trim();
                emailTx = email.getText().toString().trim();

                // Dismiss restores the window alpha first; the update request that follows is
                // asynchronous and does not refresh the phone or email view on success.
                mPopWindow.dismiss();
                upLoadOnClick();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        View rootview = LayoutInflater.from(this).inflate(R.layout.layout_setting_img, null);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        mPopWindow.setTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        if (Build.VERSION.SDK_INT < 24)
            mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 60);
        else {
            int[] location = new int[2];
            rootview.getLocationInWindow(location);
            //让popupwindow在控件下方显示y=控件高度+偏移量
            mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, rootview.getHeight() + location[1] + 60);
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
     * Address editor: shows the loaded address as text and pre-fills the input with it. Confirm
     * trims the input into setAddress and posts it together with the other three fields, and
     * address1 shows the new value once the server answers "200".
     */
    private void showPopupWindowAddress() {
        View view = null;
        view = LayoutInflater.from(this).inflate(R.layout.user_setting_setting_popw_address, null);
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopWindow.setContentView(view);
        TextView enter = (TextView) view.findViewById(R.id.user_setting_address_enter);
        TextView cancel = (TextView) view.findViewById(R.id.user_setting_address_cancel);
        TextView addressTV = (TextView) view.findViewById(R.id.address_tx_popu);
        LogUtils.showError("address ? null ? -- ", address);
        // Both values come from the last getData. A successful text update refreshes address1 but
        // not infoBean, so reopening the popup shows the address as it was before the edit.
        addressTV.setText(infoBean.getData().getAddress());

        getAddressEt = (EditText) view.findViewById(R.id.ed_user_setting_address);
        getAddressEt.setText(infoBean.getData().getAddress());


        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                setAddress = getAddressEt.getText().toString().trim();

                upLoadOnClick();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        View rootview = LayoutInflater.from(this).inflate(R.layout.layout_setting_img, null);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        mPopWindow.setTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        if (Build.VERSION.SDK_INT < 24)
            mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 60);
        else {
            int[] location = new int[2];
            rootview.getLocationInWindow(location);
            //让popupwindow在控件下方显示y=控件高度+偏移量
            mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, rootview.getHeight() + location[1] + 60);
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
     * Signature editor, following the address flow: pre-fill from infoBean, trim into signname,
     * post all four fields, and show the new value in qianming after a "200" reply.
     */
    private void showPopupWindowQianMing() {
        View view = null;
        view = LayoutInflater.from(this).inflate(R.layout.user_setting_setting_popw_qianming, null);
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopWindow.setContentView(view);
        TextView enter = (TextView) view.findViewById(R.id.user_setting_qingming_enter);
        TextView cancel = (TextView) view.findViewById(R.id.user_setting_qingming_cancel);
        getSignNameEt = (EditText) view.findViewById(R.id.ed_user_setting_qianming);
        getSignNameEt.setText(infoBean.getData().getSignname());
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                //签名
                signname = getSignNameEt.getText().toString().trim();

                upLoadOnClick();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        View rootview = LayoutInflater.from(this).inflate(R.layout.layout_setting_img, null);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        mPopWindow.setTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        if (Build.VERSION.SDK_INT < 24)
            mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 60);
        else {
            int[] location = new int[2];
            rootview.getLocationInWindow(location);
            //让popupwindow在控件下方显示y=控件高度+偏移量
            mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, rootview.getHeight() + location[1] + 60);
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
     * Card popup showing the real name, the sex for type "1", and a 500x500 QR image built from
     * the user id with the avatar as its logo.
     */
    private void showPopupWindowCode() {
        View view = null;
        view = LayoutInflater.from(this).inflate(R.layout.user_setting_setting_popw_code, null);
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopWindow.setContentView(view);
        TextView name = (TextView) view.findViewById(R.id.name);
        name.setVisibility(View.VISIBLE);
        name.setText(infoBean.getData().getRealname());
        TextView sex = (TextView) view.findViewById(R.id.sex);
        if (type.equals("1")){
            sex.setVisibility(View.VISIBLE);
            sex.setText(infoBean.getData().getSex());
        }


        ImageView img = (ImageView) view.findViewById(R.id.add_code);

        // decodeFile returns null when headimg does not name a readable local file, and that null
        // is then passed to createQRCode as the logo.
        Bitmap logoBitmap = BitmapFactory.decodeFile(infoBean.getData().getHeadimg());
        Bitmap bitmap = EncodingUtils.createQRCode(infoBean.getData().getUser_id(), 500, 500, logoBitmap);

        img.setImageBitmap(bitmap);
        RelativeLayout click_to_dismiss = (RelativeLayout) view.findViewById(R.id.click_to_dismiss);
        click_to_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        View rootview = LayoutInflater.from(this).inflate(R.layout.layout_setting_img, null);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        mPopWindow.setTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        if (Build.VERSION.SDK_INT < 24)
            mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 60);
        else {
            int[] location = new int[2];
            rootview.getLocationInWindow(location);
            //让popupwindow在控件下方显示y=控件高度+偏移量
            mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, rootview.getHeight() + location[1] + 60);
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
     * Posts to the setup endpoint in one of two shapes. A null or empty path sends the four text
     * fields and, on code "200", copies setAddress and signname into their views. Any other path
     * shows a progress dialog, uploads that file as headimg and reloads the profile on success.
     */
    private void upLoadOnClick(String path) {

        String url = "https://www.app-server.example/app.php/user/setUserSetup";
        if (path == null || path.equals("")) {
            RequestParams params = new RequestParams(url);

            params.addBodyParameter("user_id", userId);
            params.addBodyParameter("token", token);
            params.addBodyParameter("product_type", type);
            params.addBodyParameter("usertel", phoneTx);
            params.addBodyParameter("email", emailTx);
            params.addBodyParameter("address", setAddress);
            LogUtils.showError("address！！！", setAddress);
            params.addBodyParameter("signname", signname);
            LogUtils.showError("signname！！！", signname);

            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.showError("用户设置修改！！！", "onSuccess: " + result);

                    Gson gson = new GsonBuilder().create();
                    ConcernBean concernBean = gson.fromJson(result, ConcernBean.class);

                    // Only a "200" code updates the address and signature views; any other code
                    // leaves them as they were and shows nothing to the user.
                    if (concernBean.getCode().equals("200")) {

                        address1.setText(setAddress);
                        qianming.setText(signname);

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
                    // dia is dismissed here only when imgPath is non-empty, and imgPath is set
                    // only by the request-222 result; in the multipart branch onSuccess has
                    // already dismissed it.
                    if (imgPath != null && !imgPath.equals("")) {

                        dia.dismiss();
                    }
                    LogUtils.showError("onFinished！！！", "onFinished: ");
                }
            });

        } else {
            // The dialog is indeterminate and cancelable, so back closes it while the request
            // keeps running.
            dia = ProgressDialog.show(this, "提示", "正在上传中", false, true);

            RequestParams params = new RequestParams(url);
            // Multipart mode lets xUtils send the File parameter as a file part rather than as a
            // plain form field.
            params.setMultipart(true);

            params.addBodyParameter("user_id", userId);
            params.addBodyParameter("token", token);
            params.addBodyParameter("product_type", type);
            params.addBodyParameter("headimg", new File(path));
            LogUtils.showError("upLoadImg--------------------------", path);

            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.showError("上传图片！！！", "onSuccess: " + result);
                    dia.dismiss();
                    // The reload refreshes every view and infoBean, including the avatar from the
                    // new headimg.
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
                    if (imgPath != null && !imgPath.equals("")) {

                        dia.dismiss();
                    }
                    LogUtils.showError("onFinished！！！", "onFinished: ");
                }
            });

        }
    }


    /**
     * Same two request shapes as the path overload, but the image comes from the photoPath field.
     * Because photoPath is cleared once the multipart request is built, the next call without a
     * new image takes the text branch.
     */
    private void upLoadOnClick() {
        String url = "https://www.app-server.example/app.php/user/setUserSetup";
        if (photoPath == null || photoPath.equals("")) {
            RequestParams params = new RequestParams(url);

            params.addBodyParameter("user_id", userId);
            params.addBodyParameter("token", token);
            params.addBodyParameter("product_type", type);
            params.addBodyParameter("usertel", phoneTx);
            params.addBodyParameter("email", emailTx);
            params.addBodyParameter("address", setAddress);
            LogUtils.showError("address！！！", setAddress);
            params.addBodyParameter("signname", signname);
            LogUtils.showError("signname！！！", signname);

            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.showError("用户设置修改！！！", "onSuccess: " + result);

                    Gson gson = new GsonBuilder().create();
                    ConcernBean concernBean = gson.fromJson(result, ConcernBean.class);

                    if (concernBean.getCode().equals("200")) {

                        address1.setText(setAddress);
                        qianming.setText(signname);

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
                    if (imgPath != null && !imgPath.equals("")) {

                        dia.dismiss();
                    }
                    LogUtils.showError("onFinished！！！", "onFinished: ");
                }
            });

        } else {
            dia = ProgressDialog.show(this, "提示", "正在上传中", false, true);

            RequestParams params = new RequestParams(url);
            params.setMultipart(true);

            params.addBodyParameter("user_id", userId);
            params.addBodyParameter("token", token);
            params.addBodyParameter("product_type", type);
            params.addBodyParameter("headimg", new File(photoPath));
            LogUtils.showError("upLoadImg-----", photoPath);
            // Cleared before the post, so a failed upload is not sent again by a later call; the
            // image has to be picked again.
            photoPath = null;

            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.showError("上传图片！！！", "onSuccess: " + result);
                    dia.dismiss();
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
                    if (imgPath != null && !imgPath.equals("")) {

                        dia.dismiss();
                    }
                    LogUtils.showError("onFinished！！！", "onFinished: ");
                }
            });

        }
    }


    /**
     * Loads a file scaled toward 480x800 and compresses it. A bounds-only decode comes first; the
     * sample size is the integer ratio of the longer side to its limit. For example, a 2000x1000
     * image gives be = (int)(2000 / 480) = 4 and decodes to 500x250, while square images and
     * images within the limits keep be at 1.
     */
    private Bitmap getimage(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;
        float ww = 480f;
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;
        //如果宽度大的话根据宽度固定大小缩放
        if (w > h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            //如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        // Keeps inSampleSize at 1 or more.
        if (be <= 0) be = 1;
        newOpts.inSampleSize = be;    //设置缩放比例
        //重新读入图片，注意这次把options.inJustDecodeBounds 设回false了
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        return compressImage(bitmap);
    }

    /**
     * Re-encodes as JPEG, lowering the quality until the result is at most 100 KB by integer
     * division, so anything under 103424 bytes passes. The first pass in the loop repeats quality
     * 100, then quality drops to 90, 80 and so on. The result is decoded, inserted into
     * MediaStore, and photoPath is set to the stored file's DATA path so upLoadOnClick() would
     * send it.
     */
    private Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中  
        int options = 100;

        while (baos.toByteArray().length / 1024 > 100) {  //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            //重置baos即清空baos
            baos.reset();
            //这里压缩options%，把压缩后的数据存放到baos中
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            //每次都减少10

            options -= 10;
        }

        //把压缩后的数据baos存放到ByteArrayInputStream中
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        //把ByteArrayInputStream数据生成图片
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);

        //保存到媒体库并取得文件路径
        Uri savedUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null));

        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(savedUri, proj, null, null, null);
        // A null or empty cursor leaves photoPath as it was, and the compressed bitmap is still
        // returned.
        if (cursor != null) {
            int count = cursor.getCount();
            if (count < 1)
                return bitmap;
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            photoPath = cursor.getString(column_index);
            LogUtils.showError("path = ", photoPath);
        }

        return bitmap;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Fixed external-storage file that the CAMERA result passes to upLoadOnClick as the avatar to
     * upload.
     */
    String path = Environment.getExternalStorageDirectory() + "/leida/icon/leidauser.png";

    private String mCurrentPhotoPath;

    /**
     * Creates the output file through FileStorage, turns it into a URI and launches the capture
     * intent with EXTRA_OUTPUT, so the camera app writes the full image to imageUri. The result
     * arrives under CAMERA.
     */
    private void openCamera() {
        //需要创建一个文件，用来存储拍照后的照片
        File file = new FileStorage().createIconFile();
        if (Build.VERSION.SDK_INT >= 24) {//7.0以上要通过FileProvider将File转化为Uri
            imageUri = FileProvider.getUriForFile(this, "com.bugull.cameratakedemo.leidaprovider", file);
        } else {//7.0以下则直接使用Uri的fromFile方法将File转化为Uri
            imageUri = Uri.fromFile(file);
        }

        //启动相机程序
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= 24) {
            // Lets the camera app open the content URI it receives; it is only needed for the
            // content URIs used from API 24.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, CAMERA);
    }

    /**
     * Request code for openCamera, matched by the first case in onActivityResult.
     */
    static final int CAMERA = 1;

    /**
     * 请求所需权限
     */
    private void startPermissionsActivity() {
        // Starts the permission screen for PERMISSIONS; its answer returns to onActivityResult
        // under REQUEST_PERMISSION.
        PermissionsActivity.startActivityForResult(this, REQUEST_PERMISSION, PERMISSIONS);
    }
}
