/*
 * Login screen that fills its form from IM-SDK preferences, logs in automatically when the
 * "isbaocun" flag is "1", and otherwise waits for the login button. A login runs as a chain of
 * callbacks. login posts the user name, a password MD5 and the JPush registration ID to the app
 * server. A 200 reply leads to getImUser, which fetches IM credentials, and then to loginIm, which
 * signs into the IM SDK and opens SearchLeidaActivity. A 405 reply opens a registration-completion
 * screen chosen by product type. The dialog field dia is shared by the whole chain, and the
 * receiver registered in loginIm is unregistered in onDestroy.
 */
package com.elvaro.wsf.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.YWLog;
import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.mobileim.utility.IMPrefsTools;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.im.wsf.helper.LoginSampleHelper;
import com.im.wsf.helper.NotificationInitSampleHelper;
import com.elvaro.wsf.MyApplication;
import com.elvaro.wsf.R;
import com.elvaro.wsf.bean.IMUserBean;
import com.elvaro.wsf.bean.LoginInfoBean;
import com.elvaro.wsf.util.LogUtils;
import com.elvaro.wsf.util.MD5Tools;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 登录
 */
public class LoginActivity extends Activity  implements View.OnClickListener{
    /**
     * The name field drives the login button colour through the watcher set up in initView. The
     * password field may hold either typed text or the saved MD5 restored from preferences.
     */
    private EditText nameE,pwE;
    private TextView readPW;
    private Button login,register,registerEn;
    /**
     * Created by each call to login and dismissed by whichever later callback ends the chain, so
     * getImUser and loginIm depend on login having set it first.
     */
    private ProgressDialog dia;
    private  LoginSampleHelper loginHelper;

