/*
 * Shows a grid of member search results loaded page by page from one server endpoint, and sends
 * taps on a member, a menu row or the locate bar to other screens. initData copies session values
 * and coordinates from the host activity's intent, reads saved coordinates from shared
 * preferences, and then calls getData. getData's callback refills the shared items list and calls
 * setData, which binds the LRecyclerView, its adapter and the click, refresh and load-more
 * listeners. Pull-to-refresh resets page to 0 and calls refreshData, and load-more increments page
 * and calls loadMoreData; both append results through the item adapter. The request methods mainly
 * differ in which coordinate pair and loc_status they send, picked from closeId and flag.
 */
package com.elvaro.wsf.fragment.detail;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.elvaro.wsf.MyApplication;
import com.elvaro.wsf.R;
import com.elvaro.wsf.activity.BrowsListActivity;
import com.elvaro.wsf.activity.GrabbleMapActivity;
import com.elvaro.wsf.activity.PersonageUpInfoActivity;
import com.elvaro.wsf.activity.SearchAddTextActivity;
import com.elvaro.wsf.activity.SearchTextActivity;
import com.elvaro.wsf.adapter.IndexEnterpriseSeeItemAdapter;
import com.elvaro.wsf.bean.SearchMemberListBean;
import com.elvaro.wsf.fragment.BaseFragment;
import com.elvaro.wsf.util.LogUtils;
import com.elvaro.wsf.util.SharedPreferencesUtils;
import com.maning.library.zxing.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implements OnClickListener for three views: list_menu0 and dingwei_ly, registered in setData,
 * and menu1 inside the popup, registered in showPopupWindow.
 */
