/*
 * Enterprise-side privacy screen that reads the user id, token and product type from the launching
 * Intent and binds a back row and a blacklist row. Tapping the blacklist row opens HeiNameActivity
 * with the same three values, and back finishes the activity. A name-entry popup dims the window
 * while shown and passes the typed text to addBlack, which posts it to setBlack with the same
 * credentials.
 */
package com.elvaro.wsf.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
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

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.elvaro.wsf.R;
import com.elvaro.wsf.bean.BlackNameListBean;
import com.elvaro.wsf.util.LogUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class YinShiEnterpriseActivity extends Activity implements View.OnClickListener{

    /**
     * Taken from the Intent extras in onCreate and reused both for the blacklist launch and for
     * the setBlack post.
     */
    private String type,userId,token;
    //返回
    private LinearLayout back;
    private RelativeLayout enterprise_hei_ry;

    //添加屏蔽成员弹窗
    private PopupWindow mPopWindow;
    /**
     * Text last read from the popup's field when its confirm view is tapped.
     */
    private String name;
    private EditText enterprise_hei_ed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yingsi_enterprise_layout);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The Intent must carry extras; a null Bundle from the previous line throws a
        // NullPointerException here.
        type = bundle.getString("product_type");
        userId = bundle.getString("user_id");
        token = bundle.getString("token");

        // Views are bound right away; unlike the personal privacy screen, nothing is fetched
        // first.
        initView();

    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.yingsi_en_back);
        enterprise_hei_ry= (RelativeLayout) findViewById(R.id.enterprise_hei_ry);

        back.setOnClickListener(this);
        enterprise_hei_ry.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Only the two bound rows are handled; any other id does nothing.
        switch (v.getId()) {
            case R.id.yingsi_en_back:
                finish();
                break;
            case R.id.enterprise_hei_ry:
                // Forwards the credentials under the same keys this activity was started with.
                Intent intent=new Intent(YinShiEnterpriseActivity.this,HeiNameActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("product_type", type);
                bundle.putString("token", token);
                bundle.putString("user_id", userId);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * Builds the name-entry popup. The window's alpha drops to 0.4 when it shows, and the dismiss
     * listener sets it back to 1.
     */
    private void showPopupWindow1() {
        //添加屏蔽成员提示框
        View view = LayoutInflater.from(this).inflate(R.layout.enterprise_popw_getjob, null);
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopWindow.setContentView(view);
        TextView esc = (TextView) view.findViewById(R.id.enterprise_hei_esc),
                ok = (TextView) view.findViewById(R.id.enterprise_hei_esc);
        enterprise_hei_ed= (EditText) view.findViewById(R.id.enterprise_hei_ed);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                // The field's text is passed as is to addBlack, and the popup is already dismissed
                // before the post starts.
                name=enterprise_hei_ed.getText().toString();
                addBlack(name);
            }
        });

        esc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        RelativeLayout click_to_dismiss = (RelativeLayout) view.findViewById(R.id.click_to_dismiss);
        //popw点击空白处消失
        click_to_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });

        // Fresh copy of the screen layout, used only to compute the popup's y offset on API 24 and
        // above.
        View rootview = LayoutInflater.from(this).inflate(R.layout.yingsi_enterprise_layout, null);
        //设置背景透明度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

        //设置为可点击
        mPopWindow.setTouchable(true);
        mPopWindow.setFocusable(true);
        //设置为外部可点击
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        // Below API 24, y is a fixed 60 px; from 24 on, it is the copy's window y plus its height
        // plus 60.
        if (Build.VERSION.SDK_INT < 24) {
            mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 60);
        } else {
            int[] location = new int[2];
            rootview.getLocationInWindow(location);
            //在根布局下方下移60显示
            mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1] + rootview.getHeight() + 60);
            mPopWindow.update();
        }
        mPopWindow.update();

        // Set after the popup is shown, so every later dismissal, including a tap on the backdrop,
        // restores full alpha.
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
    //添加黑名单
    private void addBlack(String name) {
        // Posts the name with a fixed con_value of "1". A code-200 reply is only logged, and
        // errors or cancellation do nothing.
        String url= "https://www.jobs-app.example/app.php/user/setBlack";
        RequestParams params=new RequestParams(url);
        params.addBodyParameter("user_id",userId);
        params.addBodyParameter("token",token);
        params.addBodyParameter("product_type",type);
        params.addBodyParameter("con_name",name);
        params.addBodyParameter("con_value","1");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("加黑名单 ---result+--- ",result);
                Gson gson=new GsonBuilder().create();
                BlackNameListBean blackNameListbean=gson.fromJson(result,BlackNameListBean.class);
                if((blackNameListbean.getCode()+"").equals("200")){
                    LogUtils.showError("加黑名单 ---+--- ",result);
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
}
