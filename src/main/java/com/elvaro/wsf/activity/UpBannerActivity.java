/*
 * Lets a user manage a three-by-three grid of banner pictures kept on a server, identified by the
 * user id, token and product type that arrive in the launching intent. On start, getBanner fetches
 * the current pictures. setData then draws them into the nine slots, stores each server id, shows
 * delete icons and attaches their handlers. Tapping a slot opens the system gallery, and
 * onActivityResult turns the picked picture into a local file path for that slot. The upload
 * button posts all nine slots, fetches again after each success and, through MyThread, stays
 * disabled for about 2.5 seconds, while a delete posts a removal and, on success, restarts the
 * screen.
 */
package com.elvaro.wsf.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.elvaro.wsf.R;
import com.elvaro.wsf.bean.BannerBean;
import com.elvaro.wsf.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.util.Objects;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Slots are named by row and column: imageViewRC, imgPathRC, imgRCid and bannerR_imgC_delete, with
 * row 0 column 0 written as imageView0, imgPath and img00id; rows 0, 1 and 2 upload and delete
 * with cateid "2", "5" and "4" in that order.
 */
public class UpBannerActivity extends Activity implements View.OnClickListener {
    /**
     * The nine picture slots; each one is also the button that opens the gallery for itself.
     */
    private ImageView imageView0,imageView01,imageView02,imageView10,imageView11,imageView12;
    private ImageView imageView20,imageView21,imageView22;
    /**
     * Overwritten by every gallery result, so it holds only the most recent pick, whatever slot
     * that pick was for.
     */
    private Uri imageUri;  //图片uri
    /**
     * Local file path picked for row 0 column 0. It stays null until a pick succeeds, and while it
     * is null or empty the upload for this slot sends no file part.
     */
    private String imgPath = null; //选择图片的路径
    /**
     * Picked paths for the other eight slots, written only by onActivityResult and read only by
     * the upload button.
     */
    private String imgPath01, imgPath02,imgPath10,imgPath11,imgPath12;
    private String imgPath20,imgPath21,imgPath22;
    /**
     * Latest parsed getPicAdv response, replaced on each successful fetch.
     */
    private BannerBean bannerBean = null;
    /**
     * threadFlag keeps MyThread's loop running; scanning is true while that loop runs, and while
     * it is true a tap on the upload button does nothing.
     */
    private boolean threadFlag = false,scanning = false;
    /**
     * Identity values from the launching intent, sent with every request this screen makes;
     * setData reads them again from the same extras.
     */
    private String type,userId,token;
    private MyThread myThread;
    /**
     * Row 0 picture URLs as last loaded by setData.
     */
    private String getPath00,getPath01,getPath02;
    /**
     * Server ids of the pictures shown in each slot, set by setData and sent as pid on upload and
     * delete; a slot the server has not filled keeps null.
     */
    private String img00id,img01id,img02id,img10id,img11id,img12id;
    private String img20id,img21id,img22id;
    private DisplayImageOptions options;
    /**
     * Upload button; it is made unclickable while MyThread counts down, so a second batch of nine
     * posts cannot start right away.
     */
    private TextView upButton;
    private ProgressDialog dia;
    /**
     * One delete icon per slot. setData makes an icon visible only when its slot got a non-empty
     * URL, and it also attaches the icon's click handler.
     */
    private ImageView banner0_img0_delete,banner0_img1_delete,banner0_img2_delete;
    private ImageView banner1_img0_delete,banner1_img1_delete,banner1_img2_delete;
    private ImageView banner2_img0_delete,banner2_img1_delete,banner2_img2_delete;
    /**
     * Needs extras carrying product_type, user_id and token, because every request sends them.
     * initView runs before getBanner, so the view fields that setData writes into are bound before
     * the response can arrive.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_banner_layout);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        type = bundle.getString("product_type");
        userId = bundle.getString("user_id");//用户id
        token = bundle.getString("token");//请求标识
        initView();
        getBanner();//获取广告
    }

    /**
     * Binds the back link, the upload button, the nine slots and the nine delete icons. Slot 0
     * gets its own listener; the other eight go through onClick. In both cases the gallery request
     * code is row times 100 plus column, so row 2 column 1 uses 201.
     */
    private void initView() {
        LinearLayout back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        upButton = (TextView) findViewById(R.id.up_button);
        upButton.setOnClickListener(this);
        imageView0 = (ImageView) findViewById(R.id.banner0_img0);
        imageView0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //激活系统相册，得到图片
                Intent intent = new Intent();
                // Picks from external image media; request code 0 tells onActivityResult to fill
                // imgPath and imageView0.
                intent.setAction(Intent.ACTION_PICK);
                intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent,0);
            }
        });
        // These eight slots share the activity's onClick, unlike slot 0 above.
        imageView01 = (ImageView) findViewById(R.id.banner0_img1);
        imageView02 = (ImageView) findViewById(R.id.banner0_img2);
        imageView10 = (ImageView) findViewById(R.id.banner1_img0);
        imageView11 = (ImageView) findViewById(R.id.banner1_img1);
        imageView12 = (ImageView) findViewById(R.id.banner1_img2);
        imageView20 = (ImageView) findViewById(R.id.banner2_img0);
        imageView21 = (ImageView) findViewById(R.id.banner2_img1);
        imageView22 = (ImageView) findViewById(R.id.banner2_img2);

        // Delete icons are only looked up here; their visibility and click handlers come from
        // setData.
        banner0_img0_delete = (ImageView) findViewById(R.id.banner0_img0_delete);
        banner0_img1_delete = (ImageView) findViewById(R.id.banner0_img1_delete);
        banner0_img2_delete = (ImageView) findViewById(R.id.banner0_img2_delete);
        banner1_img0_delete = (ImageView) findViewById(R.id.banner1_img0_delete);
        banner1_img1_delete = (ImageView) findViewById(R.id.banner1_img1_delete);
        banner1_img2_delete = (ImageView) findViewById(R.id.banner1_img2_delete);
        banner2_img0_delete = (ImageView) findViewById(R.id.banner2_img0_delete);
        banner2_img1_delete = (ImageView) findViewById(R.id.banner2_img1_delete);
        banner2_img2_delete = (ImageView) findViewById(R.id.banner2_img2_delete);

        imageView01.setOnClickListener(this);
        imageView02.setOnClickListener(this);
        imageView10.setOnClickListener(this);
        imageView11.setOnClickListener(this);
        imageView12.setOnClickListener(this);
        imageView20.setOnClickListener(this);
        imageView21.setOnClickListener(this);
        imageView22.setOnClickListener(this);
    }

    /**
     * Routes by request code to one slot: 0 to 2 is row 0, 100 to 102 is row 1, 200 to 202 is row
     * 2. A cancel shows a toast and leaves the slot as it was. Otherwise the picked content URI is
     * looked up for its DATA column, the local file path that the upload later sends. The nine
     * cases differ only in the path field and the view they write.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 0:
                if(resultCode  ==  RESULT_CANCELED){
                    Toast.makeText(UpBannerActivity.this,"点击取消从相册选择",Toast.LENGTH_LONG).show();
                } else{
                    //获取图片的路径：
                    try{
                        // The file path is resolved first and the preview changes only once it is
                        // had. If the lookup finds no row or no DATA path, the user is told and the
                        // slot keeps its previous picture and path.
                        imageUri = data.getData();
                        String [] proj={MediaStore.Images.Media.DATA};
                        // managedQuery hands the cursor to the activity to manage, which is why it
                        // is not closed here.
                        Cursor cursor = managedQuery(imageUri, proj, null, null, null);
                        // getColumnIndexOrThrow throws if the provider has no DATA column, and the
                        // catch below turns that into the failure toast.
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        imgPath = Objects.requireNonNull(cursor.getString(column_index));
                        imageView0.setImageURI(imageUri);
                        LogUtils.showError("path = ",imgPath);
                    } catch(Exception e){
                        e.printStackTrace();
                        Toast.makeText(UpBannerActivity.this,"图片读取失败，请重新选择",Toast.LENGTH_LONG).show();
                    }
                }
                break;
            // Cases 1 to 202 repeat case 0 step for step, so a change to the lookup has to be made
            // in all nine.
            case 1:
                if(resultCode  ==  RESULT_CANCELED){
                    Toast.makeText(UpBannerActivity.this,"点击取消从相册选择",Toast.LENGTH_LONG).show();
                } else{
                    //获取图片的路径：
                    try{
                        imageUri = data.getData();
                        String [] proj={MediaStore.Images.Media.DATA};
                        Cursor cursor = managedQuery(imageUri, proj, null, null, null);
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        imgPath01 = Objects.requireNonNull(cursor.getString(column_index));
                        imageView01.setImageURI(imageUri);
                        LogUtils.showError("path = ",imgPath01);
                    } catch(Exception e){
                        e.printStackTrace();
                        Toast.makeText(UpBannerActivity.this,"图片读取失败，请重新选择",Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case 2:
                if(resultCode  ==  RESULT_CANCELED){
                    Toast.makeText(UpBannerActivity.this,"点击取消从相册选择",Toast.LENGTH_LONG).show();
                } else{
                    //获取图片的路径：
                    try{
                        imageUri = data.getData();
                        String [] proj={MediaStore.Images.Media.DATA};
                        Cursor cursor = managedQuery(imageUri, proj, null, null, null);
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        imgPath02 = Objects.requireNonNull(cursor.getString(column_index));
                        imageView02.setImageURI(imageUri);
                        LogUtils.showError("path = ",imgPath02);
                    } catch(Exception e){
                        e.printStackTrace();
                        Toast.makeText(UpBannerActivity.this,"图片读取失败，请重新选择",Toast.LENGTH_LONG).show();
                    }
                }
                break;
            // Row 1 starts at request code 100; its paths are uploaded with cateid "5".
            case 100:
                if(resultCode  ==  RESULT_CANCELED){
                    Toast.makeText(UpBannerActivity.this,"点击取消从相册选择",Toast.LENGTH_LONG).show();
                } else{
                    //获取图片的路径：
                    try{
                        imageUri = data.getData();
                        String [] proj={MediaStore.Images.Media.DATA};
                        Cursor cursor = managedQuery(imageUri, proj, null, null, null);
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        imgPath10 = Objects.requireNonNull(cursor.getString(column_index));
                        imageView10.setImageURI(imageUri);
                        LogUtils.showError("imgPath10 = ",imgPath10);
                    } catch(Exception e){
                        e.printStackTrace();
                        Toast.makeText(UpBannerActivity.this,"图片读取失败，请重新选择",Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case 101:
                if(resultCode  ==  RESULT_CANCELED){
                    Toast.makeText(UpBannerActivity.this,"点击取消从相册选择",Toast.LENGTH_LONG).show();
                } else{
                    //获取图片的路径：
                    try{
                        imageUri = data.getData();
                        String [] proj={MediaStore.Images.Media.DATA};
                        Cursor cursor = managedQuery(imageUri, proj, null, null, null);
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        imgPath11 = Objects.requireNonNull(cursor.getString(column_index));
                        imageView11.setImageURI(imageUri);
                        LogUtils.showError("path = ",imgPath11);
                    } catch(Exception e){
                        e.printStackTrace();
                        Toast.makeText(UpBannerActivity.this,"图片读取失败，请重新选择",Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case 102:
                if(resultCode  ==  RESULT_CANCELED){
                    Toast.makeText(UpBannerActivity.this,"点击取消从相册选择",Toast.LENGTH_LONG).show();
                } else{
                    //获取图片的路径：
                    try{
                        imageUri = data.getData();
                        String [] proj={MediaStore.Images.Media.DATA};
                        Cursor cursor = managedQuery(imageUri, proj, null, null, null);
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        imgPath12 = Objects.requireNonNull(cursor.getString(column_index));
                        imageView12.setImageURI(imageUri);
                        LogUtils.showError("path = ",imgPath12);
                    } catch(Exception e){
                        e.printStackTrace();
                        Toast.makeText(UpBannerActivity.this,"图片读取失败，请重新选择",Toast.LENGTH_LONG).show();
                    }
                }
                break;
            // Row 2 uses request codes 200 to 202; its paths are uploaded with cateid "4".
            case 200:
                if(resultCode  ==  RESULT_CANCELED){
                    Toast.makeText(UpBannerActivity.this,"点击取消从相册选择",Toast.LENGTH_LONG).show();
                } else{
                    //获取图片的路径：
                    try{
                        imageUri = data.getData();
                        String [] proj={MediaStore.Images.Media.DATA};
                        Cursor cursor = managedQuery(imageUri, proj, null, null, null);
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        imgPath20 = Objects.requireNonNull(cursor.getString(column_index));
                        imageView20.setImageURI(imageUri);
                        LogUtils.showError("path = ",imgPath20);
                    } catch(Exception e){
                        e.printStackTrace();
                        Toast.makeText(UpBannerActivity.this,"图片读取失败，请重新选择",Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case 201:
                if(resultCode  ==  RESULT_CANCELED){
                    Toast.makeText(UpBannerActivity.this,"点击取消从相册选择",Toast.LENGTH_LONG).show();
                } else{
                    //获取图片的路径：
                    try{
                        imageUri = data.getData();
                        String [] proj={MediaStore.Images.Media.DATA};
                        Cursor cursor = managedQuery(imageUri, proj, null, null, null);
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        imgPath21 = Objects.requireNonNull(cursor.getString(column_index));
                        imageView21.setImageURI(imageUri);
                        LogUtils.showError("path = ",imgPath21);
                    } catch(Exception e){
                        e.printStackTrace();
                        Toast.makeText(UpBannerActivity.this,"图片读取失败，请重新选择",Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case 202:
                if(resultCode  ==  RESULT_CANCELED){
                    Toast.makeText(UpBannerActivity.this,"点击取消从相册选择",Toast.LENGTH_LONG).show();
                } else{
                    //获取图片的路径：
                    try{
                        imageUri = data.getData();
                        String [] proj={MediaStore.Images.Media.DATA};
                        Cursor cursor = managedQuery(imageUri, proj, null, null, null);
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        imgPath22 = Objects.requireNonNull(cursor.getString(column_index));
                        imageView22.setImageURI(imageUri);
                        LogUtils.showError("path = ",imgPath22);
                    } catch(Exception e){
                        e.printStackTrace();
                        Toast.makeText(UpBannerActivity.this,"图片读取失败，请重新选择",Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    /**
     * 上传广告
     */
    private void upLoadOnClick(String path,String pid,String cateid){
        // Posts one slot to uploadPicAdv as multipart. The body carries the identity fields, the
        // slot's cateid, the file when a path was picked, and pid when the slot already has a
        // server id. With neither a path nor an id, the request still goes out with only the
        // identity fields and cateid. On success it calls getBanner, so the nine posts from one
        // tap can cause up to nine fetches; failures and cancels are only logged.
        String url = "https://www.bannerhost.example/app.php/user/uploadPicAdv";
        RequestParams params = new RequestParams(url);
        params.setMultipart(true);//http请求支持分割文件
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type",type);
        // A null or empty path adds no uploadpic part; the File is built from the path stored by
        // onActivityResult.
        if(path!=null && !path.equals("")){
            params.addBodyParameter("uploadpic",new File(path));
            LogUtils.showError("上传path ---uploadpic----",path);
        }
        // cateid is added whatever the path and pid are, so every upload names its row.
        params.addBodyParameter("cateid",cateid);
        LogUtils.showError("cateid----",cateid);
        // pid goes out only when setData stored an id for this slot; a slot the server has not
        // filled sends none.
        if(pid!=null && !pid.equals("")){
            params.addBodyParameter("pid",pid);
        }
        // The post is asynchronous: this method returns at once, and the callbacks run when the
        // reply arrives.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("上传图片！！！","onSuccess: "+ result);
                // Fetches the grid again after each successful upload, so setData can pick up the
                // new URLs and ids.
                getBanner();
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.showError("onError！！！","onError: "+ ex);
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LogUtils.showError("onCancelled！！！","onCancelled: "+ cex);
            }
            @Override
            public void onFinished() {
                LogUtils.showError("onFinished！！！","onFinished: ");
            }
        });
    }

    /**
     * Handles the upload button and the eight slots other than row 0 column 0. The upload branch
     * acts only while scanning is false; each slot branch opens the gallery with request code row
     * times 100 plus column.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.up_button:
                // scanning becomes true only once MyThread is running, so right after the thread
                // is started it is the unclickable button that blocks a second tap.
                if(!scanning){
                    // Every slot is posted, picked or not, in row order with its row's cateid. A
                    // slot with neither a path nor an id still sends a request carrying only the
                    // identity fields and cateid. The nine posts are started one after another
                    // without waiting for replies.
                    upLoadOnClick(imgPath, img00id,"2");
                    upLoadOnClick(imgPath01,img01id, "2");
                    upLoadOnClick(imgPath02,img02id, "2");
                    upLoadOnClick(imgPath10,img10id,"5");
                    upLoadOnClick(imgPath11,img11id,"5");
                    upLoadOnClick(imgPath12,img12id,"5");
                    upLoadOnClick(imgPath20,img20id,"4");//资讯内容
                    upLoadOnClick(imgPath21,img21id,"4");//资讯内容
                    upLoadOnClick(imgPath22,img22id,"4");//资讯内容

                    // The button is disabled first and then the countdown starts. MyThread
                    // re-enables it after five 500 ms sleeps, about 2.5 seconds, whether or not
                    // the uploads have finished.
                    upButton.setClickable(false);
                    myThread = new MyThread();
                    // threadFlag is set before start, so the loop's first check sees it true.
                    threadFlag = true;
                    myThread.start();
                }
                break;
            // Request code 1 makes onActivityResult fill imgPath01 and imageView01.
            case R.id.banner0_img1:
                //激活系统相册，得到图片
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent,1);
                break;
            case R.id.banner0_img2:
                //激活系统相册，得到图片
                Intent intent02 = new Intent();
                intent02.setAction(Intent.ACTION_PICK);
                intent02.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent02,2);
                break;
            case R.id.banner1_img0:
                //激活系统相册，得到图片
                Intent intent10 = new Intent();
                intent10.setAction(Intent.ACTION_PICK);
                intent10.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Row 1 slots use request codes from 100, matching the cases in onActivityResult.
                startActivityForResult(intent10,100);
                break;
            case R.id.banner1_img1:
                //激活系统相册，得到图片
                Intent intent11 = new Intent();
                intent11.setAction(Intent.ACTION_PICK);
                intent11.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent11,101);
                break;
            case R.id.banner1_img2:
                //激活系统相册，得到图片
                Intent intent12 = new Intent();
                intent12.setAction(Intent.ACTION_PICK);
                intent12.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent12,102);
                break;
            case R.id.banner2_img0:
                //激活系统相册，得到图片
                Intent intent20 = new Intent();
                intent20.setAction(Intent.ACTION_PICK);
                intent20.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Row 2 slots use request codes from 200.
                startActivityForResult(intent20,200);
                break;
            case R.id.banner2_img1:
                //激活系统相册，得到图片
                Intent intent21 = new Intent();
                intent21.setAction(Intent.ACTION_PICK);
                intent21.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent21,201);
                break;
            case R.id.banner2_img2:
                //激活系统相册，得到图片
                Intent intent22 = new Intent();
                intent22.setAction(Intent.ACTION_PICK);
                intent22.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent22,202);
                break;
            default:
                break;
        }
    }

    /**
     * 获取广告图片
     */
    private void getBanner(){
        // Fetches the user's current pictures from getPicAdv using the identity fields. A reply is
        // drawn into the grid only when its code reads as "200". Any other code, an error or a
        // cancel leaves the grid as it is; those outcomes are only logged.
        String url = "https://www.bannerhost.example/app.php/user/getPicAdv";
        RequestParams params = new RequestParams(url);
        params.setMultipart(true);//http请求支持分割文件
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type",type);
        // An empty uploadpic field is sent with the fetch; no file is attached.
        params.addBodyParameter("uploadpic","");

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("getBanner所有！！！",result);
                Gson gson = new GsonBuilder().create();
                bannerBean = null;
                // The whole reply is parsed into BannerBean, so the three picture lists and the
                // code all come from this one object.
                bannerBean = gson.fromJson(result,BannerBean.class);
                // Appending "" turns the code into text, so the check matches a numeric 200 as
                // well as the string "200".
                if((bannerBean.getCode()+"").equals("200")){
                    setData(bannerBean);
                }

            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.showError("onError！！！getBanner-----","onError: "+ ex);
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LogUtils.showError("onCancelled！！！","onCancelled: "+ cex);
            }
            @Override
            public void onFinished() {
                LogUtils.showError("onFinished！！！","onFinished: ");
            }
        });
    }

    /**
     * Draws the three response lists into the grid: getCataid0 fills row 0, getCataid2 fills row 1
     * and getCataid1 fills row 2. Only indexes 0 to 2 of each list are read. Slots past the end of
     * a list keep what they showed before. This loading code only ever makes icons visible; hiding
     * happens in the delete handlers. The delete handlers are attached at the end and replace any
     * set by an earlier call.
     */
    private void setData(BannerBean bannerBean) {
        // Sets type, userId and token again from the launching intent; they get the same values
        // onCreate read.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        type = bundle.getString("product_type");
        userId = bundle.getString("user_id");//用户id
        token = bundle.getString("token");//请求标识

        //显示
        if(bannerBean.getCataid0()!=null && !bannerBean.getCataid0().equals("")){
            for(int i = 0; i<bannerBean.getCataid0().size();i++){
                // i==2 is reached only when the list has at least three entries, so get(2) is in
                // range.
                if(i==2){
                    Glide.with(getApplicationContext())
                            .load(bannerBean.getCataid0().get(0).getUrl()).into(imageView0);
                    getPath00 = bannerBean.getCataid0().get(0).getUrl();
                    // The delete icon appears only for a non-empty URL, but an empty URL is still
                    // handed to Glide.
                    if(getPath00!=null && !getPath00.equals("")){
                        banner0_img0_delete.setVisibility(View.VISIBLE);
                    }
                    Glide.with(getApplicationContext())
                            .load(bannerBean.getCataid0().get(1).getUrl()).into(imageView01);
                    getPath01 = bannerBean.getCataid0().get(1).getUrl();
                    if(getPath01!=null && !getPath01.equals("")){
                        banner0_img1_delete.setVisibility(View.VISIBLE);
                    }

                    Glide.with(getApplicationContext())
                            .load(bannerBean.getCataid0().get(2).getUrl()).into(imageView02);
                    getPath02 = bannerBean.getCataid0().get(2).getUrl();
                    if(getPath02!=null && !getPath02.equals("")){
                        banner0_img2_delete.setVisibility(View.VISIBLE);
                    }

                }else if(i==1){
                    Glide.with(getApplicationContext())
                            .load(bannerBean.getCataid0().get(0).getUrl()).into(imageView0);
                    getPath00 = bannerBean.getCataid0().get(0).getUrl();
                    if(getPath00!=null && !getPath00.equals("")){
                        banner0_img0_delete.setVisibility(View.VISIBLE);
                    }
                    Glide.with(getApplicationContext())
                            .load(bannerBean.getCataid0().get(1).getUrl()).into(imageView01);
                    getPath01 = bannerBean.getCataid0().get(1).getUrl();
                    if(getPath01!=null && !getPath01.equals("")){
                        banner0_img1_delete.setVisibility(View.VISIBLE);
                    }

                }else if(i==0){
                    Glide.with(getApplicationContext())
                            .load(bannerBean.getCataid0().get(0).getUrl()).into(imageView0);
                    getPath00 = bannerBean.getCataid0().get(0).getUrl();
                    if(getPath00!=null && !getPath00.equals("")){
                        banner0_img0_delete.setVisibility(View.VISIBLE);
                    }
                }
            }

            // The id pass follows the same size rule: with two entries img00id and img01id are
            // set, and img02id keeps its earlier value.
            for(int i = 0; i<bannerBean.getCataid0().size();i++){
                if(i==2){
                    img00id = bannerBean.getCataid0().get(0).getId();
                    img01id = bannerBean.getCataid0().get(1).getId();
                    img02id = bannerBean.getCataid0().get(2).getId();
                }else if(i==1){
                    img00id = bannerBean.getCataid0().get(0).getId();
                    img01id = bannerBean.getCataid0().get(1).getId();
                }else{
                    img00id = bannerBean.getCataid0().get(0).getId();
                }
            }
        }

        // Row 1 is fed from getCataid2; its ids go to img10id through img12id, and its deletes use
        // cateid "5".
        if(bannerBean.getCataid2()!=null && !bannerBean.getCataid2().equals("")){
            for(int i = 0; i<bannerBean.getCataid2().size();i++){
                if(i==2){
                    Glide.with(getApplicationContext())
                            .load(bannerBean.getCataid2().get(0).getUrl()).into(imageView10);
                    if(bannerBean.getCataid2().get(0).getUrl() != null && !bannerBean.getCataid2().get(0).getUrl().equals("")){
                        banner1_img0_delete.setVisibility(View.VISIBLE);
                    }

                    Glide.with(getApplicationContext())
                            .load(bannerBean.getCataid2().get(1).getUrl()).into(imageView11);
                    if(bannerBean.getCataid2().get(1).getUrl() != null && !bannerBean.getCataid2().get(1).getUrl().equals("")){
                        banner1_img1_delete.setVisibility(View.VISIBLE);
                    }

                    // Only this slot skips the Glide call when its URL is null; the other slots
                    // pass the URL to Glide unchecked.
                    if(bannerBean.getCataid2().get(2).getUrl() != null){
                        Glide.with(getApplicationContext())
                                .load(bannerBean.getCataid2().get(2).getUrl()).into(imageView12);

                        if(bannerBean.getCataid2().get(2).getUrl() != null && !bannerBean.getCataid2().get(2).getUrl().equals("")){
                            banner1_img2_delete.setVisibility(View.VISIBLE);
                        }
                    }

                }else if(i==1){
                    Glide.with(getApplicationContext())
                            .load(bannerBean.getCataid2().get(0).getUrl()).into(imageView10);

                    if(bannerBean.getCataid2().get(0).getUrl() != null && !bannerBean.getCataid2().get(0).getUrl().equals("")){
                        banner1_img0_delete.setVisibility(View.VISIBLE);
                    }

                    Glide.with(getApplicationContext())
                            .load(bannerBean.getCataid2().get(1).getUrl()).into(imageView11);
                    if(bannerBean.getCataid2().get(1).getUrl() != null && !bannerBean.getCataid2().get(1).getUrl().equals("")){
                        banner1_img1_delete.setVisibility(View.VISIBLE);
                    }

                }else{
                    // Passes with i of 3 or more also land here and reload slot 0, so a longer
                    // list still shows only its first three entries.
                    Glide.with(getApplicationContext())
                            .load(bannerBean.getCataid2().get(0).getUrl()).into(imageView10);
                    if(bannerBean.getCataid2().get(0).getUrl() != null && !bannerBean.getCataid2().get(0).getUrl().equals("")){
                        banner1_img0_delete.setVisibility(View.VISIBLE);
                    }

                }
            }

            // Same id rule as row 0: the pass at i = min(size, 3) - 1 decides which of img10id to
            // img12id are set.
            for(int i = 0; i<bannerBean.getCataid2().size();i++){
                if(i==2){
                    img10id = bannerBean.getCataid2().get(0).getId();
                    img11id = bannerBean.getCataid2().get(1).getId();
                    img12id = bannerBean.getCataid2().get(2).getId();
                }else if(i==1){
                    img10id = bannerBean.getCataid2().get(0).getId();
                    img11id = bannerBean.getCataid2().get(1).getId();
                }else{
                    img10id = bannerBean.getCataid2().get(0).getId();
                }
            }
        }

        // Row 2 is fed from getCataid1; its ids go to img20id through img22id, and its deletes use
        // cateid "4".
        if(bannerBean.getCataid1()!=null && !bannerBean.getCataid1().equals("")){
            for(int i = 0; i<bannerBean.getCataid1().size();i++){
                if(i==2){
                    Glide.with(getApplicationContext())
                            .load(bannerBean.getCataid1().get(0).getUrl()).into(imageView20);
                    if(bannerBean.getCataid1().get(0).getUrl() != null && !bannerBean.getCataid1().get(0).getUrl().equals("")){
                        banner2_img0_delete.setVisibility(View.VISIBLE);
                    }

                    Glide.with(getApplicationContext())
                            .load(bannerBean.getCataid1().get(1).getUrl()).into(imageView21);
                    if(bannerBean.getCataid1().get(1).getUrl() != null && !bannerBean.getCataid1().get(1).getUrl().equals("")){
                        banner2_img1_delete.setVisibility(View.VISIBLE);
                    }

                    Glide.with(getApplicationContext())
                            .load(bannerBean.getCataid1().get(2).getUrl()).into(imageView22);
                   // Logs the row 2 column 2 URL before the empty check, so a null or empty value
                   // shows up in the log.
                   LogUtils.showError("资讯内容广告img-----", bannerBean.getCataid1().get(2).getUrl());
                    if(bannerBean.getCataid1().get(2).getUrl() != null && !bannerBean.getCataid1().get(2).getUrl().equals("")){
                        banner2_img2_delete.setVisibility(View.VISIBLE);
                    }
                }else if(i==1){
                    Glide.with(getApplicationContext())
                            .load(bannerBean.getCataid1().get(0).getUrl()).into(imageView20);
                    if(bannerBean.getCataid1().get(0).getUrl() != null && !bannerBean.getCataid1().get(0).getUrl().equals("")){
                        banner2_img0_delete.setVisibility(View.VISIBLE);
                    }

                    Glide.with(getApplicationContext())
                            .load(bannerBean.getCataid1().get(1).getUrl()).into(imageView21);
                    if(bannerBean.getCataid1().get(1).getUrl() != null && !bannerBean.getCataid1().get(1).getUrl().equals("")){
                        banner2_img1_delete.setVisibility(View.VISIBLE);
                    }
                }else{
                    Glide.with(getApplicationContext())
                            .load(bannerBean.getCataid1().get(0).getUrl()).into(imageView20);
                    if(bannerBean.getCataid1().get(0).getUrl() != null && !bannerBean.getCataid1().get(0).getUrl().equals("")){
                        banner2_img0_delete.setVisibility(View.VISIBLE);
                    }

                }
            }

            // Same id rule again, writing img20id to img22id.
            for(int i = 0; i<bannerBean.getCataid1().size();i++){
                if(i==2){
                    img20id = bannerBean.getCataid1().get(0).getId();
                    img21id = bannerBean.getCataid1().get(1).getId();
                    img22id = bannerBean.getCataid1().get(2).getId();
                }else if(i==1){
                    img20id = bannerBean.getCataid1().get(0).getId();
                    img21id = bannerBean.getCataid1().get(1).getId();
                }else{
                    img20id = bannerBean.getCataid1().get(0).getId();
                }
            }
        }

        // Each delete click hides its own icon and resets its image to the add placeholder before
        // the server answers; if the request fails, a toast says that nothing was removed. The
        // id passed is whatever setData last stored, and it may be null for a slot that never
        // had an image. The cateid is the one the row uploads with ("2", "5", "4").
        banner0_img0_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The removal is sent first and the view is changed at once. A later setData call
                // shows the server's picture again if one is still there.
                deleteImg(img00id, "2");
                banner0_img0_delete.setVisibility(View.GONE);
                imageView0.setImageResource(R.drawable.addimg);
                LogUtils.showError("delete img0----","click");
            }
        });
        banner0_img1_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteImg(img01id, "2");
                banner0_img1_delete.setVisibility(View.GONE);
                imageView01.setImageResource(R.drawable.addimg);
            }
        });
        banner0_img2_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteImg(img02id, "2");
                banner0_img2_delete.setVisibility(View.GONE);
                imageView02.setImageResource(R.drawable.addimg);
            }
        });
        banner1_img0_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteImg(img10id, "5");
                banner1_img0_delete.setVisibility(View.GONE);
                imageView10.setImageResource(R.drawable.addimg);
            }
        });
        banner1_img1_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteImg(img11id, "5");
                banner1_img1_delete.setVisibility(View.GONE);
                imageView11.setImageResource(R.drawable.addimg);
            }
        });
        banner1_img2_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteImg(img12id, "5");
                banner1_img2_delete.setVisibility(View.GONE);
                imageView12.setImageResource(R.drawable.addimg);
            }
        });
        banner2_img0_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteImg(img20id, "4");
                banner2_img0_delete.setVisibility(View.GONE);
                imageView20.setImageResource(R.drawable.addimg);
            }
        });
        banner2_img1_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteImg(img21id, "4");
                banner2_img1_delete.setVisibility(View.GONE);
                imageView21.setImageResource(R.drawable.addimg);
            }
        });
        banner2_img2_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteImg(img22id, "4");
                banner2_img2_delete.setVisibility(View.GONE);
                imageView22.setImageResource(R.drawable.addimg);
            }
        });
    }

    /**
     * Posts a removal for one slot to the same uploadPicAdv endpoint as the upload, marked by
     * del_flag "1" and carrying no file part. pid and cateid are added only when non-empty, so a
     * slot with no stored id sends a removal with just the identity fields, the cateid and the
     * flag.
     */
    private void deleteImg(String pid,String cateid) {
        String url = "https://www.bannerhost.example/app.php/user/uploadPicAdv";
        RequestParams params = new RequestParams(url);
        params.setMultipart(true);//http请求支持分割文件
        params.addBodyParameter("user_id", userId);
        LogUtils.showError("user_id--------",userId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("product_type",type);
        LogUtils.showError("product_type--------",type);
        if(pid != null && !pid.equals("")){
            params.addBodyParameter("pid",pid);
            LogUtils.showError("pid--------",pid);
        }
        if(cateid != null && !cateid.equals("")){
            params.addBodyParameter("cateid",cateid);
            LogUtils.showError("cateid--------",cateid);
        }
        // del_flag is what sets this request apart from an upload to the same endpoint.
        params.addBodyParameter("del_flag","1");

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("删除图片！！！","onSuccess: "+ result);
                // On success the screen is rebuilt: this instance finishes and a fresh one starts
                // with the same three extras. The grid, the ids and any picked but unsent paths
                // are reset, and the new instance loads them again through getBanner.
                UpBannerActivity.this.finish();
                Intent intent = new Intent(UpBannerActivity.this,UpBannerActivity.class);
                Bundle bundles = new Bundle();
                bundles.putString("product_type",type);
                bundles.putString("token",token);
                bundles.putString("user_id",userId);
                intent.putExtras(bundles);
                UpBannerActivity.this.startActivity(intent);
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.showError("onError！！！","onError: "+ ex);
                // The icon and picture were already reset by the click, so they stay cleared even
                // though nothing was removed, until a later setData redraws them.
                Toast.makeText(UpBannerActivity.this,"删除失败，请检查网络",Toast.LENGTH_LONG).show();
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LogUtils.showError("onCancelled！！！","onCancelled: "+ cex);
            }
            @Override
            public void onFinished() {
                LogUtils.showError("onFinished！！！","onFinished: ");
            }
        });
    }

    /**
     * Cooldown for the upload button. It ticks every 500 ms, and after the fifth tick it clears
     * scanning and threadFlag and re-enables the button on the UI thread. A fresh instance is
     * created for each upload tap.
     */
    class MyThread extends Thread {

        @Override
        public void run() {
            super.run();
            // scanning is set only here, on this worker thread, so onClick sees it true only once
            // the thread has started running.
            scanning = true;
            int times = 0;
            // The loop ends only when threadFlag is cleared, which happens in the fifth-tick
            // branch below.
            while (threadFlag) {
                try {
                    sleep(500);
                    times++;
                    // times reaches 5 after 5 × 500 ms = 2500 ms. Clearing threadFlag here makes
                    // the loop stop at its next check.
                    if (times >= 5) {
                        scanning = false;
                        threadFlag = false;
                        // View changes have to run on the UI thread, so the re-enable is posted
                        // there.
                        UpBannerActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                upButton.setClickable(true);
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    // An interrupted sleep is logged and does not count as a tick, and the loop
                    // keeps going.
                    e.printStackTrace();
                }
            }
        }
    }
}
