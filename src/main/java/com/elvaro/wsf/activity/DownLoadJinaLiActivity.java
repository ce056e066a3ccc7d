/*
 * Shows one user's profile and lets the viewer download that user's document file. onCreate reads
 * the IDs and token from the launching Intent, and initData posts them to the profile endpoint. On
 * a 200 code the response is kept in the bean field and initView fills the layout and attaches the
 * click listener. The download button then runs download, which reads the URL and the real name
 * from that same bean and saves the file to external storage, showing a progress dialog.
 */
package com.elvaro.wsf.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.elvaro.wsf.R;
import com.elvaro.wsf.bean.UserInfoBean;
import com.elvaro.wsf.util.LogUtils;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Activity that also acts as the click handler for its own back and download views.
 */
public class DownLoadJinaLiActivity extends Activity implements View.OnClickListener{
    private LinearLayout back;
    private TextView download;
    private String userId;
    private String token;
    private String type;
    private String id;
    private ProgressDialog progressDialog;
    /**
     * Computed once when the class loads; it ends in a separator, so folder and file names can be
     * appended directly.
     */
    private final static String BASE_PATH = Environment.getExternalStorageDirectory().getPath()+ File.separator;
    /**
     * Written by the POST success callback and read later by download.
     */
    private UserInfoBean bean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_download_jianli);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // getExtras returns null when the Intent has no extras, so the launcher must supply all
        // four keys.
        type = bundle.getString("product_type");
        userId = bundle.getString("user_id");
        token = bundle.getString("token");
        id = bundle.getString("id");

        // The request is asynchronous, so the layout stays empty and has no listeners until the
        // response arrives.
        initData();
    }

    private void initData() {
        String url = "https://www.jobsite.example/app.php/user/getUserInfo";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id",userId );
        params.addBodyParameter("token",token);
        params.addBodyParameter("product_type",type);
        params.addBodyParameter("seruser_id",id);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("获取个人简历！！！",result);
                Gson gson = new GsonBuilder().create();
                bean = gson.fromJson(result, UserInfoBean.class);
                // Concatenating with an empty string turns the code into text whatever type
                // getCode returns, so an int 200 becomes "200" and matches.
                String code= "" +bean.getCode();
                if(code.equals("200")){
                    initView(bean);
                }else{
                    // Any other code shows the server's prompt and closes the screen; a missing
                    // prompt shows as the text "null".
                    Toast.makeText(DownLoadJinaLiActivity.this, ""+bean.getPrompt(), Toast.LENGTH_LONG).show();
                    finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors are only logged: initView is not reached, so the screen keeps its empty
                // layout and the buttons get no listeners.
                LogUtils.showError("onError！！！","onError: "+ex );
            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogUtils.showError("onCancelled！！！","onCancelled: "+cex );
            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * The parameter is the same object already stored in the bean field.
     */
    private void initView(UserInfoBean bean ) {
        back = (LinearLayout) findViewById(R.id.back_down);
        download = (TextView) findViewById(R.id.download_bt);
        // Listeners are attached only here, after bean is set, so onClick can never reach download
        // with an unset bean.
        back.setOnClickListener(this);
        download.setOnClickListener(this);

        ImageView userImg = (ImageView) findViewById(R.id.user_img);
        Glide.with(this)
                .load(bean.getData().getHeadimg())
                .into(userImg);

        TextView name = (TextView) findViewById(R.id.userId);
        name.setText(bean.getData().getUsername());

        TextView fen_num= (TextView) findViewById(R.id.fen_num);
        fen_num.setText(bean.getData().getView_count());

        TextView person_name = (TextView) findViewById(R.id.name);
        person_name.setText(bean.getData().getRealname());

        TextView sex = (TextView) findViewById(R.id.sex);
        sex.setText(bean.getData().getSex());

        TextView age= (TextView) findViewById(R.id.age);
        age.setText(bean.getData().getAges());

        TextView speciality= (TextView) findViewById(R.id.speciality);
        speciality.setText(bean.getData().getMajor());

        TextView address= (TextView) findViewById(R.id.address);
        address.setText(bean.getData().getNativeplace());

        TextView number = (TextView) findViewById(R.id.number);
        number.setText(bean.getData().getCardid());

        TextView phone = (TextView) findViewById(R.id.phone);
        phone.setText(bean.getData().getUsertel());

        TextView job_time= (TextView) findViewById(R.id.job_time);
        job_time.setText(bean.getData().getWorkstime());

        TextView jobs= (TextView) findViewById(R.id.jobs);
        jobs.setText(bean.getData().getIndustry());

        TextView likejobs= (TextView) findViewById(R.id.likejobs);
        likejobs.setText(bean.getData().getLikejobs());

        TextView workdetails = (TextView) findViewById(R.id.workdetails);
        workdetails.setText(bean.getData().getWorkdetails());

        TextView edutdetails = (TextView) findViewById(R.id.edutdetails);
        edutdetails.setText(bean.getData().getEdutdetails());

        TextView specialityTx = (TextView) findViewById(R.id.specialityTx);
        specialityTx.setText(bean.getData().getSpeciality());

        TextView qian = (TextView) findViewById(R.id.qian);
        qian.setText(bean.getData().getSalary());

    }

    @Override
    public void onClick(View view) {
        // Only the back and download IDs are handled; clicks from any other view fall through and
        // do nothing.
        switch (view.getId()){
            case R.id.back_down:
                finish();
                break;
            case R.id.download_bt:
                download();
                break;
        }
    }

    private void download() {
        // The empty-string prefix yields a non-null String, so a missing URL becomes the literal
        // "null".
        String url = ""+bean.getData().getDownload_url();
        LogUtils.showError("Dowload utl ------ ",url);
        // getName keeps only the last path segment, so a real name "a/b" gives "b.doc" rather than
        // a nested path.
        String fileName = new File(bean.getData().getRealname()+".doc").getName();
        // Produces BASE_PATH, then a fixed folder, then the file name; xUtils writes the
        // downloaded body to this location.
        String path = BASE_PATH+"ExampleApp下载目录/"+fileName;
        LogUtils.showError("Dowload utl ------ ",path);
        // A new dialog is created on each click and is shown only once progress starts arriving.
        progressDialog = new ProgressDialog(this);
        RequestParams requestParams = new RequestParams(url);
        requestParams.setSaveFilePath(path);
        //使用get方式请求网络并下载文件，支持进度回调
        x.http().get(requestParams, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // The style is set before show because a horizontal bar is needed for setMax and
                // setProgress to be displayed.
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setMessage("亲，努力下载中。。。");
                progressDialog.show();
                // Total and current are byte counts from the callback, narrowed to int for the
                // dialog's range.
                progressDialog.setMax((int) total);
                progressDialog.setProgress((int) current);
            }

            @Override
            public void onSuccess(File result) {
                // Closes the dialog and reports the saved path, the same path given to
                // setSaveFilePath.
                progressDialog.dismiss();
                Toast.makeText(DownLoadJinaLiActivity.this,"已下载至" + path, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                // Failures from the network or from writing the file both end here and close the
                // dialog.
                Toast.makeText(DownLoadJinaLiActivity.this, "下载失败，请检查网络和SD卡", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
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
