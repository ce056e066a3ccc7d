/*
 * Shows a registration form for a phone number, an SMS code and a password typed twice, and posts
 * it with the device's coordinates. onCreate uses the GPS provider if it is enabled, otherwise the
 * network one. When permission is granted, it seeds lat and lng from the last known fix and keeps
 * them current through locationListener and showLocation; with neither provider it falls back to
 * fixed coordinates. The code button starts a 60-second MyCountDownTimer and requests an SMS code.
 * The register button validates the fields, posts them with a digest of the password, and on a 200
 * reply passes the token and user id to the next screen.
 */
package com.elvaro.wsf.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.UiSettings;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.elvaro.wsf.R;
import com.elvaro.wsf.bean.LoginInfoBean;
import com.elvaro.wsf.bean.RegisterUserBean;
import com.elvaro.wsf.util.LogUtils;
import com.elvaro.wsf.util.MD5Tools;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 注册页面
 */
public class RegisterUserActivity extends Activity implements View.OnClickListener {
    private static String TAG = RegisterUserActivity.class.getSimpleName();

    private LinearLayout back;//返回按钮
    private EditText name_ed;
    private EditText code_ed;
    private EditText pw_ed;
    private EditText pw2_ed;
    private Button getCodeBt;//获取验证码
    private Button registerBt;//注册按钮

    /**
     * These hold the trimmed field values read at click time, and the request bodies are built
     * from them.
     */
    private String name;
    private String code;
    private String pw;
    private String pw2;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    private LocationSource.OnLocationChangedListener mLocationChangedListener;
    private AMap mAMap;//显示地图
    private UiSettings mUiSettings;//定义一个UiSettings对象

    private String mCurrentCityName;//当前的城市

    private double mLatitude;//当前维度
    private double mLongitude;//当前经度

    /**
     * These coordinates are sent with the registration as decimal strings. They stay null until a
     * fix arrives or the no-provider branch sets them.
     */
    private String lat;
    private String lng;
    boolean isLocated = false;
    private boolean isFirstLoc = true;


    private String closeId;
    private String flag;

