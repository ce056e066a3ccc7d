/*
 * Invisible step that signs into the IM SDK with an IM user id and password taken from the Intent
 * extras, then opens SayIMActivity and finishes. onCreate reads every extra into fields before
 * calling login, because the success callback forwards product_type, token, user_id and id
 * unchanged. The helper initialisation, the auto-login receiver registered in login and removed in
 * onDestroy, and the error handling follow the same pattern as LoginActivity.
 */
package com.elvaro.wsf.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.YWLog;
import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.mobileim.utility.IMPrefsTools;
import com.im.wsf.helper.LoginSampleHelper;
import com.im.wsf.helper.NotificationInitSampleHelper;
import com.elvaro.wsf.R;

public class LoginImActivity extends Activity {

    private LoginSampleHelper loginHelper;

    private RelativeLayout view;

    private static final String USER_ID = "userId";
    private static final String PASSWORD = "password";
    public static final String AUTO_LOGIN_STATE_ACTION = "com.openim.autoLoginStateActionn";

    /**
     * userId and pw are the IM credentials; token, type, user_Id and id are only passed on to
     * SayIMActivity.
     */
    private String token,type,user_Id,id,userId,pw;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.say_im_layout);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        userId = bundle.getString("userId");
        pw = bundle.getString("password");
        user_Id = bundle.getString("user_id");
        token = bundle.getString("token");
        type = bundle.getString("product_type");
        id = bundle.getString("id");

        // Hides the container with id view while the login runs; the second lookup below hides the
        // same view.
        view = (RelativeLayout) findViewById(R.id.view);
        view.setVisibility(View.GONE);

        RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.view);
        relativeLayout.setVisibility(View.GONE);

        login();


    }

    /**
     * Initialises the helper with the pref-key constants, registers the receiver, then checks the
     * network. With no network it shows a toast and returns, leaving this activity open with the
     * receiver registered.
     */
    private void login(){

        loginHelper = LoginSampleHelper.getInstance();
        init(USER_ID, PASSWORD);
        myRegisterReceiver();
        if(YWChannel.getInstance().getNetWorkState().isNetWorkNull()) {
            Toast.makeText(LoginImActivity.this, "网络已断开，请稍后再试哦~", Toast.LENGTH_SHORT).show();
            return;
        }
        // Re-initialises with the IM user id and APP_KEY right before login_Sample.
        init(userId, LoginSampleHelper.APP_KEY);
        loginHelper.login_Sample(userId, pw, LoginSampleHelper.APP_KEY, new IWxCallback() {
            @Override
            public void onSuccess(Object... arg0) {
                // Saves the IM credentials under the userId and password keys, then forwards the
                // pass-through extras to SayIMActivity and finishes.
                saveIdPasswordToLocal(userId, pw);
                Intent intent = new Intent(LoginImActivity.this, SayIMActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("product_type",type);
                bundle.putString("token",token);
                bundle.putString("user_id",user_Id);
                bundle.putString("id",id);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }

            @Override
            public void onProgress(int arg0) {
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Error code 1 keeps this activity open; other codes are logged and finish it.
                if(errorCode != 1){
                    YWLog.w("LoginImActivity", "登录失败，错误码：" + errorCode + "  错误信息：" + errorMessage);
                    finish();
                }
            }
        });

    }


    private BroadcastReceiver mAutoLoginStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing state extra reads as -1 and is ignored.
            int state = intent.getIntExtra("state", -1);
            if(state != -1){
                handleAutoLoginState(state);
            }
        }
    };

    /**
     * Finishes on success, or on any other non-in-progress state if the IM kit already reports
     * success.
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

    private void myRegisterReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AUTO_LOGIN_STATE_ACTION);
        LocalBroadcastManager.getInstance(YWChannel.getApplication()).registerReceiver(mAutoLoginStateReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the same application-level manager used in myRegisterReceiver.
        LocalBroadcastManager.getInstance(YWChannel.getApplication()).unregisterReceiver(mAutoLoginStateReceiver);
        super.onDestroy();
    }

    private void saveIdPasswordToLocal(String userId, String password) {
        IMPrefsTools.setStringPrefs(this,USER_ID, userId );
        IMPrefsTools.setStringPrefs(this,PASSWORD, password);
    }
}
