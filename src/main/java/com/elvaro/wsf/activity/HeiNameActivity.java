/*
 * Shows the user's blacklist for one product type and lets them remove entries or start adding
 * one. The user id, token and product type come from the launching intent and are posted with
 * every request. getData fetches the list, replaces the contents of mList and calls setData, which
 * rebuilds the adapter over that same list and wires the swipe-delete callback. Deleting removes
 * the row at once and asks the server to clear the entry, putting the row back if the request
 * fails. The add button opens a popup whose confirm step hands the typed name to
 * HeiNameSearchAddActivity and closes this screen.
 */
package com.elvaro.wsf.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.elvaro.wsf.R;
import com.elvaro.wsf.adapter.HeiNameAdapter;
import com.elvaro.wsf.bean.BlackNameListBean;
import com.elvaro.wsf.util.LogUtils;
import com.elvaro.wsf.view.ItemRemoveRecyclerView;
import com.elvaro.wsf.widget.OnItemClickListener;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

//黑名单页面
public class HeiNameActivity extends Activity implements View.OnClickListener {
    private HeiNameAdapter heiNameAdapter;
    /**
     * Read from the intent extras in onCreate; every request below sends all three.
     */
    private String type, userId, token;
    private LinearLayout back;
    private TextView editTx;
    private TextView cancel;
    private PopupWindow mPopWindow;
    private TextView en;
    private EditText ed_name;
    /**
     * Backing list shared by the adapter and the network callbacks. It is changed in place and
     * never reassigned, so the adapter built in setData sees each change after a notify.
     */
    private ArrayList<BlackNameListBean.Data> mList = new ArrayList<BlackNameListBean.Data>();
    private ItemRemoveRecyclerView lRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hei_name_layout);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // A launch without extras leaves bundle null and this line throws, so callers must supply
        // product_type, user_id and token.
        type = bundle.getString("product_type");
        userId = bundle.getString("user_id");
        token = bundle.getString("token");

        // Views are bound before the fetch, so the back and add buttons work while the list loads.
        initView();
        getData();
    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(this);
        TextView add = (TextView) findViewById(R.id.add_name);
        add.setOnClickListener(this);
    }

    /**
     * Called after each successful fetch. It installs a fresh adapter and listener over mList
     * rather than only notifying, so repeated calls simply replace the previous adapter.
     */
    private void setData() {
        lRecyclerView = (ItemRemoveRecyclerView) findViewById(R.id.heiname_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(HeiNameActivity.this);
        lRecyclerView.setLayoutManager(linearLayoutManager);
        heiNameAdapter = new HeiNameAdapter(HeiNameActivity.this, mList);
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        lRecyclerView.setAdapter(heiNameAdapter);
        lRecyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {


            }

            @Override
            public void onDeleteClick(int position) {
                // Optimistic delete. The id and name are read before the removal because the row
                // is gone from mList afterwards. The removed item and its index are passed on so
                // deleteData can restore it.
                String con_id = mList.get(position).getCon_id();
                String name = mList.get(position).getRealname();
                BlackNameListBean.Data item = mList.remove(position);
                heiNameAdapter.notifyDataSetChanged();
                deleteData(con_id, name, position, item);
            }
        });
    }

    //获得数据
    private void getData() {
        String url = "https://www.server.example/app.php/user/blackList";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
                LogUtils.showError("黑名单 ---result+--- ", result);
                Gson gson = new GsonBuilder().create();
                BlackNameListBean blackNameListbean = gson.fromJson(result, BlackNameListBean.class);
                // Prepending an empty string turns the code into text whatever its declared type,
                // so a numeric 200 and a string "200" both pass.
                if (("" + blackNameListbean.getCode()).equals("200")) {
                    LogUtils.showError("黑名单 ---+--- ", result);
                    // Clearing first means the server's list fully replaces what was shown, so
                    // repeated fetches such as the one in onResume do not duplicate rows.
                    mList.clear();
                    mList.addAll(blackNameListbean.getData());
                    setData();
                }
            }
        });
    }


    //删除数据
    private void deleteData(String con_id, String name, final int position, final BlackNameListBean.Data item) {
        String url = "https://www.server.example/app.php/user/setBlack";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);
        params.addBodyParameter("con_id", con_id);
        LogUtils.showError("黑名单会员id-------", con_id);
        params.addBodyParameter("con_name", name);
        // con_value 0 asks setBlack to clear the entry for con_id; the add paths post the same
        // endpoint with 1.
        params.addBodyParameter("con_value", "0");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Restores the removed row with its index clamped, because the list may have
                // shrunk since the removal. With 2 rows left and position 2, min(2, 2) = 2 appends
                // it at the end. With 1 row left it goes to index 1 instead of throwing.
                mList.add(Math.min(position, mList.size()), item);
                heiNameAdapter.notifyDataSetChanged();
                Toast.makeText(HeiNameActivity.this, "删除失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
                LogUtils.showError("删除黑名单 ---result+--- ", result);
                Gson gson = new GsonBuilder().create();
                BlackNameListBean blackNameListbean = gson.fromJson(result, BlackNameListBean.class);
                if (("" + blackNameListbean.getCode()).equals("200")) {
                    LogUtils.showError("删除黑名单 ---+--- ", result);
                    // The row was already removed in onDeleteClick, so success only needs a
                    // redraw.
                    heiNameAdapter.notifyDataSetChanged();
                } else {
                    // A non-200 answer is treated like a network error and undoes the removal the
                    // same way.
                    mList.add(Math.min(position, mList.size()), item);
                    heiNameAdapter.notifyDataSetChanged();
                    Toast.makeText(HeiNameActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Handles only the back and add buttons. The popup's confirm and cancel views get their
        // own listeners in showPopupWindow1, which replace the ones pointing at this activity.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.add_name:
                showPopupWindow1();
                break;
        }
    }


    //添加popwindow对话框的显示
    private void showPopupWindow1() {
        View view = LayoutInflater.from(this).inflate(R.layout.add_black_name_popw, null);
        // Full width and content height. The focusable flag lets the EditText inside take input.
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // These input settings let the soft keyboard open for ed_name and resize the popup rather
        // than cover it.
        mPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopWindow.setContentView(view);
        ed_name = (EditText) view.findViewById(R.id.ed_name);
        en = (TextView) view.findViewById(R.id.enter);
        cancel = (TextView) view.findViewById(R.id.cancel);
        // Both listeners are overwritten by the anonymous ones set further down, since a view
        // keeps only its last click listener.
        en.setOnClickListener(this);
        cancel.setOnClickListener(this);

        // Taps on this layout inside the popup dismiss it.
        RelativeLayout click_to_dismiss = (RelativeLayout) view.findViewById(R.id.click_to_dismiss);
        click_to_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
            }
        });

        en.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name is trimmed, so input of only spaces counts as empty and shows the
                // toast.
                String name = ed_name.getText().toString().trim();
                if (name!=null&&!name.equals("")){
                    mPopWindow.dismiss();
                    Intent intent = new Intent(HeiNameActivity.this, HeiNameSearchAddActivity.class);
                    Bundle bundles = new Bundle();
                    bundles.putString("product_type", type);
                    bundles.putString("token", token);
                    bundles.putString("user_id", userId);
                    bundles.putString("black_name", name);
                    intent.putExtras(bundles);
                    startActivity(intent);
                    // finish removes this screen from the back stack, so closing the search screen
                    // does not come back to it.
                    finish();
                }else {
                    Toast.makeText(HeiNameActivity.this, "输入的内容不能为空！", Toast.LENGTH_SHORT).show();
                }

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
            }
        });
        View rootview = LayoutInflater.from(this).inflate(R.layout.hei_name_layout, null);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Lowering the activity window alpha to 0.4 dims the page behind the popup; the dismiss
        // listener sets it back to 1.
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        mPopWindow.setTouchable(true);
        mPopWindow.setFocusable(true);
        // A background drawable together with outside touch lets a tap outside the popup dismiss
        // it.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        // Below API 24 the popup is placed 60 pixels from the top of the decor view. From 24 on,
        // the y offset adds the root view's height and window position to those 60 pixels.
        if (Build.VERSION.SDK_INT < 24) {
            mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 60);

        } else {
            int[] location = new int[2]; //获取控件在屏幕的位置
            rootview.getLocationInWindow(location);
            mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, rootview.getHeight() + location[1] + 60); //获取控件高度,设置菜单坐标
            mPopWindow.update();  //让菜单出现在控件之下
        }
        mPopWindow.update();
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on each dismissal, whether from confirm, cancel, an outside tap or
                // click_to_dismiss, so the dimming is undone on every path that calls dismiss.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });


    }

    /**
     * Posts setBlack with con_value 1 and only a name. On code 200 it appends the returned data to
     * mList and rebuilds the list.
     */
    private void addBlackName(String name) {
        String url = "https://www.server.example/app.php/user/setBlack";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);
        params.addBodyParameter("con_name", name);
        params.addBodyParameter("con_value", "1");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
                LogUtils.showError("加黑名单 ---result+--- ", result);
                Gson gson = new GsonBuilder().create();
                BlackNameListBean blackNameListbean = gson.fromJson(result, BlackNameListBean.class);
                if (("" + blackNameListbean.getCode()).equals("200")) {
                    LogUtils.showError("黑名单 ---+--- ", result);
                    mList.addAll(blackNameListbean.getData());
                    setData();
                }
            }
        });
    }

    @Override
    public void onResume() {
        // Each resume fetches the list again. Because getData clears mList first, the entries are
        // refreshed rather than doubled.
        getData();
        super.onResume();
    }
}