public class IndexEnterpriseSeeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Passed to refreshComplete after each refresh and load-more. It matches the literal size of
     * 30 that every request sends, so change both together.
     */
    private static final int REQUEST_COUNT = 30;
    private static int mCurrentCounter = 0;
    private static int TOTAL_COUNTER = 0;
    private IndexEnterpriseSeeItemAdapter itemAdapter;
    /**
     * Filled from the intent extras in initData; sent with every request and passed on to every
     * screen this fragment opens.
     */
    private String type, userId, token;
    private GridLayoutManager gridLayoutManager;
    private LRecyclerView recyclerView;
    private LinearLayout list_menu, dingwei_ly;
    private RelativeLayout menu_ry, menu1, menu2;  //显示弹窗布局
    private PopupWindow mPopWindow;
    private SearchMemberListBean infoBean;
    /**
     * page is the zero-based page index sent as "page". isType is set to 0 after a successful
     * refreshData or loadMoreDataLocal response.
     */
    private int page = 0, isType;
    /**
     * The same list object is handed to the item adapter in setData, so clearing or filling it
     * here changes what the adapter shows; onItemClick also reads members from it by position.
     */
    private List<SearchMemberListBean.Data> items = new ArrayList<SearchMemberListBean.Data>();
    /**
     * lat/lng come from shared preferences, la/lo from the intent's "lat"/"lng", and
     * yidilat/yidilng from its "yidilat"/"yidilng". closeId and flag decide which pair a request
     * sends.
     */
    private String headImg, lat, lng, la, lo, yidilat, yidilng, flag, yidiflag, closeId;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    public IndexEnterpriseSeeFragment() {
        // Required empty public constructor
    }


    /**
     * Inflates the result-list layout that setData later fills.
     */
    @Override
    public View initView(LayoutInflater inflater) {
        // Inflating with a null parent drops the root's XML layout params, so match-parent params
        // are set by hand below to make the root fill its container.
        View view = inflater.inflate(R.layout.index_hy_content, null);
        //将跟布局设置占满整个屏幕
        view.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        return view;
    }


    /**
     * Must run before any request method, because they all read the fields set here. It ends by
     * starting the first-page request.
     */
    @Override
    public void initData() {
        Intent intent = getActivity().getIntent();
        Bundle bundle = intent.getExtras();
        type = bundle.getString("product_type");
        userId = bundle.getString("user_id");
        token = bundle.getString("token");
        headImg = bundle.getString("headimg");  //这是自己用户的头像地址
        la = bundle.getString("lat");
        lo = bundle.getString("lng");
        flag = bundle.getString("flag");
        LogUtils.showError("参数flag标识是否为空---", flag);
        yidilat = bundle.getString("yidilat");
        yidilng = bundle.getString("yidilng");
        yidiflag = bundle.getString("flag");
        // The preference values are read once here, so a later change to them has no effect until
        // initData runs again.
        lng = SharedPreferencesUtils.getData(MyApplication.app, "lng", "").toString();
        lat = SharedPreferencesUtils.getData(MyApplication.app, "lat", "").toString();
        // A non-empty closeId takes priority over flag in getData and loadMoreData; an empty one
        // sends them to the flag checks.
        closeId = SharedPreferencesUtils.getData(MyApplication.app, "closeId", "").toString();
        LogUtils.showError("参数closeId标识是否为空---", closeId);
        getData();
    }

    private void initView() {

    }

    private void initItemsData() {

    }

    /**
     * Posts the page held in page with size 30 and replaces items with the result. Coordinate
     * choice, traced: closeId "1" sends preference lat/lng with loc_status 1; any other non-empty
     * closeId sends yidilat/yidilng with loc_status 0; empty closeId with flag "2" sends
     * yidilat/yidilng with loc_status "2"; flag "0", or an empty flag, sends la/lo with loc_status
     * 0. A non-empty flag other than "0" or "2", such as "1", sends no lng, lat or loc_status at
     * all.
     */
    private void getData() {
        String url = "https://www.jobsite.example/app.php/user/searchMemberList";
        String loc_status = "0";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        LogUtils.showError("参数---", "user_id =" + userId);
        params.addBodyParameter("token", token);
        LogUtils.showError("参数---", "token =***");
        params.addBodyParameter("product_type", type);
        LogUtils.showError("参数---", "product_type =" + type);
        // page is 0 on the call from initData, so the first page is requested.
        params.addBodyParameter("page", "" + page);
        LogUtils.showError("参数---", "page =" + page);
        params.addBodyParameter("size", "30");
        LogUtils.showError("参数---", "size =30");

        // Checked before flag, so a saved closeId overrides whatever location flag the intent
        // carried.
        if (closeId != null && !closeId.equals("")) {
            LogUtils.showError("closeId--到底是----", closeId);
            if (closeId.equals("1")) {
                params.addBodyParameter("lng", lng);
                LogUtils.showError("参数001不为空锁定--lng-", lng);
                params.addBodyParameter("lat", lat);
                LogUtils.showError("参数不为空锁定--lat-", lat);
                params.addBodyParameter("loc_status", "1");
                LogUtils.showError("参数不为空锁定--loc_status-", "loc_status = 1");
            } else {
                params.addBodyParameter("lng", yidilng);
                LogUtils.showError("参数002不为空未锁定--yidilng-", yidilng);
                params.addBodyParameter("lat", yidilat);
                LogUtils.showError("参数不为空未锁定--yidilat-", yidilat);
                params.addBodyParameter("loc_status", "0");
                LogUtils.showError("参数不为空未锁定--loc_status-", "loc_status = 0");
            }

        } else {
            if (flag != null && !flag.equals("")) {
                if (flag.equals("2")) {    //(异地才有标识)
                    params.addBodyParameter("lng", yidilng);   //异地的坐标经度
                    LogUtils.showError("参数为空异1111-0地标识为1--lng-", yidilng);
                    params.addBodyParameter("lat", yidilat);  //异地的坐标纬度
                    LogUtils.showError("参数为空异地标识为1--lat-", yidilat);
                    params.addBodyParameter("loc_status", flag);  //手动切换过 flag为2 表示异地
                    LogUtils.showError("参数为空异地标识为1--loc_status-", "loc_status = " + flag);
                } else if (flag.equals("0")) {   //   本地的坐标
                    params.addBodyParameter("lng", lo);
                    LogUtils.showError("参数为空异地111-1标识不为1--lng-", lo);
                    params.addBodyParameter("lat", la);
                    LogUtils.showError("参数为空异地标识不为1--lat-", la);
                    params.addBodyParameter("loc_status", loc_status);
                    LogUtils.showError("参数为空异地标识不为1--loc_status-", "loc_status =" + loc_status);

                }
            } else { // 全部为空
                params.addBodyParameter("lng", lo);
                LogUtils.showError("参数全2222为为空--lng-", lo);
                params.addBodyParameter("lat", la);
                LogUtils.showError("参数全为空--lat-", la);
                params.addBodyParameter("loc_status", loc_status);
                LogUtils.showError("参数全为空--loc_status-", "loc_status =" + loc_status);
            }
        }
        // The post is asynchronous, so getData returns before items changes; all list setup
        // happens in setData, called from the callbacks.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The response can arrive after the fragment is detached. getActivity would then
                // be null, and both the toast and setData's view lookups need it.
                if (!isAdded()) {
                    return;
                }
                LogUtils.showError("返回搜索结果---", result);
                Gson gson = new GsonBuilder().create();
                infoBean = gson.fromJson(result, SearchMemberListBean.class);
                // Turns the code into a string before comparing, so a numeric 200 and a string
                // "200" both count as success.
                if (("" + infoBean.getCode()).equals("200")) {
                    // Clears first so a repeated getData replaces the list instead of appending a
                    // second copy of page 0.
                    items.clear();
                    items.addAll(infoBean.getData());//  显示数据
                    setData();
                } else {
                    Toast.makeText(getActivity(), "" + infoBean.getPrompt(), Toast.LENGTH_SHORT).show();
                    setData();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Same detach guard as onSuccess; on a network failure the views are still bound
                // through setData.
                if (isAdded()) {
                    Toast.makeText(getActivity(), "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
                    setData();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Posts the current page with the intent's own coordinates la/lo and loc_status 0, whatever
     * closeId or flag say. On code 200 it appends the results to items and sets isType to 0.
     */
    private void loadMoreDataLocal() {
        String url = "https://www.jobsite.example/app.php/user/searchMemberList";
        String loc_status = "0";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        LogUtils.showError("参数getData---", "user_id =" + userId);
        params.addBodyParameter("token", token);
        LogUtils.showError("参数getData---", "token =***");
        params.addBodyParameter("product_type", type);
        LogUtils.showError("参数getData---", "product_type =" + type);
        params.addBodyParameter("page", "" + page);
        LogUtils.showError("参数getData---", "page =" + page);
        params.addBodyParameter("size", "30");
        LogUtils.showError("参数getData---", "size =30");
        params.addBodyParameter("lng", lo);
        LogUtils.showError("参数全为为空--lng-", lo);
        params.addBodyParameter("lat", la);
        LogUtils.showError("参数全为空--lat-", la);
        params.addBodyParameter("loc_status", loc_status);
        LogUtils.showError("参数全为空--loc_status-", "loc_status =" + loc_status);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("返回搜索结果---", result);
                Gson gson = new GsonBuilder().create();
                infoBean = gson.fromJson(result, SearchMemberListBean.class);
                if (("" + infoBean.getCode()).equals("200")) {
                    items.addAll(infoBean.getData());//  显示数据
                    isType = 0;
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


    /**
     * Binds the list and listeners after a first-page response. It looks views up through the
     * activity, so it needs the fragment's view attached, which the isAdded checks in getData's
     * callbacks ensure.
     */
    private void setData() {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        menu_ry = (RelativeLayout) getActivity().findViewById(R.id.menu_ry);  //弹窗显示布局
        list_menu = (LinearLayout) getActivity().findViewById(R.id.list_menu0);
        dingwei_ly = (LinearLayout) getActivity().findViewById(R.id.dingwei_ly);
        // These listeners make onClick the handler for the menu button and the locate bar; the
        // popup can only open after this has run, so menu_ry is set by then.
        list_menu.setOnClickListener(this);
        dingwei_ly.setOnClickListener(this);

        // Starts as a three-column grid; switchLayout toggles between 3 and 1 columns on this same
        // manager.
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);

        // The adapter shares the items list and the layout manager, so later changes to either
        // show up through it.
        itemAdapter = new IndexEnterpriseSeeItemAdapter(items, gridLayoutManager, getActivity(), type);

        recyclerView = (LRecyclerView) getActivity().findViewById(R.id.history_hy_card_view);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The LRecyclerView wrapper adds its refresh header in front of the items, which is why
        // the item click offsets positions by one.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(itemAdapter);
        recyclerView.setAdapter(mLRecyclerViewAdapter);
        recyclerView.setRefreshProgressStyle(23);
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        recyclerView.setLoadingMoreProgressStyle(22);

        recyclerView.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        recyclerView.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");

        recyclerView.refresh();

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the list and resets to page 0 so the refresh starts a fresh first page.
                // refreshData only starts the request, so the adapter is told about the empty list
                // at once and the new page arrives later through refreshData's callback.
                items.clear();
                page = 0;
                refreshData();
                itemAdapter.notifyDataSetChanged();
                recyclerView.refreshComplete(REQUEST_COUNT);
                mLRecyclerViewAdapter.notifyDataSetChanged();


            }
        });


        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request, so after page 0 the first load-more asks for
                // page 1, the next for page 2, and so on.
                page++;
                LogUtils.showError("setOnLoadMoreListener --page---  ", "" + page);
                if (isType == 0) {
                    loadMoreData(page);
                    recyclerView.refreshComplete(REQUEST_COUNT);
                } else {
                    loadMoreData(page);
                    recyclerView.refreshComplete(REQUEST_COUNT);
                }

            }
        });

        // Opens the tapped member's profile, passing the session values and that member's user id
        // as "id".
        itemAdapter.setOnItemClickLitener(new IndexEnterpriseSeeItemAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Undoes the header offset: the first member sits at adapter position 1 and is
                // read from items index 0.
                String id = "" + items.get(position - 1).getUser_id();   //位置异常 处理
                LogUtils.showError("当前的 ----- position -- ", "" + (position - 1));
                Intent it = new Intent(getActivity(), PersonageUpInfoActivity.class);
                Bundle bundles = new Bundle();
                bundles.putString("product_type", type);
                bundles.putString("token", token);
                bundles.putString("user_id", userId);
                bundles.putString("id", id);
                it.putExtras(bundles);
                startActivity(it);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }


        });

    }


    /**
     * 切换RecyclerView的显示模式（列表或表格）
     */
    private void switchLayout() {
        // Only reached from the popup's menu1 row, so mPopWindow is already created; it is closed
        // before the grid changes.
        mPopWindow.dismiss();
        // Toggles the column count: 3 becomes 1 for a list, and 1 becomes 3 for the grid again.
        if (gridLayoutManager.getSpanCount() == 1) {
            gridLayoutManager.setSpanCount(3);
        } else {
            gridLayoutManager.setSpanCount(1);
        }
        // Every row is marked changed so each item is bound again for the new column count.
        itemAdapter.notifyItemRangeChanged(0, itemAdapter.getItemCount());
    }


    @Override
    public void onClick(View view) {
        // The switch has no default, so clicks from any other view this listener is attached to
        // are ignored.
        switch (view.getId()) {
            case R.id.menu1:               //选择列表  或者表格
                switchLayout();
                break;
            case R.id.list_menu0:      //点击 弹出菜单列表
                showPopupWindow();
                break;

            // Opens the map screen with the user's own coordinates la/lo and avatar; "to" set to
            // "1" and "yidi" set to "22" tell that screen how to behave.
            case R.id.dingwei_ly:  //点击 查找 异地
                Intent it = new Intent(getActivity(), GrabbleMapActivity.class);
                Bundle bundle22 = new Bundle();
                bundle22.putString("product_type", type);
                bundle22.putString("token", token);
                bundle22.putString("user_id", userId);
                bundle22.putString("lng", lo);  //当前经度
                bundle22.putString("lat", la);   //当前 纬度
                bundle22.putString("headimg", headImg); //自己用户的头像
                bundle22.putString("to", "1");   //1 表示跳转到 异地打工页面
                bundle22.putString("yidi", "22");
                it.putExtras(bundle22);
                startActivity(it);
        }
    }

    /**
     * 显示弹出列表
     */
    private void showPopupWindow() {

        // Builds a new popup on every tap of the menu button, so mPopWindow always holds the one
        // most recently shown.
        View mview = LayoutInflater.from(getActivity()).inflate(R.layout.index_popupw_layout, null);
        // The popup is full width, only as tall as its content, and focusable from the start.
        mPopWindow = new PopupWindow(mview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(mview);

        LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_menu, null);

        // 设置背景
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        // A background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it.
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        // 设置好参数之后再show
        mPopWindow.showAsDropDown(menu_ry, 0, 0);   //需要绘制的控件menu_ry

        // menu1 goes through onClick, which switches the layout; the other rows each close the
        // popup and then open their own screen.
        menu1 = (RelativeLayout) mview.findViewById(R.id.menu1); //选择 看板布局 或者 列表
        menu1.setOnClickListener(this);
        // Opens the browse list with the session values.
        menu2 = (RelativeLayout) mview.findViewById(R.id.menu2);
        menu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                Intent intent = new Intent(getActivity(), BrowsListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("product_type", type);
                bundle.putString("token", token);
                bundle.putString("user_id", userId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Opens the search-by-conditions screen with the session values.
        RelativeLayout menu4 = (RelativeLayout) mview.findViewById(R.id.search_key_ry);  //按条件查找
        menu4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                Intent intent = new Intent(getActivity(), SearchAddTextActivity.class);
                Bundle bundles = new Bundle();
                bundles.putString("product_type", type);
                bundles.putString("token", token);
                bundles.putString("user_id", userId);
                intent.putExtras(bundles);
                startActivity(intent);
            }
        });

        // Opens the text search screen with the session values.
        RelativeLayout search_user = (RelativeLayout) mview.findViewById(R.id.search_tx_ry);
        search_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
                Intent intent = new Intent(getActivity(), SearchTextActivity.class);
                Bundle bundles = new Bundle();
                bundles.putString("product_type", type);
                bundles.putString("token", token);
                bundles.putString("user_id", userId);
                intent.putExtras(bundles);
                startActivity(intent);
            }
        });
        // Starts the scanner with request code 1 and history shown; its result comes back to
        // onActivityResult.
        RelativeLayout searchcode = (RelativeLayout) mview.findViewById(R.id.search_code);
        searchcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                intent.putExtra("ScanIsShowHistory", true);
                startActivityForResult(intent, 1);
                mPopWindow.dismiss();
            }
        });
    }

    private void showJiLu() {

    }

    /**
     * 加载更多数据
     *
     * @param pages 页数
     */

    private void loadMoreData(int pages) {   //加载更多

        // Posts page number pages with size 30 and appends the result through itemAdapter.addData.
        // It picks coordinates like getData, except that a non-empty closeId other than "1" sends
        // loc_status "2" instead of "0". Example: closeId "3" and pages 2 send yidilng/yidilat,
        // loc_status 2 and page "2".
        LogUtils.showError("getData2---", "getData2()!!!");
        String url = "https://www.jobsite.example/app.php/user/searchMemberList";
        String loc_status = "0";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);  //用户id
        LogUtils.showError("getData2参数---", "user_id =" + userId);
        params.addBodyParameter("token", token);  //token
        LogUtils.showError("参数---", "token =***");
        params.addBodyParameter("product_type", type);  // 级别 （会员）
        LogUtils.showError("参数---", "product_type =" + type);
        params.addBodyParameter("page", "" + pages);  //当前页数
        LogUtils.showError("参数---", "page =" + pages);
        params.addBodyParameter("size", "30");
        LogUtils.showError("参数---", "size =30");

        // Same priority as getData: a saved closeId wins over flag.
        if (closeId != null && !closeId.equals("")) {
            if (closeId.equals("1")) {
                params.addBodyParameter("lng", lng);  //本地经度
                LogUtils.showError("参数不为空锁定--lng-", lng);
                params.addBodyParameter("lat", lat);  //本地纬度
                LogUtils.showError("参数不为空锁定--lat-", lat);
                params.addBodyParameter("loc_status", "1");
                LogUtils.showError("参数不为空锁定--loc_status-", "loc_status = 2");
            } else {
                params.addBodyParameter("lng", yidilng);//异地经度
                LogUtils.showError("参数不为空未锁定--lng-", yidilng);
                params.addBodyParameter("lat", yidilat);//异地纬度
                LogUtils.showError("参数不为空未锁定--lat-", yidilat);
                params.addBodyParameter("loc_status", "2");
                LogUtils.showError("参数不为空未锁定--loc_status-", "loc_status = 2");
            }

        } else {
            // Flag handling matches getData: "2" sends the other location, "0" or an empty flag
            // sends la/lo, and any other flag sends no coordinates.
            if (flag != null && !flag.equals("")) {
                if (flag.equals("2")) {    //(异地才有标识)
                    params.addBodyParameter("lng", yidilng);   //异地的坐标经度
                    LogUtils.showError("参数为空异地标识为1--lng-", yidilng);
                    params.addBodyParameter("lat", yidilat);  //异地的坐标纬度
                    LogUtils.showError("参数为空异地标识为1--lat-", yidilat);
                    params.addBodyParameter("loc_status", flag);  //手动切换过 flag为2 表示异地
                    LogUtils.showError("参数为空异地标识为1--loc_status-", "loc_status = " + flag);
                } else if (flag.equals("0")) {   //   本地的坐标
                    params.addBodyParameter("lng", lo);
                    LogUtils.showError("参数为空异地标识不为1--lng-", lo);
                    params.addBodyParameter("lat", la);
                    LogUtils.showError("参数为空异地标识不为1--lat-", la);
                    params.addBodyParameter("loc_status", loc_status);
                    LogUtils.showError("参数为空异地标识不为1--loc_status-", "loc_status =" + loc_status);

                }
            } else { // 全部为空
                params.addBodyParameter("lng", lo);
                LogUtils.showError("参数全为为空--lng-", lo);
                params.addBodyParameter("lat", la);
                LogUtils.showError("参数全为空--lat-", la);
                params.addBodyParameter("loc_status", loc_status);
                LogUtils.showError("参数全为空--loc_status-", "loc_status =" + loc_status);
            }
        }


        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("返回搜索结果2()---", result);
                Gson gson = new GsonBuilder().create();
                infoBean = gson.fromJson(result, SearchMemberListBean.class);
                // A failure code is only logged; the list keeps its earlier pages and page has
                // still been incremented by onLoadMore.
                if (("" + infoBean.getCode()).equals("200")) {
                    itemAdapter.addData(infoBean.getData());//  显示数据
                    itemAdapter.notifyDataSetChanged();
                } else {
                    LogUtils.showError("返回搜索结果2() ------- ", infoBean.getPrompt());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.showError("返回搜索结果2() onError----", ex);
                // Only toasts while attached, since getActivity would be null otherwise.
                if (isAdded()) {
                    Toast.makeText(getActivity(), "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogUtils.showError("返回搜索结果2() onCancelled----", cex);
            }

            @Override
            public void onFinished() {

            }
        });
    }


    private void loadMoreDataWithoutPlace(int pages) {   //加载更多

        // Posts page number pages with no lng or lat, only loc_status 0, and appends a successful
        // result through the adapter.
        LogUtils.showError("getData2---", "getData2()!!!");
        String url = "https://www.jobsite.example/app.php/user/searchMemberList";
        String loc_status = "0";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        LogUtils.showError("getData2参数---", "user_id =" + userId);
        params.addBodyParameter("token", token);
        LogUtils.showError("参数---", "token =***");
        params.addBodyParameter("product_type", type);
        LogUtils.showError("参数---", "product_type =" + type);
        params.addBodyParameter("page", "" + pages);
        LogUtils.showError("参数---", "page =" + pages);
        params.addBodyParameter("size", "30");
        LogUtils.showError("参数---", "size =30");


        params.addBodyParameter("loc_status", loc_status);
        LogUtils.showError("参数---", "loc_status =" + loc_status);


        // Failures and cancellations are only logged; no toast is shown and the list is left as it
        // is.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("返回搜索结果21()---", result);
                Gson gson = new GsonBuilder().create();
                infoBean = gson.fromJson(result, SearchMemberListBean.class);
                if (("" + infoBean.getCode()).equals("200")) {
                    itemAdapter.addData(infoBean.getData());//  显示数据
                    itemAdapter.notifyDataSetChanged();
                } else {
                    LogUtils.showError("返回搜索结果21() ------- ", infoBean.getPrompt());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.showError("返回搜索结果21() onError----", ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogUtils.showError("返回搜索结果21() onCancelled----", cex);
            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * 请求刷新
     *
     */


    private void refreshData() {   //下拉刷新  第一页数据
        // Posts the page set by onRefresh, normally 0, and ignores closeId completely. flag "2"
        // sends yidilat/yidilng with loc_status 2; any other flag, or none, sends la/lo with
        // loc_status 0. So unlike getData, a flag of "1" here still sends la/lo.
        LogUtils.showError("getData3---", "getData3()!!!");
        String url = "https://www.jobsite.example/app.php/user/searchMemberList";
        String loc_status = "0";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        LogUtils.showError("getData2参数---", "user_id =" + userId);
        params.addBodyParameter("token", token);
        LogUtils.showError("参数---", "token =***");
        params.addBodyParameter("product_type", type);
        LogUtils.showError("参数---", "product_type =" + type);
        params.addBodyParameter("page", "" + page);
        LogUtils.showError("参数---", "page =" + page);
        params.addBodyParameter("size", "30");
        LogUtils.showError("参数---", "size =30");

        // Only flag decides here, so a refresh can send different coordinates from getData when
        // closeId is set.
        if (flag != null && !flag.equals("")) {
            if (flag.equals("2")) {    //(异地才有标识)
                params.addBodyParameter("lng", yidilng);   //异地的坐标经度
                LogUtils.showError("参数3lng---", yidilng);
                params.addBodyParameter("lat", yidilat);  //异地的坐标纬度
                LogUtils.showError("参数3lat---", yidilat);
                params.addBodyParameter("loc_status", "2");  //手动切换过 flag为2 表示异地
                LogUtils.showError("参数---", "loc_status =2");

            } else {
                params.addBodyParameter("lng", lo);
                LogUtils.showError("参数3lng---", lo);
                params.addBodyParameter("lat", la);
                LogUtils.showError("参数3lat---", la);
                params.addBodyParameter("loc_status", loc_status);
                LogUtils.showError("参数---", "loc_status =" + loc_status);

            }
        } else { // 全部为空
            params.addBodyParameter("lng", lo);
            LogUtils.showError("参数3lng---", lo);
            params.addBodyParameter("lat", la);
            LogUtils.showError("参数3lat---", la);
            params.addBodyParameter("loc_status", loc_status);
            LogUtils.showError("参数---", "loc_status =" + loc_status);
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("返回搜索结果3()---", result);
                Gson gson = new GsonBuilder().create();
                infoBean = gson.fromJson(result, SearchMemberListBean.class);
                // On success the page is appended through the adapter and isType is set to 0; a
                // failure code is only logged.
                if (("" + infoBean.getCode()).equals("200")) {
                    itemAdapter.addData(infoBean.getData());//  显示数据
                    itemAdapter.notifyDataSetChanged();
                    isType = 0;
                } else {
                    LogUtils.showError("返回搜索结果3() ------- ", infoBean.getPrompt());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.showError("返回搜索结果3() onError----", ex);
                // Toasts only while attached, as in the other request callbacks.
                if (isAdded()) {
                    Toast.makeText(getActivity(), "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogUtils.showError("返回搜索结果3() onCancelled----", cex);
            }

            @Override
            public void onFinished() {

            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any activity result arrives here, but only one with result code 999 and data is handled;
        // the request code is not checked.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && resultCode == 999) {
            // The scanned text is used directly as the member id for the profile screen, in place
            // of a tapped item's user id.
            String result = data.getStringExtra("ScanResult");
            LogUtils.showError("二维码扫描结果--------", result);
            Intent intent = new Intent(getActivity(), PersonageUpInfoActivity.class);
            Bundle bundles = new Bundle();
            bundles.putString("product_type", type);
            bundles.putString("token", token);
            bundles.putString("user_id", userId);
            bundles.putString("id", result);
            intent.putExtras(bundles);
            startActivity(intent);

        }


    }
}
