/*
 * Shows the signed-in user's privacy settings. It first posts to getUserSetup with the user id,
 * token and product type taken from the launching Intent. Only when that reply's code is 200 does
 * it bind the screen's views, set the search switch from the reply and attach click listeners.
 * Each later change, whether the search switch or either of the two pickers, writes a code into a
 * shared field and calls setUserInfo, which posts all three codes together to setUserSetup. The
 * blacklist row opens HeiNameActivity with the same three values, and a name-entry popup can post
 * a single name to setBlack.
 */
package com.elvaro.wsf.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.elvaro.wsf.R;
import com.elvaro.wsf.bean.BlackNameListBean;
import com.elvaro.wsf.bean.ConcernBean;
import com.elvaro.wsf.bean.UserSetupBean;
import com.elvaro.wsf.util.LogUtils;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class YinShiActivity extends Activity implements View.OnClickListener {
    /**
     * Read once in onCreate; they are sent with every request and forwarded to HeiNameActivity.
     */
    private String type, userId, token;
    /**
     * Parsed getUserSetup reply, stored by the success callback in getInfoData before initView is
     * called with it.
     */
    private UserSetupBean userSetupBean;
    //返回
    private LinearLayout back;
    /**
     * Rows routed by onClick: the blacklist row opens HeiNameActivity, openJli opens the resume
     * picker and open_per_ys opens the personal-circle picker.
     */
    private RelativeLayout heiming_ry;
    private RelativeLayout openJli;
    private RelativeLayout open_per_ys;

    /**
     * Search visibility toggle; its checked state is turned into searchCode by the listener set in
     * initView.
     */
    private SwitchButton switchButton;

    //添加屏蔽成员弹窗
    private PopupWindow mPopWindow;

    private EditText ed_name;
    /**
     * Option labels for the two pickers; each listener looks up the chosen label by index and
     * compares its text to choose a code.
     */
    private List<String> opList;
    private List<String> jLiList;
    private TextView jliTx;


    /**
     * Last label picked in each picker.
     */
    private String jliChoice, openChoice;

    //jlCode、openCode：0-所有企业，-1-关注企业；searchCode：0-公开，1-不公开
    private String jlCode, searchCode, openCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yingsi_layout);
        Intent intent = getIntent();
        // The launching Intent must carry extras; a null Bundle here throws a NullPointerException
        // on the next line.
        Bundle bundle = intent.getExtras();
        type = bundle.getString("product_type");
        userId = bundle.getString("user_id");
        token = bundle.getString("token");
        // Views are not bound here. initView runs from the fetch's success callback, so no row
        // reacts to clicks until the server answers with code 200.
        getInfoData();

    }

    /**
     * Binds views and listeners using the fetched settings; it is reached only through a
     * successful getInfoData reply.
     */
    private void initView(UserSetupBean userSetupBean) {
        back = (LinearLayout) findViewById(R.id.yingsi_back);
        heiming_ry = (RelativeLayout) findViewById(R.id.heiming_ry);
        openJli = (RelativeLayout) findViewById(R.id.open_per_jli);
        open_per_ys = (RelativeLayout) findViewById(R.id.open_per_ys);
        switchButton = (SwitchButton) findViewById(R.id.switch_button);
        // A search_flag of "1" (not public) shows the switch off; any other value, e.g. "0", shows
        // it on.
        if (userSetupBean.getData().getSearch_flag().equals("1")) {
            switchButton.setChecked(false);
        } else {
            switchButton.setChecked(true);
        }

        // The listener is attached after the initial setChecked, so restoring the stored state
        // does not post an update back to the server.
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Checked maps to searchCode "0" and unchecked to "1", which is the inverse of the
                // lookup above; both paths then resend all three codes.
                if (isChecked) {
                    searchCode = "0";
                    setUserInfo();// 公开
                } else {
                    searchCode = "1";
                    setUserInfo();// 不公开
                }
            }
        });
        jliTx = (TextView) findViewById(R.id.textJl);

        back.setOnClickListener(this);
        heiming_ry.setOnClickListener(this);

        openJli.setOnClickListener(this);
        open_per_ys.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // Dispatches on view id; only the four ids below have handlers, and any other id falls to
        // default and does nothing.
        switch (v.getId()) {
            case R.id.yingsi_back:
                finish();
                break;
            case R.id.open_per_jli:
                showWindowOpenJLi();
                break;
            case R.id.heiming_ry:
                // Passes the three values under the same keys this activity was started with.
                Intent intent2 = new Intent(YinShiActivity.this, HeiNameActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("product_type", type);
                bundle2.putString("token", token);
                bundle2.putString("user_id", userId);
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;
            case R.id.open_per_ys:
                showWindowOpenYs();
                break;
            default:
                break;
        }
    }

    //弹出公开简历菜单
    private void showWindowOpenJLi() {
        // Index 0 means all companies and index 1 means followed companies. The listener maps by
        // label text, so a label changed here but not in the comparison below would send "-1".
        String[] jLi = {"对所有企业公开", "对关注企业公开"};
        jLiList = new ArrayList<String>();
        jLiList = Arrays.asList(jLi);

        OptionsPickerView pvOptions = new OptionsPickerView.Builder(YinShiActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                jliChoice = jLiList.get(options1);

                // Shows the chosen label in the row, then derives the code: picking index 1,
                // "对关注企业公开", gives jlCode "-1".
                jliTx.setText(jliChoice);
                if (jliChoice.equals("对所有企业公开")) {
                    jlCode = "0";
                } else {
                    jlCode = "-1";
                }
                // Posts at once; there is no separate save step.
                setUserInfo();
            }
        })
                .setTitleText("简历公开程度")
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.GRAY) //设置选中项文字颜色
                .setCancelColor(Color.RED)
                .setSubmitColor(Color.RED)
                .setContentTextSize(24)
                .setOutSideCancelable(true)
                .setSelectOptions(0, 0, 0)
                .isDialog(true)
                .build();
        // Only the first wheel is filled, and the listener reads only options1.
        pvOptions.setNPicker(jLiList, null, null);
        pvOptions.show();
    }

    //弹出个人朋友圈菜单
    private void showWindowOpenYs() {
        // Same two labels and mapping as the resume picker, but the result lands in openCode,
        // which is sent as log_flag.
        String[] open = {"对所有企业公开", "对关注企业公开"};
        opList = new ArrayList<String>();
        opList = Arrays.asList(open);

        OptionsPickerView pvOptions = new OptionsPickerView.Builder(YinShiActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                openChoice = opList.get(options1);

                if (openChoice.equals("对所有企业公开")) {
                    openCode = "0";
                } else {
                    openCode = "-1";
                }
                setUserInfo();
            }
        })
                .setTitleText("个人朋友圈设置")
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.GRAY) //设置选中项文字颜色
                .setCancelColor(Color.RED)
                .setSubmitColor(Color.RED)
                .setContentTextSize(24)
                .setOutSideCancelable(true)
                .setSelectOptions(0, 0, 0)
                .isDialog(true)
                .build();
        pvOptions.setNPicker(opList, null, null);
        pvOptions.show();
    }

    //弹出添加屏蔽成员提示框
    private void showWindowOpenName() {
        // Builds a focusable popup for entering a name to block. The activity window is dimmed to
        // alpha 0.4 while it shows, and the dismiss listener restores 1.
        View view = LayoutInflater.from(this).inflate(R.layout.personage_yingsi, null);
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopWindow.setContentView(view);
        ed_name = (EditText) view.findViewById(R.id.ed_yingsi_name);
        TextView en = (TextView) view.findViewById(R.id.number_enter),
                cancel = (TextView) view.findViewById(R.id.number_cancel);

        en.setOnClickListener(this);
        cancel.setOnClickListener(this);
        RelativeLayout click_to_dismiss = (RelativeLayout) view.findViewById(R.id.click_to_dismiss);
        //popw点击空白处消失
        click_to_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        //确定后添加屏蔽名单
        en.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                String name = ed_name.getText().toString().trim() + "";
                // The text is trimmed first, so a blank or all-space entry shows the toast and
                // posts nothing.
                if (name == null || name.equals("")) {
                    Toast.makeText(YinShiActivity.this, "内容不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    //添加黑名单提交
                    addBlackName(name);
                }

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });

        // A separately inflated copy of the screen layout; it serves only as the reference for the
        // popup's vertical offset on API 24 and above.
        View rootview = LayoutInflater.from(this).inflate(R.layout.yingsi_layout, null);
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
        // Below API 24 the popup is placed 60 px from the top of the decor view. From 24 on, y is
        // that copy's window y plus its height plus 60.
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

        // Registered after the popup is shown, so it runs on any later dismissal (confirm, cancel,
        // tapping the backdrop or outside) and resets alpha to 1.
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
     * Posts all three privacy codes together to setUserSetup. Each caller changes only one field,
     * so the other two go out as they currently stand in this activity. The reply is parsed and
     * its code compared, but nothing on screen changes.
     */
    private void setUserInfo() {
        String url = "https://www.jobs-app.example/app.php/user/setUserSetup";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);
        // resume_open comes from the resume picker, log_flag from the circle picker and
        // search_flag from the switch; each value is logged before sending.
        params.addBodyParameter("resume_open",jlCode);
        LogUtils.showError("隐私修改resume_open！！！",jlCode);
        params.addBodyParameter("log_flag",openCode);
        LogUtils.showError("隐私修改log_flag！！！",openCode);
        params.addBodyParameter("search_flag",searchCode);
        LogUtils.showError("隐私修改search_flag！！！",searchCode);
        // xUtils runs the post asynchronously; errors and cancellation are only logged.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("隐私修改！！！", result);
                Gson gson = new GsonBuilder().create();
                ConcernBean infoBean = gson.fromJson(result, ConcernBean.class);
                if ((infoBean.getCode() + "").equals("200")) {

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
            }
        });
    }

    //添加黑名单
    private void addBlackName(String name) {
        // Posts one name with a fixed con_value of "1" to setBlack. A code-200 reply is only
        // logged, and errors or cancellation do nothing.
        String url = "https://www.jobs-app.example/app.php/user/setBlack";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);
        params.addBodyParameter("con_name", name);
        params.addBodyParameter("con_value", "1");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("添加黑名单 ---result+--- ", result);
                Gson gson = new GsonBuilder().create();
                BlackNameListBean blackNameListbean = gson.fromJson(result, BlackNameListBean.class);
                if ((blackNameListbean.getCode() + "").equals("200")) {
                    LogUtils.showError("添加黑名单 ---+--- ", result);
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

//    获取个人设置信息
    private void getInfoData() {
        // Fetches the stored settings for the user's own record, sending userId as both user_id
        // and seruser_id.
        String url = "https://www.jobs-app.example/app.php/user/getUserSetup";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);
        params.addBodyParameter("seruser_id", userId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("获取个人设置！！！", result);
                Gson gson = new GsonBuilder().create();
                userSetupBean = gson.fromJson(result, UserSetupBean.class);
                // Only a reply whose code reads "200" leads to initView. Any other code, an error
                // or a cancellation leaves the screen unbound.
                if ((userSetupBean.getCode() + "").equals("200")) {
                    initView(userSetupBean);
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
            }
        });
    }


}