    /**
     * 注册页面
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_register);

        // 获取定位管理者
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Passing true lists only enabled providers, so a switched-off GPS falls through to the
        // network provider.
        List<String> providers = locationManager.getProviders(true);

        // 选择定位提供者
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            locationProvider = LocationManager.GPS_PROVIDER;
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else {
            // With no enabled provider no listener is registered, so these fixed values are what
            // the registration sends.
            lat = "22.517812";
            lng = "114.047326";
            Toast.makeText(this, "请授权读取位置信息", Toast.LENGTH_SHORT).show();
            // 无定位时使用默认坐标，页面仍需可用
            initView();
            // Returning here skips the permission check and listener setup. initView has already
            // run, so the form still works.
            return;
        }

        // 检查权限
        if (ActivityCompat.checkSelfPermission(this,
                    android.Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(this,
                            android.Manifest.permission.ACCESS_COARSE_LOCATION) ==
                            PackageManager.PERMISSION_GRANTED) {
            // 已有权限时获取上次位置
            Location lastLocation = locationManager.getLastKnownLocation(locationProvider);
            // getLastKnownLocation returns null when the provider has no cached fix; lat and lng
            // then wait for the first onLocationChanged.
            if (lastLocation != null) {
                showLocation(lastLocation);
            }
            // 设置监听器，自动更新的最小时间为3秒，最小位移变化超过1米
            locationManager.requestLocationUpdates(locationProvider, 3000, 1, locationListener);
        }

        // This is reached whether or not either location permission is granted. Without permission
        // no updates are requested and lat and lng stay null.
        initView();
    }

    /**
     * Binds the form views and sends all three clicks to onClick. It must run before any click, or
     * the EditText fields would still be null.
     */
    private void initView() {
        back = (LinearLayout) findViewById(R.id.back_ly);
        name_ed = (EditText) findViewById(R.id.ed_register_name);
        code_ed = (EditText) findViewById(R.id.ed_register_code);
        pw_ed = (EditText) findViewById(R.id.ed_register_pw);
        pw2_ed = (EditText) findViewById(R.id.ed_register_pw2);

        getCodeBt = (Button) findViewById(R.id.get_code_bt);
        registerBt = (Button) findViewById(R.id.register);

        back.setOnClickListener(this);
        getCodeBt.setOnClickListener(this);
        registerBt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ly://返回按钮
                finish();
                break;

            case R.id.get_code_bt://获取验证码
                name = name_ed.getText().toString().trim();

                // Only the length is checked, so any 11-character entry such as "12345678901"
                // passes on to getCode.
                if (name.length() != 11) {
                    Toast.makeText(this, "请填写手机号！", Toast.LENGTH_SHORT).show();
                } else {
                    // The button is disabled before the request so repeated taps cannot send it
                    // again. It is re-enabled only by the timer's onFinish, 60 seconds later,
                    // whatever the request's outcome.
                    getCodeBt.setEnabled(false);
                    MyCountDownTimer myCountDownTimer = new MyCountDownTimer();
                    myCountDownTimer.start();
                    getCode();
                }
                break;

            case R.id.register://提交注册信息
                register();
                break;
        }
    }

    /**
     * 提交注册信息
     */
    private void register() {
        // Fields are checked in form order, and the first empty one stops with its own toast.
        // Because of trim, an entry of only spaces counts as empty.
        name = name_ed.getText().toString().trim();
        if (name == null || name.equals("")) {
            Toast.makeText(this, "用户名不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        code = code_ed.getText().toString().trim();
        if (code == null || code.equals("")) {
            Toast.makeText(this, "验证码不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        pw = pw_ed.getText().toString().trim();
        if (pw == null || pw.equals("")) {
            Toast.makeText(this, "密码不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        pw2 = pw2_ed.getText().toString().trim();
        if (pw2 == null || pw2.equals("")) {
            Toast.makeText(this, "请再次输入密码！", Toast.LENGTH_SHORT).show();
            return;
        }
        //判断两次输入的密码是否一致
        if (pw.equals(pw2)) {
            // This is reached only when both password entries are equal after trimming.
            String url = "https://www.jobs-server.example/app.php/user/addExpressUsers";
            RequestParams params = new RequestParams(url);
            params.addBodyParameter("telno", name);
            // MD5密码传输
            String data = MD5Tools.MD5(pw2);
            // Only the MD5Tools digest is sent, never the typed text. It is computed from pw2,
            // which equals pw at this point.
            params.addBodyParameter("password", data);
            // The code is read from the field again, which gives the same value already stored in
            // code.
            params.addBodyParameter("vrfcode", code_ed.getText().toString().trim() + "");
            params.addBodyParameter("product_type", "1");//个人是1
            params.addBodyParameter("reg_flag", "1");//1是个人
            // lng and lat carry whatever showLocation or the no-provider branch last wrote.
            params.addBodyParameter("lng", lng);
            params.addBodyParameter("lat", lat);
            params.addBodyParameter("pushid", "12");
            // The post is asynchronous, so register returns before any of these callbacks run.
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.e("个人注册信息结果 --- ", result + "");
                    //解析信息
                    Gson gson = new GsonBuilder().create();
                    RegisterUserBean registerUserBean = gson.fromJson(result, RegisterUserBean.class);
                    // Appending "" makes the code a string whatever its JSON type, so a numeric
                    // 200 and the string "200" both match below.
                    String code1 = registerUserBean.getCode() + "";
                    if (code1.equals("200")) {
                        Toast.makeText(RegisterUserActivity.this, "注册成功！", Toast.LENGTH_SHORT).show();
                        //解析信息
                        String product_type = "" + registerUserBean.getUserInfo().getProduct_type();//个人是1
                        // The token and user id from the reply go to RegisterJianLiStartActivity.
                        String token = registerUserBean.getUserInfo().getToken();
                        String user_id = registerUserBean.getUserInfo().getUser_id();
                        Intent intent = new Intent(RegisterUserActivity.this,
                                RegisterJianLiStartActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("product_type", product_type);
                        bundle.putString("token", token);
                        bundle.putString("user_id", user_id);
                        // The same user id is sent under both keys.
                        bundle.putString("seruser_id", user_id);//传过去的id一样
                        intent.putExtras(bundle);

                        startActivity(intent);

                        // finish removes the form, so pressing back on the next screen does not
                        // return to it.
                        finish();
                    } else {
                        // Any code other than 200 keeps the form and its entries so the user can
                        // try again.
                        Toast.makeText(RegisterUserActivity.this, "注册失败！", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Transport and HTTP failures arrive here instead of onSuccess, and the form
                    // stays filled.
                    Log.e("注册失败！", "isOnCallback" + isOnCallback + "异常原因是" + ex.getMessage());
                    Toast.makeText(RegisterUserActivity.this, "注册失败，请检查网络", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        } else {
            Toast.makeText(this, "两次输入密码不同！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // name is the value onClick captured just before; the EditText is not read again here.
        if (name == null || name.equals("")) {
            Toast.makeText(this, "请填写手机号！", Toast.LENGTH_SHORT).show();
            return;
        } else {
            String url = "https://www.jobs-server.example/app.php/user/getVrfcode";
            RequestParams params = new RequestParams(url);
            params.addBodyParameter("telno", name);
            params.addBodyParameter("smstype", "0");
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.e("返回获取验证码 --- ", result + "");

                    //解析信息
                    Gson gson = new GsonBuilder().create();
                    LoginInfoBean loginInfoBean = gson.fromJson(result, LoginInfoBean.class);
                    // This local code shadows the field of the same name, so the typed
                    // verification code is left untouched.
                    String code = loginInfoBean.getCode() + "";
                    LogUtils.showError("LoginInfo------", result);
                    // Both branches show the server's prompt, and the button stays disabled until
                    // the countdown ends either way.
                    if (code.equals("200")) {
                        Toast.makeText(RegisterUserActivity.this, loginInfoBean.getPrompt() + "", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(RegisterUserActivity.this, loginInfoBean.getPrompt() + "", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // A failed request also leaves the button disabled until the countdown
                    // finishes.
                    Toast.makeText(RegisterUserActivity.this, "验证码发送失败", Toast.LENGTH_SHORT).show();
                    Log.e("获取验证码失败！", "isOnCallback" + isOnCallback + "异常原因是" + ex.getMessage());
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * 生命周期 重新执行
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 暂停
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    /**
     * 销毁时移除定位监听
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 移除定位监听器
        if (locationManager != null && locationListener != null) {
            // locationListener is set by its field initializer, so the check mainly guards a
            // locationManager that onCreate never assigned. Removing the listener stops fixes
            // arriving after the activity is gone.
            locationManager.removeUpdates(locationListener);
        }
    }

    private LocationManager locationManager;
    private String locationProvider;
    /**
     * Only onLocationChanged does anything; status and enable or disable events are ignored.
     */
    LocationListener locationListener = new LocationListener() {
        // Provider的状态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        // Provider被enable时触发此函数，比如GPS被打开
        @Override
        public void onProviderEnabled(String provider) {
        }

        // Provider被disable时触发此函数，比如GPS被关闭
        @Override
        public void onProviderDisabled(String provider) {
        }

        // 当坐标改变时触发此函数，如果Provider传进相同的坐标，它就不会被触发
        @Override
        public void onLocationChanged(Location location) {
            showLocation(location);
        }
    };

    /**
     * Stores the fix by string concatenation of the doubles, so 22.5 becomes "22.5". The two-line
     * text is only logged.
     */
    private void showLocation(Location location) {
        String locationStr = "纬度：" + location.getLatitude() + "\n"
                + "经度：" + location.getLongitude();
        Log.e("当前位置=================", locationStr);
        lng = location.getLongitude() + "";
        lat = location.getLatitude() + "";
    }

    /**
     * 倒计时功能
     */
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer() {
            // The countdown lasts 60000 ms in total and ticks every 1000 ms.
            super(60000, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division shows whole seconds left, so 59400 ms displays as 59秒.
            getCodeBt.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // Re-enables the button and relabels it so another code can be requested.
            getCodeBt.setEnabled(true);
            getCodeBt.setText("继续发送");
        }
    }

}
