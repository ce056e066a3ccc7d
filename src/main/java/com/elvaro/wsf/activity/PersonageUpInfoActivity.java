/*
 * Screen with a swipe-back gesture and four tappable rows. One row closes the screen, and each of
 * the other three opens another activity carrying a copy of the extras this activity was launched
 * with. onCreate inflates the layout, builds the swipe controller, makes the system bars
 * translucent, then wires the rows in initView; initData does nothing. Touches reaching the
 * activity go to the swipe controller first, and only those it does not consume get the default
 * handling.
 */
package com.elvaro.wsf.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.elvaro.wsf.R;
import com.elvaro.wsf.base.SwipeBackController;

/**
 * 类描述:个人信息
 */
public class PersonageUpInfoActivity extends Activity implements View.OnClickListener {

    /**
     * Checked on every touch in onTouchEvent; created in onCreate, before any touch can arrive.
     */
    private SwipeBackController swipeBackController;
    private LinearLayout back;
    private LinearLayout ly;
    private LinearLayout download_jianli;
    private LinearLayout enterprise_setting_ly;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_one_up_info);
        swipeBackController = new SwipeBackController(this);
        // Translucent status and navigation bars let the layout draw behind the system bars.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        initView();
        initData();
    }


    private void initView() {
        back = (LinearLayout) findViewById(R.id.person_back);
        ly = (LinearLayout) findViewById(R.id.tab_liy1);
        download_jianli = (LinearLayout) findViewById(R.id.download_jianli);
        enterprise_setting_ly = (LinearLayout) findViewById(R.id.enterprise_setting_ly);
        // All four rows share this activity as listener, so onClick tells them apart by view id.
        back.setOnClickListener(this);
        ly.setOnClickListener(this);
        download_jianli.setOnClickListener(this);
        enterprise_setting_ly.setOnClickListener(this);
    }

    private void initData() {


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.person_back:
                this.finish();
                break;

            case R.id.tab_liy1:
                Intent intent = new Intent(this, PersonageInfoListActivity.class);
                // putExtras with the current intent copies its extras, so whatever this screen
                // received is passed on to the next one.
                intent.putExtras(getIntent());
                startActivity(intent);
                break;
            case R.id.download_jianli:
                Intent intent1 = new Intent(this, DownLoadJinaLiActivity.class);
                intent1.putExtras(getIntent());
                startActivity(intent1);
                break;

            case R.id.enterprise_setting_ly:
                Intent intent2 = new Intent(this, EnterpriseSettingActivity.class);
                intent2.putExtras(getIntent());
                startActivity(intent2);
                break;


        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A true result means the controller handled the event as a swipe, so it is reported as
        // consumed and the default handler is skipped.
        if (swipeBackController.processEvent(event)) {
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }
}
