/*
 * Loads the user's settings from the server, wires the settings rows and two switches from that
 * response, and posts each change back. onCreate reads the caller's product type, user id and
 * token, which every request sends; getInfoData fetches the current setup and, only on code 200,
 * hands it to initView, which sets the resume and location switches and attaches the row
 * listeners. Switch flips, picker choices and the industry popup all end in setData, which posts
 * only non-empty values, so the fields hyTx, rzCode and jlCode carry earlier choices into later
 * posts. A second popup collects a title, a body and images chosen with PictureSelector, and
 * fabuData posts them as multipart.
 */
package com.elvaro.wsf.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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

import com.bigkoo.pickerview.OptionsPickerView;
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
import java.util.Arrays;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Acts as its own click listener for the back row and the settings rows; the buttons inside the
 * popups get their own anonymous listeners instead.
 */
public class UserSettingCenterActivity extends Activity implements View.OnClickListener{

    private LinearLayout back;
    private SwitchButton jiliButton,dweiButton;

    private EditText edName;
    /**
     * userId, type and token come from the launching intent and go into every request. hyTx,
     * rzCode and jlCode hold the last industry text, log visibility and resume audience chosen on
     * this screen; they start null, which setData treats the same as empty.
     */
    private String userId,type,token,hyTx,keys,lat,lng,rzCode,jlCode,diweiCode;
    private List<String> riziList,jianliList;
    /**
     * Holds whichever popup was created last, industry or publish; the dismiss buttons and
     * fabuData close it through this field.
     */
    private PopupWindow mPopWindow;

    private TextView hy_tx;

    /**
     * Set in getInfoData's success callback before initView reads it.
     */
    private UserSetupBean userSetupBean;

