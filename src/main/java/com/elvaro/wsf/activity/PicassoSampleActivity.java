/*
 * Full-screen image viewer that shows a list of image URLs in a swipeable pager of zoomable photo
 * views and can save the current image to external storage. onCreate reads the URL list and a
 * start index, which arrives as a string, from the launching intent, then attaches
 * SamplePagerAdapter and jumps to that index. Each page loads its URL through Picasso and
 * refreshes its zoom attacher once the image arrives; tapping a photo closes the activity. The
 * download button sends the current page's URL to xUtils, which saves it to a timestamped file
 * while a horizontal progress dialog tracks it, and then asks the media scanner to index the file.
 */
package com.elvaro.wsf.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.elvaro.wsf.R;
import com.elvaro.wsf.util.LogUtils;
import com.elvaro.wsf.view.HackyViewPager;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片加载
 */

public class PicassoSampleActivity extends Activity implements View.OnClickListener {

    /**
     * Root of external storage plus a separator; download appends a folder name and a file name to
     * it.
     */
    private static final String BASE_PATH = Environment.getExternalStorageDirectory()
            .getPath() + File.separator ;


    /**
     * download replaces this with a new dialog on each call, and its callbacks read the field, so
     * they act on whichever dialog it holds when they run.
     */
    private ProgressDialog progressDialog;
    private Button button;
    private RelativeLayout bigView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple);

        mViewPager = (HackyViewPager) findViewById(R.id.iv_photo);
        // The index comes as a string extra and is parsed with Integer.parseInt below, which
        // throws if it is missing or not a plain integer.
        position = getIntent().getStringExtra("position");
        LogUtils.showError("---------position------", position);
        infoList = getIntent().getStringArrayListExtra("imgDatas");
        mViewPager.setAdapter(new SamplePagerAdapter(infoList));
        // Set after the adapter is attached; for example "2" opens on the third URL of the list.
        mViewPager.setCurrentItem(Integer.parseInt(position));

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Instance fields initialized before onCreate runs; the empty default of infoList is replaced
     * by the list from the intent.
     */
    ViewPager mViewPager;
    ArrayList<String> infoList = new ArrayList<>();
    String position;

    /**
     * Creates one PhotoView per URL when the pager asks for it and removes it when the pager
     * discards it; the returned view is itself the page key.
     */
    public class SamplePagerAdapter extends PagerAdapter {

        ArrayList<String> infoList;

        public SamplePagerAdapter(ArrayList<String> infoList) {
            this.infoList = infoList;
        }

        @Override
        public int getCount() {
            return infoList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            // The attacher adds pinch zoom and tap handling to this page's PhotoView.
            final PhotoViewAttacher attacher = new PhotoViewAttacher(photoView);
            Picasso.with(container.getContext())
                    .load(infoList.get(position))
                    .into(photoView, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            // Recomputes the attacher's matrix for the newly set drawable, so zoom
                            // and pan fit the loaded image.
                            attacher.update();
                        }

                        @Override
                        public void onError() {

                        }
                    });

            // The page must be added to the container here, because the pager only receives the
            // view returned below.
            container.addView(photoView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            attacher.setOnPhotoTapListener(new PhotoTapListener());
            // The button is in the activity layout, not in the page, so every page created sets
            // the same listener again; it always downloads the pager's current item, not this
            // page's position.
            button = (Button) findViewById(R.id.download_img);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 下载当前显示的图片
                    download(mViewPager.getCurrentItem());

                }
            });

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches the key returned by instantiateItem, which is the page view itself.
            return view == object;
        }

        private class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                PicassoSampleActivity.this.finish();
            }
        }
    }




    private void download(final int position) {

        // Hyphens instead of colons keep the time usable in a file name; a time ending 14-05-09
        // and position 3 give a name ending 14-05-093.jpg.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");

        Date curDate = new Date(System.currentTimeMillis());// 当前时间
        String time = formatter.format(curDate);



        String url = infoList.get(position);
        LogUtils.showError("Dowload utl ------ ",url);
        // The timestamp plus the page index keeps names distinct between pages and between
        // downloads made in different seconds.
        final String path = BASE_PATH + "演示应用下载目录" + "/"+time+position+".jpg";

        LogUtils.showError("Dowload utl ------ ",path);
        this.progressDialog = new ProgressDialog(this);
        RequestParams requestParams = new RequestParams(url);
        // xUtils writes the response body straight to this path and hands the resulting File to
        // onSuccess.
        requestParams.setSaveFilePath(path);
        x.http().get(requestParams, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean b) {
                // Called repeatedly as bytes arrive; each call sets the style and message again,
                // shows the dialog, and sets max and progress from total and current cast to int.
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setMessage("亲，努力下载中。。。");
                progressDialog.show();
                progressDialog.setMax((int) total);
                progressDialog.setProgress((int) current);


            }

            @Override
            public void onSuccess(File file) {
                progressDialog.dismiss();
                Toast.makeText(PicassoSampleActivity.this, "已下载至" + path,
                        Toast.LENGTH_LONG).show();
                // 发送广播，通知刷新相册
                Intent intent = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                // ACTION_MEDIA_SCANNER_SCAN_FILE with the saved file's URI asks the media scanner
                // to index the image so gallery apps can list it.
                Uri uri = Uri.fromFile(new File(path));
                intent.setData(uri);
                sendBroadcast(intent);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                throwable.printStackTrace();
                Toast.makeText(PicassoSampleActivity.this, "下载失败，请检查网络和SD卡",
                        Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                // Runs once the request has ended, so the dialog is dismissed again after the
                // success or error handlers.
                progressDialog.dismiss() ;
            }
        });
    }

}
