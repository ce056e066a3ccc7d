/*
 * Shows one news item with its images, counters and a comment list, all bound from a POST response
 * before any view is set up. onCreate reads product type, user id, token and typename from the
 * launching extras and calls getData. Only when the response parses with code 200 and a non-empty
 * data list does initView run, and it binds every field from the first entry of that list. Tapping
 * an image in the horizontal strip opens a full-screen PhotoView overlay, which closes on tap or
 * back. The like row toggles a local state and moves the shown count by one, and the forward row
 * opens a system share chooser.
 */
package com.elvaro.wsf.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.elvaro.wsf.R;
import com.elvaro.wsf.adapter.ImageListAdapter2;
import com.elvaro.wsf.adapter.OneInfoPingLueAdapter;
import com.elvaro.wsf.base.SwipeBackController;
import com.elvaro.wsf.bean.NewsListBean;
import com.elvaro.wsf.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PingLuenActivity extends Activity implements View.OnClickListener {

    /**
     * 0 means not liked and 1 means liked; each tap on the like row flips it and decides whether
     * the count goes up or down.
     */
    private int status = 0;
    private SwipeBackController swipeBackController;
    private RecyclerView recyclerView;
    private List<String> mList;
    private LinearLayout back;
    private LinearLayout zan_ly;
    private ImageView zanImg;
    private LinearLayout cuanfa_ly;
    private TextView zanTx;
    private RecyclerView imgList;
    private TextView writTx;
    private String userId;
    private String token;
    private String id;
    private OneInfoPingLueAdapter mAdapter;
    private NestedScrollView scrollView;

    /**
     * Container of the enlarged-image overlay; it stays null until initView runs, which
     * onBackPressed checks before reading it.
     */
    private View mParent;
    private View mBg;
    /***************************************** 请求参数 ********************************************/
    private static final int REQUEST_COUNT = 12;
    /**
     * Sent as text with REQUEST_COUNT; nothing here changes page, so the request always asks for
     * page 0 with size 12.
     */
    private int page = 0;
    /**
     * Parsed response; initView reads everything from getData().get(0), so it needs at least one
     * entry first.
     */
    private NewsListBean newsListBean;


    private PhotoView mPhotoView;
    private String type;
    private String typename;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_one_info_list_item_content);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // getData sends these four values as POST body fields, with typename going out as con_id.
        type = bundle.getString("product_type");
        userId = bundle.getString("user_id");
        token = bundle.getString("token");
        typename = bundle.getString("typename");

        // Views are bound only after the response arrives, so until then the screen shows the raw
        // layout.
        getData();
    }



    private void initView() {
        if (newsListBean == null) {
        }
        scrollView = (NestedScrollView) this.findViewById(R.id.scrollview);
        // Starts the scroll view at the top once the content is set.
        scrollView.smoothScrollTo(0, 0);
        RelativeLayout top = (RelativeLayout) findViewById(R.id.top);
        top.setVisibility(View.GONE);
        writTx = (TextView) findViewById(R.id.writ_tx);
        // Adding UNDERLINE_TEXT_FLAG to the paint underlines the text without changing it.
        writTx.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        TextView textView2 = (TextView) findViewById(R.id.textView2);
        textView2.setText("" + newsListBean.getData().get(0).getTitle());

        TextView time = (TextView) findViewById(R.id.time);
        time.setText("" + newsListBean.getData().get(0).getAdd_time());

        TextView body = (TextView) findViewById(R.id.body);
        body.setText("" + newsListBean.getData().get(0).getBody());

        mParent = findViewById(R.id.parent);
        mBg = findViewById(R.id.bg_pv);
        mPhotoView = (PhotoView) findViewById(R.id.img_pv);
        mPhotoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        // Zoom is off while the click listener is set and is turned on again below, so the overlay
        // image both zooms and closes on a tap.
        mPhotoView.disenable();
        mPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mParent.setVisibility(View.GONE);
            }
        });

        mPhotoView.enable();

        imgList = (RecyclerView) this.findViewById(R.id.img_list);
        LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(this);
        linearLayoutManagers.setOrientation(LinearLayoutManager.HORIZONTAL);  //设置方向
        imgList.setLayoutManager(linearLayoutManagers);
        // The adapter gets the whole bean and chooses the images itself.
        final ImageListAdapter2 imgAdapter = new ImageListAdapter2(this, newsListBean);
        imgList.setAdapter(imgAdapter);
        imgAdapter.setOnItemClickLitener(new ImageListAdapter2.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Shows the overlay and loads the first record's news_pic into it with Glide; the
                // tapped position is not read.
                mPhotoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                mParent.setVisibility(View.VISIBLE);
                Glide.with(PingLuenActivity.this)
                        .load(newsListBean.getData().get(0).getNews_pic())
                        .into((PhotoView) PingLuenActivity.this.findViewById(R.id.img_pv));
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        // The empty-string prefix turns each count into text whatever type its getter returns.
        TextView look = (TextView) findViewById(R.id.look);
        look.setText("" + newsListBean.getData().get(0).getView_count());

        zanTx = (TextView) findViewById(R.id.zan_tx);
        zanTx.setText("" + newsListBean.getData().get(0).getConcern_count());

        TextView say = (TextView) findViewById(R.id.say);
        say.setText("" + newsListBean.getData().get(0).getReply_count());

        TextView cf_number = (TextView) findViewById(R.id.cf_number);
        cf_number.setText("" + newsListBean.getData().get(0).getForward_count());

        zan_ly = (LinearLayout) findViewById(R.id.zan_ly);
        zanImg = (ImageView) findViewById(R.id.zan_img);
        cuanfa_ly = (LinearLayout) findViewById(R.id.cuanfa_ly);
        // Only these two rows are registered here, so they are the ones that reach onClick from
        // this screen.
        zan_ly.setOnClickListener(this);
        cuanfa_ly.setOnClickListener(this);


        recyclerView = (RecyclerView) findViewById(R.id.onif_pinglue);
        // Filled below with twenty strings, item0 to item19, but hidden with GONE.
        recyclerView.setVisibility(View.GONE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        mList = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            mList.add("item" + i);
        }
        mAdapter = new OneInfoPingLueAdapter(this, mList);
        recyclerView.setAdapter(mAdapter);
    }


    /**
     * Posts user, token, product type, paging and con_id as form fields and parses the reply into
     * newsListBean inside the callback.
     */
    private void getData() {
        String url = "https://api.example/app.php/comp/newsList";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        LogUtils.showError("个人日志列表 user_id！！！", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);
        params.addBodyParameter("page", "" + page);
        params.addBodyParameter("size", ""+REQUEST_COUNT);
        params.addBodyParameter("con_id", typename);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.showError("获取评论日志列表！！！", s);
                Gson gson = new GsonBuilder().create();
                newsListBean = gson.fromJson(s, NewsListBean.class);
                // getCode is turned into text before comparing, so only a code that reads "200"
                // with at least one data entry binds the screen; any other reply leaves it
                // unbound.
                if (("" + newsListBean.getCode()).equals("200") && newsListBean.getData().size() != 0) {
                    initView();
                    // mAdapter is created inside initView, so this call must come after it.
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Failures and cancels are only logged; the screen stays unbound.
                LogUtils.showError("onError！！！", "onError: " + throwable);
            }

            @Override
            public void onCancelled(CancelledException e) {
                LogUtils.showError("onCancelled！！！", "onCancelled: " + e);
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // 数据未加载前 mParent 尚未初始化
        if (mParent != null && mParent.getVisibility() == View.VISIBLE){
            // Back closes the image overlay first; the activity finishes only when the overlay is
            // hidden or not yet created.
            mParent.setVisibility(View.GONE);
        }else
            super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.one_info_list_back:
                finish();
                break;
            case R.id.zan_ly:
                // If the shown count is 7, the first tap sets status 1 and shows 8, and the next
                // tap sets status 0 and shows 7 again; Integer.valueOf throws if the text is not a
                // plain integer.
                if (status == 0) {
                    status = 1;
                    zanImg.setBackgroundResource(R.mipmap.zan);
                    String number = zanTx.getText().toString().trim();
                    int count = Integer.valueOf(number);
                    zanTx.setText("" + (count + 1));
                } else {
                    status = 0;
                    zanImg.setBackgroundResource(R.drawable.zan2);
                    String number = zanTx.getText().toString().trim();
                    int count = Integer.valueOf(number);
                    zanTx.setText("" + (count - 1));
                }
                break;
            case R.id.cuanfa_ly:
                Intent intent = new Intent();
                // ACTION_SEND with fixed plain text; createChooser lets the user pick the target
                // app on each share.
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, "http://www.baidu.com");
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, "地址分享到"));
                break;
        }
    }


}
