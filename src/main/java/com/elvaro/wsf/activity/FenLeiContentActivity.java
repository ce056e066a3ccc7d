/*
 * Shows one category's list of items fetched from the cateNewsList endpoint and opens a detail
 * screen for a tapped item. onCreate copies the caller's extras into fields, wires the back button
 * and calls getData. getData posts those fields with the current page and size, and a reply with
 * code 200 is handed to initView. initView builds the list and its listeners around that reply's
 * bean, so each successful fetch, refreshes included, replaces the adapter.
 */
package com.elvaro.wsf.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.elvaro.wsf.R;
import com.elvaro.wsf.adapter.FenLeiContentAdapter;
import com.elvaro.wsf.bean.CateNewsListBean;
import com.elvaro.wsf.util.LogUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FenLeiContentActivity extends Activity {
	private LinearLayout back10;
	private String type;
	private String userId;
	private String token;
	private String title;
	private String con_id;
	private String trade_id;
	private FenLeiContentAdapter adapter;
	private LRecyclerView recyclerView;
	private LRecyclerViewAdapter mLRecyclerViewAdapter;
	/**
	 * Zero-based page sent with each request; onLoadMore increments it and a refresh sets it back
	 * to 0.
	 */
	private int page = 0; // 请求页码
	/**
	 * Item count of the latest reply, set in initView; being static, it is shared by every
	 * instance of this activity.
	 */
	private static int TOTAL_COUNTER ;
	   private int size = 100; // 每页请求的个数
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fenleicontent_layout);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// These values are later sent to the server or forwarded to the next screen, so whoever
		// starts this activity must put these keys in its extras.
		type = bundle.getString("product_type");
		userId = bundle.getString("user_id");
		token = bundle.getString("token");
		title = bundle.getString("title");
		con_id = bundle.getString("con_id");
		trade_id = bundle.getString("trade_id");
		back10 = (LinearLayout) findViewById(R.id.back10);
		back10.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FenLeiContentActivity.this.finish();

			}
		});

		getData();
	}

	private void initView(final CateNewsListBean bean) {
		// The total used by onLoadMore is only the size of this one reply.
		TOTAL_COUNTER = bean.getData().size();
		TextView titlename = (TextView)findViewById(R.id.title);
		titlename.setText(title);
		recyclerView = (LRecyclerView) this.findViewById(R.id.fenleiContent_rv);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);

		recyclerView.setLayoutManager(layoutManager);
		adapter = new FenLeiContentAdapter(bean,this);
		mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
		recyclerView.setAdapter(mLRecyclerViewAdapter);

	

		// With load-more switched off, the onLoadMore listener below is not triggered by
		// scrolling.
		recyclerView.setLoadMoreEnabled(false);

		recyclerView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {

				// This is the bean this initView call was built from; clearing it empties what the
				// adapter shows until the new reply rebuilds the list.
				bean.getData().clear();
				getData();
				adapter.notifyDataSetChanged();
				page = 0;
			
				recyclerView.refreshComplete(size);
				mLRecyclerViewAdapter.notifyDataSetChanged();

			}
		});
		recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
	
				page++;
				// With size 100, a reply of 250 items gives 2 pages: page 1 fetches again and page
				// 2 marks no more. A reply under 100 items gives 0 pages, so the first call
				// already marks no more.
				int pages = TOTAL_COUNTER/size ;
			
				LogUtils.showError("首页总页数 ---- ",pages+"");
				if (page<pages) {
					getData();
				

				}else {
					recyclerView.setNoMore(true) ;
				}




			}
		});
		adapter.setOnItemClickLitener(new FenLeiContentAdapter.OnItemClickLitener() {
			@Override
			public void onItemClick(View view, int position) {
				// Click positions run one ahead of the data list, so position 1 reads element 0.
				String id = bean.getData().get(position-1).getId();
				Intent intent = new Intent(FenLeiContentActivity.this, EnterpriseInfoListContentHotActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("product_type", type);
				bundle.putString("token", token);
				bundle.putString("user_id", userId);
				bundle.putString("id", id);
				intent.putExtras(bundle);
				startActivity(intent);
			}

			@Override
			public void onItemLongClick(View view, int position) {

			}
		});

	}

	private void getData() {
		String url = "https://www.portal.example/app.php/comp/cateNewsList";
		RequestParams params = new RequestParams(url);
		params.addBodyParameter("user_id", userId);
		params.addBodyParameter("token", token);
		params.addBodyParameter("product_type", type);
		params.addBodyParameter("page", page + "");
		params.addBodyParameter("size", size + "");
		params.addBodyParameter("trade_id", trade_id);
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				LogUtils.showError("获取资讯资料列表！！！", result);
				Gson gson = new GsonBuilder().create();
				CateNewsListBean infoBean = gson.fromJson(result,
						CateNewsListBean.class);
				// Prefixing "" turns the code into a string whatever its type, so 200 and "200"
				// both pass; any other code leaves the screen unchanged.
				if (("" + infoBean.getCode()).equals("200")) {
					initView(infoBean);
				}

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Failures are only logged, and the screen keeps its current contents.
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
