/*
 * Forwards straight to MainActivity. onCreate reads product_type, user_id and token, puts them
 * back into a copy of the incoming extras, starts MainActivity and finishes, so the radar layout
 * is only set briefly. initView runs a scan animation on ScanView. A background MyThread counts
 * one-second sleeps and, after five, clears its flags and stops the animation on the UI thread.
 */
package com.elvaro.wsf.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elvaro.wsf.R;
import com.elvaro.wsf.view.ScanView;

/**
 * 雷达搜索
 */

public class SearchLeidaActivity extends Activity {
    private static final String TAG = "SearchLeidaActivity";
    private String type, userId, token;
    private ScanView scanView;
    private MyThread myThread;
    private boolean threadFlag = false;
    private boolean scanning = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_search_leida);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Appending "" turns a missing product_type into the text "null" rather than null.
        type = bundle.getString("product_type") + "";
        userId = bundle.getString("user_id");
        token = bundle.getString("token");
        // 直接转到主界面并关闭本界面
        Intent it = new Intent(SearchLeidaActivity.this, MainActivity.class);
        // Copying the bundle carries every original extra to MainActivity, and the three puts that
        // follow keep those keys set.
        Bundle bundles = new Bundle(bundle);
        bundles.putString("product_type", type);
        bundles.putString("token", token);
        bundles.putString("user_id", userId);
        it.putExtras(bundles);
        startActivity(it);
        finish();
    }

    /**
     * 设置扫描
     */
    private void initView() {
        scanView = (ScanView) findViewById(R.id.scan_view);
        // scanning is set by the worker thread, so this guard stops a second thread from starting
        // while a scan is still running.
        if (!scanning) {
            myThread = new MyThread();
            threadFlag = true;
            myThread.start();
            scanView.start();
        }
    }

    class MyThread extends Thread {
        @Override
        public void run() {
            super.run();
            scanning = true;
            int i = 0;
            // 扫描约5秒后停止
            while (threadFlag) {
                try {
                    Thread.sleep(1000);
                    i++;
                    if (i >= 5) {
                        scanning = false;
                        threadFlag = false;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                scanView.stop();
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    // An interrupt is only printed. The loop keeps going while threadFlag is still
                    // true.
                    e.printStackTrace();
                }

            }
        }

    }
}