    /**
     * Preference keys for the IM user id and password saved by saveIdPasswordToLocal. loginIm also
     * passes these two constants to init before calling it again with the real IM user id and app
     * key.
     */
    private static final String USER_ID = "userId";
    private static final String PASSWORD = "password";
    /**
     * Action the auto-login receiver is registered for; a broadcast with any other action string
     * does not reach it.
     */
    public static final String AUTO_LOGIN_STATE_ACTION = "com.openim.autoLoginStateActionn";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login);
        initView();
    }

    private void initView(){
        nameE = (EditText)findViewById(R.id.login_edt_name);
        pwE = (EditText)findViewById(R.id.login_edt_pw);
        login = (Button)findViewById(R.id.login_bt);


        // Both values are written in login's callback after a 200 or 405 reply, and "psw" is set
        // to empty when a reply is refused.
        String userName = IMPrefsTools.getStringPrefs(MyApplication.app,"username");
        String pw = IMPrefsTools.getStringPrefs(MyApplication.app,"psw");
        // The literal text "null" is treated like a missing value, so such a stored value leaves
        // the field empty.
        if(userName != null && !userName.equals("") && !userName.equals("null")){
            nameE.setText(userName);
        }else {
            nameE.setText("");
        }
        if(pw != null && !pw.equals("") && !pw.equals("null")){
            pwE.setText(pw);
        }else {
            pwE.setText("");
        }

        // Eleven characters is the length the code treats as a complete user name. The same check
        // runs on every edit in afterTextChanged, which also restores the grey colour for other
        // lengths.
        if(userName != null && userName.length() == 11){
            login.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        }


        // Auto-login runs before the click listeners are attached. Because pw then equals the
        // stored "psw", login sends it without hashing again. The flag is cleared when the server
        // refuses the login or getImUser fails, which stops this from repeating on the next start.
        String autoLogin = IMPrefsTools.getStringPrefs(MyApplication.app,"isbaocun");
        if(autoLogin != null && autoLogin.equals("1")){
            login(userName,pw);
        }

        readPW = (TextView)findViewById(R.id.read_pw_bt);
        readPW.setOnClickListener(this);

        login.setOnClickListener(this);
        registerEn = (Button)findViewById(R.id.register_en_bt);
        registerEn.setOnClickListener(this);
        register = (Button)findViewById(R.id.register_bt);
        register.setOnClickListener(this);
        nameE.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(nameE.getText().toString().length() ==11){
                    login.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                }else {
                    login.setBackgroundColor(getResources().getColor(R.color.public_ling_color));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent it;
        switch (v.getId())
        {
            // Only a non-empty trimmed password starts a login; an empty one just turns the button
            // grey and sends nothing.
            case R.id.login_bt:
                String pw = pwE.getText().toString().trim();
                if(pw.length()>0){
                    login.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    login(nameE.getText().toString().trim(),pw);
                }else {
                    if(pw == null || pw.equals("")){
                        login.setBackgroundColor(getResources().getColor(R.color.public_ling_color));
                    }
                }
                break;
            case R.id.read_pw_bt:
                it = new Intent(this,ReadPassWordActivity.class);
                startActivity(it);
                break;
           case R.id.register_en_bt:
               it = new Intent(this, RegisterEnterpriseActivity.class);
               startActivity(it);
               break;
            case R.id.register_bt:
                it = new Intent(this,RegisterUserActivity.class);
                startActivity(it);
                break;
        }
    }

    /**
     * Shows the dialog, validates the name, derives the password to send and posts it. For
     * example, with "psw" saved as hash H, auto-login passes H and H is sent unchanged. A typed
     * "abc" differs from H, so MD5("abc") is sent instead. The value is trimmed before hashing, so
     * surrounding spaces do not change the hash.
     */
    private void login(final String  username, final String psw){
        LogUtils.showError("login......------- ", " start !");
        dia = ProgressDialog.show(this, "提示", "正在登陆中", false, true);
        final String rid =  JPushInterface.getRegistrationID(getApplicationContext());
        Log.e("极光注册=========","极光注册========="+rid);
        // "psw" 保存的是登录发送的MD5，原样发送；输入的密码先做MD5
        String pw = psw.equals(IMPrefsTools.getStringPrefs(MyApplication.app,"psw")) ? psw : MD5Tools.MD5(""+psw.trim());


        // The literal text "null" counts as an empty user name here too, matching initView.
        if(username == null || username.trim().equals("") || username.equals("null")){
            dia.dismiss();
            Toast.makeText(LoginActivity.this,"用户名不能为空！",Toast.LENGTH_SHORT).show();
        }else {

            if(pw == null || pw.equals("")){
                Toast.makeText(LoginActivity.this,"密码不能为空！",Toast.LENGTH_SHORT).show();
            }else {
                String url = "https://www.jobs-portal.example/app.php/user/pwdLogin";
                RequestParams params = new RequestParams(url);
                params.addBodyParameter("username",username.trim());
                params.addParameter("password",pw);
                params.addParameter("pushid",rid);
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Gson gson = new GsonBuilder().create();
                        final LoginInfoBean infoBean  = gson.fromJson(result,LoginInfoBean.class);
                        // The code is turned into text by concatenation, so a missing code becomes
                        // "null" and falls through to the final else branch.
                        String code = infoBean.getCode()+"";
                        LogUtils.showError("LoginInfo------",result);
                        // A 405 reply also saves the credentials and sets the auto-login flag. The
                        // next launch therefore logs in automatically and gets the server's reply
                        // again.
                        if(code.equals("200") || code.equals("405")){
                            IMPrefsTools.setStringPrefs(MyApplication.app,"username",username);
                            IMPrefsTools.setStringPrefs(MyApplication.app,"psw",pw);
                            IMPrefsTools.setStringPrefs(MyApplication.app,"isbaocun","1");
                        }
                        // On 200 the dialog stays open; getImUser or loginIm dismisses it.
                        if(code.equals("200")){
                            getImUser(infoBean);
                        }else if(code.equals("405") && (""+infoBean.getUserInfo().getProduct_type()).equals("2")){
                            dia.dismiss();
                            Toast.makeText(LoginActivity.this,""+infoBean.getPrompt(),Toast.LENGTH_SHORT).show();
                            Intent it = new Intent(LoginActivity.this, RegisterEnterpriseStartInfoActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("user_id",""+infoBean.getUserInfo().getUser_id());
                            bundle.putString("product_type",""+infoBean.getUserInfo().getProduct_type());
                            bundle.putString("token",""+infoBean.getUserInfo().getToken());
                            bundle.putString("stype","0");
                            it.putExtras(bundle);
                            startActivity(it);
                        }else if(code.equals("405") && (""+infoBean.getUserInfo().getProduct_type()).equals("1")){
                            dia.dismiss();
                            Toast.makeText(LoginActivity.this,""+infoBean.getPrompt(),Toast.LENGTH_SHORT).show();
                            Intent it = new Intent(LoginActivity.this, RegisterJianLiStartActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("user_id",""+infoBean.getUserInfo().getUser_id());
                            bundle.putString("product_type",""+infoBean.getUserInfo().getProduct_type());
                            bundle.putString("token",""+infoBean.getUserInfo().getToken());
                            bundle.putString("stype","0");
                            bundle.putString("seruser_id",""+infoBean.getUserInfo().getUser_id());
                            it.putExtras(bundle);
                            startActivity(it);
                        }else {
                            // 登录被拒绝：关闭自动登录并清空保存的密码（或旧版保存的明文），下次不会原样发送
                            IMPrefsTools.setStringPrefs(MyApplication.app,"psw","");
                            IMPrefsTools.setStringPrefs(MyApplication.app,"isbaocun","0");
                            Toast.makeText(LoginActivity.this,""+infoBean.getPrompt(),Toast.LENGTH_SHORT).show();
                            dia.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // A network failure leaves the saved credentials and auto-login flag
                        // unchanged, unlike a refused login.
                        LogUtils.showError("onError",ex);
                        dia.dismiss();
                        Toast.makeText(LoginActivity.this,"登录失败，请检查网络",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        LogUtils.showError("onCancelled",cex);
                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        }
    }

    /**
     * Second step after a 200 reply. It sends the user id, token and product type from the login
     * reply, with the user id repeated as seruser_id, to fetch IM credentials.
     */
    private void getImUser(final LoginInfoBean infoBean){
        String type = infoBean.getUserInfo().getProduct_type();
        String token = infoBean.getUserInfo().getToken();
        String userId = infoBean.getUserInfo().getUser_id();

        // The head image URL is only logged here; loginIm reads it again from the same bean when
        // opening the next screen.
        String img = infoBean.getUserInfo().getHeadimg();
        LogUtils.showError("Loging--200-----",img);

        String url = "https://www.jobs-portal.example/app.php/im/getImUser";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id",userId);
        params.addBodyParameter("token",token);
        params.addBodyParameter("product_type",type);
        params.addBodyParameter("seruser_id",userId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("getImUser",result);
                Gson gson = new GsonBuilder().create();
                IMUserBean imUserBean = gson.fromJson( result,IMUserBean.class);
                String code = "" + imUserBean.getCode();
                // On 200 both beans go to loginIm. Otherwise the auto-login flag is cleared before
                // this activity finishes and starts a fresh copy. Without that, the new copy's
                // initView would log in again and repeat the same request.
                if (code.equals("200")) {
                        loginIm(imUserBean,infoBean);
                    } else {
                        dia.dismiss();
                        Toast.makeText(LoginActivity.this,""+imUserBean.getPrompt(),Toast.LENGTH_SHORT).show();
                        IMPrefsTools.setStringPrefs(MyApplication.app,"isbaocun","0");
                        finish();
                        Intent intent = new Intent(LoginActivity.this, LoginActivity.class);
                                startActivity(intent);
                    }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request dismisses the dialog but keeps the flag, so the next launch
                // retries automatically.
                LogUtils.showError("onError！！！","onError: "+ex);
                dia.dismiss();
                Toast.makeText(LoginActivity.this,"登录失败，请检查网络",Toast.LENGTH_SHORT).show();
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
     * Signs into the IM SDK with the credentials from getImUser. The helper is initialised first
     * with the pref-key constants and again with the IM user id and APP_KEY right before
     * login_Sample. The receiver is registered before the network check, so an early return still
     * leaves it registered until onDestroy.
     */
    private void loginIm( final IMUserBean imUserBean, final LoginInfoBean loginInfoBean){
        loginHelper = LoginSampleHelper.getInstance();
        init(USER_ID, PASSWORD);
        myRegisterReceiver();
        if(YWChannel.getInstance().getNetWorkState().isNetWorkNull()) {
            dia.dismiss();
            Toast.makeText(LoginActivity.this, "网络已断开，请稍后再试哦~", Toast.LENGTH_SHORT).show();
            return;
        }
        NotificationInitSampleHelper.init();
        init(imUserBean.getUser_id(), LoginSampleHelper.APP_KEY);
        LogUtils.showError("YW-USEID---",imUserBean.getUser_id());
        // The IM user id and password come from the getImUser reply, not from the app login.
        loginHelper.login_Sample(imUserBean.getUser_id(), imUserBean.getPassword(), LoginSampleHelper.APP_KEY, new IWxCallback() {
            @Override
            public void onSuccess(Object... arg0) {
                dia.dismiss();
                // After saving the IM credentials, the app server's product type, token, user id
                // and head image from loginInfoBean are forwarded to SearchLeidaActivity, and this
                // screen finishes.
                saveIdPasswordToLocal(imUserBean.getUser_id(), imUserBean.getPassword());


                String type = loginInfoBean.getUserInfo().getProduct_type();
                String token = loginInfoBean.getUserInfo().getToken();
                String userId = loginInfoBean.getUserInfo().getUser_id();


                String img = loginInfoBean.getUserInfo().getHeadimg();
                LogUtils.showError("Loging--200-----",img);

                Intent intent = new Intent(LoginActivity.this, SearchLeidaActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("product_type",type);
                bundle.putString("token",token);
                bundle.putString("user_id",userId);
                LogUtils.showError("参数  =  ","type-"+type + " userId-"+userId);
                bundle.putString("headimg",img);
                LogUtils.showError("headimg----login----",img);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }

            @Override
            public void onProgress(int arg0) {

            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                dia.dismiss();
                // Error code 1 only dismisses the dialog and keeps the screen open; any other code
                // is logged and finishes the activity.
                if(errorCode != 1){
                    YWLog.w("LoginImActivity", "登录失败，错误码：" + errorCode + "  错误信息：" + errorMessage);
                    finish();
                }
            }
        });

    }




    /**
     * Reads the "state" int from the auto-login broadcast; a missing extra reads as -1 and is
     * ignored.
     */
    private BroadcastReceiver mAutoLoginStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra("state", -1);
            if(state != -1){
                handleAutoLoginState(state);
            }
        }
    };

    /**
     * Ignores the in-progress state and finishes on success. For any other state it finishes only
     * if the IM kit already reports a successful login.
     */
    private void handleAutoLoginState(int loginState){
        if(loginState != YWLoginState.logining.getValue()){
           if(loginState == YWLoginState.success.getValue()){
                finish();
            }else{
                YWIMKit ywimKit = LoginSampleHelper.getInstance().getIMKit();
                if(ywimKit != null && ywimKit.getIMCore().getLoginState() == YWLoginState.success){
                    finish();
                }
            }
        }
    }

    private void init(String userId, String appKey) {
        LoginSampleHelper.getInstance().initIMKit(userId, appKey);
        NotificationInitSampleHelper.init();
    }

    /**
     * Uses the LocalBroadcastManager of YWChannel's application, the same instance that onDestroy
     * unregisters from.
     */
    private void myRegisterReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AUTO_LOGIN_STATE_ACTION);
        LocalBroadcastManager.getInstance(YWChannel.getApplication()).registerReceiver(mAutoLoginStateReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(YWChannel.getApplication()).unregisterReceiver(mAutoLoginStateReceiver);
        super.onDestroy();
    }

    /**
     * Stores the IM credentials under the userId and password keys, separate from the "username"
     * and "psw" keys used for the app login.
     */
    private void saveIdPasswordToLocal(String userId, String password) {
        IMPrefsTools.setStringPrefs(this,USER_ID, userId );
        IMPrefsTools.setStringPrefs(this,PASSWORD, password);
    }
}
