/*
 * Shows one news entry in detail, taken from a NewsListBean passed in the launching intent at a
 * given position, and lets the user like or unlike it, share its link, open its pictures and, in
 * one mode, delete it. onCreate reads the extras, initView binds every view from
 * newsListBean.getData().get(position), and two server requests then start: getPicAdv fills the
 * banner through setData, and initDatas fetches the list again and replaces newsListBean. The
 * click handlers read the entry from newsListBean at click time, so they see whichever list was
 * stored last. setConcern calls initDatas after a successful request so that later clicks read the
 * new concern_status.
 */
package com.elvaro.wsf.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.elvaro.wsf.R;
import com.elvaro.wsf.adapter.ImageListAdapter;
import com.elvaro.wsf.adapter.OneInfoPingLueAdapter;
import com.elvaro.wsf.base.SwipeBackController;
import com.elvaro.wsf.bean.BannerBean;
import com.elvaro.wsf.bean.ConcernBean;
import com.elvaro.wsf.bean.NewsListBean;
import com.elvaro.wsf.util.LogUtils;
import com.elvaro.wsf.widget.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implements OnClickListener so that the back and share layouts both go through the switch in
 * onClick.
 */
public class EnterpriseInfoListContentActivity extends Activity implements View.OnClickListener {

    private LinearLayout back,zan_ly,cuanfa_ly;
    /**
     * Gets the first chance at each touch event in onTouchEvent.
     */
    private SwipeBackController swipeBackController;
    /**
     * All four come from the intent extras and are sent as POST parameters; id is also used as
     * con_id when product_type is "1".
     */
    private String userId,token,type,id;
    /**
     * Holds the whole list, not one entry; every read goes through getData().get(position), and
     * initDatas or initData replaces it when the server answers with code 200.
     */
    private NewsListBean newsListBean;
    private List<BannerBean.Cataid2> bannerList = new ArrayList<>();
    private BannerBean bannerBean;
    private RecyclerView recyclerView;
    private OneInfoPingLueAdapter mAdapter;

