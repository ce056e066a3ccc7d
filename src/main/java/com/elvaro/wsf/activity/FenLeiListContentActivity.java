/*
 * Shows one news item's detail: title, time, body and a horizontal strip of pictures, any of which
 * can be opened in a zoomable view. onCreate takes the identity fields and news_id from the
 * extras, wires the back button and calls getData. A reply with code 200 goes to initView, which
 * fills the text views and the image strip from it.
 */
package com.elvaro.wsf.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.elvaro.wsf.R;
import com.elvaro.wsf.adapter.FenLeiContentAdapter;
import com.elvaro.wsf.adapter.ImageListAdapter;
import com.elvaro.wsf.bean.NewsInfo;
import com.elvaro.wsf.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FenLeiListContentActivity extends Activity {

	private LinearLayout back10;
	private String type;
	private String userId;
	private String token;
	private FenLeiContentAdapter adapter;
	private LRecyclerView recyclerView;
	private LRecyclerViewAdapter mLRecyclerViewAdapter;
	private int page = 0; // 请求页码
	private static int TOTAL_COUNTER;
	private int size = 100; // 每页请求的个数
	private String news_id;
	/**
	 * Picture URLs backing the image strip; the click listener reads this same list, so positions
	 * match what the adapter shows.
	 */
	private List<String> imglist = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fenlei_list_item_content);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		type = bundle.getString("product_type");
		userId = bundle.getString("user_id");
		token = bundle.getString("token");
		news_id = bundle.getString("news_id");

		back10 = (LinearLayout) findViewById(R.id.one_info_list_back);
		back10.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FenLeiListContentActivity.this.finish();

			}
		});

		getData();
	}

	private void initView(final NewsInfo bean) {

		NestedScrollView nestedScrollView = (NestedScrollView)findViewById(R.id.scrollview);
		// Scrolls back to the top so the content is shown from its start.
		nestedScrollView.smoothScrollTo(0,0) ;

		TextView title = (TextView)findViewById(R.id.textView2) ;
		// Prefixing "" turns the value into a string, so a null field is shown as the word null.
		title.setText(""+bean.getData().getTitle());

		TextView time = (TextView)findViewById(R.id.time) ;
		time.setText(""+bean.getData().getAdd_time());

		TextView body = (TextView)findViewById(R.id.body) ;
		body.setText(""+bean.getData().getBody());

		//图片区
		RecyclerView recyclerView1 = (RecyclerView) findViewById(R.id.img_list);
		LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(this);
		linearLayoutManagers.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView1.setLayoutManager(linearLayoutManagers);
//图片区数据
		imglist.addAll(bean.getData().getNews_pic());
		final ImageListAdapter adapter1 = new ImageListAdapter(this, imglist);
		recyclerView1.setAdapter(adapter1);
//		图片点击监听
		adapter1.setOnItemClickLitener(new ImageListAdapter.OnItemClickLitener() {
			@Override
			public void onItemClick(View view, int position) {

				// Glide loads the tapped URL into the PhotoView on this layout; the position
				// indexes imglist directly, with no offset.
				Glide.with(FenLeiListContentActivity.this).load(imglist.get(position)).into((PhotoView)findViewById(R.id.img_pv));

			}

			@Override
			public void onItemLongClick(View view, int position) {

			}
		});

	}

	private void getData() {
		String url = "https://www.portal.example/app.php/comp/getNewsInfo";
		RequestParams params = new RequestParams(url);
		params.addBodyParameter("user_id", userId);
		params.addBodyParameter("token", token);
		params.addBodyParameter("product_type", type);
		// news_id selects which item the server returns; the other three fields identify the user
		// and product type, as in the other requests.
		params.addBodyParameter("news_id", news_id);

		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				LogUtils.showError("资讯资料明细！！！", result);
				Gson gson = new GsonBuilder().create();
				NewsInfo infoBean = gson.fromJson(result,
						NewsInfo.class);
				// Only a code that reads as "200" once turned into a string leads to initView.
				if (("" + infoBean.getCode()).equals("200")) {
					initView(infoBean);
				}

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Errors and cancellation are only logged, leaving the views as they were.
				LogUtils.showError("onError！！！", "onError: " + ex);
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				LogUtils.showError("onCancelled！！！", "onCancelled: " + cex);

			}

			@Override
			public void onFinished() {

			}
		});
	}

}
