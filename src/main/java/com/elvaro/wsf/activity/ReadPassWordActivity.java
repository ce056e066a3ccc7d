/*
 * Resets a user's password with a phone number and SMS verification code, then signs in with the
 * new password and opens the search screen. The code button checks that the phone field has 11
 * characters, disables itself, starts a 60-second countdown and asks the server to send a code.
 * The login button runs getPassWord, which posts the phone, code and hashed new password to the
 * reset endpoint. On a 200 reply it calls login, which reuses the phone and pw fields that
 * getPassWord just stored. All three requests are asynchronous, and their results are reported
 * only through toasts or a screen change.
 */
package com.elvaro.wsf.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.elvaro.wsf.R;
import com.elvaro.wsf.bean.ConcernBean;
import com.elvaro.wsf.bean.LoginInfoBean;
import com.elvaro.wsf.util.LogUtils;
import com.elvaro.wsf.util.MD5Tools;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ReadPassWordActivity extends Activity implements View.OnClickListener {

    private LinearLayout back;
    private Button login;
    private Button codeBt;
    private EditText phone_ed;
    private EditText ed_read_code;
    private EditText newPw_ed;
    /**
     * phone and pw are written by getPassWord and read later by login() once the reset succeeds,
     * so login must run only after getPassWord has filled them; the code button also overwrites
     * phone.
     */
    private String phone;
    private String code;
    private String pw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_read_passwrod);

        initView();
    }

    /**
     * Binds the views and routes taps on the back area, the login button and the code button to
     * onClick, which tells them apart by view id.
     */
    private void initView() {

        back = (LinearLayout) findViewById(R.id.read_pw_back);
        phone_ed = (EditText) findViewById(R.id.ed_read_phone);
        ed_read_code = (EditText) findViewById(R.id.ed_read_code);
        newPw_ed = (EditText) findViewById(R.id.new_pw);
        login = (Button) findViewById(R.id.read_pw_login_bt);
        codeBt = (Button) findViewById(R.id.code_bt);
        back.setOnClickListener(this);
        login.setOnClickListener(this);
        codeBt.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.read_pw_back:
                // 返回
                finish();
                break;
            case R.id.read_pw_login_bt:
                // 登陆
                getPassWord();
                break;
            case R.id.code_bt:
                // 获取验证码
                phone = phone_ed.getText().toString().trim();
                // Only the length of the trimmed text is checked, not that it is all digits; for
                // example "1380013800" has 10 characters and is rejected here without any request.
                if (phone.length() != 11) {
                    Toast.makeText(this, "请填写手机号！", Toast.LENGTH_SHORT).show();
                } else {
                    // The button is disabled before the request is made, so repeated taps cannot
                    // start a second timer or request; only the timer's onFinish enables it again,
                    // 60 s later, whatever the request's outcome.
                    codeBt.setEnabled(false);
                    MyCountDownTimer timer = new MyCountDownTimer();
                    timer.start();
                    getCode();
                }
                break;
        }
    }

    /**
     * Validates the fields in order (phone, code, new password) and shows the toast for the first
     * empty one; values are trimmed, so text made only of spaces counts as empty and nothing is
     * sent.
     */
    private void getPassWord() {

        phone = phone_ed.getText().toString().trim();
        if (phone != null && !phone.equals("")) {

            //获取验证码
            code = ed_read_code.getText().toString().trim();
            if (code != null && !code.equals("")) {
                //获取新密码
                pw = newPw_ed.getText().toString().trim();
                if (pw != null && !pw.equals("")) {
                    //重置密码
                    String url = "https://www.recruit.example/app.php/user/resetUserPwd";
                    RequestParams params = new RequestParams(url);
                    params.addBodyParameter("telno", phone);
                    // The new password is sent as MD5Tools.MD5 of the trimmed text, and login()
                    // hashes pw the same way before signing in.
                    params.addBodyParameter("password", MD5Tools.MD5(pw));
                    params.addBodyParameter("vrfcode", code);
                    // The post is asynchronous: getPassWord returns at once and the outcome
                    // arrives later in one of these callbacks.
                    x.http().post(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            Log.e("返回修改密码结果 --- ", result + "");

                            Gson gson = new GsonBuilder().create();
                            ConcernBean infoBean = gson.fromJson(result, ConcernBean.class);

                            // Appending "" turns the reply code into a string whatever its type; a
                            // missing code becomes "null" and takes the else branch, as any code
                            // other than 200 does.
                            String code = infoBean.getCode() + "";
                            if (code.equals("200")) {

                                // 重置成功后登陆
                                login();

                            } else {
                                // Concatenating with "" means a missing prompt shows as the text
                                // "null" rather than failing.
                                Toast.makeText(ReadPassWordActivity.this, "" + infoBean.getPrompt(), Toast.LENGTH_SHORT).show();
                            }

                        }

                        @Override
                        public void onError(Throwable throwable, boolean b) {
                            Toast.makeText(ReadPassWordActivity.this, "重置失败，请检查网络", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCancelled(CancelledException e) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });

                } else {
                    Toast.makeText(this, "新密码不能为空！", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "验证码不能为空！", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "手机号不能为空！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the phone number with smstype "1" to request a verification code; it rereads the field
     * rather than trusting the phone value set in onClick.
     */
    private void getCode() {

        phone = phone_ed.getText().toString().trim();
        if (phone != null && !phone.equals("")) {
            //获取验证码
            String url = "https://www.recruit.example/app.php/user/getVrfcode";
            RequestParams params = new RequestParams(url);
            params.addBodyParameter("telno", phone);
            params.addBodyParameter("smstype", "1");
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {

                    LogUtils.showError("返回获取验证码 --- ", result + "");

                    Gson gson = new GsonBuilder().create();
                    ConcernBean infoBean = gson.fromJson(result, ConcernBean.class);

                    String code = infoBean.getCode() + "";
                    // Both branches show the server's prompt, so the user sees its message
                    // whatever the reply code.
                    if (code.equals("200")) {
                        Toast.makeText(ReadPassWordActivity.this, infoBean.getPrompt(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ReadPassWordActivity.this, infoBean.getPrompt(), Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    Toast.makeText(ReadPassWordActivity.this, "验证码发送失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        } else {
            Toast.makeText(this, "请输入手机号！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Signs in with the stored phone as username and the MD5 of pw; both must be non-empty, and
     * each empty value has its own toast.
     */
    private void login() {
        LogUtils.showError("login......------- ", " start !");
        if (phone != null && !phone.equals("")) {
            if (pw != null && !pw.equals("")) {

                String url = "https://www.recruit.example/app.php/user/pwdLogin";
                RequestParams params = new RequestParams(url);
                params.addBodyParameter("username", phone);
                params.addParameter("password", MD5Tools.MD5(pw));
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Gson gson = new GsonBuilder().create();
                        LoginInfoBean infoBean = gson.fromJson(result, LoginInfoBean.class);

                        String code = infoBean.getCode() + "";
                        // On code 200 the product type, token, user id and head image from
                        // userInfo are passed as extras to the search screen.
                        if (code.equals("200")) {

                            String type = infoBean.getUserInfo().getProduct_type();
                            String token = infoBean.getUserInfo().getToken();
                            String userId = infoBean.getUserInfo().getUser_id();

                            // 跳转搜索页
                            Intent intent = new Intent(ReadPassWordActivity.this, SearchLeidaActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("product_type", type);
                            bundle.putString("token", token);
                            bundle.putString("user_id", userId);
                            LogUtils.showError("参数  =  ", "type-" + type + " userId-" + userId);
                            bundle.putString("headimg", infoBean.getUserInfo().getHeadimg());
                            LogUtils.showError("headimg----" + "login" + "----", infoBean.getUserInfo().getHeadimg());
                            intent.putExtras(bundle);
                            startActivity(intent);
                            // Finishing removes this screen from the back stack, so going back
                            // from the search screen does not return to the reset form.
                            finish();
                        } else {
                            Toast.makeText(ReadPassWordActivity.this, "" + infoBean.getPrompt(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        Toast.makeText(ReadPassWordActivity.this, "登录失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancelled(CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });

            } else {
                Toast.makeText(this, "密码不能为空！", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "用户名不能为空！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Counts down 60000 ms in 1000 ms steps; being an inner class, it updates codeBt directly.
     */
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer() {
            super(60000, 1000);
        }

        @Override
        public void onTick(long l) {
            // Integer division drops the fraction, so a tick with 59400 ms left shows "59秒".
            codeBt.setText(l / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // Only the end of the countdown enables the button again and changes its label for the
            // next send.
            codeBt.setEnabled(true);
            codeBt.setText("继续发送");
        }
    }
}