    private GridImageAdapter adapter;
    /**
     * Shared by the image grid, the gallery picker (as its preselection) and fabuData (as the
     * upload list); onActivityResult replaces it with a new list rather than filling the old one.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Limits the gallery to images when onAddPicClickListener opens it.
     */
    private int chooseMode = PictureMimeType.ofImage();
    /**
     * Set in showPopupWindow3, before the grid built there can open the gallery.
     */
    private int themeId;
    private EditText titleEd,bodyEd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pj_setting_layout);

        // Reads from the launching intent's extras the three values that every request sends.
        Intent callIntent = getIntent();
        Bundle callb = callIntent.getExtras();
        type = callb.getString("product_type");
        userId = callb.getString("user_id");
        token = callb.getString("token");

        // Only the back row is wired here; the other rows and the switches get listeners in
        // initView, so they do nothing until the settings load returns code 200.
        back = (LinearLayout) findViewById(R.id.pj_set_back);
        back.setOnClickListener(this);

        // Starts the asynchronous load; initView runs from its callback, not from here.
        getInfoData();
    }
    /**
     * Runs once per successful load. The rows were inflated in onCreate, and each switch gets its
     * loaded state before its listener is attached.
     */
    private void initView(UserSetupBean userSetupBean) {
        RelativeLayout setting = (RelativeLayout)findViewById(R.id.person_setting_ry);
        RelativeLayout heiname = (RelativeLayout)findViewById(R.id.heiname_ry);
        RelativeLayout rizi_ry = (RelativeLayout)findViewById(R.id.rizi_ry);
        RelativeLayout open_jianli = (RelativeLayout)findViewById(R.id.open_jianli);
        RelativeLayout hangye = (RelativeLayout)findViewById(R.id.hangye_ry);
        hy_tx = (TextView)findViewById(R.id.hy_tx);

        setting.setOnClickListener(this);
        heiname.setOnClickListener(this);
        rizi_ry.setOnClickListener(this);
        open_jianli.setOnClickListener(this);
        hangye.setOnClickListener(this);

        jiliButton = (SwitchButton) findViewById(R.id.switch_button_jili);
        // getData() and both status strings must be non-null here, because equals is called on
        // them directly.
        String resumeStatus = userSetupBean.getData().getResume_status();
        LogUtils.showError("realname----",resumeStatus);
        // A server value of "1" shows the switch off and anything else shows it on. The listener
        // sends "1" for off and, for on, the audience loaded or picked ("0" all companies, "-1"
        // followed ones; "0" when there is none), so the round trip keeps the same meaning.
        if (resumeStatus.equals("1")){//关闭
            jiliButton.setChecked(false);
        }else {
            jlCode = resumeStatus;
            jiliButton.setChecked(true);
        }
        // setChecked(true) animates the switch from the layout's off state and the listener set
        // here runs when the animation ends, so loading an "on" state posts it back.
        jiliButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked){
                    LogUtils.showError("if isChecked----",""+isChecked);
                    // Reads the field, not the local of the same name: a null field, meaning no
                    // audience was loaded or picked, goes out as "0". With "-1" loaded, turning
                    // the switch off sends "1" and turning it back on sends "-1" again.
                    String jlCode = UserSettingCenterActivity.this.jlCode == null ? "0" : UserSettingCenterActivity.this.jlCode;
                    setData(jlCode,"");
                }else {
                    LogUtils.showError("else isChecked----",""+isChecked);
                    String jlCode = "1";
                    setData(jlCode,"");
                }
            }
        });

        dweiButton = (SwitchButton) findViewById(R.id.switch_button_dwei);
        // Location uses the resume encoding without a stored third value: "1" shows unchecked and
        // anything else shows checked. A loaded "-1" therefore shows on, and flipping it off and
        // on again sends "1" and then "0".
        String locType = userSetupBean.getData().getLoc_status();
        LogUtils.showError("1-----定位locType----",locType);
        if (locType.equals("1")){
            dweiButton.setChecked(false);
        }else {
            dweiButton.setChecked(true);
        }
        dweiButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked){
                    LogUtils.showError("if isChecked----",""+isChecked);
                    String diweiCode = "0";
                    // Passes an empty resume code, so setData leaves resume_status out of this
                    // request.
                    setData("",diweiCode);
                }else {
                    LogUtils.showError("else isChecked----",""+isChecked);
                    String diweiCode = "1";
                    setData("",diweiCode);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Handles the back row and the rows wired in initView; any other id falls through to
        // default and does nothing.
        switch (view.getId()) {
            case R.id.pj_set_back://返回
                finish();
                break;
            case R.id.person_setting_ry://个人设置
                // Hands the credentials to MainActivity, and the finish() after startActivity
                // takes this screen off the back stack.
                Intent intent = new Intent();
                intent.setClass(UserSettingCenterActivity.this,MainActivity.class);//跳转Activity
                Bundle b = new Bundle();//callActivity传递数据
                b.putString("product_type", type);
                b.putString("token", token);
                b.putString("user_id", userId);//用户id
                b.putString("id", "4");//调哪一个fragment填哪一个
                intent.putExtras(b);
                startActivity(intent);
                finish();
                break;
            case R.id.heiname_ry://黑名单
                // HeiNameActivity gets the same three credentials, but this screen stays open
                // beneath it.
                Intent iht = new Intent(this, HeiNameActivity.class);
                Bundle hrBd = new Bundle();
                hrBd.putString("product_type", type);
                hrBd.putString("token", token);
                hrBd.putString("user_id", userId);
                iht.putExtras(hrBd);
                startActivity(iht);
                break;
            case R.id.rizi_ry://日志
                showWindowQian();
                break;
            case R.id.open_jianli://简历
                showWindowJianLi();
                break;
            case R.id.hangye_ry://行业
                showPopupWindow1();
                break;
            default:
                break;
        }
    }
    /**
     * 修改个人设置
     */
    private void setData(String jlCode,String diweiCode) {
        String url = "https://www.jobsite.example/app.php/user/setUserSetup";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id",userId);
        params.addBodyParameter("token",token);
        params.addBodyParameter("product_type",type);
        if (hyTx!=null && !hyTx.equals("")){
            params.addBodyParameter("industry_keys",hyTx);
        }
        if (rzCode!=null && !rzCode.equals("")){
            params.addBodyParameter("log_flag",rzCode);
        }
        if (jlCode!=null && !jlCode.equals("")){
            params.addBodyParameter("resume_status",jlCode);
            LogUtils.showError("resume_open简历状态-----",jlCode);
        }
        if (diweiCode!=null && !diweiCode.equals("")){
            params.addBodyParameter("loc_status",diweiCode);
            LogUtils.showError("loc_status-定位状态----",diweiCode);
        }

        // The response is parsed but nothing changes on code 200, and errors or cancels are only
        // logged, so the switch or label keeps the user's new value either way.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("个人设置修改！！！",result);
                Gson gson = new GsonBuilder().create();
                ConcernBean infoBean = gson.fromJson(result,ConcernBean.class);
                if ((""+infoBean.getCode()).equals("200")){
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.showError("onError！！！","onError: "+ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LogUtils.showError("onCancelled！！！","onCancelled: "+cex);
            }

            @Override
            public void onFinished() {
            }
        });
    }
    /**
     * 发布日志
     */
    private void fabuData() {
        LogUtils.showError("发布日志结果------------","start>>>>>>>");
        // Images are optional: with none selected only the title and body are posted.
        if (selectList!=null){
            String url = "https://www.jobsite.example/app.php/comp/addNews";
            RequestParams params = new RequestParams(url);
            params.setMultipart(true);//文件上传 必要参数
            params.addBodyParameter("user_id",userId);
            LogUtils.showError("发布日志user_id------------",userId);
            params.addBodyParameter("token",token);
            params.addBodyParameter("product_type",type);
            LogUtils.showError("发布日志type------------",type);
            // The title and body are trimmed again here, matching the check that let the post
            // through.
            params.addBodyParameter("title",titleEd.getText().toString().trim());
            LogUtils.showError("发布日志title------------",titleEd.getText().toString().trim());
            params.addBodyParameter("body",bodyEd.getText().toString().trim());
            LogUtils.showError("发布日志body------------",bodyEd.getText().toString().trim());
            // The first image goes under newsImg and each later one under newsImg plus its index,
            // so three images are sent as newsImg, newsImg1 and newsImg2.
            for (int i = 0;i<selectList.size();i++){
                if (i==0){
                    params.addBodyParameter("newsImg", new File(selectList.get(i).getPath()));
                    LogUtils.showError("发布企业自媒体资讯newsImg------------",new File(selectList.get(i).getPath()));
                }else {
                    params.addBodyParameter("newsImg"+i, new File(selectList.get(i).getPath()));
                    LogUtils.showError("发布企业自媒体资讯newsImg"+i+"------------",new File(selectList.get(i).getPath()));
                }
            }
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.showError("发布企业自媒体资讯返回结果！！！",result);
                    Gson gson = new GsonBuilder().create();
                    ConcernBean infoBean = gson.fromJson(result,ConcernBean.class);
                    // The popup closes only on code 200. On another code, an error or a cancel it
                    // stays open with the entered text.
                    if ((""+infoBean.getCode()).equals("200")){
                        mPopWindow.dismiss();
                    }else {
                        Toast.makeText(UserSettingCenterActivity.this,""+infoBean.getPrompt(),Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    LogUtils.showError("onError！！！","onError: "+ex);
                    Toast.makeText(UserSettingCenterActivity.this,"发布失败，请检查网络",Toast.LENGTH_SHORT).show();
                }
                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    LogUtils.showError("onCancelled！！！","onCancelled: "+cex);
                }
                @Override
                public void onFinished() {
                    LogUtils.showError("onFinished！！！","onFinished: ");
                }
            });
        }else {
            mPopWindow.dismiss();
        }
    }
    /**
     * 拖拽设置日志多个权限
     */
    private void showWindowQian() {
        String[] rizi = {"对所有企业公开","对关注企业公开"};
        riziList = new ArrayList<>();
        // The fixed-size list returned here replaces the empty ArrayList created on the line
        // above.
        riziList = Arrays.asList(rizi);
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                LogUtils.showError("UserSettingCenterActivity 日志权限设置 options1-----  ",options1);
                // The choice is matched by label text, so the strings here and in the array must
                // stay identical: index 0 gives "0" and index 1 gives "-1".
                if (riziList.get(options1).equals("对所有企业公开")){
                    rzCode = "0";//0 公开；-1私密
                }else {
                    rzCode = "-1";
                }
                // Empty arguments mean only the stored fields are sent, so this post carries
                // log_flag plus any saved industry text.
                setData("","");
            }
        }).setTitleText("日志权限设置").setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.GRAY).setCancelColor(Color.RED).setSubmitColor(Color.RED)
                .setContentTextSize(24).setOutSideCancelable(true) .isDialog(true)
                .build();
        pvOptions.setNPicker(riziList,null, null);
        pvOptions.show();
    }
    /**
     * 拖拽设置简历公开程度多个权限
     */
    private void showWindowJianLi() {
        String[] rizi = {"对所有企业公开","对关注企业公开"};
        jianliList = new ArrayList<>();
        jianliList = Arrays.asList(rizi);
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                LogUtils.showError("UserSettingCenterActivity 简历公开程度 options1-----  ",options1);
                if (jianliList.get(options1).equals("对所有企业公开")){
                    // Storing the choice in jlCode lets the resume switch resend it: after picking
                    // the second label, which posts "-1", an off-then-on flip posts "1" and then
                    // "-1".
                    jlCode = "0";//0 公开；-1私密
                }else {
                    jlCode = "-1";
                }
                // Unlike the log picker, the code also goes in as an argument, because setData
                // takes resume status only from its parameters.
                setData(jlCode,"");
            }
        }).setTitleText("简历公开程度").setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.GRAY).setCancelColor(Color.RED).setSubmitColor(Color.RED)
                .setContentTextSize(24) .setOutSideCancelable(true) .isDialog(true)
                .build();
        pvOptions.setNPicker(jianliList,null, null);
        pvOptions.show();
    }

    /**
     * Shows the industry input popup, dims the activity window while it is open and restores the
     * window when the popup closes.
     */
    private void showPopupWindow1() {
        View view = LayoutInflater.from(this).inflate(R.layout.usersettingcenter_popw_hy, null);
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopWindow.setContentView(view);

        edName = (EditText) view.findViewById(R.id.ed_hangye_name);
        TextView en = (TextView) view.findViewById(R.id.enter);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        // These two listeners are replaced by the anonymous ones set below, so the activity's
        // onClick never receives these buttons.
        en.setOnClickListener(this);
        cancel.setOnClickListener(this);

        RelativeLayout click_to_dismiss = (RelativeLayout) view.findViewById(R.id.click_to_dismiss);
        click_to_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//隐藏 popW
                mPopWindow.dismiss();
            }
        });
        en.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//popW 中的 确定
                mPopWindow.dismiss();
                // Trimmed input is stored as given. An empty entry clears the label and still
                // sends a post, but setData then leaves industry_keys out.
                hyTx = ""+edName.getText().toString().trim();

                hy_tx.setText(hyTx);
                setData("","");
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//popW 中的 取消
                mPopWindow.dismiss();
            }
        });

        View rootview = LayoutInflater.from(this).inflate(R.layout.pj_setting_layout, null);
        // 弹出后背景变暗
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The 0.4 alpha applies to this activity's whole window; the dismiss listener sets it back
        // to 1.
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        mPopWindow.setTouchable(true);
        mPopWindow.setFocusable(true);
        // A background drawable together with outside-touchable lets a touch outside the popup
        // close it.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);

        // Both branches place the popup at an absolute y in the decor view: rootview was never
        // attached, so it has no window token to drop down from.
        if (Build.VERSION.SDK_INT < 24) {
            mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 60);
        } else {
            int[] location = new int[2];
            rootview.getLocationInWindow(location);
            // The unattached rootview reports height 0 and location (0, 0), so y works out to 60
            // here as well.
            mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, rootview.getHeight() + location[1] + 60);
            mPopWindow.update();
        }
        mPopWindow.update();
        // Every way of closing the popup, including the enter button, the cancel button, the
        // dismiss area and outside touches, passes through this listener and restores full alpha.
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
     * This is the publish popup with a title, body and an image grid of four columns. Publishing
     * requires a non-empty title, then a non-empty body; images are optional.
     */
    private void showPopupWindow3() {
        View mview = LayoutInflater.from(this).inflate(R.layout.popw_up_fabuzixun, null);
        mPopWindow = new PopupWindow(mview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(mview);

        View rootview = LayoutInflater.from(this).inflate(R.layout.pj_setting_layout, null);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);

        titleEd = (EditText)mview.findViewById(R.id.fabu_title_ed);
        bodyEd = (EditText)mview.findViewById(R.id.fabu_body_ed);//自媒体
        /**多张图片**/
        RecyclerView recyclerView = (RecyclerView) mview.findViewById(R.id.recycler);
        // Four columns match imageSpanCount(4) in the gallery opened from this grid.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        // The grid accepts up to nine items, while each gallery pick is capped by maxSelectNum in
        // onAddPicClickListener.
        adapter.setSelectMax(9);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // position indexes selectList, the same list the adapter shows, because
                // onActivityResult hands the adapter each new list.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    // 按媒体类型预览
                    switch (mediaType) {
                        // Only media types 1, 2 and 3 open a preview; any other value leaves the
                        // tap with no effect.
                        case 1:PictureSelector.create(UserSettingCenterActivity.this).externalPicturePreview(position, selectList);break;
                        case 2:PictureSelector.create(UserSettingCenterActivity.this).externalPictureVideo(media.getPath());break;
                        case 3:PictureSelector.create(UserSettingCenterActivity.this).externalPictureAudio(media.getPath());break;
                    }
                }
            }
        });
        // Must be set before the gallery opens, because onAddPicClickListener passes it as the
        // picker theme.
        themeId = R.style.picture_default_style;

        TextView enter = (TextView)mview.findViewById(R.id.fabuzixun_enter);
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发布资讯
                String title = titleEd.getText().toString().trim();
                // Spaces-only input trims to empty, so it is refused the same way as an empty
                // title, and the body is not checked until the title passes.
                if (title==null || title.equals("")){
                    Toast.makeText(UserSettingCenterActivity.this,"发布标题不能为空！",Toast.LENGTH_SHORT).show();
                }else {
                    String body = bodyEd.getText().toString().trim();
                    if (body==null || body.equals("")){
                        Toast.makeText(UserSettingCenterActivity.this,"发布内容不能为空！",Toast.LENGTH_SHORT).show();
                    }else {
                        fabuData();
                    }
                }
            }
        });

        TextView cancel = (TextView)mview.findViewById(R.id.fabuzixun_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//popW 中的 取消
                mPopWindow.dismiss();
            }
        });

        RelativeLayout click_to_dismiss = (RelativeLayout) mview.findViewById(R.id.click_to_dismiss);
        click_to_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//隐藏 popW
                mPopWindow.dismiss();
            }
        });


        // 弹出后背景变暗
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        mPopWindow.setTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);

        if (Build.VERSION.SDK_INT < 24) {
            // Same placement as the industry popup: rootview is never attached, so both branches
            // end at y 60.
            mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 60);
        } else {
            int[] location = new int[2];
            rootview.getLocationInWindow(location);
            mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, rootview.getHeight() + location[1] + 60);
            mPopWindow.update();
        }
        mPopWindow.update();
        // Restores full alpha whichever way the publish popup closes, including the dismiss after
        // a code 200.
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
     * 点击添加图片跳转*/
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(UserSettingCenterActivity.this)
                    .openGallery(chooseMode)//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .theme(themeId)//主题样式
                    .maxSelectNum(6)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                    .previewImage(true)// 是否可预览图片
                    .compressGrade(3)// luban压缩档次
                    .isCamera(true)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .glideOverride(160, 160)// glide 加载宽高
                    .selectionMedia(selectList)// 是否传入已选图片
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }
    };
    /**
     * 返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择
                    selectList = PictureSelector.obtainMultipleResult(data);
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    private void setLocation() {

    }

    /**
     * 获取个人设置
     */
    private void getInfoData() {
        String url = "https://www.jobsite.example/app.php/user/getUserSetup";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id",userId);
        params.addBodyParameter("token",token);
        params.addBodyParameter("product_type",type);
        params.addBodyParameter("seruser_id",userId);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("获取个人设置！！！",result);
                Gson gson = new GsonBuilder().create();
                // Kept in the field as well as passed on to initView.
                userSetupBean  = gson.fromJson(result, UserSetupBean.class);
                if ((""+userSetupBean.getCode()).equals("200")){
                    LogUtils.showError("---getLoc_status--200----",userSetupBean.getData().getLoc_status());
                    LogUtils.showError("---getIndustry_keys--200----",userSetupBean.getData().getIndustry_keys());

                    initView(userSetupBean);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.showError("onError！！！","onError: "+ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LogUtils.showError("onCancelled！！！","onCancelled: "+cex);
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