    /**
     * Set to the size of the list returned by initDatas; REQUEST_COUNT is sent as the page size.
     */
    private static int TOTAL_COUNTER;
    private static final int REQUEST_COUNT = 12;
    private ArrayList<NewsListBean.Data> mList = new ArrayList<>();
    /**
     * Only read in this file, so every list request asks for page 0.
     */
    private int page = 0;
    private int aa = 0;
    private RecyclerView imgList;
    String url = "https://ss0.baidu.com/94o3dSag_xI4khGko9WTAnF6hhy/super/whfpf%3D425%2C260%2C50/sign" +
            "=30f49b810ff79052ef4a147e6acee3f8/5bafa40f4bfbfbedbb34deed7ef0f736afc31f36.jpg";
    String url2 = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1502821308396&di=04686428b1810d6763" +
            "ac3797b981f893&imgtype=0&src=http%3A%2F%2Fup.qqjia.com%2Fz%2Fface01%2Fface06%2Ffacejunyong%2Fjunyong04.jpg";
    /**
     * imglist backs the thumbnail adapter, while imgDatas is an ArrayList because
     * putStringArrayListExtra needs that type.
     */
    private List<String> imglist = new ArrayList<>();
    private ArrayList<String> imgDatas = new ArrayList<>();
    private TextView zanTx,writTx;
    private ImageView zanImg,imageView1,imageView2,imageView3;
    private String txType;
    private Banner banner;
    private PhotoView mPhotoView;
    private NestedScrollView scrollView;
    /**
     * Index of the shown entry inside newsListBean's data list; it is also read against any list
     * that later replaces the bean.
     */
    private int position;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_one_info_list_item_content);

        // Both flags let the layout draw behind the status and navigation bars.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        swipeBackController = new SwipeBackController(this);

        Intent intent = getIntent();
        // getExtras returns null when the intent has no extras, and the next line would then
        // throw, so callers must always pass the bundle.
        Bundle bundle = intent.getExtras();
        newsListBean = null;
        userId = bundle.getString("user_id");
        token = bundle.getString("token");
        type = bundle.getString("product_type");
        id = bundle.getString("id");
        position = bundle.getInt("position");
        txType = bundle.getString("tx_type");
        // The bean must already hold an entry at position, because initView reads it right away,
        // before any server data arrives.
        newsListBean = (NewsListBean) bundle.getSerializable("bean");

        // initView runs first, on the passed bean; getPicAdv and initDatas only start requests,
        // and their callbacks run later.
        initView();
        getPicAdv();//获取广告图片

        initDatas();

    }

    private void initView() {
        scrollView = (NestedScrollView)this.findViewById(R.id.scrollview);
        // Starts the detail page at the top of the scroll view.
        scrollView.smoothScrollTo(0,0);
        back = (LinearLayout) findViewById(R.id.one_info_list_back);
        TextView delete_tx = (TextView)findViewById(R.id.delete_tx);
        // A non-empty tx_type always hides the delete text; otherwise it is shown only for
        // product_type "2", and type must then be non-null or equals throws.
        if(txType != null && !txType.equals("")){
          TextView deleteTx = (TextView)findViewById(R.id.delete_tx);
          deleteTx.setVisibility(View.GONE);
        }else{
            if(type.equals("2")){
                delete_tx.setVisibility(View.VISIBLE);
                delete_tx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at click time, so after initDatas the id comes from the replacement
                        // list at the same index.
                        String id = newsListBean.getData().get(position).getId();
                        deleteData(id);
                    }
                });
            }
        }

        TextView textView2 = (TextView)findViewById(R.id.textView2);
        // Concatenating "" turns a null title into the text "null" rather than passing null to
        // setText.
        textView2.setText(newsListBean.getData().get(position).getTitle() + "");

        TextView time = (TextView) findViewById(R.id.time);
        time.setText(newsListBean.getData().get(position).getAdd_time()+ "");

        TextView body = (TextView) findViewById(R.id.body);
        body.setText(newsListBean.getData().get(position).getBody()+ "");

        TextView look = (TextView) findViewById(R.id.look);
        look.setText(newsListBean.getData().get(position).getView_count());

        zanTx = (TextView) findViewById(R.id.zan_tx);
        zanTx.setText(newsListBean.getData().get(position).getConcern_count());
        zanImg = (ImageView) findViewById(R.id.zan_img);
        // concern_status must parse as an integer or this throws NumberFormatException; 0 shows
        // the zan2 drawable (not liked), any other value shows the zan mipmap.
        int status = Integer.valueOf(newsListBean.getData().get(position).getConcern_status());
        if(status == 0){
            zanImg.setBackgroundResource(R.drawable.zan2);
        }else{
            zanImg.setBackgroundResource(R.mipmap.zan);
        }

        TextView cf_number = (TextView) findViewById(R.id.cf_number);
        cf_number.setText(newsListBean.getData().get(position).getForward_count());

        ImageView concernImg = (ImageView)findViewById(R.id.one_info_item_img4);
        // Sends the opposite of the stored status ("0" gives "1", anything else gives "0") but
        // does not change the icon or count; the icon changes only if initView runs again.
        concernImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String status = newsListBean.getData().get(position).getConcern_status();
                String idEn = newsListBean.getData().get(position).getId();
                if(status.equals("0")){
                    setConcern("1",idEn);//关注

                }else{
                    setConcern("0",idEn);//取消关注
                }
            }
        });


        imgList = (RecyclerView) findViewById(R.id.img_list);
        LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(this);
        linearLayoutManagers.setOrientation(LinearLayoutManager.HORIZONTAL);
        imgList.setLayoutManager(linearLayoutManagers);

        // Both lists get the same picture URLs; the adapter shows imglist and the viewer receives
        // imgDatas.
        imglist.addAll(newsListBean.getData().get(position).getNews_pic());
        for(int i = 0;i<newsListBean.getData().get(position).getNews_pic().size();i++){
            imgDatas.add(newsListBean.getData().get(position).getNews_pic().get(i));
        }

        ImageListAdapter imgAdapter = new ImageListAdapter(this, imglist);
        imgList.setAdapter(imgAdapter);

        imgAdapter.setOnItemClickLitener(new ImageListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(EnterpriseInfoListContentActivity.this,PicassoSampleActivity.class);
                // The viewer receives the index as a string, for example "2", not as an int extra.
                intent.putExtra("position",position+"");
                intent.putStringArrayListExtra("imgDatas",imgDatas);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        cuanfa_ly = (LinearLayout) findViewById(R.id.cuanfa_ly);
        zan_ly = (LinearLayout) findViewById(R.id.zan_ly);
        // The icon and count change at once, before the server answers. For example, status 0 with
        // count "5" shows the zan icon and "6", then sends con_value "1".
        zan_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status comes from newsListBean, not from the icon, so it changes only after
                // a successful setConcern has let initDatas replace the bean.
                int status =  Integer.valueOf(newsListBean.getData().get(position).getConcern_status());
                String idEn = newsListBean.getData().get(position).getId();
                if(status == 0){//未关注状态点击关注
                    zanImg.setBackgroundResource(R.mipmap.zan);
                    String number = zanTx.getText().toString().trim();
                    // The like count text must be a plain integer after trimming, or this throws
                    // NumberFormatException.
                    int count = Integer.valueOf(number);
                    zanTx.setText((count+1)+"");
                    setConcern("1",idEn);//关注

                }else{//已关注状态点击取消关注
                    zanImg.setBackgroundResource(R.drawable.zan2);
                    String number = zanTx.getText().toString().trim();
                    int count = Integer.valueOf(number);
                    zanTx.setText((count-1)+"");
                    setConcern("0",idEn);//取消关注
                }
            }
        });

        // Both views route to onClick, which tells them apart by view id.
        back.setOnClickListener(this);
        cuanfa_ly.setOnClickListener(this);

    }

    /**
     * Unlike initDatas, always sends the intent id as con_id and, on code 200, calls initView to
     * rebind the views from the new bean.
     */
    private void initData() {
        String url = "https://www.hiring.example/app.php/comp/newsList";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id",userId);
        LogUtils.showError("日志列表 user_id！！！",userId);
        params.addBodyParameter("token",token);
        params.addBodyParameter("product_type",type);
        params.addBodyParameter("page",page+"");
        params.addBodyParameter("size",REQUEST_COUNT+"");
        params.addBodyParameter("con_id",id);
        x.http().post(params,new Callback.CommonCallback<String>(){
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("获取日志列表！！！",result);
                Gson gson = new GsonBuilder().create();
                NewsListBean bean = gson.fromJson(result,NewsListBean.class);
                // Appending "" compares the code as text, which works whether getCode returns a
                // number or a string.
                if((bean.getCode()+"").equals("200")){
                    newsListBean = bean;
                    initView();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.showError("onError！！！","onError: "+ex);

            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogUtils.showError("onCancelled！！！","onCancelled: "+cex);

            }

            @Override
            public void onFinished() {

            }
        });

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // When the swipe controller consumes the event, it is reported as handled; otherwise the
        // normal Activity handling runs.
        return swipeBackController.processEvent(event) ? true : super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.one_info_list_back:
                finish();break;
            case R.id.cuanfa_ly:
                Intent intent = new Intent();//创建Intent对象
                intent.setAction(Intent.ACTION_SEND);//添加Action属性
                // Shares the current entry's share URL as plain text through the system chooser.
                intent.putExtra(Intent.EXTRA_TEXT,newsListBean.getData().get(position).getShareurl());//添加要发送的内容
                intent.setType("text/plain");//添加文本属性
                startActivity(Intent.createChooser(intent, "分享到")); //通过createChooser方法启动intent
                break;
            default:break;
        }
    }

    /**
     * 获取广告图片
     */
    private void getPicAdv() {
        String url  = "https://www.hiring.example/app.php/user/getPicAdv";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id",userId);
        LogUtils.showError("user_id----",userId);
        params.addBodyParameter("token",token);
        params.addBodyParameter("product_type",type);
        LogUtils.showError("product_type----",type);
        x.http().post(params,new Callback.CommonCallback<String>(){
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("获取公司广告图片列表！！！",result);
                Gson gson = new GsonBuilder().create();
                // A response that is not valid JSON makes fromJson throw inside this callback.
                bannerBean = gson.fromJson(result,BannerBean.class);

                if((bannerBean.getCode()+"").equals("200")){
                    // Clearing first means a repeated call replaces the banner items instead of
                    // adding to them.
                    bannerList.clear();
                    bannerList.addAll(bannerBean.getCataid2());
                    LogUtils.showError("获取公司广告图片size-----",bannerList.size());
                    // setData runs only for code 200; any other code leaves the banner
                    // unconfigured.
                    setData(bannerList);

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.showError("onError！！！","onError: "+ex);

            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogUtils.showError("onCancelled！！！","onCancelled: "+cex);

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * The parameter hides the field of the same name. With entries, their URLs are copied in order
     * (two entries give [url0, url1]); with none, three bundled drawables are shown instead.
     */
    private void setData(List<BannerBean.Cataid2> bannerList) {
        banner = (Banner) findViewById(R.id.banner_info);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        LogUtils.showError("bannerList.size() -------------- ",bannerList.size());
        if(bannerList.size() != 0){
            String[] items = new String[bannerList.size()];
            for (int i = 0;i< bannerList.size(); i++){
                items[i] = bannerList.get(i).getUrl();
            }

            // Arrays.asList gives a fixed-size list backed by the array.
            List<String> imglist = Arrays.asList(items);
            //设置图片集合
            banner.setImages(imglist);
            //banner设置方法全部调用完毕时最后调用
            banner.start();
            // Taps on the banner are accepted but do nothing.
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {

                }
            });
        }else{
            // In this branch the banner gets Integer resource ids instead of URL strings:
            // banner01, banner02, then banner01 again.
            List<Integer> imglist = new ArrayList<>();
            imglist.add(R.drawable.banner01);

            imglist.add(R.drawable.banner02);

            imglist.add(R.drawable.banner01);
            //设置图片集合
            banner.setImages(imglist);
            //banner设置方法全部调用完毕时最后调用
            banner.start();
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {

                }
            });

        }

    }

    //关注
    private void setConcern(String con_value, String idEn) {
        // On code 200, initDatas fetches the list again so the stored concern_status matches the
        // server; on error or cancel nothing runs, so the icon and count keep whatever zan_ly set.
        String url = "https://www.hiring.example/app.php/user/setConcern";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id",userId);
        params.addBodyParameter("token",token);
        params.addBodyParameter("product_type",type);
        LogUtils.showError("product_type关注----",type);
        // con_type "3" is sent on every call from this screen, and the log line prints the same
        // value.
        params.addBodyParameter("con_type","3");//关注类型：资讯
        LogUtils.showError("con_type关注的类型------",3);
        // The entry's own id is the target; the intent id names the followed member, not the entry.
        params.addBodyParameter("con_id",idEn);
        LogUtils.showError("con_id会员/频道/新闻资讯id-----",idEn);

        params.addBodyParameter("con_value",""+con_value);//关注值，1表示关注 0表示取消关注
        LogUtils.showError("con_value关注值----",con_value);
        x.http().post(params,new Callback.CommonCallback<String>(){
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("资讯 关注--- ",result);
                Gson gson = new GsonBuilder().create();
                ConcernBean concernBean = gson.fromJson(result,ConcernBean.class);
                // Any code other than 200 leaves newsListBean unchanged, so the next tap reads the
                // old status.
                if((concernBean.getCode() +"").equals("200")){
                    initDatas();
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
     * 删除企业自媒体
     */
    private void deleteData(String id) {
        // Removes the entry by posting a multipart request to the addNews endpoint with the entry
        // id and flag "1"; on code 200 the activity closes with finish.
        String url = "https://www.hiring.example/app.php/comp/addNews";
        RequestParams params = new RequestParams(url);
        params.setMultipart(true);
        params.addBodyParameter("user_id",userId);
        LogUtils.showError("删除发布企业自媒体资讯user_id------------",userId);
        params.addBodyParameter("token",token);
        params.addBodyParameter("product_type",type);
        LogUtils.showError("删除企业自媒体资讯type------------",type);
        params.addBodyParameter("id",id);
        LogUtils.showError("删除企业自媒体资讯id------------",id);
        params.addBodyParameter("flag","1");
        LogUtils.showError("删除企业自媒体资讯flag------------","1");

        x.http().post(params,new Callback.CommonCallback<String>(){
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("删除企业自媒体资讯返回结果！！！",result);
                Gson gson = new GsonBuilder().create();
                // This local hides the field, so the response is used only for its code and the
                // stored list is left as it was.
                NewsListBean newsListBean = gson.fromJson(result,NewsListBean.class);
                if((newsListBean.getCode()+"").equals("200")){
                    LogUtils.showError("---EnterppriseInfoListActivity--------","删除企业自媒体资成功！");
                    finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.showError("onError！！！","onError: "+ex);

            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogUtils.showError("onCancelled！！！","onCancelled: "+cex);

            }

            @Override
            public void onFinished() {
                LogUtils.showError("onFinished！！！","onFinished: ");

            }
        });
    }

    /**
     * Loads the first page of the list and, on code 200, replaces newsListBean with it; the views
     * are not redrawn here.
     */
    private void initDatas() {
        // Uses the same endpoint and page parameters as initData, but picks con_id by
        // product_type.
        String url = "https://www.hiring.example/app.php/comp/newsList";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id",userId);
        params.addBodyParameter("token",token);
        params.addBodyParameter("product_type",type);
        LogUtils.showError("获取企业日志列表product_type！！！",type);
        params.addBodyParameter("page",page+"");
        params.addBodyParameter("size",REQUEST_COUNT+"");
        // For example, product_type "1" sends the intent id as con_id, and "2" sends the user's
        // own userId.
        if(type.equals("1")){//个人
            params.addBodyParameter("con_id",id);//个人时id为关注的企业会员id
        }else{//企业
            params.addBodyParameter("con_id",userId);//企业（自己时发布的）
            LogUtils.showError("获取企业日志con_id ！！！",userId);
        }

        x.http().post(params,new Callback.CommonCallback<String>(){
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("获取企业日志列表！！！",result);
                Gson gson = new GsonBuilder().create();
                NewsListBean bean = gson.fromJson(result,NewsListBean.class);
                if((bean.getCode()+"").equals("200")){
                    // The bean and mList are updated but nothing is redrawn, so the screen keeps
                    // the values bound by initView while later clicks read this list.
                    newsListBean = bean;
                    TOTAL_COUNTER = newsListBean.getData().size();
                    mList.clear();
                    mList.addAll(newsListBean.getData());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.showError("onError！！！","onError: "+ex);

            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogUtils.showError("onCancelled！！！","onCancelled: "+cex);

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
