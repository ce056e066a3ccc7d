/*
 * Lists the user's notification messages and shows one in a dialog when tapped, marking it read
 * once the dialog is confirmed. onCreate reads identity extras and calls getData, which fetches
 * getNoReadInfo into the shared field concernListBean and then runs initView to build the list
 * from it. Refresh clears the list and fetches again, while load-more calls getData1, which posts
 * to concernList and likewise replaces concernListBean and rebuilds the view. setReadStatus posts
 * the message id and, on success, calls getData so the list reloads. setColor and
 * matcherSearchText build coloured text, getUrlsInContent collects URL-like substrings, and
 * interceptHyperLink makes links in a TextView clickable.
 */
package com.elvaro.wsf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Log;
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
import com.elvaro.wsf.adapter.InformAdapter;
import com.elvaro.wsf.bean.GetInforBean;
import com.elvaro.wsf.util.LogUtils;
import com.elvaro.wsf.view.CustomUrlSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class GetInformActivity extends AppCompatActivity {
    private String type;
    private String userId;
    private String token;
    private String typeId;
    private TextView title;
    private LRecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private List<GetInforBean.DataBean> datas;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private InformAdapter adapter;
    /**
     * Page size used both for refreshComplete and for working out the page count in onLoadMore.
     */
    private static final int REQUEST_COUNT = 100;
    /**
     * Size of the last list passed to initView; static, so it is shared by all instances.
     */
    private static int TOTAL_COUNTER;
    private int page = 0; // 请求页码
    private int typename;

    /**
     * Latest parsed reply, written by all three request callbacks; the adapter, the click handler
     * and the refresh handler read whichever reply is stored here at that moment.
     */
    private GetInforBean concernListBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.getinforactivity);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        type = bundle.getString("product_type");
        userId = bundle.getString("user_id");
        token = bundle.getString("token");
        findViewById(R.id.about_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GetInformActivity.this.finish();

            }
        });

        getData();
    }

    private void initView() {
        // Each call rebuilds the adapter from concernListBean, so a successful reply must have set
        // it before this runs.
        TOTAL_COUNTER = concernListBean.getData().size();
        recyclerView = (LRecyclerView) this.findViewById(R.id.subscription_rv);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new InformAdapter(this, concernListBean);

        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(mLRecyclerViewAdapter);

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtils.showError("下拉刷新items.size() ---- ", concernListBean.getData().size());
                // Clearing the list and notifying both adapters empties the screen at once;
                // getData then repopulates it through initView.
                concernListBean.getData().clear();
                adapter.notifyDataSetChanged();
                recyclerView.refreshComplete(REQUEST_COUNT);
                mLRecyclerViewAdapter.notifyDataSetChanged();
                page = 0;
                getData();
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                LogUtils.showError("Subscripton----load---", page);
                // Example: 250 stored items give 2 pages, so the first load-more (page 1) calls
                // getData1 and the second (page 2) marks no more. Under 100 items gives 0 pages,
                // so the first attempt marks no more.
                int pages = TOTAL_COUNTER / REQUEST_COUNT;
                LogUtils.showError("首页总页数 ---- ", pages + "");
                if (page < pages) {
                    getData1(page);
                } else {
                    recyclerView.setNoMore(true);
                }
            }
        });
        adapter.setOnItemClickLitener(new InformAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, final int position) {

                LinearLayout about_dialog = (LinearLayout) View.inflate(
                        GetInformActivity.this, R.layout.about_dialog1, null);


                TextView title = (TextView) about_dialog.findViewById(R.id.dialog_tiltle);
                TextView cont = (TextView) about_dialog.findViewById(R.id.dialog_content);
                final TextView enter = (TextView) about_dialog.findViewById(R.id.enter);
                // Positions run one ahead of the data list, so position 1 shows element 0.
                title.setText(concernListBean.getData().get(position - 1).getTitle());
                cont.setText(concernListBean.getData().get(position - 1).getMsg());
                // Must come after setText, since it works on the text already in the view.
                interceptHyperLink(cont);
                Log.e("传过来的信息==========", concernListBean.getData().get(position - 1).getTitle() + "  " + concernListBean.getData().get(position - 1).getMsg());
                // Because the dialog is not cancelable, it closes only through the enter button
                // below.
                final AlertDialog dialog = new AlertDialog.Builder(GetInformActivity.this)
                        .setCancelable(false).setView(about_dialog).create();
                dialog.show();
                enter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // 未读消息在确认后标记为已读
                        if (concernListBean.getData().get(position - 1).getIsread().equals("0")){
                            setReadStatus(concernListBean.getData().get(position - 1).getId());
                        }

                    }
                });
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    private void getData() {
        LogUtils.showError("订阅 " + "---+--- ", " 执行！ ");
        String url = "https://www.portal.example/app.php/user/getNoReadInfo";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        LogUtils.showError("会员userId订阅 " + "---+---", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);


        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError(" getNoReadInfo " + "---+---================ ", result);
                Gson gson = new GsonBuilder().create();
                concernListBean = gson.fromJson(result, GetInforBean.class);
                if (("" + concernListBean.getCode()).equals("200")) {
                    LogUtils.showError("通知---bean.getHeadimg--- ", concernListBean.toString());
                    initView();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {


            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {


            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void setReadStatus(String msgid) {
        LogUtils.showError(" " + "---+--- ", " 执行！ ");
        String url = "https://www.portal.example/app.php/user/setReadStatus";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        LogUtils.showError("userId " + "---+---", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);
        // msgId carries the id of the message whose dialog was confirmed.
        params.addBodyParameter("msgId", msgid);


        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("setNoReadInfo " + "---+---================ ", result);
                Gson gson = new GsonBuilder().create();
                // The reply overwrites concernListBean. A code of 200 then calls getData, which
                // replaces it again with a fresh list and rebuilds the view.
                concernListBean = gson.fromJson(result, GetInforBean.class);
                if (("" + concernListBean.getCode()).equals("200")) {
                    getData();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {


            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {


            }

            @Override
            public void onFinished() {

            }
        });
    }

    //    +++++++++++++++++++++++++++++++++++获取数据接口+++++++++++++
    private void getData1(int page) {
        // Posts to concernList with only the identity fields. On a 200 reply it replaces
        // concernListBean and runs initView, which rebuilds the list from that reply alone.
        LogUtils.showError("通知 " + "---+--- ", " 执行！ ");
        String url = "https://www.portal.example/app.php/user/concernList";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", userId);
        LogUtils.showError("会员userId通知 " + "---+---", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type", type);


        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("订阅 " + "---+--- ", result);
                Gson gson = new GsonBuilder().create();
                concernListBean = gson.fromJson(result, GetInforBean.class);
                if (("" + concernListBean.getCode()).equals("200")) {
                     
                    LogUtils.showError("订阅 " + "---bean.getHeadimg--- ", concernListBean.toString());
                    initView();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {


            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {


            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Colours text[0, text1.length) with colorPrimary and text[text1.length+6,
     * text1.length+6+text2.length) with colorAccent, leaving a six-character gap between them.
     * Example: text1 "ab" and text2 "xyz" colour 0–2 and 8–11. text must be at least that long, or
     * setSpan throws IndexOutOfBoundsException.
     */
    public static CharSequence setColor(Context context,
                                        String text, String text1, String text2) {
        SpannableStringBuilder style = new SpannableStringBuilder(
                text);
        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)), 0,
                text1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(context.getResources()
                        .getColor(R.color.colorAccent)), text1.length() + 6,
                text1.length() + 6 + text2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return style;
    }

    /**
     * Colours only the first occurrence of keyWord; for example, "abcabc" with "bc" colours 1–3. A
     * string without the keyword comes back uncoloured.
     */
    public static CharSequence matcherSearchText(int color, String string, String keyWord) {
        SpannableStringBuilder builder = new SpannableStringBuilder(string);
        int start = string.indexOf(keyWord);
        if (start != -1) {
            int end = start + keyWord.length();
            //设置需要显示的颜色
            builder.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    public List<String> getUrlsInContent(String content) {
        List<String> termList = new ArrayList<String>();
        String patternString = "[http|https]+[://]+[0-9A-Za-z:/[-]_#[?][=][.][&][%]]*";
        Pattern pattern = Pattern.compile(patternString);
        Matcher matcher = pattern.matcher(content);
        // find resumes after each match, so every match is collected in order and then logged.
        while (matcher.find()) {
            String tmp = matcher.group();// 或者matcher.group(0);
            termList.add(tmp);
        }
        for (String temp : termList) {
            Log.e("链接================", temp);
        }
        return termList;
    }

    private void interceptHyperLink(TextView tv) {
        //加上以下一行就是官方提供的链接拦截方法!
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        // With the movement method set, the current text is read back to look for URL spans to
        // replace.
        CharSequence text = tv.getText();
        // Only text that already holds spans is processed; plain text gets just the movement
        // method.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) tv.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            if (urls.length != 0) {
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                for (URLSpan url : urls) {
                    String urlStr = url.getURL();
                    if (urlStr.indexOf("http://") == 0) {
                        CustomUrlSpan span = new CustomUrlSpan(this, urlStr);
                        style.setSpan(span, sp.getSpanStart(url),
                                sp.getSpanEnd(url),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
                // The builder copies the original spans, so each matching range now carries both
                // its URLSpan and the added CustomUrlSpan.
                tv.setText(style);
            }
        }
    }


}
