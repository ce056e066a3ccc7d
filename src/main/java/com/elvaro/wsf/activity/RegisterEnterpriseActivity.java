/*
 * Registers an enterprise account either by phone with an SMS code or by email, depending on which
 * tab the user picked. The click field records the mode, the two tab handlers change which input
 * rows are visible, and subRegister branches on it. In phone mode the send-code button checks for
 * 11 characters, starts a 60-second countdown and requests a code with smstype "0". subRegister
 * validates the form for the chosen mode and posts to the same registration endpoint with a hashed
 * password and fixed extra parameters. When the server replies with code 200, it stores the
 * returned type and token, opens RegisterEnterpriseStartInfoActivity with the user id, product
 * type, token and stype "0", and finishes.
 */
package com.elvaro.wsf.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.elvaro.wsf.R;
import com.elvaro.wsf.bean.IMUserBean;
import com.elvaro.wsf.bean.RegisterUserBean;
import com.elvaro.wsf.util.LogUtils;
import com.elvaro.wsf.util.MD5Tools;
import com.elvaro.wsf.util.MyUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RegisterEnterpriseActivity extends Activity implements View.OnClickListener {

    private TextView email_tx;
    private TextView phone_tx;
    private LinearLayout phone_ly;
    private LinearLayout email_ly;
    private LinearLayout back_ly;
    private EditText phone;
    private EditText email_ed;
    private EditText ed_code;
    private EditText ed_pw;
    private EditText ed_pw2;
    private Button register;
    /**
     * These strings hold the last values read from the form; each submit overwrites them, but
     * codeTx is read from the form only on the phone path.
     */
    private String phoneTx;
    private String emailTx;
    private String codeTx;
    private String pwTx;
    private String pwTx2;
    /**
     * type, token and userId are filled from a successful registration reply before they are
     * copied into the next screen's extras; userId is set only on the phone path.
     */
    private String type;
    private String token;
    private String userId;
    private Button sendCode;
    /**
     * Starts in phone mode, so a user who never taps a tab registers by phone; only the two tab
     * handlers change it.
     */
    private int click = 0;// 0 手机 1 邮箱
    private View viewLing;
    private LinearLayout code_ly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_register_enterprise);

        initView();
    }

    private void initView() {

        back_ly = (LinearLayout) findViewById(R.id.back_ly_p);
        phone_tx = (TextView) findViewById(R.id.register_en_ph);
        // Paint.setFlags replaces the whole flag set, so the underline is the only paint flag left
        // on this text; the email tab gets the same treatment below.
        phone_tx.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        code_ly = (LinearLayout) findViewById(R.id.code_ly);
        phone = (EditText) findViewById(R.id.ed_phone);

        email_ed = (EditText) findViewById(R.id.email_ed);
        viewLing = findViewById(R.id.code_view);
        sendCode = (Button) findViewById(R.id.send_code_bt);
        // The send-code button gets its listener here, the other four clickable views at the end
        // of initView; all five share onClick.
        sendCode.setOnClickListener(this);
        ed_code = (EditText) findViewById(R.id.ed_code);

        ed_pw = (EditText) findViewById(R.id.ed_pw);
        ed_pw2 = (EditText) findViewById(R.id.ed_pw2);

        email_tx = (TextView) findViewById(R.id.register_en_email);
        email_tx.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);


        phone_ly = (LinearLayout) findViewById(R.id.register_en_phone_ly);
        email_ly = (LinearLayout) findViewById(R.id.register_en_email_ly);
        register = (Button) findViewById(R.id.register_bt_en);

        back_ly.setOnClickListener(this);
        phone_tx.setOnClickListener(this);
        email_tx.setOnClickListener(this);
        register.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ly_p:// 返回
                finish();
                break;
            // The phone tab shows the phone row, the code row and the divider, hides the email row
            // and highlights its own label; text typed in the hidden rows is kept.
            case R.id.register_en_ph:// 手机注册
                click = 0;
                phone_ly.setVisibility(View.VISIBLE);
                code_ly.setVisibility(View.VISIBLE);
                email_ly.setVisibility(View.GONE);
                viewLing.setVisibility(View.VISIBLE);
                phone_tx.setTextColor(getResources().getColor(R.color.colorAccent));
                email_tx.setTextColor(getResources().getColor(R.color.text_lg));
                break;
            // The email tab hides the phone, code and divider rows, so a code is never entered on
            // this path; the phone field keeps its text even though it is hidden.
            case R.id.register_en_email:// 邮箱注册
                click = 1;
                viewLing.setVisibility(View.GONE);
                phone_ly.setVisibility(View.GONE);
                code_ly.setVisibility(View.GONE);
                email_ly.setVisibility(View.VISIBLE);
                email_tx.setTextColor(getResources().getColor(R.color.colorAccent));
                phone_tx.setTextColor(getResources().getColor(R.color.text_lg));
                break;
            case R.id.register_bt_en:// 注册
                subRegister();
                break;

            case R.id.send_code_bt:// 发送验证码
                // This text is not trimmed, so the length check counts spaces; for example "
                // 1380013800" with a leading space has 11 characters and passes.
                phoneTx = phone.getText().toString();
                if (phoneTx.length() != 11) {
                    Toast.makeText(this, "请填写手机号！", Toast.LENGTH_SHORT).show();
                } else {
                    // The button stays disabled until the timer finishes, even if the code request
                    // fails.
                    sendCode.setEnabled(false);
                    MyCountDownTimer timer = new MyCountDownTimer();
                    timer.start();
                    getCode();
                }
                break;
        }
    }

    /**
     * Posts the phone number with smstype "0" to request a registration code; the result is only
     * shown to the user and changes no state.
     */
    private void getCode() {

        phoneTx = phone.getText().toString();
        if (phoneTx != null && !phoneTx.equals("")) {

            //获取验证码
            String url = "https://www.recruit.example/app.php/user/getVrfcode";
            RequestParams params = new RequestParams(url);
            params.addBodyParameter("telno", phoneTx);
            params.addBodyParameter("smstype", "0");
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {

                    Gson gson = new GsonBuilder().create();
                    IMUserBean imUserBean = gson.fromJson(result, IMUserBean.class);
                    String code = imUserBean.getCode() + "";
                    LogUtils.showError("返回获取验证码 --- ", result + "");

                    // Every branch, including 400, 403, 404 and any other code, shows the server's
                    // prompt the same way, so the user sees only the server's message.
                    if (code.equals("200")) {
                        Toast.makeText(RegisterEnterpriseActivity.this, imUserBean.getPrompt(), Toast.LENGTH_SHORT).show();
                    } else if (code.equals("400")) {
                        Toast.makeText(RegisterEnterpriseActivity.this, imUserBean.getPrompt(), Toast.LENGTH_SHORT).show();
                    } else if (code.equals("403")) {
                        Toast.makeText(RegisterEnterpriseActivity.this, imUserBean.getPrompt(), Toast.LENGTH_SHORT).show();
                    } else if (code.equals("404")) {
                        Toast.makeText(RegisterEnterpriseActivity.this, imUserBean.getPrompt(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(RegisterEnterpriseActivity.this, imUserBean.getPrompt(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    Toast.makeText(RegisterEnterpriseActivity.this, "验证码发送失败", Toast.LENGTH_SHORT).show();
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
     * Reads both the phone and the email field, then follows the branch that click selects; in
     * each branch the first failed check shows its toast and nothing is sent.
     */
    private void subRegister() {
        phoneTx = phone.getText().toString();
        emailTx = email_ed.getText().toString();
        if (click == 0) {
            if (phoneTx != null && !phoneTx.equals("")) {
                // The phone path checks, in order: non-empty number, MyUtils.isMobileNO, non-empty
                // code, both passwords non-empty, and the two passwords equal.
                if (MyUtils.isMobileNO(phoneTx)) {
                    codeTx = ed_code.getText().toString();
                    if (codeTx != null && !codeTx.equals("")) {
                        pwTx = ed_pw.getText().toString();
                        pwTx2 = ed_pw2.getText().toString();
                        if (pwTx != null && !pwTx.equals("")) {
                            if (pwTx2 != null && !pwTx2.equals("")) {
                                // Compares the raw, untrimmed text, so a trailing space in only
                                // one field makes them differ; once equal, hashing pwTx2 is the
                                // same as hashing pwTx.
                                if (pwTx.equals(pwTx2)) {
                                    String url = "https://www.recruit.example/app.php/user/addExpressUsers";
                                    RequestParams params = new RequestParams(url);
                                    params.addBodyParameter("telno", phoneTx);
                                    LogUtils.showError("phoneTx --- ", phoneTx + "");
                                    params.addBodyParameter("password", MD5Tools.MD5(pwTx2));
                                    params.addBodyParameter("vrfcode", codeTx);
                                    LogUtils.showError("vrfcode --- ", codeTx + "");
                                    // product_type, reg_flag and pushid are fixed strings;
                                    // reg_flag is "1" here and "0" on the email path, and it is
                                    // the only fixed value that differs between the two paths.
                                    params.addBodyParameter("product_type", "2");
                                    LogUtils.showError("product_type --- ", "2");
                                    params.addBodyParameter("reg_flag", "1");
                                    LogUtils.showError("reg_flag --- ", "1");
                                    params.addBodyParameter("pushid", "12");
                                    x.http().post(params, new Callback.CommonCallback<String>() {
                                        @Override
                                        public void onSuccess(String result) {
                                            LogUtils.showError("企业手机注册 --- ", result + "");

                                            Gson gson = new GsonBuilder().create();
                                            RegisterUserBean bean = gson.fromJson(result, RegisterUserBean.class);

                                            // Appending "" makes a missing code the string "null",
                                            // which takes the else branch and shows the prompt.
                                            String code = bean.getCode() + "";
                                            if (code.equals("200")) {
                                                // Appending "" turns a null product type or token
                                                // into the text "null", which is then passed on as
                                                // the extra.
                                                type = bean.getUserInfo().getProduct_type() + "";
                                                token = bean.getUserInfo().getToken() + "";
                                                userId = bean.getUserInfo().getUser_id();

                                                // 跳转  RegisterEnterpriseStartInfoActivity
                                                Intent it = new Intent(RegisterEnterpriseActivity.this, RegisterEnterpriseStartInfoActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putString("user_id", bean.getUserInfo().getUser_id() + "");
                                                bundle.putString("product_type", type);
                                                bundle.putString("token", token);
                                                // Both registration paths send stype "0" to the next
                                                // screen.
                                                bundle.putString("stype", "0");

                                                it.putExtras(bundle);
                                                startActivity(it);
                                                // Finishing keeps the user from going back to the
                                                // completed registration form.
                                                finish();

                                            } else {
                                                Toast.makeText(RegisterEnterpriseActivity.this, "" + bean.getPrompt(), Toast.LENGTH_SHORT).show();
                                            }

                                        }

                                        @Override
                                        public void onError(Throwable throwable, boolean b) {
                                            Toast.makeText(RegisterEnterpriseActivity.this, "注册失败，请检查网络", Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onCancelled(CancelledException e) {

                                        }

                                        @Override
                                        public void onFinished() {

                                        }
                                    });
                                } else {
                                    Toast.makeText(this, "两次输入的密码不相同！", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(this, "密码不能为空！", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, "密码不能为空！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "验证码不能为空！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "手机号码格式不正确！", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "手机号不能为空！", Toast.LENGTH_SHORT).show();
            }
        } else {

            // The email path only checks that the email is non-empty; its format is not checked
            // and no verification code is required.
            if (emailTx != null && !emailTx.equals("")) {
                pwTx = ed_pw.getText().toString();
                pwTx2 = ed_pw2.getText().toString();
                if (pwTx != null && !pwTx.equals("")) {
                    if (pwTx2 != null && !pwTx2.equals("")) {
                        if (pwTx.equals(pwTx2)) {
                            String url = "https://www.recruit.example/app.php/user/addExpressUsers";
                            RequestParams params = new RequestParams(url);
                            // The email address is sent under the same "telno" key the phone path
                            // uses; reg_flag tells the two requests apart.
                            params.addBodyParameter("telno", emailTx);
                            params.addBodyParameter("password", MD5Tools.MD5(pwTx2));
                            // On this path codeTx is not read from the form: it holds the value
                            // from the last phone-path attempt that got as far as reading the
                            // code, or null if none did.
                            params.addBodyParameter("vrfcode", codeTx);
                            params.addBodyParameter("product_type", "2");
                            params.addBodyParameter("reg_flag", "0");
                            params.addBodyParameter("pushid", "12");
                            x.http().post(params, new Callback.CommonCallback<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    LogUtils.showError("企业邮箱注册 --- ", result + "");

                                    Gson gson = new GsonBuilder().create();
                                    RegisterUserBean bean = gson.fromJson(result, RegisterUserBean.class);

                                    String code = bean.getCode() + "";
                                    if (code.equals("200")) {
                                        // Unlike the phone path, userId is not set here; the user
                                        // id extra is taken straight from the reply.
                                        type = bean.getUserInfo().getProduct_type() + "";
                                        token = bean.getUserInfo().getToken() + "";
                                        // 跳转
                                        Intent it = new Intent(RegisterEnterpriseActivity.this, RegisterEnterpriseStartInfoActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("user_id", bean.getUserInfo().getUser_id() + "");
                                        bundle.putString("product_type", type);
                                        bundle.putString("token", token);
                                        bundle.putString("stype", "0");

                                        it.putExtras(bundle);
                                        startActivity(it);
                                        finish();
                                        // finish() only schedules the end of the activity, so this
                                        // toast is still shown after it.
                                        Toast.makeText(RegisterEnterpriseActivity.this, "!!!!!！", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(RegisterEnterpriseActivity.this, "" + bean.getPrompt(), Toast.LENGTH_SHORT).show();
                                    }

                                }

                                @Override
                                public void onError(Throwable throwable, boolean b) {
                                    Toast.makeText(RegisterEnterpriseActivity.this, "注册失败，请检查网络", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onCancelled(CancelledException e) {

                                }

                                @Override
                                public void onFinished() {

                                }
                            });
                        } else {
                            Toast.makeText(this, "两次输入的密码不相同！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "密码不能为空！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "密码不能为空！", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "邮箱不能为空！", Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Same 60-second, one-second-step countdown as the phone code button uses; as an inner class
     * it updates sendCode directly.
     */
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer() {
            super(60000, 1000);
        }

        @Override
        public void onTick(long l) {
            // Integer division shows whole seconds left, e.g. 30999 ms shows "30秒".
            sendCode.setText(l / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // The end of the countdown is the only place the send button is enabled again.
            sendCode.setEnabled(true);
            sendCode.setText("继续发送");
        }
    }
}
